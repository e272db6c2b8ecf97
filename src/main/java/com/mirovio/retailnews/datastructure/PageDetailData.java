/*
 * Holds a status and a list of pages, each stored as PostDetailDataObj.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class PageDetailData {

	public String status=null;
	
	public ArrayList<PostDetailDataObj> pages = new ArrayList<PostDetailDataObj>();
	
	
}
