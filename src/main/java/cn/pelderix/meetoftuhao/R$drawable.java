/*
 * Maps each drawable resource name to a fixed int id, so other code can name an image or shape
 * with a compile-time constant instead of a string lookup. Every value follows Android's resource
 * id layout: 0x7f in the top byte, 0x07 in the next byte and an entry index in the low 16 bits.
 * The indices start at 0x0000 and rise by one per declaration. The 1305 constants therefore fill
 * indices 0 through 0x518 (1304) with no gaps. The class has no state or methods, and callers only
 * read these constants, which Java copies into every class that uses them.
 */
package cn.pelderix.meetoftuhao;

/**
 * Declared final so nothing can subclass it. It has no explicit constructor, so Java supplies a
 * public no-argument one. An instance would carry nothing, because every field is static.
 */
public final class R$drawable {
  /**
   * Index 0, the base of the whole table: 0x7f070000 is 2131165184 in decimal. Every other
   * constant equals this base plus its entry index, so subtracting the base recovers the position.
   * For example, 0x7f070013 − 0x7f070000 = 0x13 = 19. None of the values is 0 or negative, so a 0
   * or negative int never matches one of them.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
  
  /**
   * Each field is a static final int with a constant initializer, which makes it a Java constant
   * variable. Code that reads it gets the number compiled into its own class file. If a value here
   * changes, any class still holding the old number keeps it until that class is compiled again.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070001;
  
  public static final int abc_btn_borderless_material = 0x7f070002;
  
  public static final int abc_btn_check_material = 0x7f070003;
  
  /**
   * The _000 and _015 suffixes take entries 0x04 and 0x05. Digits inside a name have no link to
   * the id offset: the two ids differ by 1 whatever the suffixes say.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
  
  public static final int abc_btn_colored_material = 0x7f070006;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f070007;
  
  public static final int abc_btn_radio_material = 0x7f070008;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
  
  /**
   * The same holds for _00001 and _00012. They sit at 0x0b (11) and 0x0c (12), one apart, even
   * though the suffix digits are eleven apart.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
  
  public static final int abc_cab_background_internal_bg = 0x7f07000d;
  
  public static final int abc_cab_background_top_material = 0x7f07000e;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
  
  public static final int abc_control_background_material = 0x7f070010;
  
  public static final int abc_dialog_material_background = 0x7f070011;
  
  public static final int abc_edit_text_material = 0x7f070012;
  
  /**
   * Entry 0x13, i.e. 19. This is the value the subtraction example above works with.
   */
  public static final int abc_ic_ab_back_material = 0x7f070013;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
  
  public static final int abc_ic_clear_material = 0x7f070015;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
  
  public static final int abc_ic_go_search_api_material = 0x7f070017;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
  
  public static final int abc_ic_menu_overflow_material = 0x7f07001a;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
  
  public static final int abc_ic_search_api_material = 0x7f07001e;
  
  /**
   * The 16dp, 36dp and 48dp variants take indices 31, 32 and 33 (0x1f to 0x21). The size in the
   * name does not scale the id. Only the declaration position does.
   */
  public static final int abc_ic_star_black_16dp = 0x7f07001f;
  
  public static final int abc_ic_star_black_36dp = 0x7f070020;
  
  public static final int abc_ic_star_black_48dp = 0x7f070021;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f070022;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f070023;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f070024;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070025;
  
  public static final int abc_item_background_holo_dark = 0x7f070026;
  
  public static final int abc_item_background_holo_light = 0x7f070027;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070028;
  
  public static final int abc_list_focused_holo = 0x7f070029;
  
  public static final int abc_list_longpressed_holo = 0x7f07002a;
  
  public static final int abc_list_pressed_holo_dark = 0x7f07002b;
  
  public static final int abc_list_pressed_holo_light = 0x7f07002c;
  
  /**
   * The dark and light transition entries sit side by side at 0x2d (45) and 0x2e (46). Each name
   * differs from the other only in its last word.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002d;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f07002e;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f07002f;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070030;
  
  public static final int abc_list_selector_holo_dark = 0x7f070031;
  
  public static final int abc_list_selector_holo_light = 0x7f070032;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070033;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070034;
  
  public static final int abc_ratingbar_indicator_material = 0x7f070035;
  
  public static final int abc_ratingbar_material = 0x7f070036;
  
  public static final int abc_ratingbar_small_material = 0x7f070037;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070038;
  
  /**
   * The _000 and _005 suffixes map to 0x39 (57) and 0x3a (58). The step is again one entry, not
   * five.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070039;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003a;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003b;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003c;
  
  public static final int abc_seekbar_thumb_material = 0x7f07003d;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f07003e;
  
  public static final int abc_seekbar_track_material = 0x7f07003f;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070040;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070041;
  
  public static final int abc_switch_thumb_material = 0x7f070042;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f070043;
  
  public static final int abc_tab_indicator_material = 0x7f070044;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070045;
  
  public static final int abc_text_cursor_material = 0x7f070046;
  
  /**
   * Six text-select-handle constants run from 0x47 (71) through 0x4c (76). They go left, middle,
   * right, each with dark before light. That order matches character order ("dark" < "light",
   * "left" < "middle" < "right").
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070047;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070048;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070049;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004a;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004b;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004c;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004d;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f07004e;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004f;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070050;
  
  public static final int abc_textfield_search_material = 0x7f070051;
  
  /**
   * The last constant whose name starts with abc_, at 0x52 (82). That makes 83 such constants,
   * from index 0 to 82.
   */
  public static final int abc_vector_test = 0x7f070052;
  
  /**
   * Index 0x53 (83) continues straight on from the abc_ run. A change of name prefix never
   * restarts or skips the numbering.
   */
  public static final int accept_pop_fillet_background = 0x7f070053;
  
  public static final int additional_gift = 0x7f070054;
  
  public static final int additional_icon_gift = 0x7f070055;
  
  public static final int additional_icon_tine = 0x7f070056;
  
  public static final int age_picker_bg = 0x7f070057;
  
  public static final int age_picker_btn = 0x7f070058;
  
  public static final int age_picker_gray_btn = 0x7f070059;
  
  /**
   * Entry 0x5a (90). The three anonymity constants take 90, 91 and 92 in a row.
   */
  public static final int anonymity_no_option = 0x7f07005a;
  
  public static final int anonymity_optioned = 0x7f07005b;
  
  public static final int anonymity_optioned_button = 0x7f07005c;
  
  public static final int apply_icon_agree = 0x7f07005d;
  
  public static final int apply_icon_gift = 0x7f07005e;
  
  public static final int appointment_top_bg = 0x7f07005f;
  
  public static final int appointment_top_gold_bg = 0x7f070060;
  
  public static final int arrow = 0x7f070061;
  
  public static final int b1 = 0x7f070062;
  
  public static final int back_shape = 0x7f070063;
  
  public static final int bg_album_border = 0x7f070064;
  
  public static final int bg_album_del = 0x7f070065;
  
  /**
   * The boy and girl register backgrounds take 0x66 (102) and 0x67 (103).
   */
  public static final int bg_btn_register_boy = 0x7f070066;
  
  public static final int bg_btn_register_girl = 0x7f070067;
  
  public static final int bg_dialog_one_button = 0x7f070068;
  
  public static final int bg_dialog_warning = 0x7f070069;
  
  public static final int bg_focus = 0x7f07006a;
  
  public static final int bg_gift_stroke = 0x7f07006b;
  
  public static final int bg_have_focus = 0x7f07006c;
  
  public static final int bg_pop_img = 0x7f07006d;
  
  public static final int bg_recharge_cancel = 0x7f07006e;
  
  public static final int bg_recharge_submit = 0x7f07006f;
  
  public static final int bg_round_corner_dialog_title_theme = 0x7f070070;
  
  public static final int bg_user_space_constellation = 0x7f070071;
  
  public static final int bg_user_space_personality = 0x7f070072;
  
  /**
   * bg_user_space_sex (0x73, 115) comes before bg_user_space_sex_female (0x74) and
   * bg_user_space_sex_male (0x75). A name that is a prefix of another sorts first, so the shorter
   * name gets the smaller index.
   */
  public static final int bg_user_space_sex = 0x7f070073;
  
  public static final int bg_user_space_sex_female = 0x7f070074;
  
  public static final int bg_user_space_sex_male = 0x7f070075;
  
  public static final int black_coin_selcet_bg = 0x7f070076;
  
  public static final int blank_icon_photo = 0x7f070077;
  
  public static final int blank_icon_video = 0x7f070078;
  
  public static final int blank_pages_icon_no_appointment = 0x7f070079;
  
  public static final int blank_pages_icon_no_gift = 0x7f07007a;
  
  public static final int blank_pages_icon_no_picture = 0x7f07007b;
  
  /**
   * Ten bottom_icon_ constants run from 0x7c (124) through 0x85 (133). Each _normal name comes
   * just before its _pressed partner, so each pair's ids differ by one.
   */
  public static final int bottom_icon_date_normal = 0x7f07007c;
  
  public static final int bottom_icon_date_pressed = 0x7f07007d;
  
  public static final int bottom_icon_dynamic_normal = 0x7f07007e;
  
  public static final int bottom_icon_dynamic_pressed = 0x7f07007f;
  
  public static final int bottom_icon_mine_normal = 0x7f070080;
  
  public static final int bottom_icon_mine_pressed = 0x7f070081;
  
  public static final int bottom_icon_nearby_normal = 0x7f070082;
  
  public static final int bottom_icon_nearby_pressed = 0x7f070083;
  
  public static final int bottom_icon_news_normal = 0x7f070084;
  
  public static final int bottom_icon_news_pressed = 0x7f070085;
  
  public static final int bottom_left_radius_shape = 0x7f070086;
  
  public static final int bottom_right_radius_shape = 0x7f070087;
  
  public static final int btn_accept = 0x7f070088;
  
  /**
   * Four bar-button backgrounds use 0x89 (137) to 0x8c (140). The trailing 1 or 2 in each name
   * orders the pair but does not choose the offset.
   */
  public static final int btn_bar_button_left_bg1 = 0x7f070089;
  
  public static final int btn_bar_button_left_bg2 = 0x7f07008a;
  
  public static final int btn_bar_button_right_bg1 = 0x7f07008b;
  
  public static final int btn_bar_button_right_bg2 = 0x7f07008c;
  
  public static final int btn_bar_icon_add1 = 0x7f07008d;
  
  public static final int btn_bar_icon_add2 = 0x7f07008e;
  
  public static final int btn_bar_icon_default_normal = 0x7f07008f;
  
  public static final int btn_bar_icon_exit_normal = 0x7f070090;
  
  public static final int btn_bar_icon_exit_pressed = 0x7f070091;
  
  public static final int btn_bar_icon_program_normal = 0x7f070092;
  
  public static final int btn_bar_icon_program_pressed = 0x7f070093;
  
  public static final int btn_bg_email = 0x7f070094;
  
  public static final int btn_change_password_input_normal = 0x7f070095;
  
  public static final int btn_chat_bg = 0x7f070096;
  
  public static final int btn_chat_bg_normal = 0x7f070097;
  
  public static final int btn_chat_bg_pressed = 0x7f070098;
  
  /**
   * These five chat-speak constants run from 0x99 to 0x9d. The digit suffixes 1, 2 and 3 come
   * before _disabled and _normal because the characters '1' to '3' sort below 'd' and 'n'.
   */
  public static final int btn_chat_speak_1 = 0x7f070099;
  
  public static final int btn_chat_speak_2 = 0x7f07009a;
  
  public static final int btn_chat_speak_3 = 0x7f07009b;
  
  public static final int btn_chat_speak_disabled = 0x7f07009c;
  
  public static final int btn_chat_speak_normal = 0x7f07009d;
  
  /**
   * Twelve btn_class_icon_*_pressed constants take 0x9e (158) through 0xa9 (169). Each differs
   * from the next only in its middle word, and no unpressed partners sit between them.
   */
  public static final int btn_class_icon_bar_pressed = 0x7f07009e;
  
  public static final int btn_class_icon_custom_pressed = 0x7f07009f;
  
  public static final int btn_class_icon_dining_pressed = 0x7f0700a0;
  
