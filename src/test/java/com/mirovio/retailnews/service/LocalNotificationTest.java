/*
 * Tests the daily local notification chain. An RTC alarm at 11:00 fires LocalReceiver, which
 * fetches recent posts when online. The receiver saves them under "RECENT POSTS" and starts
 * LocalAlarmService only when the newest title differs from the one stored as Prev_Post. The
 * service posts a notification that opens PostDetailPager on those posts and sets the next day's
 * alarm. State lives in the "pushstatus" preferences: the status and NextPushDate, in dd-MM-yyyy
 * form. Reconnecting and booting reschedule for today, while a network change leaves an up-to-date
 * schedule alone. alarmAt consumes one scheduled alarm per call and checks it against the expected
 * day.
 */
package com.mirovio.retailnews.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.mirovio.retailnews.Async;
import com.mirovio.retailnews.PostDetailPager;
import com.mirovio.retailnews.R;
import com.mirovio.retailnews.StubServer;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.InternalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    /**
     * The title the server lists first, so it becomes the newest stored post.
     */
    private static final String NEWEST = "Packaging makers switch to recycled card";
    private Application app;
    private AppPreferences push;
    /**
     * Shadow of the alarm service, used to read the alarms the code sets.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        push = new AppPreferences(app, "pushstatus");
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Today moved by whole days, keeping the current time of day.
     */
    private static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return c;
    }

    /**
     * The same pattern the code stores in NextPushDate; for example, tomorrow might give
     * "03-01-2026".
     */
    private static String date(int fromToday) {
        return new SimpleDateFormat("dd-MM-yyyy").format(day(fromToday).getTime());
    }

    /** Takes the pending alarm: RTC, 11:00:00 of that day, for LocalReceiver; gives its intent. */
    private Intent alarmAt(int fromToday) {
        // Each call takes one alarm, so two calls in a row need two scheduling steps.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = day(fromToday);
        at.set(Calendar.HOUR_OF_DAY, 11);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        assertEquals(AlarmManager.RTC, alarm.getType());
        // Compared in whole seconds, so leftover milliseconds from Calendar.getInstance cannot
        // break it; 11:00:00.345 and 11:00:00.000 both give the same second.
        assertEquals(at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The intent saved in the alarm's PendingIntent, which is what the receiver will get.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(date(fromToday), push.getData("NextPushDate"));
        return intent;
    }

    @Test
    public void dailyAlarmAnnouncesTheNewestPostAndOpensRecentPosts() throws Exception {
        StubServer.ensureStarted();
        // With 0 as its second argument, it schedules tomorrow's 11:00 alarm.
        new SetSuddenLocalPushNotification(app, 0);
        Intent alarm = alarmAt(1);

        // The menu is marked as loaded before the receiver runs.
        new AppPreferences(app, "menudb").SaveData("db_loaded", "true");
        new LocalReceiver().onReceive(app, alarm);
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the started service intent for the asserts below.
        Async.waitFor("LocalAlarmService", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(NEWEST, started[0].getStringExtra("title"));
        List<HashMap<String, String>> stored = (List<HashMap<String, String>>) InternalStorage.readObject(app, "RECENT POSTS");
        assertEquals(10, stored.size());
        assertEquals(NEWEST, stored.get(0).get("title"));

        // Running the service posts notification 0, whose content intent is read next.
        Robolectric.buildService(LocalAlarmService.class, started[0]).create().startCommand(0, 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PostDetailPager.class.getName(), open.getComponent().getClassName());
        assertEquals("RECENT POSTS", open.getStringExtra("catogery"));
        assertTrue(open.getBooleanExtra("notification", false));
        assertEquals("POSTS", open.getStringExtra("TypeC"));
        // The service also scheduled the following day's alarm.
        alarmAt(1);

        // The pager opened from the notification pages through the 10 stored recent posts.
        PostDetailPager pager = Robolectric.buildActivity(PostDetailPager.class, open).setup().get();
        assertEquals(10, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void sameTitleOfflineOnlineAndBoot() throws Exception {
        StubServer.ensureStarted();
        new AppPreferences(app, "menudb").SaveData("db_loaded", "true");
        // The stored previous title already matches the newest, so the fetch succeeds but no
        // service starts.
        new AppPreferences(app, "PreviosPostPrefrence").SaveData("Prev_Post", NEWEST);
        // Built by hand with today's date, as the alarm would carry it.
        Intent alarm = new Intent(app, LocalReceiver.class).putExtra("date", date(0));
        new LocalReceiver().onReceive(app, alarm);
        Async.waitFor("the fetch", () -> "success".equals(push.getData("pushstatus")));
        assertNull(shadowOf(app).getNextStartedService());
        // Even with no notification, tomorrow's alarm is set.
        alarmAt(1);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the receiver fails at once, with no fetch.
        shadowOf(cm).setActiveNetworkInfo(null);
        new LocalReceiver().onReceive(app, alarm);
        assertEquals("Failure", push.getData("pushstatus"));

        // The connectivity broadcast after reconnecting sets the status to Idle and schedules
        // today's alarm.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("Idle", push.getData("pushstatus"));
        alarmAt(0);

        // A boot broadcast also schedules today's 11:00 alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        alarmAt(0);
    }

    @Test
    public void networkChangeReschedulesOnlyAStaleDate() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        push.SaveData("pushstatus", "success");
        // A successful run with tomorrow already scheduled is up to date, so a network change
        // leaves the status as it is and sets no alarm.
        push.SaveData("NextPushDate", date(1));
        new NetworkChangeReceiver().onReceive(app, change);
        assertEquals("success", push.getData("pushstatus"));
        assertNull(alarms.getNextScheduledAlarm());

        for (int stale : new int[] {-2, 5}) { // not -1 and 4: across a clock change those count as 0 and 3 days
            push.SaveData("pushstatus", "success");
            // A past date or one far ahead counts as stale: status goes to Idle and today's alarm
            // is set.
            push.SaveData("NextPushDate", date(stale));
            new NetworkChangeReceiver().onReceive(app, change);
            assertEquals("Idle", push.getData("pushstatus"));
            alarmAt(0);
        }
    }
}
