/*
 * Holds a status string and a list of categories that starts empty.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class CatogeryData {

	public String status=null;
	
	public ArrayList<CatogeryDataObj> categories = new ArrayList<CatogeryDataObj>();
	
	
}
