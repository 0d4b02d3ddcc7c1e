/*
 * Drives the home screen on both phones and large tablets. onCreate reads an optional launch URI,
 * starts background parses of standards, resources and related standards, and then builds one of
 * two layouts. Phones get a section list that opens other activities. Large tablets get a nav bar,
 * list fragments and a detail pane, driven by the curStandardsView and curResourcesView state. A
 * bottom panel of recommended items is filled from a Realm query and slid open or shut by
 * animating its height; a Realm change listener rebuilds it. Parse completions, a broadcast
 * carrying site and mastery flags, and configuration changes all lead into the update methods,
 * which show, hide and refill views to match the current flags and orientation.
 */
package com.zalratia.StandardsApp.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.DefaultHeaderFragment;
import com.zalratia.StandardsApp.app.fragment.DetailContentFragment;
import com.zalratia.StandardsApp.app.fragment.ItemsFragment;
import com.zalratia.StandardsApp.app.fragment.ItemsWithSearchFragment;
import com.zalratia.StandardsApp.app.fragment.MasteryInstructionsFragment;
import com.zalratia.StandardsApp.app.fragment.NavBarFragment;
import com.zalratia.StandardsApp.app.fragment.ObjectivesFragment;
import com.zalratia.StandardsApp.app.fragment.ResourceItemsFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;
import com.zalratia.StandardsApp.helper.BuildHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.DeviceHelper;
import com.zalratia.StandardsApp.helper.DisplayHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.helper.NetworkHelper;
import com.zalratia.StandardsApp.helper.RelatedStandardsHelper;
import com.zalratia.StandardsApp.helper.SettingsHelper;
import com.zalratia.StandardsApp.helper.SiteHelper;
import com.zalratia.StandardsApp.model.Grade;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.RecommendedItem;
import com.zalratia.StandardsApp.model.Resource;
import com.zalratia.StandardsApp.model.ResourceItem;
import com.zalratia.StandardsApp.model.Standard;
import com.zalratia.StandardsApp.view.OnSwipeTouchListener;
import com.zalratia.StandardsApp.widget.HomeListArrayAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the item-click listener for every list on both layouts, and also as the nav bar
 * listener, each list header's back-button listener and the detail fragment listener. One
 * onItemClick therefore handles all lists, branching first on device size and then on the current
 * view state.
 */
public class MainActivity extends AppFragmentActivity implements AdapterView.OnItemClickListener, NavBarFragment.OnNavBarFragmentClickListener, DefaultHeaderFragment.OnDefaultHeaderBackButtonClickListener, DetailContentFragment.DetailContentFragmentListener {
	private static final String TAG = "MainActivity";
	private static final boolean DEBUG = false;

	/**
	 * Shown on phones when Standards is tapped before the parse has finished. It is dismissed by
	 * launchStandards, by launchResources, or when a standard named in the launch URI is opened.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Set to true only in the parse tasks' onPostExecute. The phone section list reads
	 * standardsParsed to choose between opening the standards screen at once or waiting for the
	 * parse.
	 */
	private boolean standardsParsed = false;
	private boolean resourcesParsed = false;

	/**
	 * Objective name taken from the launching intent's URI. While it is non-null, the standards
	 * task opens that objective when it finishes; openDefaultStandard then clears it so it opens
	 * only once.
	 */
	private String defaultStandardName = null;

	/**
	 * One-shot flags. When a flag is true, the next handleStandardsUpdated or
	 * handleResourcesUpdated pushes fresh data into the list fragments and clears it.
	 */
	private boolean forcedResourcesRefresh = false;
	private boolean forcedStandardsRefresh = false;

	private boolean siteEnabled = true;
	private boolean masteryEnabled = true;

	/**
	 * Phone-only section list and footer views. On tablets they stay null.
	 */
	private HomeListArrayAdapter sectionListAdapter = null;
	private ArrayList<String> sectionListItems = null;
	private View copyrightNoticePhone = null;
	private View siteLinkPhone = null;
	private TextView footerTitlePhone = null;
	private TextView footerSubtitlePhone = null;

	/**
	 * Pending phone navigation, set when the user picks an entry before its data is parsed. The
	 * standards task's onPostExecute consumes these flags.
	 */
	private boolean launchStandardsAfterParsed = false;
	private boolean launchResourcesAfterParsed = false;

	/**
	 * Tablet-only nav bar, list layouts and fragments. On phones they stay null, so the paths
	 * shared by both layouts null-check them.
	 */
	private NavBarFragment navBarFragment = null;

	private RelativeLayout itemsLayout = null;
	private RelativeLayout itemsWithSearchLayout = null;
	private RelativeLayout objectivesLayout = null;
	private RelativeLayout resourceItemsLayout = null;

	private ItemsFragment itemsFragment = null;
	private ItemsWithSearchFragment itemsWithSearchFragment = null;
	private ObjectivesFragment objectivesFragment = null;
	private ResourceItemsFragment resourceItemsFragment = null;

	private DetailContentFragment detailContentFragment = null;

	private RelativeLayout homeLogoLayout = null;
	private RelativeLayout masteryInstructionsLayout = null;
	private RelativeLayout masteryFormLayout = null;

	private View siteLinkPortrait = null;
	private View copyrightNoticePortrait = null;

	private View siteLinkLandscape = null;
	private View copyrightNoticeLandscape = null;

	/**
	 * Levels of the tablet standards drill-down: first the list of standards, then one standard's
	 * grades (read from curStandard), then one grade's groups and objectives (read from curGrade).
	 */
	public enum StandardsView {
		STANDARDS,
		GRADES,
		OBJECTIVES,
	}

	/**
	 * Levels of the tablet resources drill-down: first the top list, then the items of
	 * curResource, or of curResourceItem when that is set.
	 */
	public enum ResourcesView {
		RESOURCES,
		RESOURCE_ITEMS,
	}

	private StandardsView curStandardsView = StandardsView.STANDARDS;
	private Standard curStandard = null;
	private Grade curGrade = null;

	private ResourcesView curResourcesView = ResourcesView.RESOURCES;
	private Resource curResource = null;
	/**
	 * When non-null, the resources pane is showing a nested item list under curResource. Back then
	 * returns to curResource's own items rather than to the top list.
	 */
	private Resource parentResource = null;
	private ResourceItem curResourceItem = null;

	/**
	 * Filled by setupRecItems from a findAll over every RecommendedItem. While no query has run it
	 * stays null, and numRecItems reports 0.
	 */
	private RealmResults<RecommendedItem> recItems;
	private LinearLayout recItemsListView;
	private RelativeLayout recItemsView;
	private RelativeLayout recItemsBGView;
	/**
	 * True while the panel is slid open. toggleRecItemsView flips it after starting each
	 * animation.
	 */
	private boolean recItemsViewExposed = false;
	/**
	 * Panel geometry in dp, converted to pixels where it is used. The collapsed height is 47 dp on
	 * phones and 1 dp on large tablets. Each summary row is 60 dp, with 1 dp dividers inset 16 dp
	 * from each side.
	 */
	private final int recItemsTopMargin = 20;
	private final int recItemsBotMarginSmall = 0;
	private final int recItemsBotMarginLarge = 20;
	private final int recItemsBorderHeight = 1;
	private final int recItemsBorderSideMargin = 16;
	private final int recItemsSummaryHeight = 60;
	private final int recItemsViewDefaultHeightSmall = 47;
	private final int recItemsViewDefaultHeightLarge = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parse tasks start before the layout is built. Their onPostExecute callbacks run on
		// the main thread, so they cannot run until onCreate returns, and by then the fragments
		// and views assigned by the setup methods are in place.
		super.onCreate(savedInstanceState);

		// The platform requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		siteEnabled = SettingsHelper.isSiteEnabled(this);
		masteryEnabled = SettingsHelper.isMasteryEnabled(this);

		defaultStandardName = null;
		// A launch URI, if present, becomes an objective name. The standards task opens that
		// objective once parsing completes.
		Intent intent = getIntent();
		Uri data = intent.getData();
		if(data != null)
		{
			String dataStr = data.toString();
			defaultStandardName = RelatedStandardsHelper.getObjectiveNameFromCCSSUrl(dataStr);
		}

		Log.d(TAG, "on create, time to parse standards");

