/*
 * Callbacks to an implementer reporting orientation, comment-bar visibility, and toolbar state
 * with a scroll offset.
 */
package com.mirovio.retailnews.interfaces;

public interface ActivityCommunicator {

	public void orientaionLevel(boolean mLevel);

    public void hideCommentBar(boolean mCommentStatus);

	// get actionbar status
	public void mActionbarStatus(boolean hideToolbar, boolean flotingActionbar,
			int scrollY);
}
