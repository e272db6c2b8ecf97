package com.mirovio.retailnews.utils;

import android.os.StrictMode;

/**
 * Lets the calling thread use the network: building one permits all on the current thread.
 */
public class DDStrictMode {

	public DDStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
}
