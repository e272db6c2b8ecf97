/*
 * Wraps one image entry named large, created empty so it is non-null by default.
 */
package com.mirovio.retailnews.datastructure;

public class PostDetailDataAttachmentImageObj {
	
	public PostDetailDataAttachmentImageFull large=new PostDetailDataAttachmentImageFull();
}
