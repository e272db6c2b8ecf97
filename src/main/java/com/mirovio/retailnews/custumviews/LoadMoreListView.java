package com.mirovio.retailnews.custumviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for more rows when the last row comes into view,
 * once until onLoadMoreComplete() is called, and not again at the same row count until the last
 * row has left the view (a load that adds nothing would otherwise be asked again at once).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mIsLoadingMore = false;
	private int mLoadedAtCount = -1;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
			mLoadedAtCount = -1;
		} else if (mOnLoadMoreListener != null && !mIsLoadingMore && totalItemCount != mLoadedAtCount) {
			mIsLoadingMore = true;
			mLoadedAtCount = totalItemCount;
			mOnLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
