/*
 * Reuses the form screen's setup with a different layout, skips the parent's header and title
 * setup, and halts the pager's auto-advance right after setupView starts it.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratia.StandardsApp.R;

/**
 * The type Mastery instructions fragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MasteryInstructionsFragment extends MasteryFormFragment {

	private static final String TAG = "MasteryInstructionsFragment";
	private static final boolean DEBUG = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_mastery_instructions, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		setupView();
	}

	@Override
	public void setupView(){
		super.setupView();

		// This cancels the run the parent just posted and clears pagerMoved.
		stopVideoPagerAnimation();
	}
}
