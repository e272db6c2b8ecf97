/*
 * Holds one image url, which stays null until it is filled.
 */
package com.mirovio.retailnews.datastructure;

public class PostDetailDataAttachmentImageFull {
	
	public String url=null;

}
