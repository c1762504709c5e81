/*
 * A ScrollView that takes over a touch only when the base class would and the movement is clearly
 * vertical, so mostly horizontal drags stay with its child views. Fading edges are turned off.
 */
package com.evridex.ikincielotomobilim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ScrollView extends android.widget.ScrollView {

	private GestureDetector mGestureDetector;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Thanks to short-circuiting, the detector sees an event only when the base class already
		// wants to intercept it.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			Log.d("musa", "X: " + distanceX + "  Y: " + distanceY);
			// Vertical travel must beat horizontal by more than 50 pixels, e.g. dy=80, dx=20 gives
			// 30 > 20, true.
			return Math.abs(distanceY) - 50 > Math.abs(distanceX);
		}
	}
}
