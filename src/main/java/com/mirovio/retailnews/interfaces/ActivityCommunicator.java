package com.mirovio.retailnews.interfaces;

/**
 * Callback contract covering orientation, comment bar and action bar state.
 */
public interface ActivityCommunicator {

	public void orientaionLevel(boolean mOrientationLessThanEclaire);

    public void hideCommentBar(boolean isShow);

	// get actionbar status
	public void mActionbarStatus(boolean mShowAdpopup, boolean mShowSearch,
			int mShowDisqus);
}
