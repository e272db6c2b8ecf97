/*
 * Robolectric tests of the push path. A GCM RECEIVE broadcast reaches the app's receiver, which
 * starts GCMNotificationIntentService. The test then runs that service itself and reads the
 * notification it posted. That notification's intent opens PushPostDetails, which loads the post
 * from the stub server. Other tests check a message with no post id, an unknown post, RegisterGcm
 * storing its status in the "MirovioGcm" preferences, and the text CustumPushMessage shows.
 */
package com.mirovio.retailnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirovio.retailnews.communication.RegisterGcm;
import com.mirovio.retailnews.gcm.GCMNotificationIntentService;
import com.mirovio.retailnews.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // The shadow of this manager records every posted notification for the assertions.
        notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    private static Intent gcmMessage() {
        // The package limits delivery to this app's receivers. The "message" text becomes the
        // notification's title extra.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("com.mirovio.retailnews")
                .putExtra("message", "Small shops online");
    }

    /** Runs GCMNotificationIntentService on the intent GcmBroadcastReceiver started it with. */
    private void deliver(Intent message) {
        // The receiver runs when the looper idles. Robolectric only records the service start, so
        // the service is built from that recorded intent and handleIntent is called directly.
        app.sendOrderedBroadcast(message, null);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
    }

    @Test
    public void gcmMessageOpensPushPostDetailsWithThePost() throws Exception {
        // The post id travels in "post_id" and ends up as the opening intent's "message" extra.
        deliver(gcmMessage().putExtra("post_id", "119"));
        // a second push before the first is opened: the notification opens the second post
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        deliver(gcmMessage().putExtra("post_id", "114"));
        // The first recorded notification opens post 114, the later push.
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushPostDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("114", open.getStringExtra("message"));
        assertEquals("Small shops online", open.getStringExtra("title"));

        PushPostDetails screen = Robolectric.buildActivity(PushPostDetails.class, open).setup().get();
        View progress = screen.findViewById(R.id.push_progress);
        // The progress view is hidden only once the post has been fetched and shown.
        Async.waitFor("the post", () -> progress.getVisibility() == View.GONE);
        String html = shadowOf((WebView) screen.findViewById(R.id.postcontent)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Weekend market moves indoors for winter"));
        assertTrue(html, html.contains("<p>Watch the short tour of the hall below.</p>"));
        // both iframes with the protocol-relative src get https once
        assertTrue(html, html.contains("<iframe src=\"https://video.newsapp.example/embed/market-hall-tour\" width=\"560\" height=\"315\"></iframe>"));
        // Neither a protocol-relative src nor a doubled scheme may remain in the HTML.
        assertFalse(html, html.contains("src=\"//") || html.contains("https:https:"));
    }

    @Test
    public void messageWithoutPostIdPostsNoNotification() {
        deliver(gcmMessage());
        // Without a post_id the service posts nothing.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void unknownPostShowsSomethingWentWrong() throws Exception {
        // Post 999 is not on the stub server, so the screen shows the failure toast and its
        // progress view stays visible.
        Intent open = new Intent(app, PushPostDetails.class).putExtra("message", "999").putExtra("title", "Gone");
        PushPostDetails screen = Robolectric.buildActivity(PushPostDetails.class, open).setup().get();
        Async.waitFor("the failure toast", () -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.push_progress).getVisibility());
    }

    @Test
    public void registrationStoresSuccessOnlyWhenThePushServerAccepts() throws Exception {
        AppPreferences gcm = new AppPreferences(app, "MirovioGcm");
        // get() blocks until the background work is done, and idling then runs the task's
        // main-thread completion. An empty device id must not store "Success".
        new RegisterGcm(app, "").execute().get(); // the push server answers "error"
        ShadowLooper.idleMainLooper();
        assertNotEquals("Success", gcm.getData("gcmstatus"));

        // A real device id is accepted, and the status is polled until it is stored.
        new RegisterGcm(app, "device-w5-test").execute();
        Async.waitFor("registration", () -> "Success".equals(gcm.getData("gcmstatus")));
    }

    @Test
    public void custumPushMessageShowsLinkAndTitle() {
        Intent intent = new Intent(app, CustumPushMessage.class)
                .putExtra("message", "http://localhost:18089/deals/").putExtra("title", "Weekend deals");
        CustumPushMessage screen = Robolectric.buildActivity(CustumPushMessage.class, intent).setup().get();
        // The link is shown after the fixed prefix "Check this out:", and the title extra fills
        // the title view.
        assertEquals("Check this out:http://localhost:18089/deals/",
                ((TextView) screen.findViewById(R.id.messagetxt)).getText().toString());
        assertEquals("Weekend deals", ((TextView) screen.findViewById(R.id.titletxt)).getText().toString());
    }
}
