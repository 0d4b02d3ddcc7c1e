/*
 * Shows the resource list in an ItemsFragment and opens a resource when one is tapped. onCreate
 * fills the list from DataHelper, and when DataHelper has no resources yet it starts a
 * ParseResourcesTask; when that task finishes, it refills the list through handleContentUpdated.
 * onStart also refreshes the list, then either steps back one more screen for pending breadcrumb
 * navigation or records an analytics view. A tapped resource with a link opens DocActivity unless
 * the device is offline, and one without a link opens ResourceItemsActivity.
 */
package com.zalratia.StandardsApp.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.ItemsFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.NetworkHelper;
import com.zalratia.StandardsApp.model.Resource;

/**
 * ResourcesActivity: Handles UI for Resources view
 *
 */
public class ResourcesActivity extends AppFragmentActivity
    implements AdapterView.OnItemClickListener {

	private static final String TAG = "ResourcesActivity";
	private static final boolean DEBUG = false;

    ItemsFragment listItemsFragment = null;

	/**
	 * onCreate override: sets up the resources list
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // The no-title feature has to be requested before setContentView adds content, so these
	    // two calls must stay in this order.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resources);

        listItemsFragment = (ItemsFragment) getSupportFragmentManager().findFragmentById(R.id.listItemsFragment);
        listItemsFragment.setTitle("Resources");
        // This may be null before parsing; setListItems then leaves the list empty until the task
        // refreshes it.
        listItemsFragment.setListItems(DataHelper.getResources());
        listItemsFragment.setListOnItemClickListener(this);
		
		// load resources and objective styles, if not yet loaded
		if( DataHelper.getResources() == null ) {
			// Parsing runs off the UI thread, and onPostExecute then repopulates the list on the
			// UI thread.
			new ParseResourcesTask().execute(null, null, null);
		}
	}
	
	@Override
	protected void onStart() {		
	    super.onStart();
	    
	    // update UI with new data
	    handleContentUpdated();
	    
		// keep going back while breadcrumb navigation asks for more backs
		if( BreadcrumbHelper.getDesiredBacks() > BreadcrumbHelper.getCurBacks() ) {
			// The count is raised before going back, so the screen revealed next compares against
			// the new value: with 2 desired backs and 0 taken, this screen records 1 and goes
			// back, the next records 2 and goes back, and the one after that stays.
			BreadcrumbHelper.setCurBacks(BreadcrumbHelper.getCurBacks() + 1);
			super.onBackPressed();
		} else {
			AnalyticsHelper.trackResourcesView(this);
		}
	}
	
	@Override
    public void onStop() {
    	super.onStop();
    }
	
	@Override
	protected void handleContentUpdated() {
		listItemsFragment.setListItems(DataHelper.getResources());
		super.handleContentUpdated();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the fragment's items directly, with no search row to skip.
		Resource resource = (Resource) listItemsFragment.getListItem(position);
		if( resource.getLink() != null ) {
			// check for online/offline state
			if( NetworkHelper.isOffline(this) ) {
				NetworkHelper.displayOfflineAlert(this);
				return;
			}
			
			Intent intent = new Intent(this, DocActivity.class);
			// A non-empty uuid wins; a null or empty one falls back to passing the raw link as the
			// url extra.
			if( resource.getUuid() != null && resource.getUuid().length() > 0 ) {
				intent.putExtra("uuid", resource.getUuid());
			} else {
				intent.putExtra("url", resource.getLink());
			}
			intent.putExtra("title", resource.getName());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ResourceItemsActivity.class);
			intent.putExtra("resource", resource);
			startActivity(intent);
		}
	}
	
    /**
     * ParseResourcesTask class: asynchronously parses the resources and
     * objective styles and loads them into memory.
     */
    private class ParseResourcesTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			DataHelper.parseResources(getApplicationContext());
			DataHelper.parseObjectiveStyles(getApplicationContext());
			return null;
		}	
			
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after both parse calls have returned.
			handleContentUpdated();
		}
	}
}
