/*
 * Drives the search screen end to end against the local server started in setUp. The first test
 * reaches SearchPosts from the main menu, searches "retail", and scrolls to the last row to load
 * more. It then opens a post and checks the list handed to PostDetailPager. The paging state is
 * the next-page number stored under ConstantValues.SearchCatogry in the Mirovio_Page preferences,
 * which each fetch moves forward. The second test checks the empty-key toast, a new key replacing
 * the old rows, a key whose three rows ask for only one further page, and a miss that empties the
 * list.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPostsTest {

    /**
     * The application object doubles as the ApplicationController whose shared state the pager
     * reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test needs the server answering before an activity fires its first request.
        StubServer.ensureStarted();
    }

    @Test
    public void searchActionListsResultsLoadsMoreAndOpensPost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the menu click only records the intent, so the search activity is
        // built from it by hand below.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchPosts search = Robolectric.buildActivity(SearchPosts.class, intent).setup().get();
        AppPreferences pages = new AppPreferences(app, ConstantValues.Mirovio_Page);
        ListView list = search(search, "retail");
        // After page 1 the stored counter is 2: it holds the page to ask for next, not the last
        // one loaded.
        Async.waitFor("page 1", () -> list.getCount() == 10);
        assertEquals(2, pages.getIntData(ConstantValues.SearchCatogry));
        // Selecting the last row is what makes the list ask for the next page; two more rows
        // arrive.
        list.setSelection(9);
        Async.waitFor("page 2", () -> list.getCount() == 12);
        list.setSelection(11); // page 3 has nothing: the 12 stay
        // The counter reaching 4 shows page 3 was asked for even though it added no rows.
        Async.waitFor("page 3", () -> pages.getIntData(ConstantValues.SearchCatogry) >= 4);
        assertEquals(12, list.getCount());

        // Clicking row 11, the last one, must carry that index as the pager's start position.
        list.performItemClick(null, 11, 11);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PostDetailPager.class.getName(), started.getComponent().getClassName());
        assertEquals(11, started.getIntExtra("position", -1));
        // The pager gets all 12 rows through the application state, not only the clicked one.
        assertEquals(12, ((ApplicationController) app).getState().size());
    }

    @Test
    public void newKeyListsOnlyItsPostsAndMissesAreSaid() throws Exception {
        // Built without an intent: the screen must also work when opened directly.
        SearchPosts search = Robolectric.buildActivity(SearchPosts.class).setup().get();
        ListView list = search(search, "");
        // An empty key sends no request and only shows this toast.
        assertEquals("Type a word to search", ShadowToast.getTextOfLatestToast());
        search(search, "retail");
        Async.waitFor("retail", () -> list.getCount() == 10);
        // A new key replaces the ten "retail" rows rather than adding to them.
        search(search, "loyalty");
        Async.waitFor("loyalty", () -> list.getCount() == 3);
        // All three rows are in view: page 2 is asked once (saving page 3), then no more.
        AppPreferences pages = new AppPreferences(app, ConstantValues.Mirovio_Page);
        Async.waitFor("page 2 tried", () -> pages.getIntData(ConstantValues.SearchCatogry) == 3);
        // The pause and looper run give any further page request time to happen, so the unchanged
        // counter below proves none did.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pages.getIntData(ConstantValues.SearchCatogry));
        // Rows keep the server's order: id 121 first, 105 last.
        assertEquals("121", search.searchList.get(0).get("id"));
        assertEquals("105", search.searchList.get(2).get("id"));
        search(search, "zebracrossing");
        // A key with no match shows this toast and clears the earlier rows.
        Async.waitFor("no result", () -> "No posts found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }

    /**
     * Types the key and fires the keyboard's search action on the same field; each call returns
     * the same list view.
     */
    private static ListView search(SearchPosts search, String key) {
        EditText field = (EditText) search.findViewById(R.id.search_edt);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) search.findViewById(R.id.search_list);
    }
}
