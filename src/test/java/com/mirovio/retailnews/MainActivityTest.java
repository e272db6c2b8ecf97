/*
 * Robolectric tests drive MainActivity against the local stub server that StubServer starts before
 * each test. They cover a first start, where a progress dialog shows, the menu is fetched, the
 * drawer is filled, recent posts open and push registration is stored. They also cover a start
 * from a menu already copied into the database, which shows at once and is then refreshed, the
 * offline alert when nothing is stored, and the drawer header's info icon. Drawer taps and the
 * icon act only after a timer, so tests advance the main looper clock in fixed steps before
 * asserting. Async.waitFor polls conditions that depend on background network work.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.fragment.AboutFragment;
import com.mirovio.retailnews.fragment.MirovioPostList;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Menu names in the order the stub server returns them. The drawer holds one more row, because
     * its header sits at position 0.
     */
    static final List<String> SERVER_MENU = Arrays.asList("RECENT POSTS", "STORE NEWS", "TIPS & TRICKS",
            "E-COMMERCE", "SUPPLY CHAIN", "About Us");

    @Before
    public void server() throws Exception {
        // Runs before every test so each activity start can reach the stub server.
        StubServer.ensureStarted();
    }

    /**
     * Keeps the menu order and takes each entry's "menuname" value, so a list can be compared
     * directly with SERVER_MENU. An entry without that key adds null.
     */
    static List<String> names(List<HashMap<String, String>> menu) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> m : menu) names.add(m.get("menuname"));
        return names;
    }

    /**
     * The fragment now in the R.id.fragment container, or null if none has been added.
     */
    static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Menu entry i sits at drawer position i + 1 because of the header row. For example, TIPS &
     * TRICKS is SERVER_MENU index 2 and so is tapped as position 3.
     */
    static void tap(MainActivity a, int position) {
        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        // The row view is built from the adapter because performItemClick needs a view. The
        // position is also passed as the row id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    @Test
    public void firstStartLoadsMenuOpensRecentAndDrawerTapsOpenEntries() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first start the latest dialog is the activity's progress dialog, shown while the
        // menu loads.
        assertSame(a.dialog, ShadowDialog.getLatestDialog());
        // The menu has arrived only when the list is filled and the dialog has been dismissed.
        Async.waitFor("menu", () -> a.menuList.size() > 0 && !a.dialog.isShowing());
        assertEquals(SERVER_MENU, names(a.menuList));
        // Six menu entries plus the header row give 7 drawer rows.
        assertEquals(1 + SERVER_MENU.size(), ((ListView) a.findViewById(R.id.left_drawer)).getCount());
        assertEquals("RECENT POSTS", a.getSupportActionBar().getTitle());
        assertEquals("recent", shown(a).getArguments().getString("menu_id"));
        // The start also registers for push until the push server has said "Success".
        Async.waitFor("push registration", () -> new AppPreferences(a, "MirovioGcm").getData("gcmstatus").equals("Success"));

        tap(a, 3); // TIPS & TRICKS: opens after the 400 ms timer
        // 300 ms is short of the 400 ms timer, so the title must not have changed yet. The next
        // 300 ms brings the total to 600 ms, past it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("RECENT POSTS", a.getSupportActionBar().getTitle());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("TIPS & TRICKS", a.getSupportActionBar().getTitle());
        assertTrue(shown(a) instanceof MirovioPostList);
        assertEquals("2", shown(a).getArguments().getString("menu_id"));

        tap(a, 6); // About Us, a page
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // A page entry starts PostDetailPager instead of swapping the fragment.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PostDetailPager.class.getName(), started.getComponent().getClassName());
        assertEquals("PAGES", started.getStringExtra(BundleConstants.CATOGERY));
        assertEquals("PAGES", started.getStringExtra(BundleConstants.TYPEC));
        // The application's shared state list is what the pager reads. Its first entry is the
        // page, with id "500".
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        assertEquals("500", app.getState().get(0).get("id"));
    }

    @Test
    public void storedMenuShowsAtOnceAndIsRefreshed() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        MirovioDb db = new MirovioDb(c).open();
        // Order matters: the row goes into the temp table, the main table is dropped, and the temp
        // table is copied over it.
        db.droptableTemp();
        db.insertintomenu("ABOUT THE SHOP", "layout_about", "menupost");
        db.droptable();
        db.copy();
        db.close();
        // This flag makes MainActivity build its menu from the table instead of waiting on the
        // server.
        new AppPreferences(c, "menudb").SaveData("db_loaded", "true");

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shown from the table without the progress dialog (the refresh may already have landed)
        assertNull(a.dialog);
        assertEquals(Arrays.asList("ABOUT THE SHOP"), names(a.MenuList_Dynamic));
        // item 0 is the "layout_about" entry: About in place, titled with its name
        assertTrue(shown(a) instanceof AboutFragment);
        assertEquals("ABOUT THE SHOP", a.getSupportActionBar().getTitle());

        // The server refresh replaces the one stored entry with the six server entries.
        Async.waitFor("refresh", () -> a.menuList.size() == SERVER_MENU.size());
        assertEquals(SERVER_MENU, names(a.menuList));
        // The refresh leaves the screen already shown in place. The later rows check shows it also
        // rewrote the stored table.
        assertTrue(shown(a) instanceof AboutFragment);
        db.open();
        android.database.Cursor rows = db.listdata(c);
        assertEquals(SERVER_MENU.size(), rows.getCount());
        rows.close();
        db.close();
    }

    @Test
    public void offlineWithoutStoredMenuAlertsAndOkFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Error", shadowOf(alert).getTitle().toString());
        assertFalse(a.isFinishing());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the button queued, so the finish request has been made.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void headerInfoIconOpensAbout() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // A post list in the container means the menu has loaded.
        Async.waitFor("menu", () -> shown(a) instanceof MirovioPostList);
        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        // the header row is list position 0
        View info = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.headder_info_iv);
        info.performClick();
        // 600 ms is past the icon's timer.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(shown(a) instanceof AboutFragment);
        assertEquals("ABOUT", a.getSupportActionBar().getTitle());

        // the user leaves the app within the delay
        info.performClick();
        // The activity saves its state and stops before the timer fires. The clock then passes the
        // delay while it is stopped, and the test checks that About is still shown after it
        // resumes.
        c.pause().saveInstanceState(new Bundle()).stop();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        c.start().resume();
        assertTrue(shown(a) instanceof AboutFragment);
    }
}
