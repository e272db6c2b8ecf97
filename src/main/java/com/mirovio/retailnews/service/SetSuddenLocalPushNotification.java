/*
 * Schedules one alarm that broadcasts to LocalReceiver at 11:00 on a chosen day, and records that
 * day as NextPushDate in the pushstatus preferences. Constructing the object schedules
 * immediately; flag 0 picks tomorrow and any other value picks today.
 */
package com.mirovio.retailnews.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mirovio.retailnews.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//Schedules the local notification alarm (network change, no data, boot complete)
public class SetSuddenLocalPushNotification {

	Context context;
	int flag;


	public SetSuddenLocalPushNotification(Context context, int flag){
		this.context = context;
		this.flag = flag;

		//Create new local notification alarm
		newlocal_notification_shedule();

	}

	public void newlocal_notification_shedule() {
		Date date = new Date();
		Date nextday = date;

		Calendar c = Calendar.getInstance();
		if (flag == 0){

            // Move the notification to the next day
			c.setTime(date);
			c.add(Calendar.DATE, 1);
			nextday = c.getTime();

		}
		SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");
		String newDateStr = postFormater.format(nextday);
		System.out.println("new date" + newDateStr);

		AppPreferences pushstatus = new AppPreferences(context, "pushstatus");
		pushstatus.SaveData("NextPushDate", newDateStr);

		String Datesplit[] = newDateStr.split("-");

		// The saved dd-MM-yyyy string is split back into day, month and year; Calendar months
		// start at 0, so a month of 03 becomes 2.
		int mArrangeddate = Integer.parseInt(Datesplit[1]) - 1;
		c.set(Calendar.MONTH, mArrangeddate);
        // Year change
		c.set(Calendar.YEAR, Integer.parseInt(Datesplit[2]));
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(Datesplit[0]));
		// Seconds are cleared, but milliseconds keep the current time's value.
		c.set(Calendar.HOUR_OF_DAY,11 );
		c.set(Calendar.MINUTE, 0);
        // Set second
		c.set(Calendar.SECOND, 0);

		// Schedule notification as per alarm intence

		// Retrive the Intent
		Intent myIntent = new Intent(context, LocalReceiver.class).putExtra(
				"key_code", 0).putExtra("date", newDateStr);
		// Request code 0 with FLAG_UPDATE_CURRENT gives every call the same pending intent, so the
		// new alarm replaces any earlier one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake a sleeping device; the broadcast arrives when the device next wakes.
		alarmManager.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
	}
}
