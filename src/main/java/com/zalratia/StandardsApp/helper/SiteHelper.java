package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalratia.StandardsApp.R;

public class SiteHelper {

    /**
     * Opens the site in a browser, only while the site is enabled.
     */
    public static void logoClicked(Context context) {
        if (context == null || !SettingsHelper.isSiteEnabled(context)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.site_link)));
        context.startActivity(intent);
    }
}
