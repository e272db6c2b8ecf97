/*
 * Bundles a boolean result with two lists of string-to-string maps. The constructor keeps the
 * caller's list objects rather than copies, so later changes to those lists show here.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCatogeryInfo {
	
	public ArrayList<HashMap<String, String>> menuList_temp;
	
	public ArrayList<HashMap<String, String>> mPagedata;
	public boolean result;
	
	
	public GetCatogeryInfo(boolean result,ArrayList<HashMap<String, String>> menuList_temp,ArrayList<HashMap<String, String>> mPagedata) {
		this.menuList_temp = menuList_temp;
		this.mPagedata = mPagedata;
		this.result = result;
	}
}
