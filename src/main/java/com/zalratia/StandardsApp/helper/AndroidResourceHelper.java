/*
 * Process-wide singleton that maps resource paths such as "layout/name" to ids via getIdentifier.
 * It caches each answer, including the 0 returned when nothing matches. initialize must run before
 * getInstance returns non-null.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;

import java.util.HashMap;

public class AndroidResourceHelper {

	/**
	 * Static, so each initialize call replaces the context used by every later lookup.
	 */
	private static Context mContext;

	private static AndroidResourceHelper mInstance;

	private HashMap<String, Integer> mResourceMap = new HashMap<String, Integer>();

	private AndroidResourceHelper(Context context) {
		mContext = context;
	}

	public static void initialize(Context context) {
		mInstance = new AndroidResourceHelper(context);
	}

	public static AndroidResourceHelper getInstance() {
		return mInstance;
	}

	public int getResourceId(String resourcePath) {
		if (!mResourceMap.containsKey(resourcePath)) {
			int resourceId = mContext.getResources().getIdentifier(resourcePath,
					null, mContext.getPackageName());
			mResourceMap.put(resourcePath, resourceId);
		}
		return mResourceMap.get(resourcePath);
	}
}
