/*
 * Walks the resources screens under Robolectric and checks where each tap leads: nested item lists
 * down to a paged detail, a plain link loaded into the web view, the offline alert shown instead
 * of a document, and documents looked up by uuid or by a Common Core standard name. Each tapRow is
 * paired with a launchNext for the screen that row should open, and every row index follows the
 * app's fixed resource data.
 */
package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratia.StandardsApp.app.DetailContentActivity;
import com.zalratia.StandardsApp.app.DocActivity;
import com.zalratia.StandardsApp.app.ResourceItemsActivity;
import com.zalratia.StandardsApp.app.ResourcesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ResourcesTest extends AppTestCase {

    /** Resources, Teaching Resources, Mathematics. */
    private static ResourceItemsActivity openMathResources() {
        ResourcesActivity resources = launch(ResourcesActivity.class, null);
        // Row 2 of the top list is expected to open Teaching Resources, and the assertion below
        // stops the test before later taps land on the wrong rows.
        tapRow((ListView) resources.findViewById(R.id.itemList), 2);
        ResourceItemsActivity teaching = launchNext(ResourceItemsActivity.class);
        assertEquals(Arrays.asList("Teaching Resources", "Mathematics", "Literacy"), texts(teaching));
        // The first text is the list's heading, so row 0 is Mathematics and row 1 is Literacy,
        // which nestedLinkWithoutADocumentOpensItsPage relies on.
        tapRow((ListView) teaching.findViewById(R.id.itemList), 0);
        return launchNext(ResourceItemsActivity.class);
    }

    private static DocActivity openDoc(String key, String value) {
        // Each caller sets one lookup extra, uuid or ccStandardName, next to a fixed title.
        Intent intent = new Intent(app(), DocActivity.class).putExtra(key, value).putExtra("title", "Guide");
        return launch(DocActivity.class, intent);
    }

    @Test
    public void nestedResourceItemsLeadToALeafsDetail() {
        ResourceItemsActivity math = openMathResources();
        assertEquals(Arrays.asList("Mathematics", "Number Talks", "Fraction Strips & Models", "Mathematical Practices"), texts(math));

        // Because the heading comes first in texts, row 1 is Fraction Strips & Models. The pager
        // is expected to hold the list's three items and to open at index 1, the one tapped.
        tapRow((ListView) math.findViewById(R.id.itemList), 1);
        DetailContentActivity detail = launchNext(DetailContentActivity.class);

        assertEquals("Fraction Strips & Models", ((TextView) detail.findViewById(R.id.heading)).getText().toString());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screenNames().contains("/ResourcesDetail"));
    }

    @Test
    public void nestedLinkWithoutADocumentOpensItsPage() {
        ResourcesActivity resources = launch(ResourcesActivity.class, null);
        tapRow((ListView) resources.findViewById(R.id.itemList), 2);
        tapRow((ListView) launchNext(ResourceItemsActivity.class).findViewById(R.id.itemList), 1);
        ResourceItemsActivity literacy = launchNext(ResourceItemsActivity.class);

        // Row 1 of Literacy is a link without a document, so the link's own URL is expected in the
        // web view.
        tapRow((ListView) literacy.findViewById(R.id.itemList), 1);
        DocActivity doc = launchNext(DocActivity.class);

        assertEquals("https://www.isbe.example/reading-log.pdf", shadowOf((WebView) doc.findViewById(R.id.content)).getLastLoadedUrl());
    }

    @Test
    public void linkedItemShowsTheOfflineAlertWhenOffline() {
        ResourceItemsActivity math = openMathResources();
        // Going offline only after the lists are open leaves the tap below as the step that meets
        // the missing connection.
        goOffline();

        tapRow((ListView) math.findViewById(R.id.itemList), 2);

        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A null from nextStarted means no DocActivity was started.
        assertEquals(null, nextStarted(DocActivity.class));
    }

    @Test
    public void knownDocumentOpensItsViewerSession() throws Exception {
        DocActivity doc = openDoc("uuid", "doc-assessment-guide");
        WebView content = (WebView) doc.findViewById(R.id.content);
        // The viewer host comes from a system property. If it is unset, the prefix becomes
        // "null/view/" and no loaded URL matches it.
        String viewer = System.getProperty("endpoint.crocodoc.com") + "/view/";

        // String.valueOf turns a null URL, seen before anything has loaded, into "null", so
        // startsWith doesn't throw.
        waitFor("the viewer page", () -> String.valueOf(shadowOf(content).getLastLoadedUrl()).startsWith(viewer));

        // This fetches the viewer page over the network, so the test needs the viewer endpoint to
        // answer.
        InputStream page = new URL(shadowOf(content).getLastLoadedUrl()).openStream();
        assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Illinois Assessment Guide"));
        page.close();
    }

    @Test
    public void unknownDocumentShowsTheErrorToast() {
        openDoc("uuid", "doc-missing");

        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The document could not be found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonCoreStandardNameShowsThatStandard() {
        DocActivity doc = openDoc("ccStandardName", "rf.3.4.b");
        WebView content = (WebView) doc.findViewById(R.id.content);

        // The heading shows the name upper-cased: rf.3.4.b becomes RF.3.4.B.
        assertEquals("RF.3.4.B", ((TextView) doc.findViewById(R.id.heading)).getText().toString());
        assertEquals("file:///android_asset/data/details.html", shadowOf(content).getLastLoadedUrl());
        // Robolectric's WebView runs no page, so the test reports the template as finished by
        // hand. The client is then expected to load an updateTextile call carrying the standard's
        // text.
        shadowOf(content).getWebViewClient().onPageFinished(content, "file:///android_asset/data/details.html");
        assertTrue(shadowOf(content).getLastLoadedUrl().startsWith("javascript:updateTextile('Read grade-level prose and poetry orally"));

        openDoc("ccStandardName", "zz.9.9");
        // An unknown name such as zz.9.9 is expected to leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
