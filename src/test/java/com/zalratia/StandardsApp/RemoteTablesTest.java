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
import com.zalratia.StandardsApp.helper.UpdateHelper;
import com.zalratia.StandardsApp.model.RecommendedItem;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmResults;

public class RemoteTablesTest extends AppTestCase {

    private static RealmResults<RecommendedItem> storedItems() {
        Realm realm = Realm.getInstance(app());
        RealmResults<RecommendedItem> items = realm.where(RecommendedItem.class).findAll();
        realm.close();
        return items;
    }

    @Test
    public void siteOnlyStatusDropsTheMasteryEntry() {
        server.table("app_versions").items.get(0).put("version_status", "1");

        MainActivity home = launch(MainActivity.class, null);
        waitFor("the status", () -> !prefs().getBoolean("mastery_enabled", true));

        assertTrue(prefs().getBoolean("site_enabled", false));
        assertEquals(Arrays.asList("Standards"), sections(home));
    }

    @Test
    public void missingVersionIsSavedWithBothFeatures() {
        server.table("app_versions").items.clear();

        MainActivity home = launch(MainActivity.class, null);
        waitFor("the saved version", () -> !server.table("app_versions").items.isEmpty());

        Map<String, String> saved = server.table("app_versions").items.get(0);
        assertEquals("il.2.0.android", saved.get("id"));
        assertEquals("il-android", saved.get("app_group_name"));
        assertEquals("2.0", saved.get("version_version"));
        assertEquals("3", saved.get("version_status"));
        settle();
        assertTrue(prefs().getBoolean("mastery_enabled", false));
        assertEquals(Arrays.asList("Standards", "ExampleLearnCo"), sections(home));
    }

    @Test
    public void activeItemsOfTheAppsGroupsShowAndLearnMoreOpensThem() {
        MainActivity home = launch(MainActivity.class, null);
        waitFor("the recommended items", () -> storedItems().size() > 0);
        settle();

        assertEquals(2, storedItems().size());
        LinearLayout panel = (LinearLayout) home.findViewById(R.id.recItemsListView);
        assertEquals(Arrays.asList("New Illinois science units", "Learn More", "Family reading nights kit", "Learn More"), texts(panel));
        Button learnMore = (Button) panel.getChildAt(0).findViewById(R.id.recItemLearnMoreButton);
        Button otherLearnMore = (Button) panel.getChildAt(2).findViewById(R.id.recItemLearnMoreButton);
        assertEquals(0xFFE6691E, ((GradientDrawable) learnMore.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, learnMore.getCurrentTextColor());
        assertEquals(0xFF7BAE32, ((GradientDrawable) otherLearnMore.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF1A1A1A, otherLearnMore.getCurrentTextColor());

        assertTrue("a new item opens by itself", nextStarted(RecommendedItemActivity.class) != null);
        learnMore.performClick();
        RecommendedItemActivity item = launchNext(RecommendedItemActivity.class);

        assertEquals("https://www.vendor.example/recommended/science-units.html",
                shadowOf((WebView) item.findViewById(R.id.content)).getLastLoadedUrl());
        assertTrue(storedItems().get(0).isViewed() && storedItems().get(1).isViewed());
    }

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
            waitFor("the new standards", () -> texts(list).contains("Science"));

            assertEquals(Arrays.asList("Science"), texts(list));
            assertEquals("2", prefs().getString("CONTENT_DOWNLOADED_VERSION_KEY", null));
            File updates = new File(app().getFilesDir(), "UpdateHelper");
            assertTrue(new File(updates, "downloaded1/standards_resources/standards.json").exists());

            // The next version goes into the other folder, and the one no longer used is deleted.
            UpdateHelper updateHelper = new UpdateHelper();
            boolean[] done = {false};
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
            prefs().edit().clear().commit();
            DataHelper.parseStandards(app());
        }
    }

    @Test
    public void sameContentVersionDownloadsNothing() {
        addContentVersion();
        prefs().edit().putString("CONTENT_DOWNLOADED_VERSION_KEY", "2").commit();

        launch(StandardsActivity.class, null);

        assertFalse(new File(app().getFilesDir(), "UpdateHelper").exists());
        assertNull(prefs().getString("CONTENT_DOWNLOADED_PATH_KEY", null));
    }
}
