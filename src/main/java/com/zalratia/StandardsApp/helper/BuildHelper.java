/*
 * Reports whether Constants has a public static boolean NGSS_VERSION set to true, reading it by
 * reflection so builds without the field still compile and get false.
 */
package com.zalratia.StandardsApp.helper;

import com.zalratia.StandardsApp.app.Constants;

import java.lang.reflect.Field;

public class BuildHelper {

	public static boolean buildingForNgss(){
		boolean isForNgss = false;
		
		Field field = null;
		
		try {
			field = Constants.class.getField("NGSS_VERSION");
		} catch (NoSuchFieldException e1) {
			return false;
		}
		
		try {
			isForNgss = field.getBoolean(null);
		} catch (IllegalArgumentException e) {
			// do nothing            
		} catch (IllegalAccessException e) {
			// do nothing
		}

		return isForNgss;
	}
	
}
