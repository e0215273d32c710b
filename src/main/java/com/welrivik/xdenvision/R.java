package com.welrivik.xdenvision;

public final class R {

	public static final class styleable {

		public static final int screenIndex_screenIndex = 0;

		public static final int[] screenIndex = { 2130772092 };

		public static final int[] AbsSpinner = { 2130771970 };
		
		public static final int AbsSpinner_entries = 0;

		public static final int[] AdapterLinearLayout = { 2130772035,
				2130772036 };
		
		public static final int AdapterLinearLayout_dividerHeight = 0;
		
		public static final int AdapterLinearLayout_dividerColor = 1;

		public static final int[] AutoTextSizeView = { 2130771971 };
		
		public static final int AutoTextSizeView_minTextSize = 0;

		public static final int[] DragSortListView = { 2130771972,
				2130771973, 2130771974,
				2130771975, 2130771976,
				2130771977, 2130771978,
				2130771979, 2130771980,
				2130771981, 2130771982,
				2130771983, 2130771984,
				2130771985, 2130771986,
				2130771987, 2130771988,
				2130771989 };
		
		public static final int DragSortListView_collapsed_height = 0;
		
		public static final int DragSortListView_drag_scroll_start = 1;
		
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		
		public static final int DragSortListView_float_background_color = 3;
		
		public static final int DragSortListView_remove_mode = 4;
		
		public static final int DragSortListView_track_drag_sort = 5;
		
		public static final int DragSortListView_float_alpha = 6;
		
		public static final int DragSortListView_slide_shuffle_speed = 7;
		
		public static final int DragSortListView_remove_animation_duration = 8;
		
		public static final int DragSortListView_drop_animation_duration = 9;
		
		public static final int DragSortListView_drag_enabled = 10;
		
		public static final int DragSortListView_sort_enabled = 11;
		
		public static final int DragSortListView_remove_enabled = 12;
		
		public static final int DragSortListView_drag_start_mode = 13;
		
		public static final int DragSortListView_drag_handle_id = 14;
		
		public static final int DragSortListView_fling_handle_id = 15;
		
		public static final int DragSortListView_click_remove_id = 16;
		
		public static final int DragSortListView_use_default_controller = 17;

		public static final int[] DragTopLayout = {
				2130771990, 2130771991, 2130771992,
				2130771993, 2130771994,
				2130771995 };
		
		public static final int DragTopLayout_dtlCollapseOffset = 0;
		
		public static final int DragTopLayout_dtlOverDrag = 1;
		
		public static final int DragTopLayout_dtlOpen = 2;
		
		public static final int DragTopLayout_dtlTopView = 3;
		
		public static final int DragTopLayout_dtlDragContentView = 4;
		
		public static final int DragTopLayout_dtlCaptureTop = 5;

		public static final int[] EmojiListLayout = { 2130771996 };
		
		public static final int EmojiListLayout_editText = 0;

		public static final int[] ExCalendarView = { 2130771997,
				2130771998, 2130771999, 2130772000,
				2130772001, 2130772002,
				2130772003, 2130772004,
				2130772005, 2130772006,
				2130772007, 2130772008,
				2130772009, 2130772010,
				2130772011, 2130772012, 2130772013,
				2130772014 };
		
		public static final int ExCalendarView_firstDayOfWeek = 0;
		
		public static final int ExCalendarView_showWeekNumber = 1;
		
		public static final int ExCalendarView_minDate = 2;
		
		public static final int ExCalendarView_maxDate = 3;
		
		public static final int ExCalendarView_shownWeekCount = 4;
		
		public static final int ExCalendarView_selectedWeekBackgroundColor = 5;
		
		public static final int ExCalendarView_focusedMonthDateColor = 6;
		
		public static final int ExCalendarView_unfocusedMonthDateColor = 7;
		
		public static final int ExCalendarView_weekNumberColor = 8;
		
		public static final int ExCalendarView_weekSeparatorLineColor = 9;
		
