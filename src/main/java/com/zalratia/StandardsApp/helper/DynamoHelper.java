/*
 * Looks up app records in DynamoDB and reports each result through a callback interface paired
 * with its request. Each public request checks NetworkHelper first; when offline it calls
 * onFailure at once on the caller's thread, otherwise it starts an AsyncTask. That task's
 * doInBackground makes the blocking mapper call, and its onPostExecute passes a non-null result to
 * onSuccess and null to onFailure. The version lookup also stores site and mastery flags in the
 * "prefs" SharedPreferences file. The AWSAppVersion from getVersion carries the group name
 * getAppForVersion loads, and that AWSApp supplies the groups getActiveRecommendedItemsForApp
 * matches.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.zalratia.StandardsApp.model.AWSApp;
import com.zalratia.StandardsApp.model.AWSAppContent;
import com.zalratia.StandardsApp.model.AWSAppVersion;
import com.zalratia.StandardsApp.model.AWSRecommendedItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DynamoHelper {
    private static final String TAG = "DynamoHelper";
    private static final boolean DEBUG = false;

    /**
     * Shared by all four tasks: each builds a fresh DynamoDBMapper over aws.ddb() on every run, so
     * no mapper outlives one background call.
     */
    private AmazonClientManager aws = new AmazonClientManager();

    public interface DynamoHelperAppResponseHandler {
        public void onSuccess(AWSApp app);
        public void onFailure();
    }

    /**
     * Always yields "il". It is the app_name filter value for the version and content scans, and
     * the prefix of the id and group name written for a new version entry.
     */
    private String getAppName() {
        return "IL".toLowerCase(Locale.US);
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss" text, where HH is the hour on a 24-hour clock. It is
     * stored as the created value and compared as a string against item start and end dates.
     */
    private String getCurDateString() {
        // Every field is zero-padded and fixed width, so for values in this same format string
        // order matches time order; for example, hour 09 sorts before hour 10 on the same day.
        return "" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * When offline the handler gets onFailure synchronously and no task runs. A null handler is
     * simply skipped, here and in every task's onPostExecute.
     */
    public void getAppForVersion(Context ctx, AWSAppVersion version, DynamoHelperAppResponseHandler responseHandler) {
        if (NetworkHelper.isOffline(ctx)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        AppForVersionTask task = new AppForVersionTask(version, responseHandler);
        task.execute();
    }

    /**
     * Loads the AWSApp whose key is the version's app group name. A missing item and any exception
     * both come back as null, which onPostExecute turns into onFailure.
     */
    private class AppForVersionTask extends AsyncTask<Void, Void, AWSApp> {

        private AWSAppVersion appVersion;
        private DynamoHelperAppResponseHandler responseHandler;

        public AppForVersionTask(AWSAppVersion appVersion, DynamoHelperAppResponseHandler responseHandler) {
            this.appVersion = appVersion;
            this.responseHandler = responseHandler;
        }

        @Override
        protected AWSApp doInBackground(Void... params) {
            DynamoDBMapper mapper = new DynamoDBMapper(aws.ddb());

            // now check if an app exist for this app. . .
            try {
                // load takes the hash key value directly. A null appVersion throws inside the try,
                // so it is logged and ends as onFailure instead of escaping the background thread.
                AWSApp app = mapper.load(AWSApp.class, appVersion.getAppGroupName());
                if (app != null) {
                    Log.d(TAG, "hey, this app exists!: " + app);
                    return app;
                }
            } catch (Exception ex) {
                Log.e(TAG, "failed to load app", ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(AWSApp app) {
            if (responseHandler != null) {
                if (app != null) {
                    responseHandler.onSuccess(app);
                } else {
                    responseHandler.onFailure();
                }
            }
        }
    }

    public interface DynamoHelperVersionResponseHandler {
        public void onSuccess(AWSAppVersion version, boolean siteEnabled, boolean masteryEnabled);
        public void onFailure();
    }

    /**
     * Finds the version entry for the running build, creating it if missing, and reports it with
     * the two feature flags derived from its status.
     */
    public void getVersion(Context context, DynamoHelperVersionResponseHandler responseHandler) {
        if (NetworkHelper.isOffline(context)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        GetVersionTask task = new GetVersionTask(context, responseHandler);
        task.execute();
    }

    /**
     * Holds the Context for the whole background run, because the run both reads the package's
     * versionName and writes the "prefs" flags.
     */
    private class GetVersionTask extends AsyncTask<Void, Void, AWSAppVersion> {
        private Context context;
        private DynamoHelperVersionResponseHandler responseHandler;

        public GetVersionTask(Context context, DynamoHelperVersionResponseHandler responseHandler) {
            this.context = context;
            this.responseHandler = responseHandler;
        }

        protected AWSAppVersion doInBackground(Void... params) {
            String curVersion = null;

            // Retrieve current app version . . .
            PackageInfo packageInfo = null;
            try {
                // Flag 0 asks for no extra package data, since only versionName is read. If this
                // throws or versionName is null, the task returns null before touching DynamoDB or
                // the stored flags.
                packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                curVersion = packageInfo.versionName;
            } catch (Exception ex) {
                Log.e(TAG, "getting app version failed", ex);
            }

            if (curVersion == null) {
                return null;
            }

            // Try to retrieve app version . . .
            Condition cAppName = new Condition().withComparisonOperator(ComparisonOperator.EQ.toString())
                    .withAttributeValueList(new AttributeValue().withS(getAppName()));
            Condition cOS = new Condition().withComparisonOperator(ComparisonOperator.EQ.toString())
                    .withAttributeValueList(new AttributeValue().withS("android"));
            Condition cVersion = new Condition().withComparisonOperator(ComparisonOperator.EQ.toString())
                    .withAttributeValueList(new AttributeValue().withS(curVersion));

            // The three EQ filters narrow the scan to entries for app "il", OS "android" and this
            // exact version string.
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
            scanExpression.addFilterCondition("app_name", cAppName);
            scanExpression.addFilterCondition("version_os", cOS);
            scanExpression.addFilterCondition("version_version", cVersion);

            AWSAppVersion appVersion = null;

            try {
                DynamoDBMapper mapper = new DynamoDBMapper(aws.ddb());
                PaginatedScanList<AWSAppVersion> results = mapper.scan(AWSAppVersion.class, scanExpression);
                // The loop checks the version again, ignoring case, and keeps the first match; any
                // later duplicates are ignored.
                for (AWSAppVersion v : results) {
                    if (v.getVersion().equalsIgnoreCase(curVersion)) {
                        appVersion = v;
                        break;
                    }
                }

                if (appVersion != null) {
                    Log.d(TAG, "Yes, have app version, with status = " + appVersion.getStatus());

                    // HAVE APP VERSION ENTRY . . . so figure out if should enable features . . .
                    boolean siteEnabled = false;
                    boolean masteryEnabled = false;

                    // NOTE: status of 1 = site, 2 = mastery, 3 = site n mastery . . .
                    if (appVersion.getStatus().equalsIgnoreCase("1")) {
                        siteEnabled = true;
                    } else if (appVersion.getStatus().equalsIgnoreCase("2")) {
                        masteryEnabled = true;
                    } else if (appVersion.getStatus().equalsIgnoreCase("3")) {
                        siteEnabled = true;
                        masteryEnabled = true;
                    }

                    // Any status other than 1, 2 or 3, such as "0", leaves both flags false. apply
                    // writes to disk in the background, but readers in this process see the new
                    // values at once.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("site_enabled", siteEnabled);
                    editor.putBoolean("mastery_enabled", masteryEnabled);
                    editor.apply();

                    return appVersion;

                } else {
                    Log.d(TAG, "No, NO APP VERSION!!!!");

                    // NO ENTRY, so init site/mastery to enabled by default
                    SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("site_enabled", true);
                    editor.putBoolean("mastery_enabled", true);
                    editor.apply();

                    // Save out the missing entry with both features enabled
                    AWSAppVersion newAppVersion = new AWSAppVersion();
                    // The new entry's key joins app name, version and OS. For example, version
                    // "2.1" gives id "il.2.1.android" with group name "il-android". Its status "3"
                    // matches the both-enabled flags just stored.
                    newAppVersion.setId(getAppName() + "." + curVersion + ".android");
                    newAppVersion.setAppName(getAppName());
                    newAppVersion.setAppGroupName(getAppName() + "-android");
                    newAppVersion.setVersion(curVersion);
                    newAppVersion.setStatus("3");
                    newAppVersion.setOs("android");
                    newAppVersion.setCreated(getCurDateString());
                    // The flags are stored before this save. If the save throws, both flags stay
                    // true even though the task returns null and the handler gets onFailure.
                    mapper.save(newAppVersion);

                    return newAppVersion;
                }
            } catch (Exception ex) {
                // Reached on any scan, lookup or save exception; the task then returns null.
                Log.e(TAG, "failed to save app version", ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(AWSAppVersion appVersion) {
            if (this.responseHandler != null) {
                if (appVersion != null) {
                    // Derives the flags again from status, using the same mapping as the stored
                    // preferences, so a newly created entry with status "3" reports both as true.
                    boolean siteEnabled = (appVersion.getStatus().equalsIgnoreCase("1") || appVersion.getStatus().equalsIgnoreCase("3"));
                    boolean masteryEnabled = (appVersion.getStatus().equalsIgnoreCase("2") || appVersion.getStatus().equalsIgnoreCase("3"));
                    this.responseHandler.onSuccess(appVersion, siteEnabled, masteryEnabled);
                } else {
                    this.responseHandler.onFailure();
                }
            }
        }
    }

    public interface DynamoHelperContentVersionResponseHandler {
        public void onSuccess(String version, String url);
        public void onFailure();
    }

    /**
     * Reports the version and url of one AWSAppContent entry for app "il"; the log lines trace
     * each stage of the request.
     */
    public void getLatestContentVersion(Context ctx, DynamoHelperContentVersionResponseHandler responseHandler) {
        Log.d(TAG, "getLatestContentVersion START");

        if (NetworkHelper.isOffline(ctx)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        Log.d(TAG, "getLatestContentVersion START TASK");

        ContentVersionTask task = new ContentVersionTask(responseHandler);
        task.execute();
    }

    private class ContentVersionTask extends AsyncTask<Void, Void, AWSAppContent> {
        private DynamoHelperContentVersionResponseHandler responseHandler;

        public ContentVersionTask(DynamoHelperContentVersionResponseHandler responseHandler) {
            Log.d(TAG, "ContentVersionTask constructed");
            this.responseHandler = responseHandler;
        }

        protected AWSAppContent doInBackground(Void... params) {
            Log.d(TAG, "ContentVersionTask.doInBackground A");
            Condition cAppName = new Condition().withComparisonOperator(ComparisonOperator.EQ.toString())
                    .withAttributeValueList(new AttributeValue().withS(getAppName()));

            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
            scanExpression.addFilterCondition("app_name", cAppName);

            Log.d(TAG, "ContentVersionTask.doInBackground B: " + getAppName());

            AWSAppContent appContent = null;
            try {
                DynamoDBMapper mapper = new DynamoDBMapper(aws.ddb());
                PaginatedScanList<AWSAppContent> results = mapper.scan(AWSAppContent.class, scanExpression);
                Log.d(TAG, "ContentVersionTask.doInBackground B.1: " + results.size());
                // Each result overwrites the previous one, so the handler receives the last item
                // in scan order. An empty scan or an exception leaves null, which leads to
                // onFailure.
                for (AWSAppContent content : results) {
                    Log.d(TAG, "ContentVersionTask.doInBackground B.2: " + content);
                    appContent = content;
                }
                Log.d(TAG, "ContentVersionTask.doInBackground C: " + appContent);
            } catch (Exception ex) {
                Log.e(TAG, "exception with getting app content results", ex);
            }

            return appContent;
        }

        @Override
        protected void onPostExecute(AWSAppContent appContent) {
            Log.d(TAG, "ContentVersionTask.onPostExecute: " + this.responseHandler + ", appContent = " + appContent);
            if (this.responseHandler != null) {
                if (appContent != null) {
                    this.responseHandler.onSuccess(appContent.getVersion(), appContent.getUrl());
                } else {
                    this.responseHandler.onFailure();
                }
            }
        }
    }

    public interface DynamoHelperRecommendedItemsResponseHandler {
        public void onSuccess(ArrayList<AWSRecommendedItem> allRecommendedItems);
        public void onFailure();
    }

    /**
     * Reports recommended items that are active now and share at least one group with the given
     * app. Offline behaves as in the other requests.
     */
    public void getActiveRecommendedItemsForApp(Context ctx, AWSApp app, DynamoHelperRecommendedItemsResponseHandler responseHandler) {
        if (NetworkHelper.isOffline(ctx)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        RecommendedItemsTask task = new RecommendedItemsTask(app, responseHandler);
        task.execute();
    }

    private class RecommendedItemsTask extends AsyncTask<Void, Void, ArrayList<AWSRecommendedItem>> {
        private AWSApp app;
        private DynamoHelperRecommendedItemsResponseHandler responseHandler;

        public RecommendedItemsTask(AWSApp app, DynamoHelperRecommendedItemsResponseHandler responseHandler) {
            this.app = app;
            this.responseHandler = responseHandler;
        }

        @Override
        protected ArrayList<AWSRecommendedItem> doInBackground(Void... params) {
            // Only include items whose start date <= current date <= end date
            Condition cStartDate = new Condition().withComparisonOperator(ComparisonOperator.LE.toString())
                    .withAttributeValueList(new AttributeValue().withS(getCurDateString()));
            Condition cEndDate = new Condition().withComparisonOperator(ComparisonOperator.GE.toString())
                    .withAttributeValueList(new AttributeValue().withS(getCurDateString()));

            // These filters compare strings, so they order correctly only when items store their
            // dates in the same zero-padded format that getCurDateString produces.
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
            scanExpression.addFilterCondition("item_start_date", cStartDate);
            scanExpression.addFilterCondition("item_end_date", cEndDate);
            DynamoDBMapper mapper = new DynamoDBMapper(aws.ddb());
            PaginatedScanList<AWSRecommendedItem> results;
            try {
                // A failed scan returns null, which onPostExecute reports as onFailure. A scan
                // with no matches instead returns an empty list and reaches onSuccess.
                results = mapper.scan(AWSRecommendedItem.class, scanExpression);
            } catch (Exception ex) {
                Log.e(TAG, "failed to scan recommended items", ex);
                return null;
            }
            ArrayList<AWSRecommendedItem> validRecommendedItems = new ArrayList<AWSRecommendedItem>();
            // Keep items that share a group with this app
            for (AWSRecommendedItem recItem : results) {
                // An item is dropped when either side has no group list. Groups are comma
                // separated and trimmed: app groups "a, b" and item groups "b,c" give app group
                // "b", which is in the item's list, so the item is kept.
                if ((recItem.getAppGroups() != null) && (app.getGroups() != null)) {
                    String[] splitRecommendedAppGroups = recItem.getAppGroups().split(",");
                    String[] splitAppGroups = app.getGroups().split(",");

                    ArrayList<String> recGroups = new ArrayList<String>();
                    for (int i=0; i<splitRecommendedAppGroups.length; i++) {
                        recGroups.add(splitRecommendedAppGroups[i].trim());
                    }

                    for (int i=0; i<splitAppGroups.length; i++) {
                        String trimGroupName = splitAppGroups[i].trim();
                        if (recGroups.contains(trimGroupName)) {
                            // A matched item is kept only if its start date, end date and id are
                            // all set. The break ends the group loop after the first match either
                            // way, so each item is added at most once.
                            if ((recItem.getStartDate() != null) && (recItem.getEndDate() != null) && (recItem.getId() != null)) {
                                validRecommendedItems.add(recItem);
                            }
                            break;
                        }
                    }
                }
            }

            return validRecommendedItems;
        }

        @Override
        protected void onPostExecute(ArrayList<AWSRecommendedItem> allRecommendedItems) {
            if (this.responseHandler != null) {
                if (allRecommendedItems != null) {
                    this.responseHandler.onSuccess(allRecommendedItems);
                } else {
                    this.responseHandler.onFailure();
                }
            }
        }
    }
}
