package com.pribevan.video;

public final class R {
    public static final class anim {
        public static final int xsb_video_down_top_in = 2130772020;
        public static final int xsb_video_top_down_out = 2130772021;
    }

    public static final class attr {
        public static final int ad_marker_color = 2130968629;
        public static final int ad_marker_width = 2130968630;
        public static final int auto_show = 2130968647;
        public static final int bar_height = 2130968656;
        public static final int buffered_color = 2130968671;
        public static final int controller_layout_id = 2130968735;
        public static final int default_artwork = 2130968753;
        public static final int duration = 2130968773;
        public static final int fastforward_increment = 2130968800;
        public static final int font = 2130968802;
        public static final int fontProviderAuthority = 2130968804;
        public static final int fontProviderCerts = 2130968805;
        public static final int fontProviderFetchStrategy = 2130968806;
        public static final int fontProviderFetchTimeout = 2130968807;
        public static final int fontProviderPackage = 2130968808;
        public static final int fontProviderQuery = 2130968809;
        public static final int fontStyle = 2130968810;
        public static final int fontWeight = 2130968811;
        public static final int hide_during_ads = 2130968824;
        public static final int hide_on_touch = 2130968825;
        public static final int keep_content_on_player_reset = 2130968873;
        public static final int line_BgColor = 2130968943;
        public static final int line_color = 2130968944;
        public static final int line_width = 2130968945;
        public static final int played_ad_marker_color = 2130968991;
        public static final int played_color = 2130968992;
        public static final int player_layout_id = 2130968993;
        public static final int repeat_toggle_modes = 2130969017;
        public static final int resize_mode = 2130969018;
        public static final int rewind_increment = 2130969020;
        public static final int scrubber_color = 2130969028;
        public static final int scrubber_disabled_size = 2130969029;
        public static final int scrubber_dragged_size = 2130969030;
        public static final int scrubber_drawable = 2130969031;
        public static final int scrubber_enabled_size = 2130969032;
        public static final int show_buffering = 2130969050;
        public static final int show_shuffle_button = 2130969051;
        public static final int show_timeout = 2130969052;
        public static final int shutter_background_color = 2130969053;
        public static final int surface_type = 2130969078;
        public static final int touch_target_height = 2130969159;
        public static final int unplayed_color = 2130969163;
        public static final int use_artwork = 2130969165;
        public static final int use_controller = 2130969166;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034113;
        public static final int isPlayControlAnimation = 2131034133;
        public static final int isShowVoiceButton = 2131034135;
    }