		public static final int ExCalendarView_selectedDateBackground = 10;
		
		public static final int ExCalendarView_todayBackground = 11;
		
		public static final int ExCalendarView_weekDayTextColor = 12;
		
		public static final int ExCalendarView_weekDayTextSize = 13;
		
		public static final int ExCalendarView_dateTextColor = 14;
		
		public static final int ExCalendarView_dateTextSize = 15;
		
		public static final int ExCalendarView_dotDrawable = 16;
		
		public static final int ExCalendarView_dotSize = 17;

		public static final int[] ExSwitch = { 2130772015,
				2130772016, 2130772017,
				2130772018, 2130772019,
				2130772020, 2130772021, 2130772022,
				2130772023, 2130772024, 2130772025 };
		
		public static final int ExSwitch_textArray = 0;
		
		public static final int ExSwitch_thumbPadding = 1;
		
		public static final int ExSwitch_thumbPaddingTop = 2;
		
		public static final int ExSwitch_thumbPaddingBottom = 3;
		
		public static final int ExSwitch_thumbPaddingLeft = 4;
		
		public static final int ExSwitch_thumbPaddingRight = 5;
		
		public static final int ExSwitch_draggable = 6;
		
		public static final int ExSwitch_thumb = 7;
		
		public static final int ExSwitch_track = 8;
		
		public static final int ExSwitch_numItems = 9;
		
		public static final int ExSwitch_itemWidth = 10;

		public static final int[] ExceptionView = {
				2130772026, 2130772027, 2130772028 };
		
		public static final int ExceptionView_exceptionImage = 0;
		
		public static final int ExceptionView_exceptionText = 1;
		
		public static final int ExceptionView_buttonText = 2;

		public static final int[] Gallery = { 2130772029,
				2130772030, 2130772031,
				2130772050 };
		
		public static final int Gallery_animationDuration = 0;
		
		public static final int Gallery_unselectedAlpha = 1;
		
		public static final int Gallery_spacing = 2;
		
		public static final int Gallery_gravity = 3;

		public static final int[] GifView = { 2130772032, 2130772033 };
		
		public static final int GifView_gif = 0;
		
		public static final int GifView_paused = 1;

		public static final int[] GroupLayout = { 2130772034,
				2130772035, 2130772036, 2130772037 };
		
		public static final int GroupLayout_dividerPadding = 0;
		
		public static final int GroupLayout_dividerHeight = 1;
		
		public static final int GroupLayout_dividerColor = 2;
		
		public static final int GroupLayout_itemSelector = 3;

		public static final int[] ImageViewCircle = { 2130772038,
				2130772039, 2130772040 };
		
		public static final int ImageViewCircle_borderWidth = 0;
		
		public static final int ImageViewCircle_borderColor = 1;
		
		public static final int ImageViewCircle_borderOverlay = 2;

		public static final int[] IndexBar = { 2130772041,
				2130772042, 2130772043,
				2130772044, 2130772045,
				2130772046, 2130772047, 2130772048 };
		
		public static final int IndexBar_indexBarColorNormal = 0;
		
		public static final int IndexBar_indexBarColorPressed = 1;
		
		public static final int IndexBar_alphabetTextColor = 2;
		
		public static final int IndexBar_alphabetTextSize = 3;
		
		public static final int IndexBar_alphabetPadding = 4;
		
		public static final int IndexBar_indexBarRound = 5;
		
		public static final int IndexBar_indexBarSides = 6;
		
		public static final int IndexBar_withinIndexBar = 7;

		public static final int[] LoadingTextView = { 2130772049,
				2130772050, 2130772051, 2130772052,
				2130772053, 2130772083 };
		
		public static final int LoadingTextView_textStyle = 0;
		
		public static final int LoadingTextView_gravity = 1;
		
		public static final int LoadingTextView_textSize = 2;
		
		public static final int LoadingTextView_textColor = 3;
		
