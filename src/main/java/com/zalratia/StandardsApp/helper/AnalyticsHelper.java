/*
 * Reports screen views to Google Analytics through the application's default Tracker. Every public
 * method returns at once on a null context. Otherwise it casts the application context to
 * CommonCoreApp, sets a screen name on the tracker and sends a ScreenViewBuilder hit. The tracker
 * keeps the last screen name set, so later hits sent through it carry that name until another
 * method here changes it.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalratia.StandardsApp.app.CommonCoreApp;

public class AnalyticsHelper {
	private static final String TAG = "AnalyticsHelper";
	private static final boolean DEBUG = false;
	
	/**
	 * Each method repeats the same four steps with only the screen name changed, so adding a
	 * screen means copying one and changing its string.
	 */
	public static void trackHomeView(Context context) {
		if(context == null){
			return;
		}
		
		// Throws ClassCastException unless the application object is a CommonCoreApp.
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Home");
		// The hit is built fresh for each call and sets no fields of its own; the screen name
		// comes from the state just set on the tracker.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackStandardsView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Standards");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Sends the same "/Standards" name as trackStandardsView, so in reports the two screens are
	 * counted together.
	 */
	public static void trackStandardView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Standards");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackGradeView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Grade");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackDetailView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
        t.setScreenName("/Detail");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackMasteryView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Mastery");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackResourcesView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Resources");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackResourcesSubjectView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/ResourcesSubject");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackResourcesDetailView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/ResourcesDetail");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackSearchView(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("/Search");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * The caller chooses the screen name; it is passed to the tracker unchanged, whatever its
	 * value.
	 */
	public static void trackRecItemFullScreen(Context context, String screenName){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Sends the fixed name "notification dropdown", which, unlike the other names here, has no
	 * leading slash.
	 */
	public static void trackRecItemSlideOut(Context context){
		if(context == null){
			return;
		}
		
		CommonCoreApp application = (CommonCoreApp) context.getApplicationContext();
        Tracker t = application.getDefaultTracker();
		t.setScreenName("notification dropdown");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
