/*
 * One comment's url, name, date and content as strings, all null by default.
 */
package com.mirovio.retailnews.datastructure;

public class PostDataCommentObj {
	public String url=null;
	public String name=null;
	public String date=null;
	public String content=null;
}
