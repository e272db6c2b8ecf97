/*
 * Shows one news post opened from a notification whose extras carry a post id under "message" and
 * a title under "title". onCreate reports the open to the analytics helpers, reads the endpoint
 * from the config.properties asset, loads a cached post list, and starts a GetPostDetails request
 * with this activity as the GetPostControl receiver. A successful callback replaces postListArray
 * and renders entry 0: mSetPushData builds the byline and header image, and mSetDetail cleans the
 * HTML into the WebView. The WebView, scroll view and fullscreen video container share state, so
 * only one of the scroll view and the video container is visible at a time.
 */
package com.mirovio.retailnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.mirovio.retailnews.communication.GetPostDetails;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.interfaces.SlideSelection;
import com.mirovio.retailnews.utils.CheckingIndex;
import com.mirovio.retailnews.utils.CountlyInstance;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.GoogleAnalyticsInstance;
import com.mirovio.retailnews.utils.InternalStorage;
import com.mirovio.retailnews.utils.TimeFormater;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

import se.calrivel.widget.ParallaxScrollView;

public class PushPostDetails extends ActionBarActivity implements GetPostControl {
    /**
     * Post entries as string maps keyed "auther", "time", "catogery", "image", "title", "id" and
     * "content"; it is first filled from the cache, then replaced by the fetched list.
     */
    ArrayList<HashMap<String, String>> postListArray = new ArrayList<HashMap<String, String>>();
    public Toolbar toolbar;
    SlideSelection SlideSelection;

    /**
     * Endpoint read from config.properties; it stays empty when the asset cannot be read or
     * parsed.
     */
    String Dynamic_url = "";
    String TAG = "ADMob";
    /**
     * Post id from the "message" extra; it stays null without that extra, and then no details
     * request is made.
     */
    String mPost_Id = null;
    AdView mAdView;
    String data_web = "";
    RelativeLayout mPushProgress;
    String postTitle = "";
    String postId = "";
    Context con;
    String strClickedImage = "";
    CheckingIndex getIndex;
    ImageView mPostImageHolder;
    ParallaxScrollView mScrl;
    CountlyInstance mCountlyInstance;

    /**
     * Image src values of the rendered post, in document order, passed to GalleryView when an
     * image is tapped.
     */
    ArrayList<String> mViewImages = new ArrayList<>();

    /**
     * Relaxed tag set plus iframes limited to the listed attributes, with src accepted only for
     * http or https URLs.
     */
    private static final Whitelist POST_CONTENT_WHITELIST = Whitelist.relaxed()
            .addTags("iframe")
            .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
            .addProtocols("iframe", "src", "http", "https");

