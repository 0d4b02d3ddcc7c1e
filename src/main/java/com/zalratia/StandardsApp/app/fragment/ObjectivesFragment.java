/*
 * Shows a list of objectives through ObjectivesArrayAdapter over a list that callers replace with
 * setListItems and read back by position with getListItem. On large tablets the list uses
 * single-choice mode. The adapter calls back when its search field gains focus, which calls
 * activateSearchMode.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.DeviceHelper;
import com.zalratia.StandardsApp.widget.ObjectivesArrayAdapter;

import java.util.ArrayList;

/**
 * The type Objectives fragment.
 */
public class ObjectivesFragment extends DefaultHeaderFragment implements ObjectivesArrayAdapter.ObjectivesSearchFieldHandler {

	/**
	 * Shared with the adapter, so it is filled in place; it is null until onViewCreated runs.
	 */
	private ArrayList<Object> listItems = null;
	private ObjectivesArrayAdapter listAdapter = null;
	private ListView listView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_items, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		listItems = new ArrayList<Object>();
		listAdapter = new ObjectivesArrayAdapter(getActivity(), R.layout.list_item_objective, listItems, true, this);
		listView = (ListView) getView().findViewById(R.id.itemList);
		listView.setAdapter(listAdapter);
        if(DeviceHelper.isLargeTablet(getActivity())){
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        initDefaultHeader();
	}

    /**
     * Sets list items.
     *
     * @param <T>   the type parameter
     * @param items the items
     */
    public <T> void setListItems(ArrayList<T> items){
    	// Copies the given items into the adapter's list. On large tablets it then checks position
    	// -1, which matches no row, so no earlier row stays checked.
    	listItems.clear();
    	listItems.addAll(items);
        if(DeviceHelper.isLargeTablet(getActivity())){
            listView.setItemChecked(-1, true);
        }
    	listAdapter.notifyDataSetChanged();
    }

	/**
	 * Gets list item.
	 *
	 * @param position the position
	 * @return the list item
	 */
	public Object getListItem(int position){
		// Reads the same list the adapter shows, so click positions map straight to items.
		return listItems.get(position);
	}

	/**
	 * Sets list on item click listener.
	 *
	 * @param listListener the list listener
	 */
	public void setListOnItemClickListener(AdapterView.OnItemClickListener listListener){
    	listView.setOnItemClickListener(listListener);
    }
    
	@Override
	public void onObjectivesSearchFieldHasFocus() {
		activateSearchMode();
	}
    
}
