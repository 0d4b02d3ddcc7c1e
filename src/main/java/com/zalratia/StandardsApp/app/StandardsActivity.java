/*
 * Shows the list of standards in an ItemsWithSearchFragment and also hands every standard's
 * objectives to that fragment as its search pool. As on the resources screen, a ParseStandardsTask
 * loads standards and objective styles when DataHelper has none yet. When it finishes, it calls
 * handleContentUpdated, which refreshes both the list and the search pool. A tap opens
 * GradesActivity with the tapped standard's index.
 */
package com.zalratia.StandardsApp.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.ItemsWithSearchFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.model.Standard;

/**
 * StandardsActivity: Handles UI for Standards view
 */
public class StandardsActivity extends AppFragmentActivity
    implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "StandardsActivity";
	private static final boolean DEBUG = false;

    ItemsWithSearchFragment listItemsFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);   
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_standards);

        listItemsFragment = (ItemsWithSearchFragment) getSupportFragmentManager().findFragmentById(R.id.listItemsFragment);
        listItemsFragment.setTitle("Standards");
        listItemsFragment.setListItems(DataHelper.getStandards());
        listItemsFragment.setListOnItemClickListener(this);
        // With null standards, the search pool is only cleared.
        listItemsFragment.setAllSearchObjectivesFromStandards(DataHelper.getStandards());
	      
	    // load standards and objective styles, if not yet loaded
	    if( DataHelper.getStandards() == null ) {
			new ParseStandardsTask().execute(null, null, null);		
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    
	    handleContentUpdated();
		
		// Breadcrumb navigation unwinds one screen per onStart. The back count is raised before
		// going back so the next screen shown compares against the new value, and analytics are
		// recorded only when this screen stays.
		if( BreadcrumbHelper.getDesiredBacks() > BreadcrumbHelper.getCurBacks() ) {
			BreadcrumbHelper.setCurBacks(BreadcrumbHelper.getCurBacks() + 1);
			super.onBackPressed();
		} else {
			AnalyticsHelper.trackStandardsView(this);
		}
	}
	
	@Override
    public void onStop() {
    	super.onStop();
    }
	
	@Override
	protected void handleContentUpdated() {
		
		listItemsFragment.setListItems(DataHelper.getStandards());
		
		// The pool is rebuilt here so that objectives parsed after onCreate become searchable; the
		// setter clears first, so repeated refreshes add no duplicates.
		listItemsFragment.setAllSearchObjectivesFromStandards(DataHelper.getStandards());
		
		super.handleContentUpdated();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the first list row is the search field
		position--;
		Standard standard = (Standard) listItemsFragment.getListItem(position);
		
		Intent intent = new Intent(this, GradesActivity.class);
		// After the shift, position 3 (the third standard row under the search row) becomes index
		// 2, the third entry of the standards list passed to setListItems.
		intent.putExtra("standardIndex", position);
		startActivity(intent);
	}
	
	/**
	 * ParseStandardsTask class, asynchronously parsing the standards and
	 * objective styles and loading them into memory.
	 */
	private class ParseStandardsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			
			DataHelper.parseStandards(getApplicationContext());
			DataHelper.parseObjectiveStyles(getApplicationContext());
			return null;
		}	
			
		@Override
		protected void onPostExecute(Void result) {
			// UI-thread refresh after parsing finishes.
			handleContentUpdated();
		}
	}
}
