/*
 * A ScrollView that leaves mostly sideways gestures to its children by declining to intercept
 * them.
 */
package com.zalratia.StandardsApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView
{
	private float xDistance, yDistance, lastX, lastY;

	public VerticalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - lastX);
			yDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Distances accumulate absolute movement since ACTION_DOWN. For example, moves of
			// (+6,−2) then (−3,+1) give x 9 and y 3, so interception is refused and the children
			// get the swipe.
			if (xDistance > yDistance)
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
