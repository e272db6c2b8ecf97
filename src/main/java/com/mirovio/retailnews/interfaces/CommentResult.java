/*
 * One callback that delivers a list of string-to-string row maps.
 */
package com.mirovio.retailnews.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface CommentResult {
	void commentResult(ArrayList<HashMap<String, String>> results);

}
