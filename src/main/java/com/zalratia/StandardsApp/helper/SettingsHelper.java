/*
 * Reads two feature switches from the private prefs file.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;

public class SettingsHelper {

    private static final String TAG = "SettingsHelper";
    private static final boolean DEBUG = false;

    /**
     * Both switches default to true, so a setting that was never saved reads as enabled.
     */
    public static boolean isSiteEnabled(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("site_enabled", true);
    }

    public static boolean isMasteryEnabled(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("mastery_enabled", true);
    }
}