    public static final class color {
        public static final int exo_edit_mode_background_color = 2131099733;
        public static final int exo_error_message_background_color = 2131099734;
        public static final int notification_action_color_filter = 2131099882;
        public static final int notification_icon_bg_color = 2131099883;
        public static final int notification_material_background_media_default_color = 2131099884;
        public static final int primary_text_default_material_dark = 2131099889;
        public static final int ripple_material_light = 2131099895;
        public static final int secondary_text_default_material_dark = 2131099897;
        public static final int secondary_text_default_material_light = 2131099898;
        public static final int video_bottom_lineProgress = 2131099932;
        public static final int video_bottom_lineProgressBg = 2131099933;
        public static final int video_bottom_seekBar_played_color = 2131099934;
        public static final int video_control_background = 2131099935;
        public static final int video_playView_background = 2131099936;
        public static final int video_progressBar_color = 2131099937;
        public static final int video_seekBar_bar_color = 2131099938;
        public static final int video_seekBar_buffer_color = 2131099939;
        public static final int video_seekBar_played_color = 2131099940;
        public static final int video_seekBar_unplayed_color = 2131099941;
        public static final int video_shutter_background = 2131099942;
        public static final int xsb_videoBg = 2131099953;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165268;
        public static final int compat_button_inset_vertical_material = 2131165269;
        public static final int compat_button_padding_horizontal_material = 2131165270;
        public static final int compat_button_padding_vertical_material = 2131165271;
        public static final int compat_control_corner_material = 2131165272;
        public static final int exo_media_button_height = 2131165317;
        public static final int exo_media_button_width = 2131165318;
        public static final int notification_action_icon_size = 2131165636;
        public static final int notification_action_text_size = 2131165637;
        public static final int notification_big_circle_margin = 2131165638;
        public static final int notification_content_margin_start = 2131165639;
        public static final int notification_large_icon_height = 2131165640;
        public static final int notification_large_icon_width = 2131165641;
        public static final int notification_main_column_padding_top = 2131165642;
        public static final int notification_media_narrow_margin = 2131165643;
        public static final int notification_right_icon_size = 2131165644;
        public static final int notification_right_side_padding_top = 2131165645;
        public static final int notification_small_icon_background_padding = 2131165646;
        public static final int notification_small_icon_size_as_large = 2131165647;
        public static final int notification_subtext_size = 2131165648;
        public static final int notification_top_pad = 2131165649;
        public static final int notification_top_pad_large_text = 2131165650;
        public static final int video_bottom_seekBar_height = 2131165721;
        public static final int video_buffer_progress_size = 2131165722;
        public static final int video_control_height = 2131165723;
        public static final int video_seekBar_height = 2131165724;
        public static final int video_time_text_size = 2131165725;
        public static final int video_video_player_height = 2131165726;
        public static final int xsb_video_bottomProgressMarginLeftRight = 2131165774;
        public static final int xsb_video_control_padding_left = 2131165775;
        public static final int xsb_video_control_padding_right = 2131165776;
        public static final int xsb_video_control_scrubber_size = 2131165777;
    }

    public static final class drawable {
        public static final int exo_controls_fastforward = 2131230823;
        public static final int exo_controls_fullscreen_enter = 2131230824;
        public static final int exo_controls_fullscreen_exit = 2131230825;
        public static final int exo_controls_next = 2131230826;
        public static final int exo_controls_pause = 2131230827;
        public static final int exo_controls_play = 2131230828;
        public static final int exo_controls_previous = 2131230829;
        public static final int exo_controls_repeat_all = 2131230830;
        public static final int exo_controls_repeat_off = 2131230831;
        public static final int exo_controls_repeat_one = 2131230832;
        public static final int exo_controls_rewind = 2131230833;
        public static final int exo_controls_shuffle = 2131230834;
        public static final int exo_edit_mode_logo = 2131230835;
        public static final int exo_icon_fastforward = 2131230836;
        public static final int exo_icon_next = 2131230837;
        public static final int exo_icon_pause = 2131230838;
        public static final int exo_icon_play = 2131230839;
        public static final int exo_icon_previous = 2131230840;
        public static final int exo_icon_rewind = 2131230841;
        public static final int exo_icon_stop = 2131230842;
        public static final int exo_notification_fastforward = 2131230843;
        public static final int exo_notification_next = 2131230844;
        public static final int exo_notification_pause = 2131230845;
        public static final int exo_notification_play = 2131230846;
        public static final int exo_notification_previous = 2131230847;
        public static final int exo_notification_rewind = 2131230848;
        public static final int exo_notification_small_icon = 2131230849;
        public static final int exo_notification_stop = 2131230850;
        public static final int notification_action_background = 2131230935;
        public static final int notification_bg = 2131230936;
        public static final int notification_bg_low = 2131230937;
        public static final int notification_bg_low_normal = 2131230938;
        public static final int notification_bg_low_pressed = 2131230939;
        public static final int notification_bg_normal = 2131230940;
        public static final int notification_bg_normal_pressed = 2131230941;
        public static final int notification_icon_background = 2131230942;
        public static final int notification_template_icon_bg = 2131230943;
        public static final int notification_template_icon_low_bg = 2131230944;
        public static final int notification_tile_bg = 2131230945;
        public static final int notify_panel_notification_icon_bg = 2131230946;
        public static final int progress_large_holo_custom = 2131230948;
        public static final int video_control_background = 2131231003;
    }