  public static final int btn_class_icon_game_pressed = 0x7f0700a1;
  
  public static final int btn_class_icon_ktv_pressed = 0x7f0700a2;
  
  public static final int btn_class_icon_movie_pressed = 0x7f0700a3;
  
  public static final int btn_class_icon_savor_pressed = 0x7f0700a4;
  
  public static final int btn_class_icon_show_pressed = 0x7f0700a5;
  
  public static final int btn_class_icon_skill_pressed = 0x7f0700a6;
  
  public static final int btn_class_icon_sport_pressed = 0x7f0700a7;
  
  public static final int btn_class_icon_study_pressed = 0x7f0700a8;
  
  public static final int btn_class_icon_travel_pressed = 0x7f0700a9;
  
  public static final int btn_click_hint = 0x7f0700aa;
  
  public static final int btn_connect = 0x7f0700ab;
  
  public static final int btn_content_comment_normal = 0x7f0700ac;
  
  public static final int btn_content_comment_pressed = 0x7f0700ad;
  
  public static final int btn_content_icon_location_disabled = 0x7f0700ae;
  
  public static final int btn_content_icon_location_normal = 0x7f0700af;
  
  public static final int btn_content_icon_location_pressed = 0x7f0700b0;
  
  public static final int btn_conversation_video_call_receive = 0x7f0700b1;
  
  public static final int btn_conversation_video_call_refuse = 0x7f0700b2;
  
  public static final int btn_drop = 0x7f0700b3;
  
  public static final int btn_drop_normal = 0x7f0700b4;
  
  /**
   * The top_up constant at 0xb5 (181) is followed by its _normal (0xb6) and _pressed (0xb7)
   * variants. The suffix-free name comes first because it is a prefix of the other two.
   */
  public static final int btn_financial_management_top_up = 0x7f0700b5;
  
  public static final int btn_financial_management_top_up_normal = 0x7f0700b6;
  
  public static final int btn_financial_management_top_up_pressed = 0x7f0700b7;
  
  public static final int btn_financial_top_up_mdou_bg_normal = 0x7f0700b8;
  
  public static final int btn_financial_top_up_mdou_bg_pressed = 0x7f0700b9;
  
  /**
   * The selector, shape_n and shape_s constants take 0xba, 0xbb and 0xbc (186 to 188).
   */
  public static final int btn_follow_selector = 0x7f0700ba;
  
  public static final int btn_follow_shape_n = 0x7f0700bb;
  
  public static final int btn_follow_shape_s = 0x7f0700bc;
  
  public static final int btn_gray_bg_normal = 0x7f0700bd;
  
  public static final int btn_hangup = 0x7f0700be;
  
  public static final int btn_hf_normal = 0x7f0700bf;
  
  public static final int btn_hf_pressed = 0x7f0700c0;
  
  public static final int btn_homepage_icon_more1 = 0x7f0700c1;
  
  public static final int btn_homepage_icon_more2 = 0x7f0700c2;
  
  public static final int btn_icon_all_normal = 0x7f0700c3;
  
  public static final int btn_icon_all_pressed = 0x7f0700c4;
  
  public static final int btn_icon_play1 = 0x7f0700c5;
  
  public static final int btn_icon_play2 = 0x7f0700c6;
  
  public static final int btn_launch_input_title1 = 0x7f0700c7;
  
  public static final int btn_launch_input_title2 = 0x7f0700c8;
  
  public static final int btn_launch_input_title_over1 = 0x7f0700c9;
  
  public static final int btn_launch_input_title_over2 = 0x7f0700ca;
  
  public static final int btn_leave_message_deleat1 = 0x7f0700cb;
  
  public static final int btn_leave_message_deleat2 = 0x7f0700cc;
  
  public static final int btn_leave_message_voice1 = 0x7f0700cd;
  
  public static final int btn_leave_message_voice2 = 0x7f0700ce;
  
  public static final int btn_leave_message_word1 = 0x7f0700cf;
  
  public static final int btn_leave_message_word2 = 0x7f0700d0;
  
  public static final int btn_login_enter1 = 0x7f0700d1;
  
  public static final int btn_login_enter2 = 0x7f0700d2;
  
  public static final int btn_mall_resarch = 0x7f0700d3;
  
  public static final int btn_map_icon_search1 = 0x7f0700d4;
  
  public static final int btn_map_icon_search2 = 0x7f0700d5;
  
  public static final int btn_map_location1 = 0x7f0700d6;
  
  public static final int btn_map_location2 = 0x7f0700d7;
  
  public static final int btn_map_search_cancel1 = 0x7f0700d8;
  
  public static final int btn_map_search_cancel2 = 0x7f0700d9;
  
  public static final int btn_map_search_confirm1 = 0x7f0700da;
  
  public static final int btn_map_search_confirm2 = 0x7f0700db;
  
  public static final int btn_menu_icon_news2 = 0x7f0700dc;
  
  /**
   * Entry 0xdd (221). A single short name sits between the btn_menu and btn_mute groups.
   */
  public static final int btn_more = 0x7f0700dd;
  
  public static final int btn_mute_normal = 0x7f0700de;
  
  public static final int btn_mute_pressed = 0x7f0700df;
  
  public static final int btn_personal_data_sex_bg_normal = 0x7f0700e0;
  
  public static final int btn_personal_data_sex_bg_pressed = 0x7f0700e1;
  
  public static final int btn_phone_login = 0x7f0700e2;
  
  public static final int btn_pink_bg_normal = 0x7f0700e3;
  
  public static final int btn_profile_publish_button_normal = 0x7f0700e4;
  
  public static final int btn_profile_publish_button_pressed = 0x7f0700e5;
  
  public static final int btn_receive_normal = 0x7f0700e6;
  
  public static final int btn_receive_pressed = 0x7f0700e7;
  
  public static final int btn_refuse = 0x7f0700e8;
  
  public static final int btn_refuse_normal = 0x7f0700e9;
  
  public static final int btn_refuse_pressed = 0x7f0700ea;
  
  public static final int btn_regist_boy = 0x7f0700eb;
  
  public static final int btn_regist_girl = 0x7f0700ec;
  
  public static final int btn_reply = 0x7f0700ed;
  
  public static final int btn_speed_register = 0x7f0700ee;
  
  /**
   * The confirm, deleat, icon_camera and icon_delete names each have a 1/2 pair, using 0xef (239)
   * through 0xf6 (246). The btn_viedo_ pair follows at 0xf7 and 0xf8, since "video" sorts before
   * "viedo" ('d' < 'e').
   */
  public static final int btn_video_confirm1 = 0x7f0700ef;
  
  public static final int btn_video_confirm2 = 0x7f0700f0;
  
  public static final int btn_video_deleat1 = 0x7f0700f1;
  
  public static final int btn_video_deleat2 = 0x7f0700f2;
  
  public static final int btn_video_icon_camera1 = 0x7f0700f3;
  
  public static final int btn_video_icon_camera2 = 0x7f0700f4;
  
  public static final int btn_video_icon_delete1 = 0x7f0700f5;
  
  public static final int btn_video_icon_delete2 = 0x7f0700f6;
  
  public static final int btn_viedo_icon_cancel1 = 0x7f0700f7;
  
  public static final int btn_viedo_icon_cancel2 = 0x7f0700f8;
  
  public static final int btn_withdrawal_grey = 0x7f0700f9;
  
  public static final int btn_withdrawal_grey_normal = 0x7f0700fa;
  
  public static final int btn_withdrawal_grey_pressed = 0x7f0700fb;
  
  /**
   * Entries 0xfc (252) through 0xff (255) fill the last indices that fit in two hex digits.
   */
  public static final int button_add_b = 0x7f0700fc;
  
  public static final int button_back_b = 0x7f0700fd;
  
  public static final int buy_icon_coin = 0x7f0700fe;
  
  public static final int cancle_reply = 0x7f0700ff;
  
  /**
   * Index 0x100 (256) is the first that needs a third hex digit. The low 16 bits still hold it, so
   * the id is 0x7f070100 and the higher bytes do not change.
   */
  public static final int charge_label_recom = 0x7f070100;
  
  public static final int chat_btn_gift = 0x7f070101;
  
  public static final int chat_btn_gift2 = 0x7f070102;
  
  public static final int chat_btn_phone = 0x7f070103;
  
  public static final int chat_pop_banner = 0x7f070104;
  
  public static final int chatstamp = 0x7f070105;
  
  public static final int choicelyplace_btn_map_bg = 0x7f070106;
  
  public static final int choicelyplace_mapicon = 0x7f070107;
  
  public static final int coin_icon_charge = 0x7f070108;
  
  /**
   * Three pop pictures take 0x109 (265) to 0x10b (267). With these values, coin_pop_pic1 + 2
   * equals coin_pop_pic3. That equality holds only for this numbering.
   */
  public static final int coin_pop_pic1 = 0x7f070109;
  
  public static final int coin_pop_pic2 = 0x7f07010a;
  
  public static final int coin_pop_pic3 = 0x7f07010b;
  
  public static final int common_permissions_dialog_bg_shape = 0x7f07010c;
  
  public static final int common_permissions_dialog_left = 0x7f07010d;
  
  public static final int common_permissions_dialog_right = 0x7f07010e;
  
  public static final int compat_dialog = 0x7f07010f;
  
  public static final int complaints_service_tel = 0x7f070110;
  
  public static final int content_chat_speak_1 = 0x7f070111;
  
  public static final int content_chat_speak_2 = 0x7f070112;
  
  public static final int content_chat_speak_animation = 0x7f070113;
  
  public static final int content_information_bg = 0x7f070114;
  
  public static final int content_user_divider = 0x7f070115;
  
  public static final int conversation_gift_accept_cancle_shape = 0x7f070116;
  
  public static final int conversation_gift_btn_normal = 0x7f070117;
  
  public static final int conversation_gift_btn_press = 0x7f070118;
  
  public static final int conversation_gift_btn_selector = 0x7f070119;
  
  public static final int conversation_present_item_selector = 0x7f07011a;
  
  public static final int create_date_checkbox = 0x7f07011b;
  
  public static final int createdate_recommoend_place_bg = 0x7f07011c;
  
  public static final int dark_picture_silver_two = 0x7f07011d;
  
  public static final int data_btn_issue = 0x7f07011e;
  
  public static final int data_detail_icon_love = 0x7f07011f;
  
  public static final int data_icon_data = 0x7f070120;
  
  public static final int data_list_gold_coins_bg = 0x7f070121;
  
  public static final int data_list_picture_cover = 0x7f070122;
  
  public static final int date_btn_bg_gray = 0x7f070123;
  
  public static final int date_btn_bg_green = 0x7f070124;
  
  public static final int date_btn_bg_solid_green = 0x7f070125;
  
  public static final int date_btn_bg_yellow = 0x7f070126;
  
  public static final int date_map_top_border = 0x7f070127;
  
  public static final int date_mini_banner_vip = 0x7f070128;
  
  public static final int deduction_box = 0x7f070129;
  
  public static final int deduction_box_selct = 0x7f07012a;
  
  /**
   * Entry 0x12b (299).
   */
  public static final int default_head = 0x7f07012b;
  
  public static final int default_ptr_flip = 0x7f07012c;
  
  public static final int default_ptr_rotate = 0x7f07012d;
  
  public static final int details_hiden_chat = 0x7f07012e;
  
  public static final int details_icon_car = 0x7f07012f;
  
  public static final int details_treat_bg = 0x7f070130;
  
  public static final int dialog_bg_shape = 0x7f070131;
  
  public static final int dialog_gray_shape = 0x7f070132;
  
  public static final int dynamic_btn_greet = 0x7f070133;
  
  public static final int dynamic_btn_greeted = 0x7f070134;
  
  public static final int dynamic_btn_issue = 0x7f070135;
  
  public static final int dynamic_home_long_lable = 0x7f070136;
  
  public static final int dynamic_icon_upload_failed = 0x7f070137;
  
  public static final int dynamic_label_stick = 0x7f070138;
  
  public static final int empty_photo = 0x7f070139;
  
