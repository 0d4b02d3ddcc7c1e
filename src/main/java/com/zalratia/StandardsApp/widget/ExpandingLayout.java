/*
 * A RelativeLayout that toggles between a collapsed row 44dp high and an expanded row sized to its
 * content each time it is tapped, and swaps a plus/minus image child to match. setup wires the tap
 * toggle and enables JavaScript in a child WebView. It then loads a bundled HTML page after a
 * delay and, when that page finishes loading, hands the given text to the page through a
 * JavaScript call. expand and shrink build the same margins and optional BELOW rule, differing
 * only in height and icon. The expanded flag records which of them ran last, and the click handler
 * reads it to pick the next one. The image and WebView found by id are dereferenced directly, so
 * both must exist in this layout before these methods run.
 */
package com.zalratia.StandardsApp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.DisplayHelper;

public class ExpandingLayout extends RelativeLayout {
	
	/**
	 * Starts false in every constructor and changes only through setExpanded, expand and shrink.
	 */
	private boolean expanded;
	
    public ExpandingLayout(Context context)
    {
        super(context);
        // Only the flag is reset here; the layout params from XML stay in place until expand or
        // shrink first runs.
        setExpanded(false);
    }

    public ExpandingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setExpanded(false);
    }

    public ExpandingLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setExpanded(false);
    }
    
    public void setExpanded(boolean expanded) {
    	this.expanded = expanded;
    }
    
    public boolean isExpanded() {
    	return expanded;
    }
    
    public void expand(Activity activity, int layoutBelow) {
    	    	
    	AndroidResourceHelper resourceHelper = AndroidResourceHelper.getInstance();
    	    	
        // The id is resolved from a "type/name" string through AndroidResourceHelper at call time,
        // not taken from a compiled R constant.
        ImageView plusImageView = (ImageView)this.findViewById(resourceHelper.getResourceId("id/plusImageView"));
        
        // WRAP_CONTENT lets the height grow to fit every child, which is what reveals the hidden
        // content.
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        // The margins are 16dp left and right, 8dp top and 0 bottom, converted for the activity's
        // screen density; at density 2 they become 32, 16, 32 and 0 pixels.
        newParams.setMargins(DisplayHelper.convertDpToPixel(16, activity), DisplayHelper.convertDpToPixel(8, activity), DisplayHelper.convertDpToPixel(16, activity), 0);
        
        // A layoutBelow of zero or less means no sibling anchor. setLayoutParams replaces the
        // whole params object, so a BELOW rule set by an earlier call is not kept unless it is
        // added again here.
        if (layoutBelow > 0) {
        	newParams.addRule(RelativeLayout.BELOW, layoutBelow);
        }
        
        setLayoutParams(newParams);
        
        plusImageView.setImageResource(resourceHelper.getResourceId("drawable/button_minus"));
            
        setExpanded(true);	
       
    }
    
    public void shrink(Activity activity, int layoutBelow) { 
    	
    	AndroidResourceHelper resourceHelper = AndroidResourceHelper.getInstance();
    	    	
        ImageView plusImageView = (ImageView)this.findViewById(resourceHelper.getResourceId("id/plusImageView"));
        
        // The fixed height of 44dp (88px at density 2) clips everything below the header row.
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayHelper.convertDpToPixel(44, activity)); // height is in Dp, need to resize
        
        newParams.setMargins(DisplayHelper.convertDpToPixel(16, activity), DisplayHelper.convertDpToPixel(8, activity), DisplayHelper.convertDpToPixel(16, activity), 0);
        
        if (layoutBelow > 0) {
        	newParams.addRule(RelativeLayout.BELOW, layoutBelow);
        }
        
        setLayoutParams(newParams);
        
        plusImageView.setImageResource(resourceHelper.getResourceId("drawable/button_plus"));
            
        setExpanded(false);	
        
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    public void setup(final Activity activity, int contentWebViewId, final String content, final int layoutBelow, final int delayMillis) {
    	// layoutBelow is captured, so every later tap keeps re-anchoring the row below the same
    	// sibling.
    	setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (ExpandingLayout.this.isExpanded()) {
            		shrink(activity, layoutBelow);
            	} else {
            		expand(activity, layoutBelow);
            	}
            }
        });
    	final WebView contentWebView = (WebView)findViewById(contentWebViewId);
	             	 
    	 // JavaScript is required because the text is injected through a javascript: URL in
    	 // expandedContentLoaded.
    	 contentWebView.getSettings().setJavaScriptEnabled(true);
    	 
    	 // The text is injected only after the page reports it has finished, so that the page's
    	 // script exists when it is called.
    	 contentWebView.setWebViewClient(new WebViewClient() {
			 
	 	    @Override
	 	    public void onPageFinished(WebView view, String url) {
	 	    	
	 	    	expandedContentLoaded(view, content);
	 	    	    	
	 	    }    
    	 });
    	 
    	 // new Handler() binds to the calling thread's Looper, so setup must run on a thread that
    	 // has one, such as the UI thread. The page load then waits delayMillis before starting.
    	 new Handler().postDelayed(new Runnable() {
 	       @Override
 	       public void run() {
 	    	   contentWebView.loadUrl("file:///android_asset/data/details.html");	    	   
 	       	
 	       }
 	    }, delayMillis);
    	
    }
    
    private void expandedContentLoaded(WebView webview, String content) {
    	 // If either the content or the WebView is null, nothing is injected and the page keeps
    	 // its initial state.
    	 if (content != null && webview != null) {	    		 	
 	    
 		    // escape for use inside a single-quoted JavaScript string
 		    content = content.replace("\\", "\\\\");
 		    // Backslashes are doubled first so that the backslashes added below for newlines and
 		    // quotes are not doubled again; for example, it's becomes it\'s.
 		    content = content.replace("\n", "\\n");
 		    content = content.replace("\r", "\\r");
 		    content = content.replace("'", "\\'");
 		    
 			// Calls the page's updateTextile function with the escaped text and an empty second
 			// argument.
 			webview.loadUrl("javascript:updateTextile('"+content+"', '')");
 	    }
    }
}