    public static final class id {
        public static final int action0 = 2131361806;
        public static final int action_container = 2131361814;
        public static final int action_divider = 2131361816;
        public static final int action_image = 2131361817;
        public static final int action_text = 2131361823;
        public static final int actions = 2131361824;
        public static final int async = 2131361843;
        public static final int blocking = 2131361853;
        public static final int cancel_action = 2131361875;
        public static final int chronometer = 2131361892;
        public static final int civ_cover = 2131361902;
        public static final int civ_noVoice = 2131361920;
        public static final int civ_play = 2131361924;
        public static final int end_padder = 2131361992;
        public static final int exo_artwork = 2131362007;
        public static final int exo_bottom_progress = 2131362008;
        public static final int exo_buffering = 2131362009;
        public static final int exo_content_frame = 2131362010;
        public static final int exo_controller = 2131362011;
        public static final int exo_controller_placeholder = 2131362012;
        public static final int exo_duration = 2131362013;
        public static final int exo_error_message = 2131362014;
        public static final int exo_ffwd = 2131362015;
        public static final int exo_lineProgress = 2131362016;
        public static final int exo_next = 2131362017;
        public static final int exo_overlay = 2131362018;
        public static final int exo_overlay_content = 2131362019;
        public static final int exo_pause = 2131362020;
        public static final int exo_play = 2131362021;
        public static final int exo_position = 2131362022;
        public static final int exo_prev = 2131362023;
        public static final int exo_progress = 2131362024;
        public static final int exo_repeat_toggle = 2131362025;
        public static final int exo_replay = 2131362026;
        public static final int exo_rew = 2131362027;
        public static final int exo_shuffle = 2131362028;
        public static final int exo_shutter = 2131362029;
        public static final int exo_subtitles = 2131362030;
        public static final int exo_track_selection_view = 2131362031;
        public static final int fill = 2131362037;
        public static final int fit = 2131362040;
        public static final int fixed_height = 2131362042;
        public static final int fixed_width = 2131362043;
        public static final int fl_controlView = 2131362049;
        public static final int forever = 2131362078;
        public static final int icon = 2131362152;
        public static final int icon_group = 2131362153;
        public static final int img_full = 2131362184;
        public static final int img_overlayFull = 2131362190;
        public static final int info = 2131362205;
        public static final int italic = 2131362213;
        public static final int line1 = 2131362281;
        public static final int line3 = 2131362283;
        public static final int ll_control = 2131362294;
        public static final int media_actions = 2131362362;
        public static final int none = 2131362387;
        public static final int normal = 2131362388;
        public static final int notification_background = 2131362389;
        public static final int notification_main_column = 2131362390;
        public static final int notification_main_column_container = 2131362391;
        public static final int playerView = 2131362415;
        public static final int right_icon = 2131362472;
        public static final int right_side = 2131362473;
        public static final int status_bar_latest_event_content = 2131362686;
        public static final int surface_view = 2131362694;
        public static final int text = 2131362706;
        public static final int text2 = 2131362707;
        public static final int texture_view = 2131362713;
        public static final int time = 2131362717;
        public static final int title = 2131362721;
        public static final int videoDuration = 2131362871;
        public static final int videoPosition = 2131362872;
        public static final int video_civ_cover = 2131362876;
        public static final int zoom = 2131362950;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427336;
        public static final int showControlTime = 2131427360;
        public static final int status_bar_notification_info_maxnum = 2131427362;
        public static final int video_cacheSize = 2131427364;
    }

