/*
 * Checks the mastery feature. On a phone, the mastery row opens an in-app web page. On an xlarge
 * landscape tablet, the home screen's mastery panes hold a demo request form and a pager of
 * videos. The form tests type into fields, fill the school spinner through a zip lookup against
 * the server, then submit. They check the alert text and what the server received. Tablet tests
 * start from openMasteryPanes, which clicks the mastery button only after launch has settled
 * start-up work.
 */
package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalratia.StandardsApp.app.MainActivity;
import com.zalratia.StandardsApp.app.MasteryActivity;
import com.zalratia.StandardsApp.app.VideoActivity;
import com.zalratia.StandardsApp.helper.MasteryVideoHelper;
import com.zalratia.StandardsApp.model.School;
import com.zalratia.StandardsApp.widget.SchoolArrayAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MasteryTest extends AppTestCase {

    /**
     * Clicks the mastery button and settles. Every caller runs with the xlarge-land qualifier.
     */
    private static MainActivity openMasteryPanes() {
        MainActivity home = launch(MainActivity.class, null);
        home.findViewById(R.id.masteryButton).performClick();
        settle();
        return home;
    }

    /**
     * setText notifies the field's text watchers, which lookUpSchools relies on to start the zip
     * lookup without any further input.
     */
    private static void type(MainActivity home, int field, String text) {
        ((EditText) home.findViewById(field)).setText(text);
    }

    /**
     * Spinner rows mix School objects, shown by school_name, with plain strings for the prompt and
     * the group headings. Any other item type would throw ClassCastException in the cast.
     */
    private static List<String> schoolChoices(Spinner schools) {
        List<String> choices = new ArrayList<String>();
        for (int i = 0; i < schools.getAdapter().getCount(); i++) {
            Object choice = schools.getAdapter().getItem(i);
            choices.add(choice instanceof School ? ((School) choice).school_name : (String) choice);
        }
        return choices;
    }

    private static Spinner lookUpSchools(MainActivity home, String zip) {
        Spinner schools = (Spinner) home.findViewById(R.id.schoolField);
        type(home, R.id.zipField, zip);
        // The adapter has no rows until the lookup answers, so any row at all means the list has
        // been filled. The wait fails after 20 seconds.
        waitFor("the schools of " + zip, () -> schools.getAdapter().getCount() > 0);
        return schools;
    }

    @Test
    public void phoneMasteryRowOpensTheInAppPage() {
        MainActivity home = launch(MainActivity.class, null);
        // Position 1 is the row after Standards, the mastery entry. On a phone it starts
        // MasteryActivity instead of showing panes.
        tapRow((ListView) home.findViewById(R.id.sectionList), 1);
        MasteryActivity mastery = launchNext(MasteryActivity.class);

        WebView page = (WebView) mastery.findViewById(R.id.webview);
        // The expected page address carries the platform and the app code as query parameters.
        assertEquals("https://www.vendor.example/in-app-messaging/standards/index.html?platform=android&app=il",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("Mastery", ((TextView) mastery.findViewById(R.id.heading)).getText().toString());
        assertTrue(screenNames().contains("/Mastery"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void fiveDigitZipFillsTheSchoolChoices() {
        MainActivity home = openMasteryPanes();

        Spinner schools = lookUpSchools(home, "62701");

        // Expected order: the prompt, the matching heading with two schools, then the nearby
        // heading with one school.
        assertEquals(Arrays.asList("Select Your School", "Matching Schools", "Lincoln Elementary School",
                "Washington Middle School", "Nearby Schools", "Jefferson High School"), schoolChoices(schools));

        ((SchoolArrayAdapter) schools.getAdapter()).setSchools(new ArrayList<Object>(Arrays.asList("Select Your School")));
        // After setSchools replaces the rows with only the prompt, the spinner shows just that
        // row, so the adapter keeps none of the earlier schools.
        assertEquals(Arrays.asList("Select Your School"), schoolChoices(schools));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void incompleteFormListsItsProblemsAndPostsNothing() {
        MainActivity home = openMasteryPanes();
        // Only the name is filled in. The alert is expected to list role, phone and zip, one
        // problem per line in that order, and nothing reaches the server.
        type(home, R.id.nameField, "Ada Lovelace");

        home.findViewById(R.id.submitButton).performClick();
        settle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops!", shadowOf(alert).getTitle().toString());
        assertEquals("Please select a Role\nPlease enter a Phone Number\nPlease enter a Zip Code.", shadowOf(alert).getMessage().toString());
        assertTrue(server.formSubmissions().isEmpty());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void teacherNeedsAnEmailAndAZipNeedsASchool() {
        MainActivity home = openMasteryPanes();
        ((Spinner) home.findViewById(R.id.roleField)).setSelection(1);
        // Role position 1 is the one posted as Teacher in the next test. With it chosen, the phone
        // is no longer asked for, but an email is. A zip that found schools, with none chosen,
        // asks for a school.
        lookUpSchools(home, "62701");

        home.findViewById(R.id.submitButton).performClick();
        settle();

        assertEquals("Please enter an Email Address\nPlease enter a School.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.formSubmissions().isEmpty());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void validFormIsPostedThankedAndReset() {
        MainActivity home = openMasteryPanes();
        type(home, R.id.nameField, "Ada Lovelace");
        ((Spinner) home.findViewById(R.id.roleField)).setSelection(1);
        type(home, R.id.emailField, "ada@school.example");
        // Position 2 is the first school under the matching heading (0 is the prompt, 1 the
        // heading). Its id 1001 is what is expected as the posted school.
        lookUpSchools(home, "62701").setSelection(2);

        home.findViewById(R.id.submitButton).performClick();
        // The thanks alert follows the posted form's reply, so the test waits for an alert with
        // that title instead of settling once.
        waitFor("the thanks alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Free Demo Request".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        Map<String, String> posted = server.formSubmissions().get(0);
        assertEquals("Ada Lovelace", posted.get("name"));
        assertEquals("Teacher", posted.get("role"));
        assertEquals("ada@school.example", posted.get("email"));
        assertEquals("1001", posted.get("school"));
        assertEquals("62701", posted.get("zip"));
        // The app, source and event values are never typed in the form, so they come from the app
        // itself.
        assertEquals("android2.0", posted.get("app"));
        assertEquals("State App", posted.get("source"));
        assertEquals("android-il-mastery", posted.get("event"));
        // After a successful post, the name field is emptied and the role returns to position 0.
        assertEquals("", ((EditText) home.findViewById(R.id.nameField)).getText().toString());
        assertEquals(0, ((Spinner) home.findViewById(R.id.roleField)).getSelectedItemPosition());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void leavingWhileTheFormIsPostedStopsTheMasteryPanes() {
        // Built by hand instead of through launch to keep the controller, so the activity can be
        // paused, stopped and destroyed while the form is being posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        settle();
        home.findViewById(R.id.masteryButton).performClick();
        type(home, R.id.nameField, "Ada Lovelace");
        type(home, R.id.phoneField, "217-555-0100");
        lookUpSchools(home, "62701").setSelection(2);
        ((Spinner) home.findViewById(R.id.roleField)).setSelection(2);
        ViewPager videos = (ViewPager) home.findViewById(R.id.videoViewPager);

        home.findViewById(R.id.submitButton).performClick();
        // The activity is torn down right after submit, before the post has been seen by the
        // server.
        controller.pause().stop().destroy();
        // The pager's page is read after destroy. The post is then awaited and the looper run
        // eight seconds further. The test expects the same page afterwards, meaning nothing moved
        // the pager once the activity was gone.
        int page = videos.getCurrentItem();
        waitFor("the posted form", () -> !server.formSubmissions().isEmpty());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertEquals(page, videos.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tappingAVideoPagePlaysThatVideo() {
        MainActivity home = openMasteryPanes();
        ViewPager videos = (ViewPager) home.findViewById(R.id.videoViewPager);
        assertEquals(5, videos.getAdapter().getCount());

        // Pages are tagged with their index as a string, so tag "1" is the second video.
        // launchNext picks up the VideoActivity its click starts.
        videos.findViewWithTag("1").performClick();
        VideoActivity player = launchNext(VideoActivity.class);

        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // The player is expected to hold the URL MasteryVideoHelper gives for that same index and
        // to be in the started state.
        assertEquals(MasteryVideoHelper.getVideoURLForIndex(1), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
