/*
 * Supplies a shared header (logo, title, back button) and an objective search overlay to list
 * fragments. A subclass calls initDefaultHeader once its view exists; it looks up whichever header
 * and search views the layout contains and wires their listeners. A caller fills the search pool
 * with setAllSearchObjectives or setAllSearchObjectivesFromStandards, and activateSearchMode swaps
 * the header for the overlay. From then on, each edit of the search field starts a
 * SearchStandardsTask that filters the pool on a worker thread and replaces the shown results on
 * the UI thread. deactivateSearchMode restores the header items callers have not hidden and
 * empties the results.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.DetailContentActivity;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.DeviceHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.helper.SiteHelper;
import com.zalratia.StandardsApp.model.Group;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.Standard;
import com.zalratia.StandardsApp.widget.ObjectivesArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DefaultHeaderFragment extends Fragment
    implements AdapterView.OnItemClickListener {
	
	private static final boolean DEBUG = false;
    private static final String TAG = "DefaultHeaderFragment";

    // UI vars
    private boolean headerItemsHidden = false;
    /**
     * Together with headerItemsHidden, this records what callers hid, so deactivateSearchMode
     * brings back only the other header views.
     */
    private boolean logoAndBreadcrumbsHidden = false;
    /**
     * Holds -1 until a caller sets it; ItemsFragment reads it only while building its adapter in
     * onViewCreated, so it must be set before then to show there.
     */
    private int listIconImageResource = -1;

    // header elements
    private ImageView logo = null;
    /**
     * Like logo and backButton, this is left null when the layout lacks the view; setTitle and
     * getTitle skip it when null.
     */
    private TextView heading = null;
    private ImageView backButton = null;

    // search control vars
    private boolean transitioningToSearch = false;
    /**
     * transitioningToSearch blocks repeated activateSearchMode calls until deactivateSearchMode
     * runs; searchActive gates the text watcher and is checked in onPostExecute before results are
     * applied.
     */
    private boolean searchActive = false;

    // search controls/views
    private RelativeLayout searchOverlayLayout = null;
    /**
     * These stay null unless the layout has searchOverlayLayout, so the search methods need a
     * layout that includes it.
     */
    private EditText searchField = null;
    private Button searchCancelButton = null;
    private ObjectivesArrayAdapter searchResultsListAdapter = null;
    private ListView searchResultsListView = null;
    private TextView noSearchResultsLabel = null;

    // search objective data
    private ArrayList<Objective> allSearchObjectives = null;
    /**
     * Rows shown by the results adapter, with Group headers mixed among Objectives. The list is
     * changed in place and followed by notifyDataSetChanged, and positions from the results list
     * index it directly.
     */
    private ArrayList<Object> activeSearchObjectives = null;

    // constants
    private final int MAX_OBJECTIVES_TO_VIEW_DETAILED = 150;

    // external listeners
    private OnDefaultHeaderBackButtonClickListener backButtonClickListener = null;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public DefaultHeaderFragment() { }

    /**
     * Needs getView() to be non-null, so call it from onViewCreated or later, after the layout has
     * been inflated.
     */
    protected void initDefaultHeader() {

        // Lists already created by an earlier setAllSearchObjectives call are kept, so a pool
        // loaded before the view existed survives.
        if( allSearchObjectives == null ) allSearchObjectives = new ArrayList<Objective>();
        if( activeSearchObjectives == null ) activeSearchObjectives = new ArrayList<Object>();

        // get header custom item references
        logo = (ImageView) getView().findViewById(R.id.logo);
        if( logo != null ) {
            logo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SiteHelper.logoClicked(getActivity());
                }
            });
        }
        heading = (TextView) getView().findViewById(R.id.heading);
        if( heading != null ) {
            heading.setTypeface(FontHelper.getViewTitleTypeface(getActivity()));
        }
        backButton = (ImageView) getView().findViewById(R.id.backButton);
        if( backButton != null ) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A registered listener replaces the default behaviour. The default sets the
                    // desired back count to 0 so that onStart of the revealed screen does not keep
                    // unwinding, then goes back.
                    if( backButtonClickListener != null ) {
                        backButtonClickListener.onDefaultHeaderBackButtonClicked();
                    } else {
                        BreadcrumbHelper.setDesiredBacks(0);
                        getActivity().onBackPressed();
                    }
                }
            });
        }

        searchOverlayLayout = (RelativeLayout) getView().findViewById(R.id.searchOverlayLayout);
        if( searchOverlayLayout != null ) {
            searchOverlayLayout.setVisibility(View.GONE);
            searchField = (EditText) getView().findViewById(R.id.searchEditText);
            searchField.setSingleLine(true);
            // Shows a search action on the soft keyboard for this one-line field.
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Edits made while search is inactive, including the reset in
                    // deactivateSearchMode, start no search.
                    if( searchActive ) {
                        handleSearch(searchField.getText().toString());
                    }
                }
            });
            searchCancelButton = (Button) getView().findViewById(R.id.cancelButton);
            searchCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deactivateSearchMode();
                }
            });
            noSearchResultsLabel = (TextView) getView().findViewById(R.id.noSearchResultsLabel);
            noSearchResultsLabel.setVisibility(View.GONE);
            searchResultsListAdapter = new ObjectivesArrayAdapter(getActivity(), R.layout.list_item_objective, activeSearchObjectives, false, null);
            searchResultsListView = (ListView) getView().findViewById(R.id.searchResultsList);
            searchResultsListView.setAdapter(searchResultsListAdapter);
            // On large tablets, results are single-choice and this fragment adds no click
            // listener; a host may attach one with setSearchListOnItemClickListener, and
            // onItemClick also returns early there.
            if( DeviceHelper.isLargeTablet(getActivity()) ) {
                searchResultsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else {
                searchResultsListView.setOnItemClickListener(this);
            }
        }
    }

    public void setTitle(String title) {
        if( heading != null ) {
            heading.setText(title);
        }
    }

    public String getTitle() {
        if( heading != null ) {
            return heading.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Expects logo, backButton and heading all to exist; the flag keeps deactivateSearchMode from
     * showing them again.
     */
    public void hideHeaderItems() {
        headerItemsHidden = true;
        logo.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        heading.setVisibility(View.GONE);
    }

    public void showHeaderItems() {
        headerItemsHidden = false;
        logo.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        heading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the logo; the flag keeps it hidden when search mode ends.
     */
    public void hideLogoAndBreadcrumbs() {
        logoAndBreadcrumbsHidden = true;
        logo.setVisibility(View.GONE);
    }

    public void showLogoAndBreadcrumbs() {
        logoAndBreadcrumbsHidden = false;
        logo.setVisibility(View.VISIBLE);
    }

    public void setOnBackButtonClickListener(OnDefaultHeaderBackButtonClickListener listener) {
        this.backButtonClickListener = listener;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void activateSearchMode() {
        // A second call before deactivateSearchMode does nothing, so focus events repeated during
        // the transition are not tracked again.
        if( transitioningToSearch ) return;
        AnalyticsHelper.trackSearchView(getActivity());
        transitioningToSearch = true;
        logo.setVisibility(View.GONE);
        heading.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        searchOverlayLayout.setVisibility(View.VISIBLE);
        noSearchResultsLabel.setVisibility(View.GONE);
        if( DeviceHelper.isLargeTablet(getActivity()) ) {
            searchResultsListView.setItemChecked(-1, true);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before the keyboard is asked for, since showSoftInput works on the
        // focused field.
        searchField.requestFocus();
        imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        // The item list underneath stays visible but is disabled while the overlay is up, and
        // deactivateSearchMode enables it again.
        ListView listView = (ListView) getView().findViewById(R.id.itemList);
        if( listView != null ) listView.setEnabled(false);
        searchActive = true;
    }

    public void deactivateSearchMode() {
        searchOverlayLayout.setVisibility(View.GONE);
        if( !headerItemsHidden ) {
            heading.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
        if( !headerItemsHidden && !logoAndBreadcrumbsHidden ) logo.setVisibility(View.VISIBLE);
        transitioningToSearch = false;
        // searchActive is cleared before the field is emptied, so the afterTextChanged call that
        // setText("") triggers starts no search.
        searchActive = false;
        searchField.setText("");
        // Emptying the shared rows in place and notifying the adapter clears the visible results.
        activeSearchObjectives.clear();
        searchResultsListAdapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        ListView listView = (ListView) getView().findViewById(R.id.itemList);
        if( listView != null ) listView.setEnabled(true);
    }

    /**
     * Each objective is tagged with its standard's name, which changes the Objective objects
     * themselves. The pool keeps standards in the given order with each standard's objectives
     * together, and the grouping in SearchStandardsTask relies on that. A null list just empties
     * the pool.
     */
    public void setAllSearchObjectivesFromStandards(List<Standard> standards) {
        if( allSearchObjectives == null ) allSearchObjectives = new ArrayList<Objective>();
        allSearchObjectives.clear();
        if( standards != null ) {
            for( Standard s : standards ) {
                // do this to support search of objectives by standard name
                for( Objective o : s.getObjectives() ) {
                    o.setStandardName(s.getName());
                }

                // store objectives to help with search
                allSearchObjectives.addAll(s.getObjectives());
            }
        }
    }

    /**
     * Replaces the pool's contents with the given objectives, which must not be null because
     * ArrayList.addAll throws on null. Standard names are not set here, so grouping uses whatever
     * names the objectives already carry.
     */
    public void setAllSearchObjectives(List<Objective> objectives) {
        if( allSearchObjectives == null ) allSearchObjectives = new ArrayList<Objective>();
        allSearchObjectives.clear();
        allSearchObjectives.addAll(objectives);
    }

    private void handleSearch(String searchTerm) {
        // Every call starts a separate task and the running one is not cancelled; each task that
        // finishes while search is active applies its own results.
        new SearchStandardsTask().execute(searchTerm);
    }

    /**
     * Positions include Group header rows, so the returned object may be a Group rather than an
     * Objective.
     */
    public Object getSearchListItem(int position) {
        return activeSearchObjectives.get(position);
    }

    public void setSearchListOnItemClickListener(AdapterView.OnItemClickListener listener) {
        searchResultsListView.setOnItemClickListener(listener);
    }

    public int getListIconImageResource() {
        return this.listIconImageResource;
    }
    public void setListIconImageResource(int listIconImageResource) {
        this.listIconImageResource = listIconImageResource;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps in the results list on devices that are not large tablets are handled, and
        // Group header rows are ignored.
        if( parent.getId() != R.id.searchResultsList ) return;
        if( DeviceHelper.isLargeTablet(getActivity()) ) return;

        Object obj = activeSearchObjectives.get(position);
        if( !(obj instanceof Objective) ) return;

        Objective objective = (Objective) obj;
                
        // launch the objective detailed view now
        ArrayList<Objective> objectives = new ArrayList<Objective>();            

        // only allow so many objectives to be viewed in a detailed view
        if( activeSearchObjectives.size() > MAX_OBJECTIVES_TO_VIEW_DETAILED ) {
            int preIdx = position - (MAX_OBJECTIVES_TO_VIEW_DETAILED / 2);
            int postIdx = position + (MAX_OBJECTIVES_TO_VIEW_DETAILED / 2);
            if( preIdx < 0 ) { postIdx += (preIdx * -1); preIdx = 0; }
            if( postIdx >= activeSearchObjectives.size() ) {
                int preChange = postIdx - activeSearchObjectives.size();
                preIdx -= preChange;
                if( preIdx < 0 ) preIdx = 0;
                postIdx = activeSearchObjectives.size() - 1;
            }
            // Bounds are inclusive and Group rows are skipped, so fewer than 151 objectives may be
            // passed.
            for( int i = preIdx; i <= postIdx; i++ ) {
                Object item = activeSearchObjectives.get(i);
                if( item instanceof Objective ) {
                    objectives.add((Objective) item);
                }
            }
        } else {
            for( Object item : activeSearchObjectives ) {
                if( item instanceof Objective ) objectives.add((Objective) item);
            }
        }

        Intent intent = new Intent(getActivity(), DetailContentActivity.class);
        intent.putExtra("detailItem", objective);
        intent.putExtra("detailItems", objectives);
        startActivity(intent);
    }

    /**
     * Implemented by a host that wants its own back handling in place of the default breadcrumb
     * reset and back press.
     */
    public interface OnDefaultHeaderBackButtonClickListener {
        public void onDefaultHeaderBackButtonClicked();
    }

    /**
     * SearchStandardsTask class: performs search of loaded objectives on
     * separate thread.
     */
    private class SearchStandardsTask extends AsyncTask<String, Void, ArrayList<Object>> {
        /**
         * Written on this task's background thread and read in its onPostExecute to decide whether
         * to show the no-results label.
         */
        private String curSearchTerm = "";

        @Override
        protected ArrayList<Object> doInBackground(String... searchTerms) {

            ArrayList<Object> objectives = new ArrayList<Object>();

            // Only the first term is used; an empty one returns no rows, and onPostExecute then
            // shows no "no results" label.
            String searchTerm = searchTerms[0];
            curSearchTerm = searchTerm;

            if( searchTerm.length() <= 0 ) return objectives;

            String curStandardName = "";
            // Dots and hyphens are removed from the term and from the names before matching, so
            // "1.2" and "1-2" both become "12" and match; descriptions are matched against the
            // unmodified term.
            searchTerm = searchTerm.replace(".", "").replace("-","");

            String prevAddedStandardName = "";
            // numSections counts runs of one standard name across the whole pool, not just among
            // the matches.
            int numSections = 0;
            boolean addedSectionName = false;
            for( Objective o : allSearchObjectives ) {
                if( !curStandardName.equals(o.getStandardName()) ) {
                    curStandardName = o.getStandardName();
                    numSections++;
                }
                String objName = o.getName().replace(".", "").replace("-","");
                String objPrevName = null;
                if( o.getOriginal_name() != null ) {
                    objPrevName = o.getOriginal_name().replace(".", "").replace("-","");
                }
                // Case is ignored; a match on name, short description, original name or
                // description includes the objective.
                if( StringUtils.containsIgnoreCase(objName, searchTerm) || StringUtils.containsIgnoreCase(o.getShort_description(), searchTerms[0]) || (objPrevName != null && StringUtils.containsIgnoreCase(objPrevName, searchTerm)) || StringUtils.containsIgnoreCase(o.getDescription(), searchTerms[0]) ) {
                    // A Group header is added before the first match of each standard; when the
                    // pool comes from setAllSearchObjectivesFromStandards, a standard's objectives
                    // are consecutive, so each header appears once.
                    if( !prevAddedStandardName.equals(o.getStandardName()) ) {
                        prevAddedStandardName = o.getStandardName();
                        Group g = new Group();
                        g.setName(prevAddedStandardName);
                        objectives.add(g);
                        addedSectionName = true;
                    }
                    objectives.add(o);
                }
            }

            // a single standard needs no section header
            if( numSections == 1 && addedSectionName && objectives.size() > 0 ) {
                // With one standard in the pool, its header is the first row added, so [Group, o1,
                // o2] becomes [o1, o2].
                objectives.remove(0);
            }

            return objectives;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> results) {
            // A search cancelled while this task ran keeps its cleared results.
            if( !searchActive ) return;
            // The shared list is refilled in place, so the adapter given this list shows the new
            // rows after notifyDataSetChanged.
            activeSearchObjectives.clear();
            activeSearchObjectives.addAll(results);
            searchResultsListAdapter.notifyDataSetChanged();
            // The label appears only for a non-empty term with no matches; an empty term clears
            // the list silently.
            if( results.size() == 0 && curSearchTerm != null && curSearchTerm.length() > 0 ) {
                noSearchResultsLabel.setVisibility(View.VISIBLE);
            } else {
                noSearchResultsLabel.setVisibility(View.GONE);
            }
        }
    }
}
