package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DisplayHelper {

    /**
     * Fixed status bar heights in pixels for the low, medium and high density buckets.
     */
    private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
    private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
    private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     * 
     * @param dp
     *            A value in dp (density independent pixels) unit. Which we need to convert into
     *            pixels.
     * @param context
     *            Context to get resources and device specific display metrics.
     * @return An int value to represent px equivalent to dp depending on device density.
     */
    public static int convertDpToPixel( float dp, Context context )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // DENSITY_DEFAULT is 160 dpi, so 10dp at 320 dpi is 20px. The int cast truncates: 10.5dp
        // at 240 dpi is 15.75, returned as 15.
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     * 
     * @param px
     *            A value in px (pixels) unit. Which we need to convert into dp
     * @param context
     *            Context to get resources and device specific display metrics.
     * @return A float value to represent dp equivalent to px value.
     */
    public static float convertPixelsToDp( float px, Context context )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * This method converts device specific pixels to scaled pixels.
     * 
     * @param px
     *            A value in px (pixels) unit. Which we need to convert into sp
     * @param context
     *            Context to get resources and device specific display metrics.
     * @return A float value to represent sp equivalent to px value.
     */
    public static float convertPixelsToSp( float px, Context context )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font size setting, so results change when that setting
        // does.
        return px / metrics.scaledDensity;
    }

    public static float convertSpToPixels( float sp, Context context )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return sp * metrics.scaledDensity;
    }

    public static int displayHeight( Context context )
    {
        return displayHeight(context, false);
    }

    public static int displayHeight( Context context, boolean includeBars )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int height = metrics.heightPixels;
        if( includeBars )
        {
            // Adds the estimated status bar and action bar heights to the reported pixel height.
            height += statusBarHeight(context);
            height += actionBarHeight(context);
        }
        return height;
    }

    public static int displayWidth( Context context )
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int scaleForDisplayWidth( float desiredWidth, Context context )
    {
        return scaleValue(desiredWidth, displayWidth(context));
    }

    public static int scaleForDisplayHeight( float desiredWidth, Context context )
    {
        return scaleForDisplayHeight(desiredWidth, context, false);
    }

    public static int scaleForDisplayHeight( float desiredWidth, Context context, boolean includeBars )
    {
        return scaleValue(desiredWidth, displayHeight(context, includeBars));
    }

    public static int scaleValue( float a, float b )
    {
        // Gives b as a percentage of a, rounded up: scaleValue(400, 1080) is 270. An a of 0 yields
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        return (int)Math.ceil(b / a * 100);
    }

    public static int statusBarHeight( Context context )
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        switch( displayMetrics.densityDpi )
        {
            case( DisplayMetrics.DENSITY_LOW ):
                return LOW_DPI_STATUS_BAR_HEIGHT;
                
            case( DisplayMetrics.DENSITY_MEDIUM ):
                return MEDIUM_DPI_STATUS_BAR_HEIGHT;

            case( DisplayMetrics.DENSITY_HIGH ):
                return HIGH_DPI_STATUS_BAR_HEIGHT;
        }
        // Densities other than low, medium and high fall back to the medium height of 25px.
        return MEDIUM_DPI_STATUS_BAR_HEIGHT;
    }
    
    public static int actionBarHeight( Context context )
    {
        // Always 40dp, so 60px at 240 dpi.
        return convertDpToPixel(40, context);
    }
    
    /**
     * The animation lasts one millisecond per dp of height change: 300px at density 2 takes 150
     * ms. Equal heights give a zero duration.
     */
    public static void animateViewHeight( final View view, final int initialHeight, final int targetHeight )
    {
        // Remember the difference of the height
        final int heightChange = targetHeight - initialHeight;
        Log.d("DisplayHelper", "animateViewHeight: initial = " + initialHeight + ", target = " + targetHeight);
        // Initialize the animation to modify the height
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation( float interpolatedTime, Transformation transformation )
            {
                // The product is truncated, so with a change of 100 at time 0.333 the height grows
                // by 33.
                int newHeight = (int) (heightChange * interpolatedTime) + initialHeight;

                // Ensure we always reach to the final height
                if( interpolatedTime == 1 )
                {
                    newHeight = targetHeight;
                }

                // Modify the height of the view
                view.getLayoutParams().height = newHeight;
                // Changing the layout params alone does not remeasure the view, so a layout pass
                // is requested each frame.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                // Tells the framework the view's bounds change, so the parent lays out again
                // during the animation.
                return true;
            }
        };

        // Set the duration of the transition
        animation.setDuration((int)(Math.abs(heightChange) / view.getContext().getResources().getDisplayMetrics().density));
        // Attach a listener to perform additional actions
        animation.setAnimationListener(new Animation.AnimationListener() {

            // Only shrinking on xlarge screens hides the view; nothing here makes it visible again
            // when it grows.
            public void onAnimationEnd( Animation animation )
            {
                // On large tablets, hide the view once it has been collapsed
                if( DeviceHelper.isLargeTablet(view.getContext()) )
                {
                    if( initialHeight > targetHeight )
                    {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }

            public void onAnimationRepeat( Animation animation )
            {
            }

            public void onAnimationStart( Animation animation )
            {
            }
        });

        // Actually begin the animation
        view.startAnimation(animation);
    }
}
