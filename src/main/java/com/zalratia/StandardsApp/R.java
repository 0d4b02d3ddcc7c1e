package com.zalratia.StandardsApp;

public final class R {

	/**
	 * Namespace holding the various type-safe attributes used in custom views
	 * 
	 */
	public static final class styleable {
		public static final int[] CirclePageIndicator = { android.R.attr.orientation, android.R.attr.background, R.attr.centered, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth };
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		public static final int CirclePageIndicator_strokeWidth = 8;
		public static final int[] LinePageIndicator = { android.R.attr.background, R.attr.centered, R.attr.gapWidth, R.attr.lineWidth, R.attr.selectedColor, R.attr.strokeWidth, R.attr.unselectedColor };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 2;
		public static final int LinePageIndicator_lineWidth = 3;
		public static final int LinePageIndicator_selectedColor = 4;
		public static final int LinePageIndicator_strokeWidth = 5;
		public static final int LinePageIndicator_unselectedColor = 6;
		public static final int[] LoadingImageView = { R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust };
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] SignInButton = { R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		public static final int[] TitlePageIndicator = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, R.attr.clipPadding, R.attr.footerColor, R.attr.footerIndicatorHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorUnderlinePadding, R.attr.footerLineHeight, R.attr.footerPadding, R.attr.linePosition, R.attr.selectedBold, R.attr.selectedColor, R.attr.titlePadding, R.attr.topPadding };
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 3;
		public static final int TitlePageIndicator_footerColor = 4;
		public static final int TitlePageIndicator_footerIndicatorHeight = 5;
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
		public static final int TitlePageIndicator_footerLineHeight = 8;
		public static final int TitlePageIndicator_footerPadding = 9;
		public static final int TitlePageIndicator_linePosition = 10;
		public static final int TitlePageIndicator_selectedBold = 11;
		public static final int TitlePageIndicator_selectedColor = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] UnderlinePageIndicator = { android.R.attr.background, R.attr.fadeDelay, R.attr.fadeLength, R.attr.fades, R.attr.selectedColor };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 1;
		public static final int UnderlinePageIndicator_fadeLength = 2;
		public static final int UnderlinePageIndicator_fades = 3;
		public static final int UnderlinePageIndicator_selectedColor = 4;
		public static final int[] ViewPagerIndicator = { R.attr.vpiCirclePageIndicatorStyle, R.attr.vpiIconPageIndicatorStyle, R.attr.vpiLinePageIndicatorStyle, R.attr.vpiTabPageIndicatorStyle, R.attr.vpiTitlePageIndicatorStyle, R.attr.vpiUnderlinePageIndicatorStyle };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}

	/**
	 * Namespace holding the app's private styles
	 *
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f0d0000;
		public static final int AppTheme = 0x7f0d0001;
		public static final int TextAppearance_TabPageIndicator = 0x7f0d0002;
		public static final int Theme_PageIndicatorDefaults = 0x7f0d0003;
		public static final int TransparentExpandableListView = 0x7f0d0004;
		public static final int TransparentListView = 0x7f0d0005;
		public static final int Widget = 0x7f0d0006;
		public static final int Widget_IconPageIndicator = 0x7f0d0007;
		public static final int Widget_TabPageIndicator = 0x7f0d0008;
	}
	/**
	 * Namespace for app icon
	 * 
	 */
	public static final class mipmap {
		public static final int ic_launcher = 0x7f0b0000;
	}

	/**
	 * Namespace for menu xml elements, like the app main menu
	 * 
	 */
	public static final class menu {
		public static final int main = 0x7f0a0000;
	}
	/**
	 * Namespace for the XML Layout resources
	 * 
	 */
	public static final class layout {
		public static final int activity_detail_content = 0x7f090000;
		public static final int activity_doc = 0x7f090001;
		public static final int activity_grades = 0x7f090002;
		public static final int activity_main = 0x7f090003;
		public static final int activity_mastery = 0x7f090004;
		public static final int activity_objectives = 0x7f090005;
		public static final int activity_recommended_item = 0x7f090006;
		public static final int activity_resource_items = 0x7f090007;
		public static final int activity_resources = 0x7f090008;
		public static final int activity_standards = 0x7f090009;
		public static final int form_mastery = 0x7f09000a;
		public static final int fragment_detail_content = 0x7f09000b;
		public static final int fragment_items = 0x7f09000c;
		public static final int fragment_mastery_form = 0x7f09000d;
		public static final int fragment_mastery_instructions = 0x7f09000e;
		public static final int fragment_nav_bar = 0x7f09000f;
		public static final int fragment_video_player = 0x7f090010;
		public static final int fragment_webwrapper = 0x7f090011;
		public static final int list_item_group = 0x7f090012;
		public static final int list_item_objective = 0x7f090013;
		public static final int list_item_search = 0x7f090014;
		public static final int list_item_title_icon_variable_height = 0x7f090015;
		public static final int page_detail_content = 0x7f090016;
		public static final int page_mastery_video = 0x7f090017;
		public static final int view_add_note = 0x7f090018;
		public static final int view_rec_item_summary = 0x7f090019;
		public static final int view_schools_spinner_item = 0x7f09001a;
	}
	
	/**
	 * Namespace for various integers
	 * 
	 */
	public static final class integer {
		public static final int default_circle_indicator_orientation = 0x7f080000;
		public static final int default_title_indicator_footer_indicator_style = 0x7f080001;
		public static final int default_title_indicator_line_position = 0x7f080002;
		public static final int default_underline_indicator_fade_delay = 0x7f080003;
		public static final int default_underline_indicator_fade_length = 0x7f080004;
		public static final int google_play_services_version = 0x7f080005;
	}
	
	/**
	 * Namespace for View IDs
	 * 
	 */
	public static final class id {
		public static final int RelativeLayout1 = 0x7f070000;
		public static final int action_settings = 0x7f070001;
		public static final int addNoteButton = 0x7f070002;
		public static final int adjust_height = 0x7f070003;
		public static final int adjust_width = 0x7f070004;
		public static final int auto = 0x7f070005;
		public static final int backButton = 0x7f070006;
		public static final int borderView = 0x7f070007;
		public static final int bottom = 0x7f070008;
		public static final int bottomBorder = 0x7f070009;
		public static final int bottomBorderBottom = 0x7f07000a;
		public static final int bottomBorderTop = 0x7f07000b;
		public static final int cancelButton = 0x7f07000c;
		public static final int ccLogo = 0x7f07000d;
		public static final int changeFontBottomImage = 0x7f07000e;
		public static final int changeFontSizeLayout = 0x7f07000f;
		public static final int changeFontSizeOverlayLayout = 0x7f070010;
		public static final int changeFontTopImage = 0x7f070011;
		public static final int closeButton = 0x7f070012;
		public static final int content = 0x7f070013;
		public static final int copyrightNotice = 0x7f070014;
		public static final int copyrightNoticeDetailLandscape = 0x7f070015;
		public static final int copyrightNoticeDetailPortrait = 0x7f070016;
		public static final int copyrightNoticeLandscape = 0x7f070017;
		public static final int copyrightNoticePortrait = 0x7f070018;
		public static final int createdLabel = 0x7f070019;
		public static final int dark = 0x7f07001a;
		public static final int desc = 0x7f07001b;
		public static final int detailContentFragment = 0x7f07001c;
		public static final int detailContentLayout = 0x7f07001d;
		public static final int detailContentScroll = 0x7f07001e;
		public static final int detailContentScrollLayout = 0x7f07001f;
		public static final int emailField = 0x7f070020;
		public static final int emailLabel = 0x7f070021;
		public static final int fontSizeButton = 0x7f070022;
		public static final int fontSizeLabel = 0x7f070023;
		public static final int fontSizeLargeButton = 0x7f070024;
		public static final int fontSizeMediumButton = 0x7f070025;
		public static final int fontSizeSmallButton = 0x7f070026;
		public static final int footerSubtitle = 0x7f070027;
		public static final int footerTitle = 0x7f070028;
		public static final int formFieds = 0x7f070029;
		public static final int halfCircle = 0x7f07002a;
		public static final int headerLabel = 0x7f07002b;
		public static final int headerLayout = 0x7f07002c;
		public static final int heading = 0x7f07002d;
		public static final int headingLabel = 0x7f07002e;
		public static final int headingLayout = 0x7f07002f;
		public static final int homeLogoImages = 0x7f070030;
		public static final int homeLogoLabels = 0x7f070031;
		public static final int homeLogoLayout = 0x7f070032;
		public static final int icon = 0x7f070033;
		public static final int icon_only = 0x7f070034;
		public static final int image = 0x7f070035;
		public static final int itemList = 0x7f070036;
		public static final int leftArrow = 0x7f070037;
		public static final int leftImage = 0x7f070038;
		public static final int light = 0x7f070039;
		public static final int listBackgroundLayout = 0x7f07003a;
		public static final int listItemsFragment = 0x7f07003b;
		public static final int listItemsLayout = 0x7f07003c;
		public static final int listItemsWithSearchFragment = 0x7f07003d;
		public static final int listItemsWithSearchLayout = 0x7f07003e;
		public static final int loadingLabel = 0x7f07003f;
		public static final int loadingProgressBar = 0x7f070040;
		public static final int loadingView = 0x7f070041;
		public static final int logo = 0x7f070042;
		public static final int logoCopyrightLayout = 0x7f070043;
		public static final int logoLabelSubtitle = 0x7f070044;
		public static final int logoLabelTitle = 0x7f070045;
		public static final int mainPaneLayout = 0x7f070046;
		public static final int masteryButton = 0x7f070047;
		public static final int masteryFormFragment = 0x7f070048;
		public static final int masteryFormLayout = 0x7f070049;
		public static final int masteryInstructionsFragment = 0x7f07004a;
		public static final int masteryInstructionsLayout = 0x7f07004b;
		public static final int megaphone = 0x7f07004c;
		public static final int nameField = 0x7f07004d;
		public static final int nameLabel = 0x7f07004e;
		public static final int navBar = 0x7f07004f;
		public static final int navBarFragment = 0x7f070050;
		public static final int navPaneInnerBorderLayout = 0x7f070051;
		public static final int navPaneLayout = 0x7f070052;
		public static final int navPaneOuterBorderLayout = 0x7f070053;
		public static final int noSearchResultsLabel = 0x7f070054;
		public static final int none = 0x7f070055;
		public static final int noteImage = 0x7f070056;
		public static final int notesEditText = 0x7f070057;
		public static final int objectivesFragment = 0x7f070058;
		public static final int objectivesLayout = 0x7f070059;
		public static final int pageLayout = 0x7f07005a;
		public static final int pageScroll = 0x7f07005b;
		public static final int pageScrollLayout = 0x7f07005c;
		public static final int phoneField = 0x7f07005d;
		public static final int phoneLabel = 0x7f07005e;
		public static final int poweredByLogo = 0x7f07005f;
		public static final int recItemLearnMoreButton = 0x7f070060;
		public static final int recItemSummaryLabel = 0x7f070061;
		public static final int recItemsBackgroundView = 0x7f070062;
		public static final int recItemsButton = 0x7f070063;
		public static final int recItemsListView = 0x7f070064;
		public static final int recItemsToggleButton = 0x7f070065;
		public static final int recItemsView = 0x7f070066;
		public static final int relativeLayout = 0x7f070067;
		public static final int requestLabel = 0x7f070068;
		public static final int resourceItemsFragment = 0x7f070069;
		public static final int resourceItemsLayout = 0x7f07006a;
		public static final int resourcesButton = 0x7f07006b;
		public static final int rightArrow = 0x7f07006c;
		public static final int rightImage = 0x7f07006d;
		public static final int roleField = 0x7f07006e;
		public static final int roleLabel = 0x7f07006f;
		public static final int saveButton = 0x7f070070;
		public static final int schoolField = 0x7f070071;
		public static final int schoolLabel = 0x7f070072;
		public static final int schoolNotListedLabel = 0x7f070073;
		public static final int schoolProgressBar = 0x7f070074;
		public static final int searchBarLayout = 0x7f070075;
		public static final int searchEditText = 0x7f070076;
		public static final int searchEditTextPlaceholder = 0x7f070077;
		public static final int searchField = 0x7f070078;
		public static final int searchFieldLayout = 0x7f070079;
		public static final int searchOverlayLayout = 0x7f07007a;
		public static final int searchResultsList = 0x7f07007b;
		public static final int sectionList = 0x7f07007c;
		public static final int siteCopyrightLandscapeLayout = 0x7f07007d;
		public static final int siteCopyrightPortraitLayout = 0x7f07007e;
		public static final int siteLinkLandscape = 0x7f07007f;
		public static final int siteLinkPortrait = 0x7f070080;
		public static final int standard = 0x7f070081;
		public static final int standardsButton = 0x7f070082;
		public static final int subHeadingLabel = 0x7f070083;
		public static final int submitButton = 0x7f070084;
		public static final int subtitleBotBorder = 0x7f070085;
		public static final int subtitleLabel = 0x7f070086;
		public static final int title = 0x7f070087;
		public static final int titleBotBorder = 0x7f070088;
		public static final int titleField = 0x7f070089;
		public static final int titleLabel = 0x7f07008a;
		public static final int top = 0x7f07008b;
		public static final int topBar = 0x7f07008c;
		public static final int topBarLayout = 0x7f07008d;
		public static final int trashButton = 0x7f07008e;
		public static final int trashImage = 0x7f07008f;
		public static final int triangle = 0x7f070090;
		public static final int underline = 0x7f070091;
		public static final int videoViewPager = 0x7f070092;
		public static final int videoViewPagerIndicator = 0x7f070093;
		public static final int video_view = 0x7f070094;
		public static final int viewPager = 0x7f070095;
		public static final int webview = 0x7f070096;
		public static final int wide = 0x7f070097;
		public static final int zipField = 0x7f070098;
		public static final int zipLabel = 0x7f070099;
	}

	/**
	 * Namespace for drawables
	 * 
	 */
	public static final class drawable {
		public static final int app_background = 0x7f060000;
		public static final int background_topbar = 0x7f060001;
		public static final int background_with_shadow = 0x7f060002;
		public static final int backpattern_light = 0x7f060003;
		public static final int border_shadow = 0x7f060004;
		public static final int border_shadow_new = 0x7f060005;
		public static final int button_back = 0x7f060006;
		public static final int button_close_active = 0x7f060007;
		public static final int button_free_demo = 0x7f060008;
		public static final int button_mastery_active = 0x7f060009;
		public static final int button_mastery_hover = 0x7f06000a;
		public static final int button_mastery_inactive = 0x7f06000b;
		public static final int button_resources_active = 0x7f06000c;
		public static final int button_resources_hover = 0x7f06000d;
		public static final int button_resources_inactive = 0x7f06000e;
		public static final int button_standards_active = 0x7f06000f;
		public static final int button_standards_hover = 0x7f060010;
		public static final int button_standards_inactive = 0x7f060011;
		public static final int close = 0x7f060012;
		public static final int common_full_open_on_phone = 0x7f060013;
		public static final int common_google_signin_btn_icon_dark = 0x7f060014;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f060015;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f060016;
		public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f060017;
		public static final int common_google_signin_btn_icon_disabled = 0x7f060018;
		public static final int common_google_signin_btn_icon_light = 0x7f060019;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f06001a;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f06001b;
		public static final int common_google_signin_btn_icon_light_normal_background = 0x7f06001c;
		public static final int common_google_signin_btn_text_dark = 0x7f06001d;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f06001e;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f06001f;
		public static final int common_google_signin_btn_text_dark_normal_background = 0x7f060020;
		public static final int common_google_signin_btn_text_disabled = 0x7f060021;
		public static final int common_google_signin_btn_text_light = 0x7f060022;
		public static final int common_google_signin_btn_text_light_focused = 0x7f060023;
		public static final int common_google_signin_btn_text_light_normal = 0x7f060024;
		public static final int common_google_signin_btn_text_light_normal_background = 0x7f060025;
		public static final int drop_shadow = 0x7f060026;
		public static final int drop_shadow_new = 0x7f060027;
		public static final int font_box_bottom = 0x7f060028;
		public static final int font_box_top_ipad = 0x7f060029;
		public static final int font_box_top_iphone = 0x7f06002a;
		public static final int font_button_large_off = 0x7f06002b;
		public static final int font_button_large_on = 0x7f06002c;
		public static final int font_button_medium_off = 0x7f06002d;
		public static final int font_button_medium_on = 0x7f06002e;
		public static final int font_button_small_off = 0x7f06002f;
		public static final int font_button_small_on = 0x7f060030;
		public static final int googleg_disabled_color_18 = 0x7f060031;
		public static final int googleg_standard_color_18 = 0x7f060032;
		public static final int halfcircle = 0x7f060033;
		public static final int ic_launcher = 0x7f060034;
		public static final int ic_launcher_background = 0x7f060035;
		public static final int ic_launcher_foreground = 0x7f060036;
		public static final int icon = 0x7f060037;
		public static final int icon_comments = 0x7f060038;
		public static final int icon_droparrow = 0x7f060039;
		public static final int icon_fontsize = 0x7f06003a;
		public static final int icon_history = 0x7f06003b;
		public static final int icon_home = 0x7f06003c;
		public static final int icon_language = 0x7f06003d;
		public static final int icon_leftarrow = 0x7f06003e;
		public static final int icon_logo = 0x7f06003f;
		public static final int icon_math = 0x7f060040;
		public static final int icon_resources = 0x7f060041;
		public static final int icon_rightarrow = 0x7f060042;
		public static final int icon_science = 0x7f060043;
		public static final int icon_standards = 0x7f060044;
		public static final int icon_state = 0x7f060045;
		public static final int icon_table = 0x7f060046;
		public static final int icon_trash = 0x7f060047;
		public static final int learn_more_background = 0x7f060048;
		public static final int list_item_selector = 0x7f060049;
		public static final int logo = 0x7f06004a;
		public static final int logo_commoncore_home = 0x7f06004b;
		public static final int logo_grey_home = 0x7f06004c;
		public static final int logo_home = 0x7f06004d;
		public static final int logo_logomark = 0x7f06004e;
		public static final int logo_subpage = 0x7f06004f;
		public static final int mclogo_home = 0x7f060050;
		public static final int mclogo_secondary = 0x7f060051;
		public static final int megaphone = 0x7f060052;
		public static final int nav_bar_bg = 0x7f060053;
		public static final int nav_bar_repeat = 0x7f060054;
		public static final int rec_item_bg = 0x7f060055;
		public static final int rec_items_background = 0x7f060056;
		public static final int search_left = 0x7f060057;
		public static final int search_middle = 0x7f060058;
		public static final int search_right = 0x7f060059;
		public static final int shadow = 0x7f06005a;
		public static final int shadow_black = 0x7f06005b;
		public static final int shadow_test = 0x7f06005c;
		public static final int vp_educators_saying = 0x7f06005d;
		public static final int vp_nutshell = 0x7f06005e;
		public static final int vp_report_card = 0x7f06005f;
		public static final int vp_resource_pins = 0x7f060060;
		public static final int vp_valley_middle_school = 0x7f060061;
		public static final int vpi__tab_indicator = 0x7f060062;
		public static final int vpi__tab_selected_focused_holo = 0x7f060063;
		public static final int vpi__tab_selected_holo = 0x7f060064;
		public static final int vpi__tab_selected_pressed_holo = 0x7f060065;
		public static final int vpi__tab_unselected_focused_holo = 0x7f060066;
		public static final int vpi__tab_unselected_holo = 0x7f060067;
		public static final int vpi__tab_unselected_pressed_holo = 0x7f060068;
	}

	/**
	 * Namespace for dimentions, like margins, padding, page indicators, etc.
	 * 
	 */
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_vertical_margin = 0x7f050001;
		public static final int default_circle_indicator_radius = 0x7f050002;
		public static final int default_circle_indicator_stroke_width = 0x7f050003;
		public static final int default_line_indicator_gap_width = 0x7f050004;
		public static final int default_line_indicator_line_width = 0x7f050005;
		public static final int default_line_indicator_stroke_width = 0x7f050006;
		public static final int default_title_indicator_clip_padding = 0x7f050007;
		public static final int default_title_indicator_footer_indicator_height = 0x7f050008;
		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f050009;
		public static final int default_title_indicator_footer_line_height = 0x7f05000a;
		public static final int default_title_indicator_footer_padding = 0x7f05000b;
		public static final int default_title_indicator_text_size = 0x7f05000c;
		public static final int default_title_indicator_title_padding = 0x7f05000d;
		public static final int default_title_indicator_top_padding = 0x7f05000e;
	}

	/**
	 * Namespace for colors
	 * 
	 */
	public static final class color {
		public static final int bottomBorderBottomColor = 0x7f040000;
		public static final int bottomBorderTopColor = 0x7f040001;
		public static final int cellBackgroundColor = 0x7f040002;
		public static final int cellHeaderBackgroundColor = 0x7f040003;
		public static final int cellSearchBackgroundColor = 0x7f040004;
		public static final int cellSelectedBackgroundColor = 0x7f040005;
		public static final int common_google_signin_btn_text_dark = 0x7f040006;
		public static final int common_google_signin_btn_text_dark_default = 0x7f040007;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f040008;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f040009;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f04000a;
		public static final int common_google_signin_btn_text_light = 0x7f04000b;
		public static final int common_google_signin_btn_text_light_default = 0x7f04000c;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f04000d;
		public static final int common_google_signin_btn_text_light_focused = 0x7f04000e;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f04000f;
		public static final int common_google_signin_btn_tint = 0x7f040010;
		public static final int crosscuttingBackgroundColor = 0x7f040011;
		public static final int default_circle_indicator_fill_color = 0x7f040012;
		public static final int default_circle_indicator_page_color = 0x7f040013;
		public static final int default_circle_indicator_stroke_color = 0x7f040014;
		public static final int default_line_indicator_selected_color = 0x7f040015;
		public static final int default_line_indicator_unselected_color = 0x7f040016;
		public static final int default_title_indicator_footer_color = 0x7f040017;
		public static final int default_title_indicator_selected_color = 0x7f040018;
		public static final int default_title_indicator_text_color = 0x7f040019;
		public static final int default_underline_indicator_selected_color = 0x7f04001a;
		public static final int disciplinaryBackgroundColor = 0x7f04001b;
		public static final int docTitleColor = 0x7f04001c;
		public static final int fontSizeOverlayBackgroundColor = 0x7f04001d;
		public static final int footerTextColor = 0x7f04001e;
		public static final int headerBottomBorderColor = 0x7f04001f;
		public static final int headerTextColor = 0x7f040020;
		public static final int masteryBorderColor = 0x7f040021;
		public static final int masteryColor = 0x7f040022;
		public static final int masteryFormBackgroundColor = 0x7f040023;
		public static final int masteryLabelColor = 0x7f040024;
		public static final int navBarBackgroundColor = 0x7f040025;
		public static final int navPaneInnerBorderColor = 0x7f040026;
		public static final int navPaneOuterBorderColor = 0x7f040027;
		public static final int noSearchResultsLabelColor = 0x7f040028;
		public static final int overlayBackgroundColor = 0x7f040029;
		public static final int recItemsSlideDownBackgroundColor = 0x7f04002a;
		public static final int recItemsSummaryDividerColor = 0x7f04002b;
		public static final int recItemsSummaryLabelColor = 0x7f04002c;
		public static final int recItemsSummaryLearnMoreBackgroundColor = 0x7f04002d;
		public static final int schoolDropDownDisabledColor = 0x7f04002e;
		public static final int schoolDropDownEnabledColor = 0x7f04002f;
		public static final int scienceBackgroundColor = 0x7f040030;
		public static final int videoPageIndicatorDefaultColor = 0x7f040031;
		public static final int videoPageIndicatorFillColor = 0x7f040032;
		public static final int vpi__background_holo_dark = 0x7f040033;
		public static final int vpi__background_holo_light = 0x7f040034;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f040035;
		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f040036;
		public static final int vpi__bright_foreground_holo_dark = 0x7f040037;
		public static final int vpi__bright_foreground_holo_light = 0x7f040038;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f040039;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f04003a;
		public static final int vpi__dark_theme = 0x7f04003b;
		public static final int vpi__light_theme = 0x7f04003c;
	}

	/**
	 * Namespace for various booleans
	 * 
	 */
	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f030000;
		public static final int default_circle_indicator_snap = 0x7f030001;
		public static final int default_line_indicator_centered = 0x7f030002;
		public static final int default_title_indicator_selected_bold = 0x7f030003;
		public static final int default_underline_indicator_fades = 0x7f030004;
		public static final int ga_autoActivityTracking = 0x7f030005;
		public static final int ga_reportUncaughtExceptions = 0x7f030006;
	}

	/**
	 * Namespace for XML attributes
	 * 
	 */
	public static final class attr {
		public static final int buttonSize = 0x7f020000;
		public static final int centered = 0x7f020001;
		public static final int circleCrop = 0x7f020002;
		public static final int clipPadding = 0x7f020003;
		public static final int colorScheme = 0x7f020004;
		public static final int fadeDelay = 0x7f020005;
		public static final int fadeLength = 0x7f020006;
		public static final int fades = 0x7f020007;
		public static final int fillColor = 0x7f020008;
		public static final int footerColor = 0x7f020009;
		public static final int footerIndicatorHeight = 0x7f02000a;
		public static final int footerIndicatorStyle = 0x7f02000b;
		public static final int footerIndicatorUnderlinePadding = 0x7f02000c;
		public static final int footerLineHeight = 0x7f02000d;
		public static final int footerPadding = 0x7f02000e;
		public static final int gapWidth = 0x7f02000f;
		public static final int imageAspectRatio = 0x7f020010;
		public static final int imageAspectRatioAdjust = 0x7f020011;
		public static final int linePosition = 0x7f020012;
		public static final int lineWidth = 0x7f020013;
		public static final int pageColor = 0x7f020014;
		public static final int radius = 0x7f020015;
		public static final int scopeUris = 0x7f020016;
		public static final int selectedBold = 0x7f020017;
		public static final int selectedColor = 0x7f020018;
		public static final int snap = 0x7f020019;
		public static final int strokeColor = 0x7f02001a;
		public static final int strokeWidth = 0x7f02001b;
		public static final int titlePadding = 0x7f02001c;
		public static final int topPadding = 0x7f02001d;
		public static final int unselectedColor = 0x7f02001e;
		/**
		 * The style resource to apply by default to CirclePageIndicators.
		 */
		public static final int vpiCirclePageIndicatorStyle = 0x7f02001f;
		/**
		 * The style resource to apply by default to IconPageIndicators.
		 */
		public static final int vpiIconPageIndicatorStyle = 0x7f020020;
		/**
		 * The style resource to apply by default to LinePageIndicators.
		 */
		public static final int vpiLinePageIndicatorStyle = 0x7f020021;
		/**
		 * The style resource to apply by default to all TabPageIndicators.
		 */
		public static final int vpiTabPageIndicatorStyle = 0x7f020022;
		/**
		 * The style resource to apply by default to TitlePageIndicators.
		 */
		public static final int vpiTitlePageIndicatorStyle = 0x7f020023;
		/**
		 * The style resource to apply by default to UnderlinePageIndicators.
		 */
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f020024;
	}

	/**
	 * Namespace for string arrays
	 * 
	 */
	public static final class array {
		public static final int mastery_roles = 0x7f010000;
	}
	/**
	 * Namespace for String resources
	 * 
	 */
	public static final class string {
		public static final int action_settings = 0x7f0c0000;
		public static final int app_name = 0x7f0c0001;
		public static final int common_google_play_services_enable_button = 0x7f0c0003;
		public static final int common_google_play_services_enable_text = 0x7f0c0004;
		public static final int common_google_play_services_enable_title = 0x7f0c0005;
		public static final int common_google_play_services_install_button = 0x7f0c0006;
		public static final int common_google_play_services_install_text = 0x7f0c0007;
		public static final int common_google_play_services_install_title = 0x7f0c0008;
		public static final int common_google_play_services_notification_ticker = 0x7f0c0009;
		public static final int common_google_play_services_unknown_issue = 0x7f0c000a;
		public static final int common_google_play_services_unsupported_text = 0x7f0c000b;
		public static final int common_google_play_services_update_button = 0x7f0c000c;
		public static final int common_google_play_services_update_text = 0x7f0c000d;
		public static final int common_google_play_services_update_title = 0x7f0c000e;
		public static final int common_google_play_services_updating_text = 0x7f0c000f;
		public static final int common_google_play_services_wear_update_text = 0x7f0c0010;
		public static final int common_open_on_phone = 0x7f0c0011;
		public static final int common_signin_button_text = 0x7f0c0012;
		public static final int common_signin_button_text_long = 0x7f0c0013;
		public static final int hello_world = 0x7f0c0016;
		public static final int app_subtitle = 0x7f0c0002;
		public static final int copyright_notice = 0x7f0c0014;
		public static final int site_link = 0x7f0c0017;
		public static final int ga_trackingId = 0x7f0c0015;
	}

	/**
	 * Namespace for xml resources.
	 * 
	 */
	public static final class xml {
		public static final int global_tracker = 0x7f0f0000;
	}	
}
