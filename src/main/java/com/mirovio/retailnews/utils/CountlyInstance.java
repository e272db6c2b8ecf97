/*
 * Records analytics events through the Countly SDK's shared instance. intializeSharedInstance sets
 * up the SDK once per process and keeps the context. The record methods pair each event key with
 * its segmentation fields, and onStartCountly and onStopCountly pass activity start and stop
 * through. Every method does nothing while the SDK is not initialised, for example when
 * config.properties cannot be read.
 */
package com.mirovio.retailnews.utils;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

/**
 * Records the app's events through the Countly SDK. Its server URL and app key come from the
 * "countly_server_url" and "countly_app_key" keys of config.properties.
 */
public class CountlyInstance {

	Context mContext;

	public void intializeSharedInstance(Context context) {
		mContext = context;
		// Later calls only refresh mContext, so every activity may call this before recording.
		if (Countly.sharedInstance().isInitialized()) {
			return;
		}
		try {
			JSONObject config = new JSONObject(new DataFromAssets("config.properties", context).DataFromAsset());
			// The SDK is given the application context rather than the calling activity.
			Countly.sharedInstance().init(context.getApplicationContext(),
					config.getString("countly_server_url"), config.getString("countly_app_key"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStartCountly() {
		// Needs intializeSharedInstance to have stored an Activity as the context.
		if (mContext instanceof Activity && Countly.sharedInstance().isInitialized()) {
			Countly.sharedInstance().onStart((Activity) mContext);
		}
	}

	public void onStopCountly() {
		if (Countly.sharedInstance().isInitialized()) {
			Countly.sharedInstance().onStop();
		}
	}

	public void recordEventCategory(String key, String id, String name, String menuId) {
		record(key, "category_id", id, "category_name", name, "menu_id", menuId);
	}

	public void recordEventBookMark(String key, String id, String name, String menuId) {
		// Uses the same segmentation names as recordEventCategory; only the event key passed in
		// tells them apart.
		record(key, "category_id", id, "category_name", name, "menu_id", menuId);
	}

	public void recordEventPostSelected(String key, String id, String title, String url) {
		record(key, "post_id", id, "post_title", title, "post_url", url);
	}

	public void recordCommentGalleryEvents(String key, String id, String title) {
		record(key, "post_id", id, "post_title", title);
	}

	public void recordCommentPushEvents(String key, String id, String title) {
		record(key, "post_id", id, "post_title", title);
	}

	/**
	 * namesAndValues alternates segmentation names and their values; a null value is sent as "".
	 */
	private void record(String key, String... namesAndValues) {
		if (!Countly.sharedInstance().isInitialized()) {
			return;
		}
		HashMap<String, String> segmentation = new HashMap<String, String>();
		// A trailing name without a value is dropped; ("post_id", "42", "post_title", null) gives
		// {post_id=42, post_title=""}.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			segmentation.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
		}
		// Each call counts as one occurrence of the event.
		Countly.sharedInstance().recordEvent(key, segmentation, 1);
	}
}
