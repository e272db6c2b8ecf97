/*
 * Wraps one image entry named full, created empty so it is non-null by default.
 */
package com.mirovio.retailnews.datastructure;

public class PostDataAttachmentImageObj {
	
	public PostDataAttachmentImageFull full=new PostDataAttachmentImageFull();

}
