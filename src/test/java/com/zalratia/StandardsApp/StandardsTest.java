/*
 * Exercises the phone screens for standards under Robolectric: drilling from standards through
 * grades to objectives, searching with grouped results, paging through objective details, opening
 * a linked document, changing the font scale, and adding, editing and deleting a note. The open
 * helpers chain taps from a fresh home screen, and their row indexes follow the fixed standards
 * data. Robolectric never runs the detail pages, so page and finishLoading reach into the pager's
 * web views and fire onPageFinished by hand to see what the page client loads in response.
 */
package com.zalratia.StandardsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratia.StandardsApp.app.DetailContentActivity;
import com.zalratia.StandardsApp.app.DocActivity;
import com.zalratia.StandardsApp.app.GradesActivity;
import com.zalratia.StandardsApp.app.MainActivity;
import com.zalratia.StandardsApp.app.ObjectivesActivity;
import com.zalratia.StandardsApp.app.StandardsActivity;
import com.zalratia.StandardsApp.helper.NoteHelper;
import com.zalratia.StandardsApp.model.Note;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.view.DetailContentPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Vector;

import io.realm.Realm;

public class StandardsTest extends AppTestCase {

    private static StandardsActivity openStandards() {
        MainActivity home = launch(MainActivity.class, null);
        // Row 0 of the home section list is expected to be Standards.
        tapRow((ListView) home.findViewById(R.id.sectionList), 0);
        return launchNext(StandardsActivity.class);
    }

    /** Home, Standards, Mathematics, Grade 3: the objectives of that grade. */
    private static ObjectivesActivity openMathGrade3() {
        StandardsActivity standards = openStandards();
        // Row 0 of this list holds the search field, as the search tests show, so row 1 is
        // Mathematics.
        tapRow((ListView) standards.findViewById(R.id.itemList), 1);
        GradesActivity grades = launchNext(GradesActivity.class);
        // Row 1 is expected to be Grade 3. linkedObjectiveOpensTheDocumentViewer uses row 2 to
        // reach a Grade 4 list instead.
        tapRow((ListView) grades.findViewById(R.id.itemList), 1);
        return launchNext(ObjectivesActivity.class);
    }

    /** Opens 3.OA.A.2, the second of Grade 3's three objectives. */
    private static DetailContentActivity openObjective() {
        ObjectivesActivity objectives = openMathGrade3();
        // The rows run: 0 search field, 1 the Operations and Algebraic Thinking header, 2
        // 3.OA.A.1, 3 3.OA.A.2. That is why index 3 opens the second objective.
        tapRow((ListView) objectives.findViewById(R.id.itemList), 3);
        return launchNext(DetailContentActivity.class);
    }

