/*
 * Shows one standard item in detail. updateContent stores the item, loads a bundled HTML page into
 * the content WebView, wires the header buttons, and builds a ViewPager over a copy of the item
 * list that starts at the matching item. When the page finishes loading, contentLoaded shows the
 * hidden header views and passes the item description into the page through a JavaScript
 * updateTextile call. It then appends the item's notes read from Realm and applies the saved text
 * zoom. hideContent undoes the visible state; it runs at setup and before a re-render after a
 * large-tablet rotation. The font scale is kept both in the fontSizeScale field and in the "prefs"
 * SharedPreferences, and NoteHelper callbacks refresh either the pager or the single WebView.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.BuildHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.DeviceHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.helper.HTMLHelper;
import com.zalratia.StandardsApp.helper.NetworkHelper;
import com.zalratia.StandardsApp.helper.NgssHelper;
import com.zalratia.StandardsApp.helper.NoteHelper;
import com.zalratia.StandardsApp.helper.RelatedStandardsHelper;
import com.zalratia.StandardsApp.helper.SettingsHelper;
import com.zalratia.StandardsApp.helper.SiteHelper;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.Group;
import com.zalratia.StandardsApp.model.Note;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.view.DetailContentPagerAdapter;
import com.zalratia.StandardsApp.widget.ExpandingLayout;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements NoteHelper.NoteHelperListener so the note dialogs opened from here report back
 * through onNoteAdded, onNoteUpdated and onNoteDeleted; the lint suppression covers the WebViews
 * that have JavaScript enabled.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailContentFragment extends DefaultHeaderFragment implements NoteHelper.NoteHelperListener {

	private static final String TAG = "DetailContentFragment";
	private static final boolean DEBUG = false;
	
	/**
	 * Implemented by the host activity to hear about font size button taps; the Integer it returns
	 * is ignored in this class.
	 */
	public interface DetailContentFragmentListener {
		Integer onChangeFontSizeClicked();
	}
	
	/**
	 * Private copy of the sibling items the pager pages through, or null when updateContent was
	 * given null.
	 */
	private ArrayList<DetailItem> detailItems;
	/**
	 * Item currently shown; set by updateContent and read by page load, note and NGSS code. Only
	 * NGSS builds clear it in hideContent.
	 */
	private DetailItem detailItem;
	/**
	 * Text zoom as a percentage; the buttons set 100, 133 or 166, and 100 is the default when
	 * nothing is saved.
	 */
	private int fontSizeScale;
	/**
	 * Replaced on each updateContent that finds a ViewPager; while non-null, note and font changes
	 * go to the adapter instead of reloading the WebView.
	 */
	private DetailContentPagerAdapter pagerAdapter;
	private NoteHelper noteHelper;
	private ViewPager viewPager;
	/**
	 * Note to label "Note Added" on the next notes render; addNotesToWebView clears it once that
	 * note is drawn, so the label shows only once.
	 */
	private Note noteAdded = null;
	/**
	 * Same as noteAdded, but the label reads "Note Updated" and the page does not scroll.
	 */
	private Note noteUpdated = null;

	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	/**
	 * Name handed from openCCStandard to FindCCStandardTask, which reads this field on its
	 * background thread.
	 */
	private String ccStandardName = null;
	/**
	 * Shown while FindCCStandardTask runs and dismissed in its onPostExecute.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Stays null when the host activity does not implement DetailContentFragmentListener.
	 */
	private DetailContentFragmentListener listener = null;
	
	public void setNoteAdded(Note note) {
		noteAdded = note;
	}

	public void setNoteUpdated(Note note) {
		noteUpdated = note;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_detail_content, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reads the saved scale before anything is drawn so the first page already uses it;
		// scaleFont writes the same key.
		fontSizeScale = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("font_size_scale", 100);
		NgssHelper.updateNgssFontsForDetailLayout(fontSizeScale, getView());		
		noteHelper = new NoteHelper();
		getActivity().setProgressBarIndeterminateVisibility(true);

		initDefaultHeader();
		// Content starts hidden; it only becomes visible after updateContent loads a page and
		// contentLoaded runs.
		hideContent();
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface makes the cast fail, which leaves listener
        // null; fontSizeButtonClicked checks for that.
        try {
            listener = (DetailContentFragmentListener) activity;
        } catch (ClassCastException e) {
            listener = null;
        }
    }
	
	public void handleOrientationChange(Configuration newConfig) {
		if (BuildHelper.buildingForNgss() == true) {
			handleOrientationChangeNgss(newConfig);
		} else {
			if (DeviceHelper.isLargeTablet(getActivity()) == true) {
				TextView copyrightNoticePortrait = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailPortrait"));
				TextView copyrightNoticeLandscape = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailLandscape"));		
				
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					if ((copyrightNoticePortrait.getVisibility() == View.VISIBLE) || (copyrightNoticeLandscape.getVisibility() == View.VISIBLE)) {
						copyrightNoticePortrait.setVisibility(View.VISIBLE);
						copyrightNoticeLandscape.setVisibility(View.INVISIBLE);
					}				
				} else {
					if ((copyrightNoticePortrait.getVisibility() == View.VISIBLE) || (copyrightNoticeLandscape.getVisibility() == View.VISIBLE)) {
						copyrightNoticePortrait.setVisibility(View.INVISIBLE);
						copyrightNoticeLandscape.setVisibility(View.VISIBLE);			
					}				
				}
				
				// Whatever the branch above chose, both notices leave this method with GONE
				// visibility.
				copyrightNoticePortrait.setVisibility(View.GONE);
				copyrightNoticeLandscape.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Re-renders the shown item after a rotation, but only on large tablets, only while an item is
	 * set and only if the content WebView is visible.
	 */
	public void handleOrientationChangeNgss(Configuration newConfig)
	{
		if (DeviceHelper.isLargeTablet(getActivity()) == false) return;
		
		if (detailItem != null) {
			
			WebView contentWebView = (WebView) getView().findViewById(R.id.content);
			if (contentWebView != null) {
				if (contentWebView.getVisibility() == View.VISIBLE) {
					// Item and title are captured first because hideContent clears detailItem in
					// NGSS builds and blanks the title.
					final DetailItem tempDetailItem = detailItem;
					final String tempTitle = this.getTitle();
					hideContent();
					// Restores the title that hideContent blanked so the header stays labelled
					// during the delay.
					this.setTitle(tempTitle);
					
					// After 1000 ms the saved item is rendered again with the current list;
					// updateContent calls getView(), so the fragment must still have its view by
					// then.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							updateContent(tempDetailItem, detailItems);
						}
					}, 1000);
				}
			}
		}
	}
	
	/**
	 * Uses INVISIBLE rather than GONE so the views keep their layout space. Logo, font and note
	 * buttons are hidden only on large tablets, and the title is blanked at the end.
	 */
	public void hideContent() {
		WebView webView = (WebView) getView().findViewById(R.id.content);
		if (webView != null) webView.setVisibility(View.INVISIBLE);

		if (BuildHelper.buildingForNgss() == true) {
			// Forgetting the item here makes handleOrientationChangeNgss skip its work until
			// updateContent sets an item again.
			detailItem = null;
			int bottomContentLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/bottomContentLayout");
			RelativeLayout detailBottomContent = (RelativeLayout) getView().findViewById(bottomContentLayoutId);
			if (detailBottomContent != null) detailBottomContent.setVisibility(View.INVISIBLE);
		}	
		
		LinearLayout borderView = (LinearLayout) getView().findViewById(R.id.borderView);
		if (borderView != null) borderView.setVisibility(View.INVISIBLE);

		ImageView logo = (ImageView) getView().findViewById(R.id.logo);
		if (logo != null) {
			if (DeviceHelper.isLargeTablet(getActivity())) {
				logo.setVisibility(View.INVISIBLE);
			}
		}
		
		ImageView fontSizeButton = (ImageView) getView().findViewById(R.id.fontSizeButton);
		if (fontSizeButton != null) {
			if (DeviceHelper.isLargeTablet(getActivity())) {
				fontSizeButton.setVisibility(View.INVISIBLE);
			}
		}
		
		ImageView addNoteButton = (ImageView) getView().findViewById(R.id.addNoteButton);
		if (addNoteButton != null) {
			if (DeviceHelper.isLargeTablet(getActivity())) {
				addNoteButton.setVisibility(View.INVISIBLE);
			}
		}
		
		if (BuildHelper.buildingForNgss() == true) {
			hideContentCopyrightNgss();
		} else {
			if (DeviceHelper.isLargeTablet(getActivity()) == true) {
				TextView copyrightNoticePortrait = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailPortrait"));
				TextView copyrightNoticeLandscape = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailLandscape"));
				if (copyrightNoticePortrait != null) copyrightNoticePortrait.setVisibility(View.INVISIBLE);
				if (copyrightNoticeLandscape != null) copyrightNoticeLandscape.setVisibility(View.INVISIBLE);
			} else {
				TextView copyrightNotice = (TextView) getView().findViewById(R.id.copyrightNotice);		
				if (copyrightNotice != null) copyrightNotice.setVisibility(View.INVISIBLE);
			}
		}
		
		setTitle("");
	}
	
	@SuppressLint("NewApi")
	private void hideContentCopyrightNgss()
	{
		if (DeviceHelper.isLargeTablet(getActivity())) {
			WebView copyrightNoticePortrait = (WebView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailPortrait"));
			WebView copyrightNoticeLandscape = (WebView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailLandscape"));
			if (copyrightNoticePortrait != null) {
				copyrightNoticePortrait.setVisibility(View.INVISIBLE);
				copyrightNoticePortrait.setBackgroundColor(Color.TRANSPARENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					copyrightNoticePortrait.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				}
			}
			if (copyrightNoticeLandscape != null) {
				copyrightNoticeLandscape.setVisibility(View.INVISIBLE);			
				copyrightNoticeLandscape.setBackgroundColor(Color.TRANSPARENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					copyrightNoticeLandscape.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				}
			}
		} else {
			TextView copyrightNotice = (TextView) getView().findViewById(R.id.copyrightNotice);		
			if (copyrightNotice != null) copyrightNotice.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * On large tablets the note is attached to detailItem. On phones it is attached to the item on
	 * the pager's current page. A detached fragment does nothing.
	 */
	private void addNoteButtonClicked() {
		if (getActivity() != null) {
			if (DeviceHelper.isLargeTablet(getActivity())) {
				noteHelper.showAddNoteDialog(getActivity(), null, detailItem, this);
			} else {
				// The bounds check means an empty pager (size 0) opens no dialog; viewPager must
				// already be set by updateContent on this path.
				if ((viewPager.getCurrentItem() >= 0) && (viewPager.getCurrentItem() < detailItems.size())) {
					DetailItem detailItem = detailItems.get(viewPager.getCurrentItem());
					noteHelper.showAddNoteDialog(getActivity(), null, detailItem, this);
				}
			}
		}
	}
	
	/**
	 * Tells the listener first, then toggles the font size panel and its overlay with matching 320
	 * ms fades. The panel only becomes INVISIBLE when the hide fade ends, so a tap during that
	 * fade sees it as VISIBLE and starts another hide.
	 */
	private void fontSizeButtonClicked() {
		if (getView() != null) {
			if (listener != null) {
				listener.onChangeFontSizeClicked();
			}

			final View changeFontSizeLayout = getView().findViewById(R.id.changeFontSizeLayout);
			final View changeFontSizeOverlayLayout = getView().findViewById(R.id.changeFontSizeOverlayLayout);
			if (changeFontSizeLayout != null) {
				if (changeFontSizeLayout.getVisibility() == View.INVISIBLE) {
					changeFontSizeLayout.setVisibility(View.VISIBLE);
					if (changeFontSizeOverlayLayout != null) changeFontSizeOverlayLayout.setVisibility(View.VISIBLE);
					
					// One animation object drives both views, so the panel and overlay fade in
					// step.
					AlphaAnimation animationShow = new AlphaAnimation(0.0f, 1.0f);
					animationShow.setDuration(320);
					changeFontSizeLayout.startAnimation(animationShow);
					if (changeFontSizeOverlayLayout != null) changeFontSizeOverlayLayout.startAnimation(animationShow);
				} else {
					AlphaAnimation animationHide = new AlphaAnimation(1.0f, 0.0f);
					animationHide.setDuration(320);
					animationHide.setAnimationListener(new AlphaAnimation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							changeFontSizeLayout.setVisibility(View.INVISIBLE);
							if (changeFontSizeOverlayLayout != null) changeFontSizeOverlayLayout.setVisibility(View.INVISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) { }
						@Override
						public void onAnimationStart(Animation animation) { }
					});
					changeFontSizeLayout.startAnimation(animationHide);
					if (changeFontSizeOverlayLayout != null) changeFontSizeOverlayLayout.startAnimation(animationHide);
				}
			}
		}
	}
	
	/**
	 * Stores the new scale, updates the button images, saves the scale and re-renders the content
	 * with the new zoom.
	 */
	@SuppressLint("NewApi")
	public void scaleFont(int scale) {
		fontSizeScale = scale;
		
		updateFontSizeButtonsBasedOnScale();
		
		// Save preference
		SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("font_size_scale", fontSizeScale);
		// apply() only exists from API 9 and writes in the background; older devices use the
		// blocking commit().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
		
		// With a pager, the adapter gets the new scale and redraws its pages. Otherwise the
		// WebView reloads, which runs contentLoaded again and applies the zoom there.
		if (pagerAdapter != null) {
			pagerAdapter.setFontSizeScale(fontSizeScale);
			pagerAdapter.notifyDataSetChanged();
			pagerAdapter.updateViews();
		} else {
			WebView webView = (WebView) getView().findViewById(R.id.content);
			if (webView != null) webView.reload();
		}
		
		NgssHelper.updateNgssFontsForDetailLayout(fontSizeScale, getView());		
	}
	
	/**
	 * Exactly one button shows its "on" image when the scale is 100, 133 or 166; any other value
	 * leaves all three "off". Returns quietly when the view is gone.
	 */
	private void updateFontSizeButtonsBasedOnScale() {

		if (getView() == null) return;
		
		ImageView fontSizeSmallButton = (ImageView) getView().findViewById(R.id.fontSizeSmallButton);
		if (fontSizeSmallButton != null) {
			if (fontSizeScale == 100) {
				fontSizeSmallButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_small_on));
			} else {
				fontSizeSmallButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_small_off));
			}
		}
		
		ImageView fontSizeMediumButton = (ImageView) getView().findViewById(R.id.fontSizeMediumButton);
		if (fontSizeMediumButton != null) {
			if (fontSizeScale == 133) {
				fontSizeMediumButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_medium_on));
			} else {
				fontSizeMediumButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_medium_off));
			}
		}
		
		ImageView fontSizeLargeButton = (ImageView) getView().findViewById(R.id.fontSizeLargeButton);
		if (fontSizeLargeButton != null) {
			if (fontSizeScale == 166) {
				fontSizeLargeButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_large_on));
			} else {
				fontSizeLargeButton.setImageDrawable(getView().getResources().getDrawable(R.drawable.font_button_large_off));
			}
		}
	}

	/**
	 * Works from the field detailItem, not from its parameters, and does nothing unless that item
	 * is an Objective. It sets up the three colour-coded sections and the related-standards
	 * WebView.
	 */
	public void updateContentNgss(DetailItem detailItemClicked, ArrayList<DetailItem> detailItems) {
		if (detailItem instanceof Objective) {
			// These ids are looked up by name through AndroidResourceHelper rather than through
			// R.id constants, and every view found with them is null-checked.
			int bottomContentLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/bottomContentLayout");
			
			int scienceLabelId = AndroidResourceHelper.getInstance().getResourceId("id/scienceLabel");
			int scienceLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/scienceLayout");
			int scienceWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/scienceWebView");

			int disciplinaryLabelId = AndroidResourceHelper.getInstance().getResourceId("id/disciplinaryLabel");
			int disciplinaryLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/disciplinaryLayout");
			int disciplinaryWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/disciplinaryWebView");

			int crosscuttingLabelId = AndroidResourceHelper.getInstance().getResourceId("id/crosscuttingLabel");
			int crosscuttingLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/crosscuttingLayout");
			int crosscuttingWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/crosscuttingWebView");

			int relatedWebViewId = AndroidResourceHelper.getInstance().getResourceId("id/relatedWebView");

			// Stays GONE until contentLoadedNgss shows it after the main page has loaded.
			RelativeLayout detailBottomContent = (RelativeLayout) getView().findViewById(bottomContentLayoutId);
			if (detailBottomContent != null) {
				detailBottomContent.setVisibility(View.GONE);
			}
			
			Objective objective = (Objective) detailItem;
			if (objective != null) {
				TextView scienceLabel = (TextView) getView().findViewById(scienceLabelId);
				if (scienceLabel != null) {
					scienceLabel.setTypeface(FontHelper.getCellDescTypeface(getActivity()));
				}
				
				TextView disciplinaryLabel = (TextView) getView().findViewById(disciplinaryLabelId);
				if (disciplinaryLabel != null) {
					disciplinaryLabel.setTypeface(FontHelper.getCellDescTypeface(getActivity()));
				}

				TextView crosscuttingLabel = (TextView) getView().findViewById(crosscuttingLabelId);
				if (crosscuttingLabel != null) {
					crosscuttingLabel.setTypeface(FontHelper.getCellDescTypeface(getActivity()));
				}

				// Each of the three sections is set up with its own web view id, a colour taken
				// from the objective and the id of the section before it (-1 for the first). The
				// last argument differs per section (600, 700, 800). Each section then starts
				// shrunk.
				ExpandingLayout scienceLayout = (ExpandingLayout) getView().findViewById(scienceLayoutId);
				if (scienceLayout != null) {
					scienceLayout.setup(getActivity(), scienceWebViewId, objective.getBlue(), -1, 600);
					scienceLayout.shrink(getActivity(), -1);
				}

				ExpandingLayout disciplinaryLayout = (ExpandingLayout) getView().findViewById(disciplinaryLayoutId);
				if (disciplinaryLayout != null) {
					disciplinaryLayout.setup(getActivity(), disciplinaryWebViewId, objective.getOrange(), scienceLayoutId, 700);
					disciplinaryLayout.shrink(getActivity(), scienceLayoutId);
				}

				ExpandingLayout crosscuttingLayout = (ExpandingLayout) getView().findViewById(crosscuttingLayoutId);
				if (crosscuttingLayout != null) {
					crosscuttingLayout.setup(getActivity(), crosscuttingWebViewId, objective.getGreen(), disciplinaryLayoutId, 800);
					crosscuttingLayout.shrink(getActivity(), disciplinaryLayoutId);
				}

				WebView webView = (WebView) getView().findViewById(relatedWebViewId);
				if (webView != null) {
					// The asset base URL lets relative resource references in the generated HTML
					// resolve against the bundled assets.
					webView.loadDataWithBaseURL("file:///android_asset/", HTMLHelper.getRelatedStandardsHTML(objective, false), "text/html", "utf-8", "null");
					// Every link tap is intercepted, and returning true stops the WebView from
					// navigating. NGSS links open straight in a dialog, CCSS links first need a
					// background lookup by name, and other links do nothing.
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							if (RelatedStandardsHelper.isNGSSUrl(url)) {
								openRelatedStandard(RelatedStandardsHelper.getObjectiveFromNGSSUrl(url));
							} else if (RelatedStandardsHelper.isCCSSUrl(url)) {
								openCCStandard(RelatedStandardsHelper.getObjectiveNameFromCCSSUrl(url));
							}
							
							return true;
						}				
					});
				}
			}
		}
		
	}
	
	/**
	 * Main entry point: detailItemClicked must be non-null because its id, group and name are read
	 * without checks, and the fragment's view must exist. Each call rebuilds the listeners, the
	 * arrows and the pager.
	 */
	public void updateContent(DetailItem detailItemClicked, ArrayList<DetailItem> detailItems) {
		detailItem = detailItemClicked;
		
		WebView webView = (WebView) getView().findViewById(R.id.content);
		if (webView != null) {
			// DataHelper maps the item id to the base name of the page in the assets data folder;
			// ".html" is added when loading.
			String htmlName = DataHelper.getDetailsHTMLFileForObjectiveId(detailItem.getId());
			if (detailItem instanceof Objective) {
				Objective objective = (Objective) detailItem;
				if ("IL".equalsIgnoreCase("DC") == true) {
					if (objective.getStandardName().equalsIgnoreCase("Science")) {
						htmlName = "details_roman";
					} else if (objective.getStandardName().equalsIgnoreCase("History / Social Studies")) {
						htmlName = "details_roman";
					}					
				} else if ("IL".equalsIgnoreCase("CO") == true) {
					if (objective.getStandardName().equalsIgnoreCase("Science")) {
						htmlName = "details_science";
					} else if (objective.getStandardName().equalsIgnoreCase("Language Arts")) {
						htmlName = "details_ela";
					} else if (objective.getStandardName().equalsIgnoreCase("Mathematics")) {
						htmlName = "details_math";
					}
				}
			}
			// Kept GONE until contentLoaded has injected the description and notes, then set
			// VISIBLE.
			webView.setVisibility(View.GONE);
			// JavaScript is needed for the updateTextile and note-append calls made after the page
			// loads.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/data/" + htmlName + ".html");

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					Log.d(TAG, "content loaded");
					contentLoaded(view);
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// addNotesToWebView writes edit links as root-relative /editNote/<id>. Against
					// a file page they arrive with the file scheme in front, so stripping the
					// prefix leaves the id; for example, a link ending in editNote/42 gives "42".
					if (url.contains("file:///editNote/")) {
						String noteId = url.replace("file:///editNote/", "");
						Log.d(TAG, "edit note id: " + noteId);
						editNote(noteId);
					} else {
						// Any other link opens in an outside app through ACTION_VIEW, but only
						// when the device is online; otherwise an offline alert is shown.
						if (NetworkHelper.isOffline(getActivity())) {
							NetworkHelper.displayOfflineAlert(getActivity());							
						} else {
							view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					}
					
					return true;
				}				
			});
		}
		
		
		// Runs after detailItem has been set above, which updateContentNgss relies on because it
		// reads the field.
		if (BuildHelper.buildingForNgss()) {
			updateContentNgss(detailItemClicked, detailItems);
		}
		
		LinearLayout borderView = (LinearLayout) getView().findViewById(R.id.borderView);
		if (borderView != null) {
			borderView.setBackgroundColor(Group.getColorFromGroupNum(detailItem.getGroup_num()));
		}
		
		ImageView logo = (ImageView) getView().findViewById(R.id.logo);
		if (logo != null) {
			// setOnClickListener replaces any earlier listener, so calling updateContent again
			// does not stack handlers.
			logo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SiteHelper.logoClicked(getActivity());
				}
			});
		}
		
		ImageView addNoteButton = (ImageView) getView().findViewById(R.id.addNoteButton);
		if (addNoteButton != null) {
			addNoteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d(TAG, "add note button clicked");
					addNoteButtonClicked();
				}
			});
		}

		ImageView fontSizeButton = (ImageView) getView().findViewById(R.id.fontSizeButton);
		if (fontSizeButton != null) {
			fontSizeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d(TAG, "font size button clicked");
					fontSizeButtonClicked();
				}
			});
		}

		// A tap on the overlay toggles again, which closes the open panel.
		View changeFontSizeOverlayLayout = getView().findViewById(R.id.changeFontSizeOverlayLayout);
		if (changeFontSizeOverlayLayout != null) {
			changeFontSizeOverlayLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d(TAG, "font size overlay clicked");
					fontSizeButtonClicked();
				}
			});
		}
		
		// Each size button applies its scale and then toggles, which closes the panel that is
		// showing.
		ImageView fontSizeSmallButton = (ImageView) getView().findViewById(R.id.fontSizeSmallButton);
		if (fontSizeSmallButton != null) {
			fontSizeSmallButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					scaleFont(100);
					fontSizeButtonClicked();
				}
			});
		}
		
		ImageView fontSizeMediumButton = (ImageView) getView().findViewById(R.id.fontSizeMediumButton);
		if (fontSizeMediumButton != null) {
			fontSizeMediumButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					scaleFont(133);
					fontSizeButtonClicked();
				}
			});
		}
		
		ImageView fontSizeLargeButton = (ImageView) getView().findViewById(R.id.fontSizeLargeButton);
		if (fontSizeLargeButton != null) {
			fontSizeLargeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					scaleFont(166);
					fontSizeButtonClicked();
				}
			});
		}

		updateFontSizeButtonsBasedOnScale();
		
		if (BuildHelper.buildingForNgss()) {
			updateContentCopyrightNgss();
		} else {
			if (DeviceHelper.isLargeTablet(getActivity()) == true) {
				TextView copyrightNoticePortrait = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailPortrait"));
				TextView copyrightNoticeLandscape = (TextView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailLandscape"));
				if (copyrightNoticePortrait != null) copyrightNoticePortrait.setTypeface(FontHelper.getCopyrightTypeface(getActivity()));
				if (copyrightNoticeLandscape != null) copyrightNoticeLandscape.setTypeface(FontHelper.getCopyrightTypeface(getActivity()));
			} else {
				TextView copyrightNotice = (TextView) getView().findViewById(R.id.copyrightNotice);
				if (copyrightNotice != null) {
					copyrightNotice.setTypeface(FontHelper.getCopyrightTypeface(getActivity()));
				}
			}
		}
		
		// The list is copied so later changes to the caller's list do not shift the pager or
		// pageChanged.
		if (detailItems == null) {
			this.detailItems = null;
		} else {
			this.detailItems = new ArrayList<DetailItem>();
			this.detailItems.addAll(detailItems);
		}

		// startPosition is the index of the first item whose name matches the shown item, ignoring
		// case. If none matches, it ends at the list size: with 3 items and no match it becomes 3,
		// and ViewPager clamps that to the last page.
		int startPosition = 0;
		if (this.detailItems != null) {
			for (DetailItem detailItem : this.detailItems) {
				// Both names must be non-null here, since equalsIgnoreCase is called on the list
				// item's name.
				if (detailItem.getName().equalsIgnoreCase(this.detailItem.getName())) {
					break;
				}
				startPosition++;
			}
		}

		// The arrows are fetched before pageChanged so it can set their visibility for the start
		// page.
		leftArrow = (ImageView) getView().findViewById(R.id.leftArrow);
		rightArrow = (ImageView) getView().findViewById(R.id.rightArrow);

		// Called directly because the page change listener is attached only after setCurrentItem,
		// so no onPageSelected fires for the start page.
		pageChanged(startPosition);

		viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
		if (viewPager != null) {
			// A fresh adapter is built on every call from the copied list; notifyDataSetChanged at
			// the end makes it read its items.
			pagerAdapter = new DetailContentPagerAdapter(getActivity());
			pagerAdapter.setItems(this.detailItems);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(startPosition);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int position) {
					pageChanged(position);
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
				@Override
				public void onPageScrollStateChanged(int state) { }
			});
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	private void updateContentCopyrightNgss() {
		if (DeviceHelper.isLargeTablet(getActivity())) {
			WebView copyrightNoticePortrait = (WebView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailPortrait"));
			WebView copyrightNoticeLandscape = (WebView) getView().findViewById(AndroidResourceHelper.getInstance().getResourceId("id/copyrightNoticeDetailLandscape"));
			if (copyrightNoticePortrait != null) {
				if (SettingsHelper.isSiteEnabled(getActivity())) {
					copyrightNoticePortrait.loadUrl("file:///android_asset/data/copyright_tablet.html");
				} else {
					copyrightNoticePortrait.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
				}
			}
			if (copyrightNoticeLandscape != null) {
				if (SettingsHelper.isSiteEnabled(getActivity())) {
					copyrightNoticeLandscape.loadUrl("file:///android_asset/data/copyright_tablet.html");
				} else {
					copyrightNoticeLandscape.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");	
				}
			}
		}
	}
	
	/**
	 * Shows a blocking spinner, then looks up the common core objective by name off the UI thread.
	 */
	private void openCCStandard(String name) {
		ccStandardName = name;
		
		progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
		new FindCCStandardTask().execute(getActivity());
	}
	
	/**
	 * doInBackground reads ccStandardName on a worker thread. onPostExecute then runs on the UI
	 * thread, dismisses the spinner if it is showing and opens the result in a dialog.
	 */
	private class FindCCStandardTask extends AsyncTask<Context, Void, Objective> {
		@Override
		protected Objective doInBackground(Context... context) {
			return DataHelper.getCCObjectiveByName(ccStandardName, context[0]);
		}
		@Override
		protected void onPostExecute(Objective objective) {
			if (progressDialog != null) {
				if (progressDialog.isShowing() == true) {
					progressDialog.dismiss();
				}
			}
			openRelatedStandard(objective);
		}
	}
	
	/**
	 * Builds a WebView that is not in the layout, loads the generic details page into it and shows
	 * it in an AlertDialog titled with the item name. Links load inside the same WebView, and
	 * "Close" only dismisses the dialog.
	 */
	private void openRelatedStandard(final DetailItem item) {
		WebView webView = new WebView(getActivity());
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/data/details.html");

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					// The item is captured by the client, so every finished load in this dialog
					// injects that item's description again.
					relatedStandardLoaded(view, item);
				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
			builder.setTitle(item.getName());
			builder.setView(webView);			
			builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});		
			builder.show();
		}
	}
	
	/**
	 * Runs from onPageFinished, after the template's updateTextile function is available.
	 */
	private void relatedStandardLoaded(WebView view, DetailItem relatedDetailItem) {
		String detailItemDescription_textile = relatedDetailItem.getDescription();
		// Backslashes, newlines, carriage returns and single quotes are escaped so the description
		// fits inside the single-quoted JavaScript literal. For example, it's<newline>ok becomes
		// it\'s\nok.
		// Unlike the main page, this call always passes an empty second argument.
		String detailItemDescriptionTextileForJavaScript = detailItemDescription_textile.replace("\\", "\\\\").replace("\n","\\n").replace("\r","\\r").replace("'", "\\'"); 
		String jsUpdateTextileCall = "updateTextile('" + detailItemDescriptionTextileForJavaScript + "', '')";
		view.loadUrl("javascript:" + jsUpdateTextileCall);
	}
	
	/**
	 * Opens its own Realm, finds the item's note whose id matches the link id (ignoring case),
	 * opens the edit dialog for it and closes the Realm. An unknown id opens nothing.
	 */
	private void editNote(String id) {
		if (getActivity() != null) {
			Realm realm = Realm.getInstance(getActivity());
			Vector<Note> notes = noteHelper.getNotes(getActivity(), detailItem, realm);
			for (Note note : notes) {
				if (note.getId().equalsIgnoreCase(id)) {
					noteHelper.showAddNoteDialog(getActivity(), note, detailItem, this);
					break;
				}
			}
			realm.close();
		}
	}
	
	/**
	 * Called from onPageFinished for the main content page. It shows the header views and border,
	 * fills the page with the description and notes, applies the zoom and finally makes the
	 * WebView visible.
	 */
	@SuppressLint("NewApi")
	private void contentLoaded(WebView webView) {
		LinearLayout borderView = (LinearLayout) getView().findViewById(R.id.borderView);
		borderView.setVisibility(View.VISIBLE);
		
		ImageView logo = (ImageView) getView().findViewById(R.id.logo);
		if (logo != null) {
			logo.setVisibility(View.VISIBLE);
		}
		
		ImageView fontSizeButton = (ImageView) getView().findViewById(R.id.fontSizeButton);
		if (fontSizeButton != null) {
			fontSizeButton.setVisibility(View.VISIBLE);
		}
		
		ImageView addNoteButton = (ImageView) getView().findViewById(R.id.addNoteButton);
		if (addNoteButton != null) {
			addNoteButton.setVisibility(View.VISIBLE);
		}
	
		if (DeviceHelper.isLargeTablet(getActivity()) == true) {
			// On large tablets, the notice for the current orientation is made visible first, but
			// both end up GONE a few lines down.
			View copyrightNoticePortrait = getView().findViewById(R.id.copyrightNoticeDetailPortrait);
			if (copyrightNoticePortrait != null) {
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					copyrightNoticePortrait.setVisibility(View.VISIBLE);
				}
			}

			View copyrightNoticeLandscape = getView().findViewById(R.id.copyrightNoticeDetailLandscape);
			if (copyrightNoticeLandscape != null) {
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					copyrightNoticeLandscape.setVisibility(View.VISIBLE);
				}
			}
			
			if (copyrightNoticePortrait != null) copyrightNoticePortrait.setVisibility(View.GONE);		
			if (copyrightNoticeLandscape != null) copyrightNoticeLandscape.setVisibility(View.GONE);		
			
		} else {
			View copyrightNotice = getView().findViewById(R.id.copyrightNotice);
			if (copyrightNotice != null) {
				copyrightNotice.setVisibility(View.VISIBLE);
			}
		}
		
		if (BuildHelper.buildingForNgss()) {
			contentLoadedNgss(webView);
		} else {
			// Escapes the description the same way as relatedStandardLoaded so it fits inside a
			// single-quoted JavaScript literal; the non-NGSS template gets only one argument.
			String description = detailItem.getDescription();
			String descriptionForJavaScript = description.replace("\\", "\\\\").replace("\n","\\n").replace("\r","\\r").replace("'", "\\'"); 
			String jsUpdateTextileCall = "updateTextile('" + descriptionForJavaScript + "')";
			webView.loadUrl("javascript:" + jsUpdateTextileCall);
		}
		
		// Notes are appended after the description call, so they land below the filled-in content.
		addNotesToWebView(webView, (ScrollView) getView().findViewById(R.id.detailContentScroll));
		
		// From API 14 on, setTextZoom takes the percentage directly, so 133 means 133%. Older
		// devices only have three steps: 100 maps to NORMAL, 133 to LARGER and any other value to
		// LARGEST.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Log.d(TAG, "font size scale: " + fontSizeScale);
			webView.getSettings().setTextZoom(fontSizeScale);
		} else {
			if (fontSizeScale == 100) {
				webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			} else if (fontSizeScale == 133) {
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			} else {
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
		}
		webView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The second updateTextile argument is the clarification and assessment HTML for Objectives
	 * and empty for other items. That HTML has its newlines and carriage returns removed, not
	 * escaped, and its single quotes escaped.
	 */
	private void contentLoadedNgss(WebView webView) {
		
		String clarificationAndAssessments = "";
		if (detailItem instanceof Objective) {
			Objective objective = (Objective) detailItem;
			clarificationAndAssessments = HTMLHelper.getClarificationAndAssessmentsHTML(objective, false);
			clarificationAndAssessments = clarificationAndAssessments.replace("\n","").replace("\r","").replace("'", "\\'") ;
		}
		
		if (detailItem != null) {
			String detailItemDescription_textile = detailItem.getDescription();
			String detailItemDescriptionTextileForJavaScript = detailItemDescription_textile.replace("\\", "\\\\").replace("\n","\\n").replace("\r","\\r").replace("'", "\\'"); 
			String jsUpdateTextileCall = "updateTextile('" + detailItemDescriptionTextileForJavaScript + "', '" + clarificationAndAssessments + "')";
			
			webView.loadUrl("javascript:" + jsUpdateTextileCall);
			webView.setVisibility(View.VISIBLE);
		}
		
		// Shows the NGSS bottom section that updateContentNgss set to GONE.
		int bottomContentLayoutId = AndroidResourceHelper.getInstance().getResourceId("id/bottomContentLayout");
		RelativeLayout detailBottomContent = (RelativeLayout) getView().findViewById(bottomContentLayoutId);
		if (detailBottomContent != null) {
			detailBottomContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each note becomes one JavaScript call that adds a div to the page's notesSection element and
	 * shows that section. The last note gets the "bottom" class. A note matching noteAdded or
	 * noteUpdated gets a status label, and jQuery hides that label after 2500 ms before fading in
	 * the created date.
	 */
	private void addNotesToWebView(WebView webView, final ScrollView scrollView) {
		boolean scrollToBottom = false;
		
		if (getActivity() != null) {
			Realm realm = Realm.getInstance(getActivity());
		
			Vector<Note> notes = noteHelper.getNotes(webView.getContext(), detailItem, realm);
			if (notes != null) {
				if (notes.size() > 0) {
					for (int i = 0; i < notes.size(); i++) {
						boolean last = (i == notes.size() - 1);
						
						Note note = notes.get(i);
						
						// Dates are written as month/day/two-digit year with US locale rules,
						// whatever the device locale is.
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
						
						String addBottomClass = "";
						if (last) addBottomClass = "bottom";
		
						String noteText = "<div class='note-div " + addBottomClass + "'>" +
								"<div class='note-inner-div'>" +
								"<div class='note-header'>";
					
						// Notes are matched by id, ignoring case. The flag is cleared right after
						// it matches, so only the first render after an add shows the label.
						if ((noteAdded != null) && note.getId().equalsIgnoreCase(noteAdded.getId())) {
							noteText += "<span class='note-updated'>Note Added</span><span class='note-created-hidden'>Created <b>" +
									sdf.format(note.getCreated()) + "</b><span>" + "</div>";
							setNoteAdded(null);
							// a newly added note is scrolled into view
							scrollToBottom = true;
						} else if ((noteUpdated != null) && note.getId().equalsIgnoreCase(noteUpdated.getId())) {
							noteText += "<span class='note-updated'>Note Updated</span><span class='note-created-hidden'>Created <b>" +
									sdf.format(note.getCreated()) + "</b><span>" + "</div>";
							setNoteUpdated(null);
						} else {
							noteText += "<span class='note-created'>Created <b>" + sdf.format(note.getCreated()) + "</b><span>" + "</div>";
						}
						
						noteText += "<div style='float: right;'>" +
									"<a style='padding: 8px;' href='/editNote/" + note.getId() + "'>" +
									"<img width='18' height='18' src='icon_edit.png' />" +
									"</a>" +
									"</div>";
						
						noteText += "<div class='clear'></div>";
						noteText += "<div class='notes-text-block'>";
						// The body ends up inside the double-quoted innerHTML string below, so
						// both quote kinds get a backslash, and newlines become <br> so line
						// breaks show.
						noteText += "<div class='notes-text'>" + note.getBody().replaceAll("\n", "<br>").replace("\"","\\\"").replace("'", "\\'") + "</div></div></div></div>";
		
						// The jQuery selectors act on every note-updated and note-created-hidden
						// element on the page, and this runs once per appended note.
						String javascript = "var i = document.createElement('div'); i.className='notes'; i.innerHTML = \"" + noteText + "\"; document.getElementById('notesSection').appendChild(i); document.getElementById('notesSection').style.display = 'block'; $(\".note-updated\").delay(2500).hide(\"slow\", function() { $(\".note-created-hidden\").show(\"fade\"); });  ";

						webView.loadUrl("javascript:" + javascript);
					}
				}
			}
			
			// Only a newly added note causes a scroll. A worker thread waits 500 ms, then posts to
			// a Handler made on this UI thread, so the scroll runs after the page has had time to
			// grow.
			if (scrollToBottom) {
				if (scrollView != null) {
					Log.d(TAG, "scroll to bottom yo");
					final Handler handler = new Handler();
	
				    new Thread(new Runnable() {
				         public void run() { 
				    		 try {
				    			 Thread.sleep(500);
				    		 } catch (InterruptedException iE) {}
		
				    		 handler.post(new Runnable() {
				    			 @SuppressLint("NewApi")
								@Override
				    			 public void run() {
				    				 // The screen may have been left during the wait.
				    				 if (getView() == null || getActivity() == null) return;
				    				 WebView webView = (WebView) getView().findViewById(R.id.content);
				    				 if (webView != null) {
										 int height = 0;
										 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
											 Display display = getActivity().getWindowManager().getDefaultDisplay(); 
											 Point size = new Point();
											 display.getSize(size);
											 height = size.y;
										 } else {
											 Display display = getActivity().getWindowManager().getDefaultDisplay(); 
											 height = display.getHeight();
										 }
										 // The target sits half a screen above the WebView's
										 // bottom edge: a 3000 px tall WebView on a 1920 px high
										 // display scrolls to 3000 - 960 = 2040.
										 int webHeight = webView.getHeight();
										  
				    					 scrollView.scrollTo(0, webHeight - (height / 2));
				    				 }
				    			 }
				    		 });
				         }
				    }).start();
				}
			}
			// All notes have been read and turned into JavaScript before the Realm closes.
			realm.close();
		}
	}
	
	/**
	 * Only "&amp;" is decoded in the title. Analytics is tracked for Objective items only. The
	 * left arrow hides on the first page and the right arrow on the last. A null list changes
	 * nothing.
	 */
	private void pageChanged(int position) {
		if (detailItems != null) {
			if (position < detailItems.size()) {
				DetailItem detailItem = detailItems.get(position);
				if (detailItem != null) {
					if (detailItem.getName() != null) {
						String title = detailItem.getName().replace("&amp;", "&");
						setTitle(title);

						if (detailItem instanceof Objective) {
							if (getActivity() != null) {
								AnalyticsHelper.trackDetailView(getActivity());
							}
						}
					}
				}
			}

			if (leftArrow != null) {					
				if (position == 0) {
					leftArrow.setVisibility(View.INVISIBLE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
				}
			}
			if (rightArrow != null) {
				// With a single item, position 0 hides both arrows; with 5 items, position 4 hides
				// only the right one.
				if (position == detailItems.size() - 1) {
					rightArrow.setVisibility(View.INVISIBLE);
				} else {
					rightArrow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * With a pager, the adapter gets the note and redraws. Otherwise the note is stored and the
	 * WebView reloads, so onPageFinished leads back to addNotesToWebView, which draws the "Note
	 * Added" label and scrolls.
	 */
	@Override
	public void onNoteAdded(Note note) {
		if (pagerAdapter != null) {
			pagerAdapter.setNoteAdded(note);
			pagerAdapter.notifyDataSetChanged();
			pagerAdapter.updateViews();
		} else {
			WebView webView = (WebView) getView().findViewById(R.id.content);
			if (webView != null) {
				setNoteAdded(note);
				webView.reload();
			}
		}
	}

	/**
	 * Same path as onNoteAdded, but the stored note gets the "Note Updated" label and no scroll.
	 */
	@Override
	public void onNoteUpdated(Note note) {
		if (pagerAdapter != null) {
			pagerAdapter.setNoteUpdated(note);
			pagerAdapter.notifyDataSetChanged();
			pagerAdapter.updateViews();
		} else {
			WebView webView = (WebView) getView().findViewById(R.id.content);
			if (webView != null) {
				setNoteUpdated(note);
				webView.reload();
			}
		}
	}
	
	/**
	 * Nothing is highlighted; the pager or the WebView just redraws so the deleted note
	 * disappears.
	 */
	@Override
	public void onNoteDeleted() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
			pagerAdapter.updateViews();
		} else {		
			WebView webView = (WebView) getView().findViewById(R.id.content);
			if (webView != null) {
				webView.reload();
			}
		}
	}
}
