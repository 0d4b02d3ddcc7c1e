/*
 * Shows a list of ResourceItem rows, each with a title and an icon, under the default header.
 * onViewCreated builds an empty backing list, wraps it in a ListAdapter and attaches that adapter
 * to the ListView. Callers then fill the list through setListItems, read rows back with
 * getListItem and react to taps through setListOnItemClickListener. The fragment and its adapter
 * share the same listItems object, so the screen refreshes when that list is cleared and refilled
 * in place and notifyDataSetChanged is called. Those three methods need onViewCreated to have run
 * first, since the fields stay null until then.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.BuildHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.ResourceItem;

import java.util.ArrayList;

public class ResourceItemsFragment extends DefaultHeaderFragment {

	private ArrayList<ResourceItem> listItems = null;
	private ListAdapter listAdapter = null;
	private ListView listView = null;

	/**
	 * Kept in each cell's tag so a recycled cell reuses its title and icon views without another
	 * findViewById.
	 */
	public static class ViewHolder {
		public TextView title;
		public ImageView icon;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_items, container, false);
	}

	@SuppressWarnings("deprecation")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);

		listItems = new ArrayList<ResourceItem>();

		int cellResId;
		// In NGSS builds the layout is found by name at runtime through AndroidResourceHelper,
		// which gives 0 if no such layout exists; getView makes the same choice when it inflates
		// cells.
		if (BuildHelper.buildingForNgss()) {
			cellResId = AndroidResourceHelper.getInstance().getResourceId("layout/list_item_title_icon_multiline");
		} else {
			cellResId = R.layout.list_item_title_icon_variable_height;
		}
		
		listAdapter = new ListAdapter(getActivity(), cellResId, listItems);

		listView = (ListView) getView().findViewById(R.id.itemList);
		listView.setAdapter(listAdapter);

		initDefaultHeader();
	}

	private class ListAdapter extends ArrayAdapter<ResourceItem> {
		private ArrayList<ResourceItem> items;
		private LayoutInflater inflater;

		public ListAdapter(Context context, int textViewResourceId,
				ArrayList<ResourceItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			ViewHolder holder = null;

			if (cell == null) {
				holder = new ViewHolder();
				
				int viewResId;
				if(BuildHelper.buildingForNgss()) {
					viewResId = AndroidResourceHelper.getInstance().getResourceId("layout/list_item_title_icon_multiline");
				} else {
					viewResId = R.layout.list_item_title_icon_variable_height;
				}
				
				cell = inflater
						.inflate(viewResId, null);
				holder.title = (TextView) cell.findViewById(R.id.title);
				holder.icon = (ImageView) cell.findViewById(R.id.icon);

				holder.title.setTypeface(FontHelper.getCellTitleTypeface(getActivity()));

				cell.setTag(holder);
			} else {
				holder = (ViewHolder) cell.getTag();
			}

			ResourceItem item = items.get(position);

			// If getListIconImageResource() is negative and the item has no link, the icon is
			// cleared, so a recycled cell does not keep its previous row's image.
			if ((item != null) && (holder != null)) {
				// Names may carry an encoded ampersand, for example "Math &amp; Science" is shown
				// as "Math & Science".
				holder.title.setText(item.getName().replace("&amp;", "&"));

				// A non-empty link wins over the fragment's list icon, so linked items always show
				// the table icon.
				if((item.getLink() != null) && (item.getLink().length() > 0)){
					holder.icon.setImageResource(R.drawable.icon_table);
				} else if (getListIconImageResource() > -1) {
					holder.icon.setImageResource(getListIconImageResource());
				} else {
					holder.icon.setImageDrawable(null);
				}
			}

			return cell;
		}
	}
	
	public <T> void setListItems(ArrayList<T> items){
		listItems.clear();
		// The cast is unchecked: a list of another element type is accepted here and only fails
		// when getView reads an element as ResourceItem.
		listItems.addAll((ArrayList<ResourceItem>) items);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the row as a DetailItem; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public DetailItem getListItem(int position) {
		return this.listItems.get(position);
	}

	public void setListOnItemClickListener(AdapterView.OnItemClickListener listener){
		this.listView.setOnItemClickListener(listener);
	}
	
}