    public static final class layout {
        public static final int exo_list_divider = 2131492914;
        public static final int exo_playback_control_view = 2131492915;
        public static final int exo_player_control_view = 2131492916;
        public static final int exo_player_view = 2131492917;
        public static final int exo_simple_player_view = 2131492918;
        public static final int exo_track_selection_dialog = 2131492919;
        public static final int notification_action = 2131493175;
        public static final int notification_action_tombstone = 2131493176;
        public static final int notification_media_action = 2131493177;
        public static final int notification_media_cancel_action = 2131493178;
        public static final int notification_template_big_media = 2131493179;
        public static final int notification_template_big_media_custom = 2131493180;
        public static final int notification_template_big_media_narrow = 2131493181;
        public static final int notification_template_big_media_narrow_custom = 2131493182;
        public static final int notification_template_custom_big = 2131493183;
        public static final int notification_template_icon_group = 2131493184;
        public static final int notification_template_lines_media = 2131493185;
        public static final int notification_template_media = 2131493186;
        public static final int notification_template_media_custom = 2131493187;
        public static final int notification_template_part_chronometer = 2131493188;
        public static final int notification_template_part_time = 2131493189;
        public static final int video_layout_exo_overlay = 2131493219;
        public static final int video_layout_img_play = 2131493220;
        public static final int video_layout_play_control = 2131493221;
        public static final int video_layout_simple_player_view = 2131493222;
        public static final int video_player_view = 2131493223;
    }

    public static final class mipmap {
        public static final int app_list_icon_video = 2131558402;
        public static final int newsdetailspage_video_icon_fullscreen = 2131558596;
        public static final int newsdetailspage_video_icon_mute = 2131558598;
        public static final int newsdetailspage_video_icon_play = 2131558599;
        public static final int newsdetailspage_video_icon_replay = 2131558602;
        public static final int newsdetailspage_video_icon_smallscreen = 2131558603;
        public static final int newsdetailspage_video_icon_suspend = 2131558604;
        public static final int newsdetailspage_video_icon_voice = 2131558605;
        public static final int spinner_76_outer_holo = 2131558655;
    }

    public static final class string {
        public static final int app_name = 2131689546;
        public static final int exo_controls_fastforward_description = 2131689583;
        public static final int exo_controls_fullscreen_description = 2131689584;
        public static final int exo_controls_next_description = 2131689585;
        public static final int exo_controls_pause_description = 2131689586;
        public static final int exo_controls_play_description = 2131689587;
        public static final int exo_controls_previous_description = 2131689588;
        public static final int exo_controls_repeat_all_description = 2131689589;
        public static final int exo_controls_repeat_off_description = 2131689590;
        public static final int exo_controls_repeat_one_description = 2131689591;
        public static final int exo_controls_rewind_description = 2131689592;
        public static final int exo_controls_shuffle_description = 2131689593;
        public static final int exo_controls_stop_description = 2131689594;
        public static final int exo_download_completed = 2131689595;
        public static final int exo_download_description = 2131689596;
        public static final int exo_download_downloading = 2131689597;
        public static final int exo_download_failed = 2131689598;
        public static final int exo_download_notification_channel_name = 2131689599;
        public static final int exo_download_removing = 2131689600;
        public static final int exo_item_list = 2131689601;
        public static final int exo_track_bitrate = 2131689602;
        public static final int exo_track_mono = 2131689603;
        public static final int exo_track_resolution = 2131689604;
        public static final int exo_track_selection_auto = 2131689605;
        public static final int exo_track_selection_none = 2131689606;
        public static final int exo_track_selection_title_audio = 2131689607;
        public static final int exo_track_selection_title_text = 2131689608;
        public static final int exo_track_selection_title_video = 2131689609;
        public static final int exo_track_stereo = 2131689610;
        public static final int exo_track_surround = 2131689611;
        public static final int exo_track_surround_5_point_1 = 2131689612;
        public static final int exo_track_surround_7_point_1 = 2131689613;
        public static final int exo_track_unknown = 2131689614;
        public static final int status_bar_notification_info_overflow = 2131689920;
        public static final int xsb_view_webView_userAgent_extra = 2131690128;
    }

