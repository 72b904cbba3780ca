/*
 * Maps names to integer ids for string resources, one public static final int per name, so code
 * can refer to a string by constant rather than by raw number. Each value packs three parts into
 * one int: a package byte, a type byte and an entry index. Every value here has 0x7F in the top
 * byte and 0x0C in the next, so all of them fall in one package and one resource type. An id like
 * these is what Android's Resources.getString(int) resolves against the packaged resource table at
 * run time. The class has no state and no logic, and all its values are fixed at compile time.
 */
package com.cysaro.plugin;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated and serves only to group the constants. Each field is a compile-time constant, so
 * javac copies the literal into the bytecode of every class that reads it. After a value here
 * changes, each such class has to be recompiled, or it keeps asking for the old id and may get a
 * different string or a lookup failure. '$' is an ordinary Java identifier character, so source
 * code must spell the name R$string.
 */
public final class R$string {
    /**
     * Worked layout of the first id: 2131492866 is 0x7F0C0002, which is 0x7F shifted left 24 bits
     * (2130706432) plus 0x0C shifted left 16 bits (786432) plus entry 2. With 0x7F as the top byte
     * every id stays positive, because the largest int is 0x7FFFFFFF. From here through
     * abc_toolbar_collapse_description the values rise by exactly one per line, from entry 2 to
     * entry 32, so this run fills 31 consecutive slots.
     */
    public static final int abc_action_bar_home_description = 2131492866;
    public static final int abc_action_bar_home_description_format = 2131492867;
    public static final int abc_action_bar_home_subtitle_description_format = 2131492868;
    public static final int abc_action_bar_up_description = 2131492869;
    public static final int abc_action_menu_overflow_description = 2131492870;
    public static final int abc_action_mode_done = 2131492871;
    public static final int abc_activity_chooser_view_see_all = 2131492872;
    public static final int abc_activitychooserview_choose_application = 2131492873;
    public static final int abc_capital_off = 2131492874;
    public static final int abc_capital_on = 2131492875;
    /**
     * The twelve abc_font_family_* fields, 2131492876 through 2131492887, carry the same 0x0C type
     * byte as every other field here, so they are string ids. A lookup through one of them yields
     * text, not a font object, whatever the name suggests.
     */
    public static final int abc_font_family_body_1_material = 2131492876;
    public static final int abc_font_family_body_2_material = 2131492877;
    public static final int abc_font_family_button_material = 2131492878;
    public static final int abc_font_family_caption_material = 2131492879;
    public static final int abc_font_family_display_1_material = 2131492880;
    public static final int abc_font_family_display_2_material = 2131492881;
    public static final int abc_font_family_display_3_material = 2131492882;
    public static final int abc_font_family_display_4_material = 2131492883;
    public static final int abc_font_family_headline_material = 2131492884;
    public static final int abc_font_family_menu_material = 2131492885;
    public static final int abc_font_family_subhead_material = 2131492886;
    public static final int abc_font_family_title_material = 2131492887;
    /**
     * No two fields in this class share a value, so each name reaches its own slot in the table.
     * If a new field reused an existing value, both names would return the same text, and nothing
     * at compile time would catch it.
     */
    public static final int abc_search_hint = 2131492888;
    public static final int abc_searchview_description_clear = 2131492889;
    public static final int abc_searchview_description_query = 2131492890;
    public static final int abc_searchview_description_search = 2131492891;
    public static final int abc_searchview_description_submit = 2131492892;
    public static final int abc_searchview_description_voice = 2131492893;
    public static final int abc_shareactionprovider_share_with = 2131492894;
    public static final int abc_shareactionprovider_share_with_application = 2131492895;
    /**
     * This is the last id of the first run, at entry 0x20 (32). The next field jumps to
     * 2131493637, which is entry 0x305 (773), so the ids are not continuous between the two runs.
     * Several fields declared further down already sit in that gap, for example add_live at
     * 2131492905 and app_name at 2131492910. Picking "the next integer" by hand for a new name
     * could therefore collide with one of them.
     */
    public static final int abc_toolbar_collapse_description = 2131492896;
    /**
     * The second run starts here. From this line through rc_you_recalled_a_message the values
     * climb by one per line, from 2131493637 to 2131494072, which is 436 entries. Within the run,
     * value order follows the names' character codes rather than dictionary order, as the
     * case-sensitive pairs below show.
     */
    public static final int rc_ac_file_download_btn = 2131493637;
    public static final int rc_ac_file_download_open_file_btn = 2131493638;
    public static final int rc_ac_file_download_preview = 2131493639;
    public static final int rc_ac_file_download_progress_pause = 2131493640;
    public static final int rc_ac_file_download_progress_tv = 2131493641;
    public static final int rc_ac_file_download_request_permission = 2131493642;
    public static final int rc_ac_file_download_request_permission_cancel = 2131493643;
    public static final int rc_ac_file_download_request_permission_sure = 2131493644;
    /**
     * rc_ac_file_manager_SD_card (2131493645) comes before rc_ac_file_manager_category_audio
     * (2131493648) because 'S' is 0x53 and 'c' is 0x63, so uppercase letters rank ahead of
     * lowercase ones here. Of the three SD_card ids, SD_card precedes SD_card_one and SD_card_two
     * because a name that is a prefix of another sorts first.
     */
    public static final int rc_ac_file_manager_SD_card = 2131493645;
    public static final int rc_ac_file_manager_SD_card_one = 2131493646;
    public static final int rc_ac_file_manager_SD_card_two = 2131493647;
    /**
     * The five rc_ac_file_manager_category_* ids run from 2131493648 to 2131493652 in name order:
     * audio, file, picture, title, video. Code that walks them by adding an offset to the first id
     * would depend on this exact ordering, so it would break if the set of names changed.
     */
    public static final int rc_ac_file_manager_category_audio = 2131493648;
    public static final int rc_ac_file_manager_category_file = 2131493649;
    public static final int rc_ac_file_manager_category_picture = 2131493650;
    public static final int rc_ac_file_manager_category_title = 2131493651;
    public static final int rc_ac_file_manager_category_video = 2131493652;
    public static final int rc_ac_file_manager_dir_title = 2131493653;
    public static final int rc_ac_file_manager_mobile_memory = 2131493654;
    public static final int rc_ac_file_preview_begin_download = 2131493655;
    public static final int rc_ac_file_preview_can_not_open_file = 2131493656;
    public static final int rc_ac_file_preview_deleted = 2131493657;
    public static final int rc_ac_file_preview_download_cancel = 2131493658;
    public static final int rc_ac_file_preview_download_error = 2131493659;
    public static final int rc_ac_file_preview_download_resume = 2131493660;
    public static final int rc_ac_file_preview_downloaded = 2131493661;
    public static final int rc_ac_file_send_preview = 2131493662;
    public static final int rc_ac_file_url_error = 2131493663;
    /**
     * rc_action_bar_back (2131493664) follows every rc_ac_* id because '_' is 0x5F and 't' is
     * 0x74, so "rc_ac_" ranks below "rc_act". For the same reason rc_ad_* (from 2131493666) comes
     * after rc_action_*.
     */
    public static final int rc_action_bar_back = 2131493664;
    public static final int rc_action_bar_ok = 2131493665;
    public static final int rc_ad_file_size = 2131493666;
    public static final int rc_ad_folder_files_number = 2131493667;
    public static final int rc_ad_folder_no_files = 2131493668;
    public static final int rc_ad_send_file_no_select_file = 2131493669;
    public static final int rc_ad_send_file_select_file = 2131493670;
    public static final int rc_admin_recalled_a_message = 2131493671;
    public static final int rc_admin_recalled_message = 2131493672;
    public static final int rc_afternoon_format = 2131493673;
    /**
     * The eight rc_android_permission_* fields (2131493674 to 2131493681) have platform permission
     * names embedded in the field name. They are still ints naming string entries, not the
     * permission strings the platform checks. The uppercase parts of these names sort by character
     * code like everything else in this run.
     */
    public static final int rc_android_permission_ACCESS_COARSE_LOCATION = 2131493674;
    public static final int rc_android_permission_ACCESS_FINE_LOCATION = 2131493675;
    public static final int rc_android_permission_CAMERA = 2131493676;
    public static final int rc_android_permission_PROCESS_OUTGOING_CALLS = 2131493677;
    public static final int rc_android_permission_READ_EXTERNAL_STORAGE = 2131493678;
    public static final int rc_android_permission_READ_PHONE_STATE = 2131493679;
    public static final int rc_android_permission_RECORD_AUDIO = 2131493680;
    public static final int rc_android_permission_WRITE_EXTERNAL_STORAGE = 2131493681;
    public static final int rc_android_settings_action_MANAGE_OVERLAY_PERMISSION = 2131493682;
    public static final int rc_audio_input = 2131493683;
    public static final int rc_audio_input_hover = 2131493684;
    public static final int rc_authorities_fileprovider = 2131493685;
    public static final int rc_blacklist_prompt = 2131493686;
    public static final int rc_called_accept = 2131493687;
    public static final int rc_called_is_calling = 2131493688;
    public static final int rc_called_not_accept = 2131493689;
    public static final int rc_called_on_hook = 2131493690;
    public static final int rc_cancel = 2131493691;
    public static final int rc_choose_members = 2131493692;
    public static final int rc_confirm = 2131493693;
    /**
     * rc_conversation_List_operation_failure (2131493694) sits ahead of every
     * rc_conversation_list_* id because 'L' is 0x4C and 'l' is 0x6C. A case-insensitive order
     * would have put it after rc_conversation_list_not_connected and before
     * rc_conversation_list_popup_cancel_top.
     */
    public static final int rc_conversation_List_operation_failure = 2131493694;
    public static final int rc_conversation_list_app_public_service = 2131493695;
    public static final int rc_conversation_list_default_discussion_name = 2131493696;
    public static final int rc_conversation_list_dialog_cancel_top = 2131493697;
    public static final int rc_conversation_list_dialog_remove = 2131493698;
    public static final int rc_conversation_list_dialog_set_top = 2131493699;
    public static final int rc_conversation_list_empty_prompt = 2131493700;
    public static final int rc_conversation_list_my_chatroom = 2131493701;
    public static final int rc_conversation_list_my_customer_service = 2131493702;
    public static final int rc_conversation_list_my_discussion = 2131493703;
    public static final int rc_conversation_list_my_group = 2131493704;
    public static final int rc_conversation_list_my_private_conversation = 2131493705;
    public static final int rc_conversation_list_not_connected = 2131493706;
    public static final int rc_conversation_list_popup_cancel_top = 2131493707;
    public static final int rc_conversation_list_popup_set_top = 2131493708;
    public static final int rc_conversation_list_public_service = 2131493709;
    public static final int rc_conversation_list_system_conversation = 2131493710;
    /**
     * The nineteen rc_cs_* ids form one unbroken stretch from 2131493711 to 2131493729, ordered by
     * name. For example, rc_cs_evaluate precedes rc_cs_evaluate_human because a shorter prefix
     * sorts first.
     */
    public static final int rc_cs_average = 2131493711;
    public static final int rc_cs_cancel = 2131493712;
    public static final int rc_cs_evaluate = 2131493713;
    public static final int rc_cs_evaluate_human = 2131493714;
    public static final int rc_cs_evaluate_robot = 2131493715;
    public static final int rc_cs_evaluate_title = 2131493716;
    public static final int rc_cs_leave_message = 2131493717;
    public static final int rc_cs_message_submited = 2131493718;
    public static final int rc_cs_please_comment = 2131493719;
    public static final int rc_cs_please_leave_message = 2131493720;
    public static final int rc_cs_resolved_or_not = 2131493721;
    public static final int rc_cs_satisfactory = 2131493722;
    public static final int rc_cs_select_group = 2131493723;
    public static final int rc_cs_submit = 2131493724;
    public static final int rc_cs_submit_evaluate_content = 2131493725;
    public static final int rc_cs_submit_message = 2131493726;
    public static final int rc_cs_unsatisfactory = 2131493727;
    public static final int rc_cs_very_satisfactory = 2131493728;
    public static final int rc_cs_very_unsatisfactory = 2131493729;
    /**
     * rc_day_format (2131493730) and rc_daybreak_format (2131493731) are adjacent, and the shorter
     * one comes first because '_' (0x5F) is below 'b' (0x62).
     */
    public static final int rc_day_format = 2131493730;
    public static final int rc_daybreak_format = 2131493731;
    public static final int rc_dialog_button_clear = 2131493732;
    public static final int rc_dialog_cancel = 2131493733;
    public static final int rc_dialog_item_message_copy = 2131493734;
    public static final int rc_dialog_item_message_delete = 2131493735;
    public static final int rc_dialog_item_message_more = 2131493736;
    public static final int rc_dialog_item_message_recall = 2131493737;
    public static final int rc_dialog_ok = 2131493738;
    /**
     * The fifteen rc_discussion_nt_msg_for_* ids span 2131493739 to 2131493753.
     * rc_discussion_nt_msg_for_who_removed (2131493746) precedes rc_discussion_nt_msg_for_you
     * (2131493747) because 'w' is below 'y'. rc_discussion_nt_msg_for_you then precedes every
     * for_you_* variant because it is their common prefix.
     */
    public static final int rc_discussion_nt_msg_for_add = 2131493739;
    public static final int rc_discussion_nt_msg_for_added = 2131493740;
    public static final int rc_discussion_nt_msg_for_exit = 2131493741;
    public static final int rc_discussion_nt_msg_for_is_open_invite_close = 2131493742;
    public static final int rc_discussion_nt_msg_for_is_open_invite_open = 2131493743;
    public static final int rc_discussion_nt_msg_for_removed = 2131493744;
    public static final int rc_discussion_nt_msg_for_rename = 2131493745;
    public static final int rc_discussion_nt_msg_for_who_removed = 2131493746;
    public static final int rc_discussion_nt_msg_for_you = 2131493747;
    public static final int rc_discussion_nt_msg_for_you_add = 2131493748;
    public static final int rc_discussion_nt_msg_for_you_added = 2131493749;
    public static final int rc_discussion_nt_msg_for_you_exit = 2131493750;
    public static final int rc_discussion_nt_msg_for_you_is_open_invite_close = 2131493751;
    public static final int rc_discussion_nt_msg_for_you_is_open_invite_open = 2131493752;
    public static final int rc_discussion_nt_msg_for_you_rename = 2131493753;
    /**
     * The rc_emoji_* block holds 130 consecutive ids, from 2131493754 here to 2131493883 at
     * rc_emoji_zzz. Because the ids follow name order, an emoji's id says nothing about its place
     * in any picker layout. Code that maps a position to an id has to list the constants
     * explicitly rather than add an index to this first value.
     */
    public static final int rc_emoji_alarm_clock = 2131493754;
    public static final int rc_emoji_alien = 2131493755;
    public static final int rc_emoji_anger = 2131493756;
    public static final int rc_emoji_angry_face = 2131493757;
    public static final int rc_emoji_baby_angel = 2131493758;
    public static final int rc_emoji_barbecue = 2131493759;
    public static final int rc_emoji_basketball = 2131493760;
    public static final int rc_emoji_big_grin = 2131493761;
    public static final int rc_emoji_birthday_cake = 2131493762;
    public static final int rc_emoji_blowing_kiss = 2131493763;
    public static final int rc_emoji_bomb = 2131493764;
    public static final int rc_emoji_books = 2131493765;
    public static final int rc_emoji_broken_heart = 2131493766;
    public static final int rc_emoji_capsule = 2131493767;
    public static final int rc_emoji_cheers = 2131493768;
    public static final int rc_emoji_chocolate_bar = 2131493769;
    public static final int rc_emoji_christmas_tree = 2131493770;
    public static final int rc_emoji_clapping_hands = 2131493771;
    public static final int rc_emoji_clock = 2131493772;
    public static final int rc_emoji_cloud = 2131493773;
    public static final int rc_emoji_cloudy = 2131493774;
    public static final int rc_emoji_coffee = 2131493775;
    public static final int rc_emoji_cold_sweat = 2131493776;
    public static final int rc_emoji_confounded_face = 2131493777;
    public static final int rc_emoji_confused = 2131493778;
    public static final int rc_emoji_cooked_rice = 2131493779;
    public static final int rc_emoji_couple = 2131493780;
    public static final int rc_emoji_crazy_face = 2131493781;
    public static final int rc_emoji_crescent_moon = 2131493782;
    public static final int rc_emoji_crown = 2131493783;
    public static final int rc_emoji_crying = 2131493784;
    public static final int rc_emoji_cute = 2131493785;
    public static final int rc_emoji_devil = 2131493786;
    public static final int rc_emoji_disappointed_face = 2131493787;
    public static final int rc_emoji_dissatisfied = 2131493788;
    public static final int rc_emoji_dizzy_face = 2131493789;
    public static final int rc_emoji_dog = 2131493790;
    public static final int rc_emoji_expressionless_face = 2131493791;
    public static final int rc_emoji_family = 2131493792;
    public static final int rc_emoji_fearful_face = 2131493793;
    public static final int rc_emoji_fire = 2131493794;
    public static final int rc_emoji_flexed_biceps = 2131493795;
    public static final int rc_emoji_flushed_face = 2131493796;
    public static final int rc_emoji_folded_hands = 2131493797;
    public static final int rc_emoji_game_die = 2131493798;
    public static final int rc_emoji_ghost = 2131493799;
    public static final int rc_emoji_globe = 2131493800;
    public static final int rc_emoji_graduation_cap = 2131493801;
    public static final int rc_emoji_grimacing_face = 2131493802;
    public static final int rc_emoji_grinning_face = 2131493803;
    public static final int rc_emoji_grinning_with_smiling = 2131493804;
    public static final int rc_emoji_halo = 2131493805;
    public static final int rc_emoji_happy_sweat = 2131493806;
    public static final int rc_emoji_hear_no_monkey = 2131493807;
    public static final int rc_emoji_heart_eyes = 2131493808;
    public static final int rc_emoji_helpless_face = 2131493809;
    public static final int rc_emoji_horse = 2131493810;
    public static final int rc_emoji_hourglass = 2131493811;
    public static final int rc_emoji_house_with_garden = 2131493812;
    public static final int rc_emoji_hungry = 2131493813;
    public static final int rc_emoji_ice_cream = 2131493814;
    public static final int rc_emoji_kiss = 2131493815;
    public static final int rc_emoji_kiss_face = 2131493816;
    public static final int rc_emoji_laughing_tears = 2131493817;
    public static final int rc_emoji_light_bulb = 2131493818;
    public static final int rc_emoji_lightning_bolt = 2131493819;
    public static final int rc_emoji_lipstick = 2131493820;
    public static final int rc_emoji_loudspeaker = 2131493821;
    public static final int rc_emoji_love_heart = 2131493822;
    public static final int rc_emoji_mad_face = 2131493823;
    public static final int rc_emoji_mahjone_red_dragon = 2131493824;
    public static final int rc_emoji_mask_face = 2131493825;
    public static final int rc_emoji_microphone = 2131493826;
    public static final int rc_emoji_money_bag = 2131493827;
    public static final int rc_emoji_mouthless = 2131493828;
    public static final int rc_emoji_musical_note = 2131493829;
    public static final int rc_emoji_no_speaking = 2131493830;
    public static final int rc_emoji_ok_hand = 2131493831;
    public static final int rc_emoji_oncoming_fist = 2131493832;
    public static final int rc_emoji_party_popper = 2131493833;
    public static final int rc_emoji_pencil = 2131493834;
    public static final int rc_emoji_pensive = 2131493835;
    public static final int rc_emoji_pig = 2131493836;
    public static final int rc_emoji_pile_of_poo = 2131493837;
    public static final int rc_emoji_pine_tree = 2131493838;
    public static final int rc_emoji_pistol = 2131493839;
    public static final int rc_emoji_pleased = 2131493840;
    public static final int rc_emoji_pointing_up = 2131493841;
    public static final int rc_emoji_prohibited = 2131493842;
    public static final int rc_emoji_purple_devil = 2131493843;
    public static final int rc_emoji_raised_fist = 2131493844;
    public static final int rc_emoji_raised_hand = 2131493845;
    public static final int rc_emoji_ring = 2131493846;
    public static final int rc_emoji_rocket = 2131493847;
    public static final int rc_emoji_rose = 2131493848;
    public static final int rc_emoji_scream = 2131493849;
    public static final int rc_emoji_see_no_monkey = 2131493850;
    public static final int rc_emoji_shake_hand = 2131493851;
    public static final int rc_emoji_shocked_face = 2131493852;
    public static final int rc_emoji_shower = 2131493853;
    public static final int rc_emoji_sleeping = 2131493854;
    public static final int rc_emoji_sleepy_face = 2131493855;
    public static final int rc_emoji_smiley = 2131493856;
    public static final int rc_emoji_smiley_face = 2131493857;
    public static final int rc_emoji_smirking_face = 2131493858;
    public static final int rc_emoji_snowboarder = 2131493859;
    public static final int rc_emoji_snowflake = 2131493860;
    public static final int rc_emoji_snowman = 2131493861;
    public static final int rc_emoji_sobbing = 2131493862;
    public static final int rc_emoji_soccer_ball = 2131493863;
    public static final int rc_emoji_star = 2131493864;
    public static final int rc_emoji_sunflower = 2131493865;
    public static final int rc_emoji_sunglasses = 2131493866;
    public static final int rc_emoji_sunny = 2131493867;
    public static final int rc_emoji_surprised_face = 2131493868;
    public static final int rc_emoji_sweat = 2131493869;
    public static final int rc_emoji_telephone_receiver = 2131493870;
    public static final int rc_emoji_thumbs_down = 2131493871;
    public static final int rc_emoji_thumbs_up = 2131493872;
    public static final int rc_emoji_tired_face = 2131493873;
    public static final int rc_emoji_tongue_out = 2131493874;
    public static final int rc_emoji_umbrella = 2131493875;
    public static final int rc_emoji_victory_hand = 2131493876;
    public static final int rc_emoji_watermelon = 2131493877;
    public static final int rc_emoji_weary_face = 2131493878;
    public static final int rc_emoji_wine_glass = 2131493879;
    public static final int rc_emoji_winking_face = 2131493880;
    public static final int rc_emoji_worried_face = 2131493881;
    public static final int rc_emoji_wrapped_gift = 2131493882;
    public static final int rc_emoji_zzz = 2131493883;
    /**
     * rc_exceeded_max_limit (2131493884) continues the run directly after rc_emoji_zzz
     * (2131493883), since "rc_ex" sorts after "rc_em" ('x' above 'm'). Growing or shrinking the
     * emoji set would shift every id from here onward.
     */
    public static final int rc_exceeded_max_limit = 2131493884;
    public static final int rc_exit_calling = 2131493885;
    public static final int rc_ext_cancel = 2131493886;
    public static final int rc_ext_exit_location_sharing = 2131493887;
    public static final int rc_ext_exit_location_sharing_confirm = 2131493888;
    public static final int rc_ext_location_permission_failed = 2131493889;
    public static final int rc_ext_search = 2131493890;
    public static final int rc_ext_search_no_result = 2131493891;
    public static final int rc_ext_send = 2131493892;
    public static final int rc_ext_warning = 2131493893;
    public static final int rc_file_not_exist = 2131493894;
    public static final int rc_forbidden_in_chatroom = 2131493895;
    public static final int rc_fr_file_category_title_audio = 2131493896;
    public static final int rc_fr_file_category_title_other = 2131493897;
    public static final int rc_fr_file_category_title_ram = 2131493898;
    public static final int rc_fr_file_category_title_sd = 2131493899;
    public static final int rc_fr_file_category_title_text = 2131493900;
    public static final int rc_fr_file_category_title_video = 2131493901;
    public static final int rc_fr_file_list_most_selected_files = 2131493902;
    public static final int rc_fr_file_size_limit = 2131493903;
    public static final int rc_fr_loading_file_message = 2131493904;
    public static final int rc_fr_no_file_message = 2131493905;
    public static final int rc_fr_storage_folder_list_no_files = 2131493906;
    public static final int rc_fr_storage_folder_list_search = 2131493907;
    /**
     * The weekday format ids are spread through the run by name, not by weekday: rc_friday_format
     * is 2131493908, rc_monday_format is 2131493957 and rc_tuesday_format is 2131494054. No
     * weekday's id can be computed from another's by adding an offset, so each has to be named on
     * its own.
     */
    public static final int rc_friday_format = 2131493908;
    public static final int rc_heartbeat_timer = 2131493909;
    public static final int rc_image_default_saved_path = 2131493910;
    public static final int rc_info_forbidden_to_talk = 2131493911;
    public static final int rc_info_not_in_chatroom = 2131493912;
    public static final int rc_info_not_in_discussion = 2131493913;
    public static final int rc_info_not_in_group = 2131493914;
    public static final int rc_init_failed = 2131493915;
    public static final int rc_input_send = 2131493916;
    public static final int rc_input_voice = 2131493917;
    public static final int rc_item_change_group_name = 2131493918;
    public static final int rc_item_create_group = 2131493919;
    public static final int rc_item_created_group = 2131493920;
    public static final int rc_item_dismiss_groups = 2131493921;
    public static final int rc_item_divided_string = 2131493922;
    public static final int rc_item_etc = 2131493923;
    public static final int rc_item_group_notification_summary = 2131493924;
    public static final int rc_item_invitation = 2131493925;
    public static final int rc_item_join_group = 2131493926;
    public static final int rc_item_quit_groups = 2131493927;
    public static final int rc_item_remove_group_after_str = 2131493928;
    public static final int rc_item_remove_group_before_str = 2131493929;
    public static final int rc_item_remove_group_member = 2131493930;
    public static final int rc_item_remove_self = 2131493931;
    public static final int rc_item_to_join_group = 2131493932;
    public static final int rc_item_you = 2131493933;
    public static final int rc_item_you_change_group_name = 2131493934;
    public static final int rc_item_you_created_group = 2131493935;
    public static final int rc_item_you_invitation = 2131493936;
    public static final int rc_item_you_remove_group_member = 2131493937;
    public static final int rc_item_you_remove_self = 2131493938;
    public static final int rc_join_chatroom_failure = 2131493939;
    public static final int rc_kicked_from_chatroom = 2131493940;
    public static final int rc_location_fail = 2131493941;
    public static final int rc_location_fetching = 2131493942;
    public static final int rc_location_sharing_ended = 2131493943;
    public static final int rc_location_sharing_exceed_max = 2131493944;
    public static final int rc_location_temp_failed = 2131493945;
    public static final int rc_media_message_default_save_path = 2131493946;
    public static final int rc_message_content_draft = 2131493947;
    public static final int rc_message_content_file = 2131493948;
    public static final int rc_message_content_image = 2131493949;
    public static final int rc_message_content_location = 2131493950;
    public static final int rc_message_content_mentioned = 2131493951;
    public static final int rc_message_content_rich_text = 2131493952;
    public static final int rc_message_content_sight = 2131493953;
    public static final int rc_message_content_voice = 2131493954;
    public static final int rc_message_unknown = 2131493955;
    public static final int rc_message_unread_count = 2131493956;
    public static final int rc_monday_format = 2131493957;
    public static final int rc_month_format = 2131493958;
    public static final int rc_morning_format = 2131493959;
    public static final int rc_name = 2131493960;
    public static final int rc_network_error = 2131493961;
    public static final int rc_network_exception = 2131493962;
    public static final int rc_network_is_busy = 2131493963;
    public static final int rc_new_message_divider_content = 2131493964;
    public static final int rc_new_messages = 2131493965;
    public static final int rc_night_format = 2131493966;
    public static final int rc_noon_format = 2131493967;
    public static final int rc_notice_connecting = 2131493968;
    public static final int rc_notice_create_discussion = 2131493969;
    public static final int rc_notice_create_discussion_fail = 2131493970;
    public static final int rc_notice_data_is_loading = 2131493971;
    public static final int rc_notice_disconnect = 2131493972;
    public static final int rc_notice_download_fail = 2131493973;
    public static final int rc_notice_enter_chatroom = 2131493974;
    public static final int rc_notice_input_conversation_error = 2131493975;
    public static final int rc_notice_load_data_fail = 2131493976;
    public static final int rc_notice_network_unavailable = 2131493977;
    public static final int rc_notice_select_one_picture_at_last = 2131493978;
    public static final int rc_notice_tick = 2131493979;
    public static final int rc_notification_channel_name = 2131493980;
    public static final int rc_notification_error_ssl_cert_invalid = 2131493981;
    public static final int rc_notification_new_msg = 2131493982;
    /**
     * rc_notification_new_plural_msg is a field of this class with the 0x0C type byte, so it names
     * a string entry, not a plurals entry. Resolving it gives one fixed text and does not select a
     * form by count.
     */
    public static final int rc_notification_new_plural_msg = 2131493983;
    public static final int rc_notification_ticker_text = 2131493984;
    public static final int rc_other_is_sharing_location = 2131493985;
    public static final int rc_others_are_sharing_location = 2131493986;
    public static final int rc_permission_camera = 2131493987;
    public static final int rc_permission_grant_needed = 2131493988;
    public static final int rc_permission_microphone = 2131493989;
    public static final int rc_permission_microphone_and_camera = 2131493990;
    public static final int rc_picprev_origin = 2131493991;
    public static final int rc_picprev_origin_size = 2131493992;
    public static final int rc_picprev_select = 2131493993;
    public static final int rc_picsel_catalog_allpic = 2131493994;
    public static final int rc_picsel_catalog_number = 2131493995;
    public static final int rc_picsel_pictype = 2131493996;
    public static final int rc_picsel_selected_max = 2131493997;
    public static final int rc_picsel_selected_max_pic_count = 2131493998;
    public static final int rc_picsel_selected_max_time_span = 2131493999;
    public static final int rc_picsel_selected_max_time_span_with_param = 2131494000;
    public static final int rc_picsel_take_picture = 2131494001;
    public static final int rc_picsel_toolbar = 2131494002;
    public static final int rc_picsel_toolbar_preview = 2131494003;
    public static final int rc_picsel_toolbar_preview_num = 2131494004;
    public static final int rc_picsel_toolbar_send = 2131494005;
    public static final int rc_picsel_toolbar_send_num = 2131494006;
    public static final int rc_picsel_video_corrupted = 2131494007;
    /**
     * rc_plugin_location_sharing (2131494011) comes just before rc_plugins_camera (2131494012)
     * because '_' (0x5F) is below 's' (0x73). The two families rc_plugin_* and rc_plugins_*
     * therefore stay in separate blocks even though their names differ by one letter.
     */
    public static final int rc_plugin_image = 2131494008;
    public static final int rc_plugin_location = 2131494009;
    public static final int rc_plugin_location_message = 2131494010;
    public static final int rc_plugin_location_sharing = 2131494011;
    public static final int rc_plugins_camera = 2131494012;
    public static final int rc_plugins_files = 2131494013;
    public static final int rc_plugins_image = 2131494014;
    public static final int rc_plugins_location = 2131494015;
    public static final int rc_plugins_voip = 2131494016;
    public static final int rc_pub_service_info_account = 2131494017;
    public static final int rc_pub_service_info_description = 2131494018;
    public static final int rc_pub_service_info_enter = 2131494019;
    public static final int rc_pub_service_info_follow = 2131494020;
    public static final int rc_pub_service_info_unfollow = 2131494021;
    public static final int rc_quit_custom_service = 2131494022;
    public static final int rc_read_all = 2131494023;
    public static final int rc_read_receipt_status = 2131494024;
    public static final int rc_real_time_exit_notification = 2131494025;
    public static final int rc_real_time_join_notification = 2131494026;
    public static final int rc_real_time_location_sharing = 2131494027;
    public static final int rc_real_time_location_summary = 2131494028;
    public static final int rc_recall_failed = 2131494029;
    public static final int rc_recall_failed_for_network_unavailable = 2131494030;
    public static final int rc_recalled_a_message = 2131494031;
    public static final int rc_receive_new_message = 2131494032;
    public static final int rc_rejected_by_blacklist_prompt = 2131494033;
    public static final int rc_saturday_format = 2131494034;
    public static final int rc_save_picture = 2131494035;
    public static final int rc_save_picture_at = 2131494036;
    public static final int rc_search = 2131494037;
    /**
     * rc_send_format (2131494038) falls between rc_search (2131494037) and
     * rc_setting_clear_msg_fail (2131494039) by name order. An edit that inserted a new rc_s* name
     * into the resource set would shift every following id in this run by one.
     */
    public static final int rc_send_format = 2131494038;
    public static final int rc_setting_clear_msg_fail = 2131494039;
    public static final int rc_setting_clear_msg_name = 2131494040;
    public static final int rc_setting_clear_msg_prompt = 2131494041;
    public static final int rc_setting_clear_msg_success = 2131494042;
    public static final int rc_setting_conversation_notify = 2131494043;
    public static final int rc_setting_conversation_notify_fail = 2131494044;
    public static final int rc_setting_get_conversation_notify_fail = 2131494045;
    public static final int rc_setting_name = 2131494046;
    public static final int rc_setting_set_top = 2131494047;
    public static final int rc_setting_set_top_fail = 2131494048;
    public static final int rc_src_file_not_found = 2131494049;
    public static final int rc_sunsay_format = 2131494050;
    public static final int rc_thuresday_format = 2131494051;
    public static final int rc_time_count_down = 2131494052;
    public static final int rc_toast_message_destruct = 2131494053;
    public static final int rc_tuesday_format = 2131494054;
    public static final int rc_user_recalled_message = 2131494055;
    public static final int rc_voice_cancel = 2131494056;
    public static final int rc_voice_dialog_cancel_send = 2131494057;
    public static final int rc_voice_dialog_swipe = 2131494058;
    public static final int rc_voice_dialog_time_short = 2131494059;
    public static final int rc_voice_failure = 2131494060;
    public static final int rc_voice_rec = 2131494061;
    public static final int rc_voice_short = 2131494062;
    public static final int rc_voice_too_long = 2131494063;
    public static final int rc_voip_cpu_error = 2131494064;
    public static final int rc_voip_occupying = 2131494065;
    public static final int rc_waiting = 2131494066;
    public static final int rc_wednesday_format = 2131494067;
    public static final int rc_year_format = 2131494068;
    public static final int rc_yes = 2131494069;
    public static final int rc_yesterday_format = 2131494070;
    public static final int rc_you_are_sharing_location = 2131494071;
    /**
     * This is the last id of the second run, at 2131494072 (entry 0x3B8). The value is one above
     * rc_you_are_sharing_location, because "are" sorts below "recalled".
     */
    public static final int rc_you_recalled_a_message = 2131494072;
    /**
     * After the run the values jump: search_menu_title is 2131494170 (entry 0x51A) and
     * status_bar_notification_info_overflow is 2131494252 (entry 0x56C). They stand apart from the
     * rc_* run because their names lie outside the "rc_" range.
     */
    public static final int search_menu_title = 2131494170;
    public static final int status_bar_notification_info_overflow = 2131494252;
    /**
     * From here on the fields follow neither name order nor value order. app_name is 2131492910,
     * while the next field, user_data, is 2131494293. Field order in the source has no effect on
     * lookups, because each name carries its own id. What matters is that each value matches the
     * table packaged with the code. Some of these ids fall in the gap before the second run, for
     * example affective_state (2131492907) and answer (2131492909).
     */
    public static final int app_name = 2131492910;
    public static final int user_data = 2131494293;
    public static final int data = 2131493069;
    public static final int fans = 2131493212;
    public static final int affective_state = 2131492907;
    public static final int occupation = 2131493397;
    public static final int hobbies = 2131493264;
    public static final int h_weight = 2131493259;
    public static final int know = 2131493267;
    public static final int photo = 2131493576;
    public static final int video = 2131494327;
    /**
     * ok (2131493399) and cancel (2131492963) are separate entries from rc_confirm (2131493693),
     * rc_cancel (2131493691) and rc_dialog_ok (2131493738). Each has its own id, so code reading
     * one of them is not affected by a text change to another.
     */
    public static final int ok = 2131493399;
    public static final int cancel = 2131492963;
    public static final int not_photo = 2131493391;
    public static final int signature = 2131494197;
    public static final int btn_common_give = 2131492944;
    public static final int body_number_text = 2131492928;
    public static final int chat_single_gift = 2131493013;
    public static final int gift_show_name_text = 2131493248;
    public static final int plugin_aty_net_work_off = 2131493582;
    public static final int not_web = 2131493392;
    public static final int liveerror = 2131493275;
    public static final int gift_error = 2131493245;
    public static final int gift_fail = 2131493246;
    public static final int operation_error = 2131493401;
    public static final int net_error = 2131493377;
    public static final int plugin_aty_system_error = 2131493583;
    public static final int stage_award_str = 2131494250;
    public static final int stage_name_str = 2131494251;
    /**
     * add_live (2131492905) and anchor_not (2131492908) fall on either side of affective_state
     * (2131492907), although they are declared far apart. Values in this section interleave across
     * the whole id range, so the neighbouring line says nothing about a field's value.
     */
    public static final int add_live = 2131492905;
    public static final int anchor_not = 2131492908;
    public static final int not_moneny_not_live = 2131493390;
    public static final int live_end = 2131493272;
    public static final int not_answer = 2131493388;
    public static final int busy_line = 2131492956;
    public static final int other_cancelled = 2131493402;
    public static final int on_line = 2131493400;
    public static final int off_line = 2131493398;
    public static final int likeling = 2131493271;
    public static final int like = 2131493270;
    public static final int not_data_retry = 2131493389;
    public static final int message_permission_rationale = 2131493333;
    public static final int invite_await = 2131493265;
    public static final int reject_live = 2131494113;
    public static final int invite_live = 2131493266;
    public static final int refresh = 2131494085;
    public static final int privacy = 2131493601;
    /**
     * conncecting2 (2131493034) sits one above conncecting (2131493033) because a name that
     * extends another sorts directly after it. Both names are used here exactly as spelled.
     */
    public static final int conncecting = 2131493033;
    public static final int conncecting2 = 2131493034;
    public static final int package_title = 2131493435;
    public static final int live_get_error = 2131493273;
    public static final int net_not_well = 2131493378;
    public static final int living_retry = 2131493276;
    public static final int live_notice = 2131493274;
    public static final int hang_up_ok = 2131493261;
    public static final int hang_up = 2131493260;
    public static final int answer = 2131492909;
    public static final int error = 2131493198;
    public static final int call_notification = 2131492962;
    public static final int not = 2131493387;
    /**
     * The three pay_fcoin_* fields are not contiguous: balance_not_enough_dialog_title is
     * 2131493472, dialog_cancel2 is 2131493476 and dialog_confirm2 is 2131493478. The values in
     * between belong to no field here, so they are no guide for choosing new ones.
     */
    public static final int pay_fcoin_dialog_confirm2 = 2131493478;
    public static final int pay_fcoin_balance_not_enough_dialog_title = 2131493472;
    public static final int pay_fcoin_dialog_cancel2 = 2131493476;
    /**
     * The six pull_to_refresh_* ids run from 2131493622 to 2131493627 in name order. The
     * from_bottom_* names come first ('f' below 'p'), and "refreshing" comes before "release" ('f'
     * below 'l'). The fields are declared in pull, release, refreshing order, so
     * pull_to_refresh_refreshing_label (2131493626) appears after pull_to_refresh_release_label
     * (2131493627) despite its smaller value.
     */
    public static final int pull_to_refresh_pull_label = 2131493625;
    public static final int pull_to_refresh_release_label = 2131493627;
    public static final int pull_to_refresh_refreshing_label = 2131493626;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131493622;
    public static final int pull_to_refresh_from_bottom_release_label = 2131493624;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131493623;
    /**
     * The ten permission_name_* ids are consecutive, from 2131493517 here to 2131493526 at
     * permission_name_storage, in name order from accounts to storage. They are distinct from the
     * rc_android_permission_* and rc_permission_* fields, each of which has its own id.
     */
    public static final int permission_name_accounts = 2131493517;
    public static final int permission_name_calendar = 2131493518;
    public static final int permission_name_camera = 2131493519;
    public static final int permission_name_contacts = 2131493520;
    public static final int permission_name_location = 2131493521;
    public static final int permission_name_microphone = 2131493522;
    public static final int permission_name_phone = 2131493523;
    public static final int permission_name_sensors = 2131493524;
    public static final int permission_name_sms = 2131493525;
    /**
     * This is the last constant: 2131493526 is 0x7F0C0296, entry 662, so it still carries the
     * shared 0x7F package byte and 0x0C type byte.
     */
    public static final int permission_name_storage = 2131493526;

    /**
     * Because this is the only constructor and it is private, the compiler adds no public default
     * constructor, and other classes cannot write new R$string(). The class body never calls it,
     * so no instance exists at run time.
     */
    private R$string() {
    }
}
