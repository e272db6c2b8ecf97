/*
 * A plain FrameLayout used for the navigation drawer's panel, adding only the constructor that
 * layout inflation calls.
 */
package com.mirovio.retailnews.custumviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The navigation drawer's panel.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
