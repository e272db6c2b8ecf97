package com.mirovio.retailnews.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;

/**
 * Sends one analytics event: the label names what was seen, the action what kind of screen.
 */
public class GoogleAnalyticsInstance {

	public static final String TRACKING_ID = "YOUR_TRACKING_ID";

	public void SendEvent(Context context, String label, String action) {
		HashMap<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "event");
		hit.put("&ea", action);
		hit.put("&el", label);
		GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID).send(hit);
	}
}