    private static WebView page(DetailContentActivity detail, int position) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        // Pages carry their position as a string tag, so "" + position builds the key. With the
        // pager at 1, ViewPager's default offscreen limit of one keeps pages 0 to 2 built. A page
        // that has not been built gives null here and throws.
        return (WebView) pager.findViewWithTag("" + position).findViewById(R.id.content);
    }

    private static String finishLoading(WebView webView) {
        // Before the page finishes, this is the details.html template.
        String page = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        // Returns whatever the client loaded in response, typically a javascript:updateTextile
        // call that fills the template.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String heading(DetailContentActivity detail) {
        return ((TextView) detail.findViewById(R.id.heading)).getText().toString();
    }

    @Test
    public void browsesFromStandardsToTheObjectivesOfAGrade() {
        StandardsActivity standards = openStandards();
        // The first text is the screen's heading; the standards follow it.
        assertEquals(Arrays.asList("Standards", "Mathematics", "English Language Arts"), texts(standards));

        ObjectivesActivity objectives = openMathGrade3();
        assertEquals(Arrays.asList("Grade 3",
                "Operations and Algebraic Thinking",
                "3.OA.A.1", "Interpret products of whole numbers",
                "3.OA.A.2", "Interpret whole-number quotients",
                "Number and Operations - Fractions",
                "3.NF.A.1", "Understand a fraction 1/b"), texts(objectives));
    }

    @Test
    public void searchGroupsResultsByStandardAndCancelRestoresTheList() {
        StandardsActivity standards = openStandards();
        ListView list = (ListView) standards.findViewById(R.id.itemList);
        // The search field lives in row 0 of the list, and clicking it opens the search overlay
        // with its own edit text and results list.
        list.getChildAt(0).findViewById(R.id.searchField).performClick();
        EditText search = (EditText) standards.findViewById(R.id.searchEditText);
        View noResults = standards.findViewById(R.id.noSearchResultsLabel);

        search.setText("text");
        // The search result shows up only after settle, because the search runs off the click
        // path; the cancel case below depends on the same fact.
        settle();
        // When the results span several standards, each standard's name heads its matches, and
        // each match gives its code and then its text. Compare the single-standard search in the
        // next test, which has no header.
        assertEquals(Arrays.asList("Mathematics", "3.OA.A.1", "Interpret products of whole numbers",
                "English Language Arts", "RL.3.1", "Ask and answer questions about a text", "RL.3.2", "Recount stories", "W.4.1", "Write opinion pieces"),
                texts(standards.findViewById(R.id.searchResultsList)));
        assertEquals(View.GONE, noResults.getVisibility());

        search.setText("photosynthesis");
        settle();
        // A term that matches nothing shows the no-results label instead of hiding it.
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertTrue(screenNames().contains("/Search"));

        standards.findViewById(R.id.cancelButton).performClick();
        settle();
        assertEquals(View.GONE, standards.findViewById(R.id.searchOverlayLayout).getVisibility());
        // Cancel is expected to hide the overlay and turn the list back on.
        assertTrue(list.isEnabled());
        assertEquals(Arrays.asList("Standards", "Mathematics", "English Language Arts"), texts(standards));

        // A search still running when cancel is tapped leaves no results behind.
        list.getChildAt(0).findViewById(R.id.searchField).performClick();
        // No settle comes between typing and cancel, so the search is still pending when cancel
        // runs. The empty adapter after settle shows that its late results were dropped.
        search.setText("text");
        standards.findViewById(R.id.cancelButton).performClick();
        settle();
        assertEquals(0, ((ListView) standards.findViewById(R.id.searchResultsList)).getAdapter().getCount());
    }

    @Test
    public void searchWithinOneStandardIgnoresDotsAndHyphensAndHasNoHeader() {
        ObjectivesActivity objectives = openMathGrade3();
        ((ListView) objectives.findViewById(R.id.itemList)).getChildAt(0).findViewById(R.id.searchField).performClick();

        ((EditText) objectives.findViewById(R.id.searchEditText)).setText("3-oa");
        // The query "3-oa" matches codes like 3.OA.A.1 because dots and hyphens are ignored and
        // "oa" matches "OA". Only this grade's objectives are searched, so the results have no
        // standard header.
        settle();

        assertEquals(Arrays.asList("3.OA.A.1", "Interpret products of whole numbers", "3.OA.A.2", "Interpret whole-number quotients"),
                texts(objectives.findViewById(R.id.searchResultsList)));
    }

    @Test
    public void readsAnObjectiveAndPagesToTheNext() {
        DetailContentActivity detail = openObjective();
        assertEquals("3.OA.A.2", heading(detail));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        // Index 1 is 3.OA.A.2, the tapped objective, between its two neighbours.
        assertEquals(1, pager.getCurrentItem());

        WebView webView = page(detail, 2);
        assertEquals("file:///android_asset/data/details.html", shadowOf(webView).getLastLoadedUrl());
        // The doubled backslashes are JavaScript escapes inside the call: the objective's newline
        // is sent as \n and "It's" as It\'s, so the quoted argument stays one string.
        assertEquals("javascript:updateTextile('Understand a fraction 1/b as the quantity formed by 1 part when a whole"
                + " is partitioned into b equal parts.\\nIt\\'s the building block for every other fraction.')", finishLoading(webView));

        WebView first = page(detail, 0);
        // The first page is finished now, so its last URL is a javascript: call before the swipe.
        finishLoading(first);
        pager.setCurrentItem(2);
        settle();
        assertEquals("3.NF.A.1", heading(detail));
        // The page left behind is no longer refilled.
        ((DetailContentPagerAdapter) pager.getAdapter()).updateViews();
        // If updateViews reloaded the page left behind, its last URL would be the details.html
        // template again instead of the earlier javascript: call.
        assertTrue(shadowOf(first).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.leftArrow).getVisibility());
        // On the last of the three pages only the left arrow shows; on page 0 only the right one
        // would.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.rightArrow).getVisibility());

        pager.setCurrentItem(0);
        settle();
        assertEquals("3.OA.A.1", heading(detail));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.leftArrow).getVisibility());
        assertTrue(screenNames().contains("/Detail"));
    }

    @Test
    public void linkedObjectiveOpensTheDocumentViewer() {
        StandardsActivity standards = openStandards();
        tapRow((ListView) standards.findViewById(R.id.itemList), 1);
        GradesActivity grades = launchNext(GradesActivity.class);
        tapRow((ListView) grades.findViewById(R.id.itemList), 2);
        ObjectivesActivity objectives = launchNext(ObjectivesActivity.class);

        // Row 3 of this grade is 4.MD.A.2, an objective tied to a document. It starts DocActivity,
        // with the document uuid and the objective name as title, instead of the detail pager.
        tapRow((ListView) objectives.findViewById(R.id.itemList), 3);

        Intent doc = nextStarted(DocActivity.class);
        assertEquals("doc-math-practices", doc.getStringExtra("uuid"));
        assertEquals("4.MD.A.2", doc.getStringExtra("title"));
    }

    @Test
    public void largeFontButtonStoresTheScaleAndThePagesFollow() {
        DetailContentActivity detail = openObjective();
        View panel = detail.findViewById(R.id.changeFontSizeLayout);

        detail.findViewById(R.id.fontSizeButton).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        detail.findViewById(R.id.fontSizeLargeButton).performClick();
        settle();

        // Large stores 166 under font_size_scale; 100 is only the default passed here for a
        // missing key.
        assertEquals(166, prefs().getInt("font_size_scale", 100));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        WebView webView = page(detail, 1);
        finishLoading(webView);
        // The zoom is checked after finishLoading, so the stored scale is expected to reach the
        // page by the time it finishes.
        assertEquals(166, webView.getSettings().getTextZoom());
    }

    private static Vector<Note> notesOf(String objectiveName) {
        Realm realm = Realm.getInstance(app());
        Objective objective = null;
        // Standard 0 is Mathematics. The loop keeps the last objective whose name matches.
        for (Objective o : com.zalratia.StandardsApp.helper.DataHelper.getStandardAtIndex(0).getObjectives()) {
            if (o.getName().equals(objectiveName)) {
                objective = o;
            }
        }
        Vector<Note> notes = new NoteHelper().getNotes(app(), objective, realm);
        // The notes are read before the Realm is closed.
        realm.close();
        return notes;
    }

    private static void saveNote(String body) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notesEditText)).setText(body);
        dialog.findViewById(R.id.saveButton).performClick();
        settle();
    }

    @Test
    public void addsEditsAndDeletesANote() {
        DetailContentActivity detail = openObjective();
        WebView webView = page(detail, 1);

        detail.findViewById(R.id.addNoteButton).performClick();
        assertEquals("Add Note", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleLabel)).getText().toString());
        // The embedded double quotes test escaping: the rendered page is expected to show them as
        // &quot;.
        saveNote("Use \"equal shares\" first");
        Vector<Note> notes = notesOf("3.OA.A.2");
        assertEquals(1, notes.size());
        String shown = finishLoading(webView);
        assertTrue(shown, shown.contains("Note Added") && shown.contains("Use &quot;equal shares&quot; first"));

        String id = notes.get(0).getId();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///editNote/" + id);
        assertEquals("Edit Note", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleLabel)).getText().toString());
        saveNote("Start with arrays");
        assertEquals("Start with arrays", notesOf("3.OA.A.2").get(0).getBody());
        shown = finishLoading(webView);
        assertTrue(shown, shown.contains("Note Updated") && shown.contains("Start with arrays"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///editNote/" + id);
        // The trash button in the edit dialog deletes the note. The page rendered afterwards then
        // has no notes section at all, not an empty one.
        ShadowDialog.getLatestDialog().findViewById(R.id.trashButton).performClick();
        settle();
        assertTrue(notesOf("3.OA.A.2").isEmpty());
        assertFalse(finishLoading(webView).contains("notesSection"));
    }
}