		standardsParsed = false;
		resourcesParsed = false;
		// AsyncTask.execute runs these tasks one after another on a shared background thread.
		// Standards are therefore parsed first and resources second.
		new ParseStandardsTask().execute(null, null, null);
		new ParseResourcesTask().execute(null, null, null);
		new ParseRelatedStandardsTask().execute(null, null, null);

		// Only large tablets get the split layout; phones and small tablets take the phone UI.
		if(!DeviceHelper.isLargeTablet(this)) {
			setupPhoneUI();
		} else {
			setupTabletUI();
		}

		// Passing true registers the Realm change listener. The same call also builds the panel
		// rows and sets the panel's starting height.
		setupForRecommendedItems(true);

		Log.d(TAG, "onCreate End");
	}

	private AppVersionStatusUpdatedBroadcastReceiver appVersionStatusUpdatedBroadcastReceiver;

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");

		// The flags are re-read on every resume, and the recommended panel is rebuilt with its
		// listener registered again.
		siteEnabled = SettingsHelper.isSiteEnabled(this);
		masteryEnabled = SettingsHelper.isMasteryEnabled(this);

		setupForRecommendedItems(true);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Forces the lists to refill with the current data before the receiver starts listening
		// for flag changes.
		handleContentUpdated();

		appVersionStatusUpdatedBroadcastReceiver = new AppVersionStatusUpdatedBroadcastReceiver();
		// The receiver is registered here and unregistered in onStop, so flag broadcasts are
		// handled only while the activity is started.
		appVersionStatusUpdatedBroadcastReceiver.register();

		AnalyticsHelper.trackHomeView(this);

		// On phones, re-applies the mastery entry and the footer visibility for the current flags
		// and orientation.
		if(!DeviceHelper.isLargeTablet(this)) {
			updatePhoneUI();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.d(TAG, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");

		// The receiver is created in onStart. Nulling it here lets the next onStart create and
		// register a fresh one.
		if(appVersionStatusUpdatedBroadcastReceiver != null) {
			appVersionStatusUpdatedBroadcastReceiver.unregister();
			appVersionStatusUpdatedBroadcastReceiver = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		updateCopyrightAndSiteLink(newConfig);

		if(detailContentFragment != null)
		{
			detailContentFragment.handleOrientationChange(newConfig);
		}
	}

	@Override
	protected void handleContentUpdated() {
		Log.d(TAG, "handleContentUpdated!");
		// Both forced flags are set, so the two update methods refill the lists even if they
		// already hold data. The base class runs its own handling last.
		forcedStandardsRefresh = true;
		forcedResourcesRefresh = true;
		handleStandardsUpdated();
		handleResourcesUpdated();
		handleRelatedStandardsUpdated();
		super.handleContentUpdated();
	}

	private void handleStandardsUpdated() {
		// Refills the standards list and its search index only when a refresh is pending. On
		// tablets the whole pane is then redrawn for the current state on every call, forced or
		// not.
		if(forcedStandardsRefresh) {
			forcedStandardsRefresh = false;

			if(itemsWithSearchFragment != null) {
				itemsWithSearchFragment.setListItems(DataHelper.getStandards());
				itemsWithSearchFragment.setAllSearchObjectivesFromStandards(DataHelper.getStandards());
			}
		}

		if(DeviceHelper.isLargeTablet(getApplicationContext())) {
			updateTabletUI();
		}
	}

	private void handleResourcesUpdated() {
		// Refills only the top resources list. The drill-down levels read curResource, which is
		// picked again on the next click.
		if(forcedResourcesRefresh) {
			forcedResourcesRefresh = false;

			if(itemsFragment != null) {
				itemsFragment.setListItems(DataHelper.getResources());
			}
		}
	}

	private void handleRelatedStandardsUpdated() {
	}

	private RealmChangeListener realmChangeListener = new RealmChangeListener() {
		@Override
		public void onChange() {
			Log.d(TAG, "REALM HAS CHANGED!");
			// Passes false so that rebuilding from inside the listener's own callback does not
			// register the listener again.
			setupForRecommendedItems(false);
		}
	};

	/**
	 * Re-queries the recommended items, rebuilds their rows, and then settles the panel's height
	 * for the new item count.
	 */
	private void setupForRecommendedItems(boolean listenForChanges) {
		Log.d(TAG, "setupForRecommendedItems");

		if(listenForChanges) {
			try {
				// getRealm comes from the base activity. A failure to attach the listener is
				// logged and the panel is still built.
				getRealm().addChangeListener(realmChangeListener);
				Log.d(TAG, "setupForRecommendedItems - realm change listener is setup");
			} catch (Exception e){
				Log.e(TAG, "realm setup exception", e);
			}
		}
		setupRecItems();
		addRecItemsToView();

		// the phone panel already sits collapsed at its default height when there is nothing to show
		boolean forceToggle = true;
		if(!DeviceHelper.isLargeTablet(this)) {
			if(numRecItems() == 0 && (recItemsView != null && recItemsView.getHeight() == DisplayHelper.convertDpToPixel(recItemsViewDefaultHeightSmall, this))) {
				forceToggle = false;
			}
		}

		// The flag is flipped ahead of toggleRecItemsView, which flips it back, so a visible panel
		// re-animates into the state it was already in, using the new item count. For example, on
		// a collapsed phone panel (exposed false) the flag becomes true, the panel animates from
		// its current height to the 47 dp collapsed height, and the flag ends false again.
		if(forceToggle) {
			Log.d(TAG, "forceToggle!");
			recItemsViewExposed = !recItemsViewExposed;
			toggleRecItemsView(true);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setupPhoneUI() {
		// The logo opens the site through SiteHelper, the same action as the tablet site links.
		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoClicked();
			}
		});

		ImageView heading = (ImageView) findViewById(R.id.heading);
		// The image heading is hidden, and the two text labels are shown in its place with the
		// title typeface.
		heading.setVisibility(View.INVISIBLE);

		AndroidResourceHelper resourceHelper = AndroidResourceHelper.getInstance();

		// These ids are resolved by name through AndroidResourceHelper rather than through R
		// constants.
		TextView stateLabel = (TextView) findViewById(resourceHelper.getResourceId("id/headingLabel"));
		TextView subTitleLabel = (TextView) findViewById(resourceHelper.getResourceId("id/subHeadingLabel"));

		stateLabel.setText(getStateNameText());

		stateLabel.setVisibility(View.VISIBLE);
		subTitleLabel.setVisibility(View.VISIBLE);

		stateLabel.setTypeface(FontHelper.getViewTitleTypeface(this));
		subTitleLabel.setTypeface(FontHelper.getViewTitleTypeface(this));

		setupPhoneCopyrightNotice();
		setupPhoneFooterText();

		updateCopyrightAndSiteLink(getResources().getConfiguration());

		// Position 0 is always Standards and position 1 is the optional mastery entry. onItemClick
		// depends on this order, and updatePhoneUI adds or removes the second entry when the
		// mastery flag changes.
		sectionListItems = new ArrayList<>();
		sectionListItems.add("Standards");
		if(masteryEnabled) {
			sectionListItems.add("ExampleLearnCo");
		}

		sectionListAdapter = new HomeListArrayAdapter(this, R.layout.list_item_title_icon_variable_height, sectionListItems);

		ListView sectionList = (ListView) findViewById(R.id.sectionList);
		sectionList.setOnItemClickListener(this);
		sectionList.setAdapter(sectionListAdapter);

		recItemsView = (RelativeLayout)findViewById(R.id.recItemsView);
		// Swipes open or close the panel. Each handler checks the current state, so swiping in the
		// direction the panel already faces does nothing.
		recItemsView.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() {
				if(!recItemsViewExposed) {
					toggleRecItemsView();
				}
			}

			public void onSwipeBottom() {
				if(recItemsViewExposed) {
					toggleRecItemsView();
				}
			}
		});

		recItemsBGView = (RelativeLayout) findViewById(R.id.recItemsBackgroundView);
		// The background view is visible only while the panel is open, so tapping it always closes
		// the panel.
		recItemsBGView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleRecItemsView();
			}
		});

		recItemsListView = (LinearLayout) findViewById(R.id.recItemsListView);

		Button recItemsToggleButton = (Button)findViewById(R.id.recItemsToggleButton);
		recItemsToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleRecItemsView();
			}
		});

		// The toggle button responds to both swipes and taps; taps are detected by timing the
		// press.
		recItemsToggleButton.setOnTouchListener(new OnSwipeTouchListener(this) {
			private long startClickTime;
			private static final int MAX_CLICK_DURATION = 200;

			public void onSwipeTop() {
				if (!recItemsViewExposed) {
					toggleRecItemsView();
				}
			}

			public void onSwipeBottom() {
				if (recItemsViewExposed) {
					toggleRecItemsView();
				}
			}

			// ACTION_DOWN records the press time. On ACTION_UP, a press shorter than 200 ms counts
			// as a tap: it toggles the panel and returns true, so the button's own click listener
			// does not also toggle for the same touch. For example, a 150 ms press toggles once,
			// while a 300 ms press goes on to swipe detection only.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						startClickTime = Calendar.getInstance().getTimeInMillis();
						break;
					}
					case MotionEvent.ACTION_UP: {
						long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
						if (clickDuration < MAX_CLICK_DURATION) {
							toggleRecItemsView();
							return true;
						}
					}
				}

				return super.onTouch(v, event);
			}
		});
	}

	@SuppressLint("NewApi")
	private void setupPhoneCopyrightNotice() {
		// The same layout id holds a WebView in one build and a TextView in the other, so the cast
		// depends on BuildHelper.buildingForNgss.
		copyrightNoticePhone = findViewById(R.id.copyrightNotice);

		if(BuildHelper.buildingForNgss()) {
			WebView copyrightWebView = (WebView)copyrightNoticePhone;
			// The bundled page comes in two forms, with the site link or without it, chosen by
			// siteEnabled.
			if(siteEnabled) {
				copyrightWebView.loadUrl("file:///android_asset/data/copyright_phone.html");
			} else {
				copyrightWebView.loadUrl("file:///android_asset/data/copyright_phone_no_link.html");
			}
			copyrightWebView.setBackgroundColor(Color.TRANSPARENT);
			// Before Honeycomb the layer-type call does not exist, so it is guarded by the SDK
			// level.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				copyrightWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} else {
			TextView copyright = (TextView) copyrightNoticePhone;
			copyright.setTypeface(FontHelper.getCopyrightTypeface(this));
		}
	}

	private void setupPhoneFooterText() {
		footerTitlePhone = (TextView) findViewById(R.id.footerTitle);
		if(footerTitlePhone != null) {
			String titleText = "<i>Brought to you by</i> <b>ExampleLearnCo</b>";
			// Html.fromHtml strips the tags, leaving the 17-character lead-in "Brought to you by",
			// then a space, then the bold name.
			Spannable html = (Spannable) Html.fromHtml(titleText);
			SpannableString spannedTitle = new SpannableString(html);
			// Characters 17 to 32 cover that space and the bold name after the italic lead-in, and
			// are enlarged to 1.2 times the normal size.
			spannedTitle.setSpan(new RelativeSizeSpan(1.2f), 17, 32, 0);
			footerTitlePhone.setText(spannedTitle);
			footerTitlePhone.setTypeface(FontHelper.getViewSubTitleTypeface(this));
		}

		AndroidResourceHelper.getInstance();

		footerSubtitlePhone = null;
		if(footerSubtitlePhone != null) {
			String footerText = "ExampleLearnCo serves over <b>1 million</b> teachers and <b>21 million</b> students worldwide.";
			Spannable html = (Spannable) Html.fromHtml(footerText);
			footerSubtitlePhone.setText(html);
			footerSubtitlePhone.setTypeface(FontHelper.getViewSubTitleTypeface(this));
		}
	}

	@SuppressLint("NewApi")
	private void setupTabletUI() {
		// This activity becomes the nav bar's option listener, so switching between standards,
		// resources and mastery arrives through onOptionClicked.
		navBarFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.navBarFragment);
		navBarFragment.setOnOptionClickListener(this);

		homeLogoLayout = (RelativeLayout) findViewById(R.id.homeLogoLayout);

		// Outside the NGSS build, the logo images are replaced by text labels carrying the state
		// name.
		if(!BuildHelper.buildingForNgss()) {
			AndroidResourceHelper resourceHelper = AndroidResourceHelper.getInstance();

			View homeLogoImages = findViewById(resourceHelper.getResourceId("id/homeLogoImages"));
			View homeLogoLabels = findViewById(resourceHelper.getResourceId("id/homeLogoLabels"));

			if (homeLogoLabels != null) {
				TextView logoLabelTitle = (TextView) findViewById(resourceHelper.getResourceId("id/logoLabelTitle"));
				logoLabelTitle.setText(getStateNameText());
				logoLabelTitle.setTypeface(FontHelper.getViewTitleTypeface(this));

				TextView logoLabelSubtitle = (TextView) findViewById(resourceHelper.getResourceId("id/logoLabelSubtitle"));
				logoLabelSubtitle.setTypeface(FontHelper.getViewSubTitleTypeface(this));
			}

			homeLogoImages.setVisibility(View.GONE);
			homeLogoLabels.setVisibility(View.VISIBLE);
		}

		setupTabletCopyrightNotice();

		siteLinkPortrait = findViewById(R.id.siteLinkPortrait);
		// The portrait and landscape site links both open the site. updateCopyrightAndSiteLink
		// decides which one is visible.
		siteLinkPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoClicked();
			}
		});

		siteLinkLandscape = findViewById(R.id.siteLinkLandscape);
		siteLinkLandscape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoClicked();
			}
		});

		updateCopyrightAndSiteLink(getResources().getConfiguration());

		// Tapping the dimmed overlay closes the font-size panel. Each size button applies its
		// scale and then closes the panel too.
		View fontSizeOverlay = findViewById(R.id.changeFontSizeOverlayLayout);
		if(fontSizeOverlay != null) {
			fontSizeOverlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "font size overlay clicked");
					fontSizeButtonClicked();
				}
			});
		}

		ImageView fontSizeSmallButton = (ImageView) findViewById(R.id.fontSizeSmallButton);
		if(fontSizeSmallButton != null) {
			fontSizeSmallButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The three buttons apply scales of 100, 133 and 166.
					// updateFontSizeButtonsBasedOnScale lights the button that matches the stored
					// value.
					scaleFont(100);
					fontSizeButtonClicked();
				}
			});
		}

		ImageView fontSizeMediumButton = (ImageView) findViewById(R.id.fontSizeMediumButton);
		if(fontSizeMediumButton != null) {
			fontSizeMediumButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					scaleFont(133);
					fontSizeButtonClicked();
				}
			});
		}

		ImageView fontSizeLargeButton = (ImageView) findViewById(R.id.fontSizeLargeButton);
		if(fontSizeLargeButton != null) {
			fontSizeLargeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					scaleFont(166);
					fontSizeButtonClicked();
				}
			});
		}

		updateFontSizeButtonsBasedOnScale();

		// Every list fragment reports item clicks and header back presses to this activity. Their
		// headers start hidden because each list begins at its top level.
		itemsLayout = (RelativeLayout) findViewById(R.id.listItemsLayout);
		itemsFragment = (ItemsFragment) getSupportFragmentManager().findFragmentById(R.id.listItemsFragment);
		itemsFragment.setListOnItemClickListener(this);
		itemsFragment.hideHeaderItems();
		itemsFragment.setOnBackButtonClickListener(this);
		itemsLayout.setVisibility(View.GONE);

		// The standards list with search is the only list layout left visible at start, matching
		// the initial STANDARDS view under the STANDARDS option.
		itemsWithSearchLayout = (RelativeLayout) findViewById(R.id.listItemsWithSearchLayout);
		itemsWithSearchFragment = (ItemsWithSearchFragment) getSupportFragmentManager().findFragmentById(R.id.listItemsWithSearchFragment);
		itemsWithSearchFragment.setListOnItemClickListener(this);
		itemsWithSearchFragment.setSearchListOnItemClickListener(this);
		itemsWithSearchFragment.hideHeaderItems();
		itemsWithSearchFragment.setOnBackButtonClickListener(this);

		objectivesLayout = (RelativeLayout) findViewById(R.id.objectivesLayout);
		objectivesFragment = (ObjectivesFragment) getSupportFragmentManager().findFragmentById(R.id.objectivesFragment);
		objectivesFragment.setListOnItemClickListener(this);
		objectivesFragment.setSearchListOnItemClickListener(this);
		objectivesFragment.hideHeaderItems();
		objectivesFragment.setOnBackButtonClickListener(this);
		objectivesLayout.setVisibility(View.GONE);

		resourceItemsLayout = (RelativeLayout) findViewById(R.id.resourceItemsLayout);
		resourceItemsFragment = (ResourceItemsFragment) getSupportFragmentManager().findFragmentById(R.id.resourceItemsFragment);
		resourceItemsFragment.setListOnItemClickListener(this);
		resourceItemsFragment.hideHeaderItems();
		resourceItemsFragment.setOnBackButtonClickListener(this);
		resourceItemsLayout.setVisibility(View.GONE);

		detailContentFragment = (DetailContentFragment) getSupportFragmentManager().findFragmentById(R.id.detailContentFragment);

		// The mastery layouts stay invisible until the MASTERY option is chosen;
		// resetTabletUIToHome hides them again.
		masteryInstructionsLayout = (RelativeLayout) findViewById(R.id.masteryInstructionsLayout);
		masteryInstructionsLayout.setVisibility(View.INVISIBLE);

		masteryFormLayout = (RelativeLayout) findViewById(R.id.masteryFormLayout);
		masteryFormLayout.setVisibility(View.INVISIBLE);

		// This wires the same swipe and background-tap handling as the phone layout, without a
		// toggle button. On tablets the nav bar's recommended-items button reaches
		// toggleRecItemsView through onRecItemsButtonClicked.
		recItemsView = (RelativeLayout)findViewById(R.id.recItemsView);
		recItemsView.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() {
				if(!recItemsViewExposed) {
					toggleRecItemsView();
				}
			}

			public void onSwipeBottom() {
				if(recItemsViewExposed) {
					toggleRecItemsView();
				}
			}
		});

		recItemsBGView = (RelativeLayout) findViewById(R.id.recItemsBackgroundView);
		recItemsBGView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleRecItemsView();
			}
		});

		recItemsListView = (LinearLayout) findViewById(R.id.recItemsListView);
	}

	@SuppressLint("NewApi")
	private void setupTabletCopyrightNotice() {
		copyrightNoticePortrait = findViewById(R.id.copyrightNoticePortrait);
		copyrightNoticeLandscape = findViewById(R.id.copyrightNoticeLandscape);

		if(BuildHelper.buildingForNgss()) {
			WebView webViewPortrait = (WebView)copyrightNoticePortrait;
			WebView webViewLandscape = (WebView)copyrightNoticeLandscape;

			if(siteEnabled) {
				webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet.html");
			} else {
				webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
			}

			webViewPortrait.setBackgroundColor(Color.TRANSPARENT);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				webViewPortrait.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			if(siteEnabled) {
				webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet.html");
			} else {
				webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
			}

			webViewLandscape.setBackgroundColor(Color.TRANSPARENT);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				webViewLandscape.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} else {
			TextView copyrightPortrait = (TextView) copyrightNoticePortrait;
			TextView copyrightLandscape = (TextView) copyrightNoticeLandscape;

			copyrightPortrait.setTypeface(FontHelper.getCopyrightTypeface(this));
			copyrightLandscape.setTypeface(FontHelper.getCopyrightTypeface(this));
		}
	}

	/**
	 * The state name is a constant here. Only the two names checked below get a possessive suffix,
	 * so the current value is returned unchanged.
	 */
	private String getStateNameText() {
		String stateName = "Illinois";

		if(stateName.toLowerCase().equals("arizona") || stateName.toLowerCase().equals("ohio")) {
			return stateName + "'s";
		}

		return stateName;
	}

	private void logoClicked() {
		SiteHelper.logoClicked(this);
	}

	/**
	 * Called when the version-status broadcast changes a flag. It re-applies the layout-specific
	 * visibility and rebuilds the recommended rows.
	 */
	private void updateUI() {
		if(!DeviceHelper.isLargeTablet(this)) {
			updatePhoneUI();
		} else {
			updateTabletUI();
		}
		addRecItemsToView();
	}

	private void updatePhoneUI() {
		if(masteryEnabled) {
			// The entry is added only if it is missing, so repeated enables never duplicate it.
			// Removing an entry that is absent leaves the list unchanged.
			if(!sectionListItems.contains("ExampleLearnCo")) {
				sectionListItems.add("ExampleLearnCo");
				sectionListAdapter.notifyDataSetChanged();
			}
		} else {
			sectionListItems.remove("ExampleLearnCo");
			sectionListAdapter.notifyDataSetChanged();
		}

		updateCopyrightAndSiteLink(getResources().getConfiguration());
	}

	private void updateCopyrightAndSiteLink(Configuration configuration) {
		if(BuildHelper.buildingForNgss()) {
			updateCopyrightAndSiteLinkNgss(configuration);
			return;
		}

		if(DeviceHelper.isLargeTablet(this)) {
			// When the site is disabled, a large tablet always uses the portrait variant. For
			// example, in landscape with the site enabled, the landscape notice and link show and
			// the portrait ones are GONE; in landscape with the site disabled, the portrait notice
			// shows, its link is INVISIBLE so it keeps its space, and the landscape views are
			// GONE.
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || !siteEnabled) {
				copyrightNoticePortrait.setVisibility(View.VISIBLE);
				if(!siteEnabled) {
					siteLinkPortrait.setVisibility(View.INVISIBLE);
				}

				copyrightNoticeLandscape.setVisibility(View.GONE);
				siteLinkLandscape.setVisibility(View.GONE);
				if(siteEnabled) {
					siteLinkPortrait.setVisibility(View.VISIBLE);
				}
			} else {
				copyrightNoticePortrait.setVisibility(View.GONE);
				siteLinkPortrait.setVisibility(View.GONE);

				copyrightNoticeLandscape.setVisibility(View.VISIBLE);
				if(siteEnabled) {
					siteLinkLandscape.setVisibility(View.VISIBLE);
				} else {
					siteLinkLandscape.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || DeviceHelper.isSmallTablet(this)) {
				copyrightNoticePhone.setVisibility(View.VISIBLE);
				if(siteLinkPhone != null) {
					if(siteEnabled) {
						siteLinkPhone.setVisibility(View.VISIBLE);
					} else {
						siteLinkPhone.setVisibility(View.INVISIBLE);
					}
				}

				if(footerTitlePhone != null) {
					footerTitlePhone.setVisibility(View.VISIBLE);
				}
				if(footerSubtitlePhone != null) {
					footerSubtitlePhone.setVisibility(View.VISIBLE);
				}
			} else {
				copyrightNoticePhone.setVisibility(View.INVISIBLE);
				if(siteLinkPhone != null) {
					siteLinkPhone.setVisibility(View.GONE);
				}
				if(footerTitlePhone != null) {
					footerTitlePhone.setVisibility(View.GONE);
				}
				if(footerSubtitlePhone != null) {
					footerSubtitlePhone.setVisibility(View.GONE);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void updateCopyrightAndSiteLinkNgss(Configuration configuration) {
		WebView webViewPortrait = (WebView)copyrightNoticePortrait;
		WebView webViewLandscape = (WebView)copyrightNoticeLandscape;
		// On phones the two tablet fields are null, and on tablets the phone field is. Casting
		// null succeeds in Java, so only the branch for the current layout dereferences its views.
		WebView webViewPhone = (WebView)copyrightNoticePhone;

		if(DeviceHelper.isLargeTablet(this)) {
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || !siteEnabled) {
				copyrightNoticePortrait.setVisibility(View.VISIBLE);
				if(siteEnabled) {
					webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet.html");
					webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet.html");
					siteLinkPortrait.setVisibility(View.VISIBLE);
				} else {
					webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
					webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
					siteLinkPortrait.setVisibility(View.INVISIBLE);
				}

				copyrightNoticeLandscape.setVisibility(View.GONE);
				siteLinkLandscape.setVisibility(View.GONE);
			} else {
				copyrightNoticePortrait.setVisibility(View.GONE);
				siteLinkPortrait.setVisibility(View.GONE);

				copyrightNoticeLandscape.setVisibility(View.VISIBLE);
				if(siteEnabled) {
					webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet.html");
					webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet.html");
					siteLinkLandscape.setVisibility(View.VISIBLE);
				} else {
					webViewPortrait.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
					webViewLandscape.loadUrl("file:///android_asset/data/copyright_tablet_no_link.html");
					siteLinkLandscape.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || DeviceHelper.isSmallTablet(this)) {
				copyrightNoticePhone.setVisibility(View.VISIBLE);
				if(siteLinkPhone != null) {
					if(siteEnabled) {
						webViewPhone.loadUrl("file:///android_asset/data/copyright_phone.html");
						siteLinkPhone.setVisibility(View.VISIBLE);
					} else {
						webViewPhone.loadUrl("file:///android_asset/data/copyright_phone_no_link.html");
						siteLinkPhone.setVisibility(View.INVISIBLE);
					}
				}

				if(footerTitlePhone != null) {
					footerTitlePhone.setVisibility(View.VISIBLE);
				}
				if(footerSubtitlePhone != null) {
					footerSubtitlePhone.setVisibility(View.VISIBLE);
				}
			} else {
				copyrightNoticePhone.setVisibility(View.GONE);
				if(siteLinkPhone != null) {
					siteLinkPhone.setVisibility(View.GONE);
				}
				if(footerTitlePhone != null) {
					footerTitlePhone.setVisibility(View.GONE);
				}
				if(footerSubtitlePhone != null) {
					footerSubtitlePhone.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Redraws the tablet panes from the nav bar's current option and that section's drill-down
	 * level, then logs the matching analytics view. It also applies the mastery and site flags to
	 * the nav bar button and the site link.
	 */
	private void updateTabletUI() {

		if(masteryEnabled) {
			navBarFragment.getMasteryButton().setVisibility(View.VISIBLE);
		} else {
			navBarFragment.getMasteryButton().setVisibility(View.INVISIBLE);
		}

		if(siteEnabled) {
			// Only the site link for the current orientation is changed here. The other one is
			// left to updateCopyrightAndSiteLink.
			int orientation = getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				siteLinkPortrait.setVisibility(View.VISIBLE);
			} else {
				siteLinkLandscape.setVisibility(View.VISIBLE);
			}
		} else {
			int orientation = getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				siteLinkPortrait.setVisibility(View.INVISIBLE);
			} else {
				siteLinkLandscape.setVisibility(View.INVISIBLE);
			}
		}

		if(navBarFragment.getCurOption() == NavBarFragment.Option.STANDARDS) {
			// The mastery video animation is stopped whenever the standards or resources section
			// is shown, and started again only under MASTERY.
			MasteryInstructionsFragment masteryInstructionsFragment = (MasteryInstructionsFragment) getSupportFragmentManager().findFragmentById(R.id.masteryInstructionsFragment);
			if(masteryInstructionsFragment != null) {
				masteryInstructionsFragment.stopVideoPagerAnimation();
			}

			if(curStandardsView == StandardsView.STANDARDS) {
				AnalyticsHelper.trackStandardsView(this);

				itemsWithSearchFragment.hideHeaderItems();
				itemsWithSearchFragment.setListIconImageResource(-1);
				// The search index covers the objectives of all standards at the top level, but
				// only those of curStandard or curGrade at the deeper levels.
				itemsWithSearchFragment.setListItems(DataHelper.getStandards());
				itemsWithSearchFragment.setAllSearchObjectivesFromStandards(DataHelper.getStandards());

				objectivesLayout.setVisibility(View.GONE);
				itemsWithSearchLayout.setVisibility(View.VISIBLE);

				// If the standards are not parsed yet, a refresh is flagged and a parse started.
				// Its onPostExecute calls handleStandardsUpdated, which refills the list and
				// redraws this pane.
				if(DataHelper.getStandards() == null) {
					Log.d(TAG, "standards are null, need to parse them");
					forcedStandardsRefresh = true;
					new ParseStandardsTask().execute(null, null, null);
				}
			} else if(curStandardsView == StandardsView.GRADES) {
				AnalyticsHelper.trackStandardView(this);

				itemsWithSearchFragment.showHeaderItems();
				itemsWithSearchFragment.hideLogoAndBreadcrumbs();
				// This needs a non-null curStandard. onItemClick moves to GRADES only after
				// checking the chosen standard against null, and back navigation only steps down
				// from OBJECTIVES.
				itemsWithSearchFragment.setListIconImageResource(curStandard.getIconResource());
				itemsWithSearchFragment.setTitle(curStandard.getName());
				itemsWithSearchFragment.setListItems(curStandard.getGrades());
				itemsWithSearchFragment.setAllSearchObjectives(curStandard.getObjectives());

				objectivesLayout.setVisibility(View.GONE);
				itemsWithSearchLayout.setVisibility(View.VISIBLE);
			} else if(curStandardsView == StandardsView.OBJECTIVES) {
				AnalyticsHelper.trackGradeView(this);

				objectivesFragment.showHeaderItems();
				objectivesFragment.hideLogoAndBreadcrumbs();
				// curGrade was set by the click that moved the view to OBJECTIVES.
				objectivesFragment.setTitle(curGrade.getName());
				objectivesFragment.setListItems(curGrade.getGroupsAndObjectives());
				objectivesFragment.setAllSearchObjectives(curGrade.getObjectives());

				objectivesLayout.setVisibility(View.VISIBLE);
				itemsWithSearchLayout.setVisibility(View.GONE);
			}
			resourceItemsLayout.setVisibility(View.GONE);
			itemsLayout.setVisibility(View.GONE);
		} else if(navBarFragment.getCurOption() == NavBarFragment.Option.RESOURCES){
			MasteryInstructionsFragment masteryInstructionsFragment = (MasteryInstructionsFragment) getSupportFragmentManager().findFragmentById(R.id.masteryInstructionsFragment);
			if(masteryInstructionsFragment != null) {
				masteryInstructionsFragment.stopVideoPagerAnimation();
			}

			if(curResourcesView == ResourcesView.RESOURCES) {
				AnalyticsHelper.trackResourcesView(this);

				itemsFragment.setListItems(DataHelper.getResources());
				itemsLayout.setVisibility(View.VISIBLE);
				resourceItemsLayout.setVisibility(View.GONE);

				if(DataHelper.getResources() == null) {
					forcedResourcesRefresh = true;
					new ParseResourcesTask().execute(null, null, null);
				}
			} else if(curResourcesView == ResourcesView.RESOURCE_ITEMS) {
				AnalyticsHelper.trackResourcesSubjectView(this);

				resourceItemsFragment.showHeaderItems();
				resourceItemsFragment.hideLogoAndBreadcrumbs();
				resourceItemsFragment.setListIconImageResource(curResource.getIconResource());
				// A non-null curResourceItem means a nested list was opened from inside
				// curResource, so that item's children are shown instead of curResource's.
				if(curResourceItem != null) {
					resourceItemsFragment.setTitle(curResourceItem.getName());
					resourceItemsFragment.setListItems((ArrayList) curResourceItem.getItems());
				} else {
					resourceItemsFragment.setTitle(curResource.getName());
					resourceItemsFragment.setListItems((ArrayList) curResource.getItems());
				}

				itemsLayout.setVisibility(View.GONE);
				resourceItemsLayout.setVisibility(View.VISIBLE);
			}
			itemsWithSearchLayout.setVisibility(View.GONE);
			objectivesLayout.setVisibility(View.GONE);
		} else if(navBarFragment.getCurOption() == NavBarFragment.Option.MASTERY){
			AnalyticsHelper.trackMasteryView(this);

			// The mastery form replaces the home logo, and the detail pane is hidden so it does
			// not show through.
			masteryFormLayout.setVisibility(View.VISIBLE);
			masteryInstructionsLayout.setVisibility(View.VISIBLE);
			homeLogoLayout.setVisibility(View.GONE);

			MasteryInstructionsFragment masteryInstructionsFragment = (MasteryInstructionsFragment) getSupportFragmentManager().findFragmentById(R.id.masteryInstructionsFragment);
			if(masteryInstructionsFragment != null) {
				masteryInstructionsFragment.startVideoPagerAnimation();
			}

			if(detailContentFragment != null) {
				detailContentFragment.hideContent();
			}
		}
	}

	/**
	 * Returns both drill-downs to their top level and clears the resource navigation. curStandard,
	 * curGrade and curResource keep their values, but they are not read again until a new click
	 * replaces them.
	 */
	private void resetTabletUIToHome() {
		curStandardsView = StandardsView.STANDARDS;
		curResourcesView = ResourcesView.RESOURCES;
		curResourceItem = null;
		parentResource = null;

		if(detailContentFragment != null) {
			detailContentFragment.hideContent();
		}

		homeLogoLayout.setVisibility(View.VISIBLE);
		masteryInstructionsLayout.setVisibility(View.INVISIBLE);
		masteryFormLayout.setVisibility(View.INVISIBLE);
	}

	private void setupRecItems() {
		Log.d(TAG, "setup rec items");

		// If getRealm returns null, recItems keeps its earlier value, which is null before the
		// first successful query.
		if(getRealm() != null) {
			Log.d(TAG, "setup rec items - realm is not null");
			RealmQuery<RecommendedItem> query = getRealm().where(RecommendedItem.class);

			if (query != null) {
				recItems = query.findAll();
				Log.d(TAG, "setup rec items - num local items: " + recItems.size());
			}
		}
	}

	private void addRecItemsToView() {
		// The rows are cleared first, so repeated calls from resume or from Realm changes do not
		// stack duplicate rows.
		if(recItemsListView != null && recItemsListView.getChildCount() > 0) {
			recItemsListView.removeAllViews();
		}

		LayoutInflater inflater;
		View v;

		Log.d(TAG, "addRecItemsToView");

		// With no items, both the panel and the nav bar button that opens it are hidden.
		if(numRecItems() == 0) {
			Log.d(TAG, "addRecItemsToView - 0 rec items");
			if(recItemsView != null) {
				recItemsView.setVisibility(View.INVISIBLE);
			}
			if(navBarFragment != null) {
				navBarFragment.getRecItemsButton().setVisibility(View.INVISIBLE);
			}
		} else if(recItemsView != null) {
			Log.d(TAG, "addRecItemsToView - we have rec items!");
			// On tablets the panel is left in its current visibility here; toggleRecItemsView
			// makes it visible when there are items.
			if (!DeviceHelper.isLargeTablet(this)) {
				recItemsView.setVisibility(View.VISIBLE);
			}
			if(navBarFragment != null) {
				navBarFragment.getRecItemsButton().setVisibility(View.VISIBLE);
			}

			inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			int topMargin = DisplayHelper.convertDpToPixel(recItemsTopMargin, this);
			int height = DisplayHelper.convertDpToPixel(recItemsSummaryHeight, this);

			// Each item gets one inflated summary row. Only the first row has the 20 dp top
			// margin, and a 1 dp divider goes before every row except the first, so 3 items
			// produce 3 rows and 2 dividers, 5 children in all.
			for (int i = 0; i < numRecItems(); ++i) {
				final RecommendedItem item = recItems.get(i);

				v = inflater.inflate(R.layout.view_rec_item_summary, null, false);
				TextView label = (TextView) v.findViewById(R.id.recItemSummaryLabel);
				label.setText(item.getTitle());
				final Button button = (Button) v.findViewById(R.id.recItemLearnMoreButton);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The item is captured as final, so each row's button opens its own item.
						openRecommendedItem(item);
					}
				});

				Log.d(TAG, "addRecItemsToView - item: " + item.getTitle() + ", viewed: " + item.isViewed());

				try {
					// Stored colors may lack the leading '#'. For example, "ff8800" becomes
					// "#ff8800" before Color.parseColor reads it.
					String btnHexColor = item.getLearnMoreButtonColor();
					String txtHexColor = item.getLearnMoreTextColor();

					if(!btnHexColor.contains("#")) {
						btnHexColor = "#" + btnHexColor;
					}
					if(!txtHexColor.contains("#")) {
						txtHexColor = "#" + txtHexColor;
					}

					// Both this line and the fallback cast the button background to
					// GradientDrawable, so the layout must give the button a shape drawable. It is
					// mutated first, since every row's background shares one drawable state.
					GradientDrawable shape = (GradientDrawable)button.getBackground().mutate();
					shape.setColor(Color.parseColor(btnHexColor));
					button.setTextColor(Color.parseColor(txtHexColor));
				} catch (Exception e) {
					GradientDrawable shape = (GradientDrawable) button.getBackground().mutate();
					shape.setColor(getResources().getColor(R.color.recItemsSummaryLearnMoreBackgroundColor));
					button.setTextColor(getResources().getColor(R.color.recItemsSummaryLabelColor));
				}


				if (i > 0) {
					View divider = new View(this);

					divider.setBackgroundColor(getResources().getColor(R.color.recItemsSummaryDividerColor));

					LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.convertDpToPixel(recItemsBorderHeight, this));
					dividerParams.setMargins(DisplayHelper.convertDpToPixel(recItemsBorderSideMargin, this), 0, DisplayHelper.convertDpToPixel(recItemsBorderSideMargin, this), 0);
					divider.setLayoutParams(dividerParams);

					recItemsListView.addView(divider);
				}

				LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				listParams.setMargins(0, topMargin, 0, 0);
				v.setLayoutParams(listParams);

				recItemsListView.addView(v);

				// After the first row, later rows sit directly under the divider with no top
				// margin.
				topMargin = 0;
			}
		}

		Log.d(TAG, "adRecItemsToView END");
	}

	private void toggleRecItemsView() {
		toggleRecItemsView(false);
	}
	/**
	 * Animates the panel between its collapsed height and a height that fits every row, then flips
	 * recItemsViewExposed. On the initial animation it starts from the panel's current height so
	 * the panel does not jump.
	 */
	private void toggleRecItemsView(boolean isInitialAnimation) {
		Log.d(TAG, "toggleRecItemsView START: " + recItemsView.getVisibility());
		Log.d(TAG, "toggleRecItemsView, measured height = " + recItemsView.getMeasuredHeight());
		Log.d(TAG, "toggleRecItemsView, actual height = " + recItemsView.getHeight());

		// A hidden panel is made visible only when there are items. With no items the method
		// returns before touching the flag or the background.
		if(recItemsView.getVisibility() != View.VISIBLE) {
			if(numRecItems() > 0) {
				recItemsView.setVisibility(View.VISIBLE);
			}
		}

		if(recItemsView.getVisibility() != View.VISIBLE) {
			Log.d(TAG, "toggleRecItemsView - recItemsView is not visible, so returning (no toggle)");
			return;
		}

		float largeMultiplier = 0.0f;
		if(DeviceHelper.isLargeTablet(this)) {
			largeMultiplier = recItemsTopMargin;
		}
		// Expanded height is the top margin, plus one more top margin on large tablets, plus one
		// 60 dp row per item, plus one 1 dp divider between each pair of rows, added to the
		// collapsed height. For example, with 2 items and one pixel per dp: a phone gives 20 + 0 +
		// 120 + 1 = 141, plus 47 = 188; a large tablet gives 20 + 20 + 120 + 1 = 161, plus 1 =
		// 162.
		float recItemsHeight = DisplayHelper.convertDpToPixel(recItemsTopMargin, this) + DisplayHelper.convertDpToPixel(largeMultiplier, this) + (numRecItems() * DisplayHelper.convertDpToPixel(recItemsSummaryHeight, this));

		if(numRecItems() > 1) {
			recItemsHeight += ((numRecItems() - 1) * DisplayHelper.convertDpToPixel(recItemsBorderHeight, this));
		}

		Log.d(TAG, "toggleRecItemsView height = " + recItemsHeight);

		float initialHeight = recItemsViewDefaultHeightLarge;
		if(!DeviceHelper.isLargeTablet(this)) {
			initialHeight = recItemsViewDefaultHeightSmall;
		}
		initialHeight = DisplayHelper.convertDpToPixel(initialHeight, this);

		float expandedHeight = recItemsHeight + initialHeight;

		int startValue = 0;
		int endValue = 0;
		// An open panel animates down to the collapsed height, and a closed one animates up to the
		// expanded height.
		if(recItemsViewExposed) {
			startValue = (int)expandedHeight;
			if(isInitialAnimation && recItemsView.getHeight() > 0) {
				startValue = recItemsView.getHeight();
			}
			endValue = (int)initialHeight;
			DisplayHelper.animateViewHeight(recItemsView, startValue, endValue);
		} else {
			startValue = (int)initialHeight;
			if(isInitialAnimation && recItemsView.getHeight() > 0) {
				startValue = recItemsView.getHeight();
			}
			endValue = (int)expandedHeight;
			DisplayHelper.animateViewHeight(recItemsView, startValue, endValue);
		}

		// The flag flips after the animation starts, so during this call it still describes the
		// state the panel is leaving.
		recItemsViewExposed = !recItemsViewExposed;

		// The background view is visible only while the panel is open, which lets one tap on it
		// close the panel.
		if(recItemsViewExposed) {
			recItemsBGView.setVisibility(View.VISIBLE);
			AnalyticsHelper.trackRecItemSlideOut(this);
		} else {
			recItemsBGView.setVisibility(View.GONE);
		}

		Log.d(TAG, "toggleRecItemsView END: exposed = " + recItemsViewExposed);
	}

	private int numRecItems() {
		// Returns 0 until a Realm query has run.
		if(recItems == null) {
			return 0;
		}
		return recItems.size();
	}

	private void openRecommendedItem(RecommendedItem item) {
		Intent intent = new Intent(this, RecommendedItemActivity.class);
		// Only the item's id is passed. RecommendedItemActivity receives it under the "recItemId"
		// extra.
		intent.putExtra("recItemId", item.getId());
		startActivity(intent);
	}

	/**
	 * Toggles the font-size panel and its overlay with a 320 ms fade. On hide, the views become
	 * INVISIBLE only when the fade ends, so the fade stays visible; one animation object drives
	 * both views.
	 */
	private void fontSizeButtonClicked() {
		final View fontSizeLayout = findViewById(R.id.changeFontSizeLayout);
		final View fontSizeOverlay = findViewById(R.id.changeFontSizeOverlayLayout);
		if(fontSizeLayout != null)
		{
			Animation alphaAnimation;
			if(fontSizeLayout.getVisibility() == View.INVISIBLE) {
				fontSizeLayout.setVisibility(View.VISIBLE);
				if(fontSizeOverlay != null) {
					fontSizeOverlay.setVisibility(View.VISIBLE);
				}

				alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(320);

				fontSizeLayout.startAnimation(alphaAnimation);
				if(fontSizeOverlay != null) {
					fontSizeOverlay.startAnimation(alphaAnimation);
				}
			} else {
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(320);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						fontSizeLayout.setVisibility(View.INVISIBLE);
						if(fontSizeOverlay != null) {
							fontSizeOverlay.setVisibility(View.INVISIBLE);
						}
					}
				});

				fontSizeLayout.startAnimation(alphaAnimation);
				if(fontSizeOverlay != null) {
					fontSizeOverlay.startAnimation(alphaAnimation);
				}
			}
		}
	}

	public void scaleFont(int scale) {
		// This looks the fragment up again instead of using the field. On phones it finds none,
		// and nothing happens.
		DetailContentFragment detailContentFragment = (DetailContentFragment) getSupportFragmentManager().findFragmentById(R.id.detailContentFragment);
		if(detailContentFragment != null)
		{
			detailContentFragment.scaleFont(scale);
			updateFontSizeButtonsBasedOnScale();
		}
	}

	private void updateFontSizeButtonsBasedOnScale() {
		// Reads the stored scale, which defaults to 100. Only the button matching 100, 133 or 166
		// is drawn in its on state, so any other stored value leaves all three off.
		SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		int scale = prefs.getInt("font_size_scale", 100);

		ImageView button = (ImageView)findViewById(R.id.fontSizeSmallButton);
		if(button != null) {
			if(scale == 100) {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_small_on));
			} else {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_small_off));
			}
		}

		button = (ImageView)findViewById(R.id.fontSizeMediumButton);
		if(button != null) {
			if(scale == 133) {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_medium_on));
			} else {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_medium_off));
			}
		}

		button = (ImageView)findViewById(R.id.fontSizeLargeButton);
		if(button != null) {
			if(scale == 166) {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_large_on));
			} else {
				button.setImageDrawable(getResources().getDrawable(R.drawable.font_button_large_off));
			}
		}
	}

	private void launchStandards() {
		// Dismisses the loading dialog shown while waiting for the parse and clears the pending
		// flag, so a later parse completion does not launch the screen again.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		launchStandardsAfterParsed = false;
		startActivity(new Intent(this, StandardsActivity.class));
	}

	private void launchResources() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		launchResourcesAfterParsed = false;
		startActivity(new Intent(this, ResourcesActivity.class));
	}

	@Override
	public void onOptionClicked() {
		// Every nav bar option click first resets both drill-downs to their top level, then
		// redraws for the newly selected option.
		resetTabletUIToHome();
		updateTabletUI();
	}

	@Override
	public void onRecItemsButtonClicked() {
		toggleRecItemsView();
	}

	@Override
	public void onDefaultHeaderBackButtonClicked() {
		// Moves back one level within the current section. At the top level of standards or
		// resources, it falls back to the activity's normal back handling.
		if(navBarFragment.getCurOption() == NavBarFragment.Option.STANDARDS) {
			if(curStandardsView == StandardsView.STANDARDS) {
				onBackPressed();
			} else if(curStandardsView == StandardsView.GRADES) {
				curStandardsView = StandardsView.STANDARDS;
				updateTabletUI();
			} else if(curStandardsView == StandardsView.OBJECTIVES) {
				curStandardsView = StandardsView.GRADES;
				updateTabletUI();
			}
		} else if(navBarFragment.getCurOption() == NavBarFragment.Option.RESOURCES) {
			if(curResourcesView == ResourcesView.RESOURCES) {
				onBackPressed();
			} else if(curResourcesView == ResourcesView.RESOURCE_ITEMS) {
				// Only one parent level is remembered. Going back from a nested list returns to
				// curResource's own items, and going back from there returns to the top resources
				// list.
				if(parentResource != null) {
					curResourceItem = null;
					curResource = parentResource;
					parentResource = null;
				} else {
					curResourceItem = null;
					curResourcesView = ResourcesView.RESOURCES;
				}
				updateTabletUI();
			}
		}
	}

	@SuppressLint("NewApi")
    @Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if(!DeviceHelper.isLargeTablet(this))
		{
			// The phone section list has Standards at position 0 and the mastery entry at 1. Both
			// position 1 and position 2 open the mastery screen.
			if(position == 0) {
				if(standardsParsed) {
					launchStandards();
				} else {
					launchStandardsAfterParsed = true;
					// The tap is remembered and the loading dialog is shown. The standards task's
					// onPostExecute then calls launchStandards.
					progressDialog = ProgressDialog.show(this, "", "Loading...", true);
				}
			} else if(position == 1) {
				Intent intent = new Intent(this, MasteryActivity.class);
				startActivity(intent);
			} else if(position == 2) {
				Intent intent = new Intent(this, MasteryActivity.class);
				startActivity(intent);
			}
		} else if(navBarFragment.getCurOption() == NavBarFragment.Option.STANDARDS) {
			Log.d(TAG, "viewing standards");
			// the standards lists have a header row, so list indices are one behind the position
			int index = position - 1;
			// For example, position 0 (the header row) clamps to index 0, the same as position 1,
			// and position 3 maps to index 2. Search results are still read with the raw position.
			if(index < 0) {
				index = 0;
			}

			if(curStandardsView == StandardsView.STANDARDS) {
				if(itemsWithSearchFragment.isSearchActive()) {
					Object item = itemsWithSearchFragment.getSearchListItem(position);
					if(item instanceof Objective) {
						AnalyticsHelper.trackDetailView(this);
						homeLogoLayout.setVisibility(View.GONE);
						detailContentFragment.setTitle(((Objective) item).getName());
						detailContentFragment.updateContent((Objective) item, null);
					}
				} else {
					// The view moves to GRADES before the null check. If the standards are not
					// loaded yet, it goes back to STANDARDS and a parse is started instead of
					// redrawing.
					curStandard = DataHelper.getStandardAtIndex(index);
					curStandardsView = StandardsView.GRADES;

					if (curStandard == null) {
						Log.d(TAG, "cur standard is null, going to call parse standards task");
						curStandardsView = StandardsView.STANDARDS;
						new ParseStandardsTask().execute(null, null, null);
					} else {
						updateTabletUI();
					}
				}
			} else if(curStandardsView == StandardsView.GRADES) {
				if(itemsWithSearchFragment.isSearchActive()) {
					Object item = itemsWithSearchFragment.getSearchListItem(position);
					if(item instanceof Objective) {
						AnalyticsHelper.trackDetailView(this);
						homeLogoLayout.setVisibility(View.GONE);
						detailContentFragment.setTitle(((Objective) item).getName());
						detailContentFragment.updateContent((Objective) item, null);
					}
				} else {
					// In GRADES the plain list holds the current standard's grades, so the item at
					// that index is cast to Grade.
					curGrade = (Grade) itemsWithSearchFragment.getListItem(index);
					curStandardsView = StandardsView.OBJECTIVES;
					updateTabletUI();
				}
			} else if(curStandardsView == StandardsView.OBJECTIVES) {
				Object item;
				// In OBJECTIVES, groups and objectives share one list, so only entries that are
				// Objectives open the detail pane.
				if(objectivesFragment.isSearchActive()) {
					item = objectivesFragment.getSearchListItem(position);
					if(item instanceof Objective) {
						AnalyticsHelper.trackDetailView(this);
						homeLogoLayout.setVisibility(View.GONE);
						detailContentFragment.setTitle(((Objective) item).getName());
						detailContentFragment.updateContent((Objective) item, null);
					}
				} else {
					item = objectivesFragment.getListItem(index);
					if(item instanceof Objective) {
						AnalyticsHelper.trackDetailView(this);
						homeLogoLayout.setVisibility(View.GONE);
						detailContentFragment.setTitle(((Objective) item).getName());
						detailContentFragment.updateContent((Objective) item, null);
					}
				}
			}
		} else if(navBarFragment.getCurOption() == NavBarFragment.Option.RESOURCES) {
			if(curResourcesView == ResourcesView.RESOURCES) {
				// The resource lists are read with the raw position, without the header offset
				// used by the standards lists.
				curResource = (Resource)itemsFragment.getListItem(position);
				// A resource with a link is opened outside the panes. When offline, an alert is
				// shown instead; a non-empty uuid opens the in-app document viewer; otherwise the
				// link goes to whatever app handles ACTION_VIEW. A resource with no link opens its
				// item list.
				if(curResource.getLink() != null)
				{
					if(NetworkHelper.isOffline(this))
					{
						NetworkHelper.displayOfflineAlert(this);
					} else {
						if(curResource.getUuid() != null && curResource.getUuid().length() > 0) {
							Intent docIntent = new Intent(this, DocActivity.class);
							docIntent.putExtra("uuid", curResource.getUuid());
							docIntent.putExtra("title", curResource.getName());
							startActivity(docIntent);
						} else {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curResource.getLink()));
							startActivity(intent);
						}
					}
				} else {
					curResourcesView = ResourcesView.RESOURCE_ITEMS;
					updateTabletUI();
				}
			} else if(curResourcesView == ResourcesView.RESOURCE_ITEMS) {
				curResourceItem = (ResourceItem)resourceItemsFragment.getListItem(position);
				if(curResourceItem.getLink() != null)
				{
					if(NetworkHelper.isOffline(this))
					{
						NetworkHelper.displayOfflineAlert(this);
					} else {
						if(curResourceItem.getUuid() != null && curResourceItem.getUuid().length() > 0) {
							Intent docIntent = new Intent(this, DocActivity.class);
							docIntent.putExtra("uuid", curResourceItem.getUuid());
							docIntent.putExtra("title", curResourceItem.getName());
							startActivity(docIntent);
						} else {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curResourceItem.getLink()));
							startActivity(intent);
						}
					}
				} else {
					// A linkless item with no children is a leaf and is shown in the detail pane.
					// An item with children becomes the nested list, with curResource saved as its
					// parent.
					if(curResourceItem.getItems().size() == 0) {
						AnalyticsHelper.trackResourcesDetailView(this);
						homeLogoLayout.setVisibility(View.GONE);

						// The stored names can hold the "&amp;" entity, so "A &amp; B" is shown as
						// "A & B".
						String name = curResourceItem.getName().replace("&amp;", "&");

						detailContentFragment.setTitle(name);
						detailContentFragment.updateContent(curResourceItem, null);
					} else {
						parentResource = curResource;
						updateTabletUI();
					}
				}
			}
		}
	}

	@Override
	public Integer onChangeFontSizeClicked() {
		Log.d(TAG, "onChangeFontSizeClicked");
		// Opens or closes the font-size panel on request from the detail pane; the returned value
		// is null.
		fontSizeButtonClicked();
		return null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void openDefaultStandard() {
		final Objective defaultObjective = DataHelper.getObjectiveWithName(defaultStandardName);
		// The name is cleared before the result is checked, so a name that matches no objective is
		// also tried only once.
		defaultStandardName = null;

		if(defaultObjective != null) {
			if(DeviceHelper.isLargeTablet(getApplicationContext())) {
				WebView webView = new WebView(this);
				// JavaScript is enabled because defaultStandardLoaded fills the page by calling
				// one of its script functions.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl("file:///android_asset/data/details.html");
				// Links are loaded inside the same WebView. Once the details page finishes
				// loading, the objective's description is injected.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						defaultStandardLoaded(view, defaultObjective);
					}
				});
				AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
				alert.setTitle(defaultObjective.getName());
				alert.setView(webView);
				// The empty handler is enough, because an AlertDialog button dismisses the dialog
				// by default.
				alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
				alert.show();
			} else {
				Intent docIntent = new Intent(this, DocActivity.class);
				// On phones the whole Objective is passed as an intent extra rather than a name or
				// id.
				docIntent.putExtra("objective", defaultObjective);
				startActivity(docIntent);
			}
		}
	}

	private void defaultStandardLoaded(WebView webView, Objective objective) {
		// The description is embedded in a single-quoted JavaScript string. Backslashes, newlines,
		// carriage returns and single quotes are escaped so the literal does not break. For
		// example, a description "it's" followed by a line break becomes it\'s\n inside the call.
		String html = objective.getDescription().replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "\\'");
		String url="javascript:updateTextile('" + html + "', '')";
		webView.loadUrl(url);
	}

	/**
	 * Applies site and mastery flag changes broadcast while the activity is started, then redraws
	 * through updateUI.
	 */
	private class AppVersionStatusUpdatedBroadcastReceiver extends BroadcastReceiver {

		private boolean registered = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "AppVersionStatusUpdatedBroadcastReceiver.onReceive");

			// A missing extra defaults to the current value, so it never counts as a change. When
			// both values differ, both are taken from this broadcast.
			boolean receivedSiteEnabled = intent.getBooleanExtra("siteEnabled", siteEnabled);
			boolean receivedMasteryEnabled = intent.getBooleanExtra("masteryEnabled", masteryEnabled);

			// A site change also takes the mastery value from the broadcast. A mastery-only change
			// redraws as well, and when neither flag changes no redraw happens.
			if(receivedSiteEnabled != siteEnabled) {
				siteEnabled = receivedSiteEnabled;
				masteryEnabled = receivedMasteryEnabled;
				updateUI();
			} else if(receivedMasteryEnabled != masteryEnabled) {
				masteryEnabled = receivedMasteryEnabled;
				updateUI();
			}
		}

		/**
		 * The flag guards both calls: a second register does nothing, and so does an unregister on
		 * a receiver that is not registered.
		 */
		public boolean isRegistered() {
			return registered;
		}

		public void register() {
			if(!isRegistered()) {
				IntentFilter filter = new IntentFilter();
				// Only broadcasts with this action string reach onReceive.
				filter.addAction("INTENT_APP_VERSION_STATUS_UPDATED");
				registerReceiver(this, filter);
				registered = true;
			}
		}

		public void unregister() {
			if(isRegistered()) {
				unregisterReceiver(this);
				registered = false;
			}
		}
	}

	private class ParseStandardsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			Log.d(TAG, "ParseStandardsTask.doInBackground");
			// Parses the standards and then the objective styles through DataHelper, off the main
			// thread.
			DataHelper.parseStandards(getApplicationContext());
			DataHelper.parseObjectiveStyles(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Marks the standards as parsed and refreshes the lists. It then opens a standard
			// named in the launch URI, if any, and finally runs any phone navigation that was
			// waiting on this parse.
			standardsParsed = true;
			handleStandardsUpdated();

			if(defaultStandardName != null) {
				// The loading dialog is closed before the deep-linked objective is shown.
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				openDefaultStandard();
			}

			// A pending standards launch takes precedence. The resources launch runs only when no
			// standards launch is pending.
			if(launchStandardsAfterParsed) {
				launchStandards();
			} else if(launchResourcesAfterParsed) {
				launchResources();
			}
		}
	}

	private class ParseResourcesTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Parses the resources through DataHelper off the main thread; onPostExecute then
			// refills the top resources list if a refresh is pending.
			DataHelper.parseResources(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			resourcesParsed = true;
			handleResourcesUpdated();
		}
	}

	private class ParseRelatedStandardsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Parses the related standards off the main thread, then hands control to
			// handleRelatedStandardsUpdated.
			DataHelper.parseRelatedStandards(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			handleRelatedStandardsUpdated();
		}
	}
}
