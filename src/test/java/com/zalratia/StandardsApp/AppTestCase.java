/*
 * Base for screen tests. One server is started per test class, shared through the static field and
 * reset after each test. Helpers launch activities and run the main looper until background work
 * settles. Others read back the texts on screen, the started intents and the screen names the
 * tracker recorded. launch and launchNext settle before returning, so start-up work has finished
 * when a test asserts.
 */
package com.zalratia.StandardsApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalratia.StandardsApp.app.CommonCoreApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Launches the app's real screens under Robolectric, with the stand-in servers running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start();
    }

    @After
    public void resetServer() throws IOException {
        // Runs after every test, so each test starts against a reset server.
        server.reset();
    }

    protected static CommonCoreApp app() {
        return (CommonCoreApp) RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info cleared, the connectivity service reports no network for
        // the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume. settle then lets the work
        // those steps began finish before the caller looks at the activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Launches the activity that the next started intent of that class names. */
    protected static <T extends Activity> T launchNext(Class<T> type) {
        Intent intent = nextStarted(type);
        if (intent == null) {
            throw new AssertionError("No " + type.getSimpleName() + " was started");
        }
        return launch(type, intent);
    }

    /** The next started intent for the class (any intent for null), passing over others; null if none. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns. Intents of other classes passed
        // over here are used up and cannot be fetched later.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            // An intent with no component, such as a browse intent, matches only when type is
            // null.
            if (type == null || (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))) {
                return intent;
            }
        }
        return null;
    }

    protected static void settle() {
        AppStart.settle();
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // Unlike settle, running out of time here fails the test. The condition is checked again
        // after each 50 ms step of the main looper and 20 ms of real time, so background threads
        // can make progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static List<String> texts(View view) {
        return AppStart.visibleTexts(view);
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The rows of the phone home screen's section list. */
    protected static List<String> sections(Activity home) {
        return texts(home.findViewById(R.id.sectionList));
    }

    /** Taps the list row at the adapter position, as the list's click listener hears it. */
    protected static void tapRow(ListView list, int position) {
        // Only the position and id reach the listener: the row view is null and the id equals the
        // position.
        list.performItemClick(null, position, position);
        settle();
    }

    protected static List<String> screenNames() {
        List<String> names = new ArrayList<String>();
        for (Map<String, String> hit : app().getDefaultTracker().getHits()) {
            // Each hit's "&cd" value, in hit order; a hit without that key adds null.
            names.add(hit.get("&cd"));
        }
        return names;
    }
}
