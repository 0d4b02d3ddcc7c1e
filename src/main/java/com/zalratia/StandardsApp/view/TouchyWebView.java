/*
 * A WebView that, on each touch event it handles, asks its parent chain not to intercept the
 * gesture, so enclosing scrollers and pagers leave scrolling inside it to the page.
 */
package com.zalratia.StandardsApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public TouchyWebView(Context context, AttributeSet attributes, int arg) {
        super(context, attributes, arg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
