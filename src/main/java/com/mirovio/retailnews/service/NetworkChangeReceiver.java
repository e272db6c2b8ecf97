/*
 * On a connectivity change with internet available, restarts the local notification chain if it
 * looks stalled. It measures how many days the stored NextPushDate lies from today. It marks the
 * push status "Idle" when that date has passed or is more than three days away. A status of
 * "Failure", empty or "Idle" then sets an alarm for 11:00 today through
 * SetSuddenLocalPushNotification.
 */
package com.mirovio.retailnews.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

//Broadcast receiver is use to check is any things missed during no data connection
public class NetworkChangeReceiver extends BroadcastReceiver {

	Context context;

    @Override
	public void onReceive(final Context context, final Intent intent) {

		this.context = context;

        // Get status
		String status = NetworkUtil.getConnectivityStatusString(context);

        // If internet is available
		if (!status.equals("Not connected to Internet")) {
			AppPreferences pushstatus = new AppPreferences(context,
					"pushstatus");
			try {
				// Stays 0 when no NextPushDate is stored, which leaves the status untouched.
				long diffInHours=0;
				if(pushstatus.getData("NextPushDate").length()>3){
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"dd-MM-yyyy");

					// get current date
					Date currentdate = new Date();

					String mNextDate = pushstatus.getData("NextPushDate");
					String mcurrentDate = postFormater.format(currentdate);
					Date d1 = null,d2 = null;
					try {
						d1  = postFormater.parse(mNextDate);
						d2  = postFormater.parse(mcurrentDate);
					} catch (ParseException e) {
						// After a parse failure d1 is null, the subtraction below throws, and the
						// empty outer catch skips the status reset.
						e.printStackTrace();
					}
					//in milliseconds
					long diff = d1.getTime() - d2.getTime();
					// Whole days, despite the name: a stored date two days before today gives -2
					// and resets the status to Idle.
					diffInHours =TimeUnit.MILLISECONDS.toDays(diff);
					System.out.println( diffInHours );
				}
				if(diffInHours<0||diffInHours>3){
					System.out.println("backto ideal");
					pushstatus.SaveData("pushstatus", "Idle");
				}

			} catch (Exception e) {
			}
			System.out.println(pushstatus.getData("pushstatus"));
            // If push notification status is failure, empty or idle
			if (pushstatus.getData("pushstatus").equals("Failure") || pushstatus.getData("pushstatus").equals("") || pushstatus.getData("pushstatus").equals("Idle")) {
				pushstatus.SaveData("pushstatus", "Idle");
				new SetSuddenLocalPushNotification(context, 1);
			}
		}
	}

}
