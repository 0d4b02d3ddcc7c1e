/*
 * A spinner adapter over a list that mixes String entries with School objects. The closed spinner
 * reuses the platform's simple spinner text view and sets its text black. Rows in the open
 * drop-down are inflated from a custom layout and coloured according to whether they can be
 * selected. Position 0 and School entries can be selected, while other String entries act as
 * disabled labels. The items field, not the list held by super, backs getCount, getItem and the
 * row text, so setSchools can swap in a whole new list.
 */
package com.zalratia.StandardsApp.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.model.School;

import java.util.List;

public class SchoolArrayAdapter extends ArrayAdapter<Object> {
	
	private static final String TAG = "SchoolArrayAdapter";
	private static final boolean DEBUG = false;
	
	/**
	 * setSchools replaces this field, while super keeps the list given to the constructor.
	 */
	private List<Object> items;
	
	private Activity activity;		
	
	public SchoolArrayAdapter(Activity activity, List<Object> items){
		super(activity, android.R.layout.simple_spinner_item, items);
		this.items = items;		
		this.activity = activity;		
	}
	
	/**
	 * getCount counts the list swapped in here, not the one given to the constructor.
	 */
	public void setSchools(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // super inflates or reuses the simple spinner text view, and its text is then overwritten
	    // by updateTextView.
	    TextView textview = (TextView) super.getView(position, convertView, parent);
	    
	    if (null == textview) {
	    	textview = new TextView(this.activity);
	    }	    	    
	    
	    updateTextView(textview, position);
	    
	    textview.setTextColor(Color.BLACK);	    
	    
	    return textview;
	  }
	  
	  /**
	   * Returns true only for School entries. A String entry gets its text but returns false, and
	   * a null entry leaves the text unchanged and returns false.
	   */
	  private boolean updateTextView(TextView textview, int position) {
		  boolean enabled = false;
		  
		  Object item = items.get(position);
		  
		  if (item != null)	{	
			  if (item instanceof String) {
				  String str = (String) item;
				  
				  textview.setText("" + str);			
				  
			  } else if (item instanceof School) {
				  School school = (School) item;
				  
				  textview.setText(school.school_name);		
				  
				  enabled = true;
				  
			  }			
		  }
		  
		  return enabled;
	  }

	// Rows of the opened drop-down list
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.view_schools_spinner_item, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.titleLabel);
		
		boolean enabled = updateTextView(tv, position);
		
		// Position 0 counts as enabled even when it holds a String, matching isEnabled, so it is
		// centred and given the enabled colour.
		if (!enabled && (position != 0)) {
			// disabled items are left-aligned and greyed out
			tv.setGravity(Gravity.LEFT);
			tv.setTextColor(activity.getResources().getColor(R.color.schoolDropDownDisabledColor));				
			
		} else {
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(activity.getResources().getColor(R.color.schoolDropDownEnabledColor));				
		}		
		
		return convertView;
	}
	  
	@Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

	// Only the first item and School items can be selected.
    @Override
    public boolean isEnabled(int position)    {  
    	
    	boolean enabled = false;    	
    	
    	Object o = items.get(position);
    	
    	// For example, a String at position 0 can be selected, a String at position 2 cannot, and
    	// a School can be selected at any position.
    	if ((position == 0) || ((o != null) && (o instanceof School))) {
    		enabled = true;
    	}
    	
        return enabled;
    }
	
	
}
