/*
 * One post: its text fields as strings, plus attachments, comments and author, all created empty
 * so they are non-null unless replaced.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class PostDataObj {
	
	public String id=null;
	public String content=null;
	public String title=null;
	public String date=null;
	public String modified=null;
	public String url=null;
	public String excerpt=null;
	public String slug=null;
	
	
	 
	 /**
	  * Uses the detail attachment type, whose images field is a list, unlike the single object in
	  * PostDataAttachmentObj.
	  */
	 public ArrayList<PostDetailDataAttachmentObj> attachments=new ArrayList<PostDetailDataAttachmentObj>();
	 public ArrayList<PostDataCommentObj> comments=new ArrayList<PostDataCommentObj>();
	 public PostDetailsAuthor author=new PostDetailsAuthor();
	
	
}
