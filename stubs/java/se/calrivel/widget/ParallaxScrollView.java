/*
 * Scrolls reach the listener after ScrollView's handling, and are skipped while none is set.
 */
package se.calrivel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Replacement of the parallax scroll view: a ScrollView that reports each scroll to its
 * OnScrollListener.
 */
public class ParallaxScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private OnScrollListener mOnScrollListener;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
