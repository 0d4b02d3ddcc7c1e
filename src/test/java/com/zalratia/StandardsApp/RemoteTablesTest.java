/*
 * Checks how the app uses the server's tables. The app_versions row's status decides which
 * features the home screen offers, and a missing row is written back. Active recommended items are
 * stored, shown and opened, and a changed item updates its stored copy. A newer content version is
 * downloaded into numbered folders, with the one no longer in use deleted. Some tests call
 * DynamoHelper, RecommendedItemHelper and UpdateHelper directly with handlers. Because results
 * arrive from background work, they wait for a marker the callback sets.
 */
package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalratia.StandardsApp.app.MainActivity;
import com.zalratia.StandardsApp.app.RecommendedItemActivity;
import com.zalratia.StandardsApp.app.StandardsActivity;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.DynamoHelper;
import com.zalratia.StandardsApp.helper.RecommendedItemHelper;
import com.zalratia.StandardsApp.helper.UpdateHelper;
import com.zalratia.StandardsApp.model.AWSApp;
import com.zalratia.StandardsApp.model.AWSAppVersion;
import com.zalratia.StandardsApp.model.AWSRecommendedItem;
import com.zalratia.StandardsApp.model.RecommendedItem;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import io.realm.Realm;
import io.realm.RealmResults;

public class RemoteTablesTest extends AppTestCase {

    /**
     * Opens a Realm on the app and queries every stored RecommendedItem.
     */
    private static RealmResults<RecommendedItem> storedItems() {
        Realm realm = Realm.getInstance(app());
        RealmResults<RecommendedItem> items = realm.where(RecommendedItem.class).findAll();
        realm.close();
        return items;
    }

    @Test
    public void siteOnlyStatusDropsTheMasteryEntry() {
        // Status "1" on the first version row is expected to clear mastery_enabled while leaving
        // site_enabled true. Status "3", in the next test, goes with both features on.
        server.table("app_versions").items.get(0).put("version_status", "1");

        MainActivity home = launch(MainActivity.class, null);
        // Read with a default of true, so the wait ends only once the app has stored false.
        waitFor("the status", () -> !prefs().getBoolean("mastery_enabled", true));

        assertTrue(prefs().getBoolean("site_enabled", false));
        assertEquals(Arrays.asList("Standards"), sections(home));
    }

    @Test
    public void missingVersionIsSavedWithBothFeatures() {
        server.table("app_versions").items.clear();

        MainActivity home = launch(MainActivity.class, null);
        // The wait ends once the app has written a row back into the emptied table.
        waitFor("the saved version", () -> !server.table("app_versions").items.isEmpty());

        Map<String, String> saved = server.table("app_versions").items.get(0);
        assertEquals("il.2.0.android", saved.get("id"));
        assertEquals("il-android", saved.get("app_group_name"));
        assertEquals("2.0", saved.get("version_version"));
        assertEquals("3", saved.get("version_status"));
        // Settles before checking the preferences and sections, since applying the saved status
        // happens after the row is written.
        settle();
        assertTrue(prefs().getBoolean("mastery_enabled", false));
        assertEquals(Arrays.asList("Standards", "ExampleLearnCo"), sections(home));
    }

