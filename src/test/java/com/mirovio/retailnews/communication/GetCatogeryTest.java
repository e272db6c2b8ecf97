/*
 * Checks how GetCatogery behaves when no server answers. It points the task at a port where
 * nothing listens and records what the Menucontrol callback reports. With a non-empty cached menu,
 * the cache is handed back and db_loaded becomes "true". With an empty one, an empty menu comes
 * back and db_loaded becomes "false".
 */
package com.mirovio.retailnews.communication;

import static org.junit.Assert.*;

import android.content.Context;

import com.mirovio.retailnews.Async;
import com.mirovio.retailnews.interfaces.Menucontrol;
import com.mirovio.retailnews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GetCatogeryTest {

    /**
     * Copy of the menu the callback reported.
     */
    ArrayList<HashMap<String, String>> result;
    /**
     * Stays null until the callback runs, which is what the wait checks.
     */
    Boolean loaded;

    /** Runs GetCatogery against a port where nothing answers, with the given cached menu. */
    void runWithoutServer(ArrayList<HashMap<String, String>> cached, AppPreferences prefs) throws Exception {
        // Cleared first so a second run cannot pass on the previous run's result.
        loaded = null;
        Context c = RuntimeEnvironment.getApplication();
        Menucontrol control = new Menucontrol() {
            public void Menuinfo() {
            }

            public void Menuinfo(boolean ok, ArrayList<HashMap<String, String>> menu,
                                 ArrayList<HashMap<String, String>> pages) {
                loaded = ok;
                result = new ArrayList<>(menu);
            }
        };
        // Port 1 refuses the connection, so the fetch always fails.
        new GetCatogery("http://127.0.0.1:1", c, control, prefs, cached,
                new ArrayList<HashMap<String, String>>()).execute();
        Async.waitFor("menu result", () -> loaded != null);
    }

    @Test
    public void noServerAnswerFallsBackToCachedMenu() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication(), "menudb");
        ArrayList<HashMap<String, String>> cached = new ArrayList<>();
        HashMap<String, String> recent = new HashMap<>();
        recent.put("menuid", "recent");
        recent.put("menuname", "RECENT POSTS");
        cached.add(recent);

        runWithoutServer(cached, prefs);
        // A failed fetch reports false but still hands back the cached menu unchanged.
        assertFalse(loaded);
        assertEquals(cached, result);
        assertEquals("true", prefs.getData("db_loaded"));

        // The same preferences are reused, so db_loaded must flip back from "true" to "false".
        runWithoutServer(new ArrayList<HashMap<String, String>>(), prefs);
        assertFalse(loaded);
        assertTrue(result.isEmpty());
        assertEquals("false", prefs.getData("db_loaded"));
    }
}
