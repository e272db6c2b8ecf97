/*
 * Receives both the boot broadcast and the scheduled alarm set by SetSuddenLocalPushNotification,
 * and decides whether a new post should be announced. After boot it only re-creates the alarm for
 * today. On an alarm with connectivity, it parses the config.properties asset as JSON to get
 * mirovio_end_point and, once the menu database is loaded, runs GetPostLocalNotification with
 * itself as the GetPostControl callback. Offline, it records "Failure" in the pushstatus
 * preferences, which NetworkChangeReceiver later uses to reschedule. The callback compares the
 * latest post title with the last one announced and either starts LocalAlarmService or moves the
 * alarm to tomorrow.
 */
package com.mirovio.retailnews.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirovio.retailnews.communication.GetPostLocalNotification;
import com.mirovio.retailnews.interfaces.GetPostControl;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.DataFromAssets;
import com.mirovio.retailnews.utils.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//Broadcast receiver is use to handle timer alarm
public class LocalReceiver extends BroadcastReceiver implements
		GetPostControl {
	/**
	 * Kept from onReceive so the callback methods below can still create preferences and start the
	 * service.
	 */
	Context context;
	Intent intent;

    @Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
        // Get status
		String status = NetworkUtil.getConnectivityStatusString(context);
		// AlarmManager alarms do not survive a reboot, so the alarm is set again; flag 1 targets
		// 11:00 today, which fires at once if that time has passed.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            // Call local notification handler
            new SetSuddenLocalPushNotification(context, 1);

		} else {
			// Only this exact status text counts as offline.
			if (!status.equals("Not connected to Internet")) {
				try {
					DataFromAssets dataassets = new DataFromAssets(
							"config.properties", context);
                    // Get metadata
					String output = dataassets.DataFromAsset();
					try {
						JSONObject jsonconfig = new JSONObject(output);
                        // Get the end point from the config properties
						String Dynamic_url = jsonconfig.getString("mirovio_end_point");
						if (new AppPreferences(context, "menudb").getData("db_loaded").equals("true")) {
							new GetPostLocalNotification(Dynamic_url, context, this).execute();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i("test", output);
				} catch (Exception e) {
					System.out.println(e);
				}
			} else {
				AppPreferences pushstatus = new AppPreferences(context, "pushstatus");
				pushstatus.SaveData("pushstatus", "Failure");
			}
		}
	}

    @Override
	public void GetPostControl(boolean result,
			ArrayList<HashMap<String, String>> menuList_temp, String key) {

	}

    @Override
	public void GetPostControl(boolean result, String posttitle) {
		System.out.println(result);
		if (result) {
			AppPreferences Prev_valuesave = new AppPreferences(context,
					"PreviosPostPrefrence");

			AppPreferences pushstatus = new AppPreferences(context,
					"pushstatus");
			pushstatus.SaveData("pushstatus", "success");
			// A title equal to the last announced one means no new post, so only tomorrow's alarm
			// is set.
			if (!Prev_valuesave.getData("Prev_Post").equals(posttitle)) {
				try {

					Date date = new Date();

					Prev_valuesave.SaveData("Prev_Post", posttitle);

					SimpleDateFormat postFormater = new SimpleDateFormat(
							"dd-MM-yyyy");
					String newDateStr = postFormater.format(date);
                    // start LocalAlarmService
					Intent service1 = new Intent(context, LocalAlarmService.class)
							.putExtra("key_code", 0).putExtra("date",newDateStr).putExtra("title",posttitle);
					context.startService(service1);

				} catch (Exception e) {
                    // Catch exception
					System.out.println("exception" + e);
				}

			} else {
				new SetSuddenLocalPushNotification(context, 0);
			}
		} else {
			AppPreferences pushstatus = new AppPreferences(context,
					"pushstatus");
			pushstatus.SaveData("pushstatus", "Failure");
		}
	}

}
