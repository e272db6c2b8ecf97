/*
 * Result callback with two overloads: a success flag plus either a row list and key, or a post
 * title.
 */
package com.mirovio.retailnews.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface GetPostControl {
	public void GetPostControl(boolean result,
			ArrayList<HashMap<String, String>> menuList_temp, String key);

	public void GetPostControl(boolean result, String posttitle);
}
