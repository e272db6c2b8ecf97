package com.mirovio.retailnews.parser;

/**
 * Compile-time constants, so changing them requires a rebuild.
 */
public class AppConfig {

	// Change these parse credentials below
	public static final String PARSE_APPLICATION_ID = "12";
	public static final String PARSE_CLIENT_KEY = "12";
	public static final String PARSE_CHANNEL = "Retail";
	

	// Notification id
	public static final int NOTIFICATION_ID = 100;
}
