/*
 * Builds one ViewPager page per DetailItem. Each page's WebView loads a bundled HTML asset chosen
 * from the item's id, and when loading finishes, JavaScript calls fill in the description,
 * optional clarification HTML and the item's notes before the font scale is applied.
 * instantiateItem tags every page with its position, and updateViews parses that tag to refill all
 * live pages. The first page fills at once, and later pages wait 500 ms until some page has
 * finished loading. As NoteHelper's listener, note changes refresh every live page, and the
 * one-shot noteAdded/noteUpdated markers give the matching note a brief banner.
 */
package com.zalratia.StandardsApp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.DocActivity;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.BuildHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.DisplayHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.helper.HTMLHelper;
import com.zalratia.StandardsApp.helper.NetworkHelper;
import com.zalratia.StandardsApp.helper.NgssHelper;
import com.zalratia.StandardsApp.helper.NoteHelper;
import com.zalratia.StandardsApp.helper.RelatedStandardsHelper;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.Group;
import com.zalratia.StandardsApp.model.Note;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.ResourceItem;
import com.zalratia.StandardsApp.widget.ExpandingLayout;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class DetailContentPagerAdapter extends PagerAdapter implements NoteHelper.NoteHelperListener {

    private final static String TAG = "DetailContentPagerAdapter";
    private final static boolean DEBUG = false;
    /**
     * Pages currently held by the pager, created lazily in instantiateItem and pruned in
     * destroyItem, so updateViews only touches pages that still exist.
     */
    private ArrayList<View> itemViews = null;
    private ArrayList<DetailItem> items;
    private Activity activity;
    /**
     * Text scale as a percentage, where 100 means normal size; it feeds setTextZoom or the older
     * TextSize mapping in contentLoaded.
     */
    private int fontSizeScale;
    private NoteHelper noteHelper = null;
    /**
     * One-shot markers: addNotesToWebView shows a banner for the note whose id matches, then sets
     * the marker back to null so the banner appears only on that render.
     */
    private Note noteAdded = null;
    private Note noteUpdated = null;
    /**
     * firstLoad turns false once any page finishes loading; firstItem turns false after the first
     * page is instantiated. Together they decide whether a new page is filled now or after a
     * delay.
     */
    private boolean firstLoad = true;
    private boolean firstItem = true;

    public DetailContentPagerAdapter(Activity activity) {
        this.activity = activity;
        noteHelper = new NoteHelper();
        firstLoad = true;
        firstItem = true;

        SharedPreferences sharedPref = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The scale is read from preferences only here, and a missing key gives 100. Later changes
        // arrive only through setFontSizeScale.
        fontSizeScale = sharedPref.getInt("font_size_scale", 100);
    }

    /**
     * Changing the scale alone redraws nothing; it takes effect the next time a page finishes
     * loading, for example after updateViews.
     */
    public void setFontSizeScale(int fontSizeScale) {
        this.fontSizeScale = fontSizeScale;
    }

    public void setNoteAdded(Note note) {
        noteAdded = note;
    }

    public void setNoteUpdated(Note note) {
        noteUpdated = note;
    }

    public void setItems(ArrayList<DetailItem> items) {
        this.items = items;
    }

    private void updateViewContentDelayed(final View containerView, final int pos) {
        Log.d(TAG, "updateViewContentDelayed: position = " + pos);
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread that instantiateItem runs on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateViewContent(containerView, pos);
            }
        }, 500);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void updateViewContent(final View containerView, final int pos) {
        // A position past the end of items, or a null list, leaves the page untouched instead of
        // throwing.
        if (items != null && pos < items.size()) {   // avoid out of bounds error
            final DetailItem item = items.get(pos);

            String fileToLoad = DataHelper.getDetailsHTMLFileForObjectiveId(item.getId());

            final ScrollView scrollView = (ScrollView) containerView.findViewById(R.id.pageScroll);
            final WebView contentWebView = (WebView) containerView.findViewById(R.id.content);
            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.loadUrl("file:///android_asset/data/" + fileToLoad + ".html");
            contentWebView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    contentLoaded(scrollView, view, url, pos);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("file:///editNote/")) {
                        String noteId = url.replace("file:///editNote/", "");
                        Log.d(TAG, "edit note id: " + noteId);
                        editNote(noteId, item);
                    } else {

                        // check for internet connection:
                        if (NetworkHelper.isOffline(activity)) {
                            NetworkHelper.displayOfflineAlert(activity);
                        } else {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            view.getContext().startActivity(viewIntent);
                        }
                    }
                    // Returning true for every URL keeps the content WebView itself from ever
                    // navigating away from the loaded page.
                    return true;
                }
            });

            LinearLayout borderView = (LinearLayout) containerView.findViewById(R.id.borderView);
            borderView.setBackgroundColor(Group.getColorFromGroupNum(item.getGroup_num()));

            updateNgssExpandingViews(item, containerView);

            // Resource pages get 10 dp of left and right padding, converted to pixels for the
            // current display.
            if (item instanceof ResourceItem) {
                // change padding on linear layout containing scrollview:
                LinearLayout pageScrollLayout = (LinearLayout) containerView.findViewById(R.id.pageScrollLayout);
                int padding = DisplayHelper.convertDpToPixel(10, activity);
                pageScrollLayout.setPadding(padding, 0, padding, 0);
            }
        }
    }

    private void updateNgssExpandingViews(DetailItem item, View containerView) {
        // Outside NGSS builds, or for items that are not an Objective, the expanding sections and
        // related-standards view are left as inflated.
        if (!BuildHelper.buildingForNgss()) return;  // only update for ngss

        if (item instanceof Objective) {
            final Objective objective = (Objective) item;

            AndroidResourceHelper resourceHelper = AndroidResourceHelper.getInstance();

            // labels
            TextView tv = (TextView)containerView.findViewById(resourceHelper.getResourceId("id/scienceLabel"));
            tv.setTypeface(FontHelper.getCellDescTypeface(activity));

            tv = (TextView)containerView.findViewById(resourceHelper.getResourceId("id/disciplinaryLabel"));
            tv.setTypeface(FontHelper.getCellDescTypeface(activity));

            tv = (TextView)containerView.findViewById(resourceHelper.getResourceId("id/crosscuttingLabel"));
            tv.setTypeface(FontHelper.getCellDescTypeface(activity));

            ExpandingLayout scienceExpandingLayout = (ExpandingLayout)containerView.findViewById(resourceHelper.getResourceId("id/scienceLayout"));
            // Each section gets its WebView id, its HTML from the objective, the id of the section
            // laid out before it (-1 for the first) and a number. shrink then receives the same
            // preceding-section id.
            scienceExpandingLayout.setup(activity, resourceHelper.getResourceId("id/scienceWebView"), objective.getBlue(), -1, 600);
            scienceExpandingLayout.shrink(activity, -1);

            ExpandingLayout disciplinaryExpandingLayout = (ExpandingLayout)containerView.findViewById(resourceHelper.getResourceId("id/disciplinaryLayout"));
            disciplinaryExpandingLayout.setup(activity, resourceHelper.getResourceId("id/disciplinaryWebView"), objective.getOrange(), resourceHelper.getResourceId("id/scienceLayout"), 700);
            disciplinaryExpandingLayout.shrink(activity, resourceHelper.getResourceId("id/scienceLayout"));

            ExpandingLayout crosscuttingExpandingLayout = (ExpandingLayout)containerView.findViewById(resourceHelper.getResourceId("id/crosscuttingLayout"));
            crosscuttingExpandingLayout.setup(activity, resourceHelper.getResourceId("id/crosscuttingWebView"), objective.getGreen(), resourceHelper.getResourceId("id/disciplinaryLayout"), 800);
            crosscuttingExpandingLayout.shrink(activity, resourceHelper.getResourceId("id/disciplinaryLayout"));

            // related standards

            WebView relatedWebView = (WebView)containerView.findViewById(resourceHelper.getResourceId("id/relatedWebView"));
            String relatedStandardsHTML = HTMLHelper.getRelatedStandardsHTML(objective, true);
            // Using the asset root as the base URL lets relative references in the generated HTML
            // resolve from bundled assets.
            relatedWebView.loadDataWithBaseURL("file:///android_asset/", relatedStandardsHTML, "text/html", "utf-8", "null");
            relatedWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // NGSS links open the matching standard, CCSS links open by name, and any
                    // other link is swallowed, because true is returned in every case.
                    if (RelatedStandardsHelper.isNGSSUrl(url)) {
                        // open a DocActivity with this one
                        DetailItem standard = RelatedStandardsHelper.getObjectiveFromNGSSUrl(url);
                        openRelatedStandard(standard);
                    } else if (RelatedStandardsHelper.isCCSSUrl(url)) {
                        // open a DocActivity with this one
                        String ccssName = RelatedStandardsHelper.getObjectiveNameFromCCSSUrl(url);
                        openCCStandard(ccssName);
                    }
                    return true;
                }
            });
        }
    }

    private void openCCStandard(String ccssName) {
        // Build a DocActivity intent
        Intent docIntent = new Intent(activity, DocActivity.class);
        // DocActivity receives only the CCSS name under "ccStandardName" and has to resolve the
        // standard itself.
        docIntent.putExtra("ccStandardName", ccssName);
        activity.startActivity(docIntent);
    }

    private void openRelatedStandard(DetailItem standard) {
        // A null result from the NGSS URL lookup opens nothing.
        if (standard != null) {
            // Build a DocActivity intent
            Intent docIntent = new Intent(activity, DocActivity.class);
            docIntent.putExtra("detailItem", standard);
            activity.startActivity(docIntent);
        }
    }

    private void editNote(String noteId, DetailItem item) {
        if (activity != null) {
            // A Realm is opened for this lookup and closed once the dialog has been requested.
            Realm realm = Realm.getInstance(activity);
            Vector<Note> notes = noteHelper.getNotes(activity, item, realm);
            for (Note note : notes) {
                // Ids are compared case-insensitively, and only the first match opens the edit
                // dialog, with this adapter as the listener. If no note matches, nothing is shown.
                if (note.getId().equalsIgnoreCase(noteId)) {
                    // show edit note dialog
                    noteHelper.showAddNoteDialog(activity, note, item, this);
                    break;
                }
            }
            realm.close();
        }
    }


    private void contentLoadedNgss(final ScrollView scrollView, WebView contentWebView, String url, int pos) {
        // Marks that a page has loaded, so pages instantiated from now on fill at once instead of
        // after the 500 ms delay.
        firstLoad = false;
        DetailItem item = items.get(pos);

        String standardText = item.getDescription();
        String clarificationText = "";
        if (item instanceof Objective) {
            Objective objective = (Objective) item;
            clarificationText = HTMLHelper.getClarificationAndAssessmentsHTML(objective, true);
            // Clarification HTML only has line breaks removed and single quotes escaped, which
            // keeps it on one line inside the single-quoted JavaScript argument.
            clarificationText = clarificationText.replace("\n", "").replace("\r", "").replace("'", "\\'");
        }

        // Backslashes are doubled first so the backslashes added afterwards are not doubled again.
        // For example, it's followed by a newline becomes it\'s\n, which is a valid single-quoted
        // JavaScript literal.
        standardText = standardText.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "\\'");
        // Calls the page's own updateTextile function with the description and the clarification
        // HTML.
        contentWebView.loadUrl("javascript:updateTextile('" + standardText + "', '" + clarificationText + "')");

        // add all the notes to the webview
        addNotesToWebView(item, contentWebView, scrollView);
    }

    @SuppressLint("NewApi")
    private void contentLoaded(final ScrollView scrollView, WebView contentWebView, String url, int pos) {
        if (BuildHelper.buildingForNgss()) {
            contentLoadedNgss(scrollView, contentWebView, url, pos);

        } else {
            firstLoad = false;
            DetailItem item = items.get(pos);

            String standardText = item.getDescription();
            standardText = standardText.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "\\'");
            contentWebView.loadUrl("javascript:updateTextile('" + standardText + "')");

            // add all the notes to the webview
            addNotesToWebView(item, contentWebView, scrollView);
        }

        // apply the font size scale to the webview text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.d(TAG, "font size scale: " + fontSizeScale);
            contentWebView.getSettings().setTextZoom(fontSizeScale);

        } else {
            if (fontSizeScale == 100) {
                contentWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else if (fontSizeScale == 133) {
                contentWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else {
                contentWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
        }

        // update expanded layout fonts
        NgssHelper.updateNgssFontsForDetailLayout(fontSizeScale, scrollView);
    }

    /**
     * Each live page is fully reloaded, which runs contentLoaded again and so redraws its notes
     * and applies the current font scale.
     */
    public void updateViews() {
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                View itemView = itemViews.get(i);
                // The tag is always the position string set in instantiateItem, so parsing it here
                // recovers that page's item index.
                int pos = Integer.parseInt((String) itemView.getTag());
                updateViewContent(itemView, pos);
            }
        }
    }

    /**
     * Appends one JavaScript-built block per note to the page's notesSection element and makes
     * that section visible. The Realm opened here is closed at the end.
     */
    private void addNotesToWebView(DetailItem objective, WebView contentWebView, final ScrollView scrollView) {
        // now add all the notes:
        Realm realm = Realm.getInstance(activity);

        boolean shouldScrollToBottom = false;

        Vector<Note> notes = noteHelper.getNotes(activity, objective, realm);
        if (notes != null && notes.size() > 0) {
            for (int x = 0; x < notes.size(); x++) {
                Note note = notes.get(x);

                // Creation dates are formatted as two-digit month/day/two-digit year with US
                // locale rules.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
                String bottomClass = "";

                // Only the last note gets the extra bottom CSS class.
                if (x == notes.size() - 1) {
                    bottomClass = "bottom";
                }

                String html = "<div class='note-div " + bottomClass + "'>"
                        + "<div class='note-inner-div'>"
                        + "<div class='note-header'>";

                // A freshly added note gets the Note Added banner, clears its marker and asks for
                // a scroll to the bottom. An updated note gets Note Updated without scrolling.
                if (noteAdded != null && note.getId().equalsIgnoreCase(noteAdded.getId())) {
                    html += "<span class='note-updated'>Note Added</span>"
                            + "<span class='note-created-hidden'>Created <b>" + sdf.format(note.getCreated()) + "</b><span>"
                            + "</div>";
                    setNoteAdded(null);
                    shouldScrollToBottom = true;
                } else if (noteUpdated != null && note.getId().equalsIgnoreCase(noteUpdated.getId())) {
                    html += "<span class='note-updated'>Note Updated</span>"
                            + "<span class='note-created-hidden'>Created <b>" + sdf.format(note.getCreated()) + "</b><span>"
                            + "</div>";
                    setNoteUpdated(null);
                } else {
                    html += "<span class='note-created'>Created <b>" + sdf.format(note.getCreated()) + "</b><span>"
                            + "</div>";
                }

                html += "<div style='float: right;'>"
                        + "<a style='padding: 8px;' href='/editNote/" + note.getId() + "'>"
                        + "<img width='18' height='18' src='icon_edit.png' />"
                        + "</a>"
                        + "</div>";
                html += "<div class='clear'></div>"
                        + "<div class='notes-text-block'>"
                        + "<div class='notes-text'>" + escapeNoteText(note.getBody()).replace("\n", "<br>") + "</div>"
                        + "</div>"
                        + "</div>"
                        + "</div>";

                // after 2.5 seconds the "added/updated" message is swapped for the hidden "created" message
                html = "var i = document.createElement('div'); i.className='notes'; "
                        + "i.innerHTML = \"" + html + "\"; "
                        + "document.getElementById('notesSection').appendChild(i); "
                        + "document.getElementById('notesSection').style.display = 'block'; "
                        + "$(\".note-updated\").delay(2500).hide(\"slow\", function() { $(\".note-created-hidden\").show(\"fade\"); });"
                        + "  ";
                contentWebView.loadUrl("javascript:" + html);
            }
        }

        if (shouldScrollToBottom && scrollView != null) {
            Log.d(TAG, "scroll to bottom yo");

            // scroll to bottom after web view has time to load new content
            final Handler handler = new Handler();
            // A background thread waits 500 ms so the appended notes can lay out, then posts the
            // scroll to the Handler created on the calling thread, because views may only change
            // there.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    handler.post(new Runnable() {
                        @SuppressLint("NewApi")
                        public void run() {
                            WebView webView = (WebView) scrollView.findViewById(R.id.content);
                            if (webView != null) {
                                int screenHeight;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                                    Display display = activity.getWindowManager().getDefaultDisplay();
                                    Point size = new Point();
                                    display.getSize(size);
                                    screenHeight = size.y;

                                } else {
                                    Display display = activity.getWindowManager().getDefaultDisplay();
                                    screenHeight = display.getHeight();
                                }

                                int webViewHeight = webView.getHeight();
                                // Scrolls so that the bottom of the content sits about mid-screen;
                                // for example, a 3000 px WebView on a 1920 px screen gives
                                // scrollTo(0, 2040).
                                scrollView.scrollTo(0, webViewHeight - (screenHeight / 2));
                            }
                        }
                    });
                }
            }).start();
        }

        realm.close();
    }

    /**
     * Null gives "". For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. % is replaced too
     * because the text ends up inside a javascript: URL.
     */
    private static String escapeNoteText(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                // Double quotes must be escaped because the note HTML is embedded in a
                // double-quoted JavaScript string in addNotesToWebView, and backslashes because
                // they would start escapes there.
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': sb.append("&#92;"); break;
                case '%': sb.append("&#37;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        // With no items set, the pager shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(View collection, int position) {

        LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (this.itemViews == null) {
            this.itemViews = new ArrayList<View>();
        }

        // The page is inflated without a parent, and the pager adds it below.
        View itemView = inflater.inflate(R.layout.page_detail_content, null);
        itemView.setTag("" + position);

        this.itemViews.add(itemView);

        // first item is filled immediately; others wait until the first page has loaded
        if (firstItem) {
            firstItem = false;
            updateViewContent(itemView, position);
        } else if (!firstLoad) {
            updateViewContent(itemView, position);
        } else {
            updateViewContentDelayed(itemView, position);
        }

        ((ViewPager) collection).addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        ((ViewPager) collection).removeView((View) object);
        // Dropping the page from itemViews keeps updateViews from reloading pages the pager has
        // already removed.
        this.itemViews.remove(object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved or restored with the pager.
        return null;
    }

    @Override
    public void onNoteAdded(Note note) {
        setNoteAdded(note);
        // Every live page is reloaded so the new note appears. Only the first render that draws
        // this note shows the banner, because the marker is cleared there.
        notifyDataSetChanged();

        updateViews();
    }

    @Override
    public void onNoteUpdated(Note note) {
        setNoteUpdated(note);
        notifyDataSetChanged();

        updateViews();
    }

    @Override
    public void onNoteDeleted() {
        // Deletions set no marker, so the reload simply redraws the remaining notes.
        notifyDataSetChanged();

        updateViews();
    }
}
