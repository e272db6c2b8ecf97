package com.mirovio.retailnews.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the API's "yyyy-MM-dd HH:mm:ss" dates into a short readable form, e.g. "Mar 5, 2015".
 */
public class TimeFormater {

	public String time(String date) {
		try {
			return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
		} catch (ParseException | NullPointerException e) {
			// A date that cannot be read is shown as it came.
			return date == null ? "" : date;
		}
	}
}