  /**
   * Four evaluate star constants use 0x13a (314) to 0x13d (317). The two negative ones come first
   * because "negative" sorts before "star".
   */
  public static final int evaluate_negative_star_selcet = 0x7f07013a;
  
  public static final int evaluate_negative_star_unselcet = 0x7f07013b;
  
  public static final int evaluate_star_selcet = 0x7f07013c;
  
  public static final int evaluate_star_unselcet = 0x7f07013d;
  
  public static final int fill_title_invite_et_bg = 0x7f07013e;
  
  public static final int financial_management_detail_bg = 0x7f07013f;
  
  public static final int find_back_top = 0x7f070140;
  
  public static final int find_dynamic_label_pictures = 0x7f070141;
  
  public static final int find_icon_notice = 0x7f070142;
  
  public static final int five_corner = 0x7f070143;
  
  public static final int five_green_corner = 0x7f070144;
  
  public static final int free_call_card_item_bg_selector = 0x7f070145;
  
  public static final int free_call_icon_selector = 0x7f070146;
  
  public static final int freecall_card_icon_selector = 0x7f070147;
  
  public static final int general_default_picture_medium = 0x7f070148;
  
  public static final int gift_ent_store = 0x7f070149;
  
  public static final int gift_select_box = 0x7f07014a;
  
  public static final int gift_show_bg = 0x7f07014b;
  
  public static final int goods_icon_detonation = 0x7f07014c;
  
  public static final int goods_icon_hot = 0x7f07014d;
  
  public static final int goods_icon_limit = 0x7f07014e;
  
  public static final int goods_icon_new = 0x7f07014f;
  
  public static final int goods_icon_out = 0x7f070150;
  
  public static final int goods_icon_promotion = 0x7f070151;
  
  public static final int goods_icon_shelves = 0x7f070152;
  
  /**
   * The focused and normal dots take 0x153 (339) and 0x154 (340).
   */
  public static final int home_dot_focused = 0x7f070153;
  
  public static final int home_dot_normal = 0x7f070154;
  
  public static final int home_page_default_picture_large = 0x7f070155;
  
  public static final int home_page_icon_data_select = 0x7f070156;
  
  public static final int home_theme_date__icon_title = 0x7f070157;
  
  public static final int ic_arrow_gray = 0x7f070158;
  
  public static final int ic_launcher_background = 0x7f070159;
  
  public static final int ic_picture_loadfailed = 0x7f07015a;
  
  public static final int ic_picture_loading = 0x7f07015b;
  
  public static final int ic_silver_coin = 0x7f07015c;
  
  /**
   * Starts the icon_ run at 0x15d (349). That run ends at 0x19f (415), 67 constants in all. Names
   * starting iconfont follow at 0x1a0 because 'f' sorts after '_'.
   */
  public static final int icon_adventure = 0x7f07015d;
  
  public static final int icon_bar = 0x7f07015e;
  
  public static final int icon_beauty_health = 0x7f07015f;
  
  public static final int icon_blur = 0x7f070160;
  
  public static final int icon_car_pick = 0x7f070161;
  
  public static final int icon_care = 0x7f070162;
  
  public static final int icon_cloakroom = 0x7f070163;
  
  public static final int icon_comment = 0x7f070164;
  
  public static final int icon_credit_bright = 0x7f070165;
  
  public static final int icon_credit_grey = 0x7f070166;
  
  public static final int icon_crown_vip = 0x7f070167;
  
  public static final int icon_crown_vip_white = 0x7f070168;
  
  public static final int icon_custom = 0x7f070169;
  
  public static final int icon_data_small = 0x7f07016a;
  
  public static final int icon_date = 0x7f07016b;
  
  public static final int icon_date_time = 0x7f07016c;
  
  public static final int icon_dining = 0x7f07016d;
  
  public static final int icon_down = 0x7f07016e;
  
  public static final int icon_exchange = 0x7f07016f;
  
  public static final int icon_find_task = 0x7f070170;
  
  public static final int icon_friends = 0x7f070171;
  
  public static final int icon_game = 0x7f070172;
  
  public static final int icon_greet_yellow = 0x7f070173;
  
  public static final int icon_heart = 0x7f070174;
  
  public static final int icon_holiday = 0x7f070175;
  
  public static final int icon_ktv = 0x7f070176;
  
  public static final int icon_loading = 0x7f070177;
  
  public static final int icon_message = 0x7f070178;
  
  public static final int icon_movie = 0x7f070179;
  
  public static final int icon_myfriends = 0x7f07017a;
  
  public static final int icon_negative_credit_dark_grey = 0x7f07017b;
  
  public static final int icon_negative_credit_grey = 0x7f07017c;
  
  public static final int icon_offline = 0x7f07017d;
  
  public static final int icon_online = 0x7f07017e;
  
  public static final int icon_play = 0x7f07017f;
  
  public static final int icon_positioning = 0x7f070180;
  
  public static final int icon_savor = 0x7f070181;
  
  public static final int icon_setting = 0x7f070182;
  
  public static final int icon_sex = 0x7f070183;
  
  public static final int icon_sex_mall_man = 0x7f070184;
  
  public static final int icon_sex_mall_woman = 0x7f070185;
  
  public static final int icon_sex_man = 0x7f070186;
  
  public static final int icon_sex_woman = 0x7f070187;
  
  public static final int icon_shopping = 0x7f070188;
  
  public static final int icon_show = 0x7f070189;
  
  public static final int icon_site = 0x7f07018a;
  
  public static final int icon_site_place = 0x7f07018b;
  
  public static final int icon_skill = 0x7f07018c;
  
  public static final int icon_sport = 0x7f07018d;
  
  /**
   * Five icon_state_date_ constants take 0x18e (398) through 0x192 (402).
   */
  public static final int icon_state_date_adventure = 0x7f07018e;
  
  public static final int icon_state_date_beauty_health = 0x7f07018f;
  
  public static final int icon_state_date_holiday = 0x7f070190;
  
  public static final int icon_state_date_play = 0x7f070191;
  
  public static final int icon_state_date_shopping = 0x7f070192;
  
  public static final int icon_study = 0x7f070193;
  
  public static final int icon_tine_forward = 0x7f070194;
  
  public static final int icon_travel = 0x7f070195;
  
  public static final int icon_travel_theme = 0x7f070196;
  
  public static final int icon_unselect_place = 0x7f070197;
  
  public static final int icon_video_call_left = 0x7f070198;
  
  public static final int icon_video_call_right = 0x7f070199;
  
  public static final int icon_vip = 0x7f07019a;
  
  public static final int icon_voice_call_dial_back = 0x7f07019b;
  
  public static final int icon_voice_call_invitation = 0x7f07019c;
  
  public static final int icon_voice_commun = 0x7f07019d;
  
  public static final int icon_want_go_selct = 0x7f07019e;
  
  public static final int icon_want_go_unselct = 0x7f07019f;
  
  public static final int iconfont_lianxiren = 0x7f0701a0;
  
  public static final int iconfont_yaochi_2 = 0x7f0701a1;
  
  public static final int img_adress = 0x7f0701a2;
  
  public static final int img_icon_adress = 0x7f0701a3;
  
  public static final int indicator_arrow = 0x7f0701a4;
  
  public static final int indicator_bg_bottom = 0x7f0701a5;
  
  public static final int indicator_bg_top = 0x7f0701a6;
  
  /**
   * Ten initiate_list_ constants use 0x1a7 (423) to 0x1b0 (432). The _focused and _normal variants
   * of right and sure each follow their bare name.
   */
  public static final int initiate_list_button_msg = 0x7f0701a7;
  
  public static final int initiate_list_button_msg_new = 0x7f0701a8;
  
  public static final int initiate_list_button_right = 0x7f0701a9;
  
  public static final int initiate_list_button_right_focused = 0x7f0701aa;
  
  public static final int initiate_list_button_right_normal = 0x7f0701ab;
  
  public static final int initiate_list_button_sure = 0x7f0701ac;
  
  public static final int initiate_list_button_sure_focused = 0x7f0701ad;
  
  public static final int initiate_list_button_sure_normal = 0x7f0701ae;
  
  public static final int initiate_list_pull_icon_down = 0x7f0701af;
  
  public static final int initiate_list_pull_icon_up = 0x7f0701b0;
  
  public static final int input_emoji_indicator = 0x7f0701b1;
  
  public static final int input_emoji_indicator_hover = 0x7f0701b2;
  
  public static final int interface_bulge = 0x7f0701b3;
  
  public static final int interface_bulge_center_b = 0x7f0701b4;
  
  public static final int interface_error_bg = 0x7f0701b5;
  
  public static final int interface_normal_bg = 0x7f0701b6;
  
  public static final int invite_join_agree = 0x7f0701b7;
  
  public static final int invite_join_radius_shape = 0x7f0701b8;
  
  public static final int issue_dialog_type_bg = 0x7f0701b9;
  
  public static final int issue_type_gray = 0x7f0701ba;
  
  public static final int issue_type_white = 0x7f0701bb;
  
  public static final int item_option_selector = 0x7f0701bc;
  
  public static final int item_option_shape_normal = 0x7f0701bd;
  
  public static final int item_option_shape_press = 0x7f0701be;
  
  public static final int jm_conversation_present_item = 0x7f0701bf;
  
  public static final int label_credit_high = 0x7f0701c0;
  
  public static final int label_speed_reply = 0x7f0701c1;
  
  public static final int label_youhui = 0x7f0701c2;
  
  public static final int launch_button_add_focused = 0x7f0701c3;
  
  public static final int launch_button_add_pressed = 0x7f0701c4;
  
  public static final int level_present_numbers = 0x7f0701c5;
  
  public static final int level_stage_name = 0x7f0701c6;
  
  public static final int level_stage_word = 0x7f0701c7;
  
  public static final int list_content_icon_away = 0x7f0701c8;
  
  public static final int list_content_picture_mask = 0x7f0701c9;
  
  public static final int listview_selector = 0x7f0701ca;
  
  /**
   * Twelve loading_ constants use 0x1cb (459) to 0x1d6 (470) in the order of their two-digit
   * suffixes. So loading_01 + 11 equals loading_12 here. Arithmetic like that keeps working only
   * while no other name falls between them.
   */
  public static final int loading_01 = 0x7f0701cb;
  
  public static final int loading_02 = 0x7f0701cc;
  
  public static final int loading_03 = 0x7f0701cd;
  
  public static final int loading_04 = 0x7f0701ce;
  
  public static final int loading_05 = 0x7f0701cf;
  
  public static final int loading_06 = 0x7f0701d0;
  
  public static final int loading_07 = 0x7f0701d1;
  
  public static final int loading_08 = 0x7f0701d2;
  
  public static final int loading_09 = 0x7f0701d3;
  
  public static final int loading_10 = 0x7f0701d4;
  
  public static final int loading_11 = 0x7f0701d5;
  
  public static final int loading_12 = 0x7f0701d6;
  
  public static final int lobby_img_mask = 0x7f0701d7;
  
  public static final int lobby_label_icon_woman = 0x7f0701d8;
  
  public static final int lock_icon_close = 0x7f0701d9;
  
  public static final int login_avatar_default = 0x7f0701da;
  
  public static final int login_head_bg = 0x7f0701db;
  
  public static final int login_icon_eye = 0x7f0701dc;
  
  public static final int manage_btn_green = 0x7f0701dd;
  
  public static final int manage_btn_white = 0x7f0701de;
  
  public static final int manage_btn_yellow = 0x7f0701df;
  
  public static final int map_icon_select = 0x7f0701e0;
  
  public static final int map_show_bg = 0x7f0701e1;
  
  public static final int massage_icon_stamp = 0x7f0701e2;
  
  public static final int member_icon_givesilver = 0x7f0701e3;
  
  public static final int menu_bottom_bg = 0x7f0701e4;
  
  public static final int menu_icon_circle = 0x7f0701e5;
  
  public static final int mine_btn_sign = 0x7f0701e6;
  
  public static final int mine_btn_signed = 0x7f0701e7;
  
  public static final int mine_btn_stamp = 0x7f0701e8;
  
  public static final int mine_icon_phone = 0x7f0701e9;
  
  public static final int mine_icon_vip = 0x7f0701ea;
  
