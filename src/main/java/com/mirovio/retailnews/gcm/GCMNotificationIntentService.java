/*
 * Turns incoming GCM broadcasts, handed over by GcmBroadcastReceiver, into a status-bar
 * notification on the IntentService worker thread. onHandleIntent classifies the intent with
 * GoogleCloudMessaging and passes a display text and a post id to sendNotification.
 * sendNotification builds a notification whose tap opens PushPostDetails with those two values as
 * extras. The receiver's wakeful intent is completed after every intent, whether handling
 * succeeded or threw.
 */
package com.mirovio.retailnews.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mirovio.retailnews.PushPostDetails;
import com.mirovio.retailnews.R;

public class GCMNotificationIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static final String TAG = "GCMNotificationIntentService";
	String mPostId = null;

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// Classifies the intent as send error, deleted messages or a normal message; any other
			// type falls through and shows nothing.
			String messageType = gcm.getMessageType(intent);
			// An intent with no extras produces no notification; only the wake lock is released.
			if (!extras.isEmpty()) {
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
						.equals(messageType)) {
					sendNotification("Send error: " + extras.toString(), "");
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
						.equals(messageType)) {
					sendNotification(
							"Deleted messages on server: " + extras.toString(),
							"");
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
						.equals(messageType)) {
					// A data message without post_id throws here, and the catch below only logs
					// it, so nothing is shown.
					mPostId = extras.get("post_id").toString();
					sendNotification("" + extras.get("message"),
							mPostId);
					Log.i(TAG, "Receivedid: " + extras.get("post_id"));
					Log.i(TAG, "Receivedmessage: " + extras.get("message"));
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "error", e);
		} finally {
			// Runs for every intent, so the receiver's wake lock is always released.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * For send-error and deleted messages, mId is empty, so PushPostDetails receives an empty
	 * "message" (its post id).
	 */
	private void sendNotification(String msg, String mId) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Note the key use: "message" carries the post id and "title" carries the visible text.
		Intent notificationIntent = new Intent(this, PushPostDetails.class);
		Log.d(TAG, "Preparing to send notification...66--: " + mId);
		notificationIntent.putExtra("message", mId);
		notificationIntent.putExtra("title", msg);
		
		// Masking to the low 28 bits keeps the value non-negative after the cast to int.
		int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
		// A request code of its own per push, so an earlier unopened notification's pending intent
		// (and its extras) is not reused; FLAG_ONE_SHOT: it can be sent once only.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.appicon)
				.setContentTitle("Mirovio").setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		// The fixed id 1 means each new push replaces the notification already shown instead of
		// adding another.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

		Log.d(TAG, "Notification sent successfully.");
	}
}
