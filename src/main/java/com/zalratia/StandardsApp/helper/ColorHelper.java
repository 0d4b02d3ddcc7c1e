/*
 * Supplies fixed app colors as packed, fully opaque ARGB ints built by Color.rgb. For example,
 * getNavyBlue gives red 65, green 130 and blue 200, which is 0xFF4182C8.
 */
package com.zalratia.StandardsApp.helper;

import android.graphics.Color;

public class ColorHelper {
	
	public static int getNavyBlue(){
		return Color.rgb(65, 130, 200);
	}
	
	public static int getPink(){
		return Color.rgb(245, 110, 225);
	}
	
	public static int getTeal(){
		return Color.rgb(110, 205, 215);
	}
	
	public static int getBurgandy(){
		return Color.rgb(170, 35, 35);
	}
	
	public static int getBrown(){
		return Color.rgb(170, 130, 80);
	}
	
	public static int getPurple(){
		return Color.rgb(150, 125, 175);
	}
	
	public static int getMagenta(){
		return Color.rgb(195, 60, 195);
	}
	
	public static int getOrange(){
		return Color.rgb(230, 105, 30);
	}
	
	public static int getGreen(){
		return Color.rgb(123, 174, 50);
	}

}
