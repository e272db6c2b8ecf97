/*
 * Holds a status and a list of detailed posts under the name post, starting empty.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class PostDetailData {

	public String status=null;
	
	public ArrayList<PostDetailDataObj> post = new ArrayList<PostDetailDataObj>();
	
	
}
