package com.mirovio.retailnews.interfaces;

/**
 * Callback receiving a single boolean result.
 */
public interface CommentStatus {
	// get comment status
	public void mCommentStatus(boolean result);
}
