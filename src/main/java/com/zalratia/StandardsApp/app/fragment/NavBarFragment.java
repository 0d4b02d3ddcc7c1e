/*
 * Manages a bar of three option buttons plus a separate button, and tracks the current option in
 * curOption. While pressed, each option button shows a hover image. On release it returns to its
 * active or inactive image, and on click it becomes the one active option before the registered
 * listener is told. The listener gets no argument, so a receiver reads getCurOption, which already
 * holds the new option when the callback runs. onViewCreated wires every button and then selects
 * STANDARDS so the images match the starting state.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalratia.StandardsApp.R;

/**
 * The type Nav bar fragment.
 */
public class NavBarFragment extends Fragment {

	private static final String TAG = "NavBarFragment";
	private static final boolean DEBUG = false;

	/**
	 * The interface On nav bar fragment click listener.
	 */
	public interface OnNavBarFragmentClickListener {

    /**
     * On option clicked.
     */
    void  onOptionClicked();

    /**
     * On rec items button clicked.
     */
    void onRecItemsButtonClicked();
	};

	private ImageView standardsButton = null;
	private ImageView resourcesButton = null;
	private ImageView masteryButton = null;
	private View recItemsButton = null;
	/**
	 * Starts as STANDARDS, matching the standardsSelected call at the end of onViewCreated.
	 */
	private Option curOption = Option.STANDARDS;
	/**
	 * May stay null; each click handler checks it before calling.
	 */
	private OnNavBarFragmentClickListener clickListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_nav_bar, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		standardsButton = (ImageView) getView().findViewById(R.id.standardsButton);
		standardsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				standardsSelected();
				if(clickListener != null){
					clickListener.onOptionClicked();
				}
			}
			
		});
		// Returning false leaves the event to the view's own handling, so the click listener above
		// still fires. The touch listener sees ACTION_UP first, so the release restores the old
		// image and the click then applies the new selection.
		standardsButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					standardsTouched();
				}else if(MotionEvent.ACTION_UP == event.getAction()){
					standardsReleased();
				}
				return false;
			}
			
		});
		resourcesButton = (ImageView) getView().findViewById(R.id.resourcesButton);
		resourcesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resourcesSelected();
				if(clickListener != null){
					clickListener.onOptionClicked();
				}
			}
			
		});
		resourcesButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					resourcesTouched();
				}else if(MotionEvent.ACTION_UP == event.getAction()){
					resourcesReleased();
				}
				return false;
			}
			
		});
		// GONE takes no space in the layout, while the mastery button below uses INVISIBLE, which
		// keeps its space. Both still get listeners and background updates.
		resourcesButton.setVisibility(View.GONE);
		masteryButton = (ImageView) getView().findViewById(R.id.masteryButton);
		masteryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				masterySelected();
				if(clickListener != null){
					clickListener.onOptionClicked();
				}
			}
			
		});
		masteryButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					masteryTouched();
				}else if(MotionEvent.ACTION_UP == event.getAction()){
					masteryReleased();
				}
				return false;
			}
			
		});
		masteryButton.setVisibility(View.INVISIBLE);
		recItemsButton = getView().findViewById(R.id.recItemsButton);
		recItemsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onRecItemsButtonClicked();
				}
			}
			
		});
		// Sets the starting images and curOption, including the backgrounds of the hidden buttons.
		standardsSelected();
	}

	/**
	 * Gets cur option.
	 *
	 * @return the cur option
	 */
	public Option getCurOption(){
		return curOption;
	}
	
	/**
	 * Sets on option click listener.
	 *
	 * @param listener the listener
	 */
	public void setOnOptionClickListener(OnNavBarFragmentClickListener listener){
		clickListener = listener;
	}
	
	/**
	 * Gets mastery button.
	 *
	 * @return the mastery button
	 */
	public ImageView getMasteryButton(){
		return masteryButton;
	}
	
	/**
	 * Gets rec items button.
	 *
	 * @return the rec items button
	 */
	public View getRecItemsButton(){
		return recItemsButton;
	}
	
	private void standardsTouched(){
		standardsButton.setBackgroundResource(R.drawable.button_standards_hover);
	}
	
	/**
	 * The image follows curOption, not the press, so a press that ends without a click leaves the
	 * button showing its current state.
	 */
	private void standardsReleased(){
		if(curOption == Option.STANDARDS){
			standardsButton.setBackgroundResource(R.drawable.button_standards_active);
		}else{
			standardsButton.setBackgroundResource(R.drawable.button_standards_inactive);
		}
	}
	
	/**
	 * Each select method sets all three backgrounds, so after any select call exactly one button
	 * shows the active image.
	 */
	private void standardsSelected(){
		standardsButton.setBackgroundResource(R.drawable.button_standards_active);
		resourcesButton.setBackgroundResource(R.drawable.button_resources_inactive);
		masteryButton.setBackgroundResource(R.drawable.button_mastery_inactive);
		curOption = Option.STANDARDS;
	}

	private void resourcesTouched(){
		resourcesButton.setBackgroundResource(R.drawable.button_resources_hover);
	}
	
	private void resourcesReleased(){
		if(curOption == Option.RESOURCES){
			resourcesButton.setBackgroundResource(R.drawable.button_resources_active);
		}else{
			resourcesButton.setBackgroundResource(R.drawable.button_resources_inactive);
		}
	}
	
	private void resourcesSelected(){
		standardsButton.setBackgroundResource(R.drawable.button_standards_inactive);
		resourcesButton.setBackgroundResource(R.drawable.button_resources_active);
		masteryButton.setBackgroundResource(R.drawable.button_mastery_inactive);
		curOption = Option.RESOURCES;
	}

	private void masteryTouched(){
		masteryButton.setBackgroundResource(R.drawable.button_mastery_hover);
	}
	
	private void masteryReleased(){
		if(curOption == Option.MASTERY){
			masteryButton.setBackgroundResource(R.drawable.button_mastery_active);
		}else{
			masteryButton.setBackgroundResource(R.drawable.button_mastery_inactive);
		}
	}
	
	private void masterySelected(){
		standardsButton.setBackgroundResource(R.drawable.button_standards_inactive);
		resourcesButton.setBackgroundResource(R.drawable.button_resources_inactive);
		masteryButton.setBackgroundResource(R.drawable.button_mastery_active);
		curOption = Option.MASTERY;
	}

	/**
	 * The enum Option.
	 */
	public enum Option {
		/**
		 * One value per option button; the class compares them only by identity.
		 */
		STANDARDS, RESOURCES, MASTERY
	}
}
