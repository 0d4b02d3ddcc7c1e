/*
 * An adapter for the home screen's list of strings. Each row is inflated once from a
 * title-and-icon layout, gets its title font at that point, and keeps a ViewHolder in its tag so
 * that recycled rows skip the findViewById lookups. The title comes from the list, and the icon is
 * chosen by position alone.
 */
package com.zalratia.StandardsApp.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.FontHelper;

import java.util.ArrayList;

public class HomeListArrayAdapter extends ArrayAdapter<String> {
	
	public static class ViewHolder{
        public TextView title;
        public ImageView icon;
    }
	
	private Activity activity;
	/**
	 * This is the same list passed to super, and getView reads it directly by position.
	 */
	private ArrayList<String> items;
	
	private LayoutInflater inflater;
	
	public HomeListArrayAdapter(Activity activity, int textViewResourceId, ArrayList<String> list){
		super(activity, textViewResourceId, list);
		this.activity = activity;
		items = list;
		
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();			
			
			convertView = inflater.inflate(R.layout.list_item_title_icon_variable_height, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.title);	
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);	
			
			// The typeface is set only when a row is inflated; a recycled row already carries it.
			holder.title.setTypeface(FontHelper.getCellTitleTypeface(this.activity));
			
			convertView.setTag(holder);
					
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		String item = items.get(position);
		
		// A null item leaves a recycled row showing whatever it last displayed.
		if ((item != null) && (holder != null)) { 	
			
			holder.title.setText(item);
			
			// Position 0 shows the standards icon and positions 1 and 2 both show the logo. Rows
			// from position 3 on keep the layout's default icon or the icon of the recycled row.
			if (position == 0) {
				holder.icon.setImageResource(R.drawable.icon_standards);
			} else if (position == 1) {
				holder.icon.setImageResource(R.drawable.icon_logo);
			} else if (position == 2) {
				holder.icon.setImageResource(R.drawable.icon_logo);
			}
						
		}
		
		return convertView;
		
	}

}
