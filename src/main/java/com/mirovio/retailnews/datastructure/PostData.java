/*
 * Holds a status and two post lists, posts and post, both starting empty.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class PostData {
	
	public String status=null;
	
	public ArrayList<PostDataObj> posts=new ArrayList<PostDataObj>();
	
	public ArrayList<PostDataObj> post=new ArrayList<PostDataObj>();

}