    /**
     * Strips every tag and keeps the escaped text, so "<b>Hi</b>" becomes "Hi"; a null argument
     * becomes the text "null" through String.valueOf.
     */
    private static String toHtmlText(String text) {
        return Jsoup.clean(String.valueOf(text), Whitelist.none());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call has
        // to stay first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_post_details);


        mCountlyInstance = new CountlyInstance();
        mCountlyInstance.intializeSharedInstance(this);


        /**
         *
         * update from push notification
         *
         */

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("message")) {
                mPost_Id = getIntent().getExtras().getString("message");

                GoogleAnalyticsInstance mGoogleAnalyticsInstance = new GoogleAnalyticsInstance();
                // Analytics gets the title with its HTML markup turned into plain text, while
                // Countly below receives the raw extra.
                mGoogleAnalyticsInstance.SendEvent(this, Html.fromHtml(getIntent().getExtras().getString("title")).toString(), ConstantValues.mCountlyPushNotification);

                mCountlyInstance.recordCommentPushEvents(ConstantValues.mCountlyPushNotification, mPost_Id, getIntent().getExtras().getString("title"));
            }
        }


        mPushProgress = (RelativeLayout) findViewById(R.id.push_progress);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        /**
         *
         * adview
         *
         *
         */

        mAdView = (AdView) findViewById(R.id.adView);

        // Hidden until the listener's onAdLoaded shows it, so a failed ad leaves no empty banner.
        mAdView.setVisibility(View.GONE);


        /**
         *
         * settings for tool bar
         *
         */

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);


        getIndex = new CheckingIndex();

        /**
         *
         * load the banner ad
         *
         */

        mAdView.setAdListener(mAdListener);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        /**
         *
         * web view and layout settings
         *
         */


        news_deatilsWv = (WebView) findViewById(R.id.postcontent);

        // Holds a fullscreen video view while the scroll view is gone.
        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        mPostImageHolder = (ImageView) findViewById(R.id.imageView1);
        mScrl = (ParallaxScrollView) findViewById(R.id.scrollView);


        news_deatilsWv.getSettings().setJavaScriptEnabled(true);

        // This client refuses all in-page navigation, so link taps are handled by the gesture
        // detector below.
        news_deatilsWv.setWebViewClient(new VideoWebViewClient());
        mWebChromeClient = new myWebChromeClient();


        news_deatilsWv.setWebChromeClient(mWebChromeClient);

        news_deatilsWv.getSettings().setAppCacheEnabled(true);
        news_deatilsWv.getSettings().setSaveFormData(true);
        // Wraps the WebView's default user agent with a fixed prefix and suffix.
        news_deatilsWv.getSettings().setUserAgentString("Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0);" + news_deatilsWv.getSettings().getUserAgentString() + "; DailymotionEmbedSDK 1.0");


        /**
         *
         * Hides the toolbar while scrolling down, shows it again otherwise
         *
         */
        mScrl.setOnScrollListener(new ParallaxScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Hiding moves the toolbar up by exactly its own height, so it sits just above the
                // screen.
                int mHeight = toolbar.getHeight();

                // Back at the top the toolbar always shows; cancelling first stops a running slide
                // from fighting the new one.
                if (y == 0) {
                    ViewPropertyAnimator.animate(toolbar).cancel();
                    ViewPropertyAnimator.animate(toolbar).translationY(0).setDuration(200).start();
                } else {


                    // Hides only when scrolling down past 40 px: 30 to 50 hides, 10 to 30 and 50
                    // to 35 both show.
                    if (y > oldy && y > 40) {
                        ViewPropertyAnimator.animate(toolbar).cancel();
                        ViewPropertyAnimator.animate(toolbar).translationY(-mHeight).setDuration(200).start();
                    } else {
                        ViewPropertyAnimator.animate(toolbar).cancel();
                        ViewPropertyAnimator.animate(toolbar).translationY(0).setDuration(200).start();
                    }

                }

            }

        });


        /**
         * status bar color on Lollipop and newer
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(ConstantValues.statusbarcolor));
        }

        // A confirmed single tap on an image opens the gallery, and a tap on anything with a link
        // target opens that URI outside the app.
        final GestureDetector gesture = new GestureDetector(getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {


                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {

                        WebView.HitTestResult hr = news_deatilsWv.getHitTestResult();

                        Log.i("kio", "orusingle.................." + hr.getType());
                        if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {


                            // The tapped image URL is sent as "imagename" with the whole image
                            // list, the post id and the title.
                            strClickedImage = hr.getExtra().toString();

                            startActivity(new Intent(getApplicationContext(), GalleryView.class).putExtra("images",
                                    mViewImages).putExtra("imagename", strClickedImage).putExtra("id", postId).putExtra("title", postTitle));


                        } else if (hr.getExtra() != null) {
                            // ACTION_VIEW throws when no app can handle the URI; that failure is
                            // ignored and the tap does nothing.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(hr.getExtra().toString()));
                                startActivity(intent);
                            } catch (Exception e1) {
                            }

                        }


                        // Returns the base listener's result, so the tap is not reported as
                        // consumed.
                        return super.onSingleTapConfirmed(e);
                    }

                });


        news_deatilsWv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });


        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        news_deatilsWv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        news_deatilsWv.getSettings().setJavaScriptEnabled(true);

        final class JavaScriptInterface {
            JavaScriptInterface() {
                System.out.println("intent");
            }

            public String getSomeString() {
                return "string";
            }
        }

        // Registers the object for page scripts under the name "jsinterface".
        news_deatilsWv.addJavascriptInterface(new JavaScriptInterface(), "jsinterface");
        news_deatilsWv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The asset text is parsed as JSON; any read failure is swallowed and leaves Dynamic_url
        // empty.
        DataFromAssets data = null;
        try {
            data = new DataFromAssets(
                    "config.properties", getApplicationContext());
            String output = data.DataFromAsset();

            try {
                Dynamic_url = new JSONObject(output).getString(
                        "mirovio_end_point");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("test", output);

        } catch (Exception e) {

        }

        try {

            // The cached list is restored under the key "RECENT POSTS"; on a read or class error
            // the empty list stays.
            postListArray = (ArrayList<HashMap<String, String>>) InternalStorage
                    .readObject(getApplicationContext(), "RECENT POSTS");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        /**
         * Post Details implementation
         */

        if (mPost_Id != null) {

            // The request starts from the constructor; its result arrives through GetPostControl,
            // which hides the progress view.
            new GetPostDetails(Dynamic_url, getApplicationContext(), this,
                    mPost_Id);

        }
    }


    /**
     * Helps to manage click event of Actionbar
     */

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up navigation opens MainActivity and finishes this screen; with no break it then
            // falls through to the base handler.
            case android.R.id.home:
                Intent intent = new Intent(PushPostDetails.this, MainActivity.class);
                startActivity(intent);
                finish();


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        mCountlyInstance.onStartCountly();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void Slidestatus(SlideSelection selectItem) {
        SlideSelection = selectItem;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused along with the activity so page content is paused
        // while the screen is hidden.
        news_deatilsWv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        news_deatilsWv.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        try {
            // Exceptions from destroying the WebView are ignored.
            news_deatilsWv.destroy();
        } catch (Exception e) {
        }


    }

    /**
     * Renders the post title, info line and content in the web view
     */
    public void mSetDetail(String strPostdetails, String str_posttitle,
                           String Postedinfo) {

        System.out.println("strPostdetails" + strPostdetails);
        // Null content skips all parsing and shows a fixed message instead.
        if (strPostdetails != null) {

            // The parsed document reflects the content before any rewrite, so both loops read the
            // original src values.
            Document doc = Jsoup.parse(strPostdetails);

            if (doc != null) {
                Elements elm = doc.select("iframe");

                if (elm != null) {

                    for (int i = 0; i < elm.size(); i++) {

                        // attr returns an empty string when src is missing, so the empty check
                        // below skips such iframes.
                        String imgs = elm.get(i).attr("src");

                        Log.d("iFrame", imgs);

                        if (!imgs.isEmpty() && !imgs.contains("http")) {

                            System.out.println("out..............." + "https:" + imgs);
                            // The suffix is removed only from the search string, so the suffix
                            // itself stays in the text right after the rewritten part.
                            if (imgs.contains("?color=c9ff23")) {
                                imgs = imgs.replace("?color=c9ff23", "");
                            }

                            // This is a text replace over the whole post, so every occurrence of
                            // that src string is rewritten, not only the one inside the iframe;
                            // an occurrence already behind a scheme (an earlier iframe with the
                            // same src) keeps it.
                            strPostdetails = strPostdetails.replaceAll("(?<!:)" + Pattern.quote(imgs), "https:$0");
                        }


                    }

                }


            }


            // Cleared so that rendering again does not keep images from an earlier post.
            mViewImages.clear();


            /**
             *
             * Handling Post Images
             *
             */


            if (doc != null) {
                Elements elm = doc.select("img");

                if (elm != null) {

                    for (int i = 0; i < elm.size(); i++) {

                        String imgs = elm.get(i).attr("src");
                        // Sources are taken from the unmodified document, so a protocol-relative
                        // image src is stored as written.
                        mViewImages.add(imgs);
                        Log.d("iFrame", imgs);

                    }

                }
            }


            // Tabs are dropped before cleaning.
            strPostdetails = strPostdetails.replaceAll("\t", "");
            // After cleaning, only allowed tags and attributes remain; an iframe src without a
            // scheme would fail the protocol check, which is why the https rewrite runs first.
            strPostdetails = Jsoup.clean(strPostdetails, POST_CONTENT_WHITELIST);

            // With a null base URL the page loads as about:blank; the font comes from app assets,
            // and the title and byline are inserted as escaped plain text.
            news_deatilsWv.loadDataWithBaseURL(null, "<style>@font-face {font-family: MyFont; font-style: bold; src: url(\"file:///android_asset/fonts/RobotoSlab-Light.ttf\")}" +
                    "body { font-family: MyFont; font-size: large; margin: 20px;padding: 10px 0px; color: black;line-height: 30px; max-width: 100%;}img{display: inline;height: " +
                    "auto;min-width: 100%;max-width: 100%; margin: 10px 0px;}li{margin: 10px 0px;}iframe{display:block;min-width: 100%;max-width: 100%; margin: 10px 0px;}" +
                    "a{ color: #000; }body,body *{ word-wrap: break-word; max-width: 100%;}</style><h2 align=\"left\">" + toHtmlText(str_posttitle)
                    + "</h2><h7 style=\"color:#b6b6b6\":align=\"left\">"
                    + toHtmlText(Postedinfo) + "</h7><br /><br />" + strPostdetails, "text/html", "UTF-8", null);
        } else {


            news_deatilsWv.loadDataWithBaseURL(null, "No Content In This Post",
                    "text/html", "UTF-8", null);

        }


    }


    /**
     *
     * variable for admob listener
     */
    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Error codes not matched below are logged as "Unknown".
            String error = "Unknown";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    error = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    error = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    error = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    error = "ERROR_CODE_NO_FILL";
                    break;
            }
            Log.d(TAG, error);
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
            // Shows the banner only once an ad has actually loaded.
            mAdView.setVisibility(View.VISIBLE);
        }
    };



    /**
     *
     * fullscreen handling for embedded videos
     *
     */


    private View mCustomView;
    /**
     * Assigned in onCreate; the lifecycle methods and the gesture listener all assume it is set.
     */
    WebView news_deatilsWv;

    private FrameLayout customViewContainer;
    /**
     * Kept so the WebView can be told when fullscreen ends.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private myWebChromeClient mWebChromeClient;

    /**
     * True only between a shown and a hidden fullscreen view.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Swaps the scroll view for a fullscreen container when an embedded video asks for fullscreen,
     * and swaps back on hide.
     */
    class myWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; both variants share one path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A second request while one is showing is refused at once by reporting it hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The view is stored before it is attached, which makes inCustomView true for the
            // whole fullscreen period.
            mCustomView = view;
            mScrl.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }


        @Override
        public View getVideoLoadingProgressView() {

            // Inflated once on first use and reused for later videos.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                mVideoProgressView = inflater.inflate(R.layout.videofullscreen, null);
            }
            return mVideoProgressView;
        }


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Without a shown view there is nothing to undo, so repeated hides are no-ops.
            if (mCustomView == null)
                return;

            mScrl.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);

            customViewContainer.removeView(mCustomView);
            // Tells the WebView fullscreen has ended so playback can return inline.
            customViewCallback.onCustomViewHidden();

            // Reset last so the next fullscreen request is accepted.
            mCustomView = null;

        }


    }


    private class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("url" + url);
            // Returning true keeps the WebView from loading any URL itself.
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fullscreen video is closed when the screen stops, so the container is restored before
        // the activity is hidden.
        if (inCustomView()) {
            hideCustomView();
        }
        mCountlyInstance.onStopCountly();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * On success the fetched list replaces the current one and entry 0 is shown, so menuList must
     * hold at least one entry; on failure a toast appears and the progress view stays.
     */
    @Override
    public void GetPostControl(boolean isRefreshNeeded,
                               ArrayList<HashMap<String, String>> menuList, String key) {
        if (isRefreshNeeded) {
            postListArray.clear();

            postListArray.addAll(menuList);
            mPushProgress.setVisibility(View.GONE);
            mSetPushData(0);
        } else {
            Toast.makeText(getApplicationContext(), "Something Went Wrong",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The variant that only takes a response string has no effect here.
     */
    @Override
    public void GetPostControl(boolean isRefreshNeeded, String response) {

    }


    /**
     *
     * Show Post
     *
     */

    public void mSetPushData(int position){


        String Postedinfo;


        // With an author the byline is "By Ann | formatted time"; otherwise it is "Published
        // formatted time | Retail", using the category.
        try {
            if (postListArray.get(position).get("auther").length() > 0) {
                Postedinfo = "By "
                        + postListArray.get(position).get("auther")
                        + " | "
                        + new TimeFormater().time(postListArray
                        .get(position).get("time"));
            } else {
                Postedinfo = "Published "
                        + new TimeFormater().time(postListArray
                        .get(position).get("time"))
                        + " | "
                        + postListArray.get(position).get("catogery");
            }
        } catch (Exception e) {
            // Any failure, such as a missing author or a time that cannot be formatted, falls back
            // to "Published  | category" with no time.
            Postedinfo = "Published " + " | "
                    + postListArray.get(position).get("catogery");
        }


        System.out.println("//////////////////////////////"+postListArray.get(position).get("image"));
        // The "nourl" marker means no header image: the WebView is pushed below the action bar and
        // the image holder is hidden.
        if (postListArray.get(position).get("image").equals("nourl")) {

            int actionBarHeight = 0;

            TypedValue tv = new TypedValue();
            // If the theme has no action bar size, the margin stays 0; for 56dp at density 3, it
            // comes to 168 px.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        getResources().getDisplayMetrics());
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, actionBarHeight, 0, 0);
            news_deatilsWv.setLayoutParams(params);
            mPostImageHolder.setVisibility(View.GONE);

        }


        // The placeholder and error drawable are both the app icon, so a failed load still shows
        // an image.
        Picasso.with(this)
                .load(postListArray.get(position).get("image"))
                .placeholder(R.drawable.appicon)
                .error(R.drawable.appicon)
                .into(mPostImageHolder);

        // Saved for the extras of the gallery intent started when an image is tapped.
        postTitle = postListArray.get(position).get("title");
        postId = postListArray.get(position).get("id");
        mSetDetail(postListArray.get(position).get("content"),
                postListArray.get(position).get("title"), Postedinfo);


    }
}
