/*
 * An attachment's url and its list of images; ImageDeserialiser fills the list from either one
 * image object or an array.
 */
package com.mirovio.retailnews.datastructure;

import java.util.ArrayList;
import java.util.List;

public class PostDetailDataAttachmentObj {
	
	 public List<PostDetailDataAttachmentImageObj> images=new ArrayList<PostDetailDataAttachmentImageObj>();
    public String url = null;
	
}
