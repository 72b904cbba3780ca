/*
 * Maps each layout resource name to the int identifier by which Android code selects that layout,
 * for example when inflating a view or setting an activity's content. The class holds no state and
 * runs no logic: it is a flat table of compile-time constants. Each value follows the Android
 * resource-ID layout, with the package in the high byte (0x7f, the app's own package), the
 * resource type in the next byte (0x0a for every entry here) and a 16-bit entry index in the low
 * half. Indices run without gaps from 0x0000 to 0x01cd, in the order the names are listed.
 */
package cn.pelderix.meetoftuhao;

/**
 * Every member is a static final int with a literal value, so javac copies these numbers straight
 * into any class that reads them instead of loading them from here at run time. This value, the id
 * in the packaged resource table and the copies in calling classes must all agree. If a number
 * here changes, callers compiled against the old value keep that old value until they are rebuilt,
 * and they would then inflate the wrong layout or fail the lookup.
 */
public final class R$layout {
	/**
	 * The first entry has index 0x0000, and each later line adds one. The low 16 bits of a value
	 * are therefore the zero-based position of its name in this list: 0x7f0a0000 is position 0.
	 */
	public static final int abc_action_bar_title_item = 0x7f0a0000;
	public static final int abc_action_bar_up_container = 0x7f0a0001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f0a0002;
	public static final int abc_action_menu_item_layout = 0x7f0a0003;
	public static final int abc_action_menu_layout = 0x7f0a0004;
	public static final int abc_action_mode_bar = 0x7f0a0005;
	public static final int abc_action_mode_close_item_material = 0x7f0a0006;
	public static final int abc_activity_chooser_view = 0x7f0a0007;
	public static final int abc_activity_chooser_view_list_item = 0x7f0a0008;
	/**
	 * The name order compares character codes one by one. The abc_alert_dialog_ names therefore
	 * come before abc_dialog_title_material, because 'a' sorts before 'd' at the first point where
	 * the names differ.
	 */
	public static final int abc_alert_dialog_button_bar_material = 0x7f0a0009;
	public static final int abc_alert_dialog_material = 0x7f0a000a;
	public static final int abc_alert_dialog_title_material = 0x7f0a000b;
	public static final int abc_dialog_title_material = 0x7f0a000c;
	public static final int abc_expanded_menu_layout = 0x7f0a000d;
	public static final int abc_list_menu_item_checkbox = 0x7f0a000e;
	public static final int abc_list_menu_item_icon = 0x7f0a000f;
	public static final int abc_list_menu_item_layout = 0x7f0a0010;
	public static final int abc_list_menu_item_radio = 0x7f0a0011;
	public static final int abc_popup_menu_header_item_layout = 0x7f0a0012;
	public static final int abc_popup_menu_item_layout = 0x7f0a0013;
	/**
	 * The three abc_screen_ entries that follow keep consecutive indices 0x14, 0x15, 0x16 and
	 * 0x17. Shared name prefixes group entries, but the numbering gives a prefix no block boundary
	 * of its own.
	 */
	public static final int abc_screen_content_include = 0x7f0a0014;
	public static final int abc_screen_simple = 0x7f0a0015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0016;
	public static final int abc_screen_toolbar = 0x7f0a0017;
	/**
	 * A digit in a name sorts like any other character. Here "icons_2line" is the full tail of the
	 * name, and its index 0x18 (24) follows abc_screen_toolbar at 0x17.
	 */
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0018;
	public static final int abc_search_view = 0x7f0a0019;
	public static final int abc_select_dialog_material = 0x7f0a001a;
	/**
	 * The run of abc_ entries ends at 0x1a, so the activity_ entries start at 0x1b, which is 27.
	 * activity_email is therefore the 28th constant, counting from 1.
	 */
	public static final int activity_email = 0x7f0a001b;
	public static final int activity_exchange_bill = 0x7f0a001c;
	public static final int activity_full_image = 0x7f0a001d;
	public static final int activity_full_image_item = 0x7f0a001e;
	public static final int activity_main = 0x7f0a001f;
	public static final int activity_test2_fragment = 0x7f0a0020;
	public static final int activity_user_space = 0x7f0a0021;
	/**
	 * activity_video_chat_view is a prefix of the next name, so it comes first: the shorter name
	 * sorts ahead when every shared character matches. That gives 0x22 here and 0x23 for the
	 * longer name.
	 */
	public static final int activity_video_chat_view = 0x7f0a0022;
	public static final int activity_video_chat_viewtest = 0x7f0a0023;
	public static final int activity_video_dating = 0x7f0a0024;
	public static final int activity_web = 0x7f0a0025;
	public static final int bill_name_item = 0x7f0a0026;
	/**
	 * Worked index: 0x7f0a0027 has low half 0x0027 = 39, so this is the 40th constant. Its
	 * position in the list and its value stay in step only while the list has no gaps.
	 */
	public static final int common_permissions_dialog_layout = 0x7f0a0027;
	public static final int custom_dialog = 0x7f0a0028;
	public static final int custom_notification_layout = 0x7f0a0029;
	public static final int date_map_arounditem = 0x7f0a002a;
	public static final int download_dialog = 0x7f0a002b;
	public static final int empty_view_layout = 0x7f0a002c;
	public static final int event_details_main = 0x7f0a002d;
	public static final int fragment_vip_city_date = 0x7f0a002e;
	public static final int frame_dialog_progress = 0x7f0a002f;
	public static final int gift_animation_item = 0x7f0a0030;
	public static final int gift_griditem = 0x7f0a0031;
	public static final int gift_gridview = 0x7f0a0032;
	public static final int gift_layout = 0x7f0a0033;
	/**
	 * image_detail comes before imageview because the names first differ at the sixth character,
	 * '_' (0x5F) against 'v' (0x76), and the underscore has the lower code.
	 */
	public static final int image_detail = 0x7f0a0034;
	public static final int imageview = 0x7f0a0035;
	public static final int infos_list = 0x7f0a0036;
	public static final int input_emoji_board = 0x7f0a0037;
	public static final int input_emoji_griditem = 0x7f0a0038;
	public static final int input_emoji_gridview = 0x7f0a0039;
	public static final int invite_join_room_dialog = 0x7f0a003a;
	public static final int item_choose_country = 0x7f0a003b;
	public static final int item_video = 0x7f0a003c;
	public static final int iv_immessage_layout = 0x7f0a003d;
	public static final int iv_message_layout = 0x7f0a003e;
	/**
	 * The jm_ entries take the contiguous indices 0x3f to 0x4b, which is 13 values. Their order
	 * inside the run follows the same character-code comparison as the rest of the file.
	 */
	public static final int jm_additional_gifts_item = 0x7f0a003f;
	public static final int jm_conversation_accept_gift = 0x7f0a0040;
	public static final int jm_conversation_buttom_common = 0x7f0a0041;
	public static final int jm_conversation_buttom_date = 0x7f0a0042;
	public static final int jm_conversation_buttom_sayhello = 0x7f0a0043;
	public static final int jm_conversation_gifts = 0x7f0a0044;
	public static final int jm_conversation_gifts_item = 0x7f0a0045;
	public static final int jm_conversation_option_group = 0x7f0a0046;
	public static final int jm_conversation_option_item = 0x7f0a0047;
	public static final int jm_conversation_present_item = 0x7f0a0048;
	public static final int jm_conversation_present_list_item = 0x7f0a0049;
	public static final int jm_conversation_presents = 0x7f0a004a;
	public static final int jm_gifts_dialog = 0x7f0a004b;
	/**
	 * The layout_ entries run from 0x4c to 0x5a. layout_login_enter sits between layout_item_album
	 * and layout_present_item because 'l' falls between 'i' and 'p'.
	 */
	public static final int layout_call_dialog_warning = 0x7f0a004c;
	public static final int layout_dialog_disconnect = 0x7f0a004d;
	public static final int layout_dialog_hangup = 0x7f0a004e;
	public static final int layout_dialog_pay_status = 0x7f0a004f;
	public static final int layout_dialog_recharge = 0x7f0a0050;
	public static final int layout_dialog_warning_ban = 0x7f0a0051;
	public static final int layout_exp_aty = 0x7f0a0052;
	public static final int layout_float_window_view = 0x7f0a0053;
	public static final int layout_freecall_item = 0x7f0a0054;
	public static final int layout_item_album = 0x7f0a0055;
	public static final int layout_login_enter = 0x7f0a0056;
	public static final int layout_present_item = 0x7f0a0057;
	public static final int layout_presents = 0x7f0a0058;
	public static final int layout_stage_get = 0x7f0a0059;
	public static final int layout_video_detail = 0x7f0a005a;
	public static final int listfooter_more = 0x7f0a005b;
	public static final int listhead = 0x7f0a005c;
	public static final int listview_item = 0x7f0a005d;
	/**
	 * live has index 0x5e, which is 94. The short names here mix with the prefixed ones purely by
	 * character order, so listhead and listview_item precede it and mallbuygivedialog follows.
	 */
	public static final int live = 0x7f0a005e;
	public static final int mallbuygivedialog = 0x7f0a005f;
	/**
	 * The notification_ entries take indices 0x60 to 0x6e. In each pair of base and _custom names,
	 * the base name comes first and takes the lower index because it is a prefix of the longer
	 * name.
	 */
	public static final int notification_action = 0x7f0a0060;
	public static final int notification_action_tombstone = 0x7f0a0061;
	public static final int notification_media_action = 0x7f0a0062;
	public static final int notification_media_cancel_action = 0x7f0a0063;
	public static final int notification_template_big_media = 0x7f0a0064;
	public static final int notification_template_big_media_custom = 0x7f0a0065;
	public static final int notification_template_big_media_narrow = 0x7f0a0066;
	public static final int notification_template_big_media_narrow_custom = 0x7f0a0067;
	public static final int notification_template_custom_big = 0x7f0a0068;
	public static final int notification_template_icon_group = 0x7f0a0069;
	public static final int notification_template_lines_media = 0x7f0a006a;
	public static final int notification_template_media = 0x7f0a006b;
	public static final int notification_template_media_custom = 0x7f0a006c;
	public static final int notification_template_part_chronometer = 0x7f0a006d;
	public static final int notification_template_part_time = 0x7f0a006e;
	public static final int pay_tips_dialog = 0x7f0a006f;
	public static final int phone_bound_main = 0x7f0a0070;
	/**
	 * plugin_aty_welcome_layout, at 0x71, comes before the two plugin_fgt_ names because 'a' sorts
	 * before 'f'.
	 */
	public static final int plugin_aty_welcome_layout = 0x7f0a0071;
	public static final int plugin_fgt_hall_item_layout = 0x7f0a0072;
	public static final int plugin_fgt_list_layout = 0x7f0a0073;
	public static final int prepaid_main = 0x7f0a0074;
	public static final int pull_to_refresh_header_horizontal = 0x7f0a0075;
	public static final int pull_to_refresh_header_vertical = 0x7f0a0076;
	/**
	 * The rc_ entries begin here at 0x77 (119) and end with rc_wi_vo_popup at 0xed (237). That
	 * makes 0xed - 0x77 + 1 = 119 consecutive constants, the second-largest prefix run in the
	 * table.
	 */
	public static final int rc_ac_albums = 0x7f0a0077;
	public static final int rc_ac_camera = 0x7f0a0078;
	public static final int rc_ac_file_download = 0x7f0a0079;
	public static final int rc_ac_file_list = 0x7f0a007a;
	public static final int rc_ac_file_manager = 0x7f0a007b;
	public static final int rc_ac_file_preview_content = 0x7f0a007c;
	public static final int rc_ac_picture_pager = 0x7f0a007d;
	public static final int rc_ac_webview = 0x7f0a007e;
	public static final int rc_base_activity_layout = 0x7f0a007f;
	public static final int rc_camera = 0x7f0a0080;
	public static final int rc_conversation_notification_container = 0x7f0a0081;
	public static final int rc_cs_alert_human_evaluation = 0x7f0a0082;
	public static final int rc_cs_alert_robot_evaluation = 0x7f0a0083;
	public static final int rc_cs_alert_warning = 0x7f0a0084;
	public static final int rc_cs_evaluate = 0x7f0a0085;
	public static final int rc_cs_item_single_choice = 0x7f0a0086;
	public static final int rc_cs_leave_message = 0x7f0a0087;
	public static final int rc_cs_single_choice_layout = 0x7f0a0088;
	public static final int rc_dialog_popup_options = 0x7f0a0089;
	public static final int rc_dialog_popup_options_item = 0x7f0a008a;
	public static final int rc_dialog_popup_prompt = 0x7f0a008b;
	public static final int rc_dialog_popup_prompt_warning = 0x7f0a008c;
	/**
	 * The rc_ext_ run keeps the base entries before their sub-entries by the prefix rule:
	 * rc_ext_emoji_grid_view at 0x8e and rc_ext_emoji_item at 0x8f come before rc_ext_emoji_pager
	 * at 0x90, because 'g' and 'i' sort before 'p'.
	 */
	public static final int rc_ext_actions_container = 0x7f0a008d;
	public static final int rc_ext_emoji_grid_view = 0x7f0a008e;
	public static final int rc_ext_emoji_item = 0x7f0a008f;
	public static final int rc_ext_emoji_pager = 0x7f0a0090;
	public static final int rc_ext_emoticon_tab_container = 0x7f0a0091;
	public static final int rc_ext_emoticon_tab_item = 0x7f0a0092;
	public static final int rc_ext_extension_bar = 0x7f0a0093;
	public static final int rc_ext_indicator = 0x7f0a0094;
	public static final int rc_ext_input_edit_text = 0x7f0a0095;
	public static final int rc_ext_menu_container = 0x7f0a0096;
	public static final int rc_ext_plugin_grid_view = 0x7f0a0097;
	public static final int rc_ext_plugin_item = 0x7f0a0098;
	public static final int rc_ext_plugin_pager = 0x7f0a0099;
	public static final int rc_ext_root_menu_item = 0x7f0a009a;
	public static final int rc_ext_sub_menu_container = 0x7f0a009b;
	public static final int rc_ext_sub_menu_item = 0x7f0a009c;
	public static final int rc_ext_voice_input = 0x7f0a009d;
	/**
	 * rc_fr_conversation, then rc_fr_conversation_member_list, then rc_fr_conversationlist. The
	 * shortest name is a prefix of both others, and at the next character '_' (0x5F) sorts before
	 * 'l' (0x6C), so the indices are 0x9e, 0x9f and 0xa0.
	 */
	public static final int rc_fr_conversation = 0x7f0a009e;
	public static final int rc_fr_conversation_member_list = 0x7f0a009f;
	public static final int rc_fr_conversationlist = 0x7f0a00a0;
	public static final int rc_fr_dialog_alter = 0x7f0a00a1;
	public static final int rc_fr_file_list = 0x7f0a00a2;
	public static final int rc_fr_image = 0x7f0a00a3;
	public static final int rc_fr_messagelist = 0x7f0a00a4;
	public static final int rc_fr_photo = 0x7f0a00a5;
	public static final int rc_fr_public_service_inf = 0x7f0a00a6;
	public static final int rc_fr_public_service_search = 0x7f0a00a7;
	public static final int rc_fr_public_service_sub_list = 0x7f0a00a8;
	public static final int rc_fragment_base_setting = 0x7f0a00a9;
	public static final int rc_icon_rt_location_marker = 0x7f0a00aa;
	public static final int rc_input_pager_layout = 0x7f0a00ab;
	public static final int rc_item_app_service_conversation = 0x7f0a00ac;
	/**
	 * Within rc_item_, the single-word names interleave with the longer ones by character order.
	 * For example, rc_item_base_conversation at 0xad precedes rc_item_conversation at 0xae because
	 * 'b' sorts before 'c'.
	 */
	public static final int rc_item_base_conversation = 0x7f0a00ad;
	public static final int rc_item_conversation = 0x7f0a00ae;
	public static final int rc_item_conversation_member = 0x7f0a00af;
	public static final int rc_item_discussion_conversation = 0x7f0a00b0;
	public static final int rc_item_discussion_notification_message = 0x7f0a00b1;
	public static final int rc_item_file_message = 0x7f0a00b2;
	public static final int rc_item_group_conversation = 0x7f0a00b3;
	public static final int rc_item_group_information_notification_message = 0x7f0a00b4;
	public static final int rc_item_image_message = 0x7f0a00b5;
	public static final int rc_item_information_notification_message = 0x7f0a00b6;
	public static final int rc_item_location_message = 0x7f0a00b7;
	public static final int rc_item_message = 0x7f0a00b8;
	public static final int rc_item_new_message_divider = 0x7f0a00b9;
	public static final int rc_item_preview_fragment = 0x7f0a00ba;
	public static final int rc_item_progress = 0x7f0a00bb;
	public static final int rc_item_public_service_conversation = 0x7f0a00bc;
	public static final int rc_item_public_service_input_menu = 0x7f0a00bd;
	public static final int rc_item_public_service_input_menu_item = 0x7f0a00be;
	public static final int rc_item_public_service_input_menus = 0x7f0a00bf;
	public static final int rc_item_public_service_list = 0x7f0a00c0;
	public static final int rc_item_public_service_message = 0x7f0a00c1;
	public static final int rc_item_public_service_multi_rich_content_message = 0x7f0a00c2;
	public static final int rc_item_public_service_rich_content_message = 0x7f0a00c3;
	public static final int rc_item_public_service_search = 0x7f0a00c4;
	public static final int rc_item_rich_content_message = 0x7f0a00c5;
	/**
	 * The rich-content variants share the prefix rc_item_rich_content_message_ and so sit next to
	 * each other from 0xc6 to 0xca, after the bare rc_item_rich_content_message at 0xc5.
	 */
	public static final int rc_item_rich_content_message_bookstore_layout = 0x7f0a00c6;
	public static final int rc_item_rich_content_message_chess_layout = 0x7f0a00c7;
	public static final int rc_item_rich_content_message_copy = 0x7f0a00c8;
	public static final int rc_item_rich_content_message_date_layout = 0x7f0a00c9;
	public static final int rc_item_rich_content_message_voice_call_layout = 0x7f0a00ca;
	public static final int rc_item_sight_message = 0x7f0a00cb;
	public static final int rc_item_system_conversation = 0x7f0a00cc;
	public static final int rc_item_text_message = 0x7f0a00cd;
	public static final int rc_item_text_message_evaluate = 0x7f0a00ce;
	public static final int rc_item_voice_message = 0x7f0a00cf;
	public static final int rc_layout_network_unavailable = 0x7f0a00d0;
	public static final int rc_location_marker_info_window = 0x7f0a00d1;
	public static final int rc_location_preview_activity = 0x7f0a00d2;
	/**
	 * Each _2d entry directly follows the entry whose name it extends, so 0xd2/0xd3 and 0xd4/0xd5
	 * form adjacent pairs.
	 */
	public static final int rc_location_preview_activity_2d = 0x7f0a00d3;
	public static final int rc_location_real_time_activity = 0x7f0a00d4;
	public static final int rc_location_real_time_activity_2d = 0x7f0a00d5;
	public static final int rc_location_search_activity = 0x7f0a00d6;
	public static final int rc_location_search_item = 0x7f0a00d7;
	public static final int rc_location_search_title_bar = 0x7f0a00d8;
	public static final int rc_map_nearby_info_item = 0x7f0a00d9;
	public static final int rc_mention_list_item = 0x7f0a00da;
	public static final int rc_mention_members = 0x7f0a00db;
	public static final int rc_notification_realtime_location = 0x7f0a00dc;
	public static final int rc_pic_popup_window = 0x7f0a00dd;
	public static final int rc_picprev_activity = 0x7f0a00de;
	public static final int rc_picsel_activity = 0x7f0a00df;
	public static final int rc_picsel_catalog_listview = 0x7f0a00e0;
	public static final int rc_picsel_grid_camera = 0x7f0a00e1;
	public static final int rc_picsel_grid_item = 0x7f0a00e2;
	public static final int rc_picsel_original = 0x7f0a00e3;
	public static final int rc_picsel_preview = 0x7f0a00e4;
	public static final int rc_plugin_location_activity = 0x7f0a00e5;
	public static final int rc_plugin_location_activity_2d = 0x7f0a00e6;
	public static final int rc_refresh_list_view = 0x7f0a00e7;
	public static final int rc_share_location_message = 0x7f0a00e8;
	/**
	 * rc_wi_block, at 0xe9, precedes rc_wi_block_popup, at 0xea. The end of a name sorts ahead of
	 * any further character.
	 */
	public static final int rc_wi_block = 0x7f0a00e9;
	public static final int rc_wi_block_popup = 0x7f0a00ea;
	public static final int rc_wi_file_list_adapter = 0x7f0a00eb;
	public static final int rc_wi_notice = 0x7f0a00ec;
	public static final int rc_wi_vo_popup = 0x7f0a00ed;
	/**
	 * remind_dialog_layout, at 0xee = 238, is the first entry after the rc_ run. Because 'e' sorts
	 * after 'c', it follows every rc_ name even though the two share only their first character.
	 */
	public static final int remind_dialog_layout = 0x7f0a00ee;
	public static final int select_dialog_item_material = 0x7f0a00ef;
	public static final int select_dialog_multichoice_material = 0x7f0a00f0;
	public static final int select_dialog_singlechoice_material = 0x7f0a00f1;
	public static final int selected_picture_dialog = 0x7f0a00f2;
	public static final int support_simple_spinner_dropdown_item = 0x7f0a00f3;
	public static final int terms_service_main = 0x7f0a00f4;
	/**
	 * tooltip has index 0xf5, which is 245, between terms_service_main at 0xf4 and
	 * top_publish_dialog at 0xf6.
	 */
	public static final int tooltip = 0x7f0a00f5;
	public static final int top_publish_dialog = 0x7f0a00f6;
	public static final int ttactivity_main = 0x7f0a00f7;
	public static final int video_call_end_message_layout = 0x7f0a00f8;
	public static final int video_room_chat_item_join_room = 0x7f0a00f9;
	public static final int video_room_chat_item_text = 0x7f0a00fa;
	public static final int video_room_chat_item_tip = 0x7f0a00fb;
	public static final int view_content_bank_card = 0x7f0a00fc;
	public static final int view_content_rechange_card = 0x7f0a00fd;
	public static final int view_header = 0x7f0a00fe;
	/**
	 * vip_main has index 0xff, which is 255, and the next entry has 0x100, which is 256. The entry
	 * index is 16 bits wide, so crossing the 8-bit boundary just carries into the next hex digit,
	 * and the package and type bytes stay 0x7f and 0x0a.
	 */
	public static final int vip_main = 0x7f0a00ff;
	public static final int vip_privileges_item = 0x7f0a0100;
	public static final int vip_renew_main = 0x7f0a0101;
	public static final int vip_tag_item = 0x7f0a0102;
	public static final int want_go_item = 0x7f0a0103;
	public static final int web = 0x7f0a0104;
	public static final int widget_input_panel = 0x7f0a0105;
	/**
	 * The yh_ entries begin here at 0x106 (262) and end at 0x1cc (460), giving 0x1cc - 0x106 + 1 =
	 * 199 consecutive constants. That is the largest prefix run in the table.
	 */
	public static final int yh_activity_date_list = 0x7f0a0106;
	public static final int yh_activity_detail = 0x7f0a0107;
	public static final int yh_age_picker_content = 0x7f0a0108;
	public static final int yh_base_choice_photo = 0x7f0a0109;
	public static final int yh_base_choice_photo_album = 0x7f0a010a;
	public static final int yh_base_choice_photo_item = 0x7f0a010b;
	public static final int yh_base_choice_video = 0x7f0a010c;
	public static final int yh_base_choice_video_item = 0x7f0a010d;
	public static final int yh_base_deletevideo = 0x7f0a010e;
	public static final int yh_base_home_ads_imageview = 0x7f0a010f;
	public static final int yh_base_home_first_frag = 0x7f0a0110;
	public static final int yh_base_home_header_yk = 0x7f0a0111;
	public static final int yh_base_home_yk = 0x7f0a0112;
	public static final int yh_base_loading = 0x7f0a0113;
	public static final int yh_base_recordvideo = 0x7f0a0114;
	public static final int yh_base_updateappdialog = 0x7f0a0115;
	public static final int yh_bottom_mian = 0x7f0a0116;
	public static final int yh_confirm_reply_vip_dialog = 0x7f0a0117;
	public static final int yh_conversation_video_call = 0x7f0a0118;
	public static final int yh_country_content = 0x7f0a0119;
	public static final int yh_datalist_typedialog = 0x7f0a011a;
	public static final int yh_date_charge_createdate = 0x7f0a011b;
	public static final int yh_date_charge_replydate = 0x7f0a011c;
	public static final int yh_date_createdate = 0x7f0a011d;
	public static final int yh_date_createdate_date = 0x7f0a011e;
	public static final int yh_date_createdate_time = 0x7f0a011f;
	public static final int yh_date_createdate_time_item = 0x7f0a0120;
	/**
	 * yh_date_createdate_type, at 0x121, comes before yh_date_createdatelist, at 0x122, by the
	 * same '_'-before-letter rule. The whole yh_date_createdate_ family precedes the ...list
	 * names.
	 */
	public static final int yh_date_createdate_type = 0x7f0a0121;
	public static final int yh_date_createdatelist = 0x7f0a0122;
	public static final int yh_date_createdatelist_item = 0x7f0a0123;
	public static final int yh_date_creditdialog = 0x7f0a0124;
	public static final int yh_date_free_replydate = 0x7f0a0125;
	public static final int yh_date_head_photo_detail = 0x7f0a0126;
	public static final int yh_date_list_ad_push_item = 0x7f0a0127;
	public static final int yh_date_list_float = 0x7f0a0128;
	public static final int yh_date_list_item = 0x7f0a0129;
	public static final int yh_date_list_theme_push_item = 0x7f0a012a;
	public static final int yh_date_list_theme_push_viewpager = 0x7f0a012b;
	public static final int yh_date_listdialog = 0x7f0a012c;
	public static final int yh_date_promptdialog = 0x7f0a012d;
	public static final int yh_date_publishdate = 0x7f0a012e;
	public static final int yh_date_reply_novip_dialog = 0x7f0a012f;
	/**
	 * The reply names split into yh_date_replydatelist... and yh_date_replylist...: 'd' sorts
	 * before 'l', so the replydatelist pair takes 0x130 and 0x131 before the four replylist
	 * entries from 0x132.
	 */
	public static final int yh_date_replydatelist = 0x7f0a0130;
	public static final int yh_date_replydatelist_item = 0x7f0a0131;
	public static final int yh_date_replylist = 0x7f0a0132;
	public static final int yh_date_replylist_gift_dialog = 0x7f0a0133;
	public static final int yh_date_replylist_header = 0x7f0a0134;
	public static final int yh_date_replylist_item = 0x7f0a0135;
	public static final int yh_date_single_theme = 0x7f0a0136;
	public static final int yh_date_single_theme_header = 0x7f0a0137;
	public static final int yh_date_single_theme_item = 0x7f0a0138;
	public static final int yh_date_theme_detail_content_item = 0x7f0a0139;
	public static final int yh_date_theme_detail_head = 0x7f0a013a;
	public static final int yh_date_theme_detail_list = 0x7f0a013b;
	public static final int yh_date_theme_interest_item = 0x7f0a013c;
	public static final int yh_date_theme_interest_list = 0x7f0a013d;
	public static final int yh_date_theme_items = 0x7f0a013e;
	public static final int yh_date_theme_main = 0x7f0a013f;
	public static final int yh_date_time_selelct_dialog = 0x7f0a0140;
	public static final int yh_date_upload_place_item = 0x7f0a0141;
	public static final int yh_datelist_nearby_listview = 0x7f0a0142;
	public static final int yh_dates_same_theme = 0x7f0a0143;
	public static final int yh_detail_buttom = 0x7f0a0144;
	public static final int yh_detail_comment_item = 0x7f0a0145;
	public static final int yh_detail_header = 0x7f0a0146;
	public static final int yh_detail_hotcomment_item = 0x7f0a0147;
	public static final int yh_detail_options_pop = 0x7f0a0148;
	public static final int yh_dynamic_detail = 0x7f0a0149;
	public static final int yh_dynamic_detail_buttom = 0x7f0a014a;
	public static final int yh_dynamic_detail_comment_item = 0x7f0a014b;
	public static final int yh_dynamic_detail_head = 0x7f0a014c;
	public static final int yh_dynamic_detail_head_bottom = 0x7f0a014d;
	public static final int yh_dynamic_detail_list = 0x7f0a014e;
	public static final int yh_dynamic_detail_longcontent_item = 0x7f0a014f;
	/**
	 * yh_dynamic_ entries run from 0x149 to 0x161 with no other prefix mixed in, because no name
	 * starting with a different letter sorts between them.
	 */
	public static final int yh_dynamic_fragment = 0x7f0a0150;
	public static final int yh_dynamic_item = 0x7f0a0151;
	public static final int yh_dynamic_item_commently = 0x7f0a0152;
	public static final int yh_dynamic_multi_pic_item = 0x7f0a0153;
	public static final int yh_dynamic_myself = 0x7f0a0154;
	public static final int yh_dynamic_photo_detail_dialog = 0x7f0a0155;
	public static final int yh_dynamic_pop = 0x7f0a0156;
	public static final int yh_dynamic_praise_item = 0x7f0a0157;
	public static final int yh_dynamic_praise_listview = 0x7f0a0158;
	public static final int yh_dynamic_praise_main = 0x7f0a0159;
	public static final int yh_dynamic_publish = 0x7f0a015a;
	public static final int yh_dynamic_publish_pic_item = 0x7f0a015b;
	public static final int yh_dynamic_status_notifi = 0x7f0a015c;
	public static final int yh_dynamic_topic_mian = 0x7f0a015d;
	public static final int yh_dynamic_topics_listview = 0x7f0a015e;
	public static final int yh_dynamic_upload_state_item = 0x7f0a015f;
	public static final int yh_dynamic_upload_state_list = 0x7f0a0160;
	public static final int yh_dynamic_zan_item_gv = 0x7f0a0161;
	public static final int yh_find_search = 0x7f0a0162;
	public static final int yh_find_sign_dialog = 0x7f0a0163;
	public static final int yh_find_sign_item = 0x7f0a0164;
	public static final int yh_find_sign_main = 0x7f0a0165;
	public static final int yh_find_silver_coin = 0x7f0a0166;
	public static final int yh_free_limit_prompt_dialog = 0x7f0a0167;
	public static final int yh_invite_share_msg_dialog = 0x7f0a0168;
	public static final int yh_limit_money_prompt_dialog = 0x7f0a0169;
	public static final int yh_main_promptdialog = 0x7f0a016a;
	public static final int yh_mall_category_item = 0x7f0a016b;
	public static final int yh_mall_detail = 0x7f0a016c;
	public static final int yh_mall_detail_item = 0x7f0a016d;
	public static final int yh_mall_head = 0x7f0a016e;
	public static final int yh_mall_main = 0x7f0a016f;
	public static final int yh_mall_main_item = 0x7f0a0170;
	public static final int yh_mall_sex_pop = 0x7f0a0171;
	public static final int yh_mall_special_item = 0x7f0a0172;
	public static final int yh_message_notification_layout = 0x7f0a0173;
	public static final int yh_message_notification_lock_layout = 0x7f0a0174;
	public static final int yh_message_recall = 0x7f0a0175;
	public static final int yh_nearby_dialog = 0x7f0a0176;
	public static final int yh_nearby_girdview_item = 0x7f0a0177;
	public static final int yh_nearby_list_item = 0x7f0a0178;
	public static final int yh_nearby_listview = 0x7f0a0179;
	public static final int yh_nearby_main = 0x7f0a017a;
	public static final int yh_nearby_main_header_layout = 0x7f0a017b;
	public static final int yh_news_contacts = 0x7f0a017c;
	public static final int yh_open_notice_guide_prompt_dialog = 0x7f0a017d;
	public static final int yh_open_notice_prompt_dialog = 0x7f0a017e;
	public static final int yh_package_listview = 0x7f0a017f;
	/**
	 * The yh_pay_ entries, from 0x180 to 0x18d, sort by their next word: cash, coupon, fcoin,
	 * finance, main, prompt. The three yh_pay_main entries take 0x18a to 0x18c, with the bare name
	 * first.
	 */
	public static final int yh_pay_cash_account_set = 0x7f0a0180;
	public static final int yh_pay_coupon_gain = 0x7f0a0181;
	public static final int yh_pay_fcoin_prompt_dialog = 0x7f0a0182;
	public static final int yh_pay_finance_recharge_radio_item = 0x7f0a0183;
	public static final int yh_pay_finance_recharge_stamp_num_item = 0x7f0a0184;
	public static final int yh_pay_finance_recharge_stamp_price_item = 0x7f0a0185;
	public static final int yh_pay_finance_recharge_stamp_privilege_item = 0x7f0a0186;
	public static final int yh_pay_finance_recharge_voice_radio_item = 0x7f0a0187;
	public static final int yh_pay_finance_stamp_recharge = 0x7f0a0188;
	public static final int yh_pay_finance_voice_recharge = 0x7f0a0189;
	public static final int yh_pay_main = 0x7f0a018a;
	public static final int yh_pay_main_footer = 0x7f0a018b;
	public static final int yh_pay_main_header = 0x7f0a018c;
	public static final int yh_pay_prompt_dialog = 0x7f0a018d;
	public static final int yh_phone_bound_guide_prompt_dialog = 0x7f0a018e;
	public static final int yh_quick_pay_fcoin_layout = 0x7f0a018f;
	public static final int yh_quick_pay_fcoin_type_layout = 0x7f0a0190;
	public static final int yh_quick_pay_vip_layout = 0x7f0a0191;
	public static final int yh_quick_pay_vip_type_layout = 0x7f0a0192;
	public static final int yh_setting_changepassword = 0x7f0a0193;
	public static final int yh_setting_feedback = 0x7f0a0194;
	public static final int yh_setting_mian = 0x7f0a0195;
	public static final int yh_setting_pass_comparison_dialog = 0x7f0a0196;
	public static final int yh_setting_show_appinfo_layout = 0x7f0a0197;
	public static final int yh_setting_userhelp = 0x7f0a0198;
	public static final int yh_top_datemanage = 0x7f0a0199;
	public static final int yh_top_default = 0x7f0a019a;
	public static final int yh_top_follows = 0x7f0a019b;
	public static final int yh_top_mian = 0x7f0a019c;
	public static final int yh_top_segment_mian = 0x7f0a019d;
	public static final int yh_topic_topic = 0x7f0a019e;
	public static final int yh_topics_item = 0x7f0a019f;
	public static final int yh_topics_listview = 0x7f0a01a0;
	public static final int yh_tradingmarket_blackmarket_pop = 0x7f0a01a1;
	public static final int yh_tradingmarket_blackmarket_pop_item = 0x7f0a01a2;
	/**
	 * The yh_user_ run starts here at 0x1a3 = 419, and the personaldetail dialogs within it take
	 * 0x1b8 to 0x1c0 in the order of their final words.
	 */
	public static final int yh_user_bind_invitation_code = 0x7f0a01a3;
	public static final int yh_user_blacklist = 0x7f0a01a4;
	public static final int yh_user_blacklist_item = 0x7f0a01a5;
	public static final int yh_user_choicecontacts_item = 0x7f0a01a6;
	public static final int yh_user_exchange_bill_tips_dialog = 0x7f0a01a7;
	public static final int yh_user_exchange_code = 0x7f0a01a8;
	public static final int yh_user_findpass = 0x7f0a01a9;
	public static final int yh_user_follows = 0x7f0a01aa;
	public static final int yh_user_follows_item = 0x7f0a01ab;
	public static final int yh_user_gift = 0x7f0a01ac;
	public static final int yh_user_login = 0x7f0a01ad;
	public static final int yh_user_me_home = 0x7f0a01ae;
	public static final int yh_user_mine = 0x7f0a01af;
	public static final int yh_user_my_stamp_layout = 0x7f0a01b0;
	public static final int yh_user_myfollows = 0x7f0a01b1;
	public static final int yh_user_news = 0x7f0a01b2;
	public static final int yh_user_news_pop = 0x7f0a01b3;
	public static final int yh_user_others_home = 0x7f0a01b4;
	public static final int yh_user_othershome_pop = 0x7f0a01b5;
	public static final int yh_user_package = 0x7f0a01b6;
	public static final int yh_user_package_item = 0x7f0a01b7;
	public static final int yh_user_personaldetail_birthdaydialog = 0x7f0a01b8;
	public static final int yh_user_personaldetail_editor = 0x7f0a01b9;
	public static final int yh_user_personaldetail_headdialog = 0x7f0a01ba;
	public static final int yh_user_personaldetail_heightweightdialog = 0x7f0a01bb;
	public static final int yh_user_personaldetail_hometowndialog = 0x7f0a01bc;
	public static final int yh_user_personaldetail_manpiontdialog = 0x7f0a01bd;
	public static final int yh_user_personaldetail_maritalstatusdialog = 0x7f0a01be;
	public static final int yh_user_personaldetail_sexdialog = 0x7f0a01bf;
	public static final int yh_user_personaldetail_womanpiontdialog = 0x7f0a01c0;
	public static final int yh_user_photo_detail_page = 0x7f0a01c1;
	public static final int yh_user_photo_detail_page_item = 0x7f0a01c2;
	public static final int yh_user_regist = 0x7f0a01c3;
	public static final int yh_user_register_tonality_dialog_layout = 0x7f0a01c4;
	public static final int yh_user_resetpass = 0x7f0a01c5;
	public static final int yh_user_selectimg = 0x7f0a01c6;
	public static final int yh_user_videoandphoto = 0x7f0a01c7;
	public static final int yh_user_videoandphoto_header = 0x7f0a01c8;
	public static final int yh_user_videoandphoto_photo = 0x7f0a01c9;
	public static final int yh_user_videoandphoto_video = 0x7f0a01ca;
	public static final int yh_user_wantgo_main = 0x7f0a01cb;
	/**
	 * yh_voip_call_video_voice, at 0x1cc, is the last yh_ entry. The final entry follows with the
	 * prefix yx_, which sorts after yh_ because 'x' comes after 'h'.
	 */
	public static final int yh_voip_call_video_voice = 0x7f0a01cc;
	/**
	 * This is the last constant, with index 0x01cd = 461. Because the indices start at 0 and run
	 * without gaps, the class holds 462 layout identifiers.
	 */
	public static final int yx_common_app_update_dialog_layout = 0x7f0a01cd;
}
