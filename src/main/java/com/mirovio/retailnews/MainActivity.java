/*
 * Runs the app's main screen: a side drawer of news categories next to a fragment area that shows
 * the chosen category's posts, a page, bookmarks or the About screen. In onCreate, if the "menudb"
 * preferences say the menu was saved before, the drawer is filled from MirovioDb and the first
 * entry is opened at once; otherwise GetCatogery fetches it behind a progress dialog, or an alert
 * closes the screen when offline. GetCatogery reports back through the Menuinfo callbacks, which
 * refill the shared menuList behind the drawer adapter and the page data in mpagedata. A drawer
 * tap restarts a short timer, and processFinish then opens the remembered row through selectItem.
 * The banner ad, analytics sessions and the user header around resume are also handled here.
 */
package com.mirovio.retailnews;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mirovio.retailnews.adaptor.MenuListAdaptor;
import com.mirovio.retailnews.communication.GetCatogery;
import com.mirovio.retailnews.communication.RegisterGcm;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.custumviews.CircularImageView;
import com.mirovio.retailnews.custumviews.ScrimInsetsFrameLayout;
import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.fragment.AboutFragment;
import com.mirovio.retailnews.fragment.MirovioPostList;
import com.mirovio.retailnews.gcm.Config;
import com.mirovio.retailnews.interfaces.Menucontrol;
import com.mirovio.retailnews.interfaces.TimerInteface;
import com.mirovio.retailnews.service.SetSuddenLocalPushNotification;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.CheckingIndex;
import com.mirovio.retailnews.utils.ConnectionDetector;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.InternalStorage;
import com.mirovio.retailnews.utils.SplashScreenTimer;
import com.squareup.picasso.Picasso;

import fr.tkeunebr.gravatar.Gravatar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two interfaces supply the Menuinfo callbacks used by GetCatogery and processFinish used by
 * the menu timer, all implemented below.
 */
public class MainActivity extends ActionBarActivity implements Menucontrol,TimerInteface {

    private ListView mCatogeryListView;
    Toolbar toolbar;
    DrawerLayout mDrawerLayout;
    ProgressDialog dialog;
    String gravatarUrl;
    private ActionBarDrawerToggle mDrawerToggle;
    AppPreferences appPrefs;
    MirovioDb mirovioDb;
    /**
     * menuList is the list the drawer adapter holds, so changing it and calling
     * notifyDataSetChanged redraws the drawer; menuList_temp collects rows read from the database;
     * MenuList_Dynamic is handed to GetCatogery, and whether it is empty decides if Menuinfo opens
     * the first entry.
     */
    ArrayList<HashMap<String, String>> menuList_temp, menuList,MenuList_Dynamic;
    /**
     * Page records keyed by "id", loaded from internal storage under "PAGEDATA"; selectItem
     * searches them to decide whether a menu entry opens a page instead of a post list.
     */
    ArrayList<HashMap<String,String>> mpagedata=new ArrayList<>();
    /**
     * Uses the "Mirovio_Page" preferences file, while appPrefs uses "menudb"; the two hold
     * different keys.
     */
    AppPreferences appPreferences;
    MenuListAdaptor adptor;
    ConnectionDetector ConnectionDetector;
    CountlyInstance mCountlyInstance;
    CircularImageView mGravatar;
    TextView mUsername;
    ScrimInsetsFrameLayout mScrimInsetsFrameLayout;
    CheckingIndex getIndex;
    private static final String APP_VERSION = "appVersion";

    public static final String REG_ID = "regId";
    static final String TAG = "GCM Register";
    /**
     * Both values are in milliseconds and go to the menu timer, so a drawer tap opens its entry
     * about 400 ms later.
     */
    private final long startTime = 400;
    private final long interval = 400;
    private CountDownTimer menutimer;