    public static final class style {
        public static final int ExoMediaButton = 2131755191;
        public static final int ExoMediaButton_FastForward = 2131755192;
        public static final int ExoMediaButton_Next = 2131755193;
        public static final int ExoMediaButton_Pause = 2131755194;
        public static final int ExoMediaButton_Play = 2131755195;
        public static final int ExoMediaButton_Previous = 2131755196;
        public static final int ExoMediaButton_Rewind = 2131755197;
        public static final int ExoMediaButton_Shuffle = 2131755198;
        public static final int TextAppearance_Compat_Notification = 2131755304;
        public static final int TextAppearance_Compat_Notification_Info = 2131755305;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755306;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755307;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755308;
        public static final int TextAppearance_Compat_Notification_Media = 2131755309;
        public static final int TextAppearance_Compat_Notification_Time = 2131755310;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755311;
        public static final int TextAppearance_Compat_Notification_Title = 2131755312;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755313;
        public static final int Widget_Compat_NotificationActionContainer = 2131755434;
        public static final int Widget_Compat_NotificationActionText = 2131755435;
        public static final int video_progressStyle = 2131755486;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = {2130969018};
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int[] DefaultTimeBar = {2130968629, 2130968630, 2130968656, 2130968671, 2130968991, 2130968992, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969159, 2130969163};
        public static final int DefaultTimeBar_ad_marker_color = 0;
        public static final int DefaultTimeBar_ad_marker_width = 1;
        public static final int DefaultTimeBar_bar_height = 2;
        public static final int DefaultTimeBar_buffered_color = 3;
        public static final int DefaultTimeBar_played_ad_marker_color = 4;
        public static final int DefaultTimeBar_played_color = 5;
        public static final int DefaultTimeBar_scrubber_color = 6;
        public static final int DefaultTimeBar_scrubber_disabled_size = 7;
        public static final int DefaultTimeBar_scrubber_dragged_size = 8;
        public static final int DefaultTimeBar_scrubber_drawable = 9;
        public static final int DefaultTimeBar_scrubber_enabled_size = 10;
        public static final int DefaultTimeBar_touch_target_height = 11;
        public static final int DefaultTimeBar_unplayed_color = 12;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamily = {2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130968802, 2130968810, 2130968811};
        public static final int[] LineProgressBar = {2130968773, 2130968943, 2130968944, 2130968945};
        public static final int LineProgressBar_duration = 0;
        public static final int LineProgressBar_line_BgColor = 1;
        public static final int LineProgressBar_line_color = 2;
        public static final int LineProgressBar_line_width = 3;
        public static final int[] PlayerControlView = {2130968735, 2130968800, 2130969017, 2130969020, 2130969051, 2130969052};
        public static final int PlayerControlView_controller_layout_id = 0;
        public static final int PlayerControlView_fastforward_increment = 1;
        public static final int PlayerControlView_repeat_toggle_modes = 2;
        public static final int PlayerControlView_rewind_increment = 3;
        public static final int PlayerControlView_show_shuffle_button = 4;
        public static final int PlayerControlView_show_timeout = 5;
        public static final int[] PlayerView = {2130968647, 2130968735, 2130968753, 2130968800, 2130968824, 2130968825, 2130968873, 2130968993, 2130969017, 2130969018, 2130969020, 2130969050, 2130969051, 2130969052, 2130969053, 2130969078, 2130969165, 2130969166};
        public static final int PlayerView_auto_show = 0;
        public static final int PlayerView_controller_layout_id = 1;
        public static final int PlayerView_default_artwork = 2;
        public static final int PlayerView_fastforward_increment = 3;
        public static final int PlayerView_hide_during_ads = 4;
        public static final int PlayerView_hide_on_touch = 5;
        public static final int PlayerView_keep_content_on_player_reset = 6;
        public static final int PlayerView_player_layout_id = 7;
        public static final int PlayerView_repeat_toggle_modes = 8;
        public static final int PlayerView_resize_mode = 9;
        public static final int PlayerView_rewind_increment = 10;
        public static final int PlayerView_show_buffering = 11;
        public static final int PlayerView_show_shuffle_button = 12;
        public static final int PlayerView_show_timeout = 13;
        public static final int PlayerView_shutter_background_color = 14;
        public static final int PlayerView_surface_type = 15;
        public static final int PlayerView_use_artwork = 16;
        public static final int PlayerView_use_controller = 17;
    }
}
