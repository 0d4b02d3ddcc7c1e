/*
 * Applies a text zoom to four detail-screen WebViews, doing nothing unless BuildHelper reports an
 * NGSS build. View ids are resolved by resource name through AndroidResourceHelper, and any view
 * not present in the given layout is skipped.
 */
package com.zalratia.StandardsApp.helper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NgssHelper {
    /**
     * The lint suppression covers setTextZoom, which is called only on API 14 and above.
     */
    @SuppressLint("NewApi")
    public static void updateNgssFontsForDetailLayout(int zoomLevel, View view) {
        if (!BuildHelper.buildingForNgss()) {
            return;
        }

        int scienceWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/scienceWebView");
        int disciplinaryWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/disciplinaryWebView");
        int crosscuttingWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/crosscuttingWebView");
        int relatedWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/relatedWebView");

        int[] webViews = {scienceWebViewId, disciplinaryWebViewId, crosscuttingWebViewId, relatedWebViewId};

        for (int webViewId : webViews) {
            WebView webView = (WebView) view.findViewById(webViewId);
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    webView.getSettings().setTextZoom(zoomLevel);
                } else {
                    // Older releases offer only named sizes: 100 gives NORMAL, 133 gives LARGER,
                    // and every other value, such as 115 or 80, gives LARGEST.
                    if (zoomLevel == 100) {
                        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    } else if (zoomLevel == 133) {
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    } else {
                        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    }
                }
            }
        }
    }
}
