/*
 * Robolectric tests of CommentSection covering the listing of a post's comments, the checks made
 * before sending one, the server's answers, and the GetComments parser. Results arrive from
 * background work, so the tests poll with Async.waitFor and inspect the latest toast or dialog
 * through Robolectric's shadows. openComments reaches the screen through PostDetailPager's comment
 * button and its scene transition, while commentSection starts it directly with prepared extras.
 * storeUser writes the user details that sending needs.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirovio.retailnews.communication.GetComments;
import com.mirovio.retailnews.constants.BundleConstants;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ApplicationController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** Reading a post's comments in CommentSection and adding one. */
@RunWith(RobolectricTestRunner.class)
public class CommentSectionTest {

    private ApplicationController app;
    /**
     * Holds the category's posts for openComments, and in the parser test the list that
     * GetComments hands back.
     */
    private ArrayList<HashMap<String, String>> loaded;

    @Before
    public void setUp() throws Exception {
        // Every test needs StubServer running before any request is made.
        StubServer.ensureStarted();
        app = (ApplicationController) RuntimeEnvironment.getApplication();
    }

    @Test
    public void commentButtonListsThePostsCommentsOrTheNoCommentLabel() throws Exception {
        // Posts 119 and 118 must be on this page, because openComments looks them up by id.
        loaded = StubServer.categoryPosts(app, "E-COMMERCE", "3");

        CommentSection comments = openComments("119");
        ListView list = (ListView) comments.findViewById(R.id.list);
        // Comments load after the enter transition, so the test waits until both rows are present.
        Async.waitFor("comments", () -> list.getAdapter().getCount() == 2);
        // Dates appear formatted as "MMM d, yyyy", e.g. "May 3, 2024".
        assertEquals("Tom Hale|May 3, 2024|Very useful, thank you for sharing.", row(list, 0));
        assertEquals("Anna Berg|May 4, 2024|We had the same experience with photos.", row(list, 1));
        assertEquals(View.GONE, comments.findViewById(R.id.nocomment_tv).getVisibility());

        // Post 118 has no comments, so the label shows and the list stays empty.
        comments = openComments("118");
        TextView label = (TextView) comments.findViewById(R.id.nocomment_tv);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("No comments yet", label.getText().toString());
        assertEquals(0, ((ListView) comments.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void sendingWithAStoredEmailReachesTheServerAndShowsTheReviewMessage() throws Exception {
        // A stored e-mail lets the send go straight to the server.
        storeUser("tom@example.com");
        CommentSection comments = commentSection("119");
        send(comments, "Thanks for the tips");
        Async.waitFor("review message", () -> text(R.string.comment_review).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyTextDuplicateTextAndMissingEmailEachTakeTheirBranch() throws Exception {
        CommentSection comments = commentSection("101");
        // No user is stored yet, so sending shows a dialog whose OK button opens SettingPage.
        send(comments, "Hello");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SettingPage.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        storeUser("tom@example.com");
        // An empty message is refused with a toast.
        send(comments, "");
        assertEquals(text(R.string.comment_fieldmsg), ShadowToast.getTextOfLatestToast());
        // The first "Hello" above was stopped by the dialog, so this one is not a duplicate and
        // starts sending.
        send(comments, "Hello");
        assertEquals(text(R.string.comment_sending), ShadowToast.getTextOfLatestToast());
        EditText txt = (EditText) comments.findViewById(R.id.txt);
        // Sending the same text again is refused as a duplicate.
        txt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(text(R.string.duplicateComment), ShadowToast.getTextOfLatestToast());
        // The first "Hello" still completes, ending with the review message.
        Async.waitFor("review message", () -> text(R.string.comment_review).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedCommentShowsTheFailureAndMayBeSentAgain() throws Exception {
        storeUser("tom@example.com");
        // The server refuses comments for post 999.
        CommentSection comments = commentSection("999");
        send(comments, "Lost comment");
        Async.waitFor("failure message", () -> text(R.string.comment_faild).equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the same text is not treated as a duplicate.
        send(comments, "Lost comment");
        assertEquals(text(R.string.comment_sending), ShadowToast.getTextOfLatestToast());
        // Four toasts in all: sending, failure, sending, failure.
        Async.waitFor("second failure", () -> ShadowToast.shownToastCount() == 4);
        assertEquals(text(R.string.comment_faild), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getCommentsKeepsTheEntriesBeforeAMalformedOne() throws Exception {
        // The second entry has no "content", so parsing stops there and the third is never read.
        String json = "[{\"name\":\"Tom Hale\",\"date\":\"2024-03-01 12:40:00\",\"content\":\"Great news\"},"
                + "{\"name\":\"No content\",\"date\":\"2024-03-02 08:05:00\"},"
                + "{\"name\":\"Mia Clarke\",\"date\":\"2024-03-03 09:00:00\",\"content\":\"Never read\"}]";
        new GetComments(json, result -> loaded = result).execute();
        Async.waitFor("parsed comments", () -> loaded != null);
        // Only the entry before the malformed one is kept, with its "content" stored under
        // "comment" and its date reformatted.
        assertEquals(1, loaded.size());
        assertEquals("Tom Hale", loaded.get(0).get("name"));
        assertEquals("Mar 1, 2024", loaded.get(0).get("date"));
        assertEquals("Great news", loaded.get(0).get("comment"));
    }

    /**
     * Opens PostDetailPager on the loaded category at the given post, taps its comment button and
     * starts CommentSection with the intent and scene-transition options the tap produced, then
     * lets the window's enter transition run to its end (which fills the list).
     */
    private CommentSection openComments(String postId) throws Exception {
        int position = 0;
        // Walks the loaded list to the post's index; an id not in the list runs past the end and
        // throws.
        while (!postId.equals(loaded.get(position).get("id"))) {
            position++;
        }
        // Set before the pager is built, so it opens on this list at the found position.
        app.setState(loaded);
        Intent open = new Intent(app, PostDetailPager.class).putExtra(BundleConstants.POSITION, position)
                .putExtra(BundleConstants.CATOGERY, "E-COMMERCE").putExtra(BundleConstants.TYPEC, "POSTS");
        PostDetailPager pager = Robolectric.buildActivity(PostDetailPager.class, open).setup().get();
        pager.findViewById(R.id.comment_btn).performClick();
        // The comment button starts CommentSection for a result, and that start carries the
        // transition options.
        ShadowActivity.IntentForResult started = shadowOf(pager).getNextStartedActivityForResult();
        ActivityController<CommentSection> controller =
                Robolectric.buildActivity(CommentSection.class, started.intent, started.options);
        // Robolectric reads only the launch display from the options; ActivityThread also hands
        // their scene-transition info to the activity, which makes its start run the enter transition.
        ReflectionHelpers.setField(controller.get(), "mSceneTransitionInfo", ReflectionHelpers.callInstanceMethod(
                ActivityOptions.fromBundle(started.options), "getSceneTransitionInfo"));
        // setup() runs create, start and resume; with the transition info set, start begins the
        // enter transition.
        CommentSection comments = controller.setup().get();
        ListView list = (ListView) comments.findViewById(R.id.list);
        // The exit and enter coordinators each wait for their window's next pre-draw, asked for by
        // invalidate(); Robolectric never draws a window, so invalidate() schedules no traversal:
        // a layout request on each window gives one.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            // Up to 100 rounds of 50 ms of looper time, about five seconds, stopping as soon as
            // the list has its adapter.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            comments.getWindow().getDecorView().requestLayout();
            pager.getWindow().getDecorView().requestLayout();
        }
        // An adapter on the list shows that the enter transition finished and the comments were
        // requested.
        assertNotNull("enter transition ended", list.getAdapter());
        return comments;
    }

    private CommentSection commentSection(String postId) {
        // Starts CommentSection directly, without the pager or a transition, with the post id and
        // a name built from it.
        Intent intent = new Intent(app, CommentSection.class).putExtra("com.mirovio.data", "Nocomment")
                .putExtra("com.mirovio.PostId", postId).putExtra("com.mirovio.PostName", "Post " + postId);
        return Robolectric.buildActivity(CommentSection.class, intent).setup().get();
    }

    private void storeUser(String email) {
        // This is the same store SettingPage writes, so sending finds a name and an e-mail.
        AppPreferences user = new AppPreferences(app, "UserPreference");
        user.SaveData("UserName", "Tom Hale");
        user.SaveData("UserEmail", email);
    }

    /** Types the text and taps the send control next to the field. */
    private static void send(CommentSection comments, String message) {
        EditText txt = (EditText) comments.findViewById(R.id.txt);
        // Robolectric's getCurrentFocus() gives only what the test sets, not the window's focus.
        shadowOf(comments).setCurrentFocus(txt);
        txt.setText(message);
        ((ViewGroup) txt.getParent()).getChildAt(1).performClick();
    }

    private static String row(ListView list, int i) {
        // A fresh row is inflated for each index, so row recycling plays no part.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.comment_name)).getText() + "|"
                + ((TextView) row.findViewById(R.id.comment_date)).getText() + "|"
                + ((TextView) row.findViewById(R.id.comment_text)).getText();
    }

    private String text(int id) {
        // Resolves the message through the app, so comparisons match whatever the resources say.
        return app.getString(id);
    }
}
