/*
 * Holds two process-wide counters, current and desired back steps, as static fields that any
 * caller can read and overwrite; both start at zero.
 */
package com.zalratia.StandardsApp.helper;

public class BreadcrumbHelper {

	private static int curBacks = 0;
	private static int desiredBacks = 0;
	
	public static int getCurBacks() {
		return BreadcrumbHelper.curBacks;
	}

	public static void setCurBacks(int curBacks) {
		BreadcrumbHelper.curBacks = curBacks;
	}
	
	public static int getDesiredBacks() {
		return BreadcrumbHelper.desiredBacks;
	}

	public static void setDesiredBacks(int desiredBacks) {
		BreadcrumbHelper.desiredBacks = desiredBacks;
	}	

}
