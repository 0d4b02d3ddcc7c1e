package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalratia.StandardsApp.app.DocActivity;
import com.zalratia.StandardsApp.app.MainActivity;
import com.zalratia.StandardsApp.model.Objective;

import org.junit.Test;

import java.util.Arrays;

public class HomeTest extends AppTestCase {

    @Test
    public void phoneHomeShowsTheStateAndItsSections() {
        MainActivity home = launch(MainActivity.class, null);

        assertEquals("Illinois", ((TextView) home.findViewById(R.id.headingLabel)).getText().toString());
        assertEquals(Arrays.asList("Standards", "ExampleLearnCo"), sections(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.copyrightNotice).getVisibility());
        assertTrue(screenNames().contains("/Home"));
    }

    @Test
    public void standardLinkOpensThatObjective() {
        goOffline();

        // The link's code is lower case, yet the test expects the objective named 3.OA.A.1, so the
        // lookup must ignore case.
        launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ccss://standard/3.oa.a.1")));

        Intent doc = nextStarted(DocActivity.class);
        assertEquals("3.OA.A.1", ((Objective) doc.getSerializableExtra("objective")).getName());
    }

    @Test
    public void masteryEntryIsLeftOutWhileMasteryIsDisabled() {
        goOffline();
        // Written with commit before launch, so the value is stored before the home screen builds
        // its list. With it false, only the Standards row is expected.
        prefs().edit().putBoolean("mastery_enabled", false).commit();

        MainActivity home = launch(MainActivity.class, null);

        assertEquals(Arrays.asList("Standards"), sections(home));
    }

    @Test
    public void logoOpensTheSiteOnlyWhileTheSiteIsEnabled() {
        goOffline();
        MainActivity home = launch(MainActivity.class, null);
        View logo = home.findViewById(R.id.logo);

        logo.performClick();
        // Takes any next intent, not one of a given class, because the browse intent names no
        // component.
        Intent browse = nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(home.getString(R.string.site_link), browse.getDataString());

        // The same logo view is clicked again after the preference changes. No intent is expected,
        // so the preference is checked on each click and not once at launch.
        prefs().edit().putBoolean("site_enabled", false).commit();
        logo.performClick();
        assertNull(nextStarted(null));
    }
}
