/*
 * Gives ViewPager pages a zoom-and-fade effect while swiping, chosen by the TransformType passed
 * in.
 */
package com.mirovio.retailnews.transformsanimations;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Animates pages as the pager swipes. ZOOM shrinks and fades the pages beside the current one.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	public enum TransformType {
		ZOOM
	}

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	private final TransformType mTransformType;

	public DepthPageTransformer(TransformType transformType) {
		mTransformType = transformType;
	}

	@Override
	public void transformPage(View page, float position) {
		if (mTransformType != TransformType.ZOOM) {
			return;
		}
		// Pages more than one page width away are made invisible.
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Alpha rises linearly from 0.5 at the smallest scale to 1 at full size; at position 0.1
		// the scale is 0.9 and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
