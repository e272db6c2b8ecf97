/*
 * Holds a single image url, which stays null until it is assigned.
 */
package com.mirovio.retailnews.datastructure;

public class PostDataAttachmentImageFull {
	
	public String url=null;

}