    @Test
    public void activeItemsOfTheAppsGroupsShowAndLearnMoreOpensThem() {
        MainActivity home = launch(MainActivity.class, null);
        // Waits on the stored count, then settles so the panel has been built from the stored
        // items.
        waitFor("the recommended items", () -> storedItems().size() > 0);
        settle();

        assertEquals(2, storedItems().size());
        LinearLayout panel = (LinearLayout) home.findViewById(R.id.recItemsListView);
        // Each item row contributes its title, then its button text.
        assertEquals(Arrays.asList("New Illinois science units", "Learn More", "Family reading nights kit", "Learn More"), texts(panel));
        Button learnMore = (Button) panel.getChildAt(0).findViewById(R.id.recItemLearnMoreButton);
        Button otherLearnMore = (Button) panel.getChildAt(2).findViewById(R.id.recItemLearnMoreButton);
        // The two items' Learn More buttons are expected to have different background and text
        // colors, so button colors are set per item.
        assertEquals(0xFFE6691E, ((GradientDrawable) learnMore.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, learnMore.getCurrentTextColor());
        assertEquals(0xFF7BAE32, ((GradientDrawable) otherLearnMore.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF1A1A1A, otherLearnMore.getCurrentTextColor());

        // A new item opens by itself at start. nextStarted takes that intent out, so launchNext
        // below finds the one the click starts.
        assertTrue("a new item opens by itself", nextStarted(RecommendedItemActivity.class) != null);
        learnMore.performClick();
        RecommendedItemActivity item = launchNext(RecommendedItemActivity.class);

        assertEquals("https://www.vendor.example/recommended/science-units.html",
                shadowOf((WebView) item.findViewById(R.id.content)).getLastLoadedUrl());
        // After these opens, both stored items are expected to be marked viewed.
        assertTrue(storedItems().get(0).isViewed() && storedItems().get(1).isViewed());
    }

    private static AWSApp appOfGroups(String groups) {
        AWSApp app = new AWSApp();
        app.setAppGroupName("il-android");
        app.setGroups(groups);
        return app;
    }

    @Test
    public void itemActiveThisAfternoonIsFoundOnceThoughItSharesTwoGroups() {
        // A zone where it is now 15:xx, so that a 12-hour clock would read 03:xx.
        TimeZone original = TimeZone.getDefault();
        // Hours to add to UTC to reach 15:xx. Example: at 09 UTC the offset is (15 - 9 + 24) % 24
        // = 6, giving GMT+6. At 20 UTC it is 19, which is over 12, so it becomes GMT-5.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 12 ? "-" + (24 - offset) : "+" + offset)));
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Map<String, String> item = new HashMap<String, String>();
            item.put("id", "rec-afternoon");
            item.put("item_title", "Afternoon webinar");
            item.put("item_url", "https://www.vendor.example/recommended/webinar.html");
            // The item is active from 14:00 to 16:59:59 today in that zone. It is found only if
            // these times are read on a 24-hour clock; read as 03:xx, the current time falls
            // outside.
            item.put("item_start_date", today + " 14:00:00");
            item.put("item_end_date", today + " 16:59:59");
            item.put("app_groups", "il, teachers");
            server.table("recommended_items").items.add(item);
            List<String> found = new ArrayList<String>();

            // The app's groups are the item's two groups in the other order. The item is expected
            // once, after the two items already in the table, followed by the marker.
            new DynamoHelper().getActiveRecommendedItemsForApp(app(), appOfGroups("teachers, il"), new DynamoHelper.DynamoHelperRecommendedItemsResponseHandler() {
                public void onSuccess(ArrayList<AWSRecommendedItem> allRecommendedItems) {
                    for (AWSRecommendedItem recommendedItem : allRecommendedItems) {
                        found.add(recommendedItem.getId());
                    }
                    // The marker shows that onSuccess ran, so the wait can tell an empty result
                    // from no result yet.
                    found.add("done");
                }

                public void onFailure() {
                }
            });
            waitFor("the active items", () -> found.contains("done"));

            assertEquals(Arrays.asList("rec-science-units", "rec-reading-nights", "rec-afternoon", "done"), found);
        } finally {
            // Restores the default zone even when an assertion fails, so later tests run in the
            // usual zone.
            TimeZone.setDefault(original);
        }
    }

    @Test
    public void failedLookupsReachTheirHandlers() {
        // With both tables dropped, each lookup must call its own onFailure. The wait passes only
        // when both have, and times out otherwise.
        server.dropTable("apps");
        server.dropTable("recommended_items");
        List<String> failed = new ArrayList<String>();
        AWSAppVersion version = new AWSAppVersion();
        version.setAppGroupName("il-android");

        new DynamoHelper().getAppForVersion(app(), version, new DynamoHelper.DynamoHelperAppResponseHandler() {
            public void onSuccess(AWSApp app) {
            }

            public void onFailure() {
                failed.add("app");
            }
        });
        new DynamoHelper().getActiveRecommendedItemsForApp(app(), appOfGroups("il"), new DynamoHelper.DynamoHelperRecommendedItemsResponseHandler() {
            public void onSuccess(ArrayList<AWSRecommendedItem> allRecommendedItems) {
            }

            public void onFailure() {
                failed.add("items");
            }
        });
        waitFor("both failures", () -> failed.size() == 2);
    }

    @Test
    public void changedServerItemUpdatesTheStoredItem() {
        AWSRecommendedItem item = new AWSRecommendedItem();
        item.setId("rec-science-units");
        item.setTitle("Science units");
        item.setUrl("https://www.vendor.example/recommended/science-units.html");
        item.setStartDate("2026-01-01 12:00:00");
        item.setEndDate("2099-12-31 12:00:00");
        RecommendedItemHelper helper = new RecommendedItemHelper();
        // The same id is saved twice, the second time with a new title. One stored item with the
        // later title is expected, so a save updates by id instead of adding.
        helper.saveAWSRecommendedItems(app(), new ArrayList<AWSRecommendedItem>(Arrays.asList(item)));

        item.setTitle("New Illinois science units");
        helper.saveAWSRecommendedItems(app(), new ArrayList<AWSRecommendedItem>(Arrays.asList(item)));

        assertEquals(1, storedItems().size());
        assertEquals("New Illinois science units", storedItems().get(0).getTitle());
    }

    /**
     * Adds a version 2 content row with the address of its zip.
     */
    private static void addContentVersion() {
        Map<String, String> content = new HashMap<String, String>();
        content.put("id", "il.2");
        content.put("app_name", "il");
        content.put("content_version", "2");
        content.put("content_url", "https://content.standards-vendor.example/content/il-2.zip");
        server.table("app_content").items.add(content);
    }

    @Test
    public void newerContentVersionReplacesTheStandardsOnScreen() {
        addContentVersion();
        try {
            StandardsActivity standards = launch(StandardsActivity.class, null);
            ListView list = (ListView) standards.findViewById(R.id.itemList);
            // The downloaded content is expected to replace the list with a single Science row.
            waitFor("the new standards", () -> texts(list).contains("Science"));

            assertEquals(Arrays.asList("Science"), texts(list));
            // The stored version becomes 2, and its files are unpacked under downloaded1.
            assertEquals("2", prefs().getString("CONTENT_DOWNLOADED_VERSION_KEY", null));
            File updates = new File(app().getFilesDir(), "UpdateHelper");
            assertTrue(new File(updates, "downloaded1/standards_resources/standards.json").exists());

            // The next version goes into the other folder, and the one no longer used is deleted.
            UpdateHelper updateHelper = new UpdateHelper();
            // An array, so the anonymous handler can set the flag; the local it captures must stay
            // effectively final.
            boolean[] done = {false};
            // The cleanup is called from onSuccess, so it runs only after the new version's folder
            // is in place.
            updateHelper.downloadContent(app(), "3", server.table("app_content").items.get(1).get("content_url"), new UpdateHelper.UpdateHelperResponseHandler() {
                public void onSuccess(String contentPath) {
                    updateHelper.deleteUnusedDownloadDir(app());
                    done[0] = true;
                }

                public void onFailure() {
                }
            });
            waitFor("the next version", () -> done[0]);
            assertTrue(new File(updates, "downloaded2/standards_resources/standards.json").exists());
            assertFalse(new File(updates, "downloaded1").exists());
        } finally {
            // Runs even when the test fails. It clears the stored content version and parses the
            // standards again, so later tests do not start from the downloaded content.
            prefs().edit().clear().commit();
            DataHelper.parseStandards(app());
        }
    }

    @Test
    public void sameContentVersionDownloadsNothing() {
        addContentVersion();
        // The stored version already equals the server's version 2. No download folder and no
        // stored content path are expected.
        prefs().edit().putString("CONTENT_DOWNLOADED_VERSION_KEY", "2").commit();

        launch(StandardsActivity.class, null);

        assertFalse(new File(app().getFilesDir(), "UpdateHelper").exists());
        assertNull(prefs().getString("CONTENT_DOWNLOADED_PATH_KEY", null));
    }
}
