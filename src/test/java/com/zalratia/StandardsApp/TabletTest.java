package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratia.StandardsApp.app.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@Config(qualifiers = "xlarge-land")
public class TabletTest extends AppTestCase {

    private MainActivity home;

    private View pane(int layout) {
        return home.findViewById(layout);
    }

    private ListView list(int layout) {
        return (ListView) pane(layout).findViewById(R.id.itemList);
    }

    private String detailTitle() {
        return ((TextView) pane(R.id.mainPaneLayout).findViewById(R.id.heading)).getText().toString();
    }

    private void openTablet() {
        goOffline();
        home = launch(MainActivity.class, null);
    }

    @Test
    public void drillsDownToAnObjectiveAndStepsBackOneLevelAtATime() {
        openTablet();
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(list(R.id.listItemsWithSearchLayout)));

        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        assertEquals(View.VISIBLE, pane(R.id.objectivesLayout).getVisibility());
        tapRow(list(R.id.objectivesLayout), 2);

        assertEquals("3.OA.A.1", detailTitle());
        assertEquals(View.GONE, pane(R.id.homeLogoLayout).getVisibility());
        WebView content = (WebView) pane(R.id.mainPaneLayout).findViewById(R.id.content);
        assertEquals("file:///android_asset/data/details.html", shadowOf(content).getLastLoadedUrl());
        shadowOf(content).getWebViewClient().onPageFinished(content, "file:///android_asset/data/details.html");
        assertTrue(shadowOf(content).getLastLoadedUrl().startsWith("javascript:updateTextile('Interpret products of whole numbers"));
        assertEquals(View.VISIBLE, content.getVisibility());

        pane(R.id.objectivesLayout).findViewById(R.id.backButton).performClick();
        settle();
        assertEquals(View.GONE, pane(R.id.objectivesLayout).getVisibility());
        assertEquals(Arrays.asList("Mathematics", "Grade 3", "Grade 4"), texts(pane(R.id.listItemsWithSearchLayout)));

        pane(R.id.listItemsWithSearchLayout).findViewById(R.id.backButton).performClick();
        settle();
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(pane(R.id.listItemsWithSearchLayout)));
    }

    @Test
    public void searchResultOpensInTheDetailPane() {
        openTablet();
        View standards = pane(R.id.listItemsWithSearchLayout);
        list(R.id.listItemsWithSearchLayout).getChildAt(0).findViewById(R.id.searchField).performClick();
        ((EditText) standards.findViewById(R.id.searchEditText)).setText("fraction");
        settle();

        tapRow((ListView) standards.findViewById(R.id.searchResultsList), 1);

        assertEquals("3.NF.A.1", detailTitle());
    }

    private int imageOf(int button) {
        return shadowOf(((ImageView) home.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fontSizeButtonStoresItsScaleAndLightsOnlyItself() {
        openTablet();

        home.findViewById(R.id.fontSizeMediumButton).performClick();

        assertEquals(133, prefs().getInt("font_size_scale", 100));
        assertEquals(R.drawable.font_button_small_off, imageOf(R.id.fontSizeSmallButton));
        assertEquals(R.drawable.font_button_medium_on, imageOf(R.id.fontSizeMediumButton));
        assertEquals(R.drawable.font_button_large_off, imageOf(R.id.fontSizeLargeButton));
    }

    @Test
    public void navBarSwitchesBetweenMasteryAndStandards() {
        openTablet();

        home.findViewById(R.id.masteryButton).performClick();
        assertEquals(View.VISIBLE, pane(R.id.masteryInstructionsLayout).getVisibility());
        assertEquals(View.VISIBLE, pane(R.id.masteryFormLayout).getVisibility());
        assertEquals(View.GONE, pane(R.id.homeLogoLayout).getVisibility());

        home.findViewById(R.id.standardsButton).performClick();
        settle();
        assertEquals(View.INVISIBLE, pane(R.id.masteryInstructionsLayout).getVisibility());
        assertEquals(View.VISIBLE, pane(R.id.homeLogoLayout).getVisibility());
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(list(R.id.listItemsWithSearchLayout)));
    }

    @Test
    public void masteryButtonFollowsMasteryEnabled() {
        prefs().edit().putBoolean("mastery_enabled", false).commit();
        openTablet();

        assertEquals(View.INVISIBLE, home.findViewById(R.id.masteryButton).getVisibility());
    }

    @Test
    public void recommendedItemsButtonTogglesThePanel() {
        home = launch(MainActivity.class, null);
        waitFor("the recommended items button", () -> home.findViewById(R.id.recItemsButton).getVisibility() == View.VISIBLE);
        settle();
        View dimmed = home.findViewById(R.id.recItemsBackgroundView);
        boolean exposed = dimmed.getVisibility() == View.VISIBLE;

        home.findViewById(R.id.recItemsButton).performClick();

        assertEquals(exposed ? View.GONE : View.VISIBLE, dimmed.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recItemsView).getVisibility());
    }
}