  public static final int mystamp_bg = 0x7f0701eb;
  
  public static final int nearby_btn_bg = 0x7f0701ec;
  
  public static final int nearby_btn_greet = 0x7f0701ed;
  
  public static final int nearby_btn_is_bg = 0x7f0701ee;
  
  public static final int nearby_btn_talk = 0x7f0701ef;
  
  public static final int nearby_picture_bottom_bg = 0x7f0701f0;
  
  public static final int nearby_pop_line = 0x7f0701f1;
  
  public static final int nearby_select_white_edging = 0x7f0701f2;
  
  /**
   * Eleven notification_ constants take 0x1f3 (499) to 0x1fd (509).
   * notify_panel_notification_icon_bg comes next at 0x1fe because "notify" sorts after
   * "notification" ('y' > 'i').
   */
  public static final int notification_action_background = 0x7f0701f3;
  
  public static final int notification_bg = 0x7f0701f4;
  
  public static final int notification_bg_low = 0x7f0701f5;
  
  public static final int notification_bg_low_normal = 0x7f0701f6;
  
  public static final int notification_bg_low_pressed = 0x7f0701f7;
  
  public static final int notification_bg_normal = 0x7f0701f8;
  
  public static final int notification_bg_normal_pressed = 0x7f0701f9;
  
  public static final int notification_icon_background = 0x7f0701fa;
  
  public static final int notification_template_icon_bg = 0x7f0701fb;
  
  public static final int notification_template_icon_low_bg = 0x7f0701fc;
  
  public static final int notification_tile_bg = 0x7f0701fd;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0701fe;
  
  /**
   * Entry 0x1ff (511) is the last index below 0x200. pay_icon_google at 0x200 (512) follows
   * without a break.
   */
  public static final int pay_icon_card = 0x7f0701ff;
  
  public static final int pay_icon_google = 0x7f070200;
  
  public static final int pay_icon_google_in_app = 0x7f070201;
  
  public static final int pay_icon_paytm = 0x7f070202;
  
  public static final int pay_icon_phone = 0x7f070203;
  
  public static final int pay_icon_rechange_card = 0x7f070204;
  
  public static final int pay_icon_tine = 0x7f070205;
  
  public static final int pay_input_box = 0x7f070206;
  
  public static final int pay_input_commit_btn = 0x7f070207;
  
  public static final int pay_top_bg = 0x7f070208;
  
  public static final int personal_homepage_btn_video = 0x7f070209;
  
  public static final int photo_edit_icon_select = 0x7f07020a;
  
  public static final int photo_icon_comment = 0x7f07020b;
  
  public static final int photo_icon_delet = 0x7f07020c;
  
  public static final int photo_icon_praise = 0x7f07020d;
  
  /**
   * Starts 21 pic_ constants from 0x20e (526) to 0x222 (546).
   */
  public static final int pic_adventure = 0x7f07020e;
  
  public static final int pic_bar = 0x7f07020f;
  
  public static final int pic_beauty_health = 0x7f070210;
  
  /**
   * The three numbered pictures are 0x211, 0x212 and 0x213 (529 to 531). pic_custom1 + n reaches
   * pic_custom3 for n = 2.
   */
  public static final int pic_custom1 = 0x7f070211;
  
  public static final int pic_custom2 = 0x7f070212;
  
  public static final int pic_custom3 = 0x7f070213;
  
  public static final int pic_dining = 0x7f070214;
  
  public static final int pic_fixed_bg = 0x7f070215;
  
  public static final int pic_fixed_word = 0x7f070216;
  
  public static final int pic_game = 0x7f070217;
  
  public static final int pic_holiday = 0x7f070218;
  
  public static final int pic_ktv = 0x7f070219;
  
  public static final int pic_movie = 0x7f07021a;
  
  public static final int pic_play = 0x7f07021b;
  
  public static final int pic_savor = 0x7f07021c;
  
  public static final int pic_shopping = 0x7f07021d;
  
  public static final int pic_show = 0x7f07021e;
  
  public static final int pic_skill = 0x7f07021f;
  
  public static final int pic_sport = 0x7f070220;
  
  public static final int pic_study = 0x7f070221;
  
  public static final int pic_travel = 0x7f070222;
  
  public static final int picture_medium = 0x7f070223;
  
  public static final int place_bg = 0x7f070224;
  
  public static final int place_btn_bg = 0x7f070225;
  
  public static final int place_btn_release_data = 0x7f070226;
  
  public static final int place_btn_release_new1 = 0x7f070227;
  
  public static final int place_btn_release_new2 = 0x7f070228;
  
  public static final int place_ic_edit = 0x7f070229;
  
  public static final int place_icon_collect = 0x7f07022a;
  
  public static final int place_icon_uncollect = 0x7f07022b;
  
  public static final int plugin_fgt_5dp_round = 0x7f07022c;
  
  public static final int plugin_fgt_hall_state_bg = 0x7f07022d;
  
  public static final int plugin_fgt_no_data_icon = 0x7f07022e;
  
  public static final int plugin_fgt_sex_bg = 0x7f07022f;
  
  public static final int plugin_progress = 0x7f070230;
  
  public static final int pop_btn_label = 0x7f070231;
  
  public static final int pop_dec_girl = 0x7f070232;
  
  public static final int pop_girl_pic = 0x7f070233;
  
  public static final int pop_icon_arrow = 0x7f070234;
  
  public static final int pop_icon_beauty = 0x7f070235;
  
  public static final int pop_icon_close = 0x7f070236;
  
  public static final int pop_icon_close2 = 0x7f070237;
  
  public static final int pop_icon_letter = 0x7f070238;
  
  public static final int pop_icon_notice = 0x7f070239;
  
  public static final int pop_icon_star = 0x7f07023a;
  
  public static final int pop_icon_wei = 0x7f07023b;
  
  public static final int pop_icon_yin = 0x7f07023c;
  
  public static final int pop_icon_zhi = 0x7f07023d;
  
  public static final int pop_img_inform_management = 0x7f07023e;
  
  public static final int pop_img_phone = 0x7f07023f;
  
  public static final int pop_img_woman = 0x7f070240;
  
  public static final int pop_quan = 0x7f070241;
  
  public static final int popup_gift_bg = 0x7f070242;
  
  public static final int postmark_play = 0x7f070243;
  
  public static final int predaid_my_corner = 0x7f070244;
  
  public static final int prepaid_cilp = 0x7f070245;
  
  public static final int prepaid_corner = 0x7f070246;
  
  public static final int prepaid_my_cilp = 0x7f070247;
  
  /**
   * Seven present_icon_ constants use 0x248 (584) to 0x24e (590).
   */
  public static final int present_icon_bao = 0x7f070248;
  
  public static final int present_icon_candy = 0x7f070249;
  
  public static final int present_icon_che = 0x7f07024a;
  
  public static final int present_icon_def = 0x7f07024b;
  
  public static final int present_icon_house = 0x7f07024c;
  
  public static final int present_icon_kitty = 0x7f07024d;
  
  public static final int present_icon_kouhong = 0x7f07024e;
  
  public static final int present_item_selector = 0x7f07024f;
  
  public static final int present_num_level = 0x7f070250;
  
  public static final int profile_btn_attend = 0x7f070251;
  
  public static final int profile_btn_attended = 0x7f070252;
  
  public static final int profile_btn_edit = 0x7f070253;
  
  /**
   * Twelve profile_garment_icon_ constants run from 0x254 (596) to 0x25f (607).
   */
  public static final int profile_garment_icon_car = 0x7f070254;
  
  public static final int profile_garment_icon_coat = 0x7f070255;
  
  public static final int profile_garment_icon_foot = 0x7f070256;
  
  public static final int profile_garment_icon_hand = 0x7f070257;
  
  public static final int profile_garment_icon_head = 0x7f070258;
  
  public static final int profile_garment_icon_house = 0x7f070259;
  
  public static final int profile_garment_icon_leg = 0x7f07025a;
  
  public static final int profile_garment_icon_more = 0x7f07025b;
  
  public static final int profile_garment_icon_neck = 0x7f07025c;
  
  public static final int profile_garment_icon_pet = 0x7f07025d;
  
  public static final int profile_garment_icon_shoulder = 0x7f07025e;
  
  public static final int profile_garment_icon_trinket = 0x7f07025f;
  
  public static final int profile_gift_bg = 0x7f070260;
  
  public static final int profile_icon_chat = 0x7f070261;
  
  public static final int profile_icon_enter = 0x7f070262;
  
  public static final int profile_icon_greet = 0x7f070263;
  
  public static final int profile_mask_bg = 0x7f070264;
  
  public static final int progressbar_bg = 0x7f070265;
  
  public static final int progressbar_bgcolor = 0x7f070266;
  
  /**
   * The four prompt_mask constants take 0x267 to 0x26a (615 to 618). The 3_x names come before the
   * 7_x names because '3' sorts before '7'.
   */
  public static final int prompt_mask_3_1 = 0x7f070267;
  
  public static final int prompt_mask_3_2 = 0x7f070268;
  
  public static final int prompt_mask_7_1 = 0x7f070269;
  
  public static final int prompt_mask_7_2 = 0x7f07026a;
  
  public static final int publish_date_upload_pic = 0x7f07026b;
  
  public static final int question = 0x7f07026c;
  
  /**
   * Opens the rc_ run at 0x26d (621). It ends at 0x3b3 (947), 327 constants, the largest group in
   * this class.
   */
  public static final int rc_ac_audio_file_icon = 0x7f07026d;
  
  public static final int rc_ac_btn_file_download_open_button = 0x7f07026e;
  
  public static final int rc_ac_file_preview = 0x7f07026f;
  
  public static final int rc_ac_other_file_icon = 0x7f070270;
  
  public static final int rc_ac_ram_icon = 0x7f070271;
  
  public static final int rc_ac_sd_card_icon = 0x7f070272;
  
  public static final int rc_ac_text_file_icon = 0x7f070273;
  
  public static final int rc_ac_video_file_icon = 0x7f070274;
  
  public static final int rc_ad_list_audio_icon = 0x7f070275;
  
  public static final int rc_ad_list_file_checked = 0x7f070276;
  
  public static final int rc_ad_list_file_icon = 0x7f070277;
  
  public static final int rc_ad_list_file_unchecked = 0x7f070278;
  
  public static final int rc_ad_list_folder_icon = 0x7f070279;
  
  public static final int rc_ad_list_key_disable_icon = 0x7f07027a;
  
  public static final int rc_ad_list_key_icon = 0x7f07027b;
  
  public static final int rc_ad_list_numbers_disable_icon = 0x7f07027c;
  
  public static final int rc_ad_list_numbers_icon = 0x7f07027d;
  
  public static final int rc_ad_list_other_icon = 0x7f07027e;
  
  public static final int rc_ad_list_pages_diable_icon = 0x7f07027f;
  
  public static final int rc_ad_list_pages_icon = 0x7f070280;
  
  public static final int rc_ad_list_pdf_icon = 0x7f070281;
  
  public static final int rc_ad_list_ppt_icon = 0x7f070282;
  
  public static final int rc_ad_list_video_icon = 0x7f070283;
  
  public static final int rc_add_people = 0x7f070284;
  
  public static final int rc_an_voice_receive = 0x7f070285;
  
  public static final int rc_an_voice_sent = 0x7f070286;
  
  public static final int rc_audio_toggle = 0x7f070287;
  
  public static final int rc_audio_toggle_hover = 0x7f070288;
  
  public static final int rc_back_icon = 0x7f070289;
  
  public static final int rc_bg_black_cover = 0x7f07028a;
  
  public static final int rc_bg_item = 0x7f07028b;
  
  public static final int rc_bg_mentionlist_item = 0x7f07028c;
  
  public static final int rc_bg_menu = 0x7f07028d;
  
  public static final int rc_bg_sidebar = 0x7f07028e;
  
  public static final int rc_bg_toast = 0x7f07028f;
  
  public static final int rc_bg_voice_popup = 0x7f070290;
  
  public static final int rc_btn_download_cancel = 0x7f070291;
  
  public static final int rc_btn_input = 0x7f070292;
  
