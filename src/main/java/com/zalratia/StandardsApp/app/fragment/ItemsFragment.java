/*
 * Shows a plain list of title-and-icon items beneath the DefaultHeaderFragment header.
 * onViewCreated creates the empty backing list and adapter, attaches them to the itemList ListView
 * and only then runs initDefaultHeader. setListItems, getListItem and setListOnItemClickListener
 * all use those objects, so they work only after the view is created.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.model.TitleIconItem;
import com.zalratia.StandardsApp.widget.ItemsArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class ItemsFragment extends DefaultHeaderFragment {

    private ArrayList<TitleIconItem> listItems = null;
    private ItemsArrayAdapter listAdapter = null;
    private ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);

        listItems = new ArrayList<TitleIconItem>();
        // The icon resource is read once here, so it must be set before the view is created.
        listAdapter = new ItemsArrayAdapter(getActivity(), R.layout.list_item_title_icon_variable_height, listItems, false, null, getListIconImageResource());
        listView = (ListView) getView().findViewById(R.id.itemList);
        listView.setAdapter(listAdapter);

        initDefaultHeader();
    }

    public <T> void setListItems(ArrayList<T> items) {
        listItems.clear();
        // Items must be TitleIconItems; the cast is unchecked, so a wrong type is not caught here.
        // Null leaves the list empty.
        if( items != null ) listItems.addAll((Collection<? extends TitleIconItem>) items);
        listAdapter.notifyDataSetChanged();
    }

    public TitleIconItem getListItem(int position) {
        return listItems.get(position);
    }

    public void setListOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
