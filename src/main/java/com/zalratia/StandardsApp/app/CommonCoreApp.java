/*
 * Sets up resource lookups when the process starts, then runs the remote checks once, when the
 * first AppFragmentActivity calls checkRemoteTables. One DynamoHelper serves two independent
 * chains of handlers. The version chain broadcasts the site and mastery flags, then fetches the
 * app record and its active recommended items, stores them, and opens the newest unviewed one. The
 * content chain downloads a newer content zip, re-parses the data sets and refreshes the screen in
 * front. In both chains, a failure at any step ends that chain with nothing done.
 */
package com.zalratia.StandardsApp.app;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.DynamoHelper;
import com.zalratia.StandardsApp.helper.RecommendedItemHelper;
import com.zalratia.StandardsApp.helper.UpdateHelper;
import com.zalratia.StandardsApp.model.AWSApp;
import com.zalratia.StandardsApp.model.AWSAppVersion;
import com.zalratia.StandardsApp.model.AWSRecommendedItem;
import com.zalratia.StandardsApp.model.RecommendedItem;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The application: sets up resource lookups and analytics, and once per launch, when its first
 * screen opens, asks the remote tables for the app's status, its recommended items and a newer
 * content version.
 */
public class CommonCoreApp extends Application {

    /**
     * Created on first use in getDefaultTracker and then reused.
     */
    private Tracker tracker;
    /**
     * AppFragmentActivity sets itself here in onResume and clears it in onPause, so it is null
     * while no screen is in front; a content update then refreshes nobody.
     */
    private AppFragmentActivity visibleActivity;
    /**
     * Held only in memory, so a new process runs the checks again.
     */
    private boolean remoteTablesChecked = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity is created, so screens can rely on
        // AndroidResourceHelper being initialized.
        AndroidResourceHelper.initialize(this);
    }

    /**
     * The first screen of a launch calls this; later calls do nothing.
     */
    void checkRemoteTables() {
        if (remoteTablesChecked) {
            return;
        }
        // The flag is set before any request starts, so a second screen that opens while replies
        // are pending does not start another round.
        remoteTablesChecked = true;

        // Both chains share this one helper.
        DynamoHelper dynamoHelper = new DynamoHelper();
        checkAppVersion(dynamoHelper);
        checkContentVersion(dynamoHelper);
    }

    /**
     * Synchronized so that two threads asking at once still create only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    void setVisibleActivity(AppFragmentActivity activity) {
        visibleActivity = activity;
    }

    /**
     * getVersion stores the site and mastery flags; the screens hear them through the broadcast.
     */
    private void checkAppVersion(final DynamoHelper dynamoHelper) {
        dynamoHelper.getVersion(this, new DynamoHelper.DynamoHelperVersionResponseHandler() {
            public void onSuccess(AWSAppVersion version, boolean siteEnabled, boolean masteryEnabled) {
                // Receivers must register this exact action string and read the extras under these
                // same two keys.
                Intent intent = new Intent("INTENT_APP_VERSION_STATUS_UPDATED");
                intent.putExtra("siteEnabled", siteEnabled);
                intent.putExtra("masteryEnabled", masteryEnabled);
                sendBroadcast(intent);

                // The app record is looked up through the version, so recommended items are
                // checked only after a version is found.
                checkRecommendedItems(dynamoHelper, version);
            }

            public void onFailure() {
            }
        });
    }

    private void checkRecommendedItems(final DynamoHelper dynamoHelper, AWSAppVersion version) {
        dynamoHelper.getAppForVersion(this, version, new DynamoHelper.DynamoHelperAppResponseHandler() {
            public void onSuccess(AWSApp app) {
                dynamoHelper.getActiveRecommendedItemsForApp(CommonCoreApp.this, app, new DynamoHelper.DynamoHelperRecommendedItemsResponseHandler() {
                    public void onSuccess(ArrayList<AWSRecommendedItem> allRecommendedItems) {
                        RecommendedItemHelper itemHelper = new RecommendedItemHelper();
                        // Saving comes before deleting expired items, and deleting comes before
                        // the pick, so an item that arrives already expired is never the one
                        // opened.
                        itemHelper.saveAWSRecommendedItems(CommonCoreApp.this, allRecommendedItems);
                        itemHelper.deleteExpiredRecommendedItems(CommonCoreApp.this);
                        openRecentUnviewedItem(itemHelper);
                    }

                    public void onFailure() {
                    }
                });
            }

            public void onFailure() {
            }
        });
    }

    /**
     * RecommendedItemActivity marks the items viewed, so an item opens this way only once.
     */
    private void openRecentUnviewedItem(RecommendedItemHelper itemHelper) {
        // This runs outside any screen, so it opens its own Realm; the item's id is read before
        // the close, because Realm objects cannot be read once their Realm is closed.
        Realm realm = Realm.getInstance(this);
        RecommendedItem item = itemHelper.getRecentUnviewedItem(this, realm);
        if (item != null) {
            Intent intent = new Intent(this, RecommendedItemActivity.class);
            intent.putExtra("recItemId", item.getId());
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        realm.close();
    }

    private void checkContentVersion(DynamoHelper dynamoHelper) {
        dynamoHelper.getLatestContentVersion(this, new DynamoHelper.DynamoHelperContentVersionResponseHandler() {
            public void onSuccess(String version, String url) {
                final UpdateHelper updateHelper = new UpdateHelper();
                // If the remote version matches the downloaded one, nothing is downloaded and the
                // screens are not refreshed.
                if (!updateHelper.isVersionDiffThanDownloadedVersion(CommonCoreApp.this, version)) {
                    return;
                }
                updateHelper.downloadContent(CommonCoreApp.this, version, url, new UpdateHelper.UpdateHelperResponseHandler() {
                    public void onSuccess(String contentPath) {
                        // The data is re-parsed before the old folder is deleted and before the
                        // screen is told, so the refreshed screen reads the new content.
                        DataHelper.parseStandards(CommonCoreApp.this);
                        DataHelper.parseObjectiveStyles(CommonCoreApp.this);
                        DataHelper.parseResources(CommonCoreApp.this);
                        DataHelper.parseRelatedStandards(CommonCoreApp.this);
                        updateHelper.deleteUnusedDownloadDir(CommonCoreApp.this);

                        // The screen is read when the download finishes, so the one in front at
                        // that moment is refreshed, not the one that started the check.
                        if (visibleActivity != null) {
                            visibleActivity.handleContentUpdated();
                        }
                    }

                    public void onFailure() {
                    }
                });
            }

            public void onFailure() {
            }
        });
    }
}