		public static final int LoadingTextView_textPadding = 4;
		
		public static final int LoadingTextView_text = 5;

		public static final int[] NewHorizontalListView = {
				16842976, 16843049,
				16843685, 2130772054 };
		
		public static final int NewHorizontalListView_android_fadingEdgeLength = 0;
		
		public static final int NewHorizontalListView_android_divider = 1;
		
		public static final int NewHorizontalListView_android_requiresFadingEdge = 2;
		
		public static final int NewHorizontalListView_dividerWidth = 3;

		public static final int[] PagerSlidingTabStrip = {
				2130772055, 2130772056,
				2130772057, 2130772058,
				2130772059, 2130772060,
				2130772061, 2130772062,
				2130772063, 2130772064,
				2130772065 };
		
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;

		public static final int[] PullToRefresh = {
				2130772066, 2130772067,
				2130772068,
				2130772069,
				2130772070,
				2130772071 };
		
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		
		public static final int PullToRefresh_ptrOverScroll = 1;
		
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 2;
		
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 3;
		
		public static final int PullToRefresh_ptrDoublePullEnabled = 4;
		
		public static final int PullToRefresh_ptrDoublePullFirstHeader = 5;

		public static final int[] RoundAngleImageView = {
				2130772072, 2130772073 };
		
		public static final int RoundAngleImageView_roundWidth = 0;
		
		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int[] RoundProgressBar = { 2130772074,
				2130772075, 2130772076,
				2130772077, 2130772078, 2130772079,
				2130772080, 2130772081 };
		
		public static final int RoundProgressBar_roundColor = 0;
		
		public static final int RoundProgressBar_roundProgressColor = 1;
		
		public static final int RoundProgressBar_roundWidthPb = 2;
		
		public static final int RoundProgressBar_textColorPb = 3;
		
		public static final int RoundProgressBar_textSizePb = 4;
		
		public static final int RoundProgressBar_max = 5;
		
		public static final int RoundProgressBar_textIsDisplayable = 6;
		
		public static final int RoundProgressBar_style = 7;

		public static final int[] SingleEditText = { 2130771968,
				2130771969, 2130772082, 2130772083, 2130772084 };
		
		public static final int SingleEditText_imeOptions = 0;
		
		public static final int SingleEditText_inputType = 1;
		
		public static final int SingleEditText_hint = 2;
		
		public static final int SingleEditText_text = 3;
		
		public static final int SingleEditText_maxLength = 4;

		public static final int[] TabSwitch = { 2130772015 };
		
		public static final int TabSwitch_textArray = 0;

		public static final int[] TitleBar = { 2130772052,
				2130772085, 2130772086, 2130772087,
				2130772088 };
		
		public static final int TitleBar_textColor = 0;
		
		public static final int TitleBar_textButtonColor = 1;
		
		public static final int TitleBar_background = 2;
		
		public static final int TitleBar_backButton = 3;
		
		public static final int TitleBar_titleText = 4;

		public static final int[] ViewSizeCalculate = { 2130772089,
				2130772090, 2130772091 };
		
		public static final int ViewSizeCalculate_widthRatio = 0;
		
		public static final int ViewSizeCalculate_heightRatio = 1;
		
		public static final int ViewSizeCalculate_datumRatio = 2;

		public static final int[] WheelView = { 2130772051 };
		
		public static final int WheelView_textSize = 0;

		public static final int[] trackBar = { 2130772093, 2130772094 };
		
		public static final int trackBar_sum = 0;
		
		public static final int trackBar_rectHeight = 1;

		public static final int[] wheelview = {
				2130772095, 2130772096, 2130772097,
				2130772098, 2130772099 };
		
		public static final int wheelview_gravity2 = 0;
		
		public static final int wheelview_textSize2 = 1;
		
		public static final int wheelview_textColorOut = 2;
		
		public static final int wheelview_textColorCenter = 3;
		
