/*
 * Exercises the post list fragment against the local server. From the drawer, a category tap lists
 * page 1 and caches it under the category name. Scrolling to the end adds page 2, and a row tap
 * hands the whole list and the row's index to PostDetailPager. Other tests cover the bookmark
 * action reading a stored file, refresh going back to page 1, and the offline path showing the
 * cached list with its toasts. The open helper hosts the fragment in a bare FragmentActivity with
 * the arguments menu_id "1" and menu_name "STORE NEWS". Those values are the page-counter key and
 * the cache file name.
 */
package com.mirovio.retailnews.fragment;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.mirovio.retailnews.Async;
import com.mirovio.retailnews.MainActivity;
import com.mirovio.retailnews.PostDetailPager;
import com.mirovio.retailnews.R;
import com.mirovio.retailnews.StubServer;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;
import com.mirovio.retailnews.utils.InternalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MirovioPostListTest {

    /**
     * Also read as the ApplicationController that holds the list handed to the pager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test but the offline one fetches, so the server must answer first.
        StubServer.ensureStarted();
    }

    @Test
    public void drawerTapListsCategoryCachesItLoadsMoreAndOpensPost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // The menu arrives asynchronously; more than 2 rows means STORE NEWS, at index 2, exists.
        Async.waitFor("menu", () -> drawer.getCount() > 2);
        drawer.performItemClick(null, 2, 2); // header, RECENT POSTS, STORE NEWS
        // The main looper is run 450 ms ahead before the new fragment is looked up.
        ShadowLooper.idleMainLooper(450, MILLISECONDS);
        MirovioPostList list = (MirovioPostList) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ListView posts = (ListView) list.getView().findViewById(R.id.postlist);
        // Page 1 shows 10 rows and is also saved whole under the category name.
        Async.waitFor("page 1", () -> posts.getCount() == 10);
        assertEquals(10, ((ArrayList<?>) InternalStorage.readObject(app, "STORE NEWS")).size());

        // Selecting the last row loads page 2: 10 + 4 = 14 rows, and the cache is rewritten with
        // all 14.
        posts.setSelection(9);
        Async.waitFor("page 2", () -> posts.getCount() == 14);
        assertEquals(14, ((ArrayList<?>) InternalStorage.readObject(app, "STORE NEWS")).size());

        // Row 12 is clicked; the pager gets index 12 and the full 14-row list, where post "102"
        // sits at 12.
        posts.performItemClick(null, 12, 12);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailPager.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("position", -1));
        ArrayList<HashMap<String, String>> handed = ((ApplicationController) app).getState();
        assertEquals(14, handed.size());
        assertEquals("102", handed.get(12).get("id"));
    }

    @Test
    public void bookmarkActionListsStoredBookmarksOrSaysNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no bookmark file stored, the action shows only a toast.
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals("NO BOOKMARKS", ShadowToast.getTextOfLatestToast());

        // Once the file holds two posts, the same action lists both.
        InternalStorage.writeObject(app, "BOOKMARK--MIROVIO", posts("One", "Two"));
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        MirovioPostList list = (MirovioPostList) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(2, ((ListView) list.getView().findViewById(R.id.postlist)).getCount());
    }

    @Test
    public void refreshReloadsFromPageOne() throws Exception {
        AppPreferences pages = new AppPreferences(app, "Mirovio_Page");
        // Opened outside MainActivity, so only the fragment's own loading runs.
        MirovioPostList list = open();
        ListView posts = (ListView) list.getView().findViewById(R.id.postlist);
        Async.waitFor("page 1", () -> posts.getCount() == 10);
        posts.setSelection(9);
        Async.waitFor("page 2", () -> posts.getCount() == 14);
        // Back at the top, the last row is no longer the selection when refresh runs.
        posts.setSelection(0);

        // Refresh drops the 14 rows back to page 1's 10 and leaves the counter at 2.
        list.onRefresh();
        Async.waitFor("page 1 again", () -> posts.getCount() == 10 && pages.getIntData("1") == 2);
    }

    @Test
    public void offlineShowsToastAndCachedList() throws Exception {
        // The cached file is written before opening, and there is no active network.
        InternalStorage.writeObject(app, "STORE NEWS", posts("Cached"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MirovioPostList list = open();
        // Offline, opening shows this toast and lists the one cached post.
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) list.getView().findViewById(R.id.postlist)).getCount());
        // A refresh while offline shows a different toast.
        list.onRefresh();
        assertEquals("NO NETWORK", ShadowToast.getTextOfLatestToast());
    }

    /**
     * commitNow attaches the fragment at once, so its view exists when this returns.
     */
    private static MirovioPostList open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MirovioPostList list = new MirovioPostList();
        Bundle args = new Bundle();
        args.putString("menu_id", "1");
        args.putString("menu_name", "STORE NEWS");
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    /**
     * Builds posts with only the fields the list rows read: title, excerpt, time and image.
     */
    private static ArrayList<HashMap<String, String>> posts(String... titles) {
        ArrayList<HashMap<String, String>> posts = new ArrayList<>();
        for (String title : titles) {
            HashMap<String, String> post = new HashMap<>();
            post.put("title", title);
            post.put("excerpt", "");
            post.put("time", "2026-01-02 10:00:00");
            post.put("image", "nourl");
            posts.add(post);
        }
        return posts;
    }
}
