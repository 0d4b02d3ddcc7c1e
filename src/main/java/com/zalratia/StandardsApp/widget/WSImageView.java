/*
 * An ImageView that caps its measured width at 600dp and forces its height to 0.59 times that
 * width, so the height ignores the height spec and the aspect ratio stays fixed.
 */
package com.zalratia.StandardsApp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalratia.StandardsApp.helper.DisplayHelper;

public class WSImageView extends ImageView {

	public WSImageView(Context context) {
		super(context);
	}
	
	public WSImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WSImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// super runs first so that getMeasuredWidth reflects the parent's width spec.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int slideImageMaxWidth = DisplayHelper.convertDpToPixel(600, getContext());
			
		int measuredWidth = getMeasuredWidth();
		
		if (measuredWidth > slideImageMaxWidth) {
			measuredWidth = slideImageMaxWidth;
		}
		
		// For example, at density 2 the cap is 1200px: a 1000px width gives a height of 590px, and
		// a 1500px width is capped to 1200px with a height of 708px.
		int measuredHeight = (int)((measuredWidth) * .59);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
