/*
 * Runs the tablet layout, landscape unless a test says otherwise, where one MainActivity holds the
 * list panes, the detail pane and the nav bar together. Tests reach views through home, set by
 * openTablet or by the test itself. They step through standards, grades and objectives within the
 * same panes, and check the footer, the font buttons, the mastery switch and the recommended items
 * panel. Most tests go offline before launching. recommendedItemsButtonTogglesThePanel launches
 * online and waits for its button to appear.
 */
package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratia.StandardsApp.app.MainActivity;
import com.zalratia.StandardsApp.helper.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

@Config(qualifiers = "xlarge-land")
public class TabletTest extends AppTestCase {

    /**
     * Each test assigns this before calling pane, list or detailTitle, since they all search
     * inside it.
     */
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
        // Going offline comes before the launch, so the activity starts without a connection.
        goOffline();
        home = launch(MainActivity.class, null);
    }

    @Test
    public void drillsDownToAnObjectiveAndStepsBackOneLevelAtATime() {
        openTablet();
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(list(R.id.listItemsWithSearchLayout)));

        // Both taps hit row 1 of the same pane, because its list is replaced in place. The first
        // opens Mathematics (row 0 is the search field) and the second opens Grade 3.
        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        assertEquals(View.VISIBLE, pane(R.id.objectivesLayout).getVisibility());
        // Row 2 of the objectives pane is 3.OA.A.1; rows 0 and 1 hold the search field and the
        // domain header.
        tapRow(list(R.id.objectivesLayout), 2);

        assertEquals("3.OA.A.1", detailTitle());
        // Once a detail is shown, the logo pane is expected to be gone.
        assertEquals(View.GONE, pane(R.id.homeLogoLayout).getVisibility());
        WebView content = (WebView) pane(R.id.mainPaneLayout).findViewById(R.id.content);
        assertEquals("file:///android_asset/data/details.html", shadowOf(content).getLastLoadedUrl());
        // The test reports the template as finished by hand, because Robolectric's WebView runs no
        // page.
        shadowOf(content).getWebViewClient().onPageFinished(content, "file:///android_asset/data/details.html");
        assertTrue(shadowOf(content).getLastLoadedUrl().startsWith("javascript:updateTextile('Interpret products of whole numbers"));
        assertEquals(View.VISIBLE, content.getVisibility());

        // Each back button climbs one level. Objectives close first and leave the grades list with
        // its Mathematics heading, and the next back returns to the standards.
        pane(R.id.objectivesLayout).findViewById(R.id.backButton).performClick();
        settle();
        assertEquals(View.GONE, pane(R.id.objectivesLayout).getVisibility());
        assertEquals(Arrays.asList("Mathematics", "Grade 3", "Grade 4"), texts(pane(R.id.listItemsWithSearchLayout)));

        pane(R.id.listItemsWithSearchLayout).findViewById(R.id.backButton).performClick();
        settle();
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(pane(R.id.listItemsWithSearchLayout)));
    }

    @Test
    public void tapBeforeTheStandardsAreParsedWaitsForThem() throws Exception {
        openTablet();
        Field standards = DataHelper.class.getDeclaredField("standards");
        standards.setAccessible(true);
        // Clearing DataHelper's static standards by reflection makes the tap below happen as if
        // parsing had not finished. The list is then expected to stay on the standards level.
        standards.set(null, null);

        tapRow(list(R.id.listItemsWithSearchLayout), 1);

        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(list(R.id.listItemsWithSearchLayout)));
    }

    @Test
    public void leavingRightAfterAddingANoteDoesNotScrollTheGoneScreen() {
        goOffline();
        // A controller is kept here instead of launch, so the test can later drive the activity
        // through pause, stop and destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        settle();
        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        tapRow(list(R.id.listItemsWithSearchLayout), 1);
        tapRow(list(R.id.objectivesLayout), 2);
        pane(R.id.mainPaneLayout).findViewById(R.id.addNoteButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notesEditText)).setText("Arrays first");
        dialog.findViewById(R.id.saveButton).performClick();
        WebView content = (WebView) pane(R.id.mainPaneLayout).findViewById(R.id.content);
        // Finishing the page right after saving queues the scroll to the new note that the test
        // name refers to.
        shadowOf(content).getWebViewClient().onPageFinished(content, "file:///android_asset/data/details.html");

        controller.pause().stop().destroy();
        // There is no assertion: the test passes when the work left pending after destroy runs
        // without throwing.
        settle();
    }

    @Test
    @Config(qualifiers = "xlarge-port")
    public void footerShowsTheCopyrightAndSiteLinkOfTheOrientation() {
        openTablet();
        assertEquals(View.VISIBLE, home.findViewById(R.id.copyrightNoticePortrait).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.siteLinkPortrait).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.siteLinkLandscape).getVisibility());

        // A copy is changed, so the activity's own configuration object is not modified before the
        // call.
        Configuration landscape = new Configuration(home.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly checks that the activity itself swaps the footer
        // views between the portrait and landscape sets.
        home.onConfigurationChanged(landscape);

        assertEquals(View.VISIBLE, home.findViewById(R.id.copyrightNoticeLandscape).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.siteLinkLandscape).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.siteLinkPortrait).getVisibility());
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
        // getCreatedFromResId gives the drawable resource each button currently shows, which tells
        // on from off.
        return shadowOf(((ImageView) home.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fontSizeButtonStoresItsScaleAndLightsOnlyItself() {
        openTablet();

        home.findViewById(R.id.fontSizeMediumButton).performClick();

        // Medium stores 133. Only the tapped button switches to its on drawable and the other two
        // show off.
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
        // Going back to standards hides the mastery instructions as INVISIBLE, not GONE, and
        // brings back the logo and the top list.
        assertEquals(View.INVISIBLE, pane(R.id.masteryInstructionsLayout).getVisibility());
        assertEquals(View.VISIBLE, pane(R.id.homeLogoLayout).getVisibility());
        assertEquals(Arrays.asList("Mathematics", "English Language Arts"), texts(list(R.id.listItemsWithSearchLayout)));
    }

    @Test
    public void masteryButtonFollowsMasteryEnabled() {
        // The preference is written with commit before the launch, so it is already stored when
        // the activity starts.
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
        // The dimmed background's starting state is read, not assumed, and the click is expected
        // to flip it. For example, VISIBLE before should become GONE after.
        boolean exposed = dimmed.getVisibility() == View.VISIBLE;

        home.findViewById(R.id.recItemsButton).performClick();

        assertEquals(exposed ? View.GONE : View.VISIBLE, dimmed.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recItemsView).getVisibility());
    }
}
