package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceHelper {

    /**
     * Check to see if the device is a tablet.
     */
    public static boolean isTablet( Context context )
    {
        Configuration config = context.getResources().getConfiguration();
        // The mask isolates the size bucket from the other flags packed into screenLayout.
        int layoutSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        // Large and xlarge count as tablets. isPhone is the exact complement, so an undefined size
        // (0) counts as a phone.
        return layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Check to see if the device is a small tablet.
     */
    public static boolean isSmallTablet( Context context )
    {
        Configuration config = context.getResources().getConfiguration();
        int layoutSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Check to see if the device is a large tablet.
     */
    public static boolean isLargeTablet( Context context )
    {
        Configuration config = context.getResources().getConfiguration();
        int layoutSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return layoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Check to see if the device is a phone.
     */
    public static boolean isPhone( Context context )
    {
        Configuration config = context.getResources().getConfiguration();
        int layoutSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return layoutSize < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
