/*
 * Holds a single images object, not a list, created empty at construction.
 */
package com.mirovio.retailnews.datastructure;

public class PostDataAttachmentObj {
	
	 public  PostDataAttachmentImageObj images=new PostDataAttachmentImageObj();
	
}
