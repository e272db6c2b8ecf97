/*
 * One category entry; id defaults to 0 and every text field to null.
 */
package com.mirovio.retailnews.datastructure;

public class CatogeryDataObj {

	
	public int id=0;
	public String slug=null;
	public String title=null;
	public String description=null;
	public String post_count=null;
	public String parent=null;
	
}