  public static final int rc_btn_open_file_normal = 0x7f070293;
  
  public static final int rc_btn_open_file_selected = 0x7f070294;
  
  public static final int rc_btn_pub_service_enter_hover = 0x7f070295;
  
  public static final int rc_btn_pub_service_enter_normal = 0x7f070296;
  
  public static final int rc_btn_pub_service_follow_hover = 0x7f070297;
  
  public static final int rc_btn_pub_service_follow_normal = 0x7f070298;
  
  public static final int rc_btn_public_service_enter_selector = 0x7f070299;
  
  public static final int rc_btn_public_service_unfollow_selector = 0x7f07029a;
  
  public static final int rc_btn_send = 0x7f07029b;
  
  public static final int rc_btn_send_hover = 0x7f07029c;
  
  public static final int rc_btn_send_normal = 0x7f07029d;
  
  public static final int rc_btn_voice = 0x7f07029e;
  
  public static final int rc_btn_voice_hover = 0x7f07029f;
  
  public static final int rc_btn_voice_normal = 0x7f0702a0;
  
  public static final int rc_complete = 0x7f0702a1;
  
  public static final int rc_complete_hover = 0x7f0702a2;
  
  public static final int rc_conversation_list_empty = 0x7f0702a3;
  
  public static final int rc_conversation_list_msg_send_failure = 0x7f0702a4;
  
  public static final int rc_conversation_list_msg_sending = 0x7f0702a5;
  
  public static final int rc_conversation_newmsg = 0x7f0702a6;
  
  public static final int rc_corner_location_style = 0x7f0702a7;
  
  public static final int rc_corner_popup_dialog_style = 0x7f0702a8;
  
  public static final int rc_corner_style = 0x7f0702a9;
  
  public static final int rc_corner_voice_style = 0x7f0702aa;
  
  public static final int rc_count_down_message_bubble = 0x7f0702ab;
  
  public static final int rc_count_down_preview_count = 0x7f0702ac;
  
  public static final int rc_count_down_preview_no_count = 0x7f0702ad;
  
  /**
   * rc_cs_ names span 0x2ae (686) to 0x2d7 (727), 42 constants inside the larger rc_ run.
   */
  public static final int rc_cs_admin = 0x7f0702ae;
  
  public static final int rc_cs_admin_hover = 0x7f0702af;
  
  public static final int rc_cs_admin_selector = 0x7f0702b0;
  
  public static final int rc_cs_back_icon = 0x7f0702b1;
  
  public static final int rc_cs_back_press = 0x7f0702b2;
  
  public static final int rc_cs_back_selector = 0x7f0702b3;
  
  public static final int rc_cs_button_bg = 0x7f0702b4;
  
  public static final int rc_cs_button_bg_hover = 0x7f0702b5;
  
  public static final int rc_cs_close = 0x7f0702b6;
  
  public static final int rc_cs_comment_bg = 0x7f0702b7;
  
  public static final int rc_cs_corner_single_check_style = 0x7f0702b8;
  
  public static final int rc_cs_default_portrait = 0x7f0702b9;
  
  public static final int rc_cs_delete = 0x7f0702ba;
  
  public static final int rc_cs_evaluate_plugin = 0x7f0702bb;
  
  public static final int rc_cs_evaluate_plugin_hover = 0x7f0702bc;
  
  public static final int rc_cs_evaluate_selector = 0x7f0702bd;
  
  public static final int rc_cs_follow = 0x7f0702be;
  
  public static final int rc_cs_follow_hover = 0x7f0702bf;
  
  public static final int rc_cs_group_cancel_normal = 0x7f0702c0;
  
  public static final int rc_cs_group_cancel_pressed = 0x7f0702c1;
  
  public static final int rc_cs_group_check = 0x7f0702c2;
  
  public static final int rc_cs_group_checkbox_selector = 0x7f0702c3;
  
  public static final int rc_cs_group_dialog_cancel_selector = 0x7f0702c4;
  
  public static final int rc_cs_group_dialog_ok_selector = 0x7f0702c5;
  
  public static final int rc_cs_group_list_divide_line = 0x7f0702c6;
  
  public static final int rc_cs_group_ok_disabled = 0x7f0702c7;
  
  public static final int rc_cs_group_ok_normal = 0x7f0702c8;
  
  public static final int rc_cs_group_ok_pressed = 0x7f0702c9;
  
  public static final int rc_cs_group_ok_text_selector = 0x7f0702ca;
  
  public static final int rc_cs_group_uncheck = 0x7f0702cb;
  
  public static final int rc_cs_leave_message_bg = 0x7f0702cc;
  
  public static final int rc_cs_leave_message_bg_hover = 0x7f0702cd;
  
  public static final int rc_cs_leave_message_btn = 0x7f0702ce;
  
  public static final int rc_cs_list_divider_style = 0x7f0702cf;
  
  public static final int rc_cs_ratingbar = 0x7f0702d0;
  
  public static final int rc_cs_resolved = 0x7f0702d1;
  
  public static final int rc_cs_resolved_hover = 0x7f0702d2;
  
  public static final int rc_cs_star = 0x7f0702d3;
  
  public static final int rc_cs_star_hover = 0x7f0702d4;
  
  public static final int rc_cs_submit_comment = 0x7f0702d5;
  
  public static final int rc_cs_unresolved = 0x7f0702d6;
  
  public static final int rc_cs_unresolved_hover = 0x7f0702d7;
  
  public static final int rc_default_discussion_portrait = 0x7f0702d8;
  
  public static final int rc_default_group_portrait = 0x7f0702d9;
  
  public static final int rc_default_portrait = 0x7f0702da;
  
  public static final int rc_ed_pub_service_search_hover = 0x7f0702db;
  
  public static final int rc_ed_pub_service_search_normal = 0x7f0702dc;
  
  public static final int rc_ed_public_service_search_selector = 0x7f0702dd;
  
  public static final int rc_edit_text_background = 0x7f0702de;
  
  public static final int rc_edit_text_background_hover = 0x7f0702df;
  
  public static final int rc_edit_text_background_selector = 0x7f0702e0;
  
  public static final int rc_emoji_grid_item_selector = 0x7f0702e1;
  
  public static final int rc_emotion_toggle = 0x7f0702e2;
  
  public static final int rc_emotion_toggle_hover = 0x7f0702e3;
  
  public static final int rc_emotion_toggle_selector = 0x7f0702e4;
  
  public static final int rc_encrypted_conversation_portrait = 0x7f0702e5;
  
  public static final int rc_ext_back = 0x7f0702e6;
  
  public static final int rc_ext_bg_edit_text_white = 0x7f0702e7;
  
  public static final int rc_ext_indicator = 0x7f0702e8;
  
  public static final int rc_ext_indicator_hover = 0x7f0702e9;
  
  public static final int rc_ext_location_marker = 0x7f0702ea;
  
  public static final int rc_ext_location_tip = 0x7f0702eb;
  
  public static final int rc_ext_locator = 0x7f0702ec;
  
  public static final int rc_ext_my_locator = 0x7f0702ed;
  
  public static final int rc_ext_plugin_image = 0x7f0702ee;
  
  public static final int rc_ext_plugin_image_pressed = 0x7f0702ef;
  
  public static final int rc_ext_plugin_image_selector = 0x7f0702f0;
  
  public static final int rc_ext_plugin_location = 0x7f0702f1;
  
  public static final int rc_ext_plugin_location_pressed = 0x7f0702f2;
  
  public static final int rc_ext_plugin_location_selector = 0x7f0702f3;
  
  public static final int rc_ext_plugin_toggle = 0x7f0702f4;
  
  public static final int rc_ext_plugin_toggle_hover = 0x7f0702f5;
  
  public static final int rc_ext_realtime_default_avatar = 0x7f0702f6;
  
  public static final int rc_ext_search_cancel = 0x7f0702f7;
  
  public static final int rc_ext_search_loading = 0x7f0702f8;
  
  public static final int rc_ext_tab_add = 0x7f0702f9;
  
  public static final int rc_ext_tab_setting = 0x7f0702fa;
  
  public static final int rc_ext_voice_btn_hover = 0x7f0702fb;
  
  public static final int rc_ext_voice_btn_normal = 0x7f0702fc;
  
  public static final int rc_file_disable_icon_key = 0x7f0702fd;
  
  public static final int rc_file_disable_icon_numbers = 0x7f0702fe;
  
  public static final int rc_file_disable_icon_pages = 0x7f0702ff;
  
  /**
   * Fourteen rc_file_icon_ constants take 0x300 (768) through 0x30d (781).
   */
  public static final int rc_file_icon_apk = 0x7f070300;
  
  public static final int rc_file_icon_audio = 0x7f070301;
  
  public static final int rc_file_icon_cancel = 0x7f070302;
  
  public static final int rc_file_icon_else = 0x7f070303;
  
  public static final int rc_file_icon_excel = 0x7f070304;
  
  public static final int rc_file_icon_file = 0x7f070305;
  
  public static final int rc_file_icon_key = 0x7f070306;
  
  public static final int rc_file_icon_numbers = 0x7f070307;
  
  public static final int rc_file_icon_pages = 0x7f070308;
  
  public static final int rc_file_icon_pdf = 0x7f070309;
  
  public static final int rc_file_icon_picture = 0x7f07030a;
  
  public static final int rc_file_icon_ppt = 0x7f07030b;
  
  public static final int rc_file_icon_video = 0x7f07030c;
  
  public static final int rc_file_icon_word = 0x7f07030d;
  
  public static final int rc_fr_file_list_ad_icon_file = 0x7f07030e;
  
  public static final int rc_fr_file_list_ad_icon_folder = 0x7f07030f;
  
  public static final int rc_grid_camera = 0x7f070310;
  
  public static final int rc_grid_image_default = 0x7f070311;
  
  /**
   * Eight rc_ic_bubble_ constants use 0x312 (786) to 0x319 (793).
   */
  public static final int rc_ic_bubble_left = 0x7f070312;
  
  public static final int rc_ic_bubble_left_file = 0x7f070313;
  
  public static final int rc_ic_bubble_no_left = 0x7f070314;
  
  public static final int rc_ic_bubble_no_right = 0x7f070315;
  
  public static final int rc_ic_bubble_no_right_rich_content = 0x7f070316;
  
  public static final int rc_ic_bubble_right = 0x7f070317;
  
  public static final int rc_ic_bubble_right_file = 0x7f070318;
  
  public static final int rc_ic_bubble_white = 0x7f070319;
  
  public static final int rc_ic_checkbox_full = 0x7f07031a;
  
  public static final int rc_ic_checkbox_none = 0x7f07031b;
  
  public static final int rc_ic_def_coversation_portrait = 0x7f07031c;
  
  public static final int rc_ic_def_msg_portrait = 0x7f07031d;
  
  public static final int rc_ic_def_rich_content = 0x7f07031e;
  
  public static final int rc_ic_emoji_block = 0x7f07031f;
  
  public static final int rc_ic_files_normal = 0x7f070320;
  
  public static final int rc_ic_files_pressed = 0x7f070321;
  
  public static final int rc_ic_files_selector = 0x7f070322;
  
  public static final int rc_ic_location = 0x7f070323;
  
  public static final int rc_ic_location_item_default = 0x7f070324;
  
  public static final int rc_ic_location_normal = 0x7f070325;
  
  public static final int rc_ic_location_pressed = 0x7f070326;
  
  public static final int rc_ic_message_block = 0x7f070327;
  
  public static final int rc_ic_multi_delete = 0x7f070328;
  
  public static final int rc_ic_multi_delete_enable = 0x7f070329;
  
  public static final int rc_ic_no = 0x7f07032a;
  
  public static final int rc_ic_no_hover = 0x7f07032b;
  
  public static final int rc_ic_no_selector = 0x7f07032c;
  
  public static final int rc_ic_notice_loading = 0x7f07032d;
  
  public static final int rc_ic_notice_point = 0x7f07032e;
  
  public static final int rc_ic_notice_wraning = 0x7f07032f;
  
  public static final int rc_ic_phone_normal = 0x7f070330;
  
  public static final int rc_ic_phone_pressed = 0x7f070331;
  
  public static final int rc_ic_phone_selector = 0x7f070332;
  
