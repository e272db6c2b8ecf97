/*
 * Shows the daily local post notification and keeps the alarm chain going. LocalReceiver starts it
 * with "date" and "title" extras. onStart parses today's date and the incoming one, then schedules
 * the next alarm for tomorrow through SetSuddenLocalPushNotification. It then posts a notification
 * whose tap opens PostDetailPager on the recent posts list. If any step throws, the catch
 * schedules tomorrow's alarm anyway, so one bad intent does not end the daily cycle.
 */
package com.mirovio.retailnews.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mirovio.retailnews.PostDetailPager;
import com.mirovio.retailnews.R;

import java.text.SimpleDateFormat;
import java.util.Date;

//Service that handle timer process
public class LocalAlarmService extends Service {

	private NotificationManager mManager;

	@Override
	public IBinder onBind(Intent intent) { return null;	}

	@Override
	public void onCreate() { super.onCreate();}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		try {
			// Date time formater
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

			Date date = new Date();

			System.out.println("currentdate" + dateFormat.format(date) + "incomming"+intent.getExtras().getString("date"));
			dateFormat.parse(dateFormat.format(date));
			// A missing or unreadable "date" extra throws here and skips the notification; the
			// catch still reschedules.
			dateFormat.parse(intent.getExtras().getString("date"));

			// Schedule the next local notification
			new SetSuddenLocalPushNotification(getApplicationContext(), 0);

			String Message = intent.getExtras().getString("title");

			mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent1 = new Intent(getApplicationContext(), PostDetailPager.class)
					.putExtra("id", 0)
					.putExtra("Url", "")
					.putExtra("catogery", "RECENT POSTS")
					.putExtra("notification", true)
					.putExtra("TypeC", "POSTS");

			Notification notification = new Notification(R.drawable.appicon, getResources().getString(R.string.app_name) + " Post", System.currentTimeMillis());

			intent1.addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
			// extras each time.
			PendingIntent pendingNotificationIntent = PendingIntent
					.getActivity(getApplicationContext(),
							0,
							intent1,
							PendingIntent.FLAG_UPDATE_CURRENT);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.setLatestEventInfo(getApplicationContext(),
					getResources().getString(R.string.app_name), Message,
					pendingNotificationIntent);

			// Id 0 makes each day's notification replace the previous one.
			mManager.notify(0, notification);

		} catch (Exception e) {
			// Scheduling twice is harmless: the same pending intent is used, so AlarmManager
			// replaces the earlier alarm.
			new SetSuddenLocalPushNotification(getApplicationContext(), 0);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
