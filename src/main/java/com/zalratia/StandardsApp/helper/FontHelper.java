package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
    public static Typeface getViewTitleTypeface(Context ctx) {
        // Nothing is cached, so every call reads the asset again and returns a new Typeface. Each
        // path is relative to the assets root and has to match a bundled file name exactly.
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Light.ttf");
    }

    public static Typeface getViewSubTitleTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Regular.ttf");
    }

    public static Typeface getViewSummaryTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Italic.ttf");
    }

    public static Typeface getViewImpactTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Bold.ttf");
    }

    public static Typeface getCellTitleTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Light.ttf");
    }

    public static Typeface getCellGroupTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Semibold.ttf");
    }

    public static Typeface getDocTitleTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Semibold.ttf");
    }

    public static Typeface getCellDescTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Light.ttf");
    }

    public static Typeface getCopyrightTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Italic.ttf");
    }

    public static Typeface getCopyrightLinkTypeface(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/open-sans/OpenSans-Bold.ttf");
    }
}