		public static final int wheelview_dividerColor2 = 4;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131558400;
		public static final int AppButtonStyle = 2131558401;
		public static final int AppTheme = 2131558402;
		public static final int BottomDialog = 2131558403;
		public static final int BottomDialog_Fullscreen = 2131558404;
		public static final int BottomInOutAnim = 2131558405;
		public static final int CommonCalendarView = 2131558406;
		public static final int CommonDialog = 2131558407;
		public static final int CommonDialog_Fullscreen = 2131558408;
		public static final int CommonGridView = 2131558409;
		public static final int CommonGroupLayout = 2131558410;
		public static final int CommonListView = 2131558411;
		public static final int DataSheetAnimation = 2131558412;
		public static final int LoadingTextView = 2131558413;
		public static final int LoadingTextView_Percent = 2131558414;
		public static final int MMButton = 2131558415;
		public static final int MMLineActionButton = 2131558416;
		public static final int MMLineButton = 2131558417;
		public static final int MMTheme_DataSheet = 2131558418;
		public static final int TitleBar_Dark = 2131558419;
		public static final int TitleBar_Light = 2131558420;
		public static final int TitleBar_Light_Web = 2131558421;
		public static final int Transparent = 2131558422;
		public static final int auto_wifi_status_style_normal = 2131558423;
		public static final int button1 = 2131558424;
		public static final int button2 = 2131558425;
		public static final int button2_stroke = 2131558426;
		public static final int button3 = 2131558427;
		public static final int button3_large = 2131558428;
		public static final int cameraPopwindowUpAnim = 2131558429;
		public static final int leavevideo_seekBarStyle = 2131558430;
		public static final int popup_animation = 2131558431;
		public static final int popwindowUpAnim = 2131558432;
		public static final int progressbarStyle_Horizontal_Green = 2131558433;
		public static final int progressbarStyle_Horizontal_Red = 2131558434;
	}

