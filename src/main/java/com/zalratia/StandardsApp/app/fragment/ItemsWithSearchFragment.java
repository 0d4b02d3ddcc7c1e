/*
 * Like ItemsFragment, shows title-and-icon items under the shared header, but builds its adapter
 * with this fragment as the ItemsSearchFieldHandler. When the adapter reports focus in its search
 * field, onItemsSearchFieldHasFocus switches the header into search mode, and
 * DefaultHeaderFragment then runs the objective search. The list objects are created in
 * onViewCreated, so the other public methods work only after that.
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
import java.util.List;

public class ItemsWithSearchFragment extends DefaultHeaderFragment
    implements ItemsArrayAdapter.ItemsSearchFieldHandler {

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
        listAdapter = new ItemsArrayAdapter(getActivity(), R.layout.list_item_title_icon_variable_height, listItems, true, this, getListIconImageResource());
        listView = (ListView) getView().findViewById(R.id.itemList);
        listView.setAdapter(listAdapter);

        initDefaultHeader();
    }

    public <T> void setListItems(List<T> items) {
        listItems.clear();
        if( items != null ) listItems.addAll((Collection<? extends TitleIconItem>) items);
        // The icon is reapplied on each update, so one set after view creation still takes effect.
        listAdapter.setIconImageResource(getListIconImageResource());
        listAdapter.notifyDataSetChanged();
    }

    public TitleIconItem getListItem(int position) {
        // Indexes the item list directly; StandardsActivity subtracts the search row before
        // calling.
        return listItems.get(position);
    }

    public void setListOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void onItemsSearchFieldHasFocus() {
        activateSearchMode();
    }
}
