/*
 * Holds only the author's name, which stays null until it is set.
 */
package com.mirovio.retailnews.datastructure;

public class PostDetailsAuthor {
	public String name=null;

}
