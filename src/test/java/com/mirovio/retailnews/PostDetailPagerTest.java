/*
 * Robolectric tests of PostDetailPager, its PostDetails pages and GalleryView, using post lists
 * fetched from the stub server through StubServer.categoryPosts. Each open puts the list into
 * ApplicationController's shared state and starts the pager with position, category and type
 * extras. A page's HTML is read back from the WebView shadow's last loadDataWithBaseURL call. The
 * tests check rendering, swiping, hiding the toolbar on scroll, sharing, and favourites kept both
 * in the database and in internal storage. They also check image and link taps through faked
 * hit-test results, iframe src rewriting, closing when the data is missing, and Countly activity
 * counting.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.InternalStorage;

import ly.count.android.sdk.Countly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Reading, sharing and bookmarking posts in PostDetailPager and its PostDetails pages, and GalleryView. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailPagerTest {

    /**
     * Origin of the stub server. Expected post, image and share URLs start with it.
     */
    private static final String BASE = "http://localhost:" + StubServer.PORT;
    private final Context app = RuntimeEnvironment.getApplication();

    /** Category 1's first page (posts 114..105). */
    private ArrayList<HashMap<String, String>> storeNews() throws Exception {
        // Each call fetches a new list, so a test that edits entries, such as clearing a url,
        // changes only its own copy.
        return StubServer.categoryPosts(app, "STORE NEWS", "1");
    }

    /**
     * A linear search by "id". It throws instead of returning -1, so a missing post fails the test
     * with its id rather than opening the wrong position.
     */
    private static int indexOf(List<HashMap<String, String>> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).get("id"))) return i;
        }
        throw new AssertionError("post " + id + " not listed");
    }

    /** Opens the pager the way MirovioPostList's row tap does. */
    private PostDetailPager open(ArrayList<HashMap<String, String>> list, int position) {
        PostDetailPager activity = controller(list, position).setup().get();
        // Runs work posted to the main looper during setup, so the current page has its view and
        // HTML before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private ActivityController<PostDetailPager> controller(ArrayList<HashMap<String, String>> list, int position) {
        ((ApplicationController) app).setState(list);
        Intent intent = new Intent(app, PostDetailPager.class).putExtra("position", position)
                .putExtra("catogery", "STORE NEWS").putExtra("TypeC", "POSTS");
        // The extra keys keep the spellings the activity reads: "catogery" and "TypeC".
        return Robolectric.buildActivity(PostDetailPager.class, intent);
    }

    private static View page(PostDetailPager activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The support FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item>". If
        // the current page is not attached yet, findFragmentByTag returns null and getView throws.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView();
    }

    private static WebView web(PostDetailPager activity) {
        return (WebView) page(activity).findViewById(R.id.postcontent);
    }

    private static String html(PostDetailPager activity) {
        // The data string last passed to loadDataWithBaseURL, which is the HTML the page built for
        // its post.
        return shadowOf(web(activity)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTappedPostSwipesAndHidesToolbarOnScroll() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        int at = indexOf(list, "107");
        PostDetailPager activity = open(list, at);
        String html = html(activity);
        assertTrue(html, html.contains("<h3 style=\"color: #3D3D3D\":align=\"left\">Bookshop celebrates fifty years on Elm Street</h3>"));
        assertTrue(html, html.contains(">By Carl Weiss | Mar 21, 2024</h7>"));
        assertTrue(html, html.contains("fifty years of trading with readings"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(at + 1);
        ShadowLooper.idleMainLooper();
        assertTrue(html(activity).contains(list.get(at + 1).get("title")));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // A 5000 px minimum height makes the content taller than the scroll view so scrolling can
        // happen. The 100 ms idle lets layout run first.
        web(activity).setMinimumHeight(5000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page(activity).findViewById(R.id.scrollView).scrollTo(0, 100);
        // 500 ms lets the toolbar animation finish. Fully hidden means translationY equals minus
        // the toolbar height, within half a pixel.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(toolbar.getHeight() > 0);
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5f);
        page(activity).findViewById(R.id.scrollView).scrollTo(0, 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0f, toolbar.getTranslationY(), 0.5f);
    }

    @Test
    public void shareSendsPostUrlAndEmptyUrlToasts() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        int at = indexOf(list, "107");
        PostDetailPager activity = open(list, at);
        // Sharing wraps an ACTION_SEND intent in a chooser. Its text is the post's "url" value.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(BASE + "/bookshop-fifty-years/", send.getStringExtra(Intent.EXTRA_TEXT));

        // The post's url is cleared and the pager reopened from the edited list. Sharing then
        // starts nothing and shows only the error toast.
        list.get(at).put("url", "");
        activity = open(list, at);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Error on Share Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favTogglesDbStoreAndIcon() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        PostDetailPager activity = open(list, indexOf(list, "105"));
        MenuItem fav = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
        // Post 105 starts out not favourited.
        assertTrue(isIcon(fav, R.drawable.ic_favunlike));

        // One tap writes the id to the favourites table and the post to the bookmark file. A
        // second tap removes both and restores the icon.
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        assertEquals(Arrays.asList("105"), favIds());
        List<HashMap<String, String>> stored = bookmarks();
        assertEquals(1, stored.size());
        assertEquals("105", stored.get(0).get("id"));
        assertEquals("New loyalty card for Harbor Market shoppers", stored.get(0).get("title"));
        assertTrue(isIcon(fav, R.drawable.ic_favlike));

        shadowOf(activity).clickMenuItem(R.id.action_fav);
        assertEquals(Arrays.asList(), favIds());
        assertEquals(0, bookmarks().size());
        assertTrue(isIcon(fav, R.drawable.ic_favunlike));
    }

    private boolean isIcon(MenuItem item, int drawable) {
        // Drawables from the same resource share a ConstantState, so comparing states identifies
        // the resource without comparing pixels.
        return item.getIcon().getConstantState().equals(app.getResources().getDrawable(drawable).getConstantState());
    }

    private List<String> favIds() {
        MirovioDb db = new MirovioDb(app).open();
        List<String> ids = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws. The database is
        // closed after it.
        try (Cursor cursor = db.getFavId()) {
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
        }
        db.close();
        return ids;
    }

    @SuppressWarnings("unchecked")
    private List<HashMap<String, String>> bookmarks() throws Exception {
        // Deserializes the bookmark list the favourite action saved under this file name. The cast
        // is unchecked.
        return (List<HashMap<String, String>>) InternalStorage.readObject(app, "BOOKMARK--MIROVIO");
    }

    @Test
    public void imageTapOpensGalleryAtThatImageAndLinkTapViews() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        PostDetailPager activity = open(list, indexOf(list, "107"));
        String orange = BASE + "/images/orange.png";
        // The faked hit result makes the tap land on the orange image.
        tap(activity, WebView.HitTestResult.IMAGE_TYPE, orange);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets every image of the post in page order, blue then orange, plus the
        // tapped one. It therefore opens at index 1, and the post title becomes its title.
        assertEquals(Arrays.asList(BASE + "/images/blue.png", orange), gallery.getStringArrayListExtra("images"));
        assertEquals(orange, gallery.getStringExtra("imagename"));

        GalleryView view = Robolectric.buildActivity(GalleryView.class, gallery).setup().get();
        ViewPager pager = (ViewPager) view.findViewById(R.id.gallery_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bookshop celebrates fifty years on Elm Street", view.getSupportActionBar().getTitle());

        // A link hit opens the address with ACTION_VIEW instead of the gallery.
        tap(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://localhost/elsewhere");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost/elsewhere", link.getDataString());
    }

    /**
     * Sets the hit-test result the WebView will report, then sends a down and an up event at one
     * point 50 ms apart as a short tap. The clock then advances 500 ms so any delayed handling has
     * run before the caller reads the started activity.
     */
    private static void tap(PostDetailPager activity, int type, String extra) {
        WebView web = web(activity);
        ShadowWebView shadow = shadowOf(web);
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void iframeGetsHttpsAndImagelessPostHidesHeaderImage() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        PostDetailPager activity = open(list, indexOf(list, "114"));
        String html = html(activity);
        // A protocol-relative iframe src is given https.
        assertTrue(html, html.contains("<iframe src=\"https://video.newsapp.example/embed/market-hall-tour\""));
        // the second iframe with that src is rewritten once, and the one without a src leaves
        // the text as it was
        assertFalse(html, html.contains("src=\"//") || html.contains("https:https:"));
        assertTrue(html, html.contains("<p>Watch the short tour of the hall below.</p>"));
        // The header image is hidden for this post.
        assertEquals(View.GONE, page(activity).findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void notificationWithoutStoredListCloses() {
        Intent intent = new Intent(app, PostDetailPager.class).putExtra("position", 0)
                .putExtra("catogery", "NOTHING STORED").putExtra("TypeC", "POSTS").putExtra("notification", true);
        // No list is stored under that category, so the activity opened with the notification flag
        // finishes during setup.
        assertTrue(Robolectric.buildActivity(PostDetailPager.class, intent).setup().get().isFinishing());
    }

    /** Leaving a post page ends its analytics session once, while another page stays open. */
    @Test
    public void stopAndDestroyCountTheAnalyticsStopOnce() throws Exception {
        ArrayList<HashMap<String, String>> list = storeNews();
        // The first pager stays started while a second opens at position 1.
        ActivityController<PostDetailPager> first = controller(list, 0).setup();
        open(list, 1);
        int open = countlyActivities();
        // The three lifecycle steps together must lower the count by exactly one.
        first.pause().stop().destroy();
        assertEquals(open - 1, countlyActivities());
    }

    private static int countlyActivities() throws Exception {
        // Reads Countly's private activityCount_ field by reflection. This breaks if the library
        // renames that field.
        Field count = Countly.class.getDeclaredField("activityCount_");
        count.setAccessible(true);
        return count.getInt(Countly.sharedInstance());
    }
}