  public static final int rc_ic_setting_friends_add = 0x7f070333;
  
  public static final int rc_ic_setting_friends_delete = 0x7f070334;
  
  public static final int rc_ic_star = 0x7f070335;
  
  public static final int rc_ic_star_hover = 0x7f070336;
  
  public static final int rc_ic_star_selector = 0x7f070337;
  
  public static final int rc_ic_voice_receive = 0x7f070338;
  
  /**
   * The three receive play constants take 0x339 to 0x33b. The matching sent play constants sit at
   * 0x33d to 0x33f, with rc_ic_voice_sent (0x33c) between the two groups.
   */
  public static final int rc_ic_voice_receive_play1 = 0x7f070339;
  
  public static final int rc_ic_voice_receive_play2 = 0x7f07033a;
  
  public static final int rc_ic_voice_receive_play3 = 0x7f07033b;
  
  public static final int rc_ic_voice_sent = 0x7f07033c;
  
  public static final int rc_ic_voice_sent_play1 = 0x7f07033d;
  
  public static final int rc_ic_voice_sent_play2 = 0x7f07033e;
  
  public static final int rc_ic_voice_sent_play3 = 0x7f07033f;
  
  /**
   * rc_ic_volume_0 through rc_ic_volume_8 occupy 0x340 (832) to 0x348 (840), so rc_ic_volume_0 + n
   * gives rc_ic_volume_n for n from 0 to 8. At n = 9 the sum reaches 0x349, which is
   * rc_ic_volume_cancel, not a further volume entry.
   */
  public static final int rc_ic_volume_0 = 0x7f070340;
  
  public static final int rc_ic_volume_1 = 0x7f070341;
  
  public static final int rc_ic_volume_2 = 0x7f070342;
  
  public static final int rc_ic_volume_3 = 0x7f070343;
  
  public static final int rc_ic_volume_4 = 0x7f070344;
  
  public static final int rc_ic_volume_5 = 0x7f070345;
  
  public static final int rc_ic_volume_6 = 0x7f070346;
  
  public static final int rc_ic_volume_7 = 0x7f070347;
  
  public static final int rc_ic_volume_8 = 0x7f070348;
  
  public static final int rc_ic_volume_cancel = 0x7f070349;
  
  public static final int rc_ic_volume_wraning = 0x7f07034a;
  
  public static final int rc_ic_warning = 0x7f07034b;
  
  public static final int rc_ic_yes = 0x7f07034c;
  
  public static final int rc_ic_yes_hover = 0x7f07034d;
  
  public static final int rc_ic_yes_selector = 0x7f07034e;
  
  public static final int rc_icon_admin = 0x7f07034f;
  
  public static final int rc_icon_admin_hover = 0x7f070350;
  
  public static final int rc_icon_emoji_delete = 0x7f070351;
  
  public static final int rc_icon_rt_message_left = 0x7f070352;
  
  public static final int rc_icon_rt_message_right = 0x7f070353;
  
  public static final int rc_icon_video_play = 0x7f070354;
  
  public static final int rc_icon_video_tag = 0x7f070355;
  
  public static final int rc_image_default = 0x7f070356;
  
  public static final int rc_image_error = 0x7f070357;
  
  public static final int rc_img_camera = 0x7f070358;
  
  public static final int rc_input_sub_menu_bg = 0x7f070359;
  
  public static final int rc_item_list_selector = 0x7f07035a;
  
  public static final int rc_item_rich_content_voice_call_bg = 0x7f07035b;
  
  public static final int rc_item_top_list_selector = 0x7f07035c;
  
  public static final int rc_keyboard = 0x7f07035d;
  
  public static final int rc_keyboard_hover = 0x7f07035e;
  
  public static final int rc_keyboard_selector = 0x7f07035f;
  
  public static final int rc_loading = 0x7f070360;
  
  public static final int rc_location_bubble = 0x7f070361;
  
  public static final int rc_location_marker = 0x7f070362;
  
  public static final int rc_mebmer_delete = 0x7f070363;
  
  public static final int rc_menu_background_selector = 0x7f070364;
  
  public static final int rc_menu_keyboard = 0x7f070365;
  
  public static final int rc_menu_keyboard_hover = 0x7f070366;
  
  public static final int rc_menu_keyboard_selector = 0x7f070367;
  
  public static final int rc_menu_text = 0x7f070368;
  
  public static final int rc_menu_text_hover = 0x7f070369;
  
  public static final int rc_menu_text_selector = 0x7f07036a;
  
  public static final int rc_menu_trangle = 0x7f07036b;
  
  public static final int rc_message_checkbox = 0x7f07036c;
  
  public static final int rc_nearby_checked = 0x7f07036d;
  
  public static final int rc_no = 0x7f07036e;
  
  public static final int rc_no_hover = 0x7f07036f;
  
  public static final int rc_notification_connecting = 0x7f070370;
  
  public static final int rc_notification_connecting_animated = 0x7f070371;
  
  public static final int rc_notification_network_available = 0x7f070372;
  
  public static final int rc_origin_check_nor = 0x7f070373;
  
  public static final int rc_origin_check_sel = 0x7f070374;
  
  public static final int rc_pb_file_download_progress = 0x7f070375;
  
  public static final int rc_pb_file_download_progress_background = 0x7f070376;
  
  public static final int rc_pb_file_download_progress_progress = 0x7f070377;
  
  /**
   * Six rc_picsel_ constants take 0x378 (888) to 0x37d (893).
   */
  public static final int rc_picsel_back_normal = 0x7f070378;
  
  public static final int rc_picsel_back_pressed = 0x7f070379;
  
  public static final int rc_picsel_catalog_pic_shadow = 0x7f07037a;
  
  public static final int rc_picsel_catalog_selected = 0x7f07037b;
  
  public static final int rc_picsel_empty_pic = 0x7f07037c;
  
  public static final int rc_picsel_pictype_normal = 0x7f07037d;
  
  public static final int rc_plugin_default = 0x7f07037e;
  
  public static final int rc_plugin_toggle_selector = 0x7f07037f;
  
  public static final int rc_praise = 0x7f070380;
  
  public static final int rc_praise_hover = 0x7f070381;
  
  public static final int rc_progress_sending_style = 0x7f070382;
  
  public static final int rc_public_service_menu_bg = 0x7f070383;
  
  public static final int rc_radio_button_off = 0x7f070384;
  
  public static final int rc_radio_button_on = 0x7f070385;
  
  public static final int rc_read_receipt = 0x7f070386;
  
  public static final int rc_read_receipt_request = 0x7f070387;
  
  public static final int rc_read_receipt_request_button = 0x7f070388;
  
  public static final int rc_read_receipt_request_hover = 0x7f070389;
  
  public static final int rc_real_time_location_exit = 0x7f07038a;
  
  public static final int rc_real_time_location_hide = 0x7f07038b;
  
  /**
   * The ids run one = 0x38c, three = 0x38d, two = 0x38e, because "three" sorts before "two". Code
   * that steps from rc_receive_voice_one by +1 and +2 gets three and then two, not the counting
   * order.
   */
  public static final int rc_receive_voice_one = 0x7f07038c;
  
  public static final int rc_receive_voice_three = 0x7f07038d;
  
  public static final int rc_receive_voice_two = 0x7f07038e;
  
  public static final int rc_rt_loc_myself = 0x7f07038f;
  
  public static final int rc_rt_loc_other = 0x7f070390;
  
  public static final int rc_rt_location_arrow = 0x7f070391;
  
  public static final int rc_rt_location_bar = 0x7f070392;
  
  public static final int rc_search_icon = 0x7f070393;
  
  public static final int rc_sel_picsel_toolbar_back = 0x7f070394;
  
  public static final int rc_sel_picsel_toolbar_send = 0x7f070395;
  
  public static final int rc_select_check_nor = 0x7f070396;
  
  public static final int rc_select_check_sel = 0x7f070397;
  
  public static final int rc_select_multi_delete = 0x7f070398;
  
  public static final int rc_selector_grid_camera_mask = 0x7f070399;
  
  public static final int rc_selector_title_back_press = 0x7f07039a;
  
  public static final int rc_selector_title_pic_back_press = 0x7f07039b;
  
  public static final int rc_send_toggle = 0x7f07039c;
  
  public static final int rc_send_toggle_hover = 0x7f07039d;
  
  public static final int rc_send_toggle_selector = 0x7f07039e;
  
  /**
   * The same ordering applies here: one = 0x39f, three = 0x3a0, two = 0x3a1.
   */
  public static final int rc_send_voice_one = 0x7f07039f;
  
  public static final int rc_send_voice_three = 0x7f0703a0;
  
  public static final int rc_send_voice_two = 0x7f0703a1;
  
  public static final int rc_sp_grid_mask = 0x7f0703a2;
  
  public static final int rc_switch_btn = 0x7f0703a3;
  
  public static final int rc_tab_emoji = 0x7f0703a4;
  
  public static final int rc_unread_count_bg = 0x7f0703a5;
  
  public static final int rc_unread_msg_arrow = 0x7f0703a6;
  
  public static final int rc_unread_msg_bg_style = 0x7f0703a7;
  
  public static final int rc_unread_remind_list_count = 0x7f0703a8;
  
  public static final int rc_unread_remind_without_count = 0x7f0703a9;
  
  public static final int rc_voice_icon_left = 0x7f0703aa;
  
  public static final int rc_voice_icon_right = 0x7f0703ab;
  
  public static final int rc_voice_input_selector = 0x7f0703ac;
  
  public static final int rc_voice_input_toggle = 0x7f0703ad;
  
  public static final int rc_voice_input_toggle_hover = 0x7f0703ae;
  
  public static final int rc_voice_toggle_selector = 0x7f0703af;
  
  public static final int rc_voice_unread = 0x7f0703b0;
  
  public static final int rc_voide_message_unread = 0x7f0703b1;
  
  public static final int rc_voip_audio_left_cancel = 0x7f0703b2;
  
  /**
   * The last rc_ name, at 0x3b3 (947).
   */
  public static final int rc_white_bg_shape = 0x7f0703b3;
  
  /**
   * Index 0x3b4 (948). Every rc_ name comes before it, since '_' (0x5f) sorts below 'e' (0x65).
   */
  public static final int rce_staff_unvisible_background = 0x7f0703b4;
  
  /**
   * Four room rating bar constants take 0x3b5 to 0x3b8 (949 to 952). Each _low name follows its
   * base name.
   */
  public static final int room_big_rating_bar = 0x7f0703b5;
  
  public static final int room_big_rating_bar_low = 0x7f0703b6;
  
  public static final int room_rating_bar = 0x7f0703b7;
  
  public static final int room_rating_bar_low = 0x7f0703b8;
  
  public static final int select_green_edging = 0x7f0703b9;
  
  public static final int select_white_edging = 0x7f0703ba;
  
  public static final int selected_pictur_btn_photo_bg = 0x7f0703bb;
  
  public static final int selected_picture_photo_dialog_bg = 0x7f0703bc;
  
  public static final int selected_picture_pop_btn_cancel = 0x7f0703bd;
  
  public static final int selected_picture_pop_btn_cancel_pressed = 0x7f0703be;
  
  public static final int selected_picture_pop_btn_cancel_selector = 0x7f0703bf;
  
  public static final int selected_picture_pop_btn_ok_selector = 0x7f0703c0;
  
  public static final int selector_free_call_phone = 0x7f0703c1;
  
  public static final int selector_freecall_coin_icon = 0x7f0703c2;
  
  public static final int selector_num_icon = 0x7f0703c3;
  
  public static final int setting_icon_account = 0x7f0703c4;
  
  public static final int setting_icon_bind_phone = 0x7f0703c5;
  
  public static final int setting_icon_blacklist = 0x7f0703c6;
  
  public static final int setting_icon_cleaning = 0x7f0703c7;
  
  public static final int shape_freecall_progress_bg = 0x7f0703c8;
  
  public static final int shape_freecall_progressbar_bg = 0x7f0703c9;
  
  public static final int shape_gift_num_bg = 0x7f0703ca;
  
  public static final int shape_present_red_bg = 0x7f0703cb;
  
