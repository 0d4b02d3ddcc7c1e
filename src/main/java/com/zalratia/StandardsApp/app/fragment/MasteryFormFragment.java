/*
 * Drives a sign-up form screen: setupView styles the labels, fills a role spinner from a string
 * array, and starts a timed loop that moves a five-page video pager forward until the user touches
 * it. Typing a five-character zip fetches schools through ContactHelper and, on success, fills and
 * reveals the school spinner and its labels. The submit button gathers the fields into a string
 * map for ContactHelper.submitRequest and clears the form once the request reports success.
 * setupView must run after the view exists, because it reads views through getView() and assigns
 * the fields the other handlers use.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.ContactHelper;
import com.zalratia.StandardsApp.helper.DisplayHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.model.School;
import com.zalratia.StandardsApp.model.SchoolsForZip;
import com.zalratia.StandardsApp.view.MasteryVideoPagerAdapter;
import com.zalratia.StandardsApp.widget.SchoolArrayAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The type Mastery form fragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MasteryFormFragment extends DefaultHeaderFragment {

	private static final String TAG = "MasteryFormFragment";
	private static final boolean DEBUG = false;

	/**
	 * Wrap point for the auto-advance; nothing here reads the adapter's page count, so the loop
	 * assumes five pages.
	 */
	private static final int NUM_VIDEOS = 5;
	/**
	 * Milliseconds between automatic page turns, used for the first post and for every repost.
	 */
	private static final long ANIM_VIEWPAGER_DELAY = 3500;

	private MasteryVideoPagerAdapter videoPagerAdapter = null;
	private ViewPager videoViewPager = null;
	private CirclePageIndicator videoViewPagerIndicator = null;

	/**
	 * Set by any touch on the pager; once true the runnable neither moves the pager nor reposts
	 * itself, which ends the loop. stopVideoPagerAnimation clears it again.
	 */
	private boolean pagerMoved = false;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * fragment, and the paging runnable runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Self-rescheduling paging step: each run scrolls one page forward with animation and posts
	 * itself again after ANIM_VIEWPAGER_DELAY.
	 */
	private Runnable animateVideoViewPager = new Runnable() {
		 
        @Override 
        public void run() {
            if (!pagerMoved) {
                int pos = videoViewPager.getCurrentItem();
                // Wraps after the last page, e.g. on page 4 the increment gives 5, which equals
                // NUM_VIDEOS, so the pager returns to page 0.
                if (++pos == NUM_VIDEOS) {
                    pos = 0;
                }
                videoViewPager.setCurrentItem(pos, true);

                handler.postDelayed(animateVideoViewPager, ANIM_VIEWPAGER_DELAY);
            }
        }
    };
    
    private EditText nameField = null;
    private Spinner roleField = null;
    private EditText titleField = null;
    private EditText emailField = null;
    private EditText phoneField = null;
    private Spinner schoolField = null;
    private EditText zipField = null;
    private TextView schoolNotListedLabel = null;
    private TextView schoolLabel = null;
    private ProgressBar schoolProgressBar = null;
    
    /**
     * Backing list of the school spinner, holding String headers and School entries together,
     * hence Object. The adapter is built over this same list, so later updates clear and refill it
     * in place.
     */
    private ArrayList<Object> schools = null;
    private SchoolArrayAdapter schoolArrayAdapter = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_mastery_form, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		initDefaultHeader();
		setTitle("Mastery");
		
		setupView();
	}

	/**
	 * Setup view.
	 */
	public void setupView() {
		TextView headerLabel = (TextView) getView().findViewById(R.id.headerLabel);
			if(headerLabel != null){
				headerLabel.setTypeface(FontHelper.getViewTitleTypeface(getActivity()));
			}
		TextView subtitleLabel = (TextView) getView().findViewById(R.id.subtitleLabel);
		if(subtitleLabel != null){
			subtitleLabel.setTypeface(FontHelper.getViewSummaryTypeface(getActivity()));
			// Makes the link spans in the text respond to taps.
			subtitleLabel.setMovementMethod(LinkMovementMethod.getInstance());
			String label = "See why teachers in <b>38,000+ schools</b> in all <b>50 states &amp; D.C.</b> have joined the community! " 
					+ "<b><a href=\"http://www.standards-vendor.example/?event_source=ios-commoncore\">Learn More.</b>";
			// Html.fromHtml returns a Spanned, and the cast allows extra spans to be added. Each
			// link's range then gets a span whose draw state turns underlining off.
			Spannable sp = (Spannable) Html.fromHtml(label);
		    for (URLSpan u: sp.getSpans(0, sp.length(), URLSpan.class)) {           
		        sp.setSpan(new UnderlineSpan() {
		            public void updateDrawState(TextPaint tp) {
		                tp.setUnderlineText(false);
		            }
		        }, sp.getSpanStart(u), sp.getSpanEnd(u), 0);
		    }			
			subtitleLabel.setText(sp);
		}
		videoViewPager = (ViewPager) getView().findViewById(R.id.videoViewPager);
		if(videoViewPager != null) {
			videoPagerAdapter = new MasteryVideoPagerAdapter(getActivity());
			videoViewPager.setAdapter(videoPagerAdapter);
			// Returning false leaves the event to the pager, so swiping still works while the flag
			// stops the auto-advance.
			videoViewPager.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			    	// any user touch stops the automatic paging
			    	pagerMoved = true;
			        return false;
			    }
			});			
			videoViewPagerIndicator = (CirclePageIndicator) getView().findViewById(R.id.videoViewPagerIndicator);
			videoViewPagerIndicator.setViewPager(videoViewPager);
			videoViewPagerIndicator.setFillColor(getView().getResources().getColor(R.color.videoPageIndicatorFillColor));
			videoViewPagerIndicator.setPageColor(getView().getResources().getColor(R.color.videoPageIndicatorDefaultColor));
			// Dot radius of 4 dp, converted to pixels for the screen's density.
			videoViewPagerIndicator.setRadius(DisplayHelper.convertDpToPixel(4, getActivity()));
			videoViewPagerIndicator.setStrokeWidth(0);

			videoPagerAdapter.notifyDataSetChanged();
			// Called only when the pager exists, so a layout without one never posts the runnable.
			startVideoPagerAnimation();
		}
		TextView requestLabel = (TextView) getView().findViewById(R.id.requestLabel);
		if(requestLabel != null){
			requestLabel.setTypeface(FontHelper.getViewImpactTypeface(getActivity()));
		}
		updateFormLabelFont(R.id.nameLabel);
		updateFormLabelFont(R.id.roleLabel);
		updateFormLabelFont(R.id.titleLabel);
		updateFormLabelFont(R.id.emailLabel);
		updateFormLabelFont(R.id.phoneLabel);
		updateFormLabelFont(R.id.zipLabel);
		updateFormLabelFont(R.id.schoolLabel);
		nameField = (EditText) getView().findViewById(R.id.nameField);
		roleField = (Spinner) getView().findViewById(R.id.roleField);
		titleField = (EditText) getView().findViewById(R.id.titleField);
		emailField = (EditText) getView().findViewById(R.id.emailField);
		phoneField = (EditText) getView().findViewById(R.id.phoneField);
		zipField = (EditText) getView().findViewById(R.id.zipField);
		schoolField = (Spinner) getView().findViewById(R.id.schoolField);
		// The first entry of the role array stands for no choice; handleFormSubmit sends an empty
		// role for position 0.
		if(roleField != null){
		    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.mastery_roles, android.R.layout.simple_spinner_item);   
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    roleField.setAdapter(adapter);
		}

		if(zipField != null){
			zipField.addTextChangedListener(new TextWatcher() {
		        public void afterTextChanged(Editable s) {
		        	// The lookup fires only when the text is exactly five characters long. Typing
		        	// a sixth character or deleting down to four does nothing, but editing back to
		        	// five fetches again. The empty text set by resetForm therefore sends no
		        	// request.
		        	if(s.length() == 5){
		        		Log.d(TAG, "find schools for zip: "+s.toString());
		            	updateSchoolsForZip(s.toString(), zipField);
		            }
		        }
		
		        public void beforeTextChanged(CharSequence s, int start,
		                int count, int after) {
		        }
		
		        public void onTextChanged(CharSequence s, int start, 
		                int before, int count) {
		        }
		    });
		}
		// The school label, spinner, "not listed" link and progress bar all start hidden;
		// updateSchoolsForZip shows them.
		schoolLabel = (TextView) getView().findViewById(R.id.schoolLabel);
		if(schoolLabel != null){
			schoolLabel.setVisibility(View.GONE);
		}
		if(schoolField != null){
			schools = new ArrayList<Object>();
			schoolArrayAdapter = new SchoolArrayAdapter(getActivity(), schools);
			schoolField.setAdapter(schoolArrayAdapter);
			schoolField.setVisibility(View.GONE);
		}
		schoolNotListedLabel = (TextView) getView().findViewById(R.id.schoolNotListedLabel);
		if(schoolNotListedLabel != null){
			schoolNotListedLabel.setTypeface(FontHelper.getViewSubTitleTypeface(getActivity()));
			schoolNotListedLabel.setMovementMethod(LinkMovementMethod.getInstance());
			String label = "Don't see your school listed? <b><a href=\"https://www.standards-vendor.example/learn-more/missing-school.html\">Contact Us</b>";
			Spannable sp = (Spannable) Html.fromHtml(label);
		    for (URLSpan u: sp.getSpans(0, sp.length(), URLSpan.class)) {           
		        sp.setSpan(new UnderlineSpan() {
		            public void updateDrawState(TextPaint tp) {
		                tp.setUnderlineText(false);
		            }
		        }, sp.getSpanStart(u), sp.getSpanEnd(u), 0);
		    }			
			schoolNotListedLabel.setText(sp);
			schoolNotListedLabel.setVisibility(View.GONE);
		}
		schoolProgressBar = (ProgressBar) getView().findViewById(R.id.schoolProgressBar);
		if(schoolProgressBar != null){
			schoolProgressBar.setVisibility(View.GONE);
		}
		
		View submitButton = getView().findViewById(R.id.submitButton);
		if(submitButton != null){
			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleFormSubmit();
				}
				
			});
		}
	}
	
	/**
	 * Start video pager animation.
	 */
	public void startVideoPagerAnimation(){
		// Each call posts one delayed run, and from then on the runnable keeps rescheduling
		// itself.
		if(handler != null){
			handler.postDelayed(animateVideoViewPager, ANIM_VIEWPAGER_DELAY);
		}
	}

	/**
	 * The paging loop must not outlive the pager's view.
	 */
	@Override
	public void onDestroyView() {
		stopVideoPagerAnimation();
		super.onDestroyView();
	}

	/**
	 * Stop video pager animation.
	 */
	public void stopVideoPagerAnimation(){
		// Removes any pending run and clears pagerMoved, so a later startVideoPagerAnimation
		// resumes auto-paging even after a touch.
		if(handler != null){
			handler.removeCallbacks(animateVideoViewPager);
		}
		pagerMoved = false;
	}
	
	private void updateFormLabelFont(int labelResId){
		TextView label = (TextView) getView().findViewById(labelResId);
		if(label != null){
			label.setTypeface(FontHelper.getViewSubTitleTypeface(getActivity()));
		}
	}	

	/**
	 * Position 0 of each spinner is its placeholder. The school list loaded earlier stays in the
	 * spinner.
	 */
	private void resetForm(){
		nameField.setText("");
		roleField.setSelection(0);
		titleField.setText("");
		emailField.setText("");
		phoneField.setText("");
		zipField.setText("");
		schoolField.setSelection(0);
	}

	private void updateSchoolsForZip(String zip, EditText zipField){
		if(getActivity() != null){
			// Shows the progress bar and hides the soft keyboard, since the fifth character
			// completes the zip.
			schoolProgressBar.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(zipField.getWindowToken(), 0);
			
			// The callback hides the progress bar whether the lookup succeeds or fails; only
			// success rebuilds the list.
			ContactHelper.getSchoolsForZip(zip, getActivity(), new ContactHelper.SchoolsResponseHandler() {

				@Override
				public void onSchoolsReceived(boolean isSuccess, SchoolsForZip schoolsForZip) {
					// Logs the match counts when a result object came back.
					if(schoolsForZip != null){
						Log.d(TAG, "schools found: "+isSuccess+", matching: "+schoolsForZip.schools.size()+", nearby: "+schoolsForZip.nearby_schools.size());
					}
					schoolProgressBar.setVisibility(View.GONE);
					if(isSuccess && schoolField != null){
						// Rebuilds the list in spinner order: placeholder at 0, a "Matching
						// Schools" header, the matching schools, a "Nearby Schools" header, then
						// the nearby schools. For example, 2 matching and 3 nearby give 8 entries,
						// with the first school at position 2 and the nearby header at 4.
						schools.clear();
						schools.add("Select Your School");
						schools.add("Matching Schools");
						schools.addAll(schoolsForZip.schools);
						schools.add("Nearby Schools");
						schools.addAll(schoolsForZip.nearby_schools);
						schoolArrayAdapter.notifyDataSetChanged();
						schoolField.setVisibility(View.VISIBLE);
						schoolLabel.setVisibility(View.VISIBLE);
						schoolNotListedLabel.setVisibility(View.VISIBLE);
					}
				}
				
			});
		}
	}
	
	private void handleFormSubmit(){
		try {
			// Position 0 is the placeholder in both spinners, so choosing nothing sends an empty
			// string; otherwise the role text and the chosen School's id are sent.
			String role = (roleField.getSelectedItemPosition() > 0) ? roleField.getSelectedItem().toString() : "";
			String schoolId = "";
			if(schoolField.getSelectedItemPosition() > 0){
				// Appending to a String turns the id into text, whatever its type.
				schoolId += ((School)schoolField.getSelectedItem()).id;
			}
			
			HashMap<String, String> reqValuesMap = new HashMap<String, String>();
			reqValuesMap.put("name", nameField.getText().toString());
			reqValuesMap.put("title", titleField.getText().toString());
			reqValuesMap.put("role", role);
			reqValuesMap.put("email", emailField.getText().toString());
			reqValuesMap.put("phone", phoneField.getText().toString());
			reqValuesMap.put("school", schoolId);
			reqValuesMap.put("zip", zipField.getText().toString());
			
			// UnsupportedEncodingException is the checked exception caught below, so it comes from
			// submitRequest.
			ContactHelper.submitRequest(reqValuesMap, getActivity(), new ContactHelper.ContactHelperHandler() {

				@Override
				public void onSubmissionComplete(boolean isSuccess) {
					// getActivity() is checked because the fragment may have been detached by the
					// time the response arrives. runOnUiThread keeps the view updates on the main
					// thread, whichever thread delivers the callback.
					if(isSuccess && getActivity() != null){
						getActivity().runOnUiThread(new Runnable(){

							@Override
							public void run() {
								resetForm();
							}
							
						});
					}
				}
				
			});
		} catch (UnsupportedEncodingException e){
			// After this failure the fields keep their values, and the user sees an alert with a
			// single OK button.
			e.printStackTrace();
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle("Submit Failed");
			alert.setMessage("There was a problem submitting this form. Please try again later.");
			alert.setPositiveButton("OK", null);
			alert.create().show();
		}
	}
}
