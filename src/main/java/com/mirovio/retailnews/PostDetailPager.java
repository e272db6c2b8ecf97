/*
 * Shows a swipeable set of posts, one PostDetails fragment per page, opened at the position given
 * in the intent. onCreate takes the post list from application state. For a notification launch or
 * a recreated activity it reads the list from internal storage, keyed by the category name. It
 * copies the list into postListArrayGlobal and builds the pager adapter over that copy.
 * onPageSelected keeps postionRestore in step with the visible page, so the comment button opens
 * comments for that post. Pages call back through ActivityCommunicator to slide the toolbar,
 * toggle the comment button and switch orientation for full-screen video, which also changes how
 * the back key is answered.
 */
package com.mirovio.retailnews;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.fragment.EmptyView;
import com.mirovio.retailnews.fragment.PostDetails;
import com.mirovio.retailnews.interfaces.ActivityCommunicator;
import com.mirovio.retailnews.interfaces.FragmentCommunicator;
import com.mirovio.retailnews.transformsanimations.DepthPageTransformer;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.ConnectionDetector;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.InternalStorage;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PostDetailPager extends ActionBarActivity implements ActivityCommunicator {

    Bundle mBundleBaseInfo;
    /**
     * Set when the intent extras contain the NOTIFICATION key; handed unchanged to every page
     * fragment as NOTIFICATION_FLAG.
     */
    boolean mNotificationFlag = false;
    FloatingActionButton mCircleBtn;
    AdView mAdView;
    ConnectionDetector ConnectionDetector;
    CountlyInstance mCountlyInstance;
    public Toolbar toolbar;
    /**
     * The theme's actionBarSize in pixels, read once in onCreate; 0 when the theme does not define
     * the attribute.
     */
    private float mActionBarHeight;

    public FragmentCommunicator fragmentCommunicator;
    int mCurrentLevel;
    int mBaseTranslationY;
    private static final String PACKAGE = "com.mirovio";
    static final String STATE_SCORE = "playerScore";

    ViewPager pager;
    public ArrayList<HashMap<String, String>> postListArray;
    /**
     * Copy of postListArray that the adapter, its page count and the comment button all index
     * into.
     */
    public ArrayList<HashMap<String, String>> postListArrayGlobal;
    /**
     * Index of the visible page: starts at the intent POSITION and is then updated only by
     * onPageSelected.
     */
    int postionRestore = 0;
    String CommentJson;
    String strId = "";
    String share = "";
    String newstitle = "";
    private ShareActionProvider mShareActionProvider;
    String mCatogryName = "";
    String mBaseUrl = "";
    String mTypeC = "";
    /**
     * Application Controller object
     **/

    ApplicationController appState;
    /**
     * Filled from STATE_SCORE in onRestoreInstanceState; onSaveInstanceState always stores 1, so
     * it holds 1 after any restore.
     */
    int mCurrentScore;

    Dialog dialog;
    /**
     * True while a page has requested landscape full-screen video through orientaionLevel;
     * onKeyDown reads it.
     */
    boolean videoFullScreenStatus = false;
    String TAG = "ADMob";
    /**
     * Most callbacks only log under TAG; onAdLoaded is the one that reveals the banner hidden in
     * onCreate.
     */
    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int error) {
            // Error codes other than the four matched below keep the "Unknown" label.
            String message = "Unknown";
            switch (error) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    message = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    message = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    message = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    message = "ERROR_CODE_NO_FILL";
                    break;
            }
            Log.d(TAG, message);
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLoaded() {
            Log.d(TAG, "onAdLoaded");
            // The banner starts GONE, so a pending or failed load takes no space; it appears only
            // once an ad has arrived.
            mAdView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
// Let the action bar overlay the content
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // Window features must be requested before any content is installed, so requestFeature
        // runs before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_mirovio);
        pager = (ViewPager) findViewById(R.id.pager);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        mActionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        postListArrayGlobal = new ArrayList<HashMap<String, String>>();

        mCountlyInstance = new CountlyInstance();
        mCountlyInstance.intializeSharedInstance(this);

        appState = ((ApplicationController) getApplicationContext());

        // Extras must be present: both branches below, and the later reads of CATOGERY, POSITION,
        // TYPEC and POST_URL, use this bundle directly.
        mBundleBaseInfo = getIntent().getExtras();

        mAdView.setAdListener(mAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // When recreated from a saved state, reload the post list from internal storage
        if (savedInstanceState != null) {

            // On recreation the list is always read back from storage, even if the first launch
            // used appState; a failed read leaves postListArray null and the check below closes
            // the screen.
            if (mBundleBaseInfo.containsKey(BundleConstants.NOTIFICATION)) {
                mNotificationFlag = true;
            }
            try {
                // The stored object is cast unchecked to the list type; read errors are only
                // printed, leaving postListArray null.
                postListArray = (ArrayList<HashMap<String, String>>) InternalStorage.readObject(getApplicationContext(), mBundleBaseInfo.getString(BundleConstants.CATOGERY));
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }


        } else if (mBundleBaseInfo.containsKey(BundleConstants.NOTIFICATION)) {

            mNotificationFlag = true;

            try {
                postListArray = (ArrayList<HashMap<String, String>>) InternalStorage
                        .readObject(getApplicationContext(), mBundleBaseInfo.getString(BundleConstants.CATOGERY));
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }


        } else {

            // Ordinary launch: the list shared through ApplicationController is used without
            // reading storage.
            postListArray = appState.getState();
        }

        // Favourite ids are reloaded on every open, before the null check, so appState gets the
        // current category_id values even when the screen then closes; the cursor and database are
        // closed first.
        MirovioDb mDb = new MirovioDb(PostDetailPager.this);
        mDb.open();
        Cursor cur = mDb.getFavId();
        ArrayList<String> mFavId = new ArrayList<String>();
        while (cur.moveToNext()) {
            mFavId.add(cur.getString(cur.getColumnIndex("category_id")));
        }
        cur.close();
        mDb.close();
        appState.setFaveIdInfo(mFavId);

        // The pager and the comment button read the copy in postListArrayGlobal, not
        // postListArray. With no stored list that could be read, the screen closes.
        if (postListArray == null) {
            finish();
            return;
        }
        if (postListArray.size() > 0) {
            postListArrayGlobal.addAll(postListArray);
        }

        // The intent POSITION must index an entry of postListArrayGlobal, since the reads below
        // and the adapter's opening page all use it directly.
        int data = mBundleBaseInfo.getInt(BundleConstants.POSITION);
        postionRestore = data;

        CommentJson = postListArrayGlobal.get(data).get(BundleConstants.COMMENT);
        share = postListArrayGlobal.get(data).get(BundleConstants.POST_URL);

        ConnectionDetector = new ConnectionDetector(getApplicationContext());
        mCatogryName = mBundleBaseInfo.getString(BundleConstants.CATOGERY);
        // mTypeC must be non-null, because the analytics block calls equals on it.
        mTypeC = mBundleBaseInfo.getString(BundleConstants.TYPEC);
        mBaseUrl = mBundleBaseInfo.getString(BundleConstants.POST_URL);



        // Page transformers are applied only on Honeycomb and later; older devices get the plain
        // slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.TransformType.ZOOM));
        }

        mCircleBtn = (FloatingActionButton) findViewById(R.id.comment_btn);

        mCircleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads through postionRestore, so after swiping the comment screen receives the
                // visible page's comments and id, not those of the opening position.
                CommentJson = postListArrayGlobal.get(postionRestore)
                        .get("comment");
                strId = postListArrayGlobal.get(postionRestore).get("id");

                // A post with no comment entry sends the literal "Nocomment", so the extra is
                // never null.
                if (CommentJson == null) {
                    CommentJson = "Nocomment";
                }

                Intent mNextIntent = new Intent(PostDetailPager.this,
                        CommentSection.class);
                // The shared element name has to match the transition name on the receiving
                // screen's view for the two to be paired; where scene transitions are unsupported,
                // ActivityCompat starts the activity plainly.
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                                PostDetailPager.this,
                                new Pair<View, String>(
                                        findViewById(R.id.comment_btn),
                                        "detail:header:list"));

                // newstitle, sent as PostName, is set once in onCreate from the opening position
                // and is not changed by page swipes, unlike the id and comments read above.
                ActivityCompat.startActivity(
                        PostDetailPager.this,
                        mNextIntent.putExtra("com.mirovio.data", CommentJson).putExtra("com.mirovio.PostId", strId).putExtra("com.mirovio.PostName", Html.fromHtml(newstitle).toString()).putExtra("com.mirovio.BaseUrl", mBaseUrl),
                        options.toBundle());
            }
        });

        // Set after the listener is attached but before any click can be delivered, so the first
        // click already sees these values.
        newstitle = postListArrayGlobal.get(data).get(BundleConstants.POST_TITLE);
        strId = postListArrayGlobal.get(data).get(BundleConstants.POST_ID);

        FragmentManager fm = getSupportFragmentManager();
        // The adapter fixes its page count at construction, so postListArrayGlobal must be filled
        // before this point.
        Postlist_FragmentPagerAdaptor pagerAdapter = new Postlist_FragmentPagerAdaptor(fm);
        pager.setAdapter(pagerAdapter);
        // The page-change listener is attached afterwards, so this jump does not call
        // onPageSelected; postionRestore already equals data.
        pager.setCurrentItem(data);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                postionRestore = position;
            }
        });


        //Analytics Start

        if (mTypeC.equals("PAGES")) {

            mCountlyInstance.recordEventPostSelected(ConstantValues.mCountlypageSelected, strId, Html.fromHtml(newstitle).toString(), share);
            new GoogleAnalyticsInstance().SendEvent(PostDetailPager.this, Html.fromHtml(newstitle).toString(), ConstantValues.mCountlypageSelected);

        } else {
            mCountlyInstance.recordEventPostSelected(ConstantValues.mCountlypostSelected, strId, Html.fromHtml(newstitle).toString(), share);
            new GoogleAnalyticsInstance().SendEvent(PostDetailPager.this, Html.fromHtml(newstitle).toString(), ConstantValues.mCountlypostSelected);
        }

        // Analytics End

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws system bar backgrounds,
            // hence the flag is added first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(ConstantValues.statusbarcolor));
        }

    }

    /**
     * Has the single-View signature an android:onClick layout handler needs; it closes the screen.
     */
    public void back(View mView) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Countly and Google Analytics start tracking here and stop in onStop, pairing each
        // visible period.
        mCountlyInstance.onStartCountly();
        //Google analytics start
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Google analytics end

    }

    @Override
    public void onStop() {
        super.onStop();
        mCountlyInstance.onStopCountly();
        //Google analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including when the comment screen closes.
        getSupportActionBar().show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only a fixed marker is saved; the post list is not, and onCreate reloads it from storage
        // whenever savedInstanceState is non-null.
        savedInstanceState.putInt(STATE_SCORE, 1);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        // Restore state members from saved instance
        mCurrentScore = savedInstanceState.getInt(STATE_SCORE);
    }

    public class Postlist_FragmentPagerAdaptor extends FragmentPagerAdapter {
        /**
         * Evaluated once when the adapter is built; later changes to postListArrayGlobal do not
         * change getCount.
         */
        final int PAGE_COUNT = postListArrayGlobal.size();

        public Postlist_FragmentPagerAdaptor(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page copies its own map's fields into an arguments bundle; the category name
            // and notification flag are the same for every page.
            Fragment fragment;

            Bundle data;
            // Create fragment object
            try {
                fragment = new PostDetails();
                data = new Bundle();
                data.putInt(BundleConstants.CURRENT_PAGE, position);
                data.putString(BundleConstants.AUTHER, postListArrayGlobal.get(position).get(BundleConstants.AUTHER));
                data.putString(BundleConstants.POST_TITLE, postListArrayGlobal.get(position).get(BundleConstants.POST_TITLE));
                data.putString(BundleConstants.POST_ID, postListArrayGlobal.get(position).get(BundleConstants.POST_ID));
                data.putString(BundleConstants.POST_URL, postListArrayGlobal.get(position).get(BundleConstants.POST_URL));
                data.putString(BundleConstants.POST_CONTENT, postListArrayGlobal.get(position).get(BundleConstants.POST_CONTENT));
                data.putString(BundleConstants.CATOGERY, mCatogryName);
                data.putString(BundleConstants.TIME, postListArrayGlobal.get(position).get(BundleConstants.TIME));
                data.putString(BundleConstants.IMAGES, postListArrayGlobal.get(position).get(BundleConstants.IMAGES));
                data.putString(BundleConstants.COMMENT, postListArrayGlobal.get(position).get(BundleConstants.COMMENT));
                data.putString(BundleConstants.EXCERPT, postListArrayGlobal.get(position).get(BundleConstants.EXCERPT));
                data.putBoolean(BundleConstants.NOTIFICATION_FLAG, mNotificationFlag);
                // Retaining the instance keeps the fragment across configuration changes, such as
                // the switch to landscape for video.
                fragment.setRetainInstance(true);
                fragment.setArguments(data);

            } catch (Exception e) {
                // Any exception while building the page, for example a position past the end of
                // the list, yields an EmptyView page instead.
                fragment = new EmptyView();
            }

            return fragment;


        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 gives "Page #1".
            return "Page #" + (position + 1);
        }

    }

    @Override
    public void mActionbarStatus(boolean hideToolbar, boolean flotingActionbar, int scrollY) {
        // When hideToolbar is true the toolbar slides up by its own height, for example -56 px for
        // a 56 px toolbar, over 200 ms. When it is false the toolbar slides back to 0.
        int toolbarHeight = toolbar.getHeight();
        // flotingActionbar decides whether the comment button follows the toolbar, hiding with it
        // and reappearing with it.
        if (hideToolbar) {
            // Cancelling first stops a slide still in progress, so a quick reversal starts from
            // the current offset instead of finishing the old animation.
            ViewPropertyAnimator.animate(toolbar).cancel();
            ViewPropertyAnimator.animate(toolbar).translationY(-toolbarHeight).setDuration(200).start();
            if (flotingActionbar) {
                mCircleBtn.setVisibility(View.GONE);
            }

        } else if (!hideToolbar) {
            ViewPropertyAnimator.animate(toolbar).cancel();
            ViewPropertyAnimator.animate(toolbar).translationY(0).setDuration(200).start();
            if (flotingActionbar) {
                mCircleBtn.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void hideCommentBar(boolean mCommentStatus) {
        // true hides the comment button and false shows it; the toolbar is left where it is.
        if (mCommentStatus) {
            mCircleBtn.setVisibility(View.GONE);

        } else {
            mCircleBtn.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void orientaionLevel(boolean mLevel) {
        // true means full-screen video: landscape plus the flag that changes how onKeyDown answers
        // the back key; false restores the portrait lock set in onCreate.
        if (mLevel) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoFullScreenStatus = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoFullScreenStatus = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is never called: it returns true, marking the key
        // handled, while not in full-screen video, and false while in it. Other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!videoFullScreenStatus) {
                return true;
            } else{
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


}
