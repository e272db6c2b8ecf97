package com.mirovio.retailnews.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckingIndex {

	/**
	 * Index of the first map whose key holds value, else -1.
	 */
	public int index(ArrayList<HashMap<String, String>> list, String value, String key) {
		for (int i = 0; i < list.size(); i++) {
			if (value != null && value.equals(list.get(i).get(key))) {
				return i;
			}
		}
		return -1;
	}
}
