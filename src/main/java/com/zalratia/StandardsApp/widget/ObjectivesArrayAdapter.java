/*
 * An adapter for one Object list that mixes Group header rows with Objective rows, optionally
 * under a search row at the top. The view type numbering shifts with the search row: with it, 0 is
 * search, 1 is group and 2 is objective; without it, 0 is group and 1 is objective. getView uses
 * the same numbering to choose among three layouts. A group row shows its name, and an objective
 * row shows its name tinted by group number plus its capitalized short description. The search box
 * drops focus as soon as it gets it and notifies the handler; tapping the field notifies it as
 * well.
 */
package com.zalratia.StandardsApp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.model.Group;
import com.zalratia.StandardsApp.model.Objective;

import java.util.ArrayList;

public class ObjectivesArrayAdapter extends ArrayAdapter<Object> {	
	
	public static class ViewHolder {
		
        public TextView title;
        public TextView desc;
        
        public EditText searchEditText; 
        public View searchField;
    }
	
	private Context context;
	/**
	 * Elements are expected to be Group or Objective, because getView casts every non-Group
	 * element to Objective.
	 */
	private ArrayList<Object> items;
	
	private LayoutInflater inflater;
	
	private boolean displaySearchField = false;
	
	private ObjectivesSearchFieldHandler searchFieldHandler = null;
	
	public ObjectivesArrayAdapter(Context context, int textViewResourceId, ArrayList<Object> items, boolean displaySearchField, ObjectivesSearchFieldHandler searchFieldHandler){
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.displaySearchField = displaySearchField;
		this.searchFieldHandler = searchFieldHandler;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
    public int getViewTypeCount() {
		// Group and objective rows always need two types, and the search row adds a third.
		int count = 2;
		if (this.displaySearchField) {
			count++;
		}
        return count;
    }
	
    @Override
    public int getItemViewType(int position) {
    	
    	if (this.displaySearchField && position == 0) {
    		return 0;
    	}
    	
    	// This maps the list position to an item index: with the search row on, position 3 reads
    	// items[2].
    	int tempPosition = position;
    	if (this.displaySearchField) {
    		tempPosition--;
    	}	
    	
    	if ((items.get(tempPosition) instanceof Group)) {
            // For example, with the search row on, a Group at position 1 gives type 1 and an
            // Objective gives 2; with it off, they give 0 and 1.
            return this.displaySearchField ? 1 : 0;
        } else {
            return this.displaySearchField ? 2 : 1;
        }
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
			
			// Type 0 is the search row only when the search row is on; without it, type 0 is a
			// group.
			if ((type == 0) && (this.displaySearchField)) {				
				
				convertView = inflater.inflate(R.layout.list_item_search, null);				
								
				holder.searchEditText = (EditText)convertView.findViewById(R.id.searchEditTextPlaceholder);
				holder.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {                        	
					
	                  public void onFocusChange(View v, boolean hasFocus) {	                 
	                	  
	                	  if(hasFocus) {
	                		  v.clearFocus();
	                		  
	                		  if (null != ObjectivesArrayAdapter.this.searchFieldHandler) {
	                			  ObjectivesArrayAdapter.this.searchFieldHandler.onObjectivesSearchFieldHasFocus();
	                		  }
	                	  }
	                  }
	              });	
				
				holder.searchField = convertView.findViewById(R.id.searchField);
        		
        		holder.searchField.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						ObjectivesArrayAdapter.this.searchFieldHandler.onObjectivesSearchFieldHasFocus();
					}
				});								
				
			} else if ((((type == 1) && (this.displaySearchField)) || type == 0)) {
			
				// This branch builds group rows, which are type 1 with the search row on and type
				// 0 with it off.
				convertView = inflater.inflate(R.layout.list_item_group, null);
			
				holder.title = (TextView) convertView.findViewById(R.id.title);	
				
				holder.title.setTypeface(FontHelper.getCellTitleTypeface(this.context));
				
			} else {				
				
				// The remaining type is an objective row, which needs both a title and a
				// description view.
				convertView = inflater.inflate(R.layout.list_item_objective, null);				
								
				holder.title = (TextView) convertView.findViewById(R.id.title);			
				holder.title.setTypeface(FontHelper.getCellGroupTypeface(this.context));
				
				holder.desc = (TextView) convertView.findViewById(R.id.desc);	
				holder.desc.setTypeface(FontHelper.getCellDescTypeface(this.context));
							
			}												
			
			convertView.setTag(holder);		
			
					
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		if (this.displaySearchField) {
			position--;
		}		
		
		// The search row maps to -1 and is returned without binding, and the upper bound keeps
		// positions past the list unbound as well.
		if ((position < 0) || (position >= items.size())) {
			return convertView;
		}
		
		Object item = items.get(position);		    
		
		
		if ((item != null) && (holder != null)) { 
			if (item instanceof Group) {
				Group group = (Group) item;
				holder.title.setText(group.getName());
			} else {
				Objective objective = (Objective) item;
				
				holder.title.setText(objective.getName());
				
				// The title colour comes from the objective's group number, so objectives are
				// tinted to match their group.
				holder.title.setTextColor(Group.getColorFromGroupNum(objective.getGroup_num()));
				
				holder.desc.setText(capitalize(objective.getShort_description()));	
				
			}
						
		}
		
		return convertView;
		
	}
	
	public interface ObjectivesSearchFieldHandler {
    	
    	public void onObjectivesSearchFieldHasFocus();
    	
    }
	
	/**
	 * Uppercases only the first character and leaves the rest as it is: null gives null, an empty
	 * string gives an empty string, "a" gives "A", and "abc" gives "Abc".
	 */
	public static String capitalize(String str) {
		
		if (str == null) {
			return null;
		}
		
		if (str.length() == 1) {
			return str.toUpperCase();
		}
		
		if (str.length() > 1) {
			return str.substring(0, 1).toUpperCase() + str.substring(1);
		} else {
			// This is reached only for an empty string.
			return "";
		}		
	}

}