  public static final int shape_warning_btn_bg = 0x7f0703cc;
  
  public static final int shape_warning_title_bg = 0x7f0703cd;
  
  public static final int siding_button_left = 0x7f0703ce;
  
  public static final int siding_button_right = 0x7f0703cf;
  
  /**
   * Eight sign_ constants use 0x3d0 (976) to 0x3d7 (983).
   */
  public static final int sign_bg_reward = 0x7f0703d0;
  
  public static final int sign_bg_today = 0x7f0703d1;
  
  public static final int sign_icon_coin_color = 0x7f0703d2;
  
  public static final int sign_icon_coin_deep = 0x7f0703d3;
  
  public static final int sign_icon_coin_shallow = 0x7f0703d4;
  
  public static final int sign_popup_bg = 0x7f0703d5;
  
  public static final int sign_postmark = 0x7f0703d6;
  
  public static final int sign_word = 0x7f0703d7;
  
  public static final int single_theme_btn_back = 0x7f0703d8;
  
  public static final int stamp_icon_chat = 0x7f0703d9;
  
  public static final int stamp_icon_stamp = 0x7f0703da;
  
  public static final int startload_page_picture = 0x7f0703db;
  
  public static final int tabs_divider = 0x7f0703dc;
  
  public static final int talk_bg_red = 0x7f0703dd;
  
  public static final int talk_bg_white = 0x7f0703de;
  
  public static final int talk_icon_close = 0x7f0703df;
  
  public static final int talk_icon_gift = 0x7f0703e0;
  
  public static final int talk_icon_quick_reply = 0x7f0703e1;
  
  public static final int talk_quick_reply_bg = 0x7f0703e2;
  
  public static final int task_icon_sign = 0x7f0703e3;
  
  public static final int theme_date_list_hot_label = 0x7f0703e4;
  
  public static final int theme_date_list_new_label = 0x7f0703e5;
  
  public static final int theme_date_list_shadow = 0x7f0703e6;
  
  public static final int theme_icon_location_left = 0x7f0703e7;
  
  public static final int theme_icon_location_right = 0x7f0703e8;
  
  public static final int theme_label_provide = 0x7f0703e9;
  
  public static final int themedate_btn_recommended = 0x7f0703ea;
  
  public static final int tooltip_frame_dark = 0x7f0703eb;
  
  public static final int tooltip_frame_light = 0x7f0703ec;
  
  public static final int topic_btn_ask = 0x7f0703ed;
  
  public static final int topic_btn_release = 0x7f0703ee;
  
  public static final int topic_label_coin = 0x7f0703ef;
  
  public static final int topic_label_reward = 0x7f0703f0;
  
  public static final int tx_all = 0x7f0703f1;
  
  /**
   * Starts a run of 133 names made of u followed by hex digits, from 0x3f2 (1010) to 0x476 (1142).
   * They are ordered as strings, not as numbers.
   */
  public static final int u1f004 = 0x7f0703f2;
  
  /**
   * u1f12 lands at 0x3f3, between u1f004 and u1f30f. Characters are compared one at a time ('0' <
   * '2' < '3'), so the shorter digit string is not placed by numeric size.
   */
  public static final int u1f12 = 0x7f0703f3;
  
  public static final int u1f30f = 0x7f0703f4;
  
  public static final int u1f319 = 0x7f0703f5;
  
  public static final int u1f332 = 0x7f0703f6;
  
  public static final int u1f339 = 0x7f0703f7;
  
  public static final int u1f33b = 0x7f0703f8;
  
  public static final int u1f349 = 0x7f0703f9;
  
  public static final int u1f356 = 0x7f0703fa;
  
  public static final int u1f35a = 0x7f0703fb;
  
  public static final int u1f366 = 0x7f0703fc;
  
  public static final int u1f36b = 0x7f0703fd;
  
  public static final int u1f377 = 0x7f0703fe;
  
  public static final int u1f37b = 0x7f0703ff;
  
  /**
   * Index 0x400 (1024) is the first that needs a fourth hex digit. The id stays in the same 0x7f07
   * range.
   */
  public static final int u1f381 = 0x7f070400;
  
  public static final int u1f382 = 0x7f070401;
  
  public static final int u1f384 = 0x7f070402;
  
  public static final int u1f389 = 0x7f070403;
  
  public static final int u1f393 = 0x7f070404;
  
  public static final int u1f3a4 = 0x7f070405;
  
  public static final int u1f3b2 = 0x7f070406;
  
  public static final int u1f3b5 = 0x7f070407;
  
  public static final int u1f3c0 = 0x7f070408;
  
  public static final int u1f3c2 = 0x7f070409;
  
  public static final int u1f3e1 = 0x7f07040a;
  
  public static final int u1f434 = 0x7f07040b;
  
  public static final int u1f436 = 0x7f07040c;
  
  public static final int u1f437 = 0x7f07040d;
  
  public static final int u1f44a = 0x7f07040e;
  
  public static final int u1f44c = 0x7f07040f;
  
  public static final int u1f44d = 0x7f070410;
  
  public static final int u1f44e = 0x7f070411;
  
  public static final int u1f44f = 0x7f070412;
  
  public static final int u1f451 = 0x7f070413;
  
  public static final int u1f46a = 0x7f070414;
  
  public static final int u1f46b = 0x7f070415;
  
  public static final int u1f47b = 0x7f070416;
  
  public static final int u1f47c = 0x7f070417;
  
  public static final int u1f47d = 0x7f070418;
  
  public static final int u1f47f = 0x7f070419;
  
  public static final int u1f484 = 0x7f07041a;
  
  public static final int u1f48a = 0x7f07041b;
  
  public static final int u1f48b = 0x7f07041c;
  
  public static final int u1f48d = 0x7f07041d;
  
  public static final int u1f494 = 0x7f07041e;
  
  public static final int u1f4a1 = 0x7f07041f;
  
  public static final int u1f4a2 = 0x7f070420;
  
  public static final int u1f4a3 = 0x7f070421;
  
  public static final int u1f4a4 = 0x7f070422;
  
  public static final int u1f4a9 = 0x7f070423;
  
  public static final int u1f4aa = 0x7f070424;
  
  public static final int u1f4b0 = 0x7f070425;
  
  public static final int u1f4da = 0x7f070426;
  
  public static final int u1f4de = 0x7f070427;
  
  public static final int u1f4e2 = 0x7f070428;
  
  public static final int u1f525 = 0x7f070429;
  
  public static final int u1f52b = 0x7f07042a;
  
  public static final int u1f556 = 0x7f07042b;
  
  /**
   * Entry 0x42c (1068). The names from here to u1f637 take consecutive ids without gaps, even
   * where the hex digits in the names skip values.
   */
  public static final int u1f600 = 0x7f07042c;
  
  public static final int u1f601 = 0x7f07042d;
  
  public static final int u1f602 = 0x7f07042e;
  
  public static final int u1f603 = 0x7f07042f;
  
  public static final int u1f605 = 0x7f070430;
  
  public static final int u1f606 = 0x7f070431;
  
  public static final int u1f607 = 0x7f070432;
  
  public static final int u1f608 = 0x7f070433;
  
  public static final int u1f609 = 0x7f070434;
  
  public static final int u1f60a = 0x7f070435;
  
  public static final int u1f60b = 0x7f070436;
  
  public static final int u1f60c = 0x7f070437;
  
  public static final int u1f60d = 0x7f070438;
  
  public static final int u1f60e = 0x7f070439;
  
  public static final int u1f60f = 0x7f07043a;
  
  public static final int u1f611 = 0x7f07043b;
  
  public static final int u1f612 = 0x7f07043c;
  
  public static final int u1f613 = 0x7f07043d;
  
  public static final int u1f614 = 0x7f07043e;
  
  public static final int u1f615 = 0x7f07043f;
  
  public static final int u1f616 = 0x7f070440;
  
  public static final int u1f618 = 0x7f070441;
  
  public static final int u1f61a = 0x7f070442;
  
  public static final int u1f61c = 0x7f070443;
  
  public static final int u1f61d = 0x7f070444;
  
  public static final int u1f61e = 0x7f070445;
  
  public static final int u1f61f = 0x7f070446;
  
  public static final int u1f621 = 0x7f070447;
  
  public static final int u1f622 = 0x7f070448;
  
  public static final int u1f623 = 0x7f070449;
  
  public static final int u1f624 = 0x7f07044a;
  
  public static final int u1f628 = 0x7f07044b;
  
  public static final int u1f629 = 0x7f07044c;
  
  public static final int u1f62a = 0x7f07044d;
  
  public static final int u1f62b = 0x7f07044e;
  
  public static final int u1f62c = 0x7f07044f;
  
  public static final int u1f62d = 0x7f070450;
  
  public static final int u1f62e = 0x7f070451;
  
  public static final int u1f62f = 0x7f070452;
  
  public static final int u1f630 = 0x7f070453;
  
  public static final int u1f631 = 0x7f070454;
  
  public static final int u1f632 = 0x7f070455;
  
  public static final int u1f633 = 0x7f070456;
  
  public static final int u1f634 = 0x7f070457;
  
  public static final int u1f635 = 0x7f070458;
  
  public static final int u1f636 = 0x7f070459;
  
  public static final int u1f637 = 0x7f07045a;
  
  public static final int u1f648 = 0x7f07045b;
  
  public static final int u1f649 = 0x7f07045c;
  
  public static final int u1f64a = 0x7f07045d;
  
  public static final int u1f64f = 0x7f07045e;
  
  public static final int u1f680 = 0x7f07045f;
  
  public static final int u1f6ab = 0x7f070460;
  
  public static final int u1f6b2 = 0x7f070461;
  
  public static final int u1f6bf = 0x7f070462;
  
  public static final int u1f91d = 0x7f070463;
  
  /**
   * Entry 0x464 (1124). It follows u1f91d because '2' sorts after '1'.
   */
  public static final int u23f0 = 0x7f070464;
  
  public static final int u23f3 = 0x7f070465;
  
  public static final int u2600 = 0x7f070466;
  
  public static final int u2601 = 0x7f070467;
  
  public static final int u2614 = 0x7f070468;
  
  public static final int u2615 = 0x7f070469;
  
  public static final int u261d = 0x7f07046a;
  
  public static final int u263a = 0x7f07046b;
  
  public static final int u26a1 = 0x7f07046c;
  
  public static final int u26bd = 0x7f07046d;
  
  public static final int u26c4 = 0x7f07046e;
  
  public static final int u26c5 = 0x7f07046f;
  
  public static final int u270a = 0x7f070470;
  
  public static final int u270b = 0x7f070471;
  
  public static final int u270c = 0x7f070472;
  
  public static final int u270f = 0x7f070473;
  
  public static final int u2744 = 0x7f070474;
  
  public static final int u2b50 = 0x7f070475;
  
  /**
   * Ends the u-hex run at 0x476 (1142). upload_cover_bg follows at 0x477 because 'p' sorts after
   * 'f'.
   */
  public static final int ufe0f = 0x7f070476;
  
  public static final int upload_cover_bg = 0x7f070477;
  
  public static final int upload_cover_icon_add = 0x7f070478;
  
  public static final int upload_icon_add_picture = 0x7f070479;
  
  public static final int upload_icon_delet = 0x7f07047a;
  
  public static final int upload_icon_edit = 0x7f07047b;
  
  public static final int upload_label_cover = 0x7f07047c;
  
  public static final int verification_code_ash_bg = 0x7f07047d;
  
  public static final int verification_code_green_bg = 0x7f07047e;
  
  public static final int video_button_quit = 0x7f07047f;
  
  public static final int video_button_record = 0x7f070480;
  
  public static final int video_card_slot = 0x7f070481;
  
  public static final int video_icon_display = 0x7f070482;
  
  public static final int video_room_input_bg_shape = 0x7f070483;
  
  public static final int video_room_send_btn_bg = 0x7f070484;
  
  public static final int video_room_tip_message_bg_shape = 0x7f070485;
  
  public static final int video_time_light = 0x7f070486;
  
  public static final int vip_banner = 0x7f070487;
  
  public static final int vip_icon_little = 0x7f070488;
  