	public static final class string {
		public static final int Too_many_failed_attempts = 2131165184;
		public static final int a_series_device_name = 2131165185;
		public static final int abc123ABCOTHER = 2131165186;
		public static final int abnormal = 2131165187;
		public static final int about_alarm_sound_mode = 2131165188;
		public static final int about_device_sound_mode = 2131165189;
		public static final int about_page_phone_text = 2131165190;
		public static final int about_page_privacy_statement = 2131165191;
		public static final int about_page_servic_phone_text = 2131165192;
		public static final int about_page_servic_text = 2131165193;
		public static final int about_page_service_intro = 2131165194;
		public static final int about_page_service_item = 2131165195;
		public static final int about_page_share_to_friend = 2131165196;
		public static final int about_page_version_check = 2131165197;
		public static final int about_page_version_no_update = 2131165198;
		public static final int about_page_version_text = 2131165199;
		public static final int about_vstone_txt = 2131165200;
		public static final int accept = 2131165201;
		public static final int accept_share_fail = 2131165202;
		public static final int account_area_attach_failed = 2131165203;
		public static final int account_area_choose_hint = 2131165204;
		public static final int account_area_choose_toast = 2131165205;
		public static final int account_area_complete_txt = 2131165206;
		public static final int account_area_failed_network = 2131165207;
		public static final int account_area_failed_retry = 2131165208;
		public static final int account_area_failed_server = 2131165209;
		public static final int account_area_retry = 2131165210;
		public static final int account_area_txt = 2131165211;
		public static final int account_area_unmodifiable_toast = 2131165212;
		public static final int account_company_fix_phone_hint_text = 2131165213;
		public static final int account_company_fix_phone_text = 2131165214;
		public static final int account_company_fix_phone_title_text = 2131165215;
		public static final int account_company_phone_title_text = 2131165216;
		public static final int account_company_sub_name = 2131165217;
		public static final int account_company_sub_name_title = 2131165218;
		public static final int account_company_user_txt = 2131165219;
		public static final int account_confirm_cancel_choose = 2131165220;
		public static final int account_family_contactor_text = 2131165221;
		public static final int account_family_email = 2131165222;
		public static final int account_family_email_title = 2131165223;
		public static final int account_family_email_value_null = 2131165224;
		public static final int account_family_phone_text = 2131165225;
		public static final int account_family_true_name = 2131165226;
		public static final int account_family_true_name_title = 2131165227;
		public static final int account_family_user_txt = 2131165228;
		public static final int account_getinfo_fail = 2131165229;
		public static final int account_head_upload_fail = 2131165230;
		public static final int account_head_upload_success = 2131165231;
		public static final int account_headshot_title = 2131165232;
		public static final int account_mgt_txt = 2131165233;
		public static final int account_modify_addr_text = 2131165234;
		public static final int account_modify_addr_title_text = 2131165235;
		public static final int account_modify_contact_hint_text = 2131165236;
		public static final int account_modify_contact_title_text = 2131165237;
		public static final int account_modify_email_hint_text = 2131165238;
		public static final int account_modify_fail = 2131165239;
		public static final int account_modify_update_company_addr_fail = 2131165240;
		public static final int account_modify_update_company_addr_fail_network_exception = 2131165241;
		public static final int account_modify_update_company_addr_fail_server_exception = 2131165242;
		public static final int account_modify_update_contact_fail = 2131165243;
		public static final int account_modify_update_contact_fail_network_exception = 2131165244;
		public static final int account_modify_update_contact_fail_server_exception = 2131165245;
		public static final int account_modify_update_email_fail = 2131165246;
		public static final int account_modify_update_email_fail_network_exception = 2131165247;
		public static final int account_modify_update_email_fail_repeat_exception = 2131165248;
		public static final int account_modify_update_email_fail_server_exception = 2131165249;
		public static final int account_modify_update_fix_phone_fail = 2131165250;
		public static final int account_modify_update_fix_phone_fail_fixphone_illegal_exception = 2131165251;
		public static final int account_modify_update_fix_phone_fail_network_exception = 2131165252;
		public static final int account_modify_update_fix_phone_fail_server_exception = 2131165253;
		public static final int account_modify_update_phone_fail = 2131165254;
		public static final int account_modify_update_phone_fail_for_exist = 2131165255;
		public static final int account_modify_update_phone_fail_network_exception = 2131165256;
		public static final int account_modify_update_phone_fail_server_exception = 2131165257;
		public static final int account_modify_update_success = 2131165258;
		public static final int account_modifying_password_text = 2131165259;
		public static final int account_nickname = 2131165260;
		public static final int account_nickname_title = 2131165261;
		public static final int account_regionNum_txt = 2131165262;
		public static final int account_regionNum_txt_1 = 2131165263;
		public static final int account_sub_company_user_txt = 2131165264;
		public static final int account_type_title = 2131165265;
		public static final int action_settings = 2131165266;
		public static final int activities = 2131165267;
		public static final int add_camera_fail_network_exception = 2131165268;
		public static final int add_camera_fail_server_exception = 2131165269;
		public static final int add_camera_finished = 2131165270;
		public static final int add_device_5G_wifi_unsupported = 2131165271;
		public static final int add_device_activate = 2131165272;
		public static final int add_device_activating_device = 2131165273;
		public static final int add_device_activating_password_exp = 2131165274;
		public static final int add_device_activating_password_tip = 2131165275;
		public static final int add_device_activating_process = 2131165276;
		public static final int add_device_activating_tip = 2131165277;
		public static final int add_device_activation_cancel_tip = 2131165278;
		public static final int add_device_adding_completed = 2131165279;
		public static final int add_device_adding_succeed = 2131165280;
		public static final int add_device_bind_to_your_account = 2131165281;
		public static final int add_device_bind_to_your_account_failed = 2131165282;
		public static final int add_device_connecting_net = 2131165283;
		public static final int add_device_connecting_net_failed = 2131165284;
		public static final int add_device_connecting_wifi = 2131165285;
		public static final int add_device_connecting_wifi_failed = 2131165286;
		public static final int add_device_continue_to_add = 2131165287;
		public static final int add_device_linktext1 = 2131165288;
		public static final int add_device_registering_to_server = 2131165289;
		public static final int add_device_registering_to_server_failed = 2131165290;
		public static final int add_device_retry_activation = 2131165291;
		public static final int add_device_wrong_verification_code = 2131165292;
		public static final int add_ipc_no_available = 2131165293;
		public static final int add_plan = 2131165294;
		public static final int add_plan_tip = 2131165295;
		public static final int added_camera_psw_fail_title_txt = 2131165296;
		public static final int added_camera_success_txt = 2131165297;
		public static final int added_camera_txt = 2131165298;
		public static final int added_camera_verycode_fail_title_txt = 2131165299;
		public static final int after_days = 2131165300;
		public static final int alarm_box = 2131165301;
		public static final int alarm_close_fail_network = 2131165302;
		public static final int alarm_message_check_fail = 2131165303;
		public static final int alarm_message_check_fail_network_exception = 2131165304;
		public static final int alarm_message_check_success = 2131165305;
		public static final int alarm_message_del_fail_network_exception = 2131165306;
		public static final int alarm_message_del_fail_txt = 2131165307;
		public static final int alarm_message_del_success_txt = 2131165308;
		public static final int alarm_message_save_success = 2131165309;
		public static final int alarm_open_athome_fail_network = 2131165310;
		public static final int alarm_open_outdoor_fail_network = 2131165311;
		public static final int alarm_setted_close_success = 2131165312;
		public static final int alarm_setted_success = 2131165313;
		public static final int alarm_sound_mode = 2131165314;
		public static final int alarm_time_begin = 2131165315;
		public static final int alarm_time_c1_c2 = 2131165316;
		public static final int alarm_time_data_alert = 2131165317;
		public static final int alarm_time_end = 2131165318;
		public static final int alarm_time_open_alert = 2131165319;
		public static final int alarm_time_submit_fail_by_connect = 2131165320;
		public static final int alarm_time_submit_fail_by_error = 2131165321;
		public static final int alarm_time_submit_fail_by_network = 2131165322;
		public static final int alarm_time_submit_fail_by_password = 2131165323;
		public static final int alarm_time_submit_fail_by_server = 2131165324;
		public static final int alarm_type_audio_exception = 2131165325;
		public static final int alarm_type_baby_cry = 2131165326;
		public static final int alarm_type_curtain = 2131165327;
		public static final int alarm_type_defocus = 2131165328;
		public static final int alarm_type_door = 2131165329;
		public static final int alarm_type_enter_area_detection = 2131165330;
		public static final int alarm_type_exit_area_detection = 2131165331;
		public static final int alarm_type_face_detection = 2131165332;
		public static final int alarm_type_field_detection = 2131165333;
		public static final int alarm_type_gas = 2131165334;
		public static final int alarm_type_hdd = 2131165335;
		public static final int alarm_type_high_density_detection = 2131165336;
		public static final int alarm_type_infrared = 2131165337;
		public static final int alarm_type_io = 2131165338;
		public static final int alarm_type_io1 = 2131165339;
		public static final int alarm_type_io10 = 2131165340;
		public static final int alarm_type_io11 = 2131165341;
		public static final int alarm_type_io12 = 2131165342;
		public static final int alarm_type_io13 = 2131165343;
		public static final int alarm_type_io14 = 2131165344;
		public static final int alarm_type_io15 = 2131165345;
		public static final int alarm_type_io16 = 2131165346;
		public static final int alarm_type_io2 = 2131165347;
		public static final int alarm_type_io3 = 2131165348;
		public static final int alarm_type_io4 = 2131165349;
		public static final int alarm_type_io5 = 2131165350;
		public static final int alarm_type_io6 = 2131165351;
		public static final int alarm_type_io7 = 2131165352;
	}
}
