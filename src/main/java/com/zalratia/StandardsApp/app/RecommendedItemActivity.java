/*
 * Shows a recommended item's web page full screen. The item is found in Realm by the recItemId
 * extra, and the activity finishes at once when there is no extra or no match. The page loads into
 * a transparent WebView, and the loading view is hidden when it finishes. A navigation to any URL
 * containing close_modal closes the screen just as the close button does. On phones the screen is
 * locked to portrait.
 */
package com.zalratia.StandardsApp.app;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.DeviceHelper;
import com.zalratia.StandardsApp.helper.RecommendedItemHelper;
import com.zalratia.StandardsApp.model.RecommendedItem;

import io.realm.RealmQuery;
import io.realm.RealmResults;

public class RecommendedItemActivity extends AppFragmentActivity {
    private static final String TAG = "RecommendedItemActivity";
    private static final boolean DEBUG = false;

    private WebView content;
    private View loadingView;
    private View closeButton;

    private RecommendedItem item;

    private RecommendedItemHelper itemHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_recommended_item);

        itemHelper = new RecommendedItemHelper();
        // Runs before the item lookup, even when the activity then finishes for lack of an item.
        itemHelper.updateViewedItems(this, getRealm());

        item = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("recItemId")) {
                String id = extras.getString("recItemId");
                // Matches on the id field and keeps the first result; no match leaves item null.
                RealmQuery<RecommendedItem> query = getRealm().where(RecommendedItem.class);
                query.equalTo("id", id);

                RealmResults<RecommendedItem> results = query.findAll();
                if (results.size() > 0) {
                    item = results.get(0);
                }
            }
        }

        // Phones are locked to portrait mode.
        if (DeviceHelper.isPhone(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Returning early keeps setupUI and updateUI from ever seeing a null item.
        if (item == null) {
            finish();
            return;
        }

        // Records the item's title with analytics only for an item that was found.
        AnalyticsHelper.trackRecItemFullScreen(this, item.getTitle());

        setupUI();
        updateUI();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (DeviceHelper.isPhone(this)) {
            return;
        }
    }

    private void setupUI() {
        // Lets the anonymous listeners below call this activity's private methods.
        final RecommendedItemActivity me = this;

        content = (WebView)findViewById(R.id.content);
        content.getSettings().setJavaScriptEnabled(true);
        content.setBackgroundColor(Color.TRANSPARENT);

        content.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                me.contentLoaded(webView);
            }

            // Returning true stops the WebView from loading the close URL and closes the activity;
            // false lets every other URL load inside the same WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "should override url loading: " + url);
                if (url.contains("#close_modal")) {
                    me.closeClicked();
                    return true;
                } else return false;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted: " + url);
            };
        });

        loadingView = findViewById(R.id.loadingView);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                me.closeClicked();
            }
        });
    }

    private void updateUI() {
        // Update the content
        content.getSettings().setJavaScriptEnabled(true);
        // setupUI must have run first, since content is only assigned there.
        content.loadUrl(item.getUrl());
    }

    private void contentLoaded(WebView webView) {
        loadingView.setVisibility(View.GONE);
    }

    private void closeClicked() {
        finish();
    }
}