  /**
   * The two numbered vip labels sit at 0x489 (1161) and 0x48a (1162).
   */
  public static final int vip_label_1 = 0x7f070489;
  
  public static final int vip_label_2 = 0x7f07048a;
  
  public static final int vip_label_calculate = 0x7f07048b;
  
  public static final int vip_label_refor_new = 0x7f07048c;
  
  public static final int vip_label_vip = 0x7f07048d;
  
  public static final int vip_picture_girl = 0x7f07048e;
  
  /**
   * Entry 0x48f (1167).
   */
  public static final int voice_play_animation = 0x7f07048f;
  
  public static final int wheel_bg = 0x7f070490;
  
  public static final int wheel_val = 0x7f070491;
  
  public static final int widget_check = 0x7f070492;
  
  public static final int widget_uncheck = 0x7f070493;
  
  /**
   * Opens 56 x_yh_ constants from 0x494 (1172) to 0x4cb (1227). Most of them come before any yh_
   * name because 'x' < 'y'.
   */
  public static final int x_yh_btn_bar_button_left_bg = 0x7f070494;
  
  public static final int x_yh_btn_bar_button_right_bg = 0x7f070495;
  
  public static final int x_yh_btn_bar_icon_add = 0x7f070496;
  
  public static final int x_yh_btn_cancel = 0x7f070497;
  
  public static final int x_yh_btn_confirm = 0x7f070498;
  
  public static final int x_yh_btn_homepage_icon_more = 0x7f070499;
  
  public static final int x_yh_btn_icon_play = 0x7f07049a;
  
  public static final int x_yh_btn_launch_input_title = 0x7f07049b;
  
  public static final int x_yh_btn_launch_input_title_over = 0x7f07049c;
  
  public static final int x_yh_btn_leave_message_deleat = 0x7f07049d;
  
  public static final int x_yh_btn_leave_message_voice = 0x7f07049e;
  
  public static final int x_yh_btn_leave_message_word = 0x7f07049f;
  
  public static final int x_yh_btn_login_enter = 0x7f0704a0;
  
  public static final int x_yh_btn_map_icon_search = 0x7f0704a1;
  
  public static final int x_yh_btn_map_location = 0x7f0704a2;
  
  public static final int x_yh_btn_map_search_cancel = 0x7f0704a3;
  
  public static final int x_yh_btn_map_search_confirm = 0x7f0704a4;
  
  public static final int x_yh_btn_menu_icon_dynamic = 0x7f0704a5;
  
  public static final int x_yh_btn_menu_icon_mine = 0x7f0704a6;
  
  public static final int x_yh_btn_menu_icon_nearby = 0x7f0704a7;
  
  public static final int x_yh_btn_menu_icon_news = 0x7f0704a8;
  
  public static final int x_yh_btn_menu_icon_square = 0x7f0704a9;
  
  public static final int x_yh_btn_search = 0x7f0704aa;
  
  public static final int x_yh_btn_video_confirm = 0x7f0704ab;
  
  public static final int x_yh_btn_video_deleat = 0x7f0704ac;
  
  public static final int x_yh_btn_video_icon_camera = 0x7f0704ad;
  
  public static final int x_yh_btn_video_icon_delete = 0x7f0704ae;
  
  public static final int x_yh_btn_video_local = 0x7f0704af;
  
  public static final int x_yh_btn_viedo_icon_cancel = 0x7f0704b0;
  
  public static final int x_yh_buttom_send_btn = 0x7f0704b1;
  
  public static final int x_yh_date_listitem_btn = 0x7f0704b2;
  
  public static final int x_yh_default_btn = 0x7f0704b3;
  
  public static final int x_yh_default_btn_green = 0x7f0704b4;
  
  public static final int x_yh_default_btn_yellow = 0x7f0704b5;
  
  public static final int x_yh_default_dialog_leftbtn = 0x7f0704b6;
  
  public static final int x_yh_default_dialog_rightbtn = 0x7f0704b7;
  
  public static final int x_yh_default_edit = 0x7f0704b8;
  
  public static final int x_yh_dynamic_content_bg = 0x7f0704b9;
  
  public static final int x_yh_dynamic_item_commemt = 0x7f0704ba;
  
  public static final int x_yh_dynamic_item_scommemt = 0x7f0704bb;
  
  /**
   * The two numbered zan entries take 0x4bc (1212) and 0x4bd (1213).
   */
  public static final int x_yh_dynamic_item_zan1 = 0x7f0704bc;
  
  public static final int x_yh_dynamic_item_zan2 = 0x7f0704bd;
  
  public static final int x_yh_home_find_white_bg = 0x7f0704be;
  
  public static final int x_yh_home_man_5bg = 0x7f0704bf;
  
  public static final int x_yh_home_woman_5bg = 0x7f0704c0;
  
  public static final int x_yh_icon_cancle_follow = 0x7f0704c1;
  
  public static final int x_yh_icon_follow = 0x7f0704c2;
  
  public static final int x_yh_icon_friends = 0x7f0704c3;
  
  public static final int x_yh_icon_sex_man_b = 0x7f0704c4;
  
  public static final int x_yh_icon_sex_man_small_b = 0x7f0704c5;
  
  public static final int x_yh_icon_sex_woman_b = 0x7f0704c6;
  
  public static final int x_yh_icon_sex_woman_small_b = 0x7f0704c7;
  
  public static final int x_yh_loading_360 = 0x7f0704c8;
  
  public static final int x_yh_map_item_b = 0x7f0704c9;
  
  public static final int x_yh_siding_button = 0x7f0704ca;
  
  public static final int x_yh_top_back = 0x7f0704cb;
  
  /**
   * Opens the final run of 77 yh_ constants, from 0x4cc (1228) to 0x518 (1304).
   */
  public static final int yh_base_choice_photo_finish_bg = 0x7f0704cc;
  
  public static final int yh_btn_cancel1 = 0x7f0704cd;
  
  public static final int yh_btn_cancel2 = 0x7f0704ce;
  
  public static final int yh_btn_confirm1 = 0x7f0704cf;
  
  public static final int yh_btn_confirm2 = 0x7f0704d0;
  
  public static final int yh_btn_search1 = 0x7f0704d1;
  
  public static final int yh_btn_search2 = 0x7f0704d2;
  
  public static final int yh_btn_video_local1 = 0x7f0704d3;
  
  public static final int yh_btn_video_local2 = 0x7f0704d4;
  
  public static final int yh_color_pop_btn_no_bg = 0x7f0704d5;
  
  public static final int yh_color_pop_btn_yes_bg = 0x7f0704d6;
  
  public static final int yh_color_red_bg = 0x7f0704d7;
  
  public static final int yh_color_rose_red_bg = 0x7f0704d8;
  
  public static final int yh_color_yellow_bg = 0x7f0704d9;
  
  public static final int yh_date_theme_interest_green_bg = 0x7f0704da;
  
  public static final int yh_date_theme_interest_item_bg = 0x7f0704db;
  
  public static final int yh_date_theme_interest_light_red_bg = 0x7f0704dc;
  
  public static final int yh_date_theme_interest_pink_bg = 0x7f0704dd;
  
  public static final int yh_date_theme_interest_red_bg = 0x7f0704de;
  
  public static final int yh_date_theme_interest_yellow_bg = 0x7f0704df;
  
  public static final int yh_datelist_item_adress_bg = 0x7f0704e0;
  
  public static final int yh_datelist_themepush_city_bg = 0x7f0704e1;
  
  public static final int yh_default_btn_green1 = 0x7f0704e2;
  
  public static final int yh_default_btn_green2 = 0x7f0704e3;
  
  public static final int yh_default_btn_yellow1 = 0x7f0704e4;
  
  public static final int yh_default_btn_yellow2 = 0x7f0704e5;
  
  public static final int yh_default_checkbox1 = 0x7f0704e6;
  
  public static final int yh_default_checkbox2 = 0x7f0704e7;
  
  public static final int yh_default_dialog_bg = 0x7f0704e8;
  
  public static final int yh_default_dialog_leftbtn1 = 0x7f0704e9;
  
  public static final int yh_default_dialog_leftbtn2 = 0x7f0704ea;
  
  public static final int yh_default_dialog_rightbtn1 = 0x7f0704eb;
  
  public static final int yh_default_dialog_rightbtn2 = 0x7f0704ec;
  
  public static final int yh_default_edit1 = 0x7f0704ed;
  
  public static final int yh_default_edit2 = 0x7f0704ee;
  
  public static final int yh_dynamic_content_bg1 = 0x7f0704ef;
  
  public static final int yh_dynamic_content_bg2 = 0x7f0704f0;
  
  public static final int yh_dynamic_item_comment1 = 0x7f0704f1;
  
  public static final int yh_dynamic_item_comment2 = 0x7f0704f2;
  
  public static final int yh_dynamic_item_scomment1 = 0x7f0704f3;
  
  public static final int yh_dynamic_item_scomment2 = 0x7f0704f4;
  
  /**
   * szan1 (0x4f5) comes before zan1 (0x4f6) and zan2 (0x4f7) because 's' sorts below 'z'.
   */
  public static final int yh_dynamic_item_szan1 = 0x7f0704f5;
  
  public static final int yh_dynamic_item_zan1 = 0x7f0704f6;
  
  public static final int yh_dynamic_item_zan2 = 0x7f0704f7;
  
  public static final int yh_dynamic_multi_pic_img_bg = 0x7f0704f8;
  
  public static final int yh_finance_normal = 0x7f0704f9;
  
  public static final int yh_finance_pressed = 0x7f0704fa;
  
  public static final int yh_find_sliver_coin_btnbg = 0x7f0704fb;
  
  public static final int yh_float_window_bg = 0x7f0704fc;
  
  public static final int yh_icon_cancle_follow1 = 0x7f0704fd;
  
  public static final int yh_icon_cancle_follow2 = 0x7f0704fe;
  
  public static final int yh_icon_default_head_middle = 0x7f0704ff;
  
  public static final int yh_icon_default_pic_middle = 0x7f070500;
  
  public static final int yh_icon_follow1 = 0x7f070501;
  
  public static final int yh_icon_follow2 = 0x7f070502;
  
  public static final int yh_icon_friend1 = 0x7f070503;
  
  public static final int yh_icon_friend2 = 0x7f070504;
  
  public static final int yh_img_close = 0x7f070505;
  
  public static final int yh_img_cover = 0x7f070506;
  
  public static final int yh_img_open = 0x7f070507;
  
  public static final int yh_label_bg = 0x7f070508;
  
  public static final int yh_mall_item_bg = 0x7f070509;
  
  public static final int yh_mall_pop_bg = 0x7f07050a;
  
  /**
   * Three numbered price constants use 0x50b to 0x50d (1291 to 1293), so yh_mall_price1 + 2 equals
   * yh_mall_price3 in this numbering.
   */
  public static final int yh_mall_price1 = 0x7f07050b;
  
  public static final int yh_mall_price2 = 0x7f07050c;
  
  public static final int yh_mall_price3 = 0x7f07050d;
  
  public static final int yh_message_rose_btn_bg = 0x7f07050e;
  
  public static final int yh_message_translucent_black_bg = 0x7f07050f;
  
  /**
   * Six yh_quick_pay_ constants take 0x510 (1296) to 0x515 (1301).
   */
  public static final int yh_quick_pay_corner_bg = 0x7f070510;
  
  public static final int yh_quick_pay_type_ali_bg = 0x7f070511;
  
  public static final int yh_quick_pay_type_normal = 0x7f070512;
  
  public static final int yh_quick_pay_type_press = 0x7f070513;
  
  public static final int yh_quick_pay_type_unionpay_bg = 0x7f070514;
  
  public static final int yh_quick_pay_type_wechat_bg = 0x7f070515;
  
  public static final int yh_theme_detail_report_bg = 0x7f070516;
  
  public static final int yh_user_contact_choice1 = 0x7f070517;
  
  /**
   * Highest index, 0x518 (1304): 0x7f070518 is 2131166488 in decimal. The 1305 constants use 1305
   * of the 65536 slots the 16-bit entry field allows.
   */
  public static final int yh_user_photo_detail_item_progress = 0x7f070518;
}
