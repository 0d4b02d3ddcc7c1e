/*
 * An adapter that lists TitleIconItem rows, optionally under a search row placed at the top. With
 * the search row on, getCount adds one, position 0 is view type 0 (the search row), and item rows
 * are type 1, read from index position minus one. With it off, every row is type 0 and the index
 * equals the position. The search box never keeps focus: gaining focus clears it and notifies the
 * handler, and so does a tap on the surrounding field. A fixed icon resource of zero or more
 * overrides every item's own icon.
 */
package com.zalratia.StandardsApp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.model.TitleIconItem;

import java.util.ArrayList;

public class ItemsArrayAdapter extends ArrayAdapter<TitleIconItem> {
	
	public static class ViewHolder {
		
        public TextView title;
        public ImageView icon;
        public EditText searchEditText;  
        public View searchField;
    }
	
	private Context context;
	private ArrayList<TitleIconItem> items;
	
	private LayoutInflater inflater;	
	
	private boolean displaySearchField = false;
	
	/**
	 * -1 means each row uses its item's own icon; any value above -1 is shown on every row.
	 */
	private int iconImageResource = -1;
	
	private ItemsSearchFieldHandler searchFieldHandler = null;
	
	public ItemsArrayAdapter(Context context, int textViewResourceId, ArrayList<TitleIconItem> items, boolean displaySearchField, ItemsSearchFieldHandler searchFieldHandler, int iconImageResource){
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.displaySearchField = displaySearchField;
		this.searchFieldHandler = searchFieldHandler;
		this.iconImageResource = iconImageResource;
		
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Rows already on screen change only when they are bound again.
	 */
	public void setIconImageResource(int iconImageResource) {
		this.iconImageResource = iconImageResource;
	}
	
	@Override
    public int getViewTypeCount() {
		// Item rows use one view type, and the search row adds a second one.
		int count = 1;
		if (this.displaySearchField) {
			count++;
		}
        return count;
    }
	
    @Override
    public int getItemViewType(int position) {
    	
    	// With the search row on, position 0 gives 0 and position 3 gives 1; with it off, every
    	// position gives 0.
    	if ((this.displaySearchField && position == 0) || (!this.displaySearchField)) {    		
    		return 0;
    	}
    	
        return 1;
    }
    
    @Override
    public int getCount()
    {
    	int count = items.size();
    	if (this.displaySearchField) {
    		count++;
    	}
        return count;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
		
		ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			// Type 0 means the search row only when the search row is on, so an item row is
			// inflated for type 1 or whenever it is off.
			if ((type == 1) || (!this.displaySearchField)) {
			
				convertView = inflater.inflate(R.layout.list_item_title_icon_variable_height, null);
			
				holder.title = (TextView) convertView.findViewById(R.id.title);	
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);	
				
				holder.title.setTypeface(FontHelper.getCellTitleTypeface(this.context));
				
			} else {				
				
				convertView = inflater.inflate(R.layout.list_item_search, null);				
								
				holder.searchEditText = (EditText)convertView.findViewById(R.id.searchEditTextPlaceholder);
				holder.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {                        	
					
	                  public void onFocusChange(View v, boolean hasFocus) {	                 
	                	  
	                	  if(hasFocus) {
	                		  // Focus is dropped at once, so nothing can be typed here; the
	                		  // handler is expected to provide the real search input.
	                		  v.clearFocus();
	                		  
	                		  if (null != ItemsArrayAdapter.this.searchFieldHandler) {
	                			  ItemsArrayAdapter.this.searchFieldHandler.onItemsSearchFieldHasFocus();
	                		  }
	                	  }
	                  }
	              });	
				
				holder.searchField = convertView.findViewById(R.id.searchField);
        		
        		holder.searchField.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						ItemsArrayAdapter.this.searchFieldHandler.onItemsSearchFieldHasFocus();
					}
				});	
			}												
			
			// ListView hands back only views of the same view type, so a recycled holder always
			// matches the layout it was created for.
			convertView.setTag(holder);		
					
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		if (this.displaySearchField) {
			// This shifts from list position to item index: position 2 reads items[1], and the
			// search row becomes -1 and skips binding.
			position--;
		}		
		
		if (position >= 0) {
		
			TitleIconItem item = items.get(position);		
		
			if ((item != null) && (holder != null)) { 									
			
				holder.title.setText(item.getName());
			
				if (this.iconImageResource > -1) {
					holder.icon.setImageResource(this.iconImageResource);
				} else {
					holder.icon.setImageResource(item.getIconResource());
				}						
			}
		}
		
		return convertView;
		
	}
	
	public interface ItemsSearchFieldHandler {
    	
    	public void onItemsSearchFieldHasFocus();
    	
    }
	

}
