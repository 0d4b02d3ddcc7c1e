/*
 * Shows a fixed layout with no title bar and records a mastery view with analytics each time the
 * activity starts.
 */
package com.zalratia.StandardsApp.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;

@SuppressLint("SetJavaScriptEnabled")
public class MasteryActivity extends AppFragmentActivity {
    private static final String TAG = "MasteryActivity";
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_mastery);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Placed in onStart, so returning to this screen counts again.
        AnalyticsHelper.trackMasteryView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
