package com.mirovio.retailnews.utils;

import android.content.Context;

public class NetworkUtil {

	/**
	 * Receivers compare against the offline text, so it must stay exactly as written.
	 */
	public static String getConnectivityStatusString(Context context) {
		if (new ConnectionDetector(context).isConnectingToInternet()) {
			return "Connected to Internet";
		}
		return "Not connected to Internet";
	}
}
