/*
 * Tests GetPost's paging against the local server for category "1", named "STORE NEWS". The next
 * page to fetch is kept under the category id in Mirovio_Page. Each success adds new posts to the
 * held list, moves the counter forward and saves the list under the category name. Posts already
 * held are skipped. On failure the counter goes back to 1 only when nothing is held; otherwise the
 * held list is reported as is.
 */
package com.mirovio.retailnews.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mirovio.retailnews.Async;
import com.mirovio.retailnews.StubServer;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.InternalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GetPostTest {

    private static final String END = "http://localhost:" + StubServer.PORT;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Page counters are keyed by category id, here "1".
     */
    private final AppPreferences pages = new AppPreferences(app, "Mirovio_Page");
    private Boolean result;
    /**
     * A copy of the list the last callback reported.
     */
    private ArrayList<HashMap<String, String>> reported;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void countsPagesAndDropsPostsAlreadyHeld() throws Exception {
        ArrayList<HashMap<String, String>> held = new ArrayList<>();
        // The first fetch fills the empty list with page 1's 10 posts and leaves 2 as the next
        // page.
        fetch(END, held);
        assertTrue(result);
        assertEquals(10, held.size());
        assertEquals(2, pages.getIntData("1"));
        // Page 2 adds 4 posts to the same held list, 10 + 4 = 14, and moves the counter to 3.
        fetch(END, held);
        assertEquals(14, reported.size());
        assertEquals(3, pages.getIntData("1"));
        // Page 2 again, as when new posts shift the pages: its posts are held already.
        pages.SaveIntData("1", 2);
        // Refetching page 2 adds none of its 4 posts again; the saved file still holds 14.
        fetch(END, held);
        assertEquals(14, held.size());
        assertEquals(14, ((ArrayList<?>) InternalStorage.readObject(app, "STORE NEWS")).size());
    }

    @Test
    public void failedFetchResetsPageOnlyWhenNothingIsHeld() throws Exception {
        String bad = END + "/images"; // answers 404 text, no {"status"
        // Nothing is held, so the failed fetch resets the counter from 5 to 1.
        pages.SaveIntData("1", 5);
        fetch(bad, new ArrayList<>());
        assertFalse(result);
        assertEquals(1, pages.getIntData("1"));

        ArrayList<HashMap<String, String>> held = new ArrayList<>();
        held.add(new HashMap<>());
        // With one post held, the same failure keeps the counter at 5 and reports the held list of
        // 1.
        pages.SaveIntData("1", 5);
        fetch(bad, held);
        assertEquals(5, pages.getIntData("1"));
        assertEquals(1, reported.size());

        // A refused connection also ends in a false result.
        fetch("http://127.0.0.1:1", new ArrayList<>()); // nothing listens there
        assertFalse(result);
    }

    /**
     * The counter file is shared, so each fetch continues from what the previous one stored; the
     * constructor starts the request.
     */
    private void fetch(String endPoint, ArrayList<HashMap<String, String>> held) throws Exception {
        result = null;
        new GetPost(endPoint, app, new GetPostControl() {
            @Override
            public void GetPostControl(boolean ok, ArrayList<HashMap<String, String>> list, String title) {
                reported = new ArrayList<>(list);
                result = ok;
            }

            @Override
            public void GetPostControl(boolean ok, String title) {
            }
        }, "STORE NEWS", "1", held, pages, false);
        Async.waitFor("GetPost", () -> result != null);
    }
}
