package com.mirovio.retailnews.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the post list as it stood when a post was added.
 */
public class Entry {

	public ArrayList<HashMap<String, String>> list;

	public Entry(ArrayList<HashMap<String, String>> list) {
		this.list = list;
	}
}