    String mDynamicUrl="";
    DataFromAssets mDataFromAssets;
    /**
     * Menu index waiting for the timer to finish; it is the list position minus one because the
     * header view takes position 0.
     */
    int postionTimer=0;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the drawer toggle is built, because it sets the toolbar field the toggle
        // is given.
        toolbarStatusBar();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mCatogeryListView = (ListView) findViewById(R.id.left_drawer);
        mScrimInsetsFrameLayout = (ScrimInsetsFrameLayout) findViewById(R.id.scrimInsetsFrameLayout);
        mAdView = (AdView)findViewById(R.id.adView);
        appPreferences = new AppPreferences(getApplicationContext(), "Mirovio_Page");
        mCountlyInstance = new CountlyInstance();
        mCountlyInstance.intializeSharedInstance(this);
        getIndex = new CheckingIndex();
        // The timer gets this activity as its callback target, and processFinish opens the entry
        // at postionTimer.
        menutimer = new SplashScreenTimer(MainActivity.this, startTime, interval);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open,R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setStatusBarBackground(ConstantValues.statusbarcolor);
        mCatogeryListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The banner stays hidden until onAdLoaded reveals it, so a failed or slow ad takes no
        // space.
        mAdView.setVisibility(View.GONE);
        mDataFromAssets=new DataFromAssets("config.properties",getApplicationContext());
        mirovioDb = new MirovioDb(this);
        ConnectionDetector = new ConnectionDetector(this);
        appPrefs = new AppPreferences(MainActivity.this, "menudb");
        menuList = new ArrayList<HashMap<String, String>>();
        menuList_temp = new ArrayList<HashMap<String, String>>();
        this.MenuList_Dynamic = new ArrayList<HashMap<String, String>>();
        // The listener is set before loadAd so that the load result reaches it.
        mAdView.setAdListener(mAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // Any failure here, such as a missing file or a stored object of another type, falls
            // back to an empty list, so selectItem never searches a null list.
            mpagedata=(ArrayList<HashMap<String, String>>)InternalStorage.readObject(getApplicationContext(), "PAGEDATA");
        } catch (Exception e) {
            mpagedata=new ArrayList<HashMap<String, String>>();
        }
        try {
            // The config.properties asset is read as JSON; "mirovio_end_point" becomes the URL
            // given to GetCatogery. If reading or parsing fails, mDynamicUrl and appname keep
            // their initial values.
            String output = mDataFromAssets.DataFromAsset();
            try {
                final JSONObject object =new JSONObject(output);
                mDynamicUrl=object.getString("mirovio_end_point");
                appname=object.getString("appname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {

        }
        // Until the push server has answered, each start registers again in the background.
        if (!new AppPreferences(getApplicationContext(), ConstantValues.mGcmInfo).getData(ConstantValues.mGcmStatus).equals("Success")) {
            try {
                // The id returned by register is passed to the RegisterGcm task; a failed register
                // call is only logged and retried on the next start.
                new RegisterGcm(getApplicationContext(), GoogleCloudMessaging.getInstance(this).register(Config.GOOGLE_PROJECT_ID)).execute();
            } catch (IOException e) {
                Log.d(TAG, e.toString());
            }
        }
        mCatogeryListView.setOnItemClickListener(new DrawerItemClickListener());
        menuList_temp.clear();
        LayoutInflater headderinflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = headderinflator.inflate(R.layout.header, null, false);
        mGravatar = (CircularImageView)header.findViewById(R.id.user_gravatar_imageview);
        mUsername = (TextView)header.findViewById(R.id.user_email_textview);
        ImageView mSettingView = (ImageView)header.findViewById(R.id.headder_setting_iv);
        ImageView mAboutView = (ImageView)header.findViewById(R.id.headder_info_iv);
        // Settings opens 550 ms after the drawer starts closing, so the close animation plays
        // before the new screen.
        mSettingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                       Intent mSettingIntent = new Intent(MainActivity.this,SettingPage.class);
                        startActivity(mSettingIntent);
                    }
                }, 550);
            }
        });
        mAboutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // -1 is no row position, so no category stays marked while About is shown.
                        adptor.mSetCheckPostion(-1);
                        FragmentManager fragmentManager1 = getSupportFragmentManager();
                        FragmentTransaction ft1 = fragmentManager1.beginTransaction();
                        Fragment fragment1 = new AboutFragment();
                        ft1.replace(R.id.fragment, fragment1);
                        // The delay can end after the state is saved (the user left the app).
                        ft1.commitAllowingStateLoss();
                        getSupportActionBar().setTitle("ABOUT");
                    }
                }, 550);
            }
        });

        // The header is added as not selectable, which shifts every menu row down by one position
        // in the list.
        mCatogeryListView.addHeaderView(header,null,false);

        ViewGroup.LayoutParams params = mScrimInsetsFrameLayout.getLayoutParams();
        DisplayMetrics metricsB = getResources().getDisplayMetrics();
        // 56 dp converted to pixels with the density rounded to a whole number.
        int statichight = Math.round(metricsB.density) * 56;
        // In portrait the drawer fills the width minus the margin. On a 1080 px screen at
        // density 3, that is 1080 - 168 = 912.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = metricsB.widthPixels - statichight;
        }
        // In landscape it is half the width plus 20 dp. At 1920 px and density 3, that is 1920 +
        // 60 - 960 = 1020.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (metricsB.widthPixels + 20* Math.round(metricsB.density)) - (metricsB.widthPixels / 2);
        }
        // The adapter is built over menuList before any data is loaded, so later fills only need
        // notifyDataSetChanged.
        adptor = new MenuListAdaptor(this, menuList);
        mCatogeryListView.setAdapter(adptor);
        // "db_loaded" equal to "true" means an earlier run saved the menu; the drawer is then
        // filled without waiting for the network.
        if (appPrefs.getData("db_loaded").equals("true")) {
            mirovioDb.open();
            Cursor headding = mirovioDb.listdata(this);
            while (headding.moveToNext()) {
                HashMap<String, String> value = new HashMap<String, String>();
                // The keys menuid, menuname and menutype are the ones selectItem and the adapter
                // read back.
                value.put("menuid",headding.getString(headding.getColumnIndex("Menu_id")));
                value.put("menuname",headding.getString(headding.getColumnIndex("Menu")));
                value.put("menutype", headding.getString(headding.getColumnIndex("menu_type")));
                menuList_temp.add(value);
             // Each cached menu id is recorded with the value 1 in the "Mirovio_Page"
             // preferences.
             appPreferences.SaveIntData(headding.getString(headding.getColumnIndex("Menu_id")), 1);
            }
            headding.close();
            mirovioDb.close();
            // With saved rows, the first category opens immediately and GetCatogery refreshes the
            // menu in the background; since MenuList_Dynamic is then non-empty, Menuinfo will not
            // reopen entry 0. If the flag is set but no rows come back, neither a selection nor a
            // fetch happens.
            if (menuList_temp.size() > 0) {
                menuList.addAll(menuList_temp);
                MenuList_Dynamic.addAll(menuList_temp);
                adptor.notifyDataSetChanged();
                selectItem(0);
                new GetCatogery(mDynamicUrl, MainActivity.this, MainActivity.this, appPrefs, MenuList_Dynamic,mpagedata).execute();
            }
        } else {
            if (ConnectionDetector.isConnectingToInternet()) {
                // The dialog can be closed with Back but not by touching outside; Menuinfo closes
                // it when the fetch ends.
                dialog = new ProgressDialog(MainActivity.this);
                dialog.setCancelable(true);
                dialog.setMessage(getResources().getString(R.string.dialog_message));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                new GetCatogery(mDynamicUrl, MainActivity.this, MainActivity.this, appPrefs, MenuList_Dynamic,mpagedata).execute();
            } else {
                // With no saved menu and no connection the screen cannot show anything, so the
                // alert ends the activity.
                displayAlert();
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate a menu to be displayed in the toolbar
        getMenuInflater().inflate(R.menu.searchicon, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Search opens its own activity; bookmark swaps a post list into the fragment area after
        // the drawer closes.
        if (id == R.id.action_search) {
            Intent intentsearch = new Intent(MainActivity.this, SearchPosts.class);
            startActivity(intentsearch);
        } else if (id == R.id.action_bookmark) {
            mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    getSupportActionBar().setTitle("BOOKMARK");
                    adptor.mSetCheckPostion(-1);
                    // Bookmarks reuse the post list with the fixed id "BOOKMARK--MIROVIO" in
                    // place of a menu id.
                    mCountlyInstance.recordEventBookMark(ConstantValues.mCountlyBOOKMARK, "BOOKMARK--MIROVIO", "BOOKMARK", "BOOKMARK--MIROVIO");
                    new GoogleAnalyticsInstance().SendEvent(MainActivity.this, "BOOKMARK", ConstantValues.mCountlyBOOKMARK);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction
                            ft = fragmentManager.beginTransaction();
                    Fragment fragment = new MirovioPostList();
                    Bundle bd = new Bundle(2);
                    bd.putString("menu_id", "BOOKMARK--MIROVIO");
                    bd.putString("menu_name","BOOKMARK");
                    fragment.setArguments(bd);
                    ft.replace(R.id.fragment, fragment);
                    ft.commitAllowingStateLoss();
                }
            }, 550);
        }
        // The superclass call still runs after each branch, so the drawer toggle's home button
        // handling is not skipped.
        return super.onOptionsItemSelected(item);
    }
    public void toolbarStatusBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //enable on screen
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Drawer itemClick Listener
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,final int position, long id)
        {
            mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
            // Position 1 is the first menu row and maps to menuList index 0.
            postionTimer=position-1;
            menutimer.cancel();
            menutimer.start();

        }
    }
    /**
     * The entry's menuid is looked up in mpagedata under "id". If found and the entry's type is
     * not "menupost", it opens as a single page in PostDetailPager; otherwise its title goes to
     * the toolbar and a fragment replaces the content. Example: an entry whose id is in the page
     * data and whose type is "page" starts PostDetailPager with a one-item list at position 0.
     */
    private void selectItem(final int position) {
        // update the main content by replacing fragments
        int index=getIndex.index(mpagedata,menuList.get(position).get("menuid"),"id");
        if (index!=-1 && !menuList.get(position).get("menutype").equals("menupost")) {
            ArrayList<HashMap<String, String>> mTempMenuPageInfo=new ArrayList<HashMap<String, String>>();
            HashMap<String, String> maps = mpagedata.get(index);
            mTempMenuPageInfo.add(maps);
            Intent mPassArrayIntent = new Intent(MainActivity.this, PostDetailPager.class);
            // The one-page list travels through the application object, not the intent; it is also
            // written to internal storage under "PAGES" after the activity starts.
            ApplicationController appState = (ApplicationController) getApplicationContext();
            appState.setState(mTempMenuPageInfo);
            Bundle postlistbundle = new Bundle();
            postlistbundle.putInt(BundleConstants.POSITION, 0);
            postlistbundle.putString(BundleConstants.CATOGERY,"PAGES");
            postlistbundle.putString(BundleConstants.TYPEC,"PAGES");
            mPassArrayIntent.putExtras(postlistbundle);
            startActivity(mPassArrayIntent);
            try {
                InternalStorage.writeObject(getApplicationContext(),"PAGES",mTempMenuPageInfo);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else {
            getSupportActionBar().setTitle(menuList.get(position).get("menuname"));
            // The id "layout_about" stands for the About screen rather than a post category.
            if (menuList.get(position).get("menuid").equals("layout_about")) {
                FragmentManager mfragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = mfragmentManager.beginTransaction();
                Fragment fragmentc = new AboutFragment();
                ft.replace(R.id.fragment, fragmentc);
                ft.commitAllowingStateLoss();
            } else {
                // Only real categories get marked in the drawer and recorded as Countly events.
                adptor.mSetCheckPostion(position);
                String id = menuList.get(position).get("menuid");
                String name = menuList.get(position).get("menuname");
                mCountlyInstance.recordEventCategory(ConstantValues.mCountlyMainPage,id,name,id);
                FragmentManager  fragmentManager = getSupportFragmentManager();
                FragmentTransaction
                        ft = fragmentManager.beginTransaction();
                Fragment  fragment = new MirovioPostList();
                Bundle bd = new Bundle(2);
                bd.putString("menu_id", id);
                bd.putString("menu_name", name);
                fragment.setArguments(bd);
                ft.replace(R.id.fragment, fragment);
                ft.commitAllowingStateLoss();
            }
        }
        // Runs for every branch, including the page branch, so the drawer is closed after any
        // selection.
        mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the restored state is applied so the toolbar icon matches whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public void Menuinfo(boolean value, ArrayList<HashMap<String, String>> menulist_temp,ArrayList<HashMap<String, String>> pagedata) {
        if(value)
        {
            if (pagedata.size() > 0) {
                mpagedata.clear();
                mpagedata.addAll(pagedata);
            }
            menuList.clear();
            menuList.addAll(menulist_temp);
            adptor.notifyDataSetChanged();

            // A non-empty MenuList_Dynamic means the saved menu already opened entry 0, so only a
            // first load without saved data selects here.
            if (MenuList_Dynamic.size() > 0) {

            }
            else
            {
                selectItem(0);
            }
            // On the first successful load, or any load before APP_OPEN was saved, a local
            // notification is set up with 0 and the flag is saved; if that throws, the flag is
            // cleared so the next load tries again.
            if (appPreferences.getData(BundleConstants.APP_STATUS_LOAD).length() == 0|| !appPreferences.getData(BundleConstants.APP_STATUS_LOAD).equals(BundleConstants.APP_OPEN)) {
                try {
                    new SetSuddenLocalPushNotification(getApplicationContext(), 0);
                    appPreferences.SaveData(BundleConstants.APP_STATUS_LOAD, BundleConstants.APP_OPEN);
                } catch (Exception e) {
                    appPreferences.SaveData(BundleConstants.APP_STATUS_LOAD, "");
                }
            }
            // The dialog exists only when the menu was fetched without saved data; the try keeps
            // this step from ending the callback otherwise.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            try {
                // The error toast shows only while the progress dialog is up, so failed background
                // refreshes after a saved menu stay silent.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),"Server Error: Relaunch App",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void Menuinfo() {
        if (dialog!=null && dialog.isShowing()) {
            dialog.setMessage("Finalizing.......");
        }
    }

    @Override
    public void processFinish(boolean output) {
        selectItem(postionTimer);
    }

    /**
     * The alert cannot be dismissed by Back or by touching outside; its only button closes the
     * activity.
     */
    public void displayAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Network Error");
        alertDialog.setMessage("Please Check Your Internet Connection and Try Again");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        alertDialog.show();
    }
    @Override
    protected void onStart() {
        super.onStart();
        mCountlyInstance.onStartCountly();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        new GoogleAnalyticsInstance().SendEvent(this, "MainScreen", "MainScreen");

    }

    @Override
    public void onStop() {
        super.onStop();
        mCountlyInstance.onStopCountly();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (new AppPreferences(getApplicationContext(), "UserPreference").getData("UserEmail").length() > 0) {
            gravatarUrl = Gravatar.init()
                    .with(new AppPreferences(getApplicationContext(), "UserPreference").getData("UserEmail"))
                    .build();
            Picasso.with(getApplicationContext())
                    .load(gravatarUrl)
                    .into(mGravatar);
            mUsername.setText(new AppPreferences(getApplicationContext(), "UserPreference").getData("UserName"));
        }
        else
        {
            mUsername.setText(getResources().getString(R.string.app_name));
        }
    }

    /**
     * Only onAdLoaded changes the screen; every other callback just logs.
     */
    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d(TAGAD, "onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

            // Error codes outside the four listed cases keep the label "Unknown".
            String message = "Unknown";
            switch (errorCode) {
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
            Log.d(TAGAD, "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Log.d(TAGAD, "onAdOpened");

        }

        @Override
        public void onAdLoaded() {
            Log.d(TAGAD, "onAdLoaded");
            mAdView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Instance field initialised when the activity object is built, so it is set before any ad
     * callback can use it.
     */
    String TAGAD="ADMob";
    /**
     * Replaced in onCreate by the "appname" value from config.properties when that value can be
     * read.
     */
    String appname="";
}
