/*
 * A detailed post or page: id, content, title, date, url and excerpt as strings, plus attachments
 * and author, both created empty.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;

public class PostDetailDataObj {
	public String id=null;
	public String content=null;
	public String title=null;
	public String date=null;
	public String url=null;
	public String excerpt=null;
	public ArrayList<PostDetailDataAttachmentObj> attachments=new ArrayList<PostDetailDataAttachmentObj>();
	public PostDetailsAuthor author=new PostDetailsAuthor();
	
	
	
}
