/*
 * Defines integer ids for the program's text resources, one public static final int per name, for
 * code that needs to refer to a particular string resource. The class has no methods or state of
 * its own, and being final it cannot be subclassed, so callers reach each value as
 * StringResources.name or through a static import. All 560 fields have literal initializers, so
 * javac treats each one as a constant variable and copies its value into every class that reads
 * it. Every value shares the high half 0x7f11, and the values rise strictly from 0x7f110000 at the
 * top to 0x7f11039f at the bottom, so no two names share an id.
 */
package app.device;

/**
 * String resource ids (R.string).
 */
public final class StringResources {
    /**
     * Each id packs three parts into one int in the usual resource-id layout: the top byte is the
     * package (0x7f), the next byte is the type (0x11 for every id in this table), and the low 16
     * bits are the entry index. Traced for this field: 0x7f110000 >>> 24 gives 127, (0x7f110000
     * >>> 16) & 0xff gives 17, and 0x7f110000 & 0xffff gives 0, so this is entry 0. The whole
     * value in decimal is 2131820544.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    /**
     * Because every id here starts with 0x7f11, none of them can equal 0. A caller can therefore
     * keep 0 as a "no string" marker without clashing with any field in this table.
     */
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    /**
     * The opening run steps by exactly one per field, from entry 0 to
     * abc_toolbar_collapse_description at 0x7f11001a. That makes 27 consecutive ids, since 0x1a is
     * 26 counted from 0. Here abc_action_mode_done is entry 3 and is also the fourth field. That
     * match between position and id holds only inside unbroken runs like this one.
     */
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    /**
     * These are compile-time constants. javac writes 0x7f110006 and 0x7f110007 directly into each
     * class that reads abc_capital_off or abc_capital_on, instead of loading them from this class
     * at run time. If a value here is edited, callers compiled earlier keep the old number until
     * they are rebuilt, and that old number may then name a different string or none.
     */
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The numbering jumps here. abc_toolbar_collapse_description is 0x7f11001a and action_settings
     * is 0x7f110022, a difference of 8 between adjacent fields. Gaps like this recur throughout
     * the table, so an id must never be computed by adding an offset to another constant. Refer to
     * each string by its own field.
     */
    public static final int action_settings = 0x7f110022;
    public static final int ali_ucc_login_title = 0x7f110026;
    public static final int alimember_account_cancel = 0x7f110027;
    public static final int alimember_alert_agree = 0x7f110028;
    /**
     * The longest unbroken run begins here. Entries 0x2b (43) through 0xe0 (224) follow one per
     * field with no skipped number, 182 ids in all, ending at aliusersdk_network_error. Even
     * inside this run, reordering or inserting fields would not renumber anything, because each
     * value is a literal and not derived from its position.
     */
    public static final int aliuser_SNS_bind_alipay = 0x7f11002b;
    public static final int aliuser_SNS_cancel = 0x7f11002c;
    public static final int aliuser_SNS_change_alipay = 0x7f11002d;
    public static final int aliuser_SNS_facebook_login_fail = 0x7f11002e;
    public static final int aliuser_SNS_google_login_fail = 0x7f11002f;
    public static final int aliuser_SNS_linkedin_login_fail = 0x7f110030;
    public static final int aliuser_SNS_platform_auth_cancel = 0x7f110031;
    public static final int aliuser_SNS_platform_auth_fail = 0x7f110032;
    public static final int aliuser_SNS_platform_not_supported = 0x7f110033;
    public static final int aliuser_SNS_twitter_login_fail = 0x7f110034;
    public static final int aliuser_account_login = 0x7f110035;
    public static final int aliuser_account_remove_cancel = 0x7f110036;
    public static final int aliuser_account_remove_delete = 0x7f110037;
    public static final int aliuser_account_remove_info = 0x7f110038;
    public static final int aliuser_account_remove_title = 0x7f110039;
    public static final int aliuser_agree = 0x7f11003a;
    public static final int aliuser_agree_and_onekey_login = 0x7f11003b;
    public static final int aliuser_agree_and_onekey_login_new = 0x7f11003c;
    public static final int aliuser_agree_and_onekey_reg = 0x7f11003d;
    public static final int aliuser_agree_and_reg = 0x7f11003e;
    public static final int aliuser_alert_findpwd = 0x7f11003f;
    public static final int aliuser_alipay_findpwd = 0x7f110040;
    public static final int aliuser_alipay_protocal = 0x7f110041;
    public static final int aliuser_alipay_protocal_url = 0x7f110042;
    public static final int aliuser_allow = 0x7f110043;
    public static final int aliuser_assist_clear = 0x7f110044;
    public static final int aliuser_assist_password_hide = 0x7f110045;
    public static final int aliuser_assist_password_show = 0x7f110046;
    public static final int aliuser_bind_and_login_title = 0x7f110047;
    public static final int aliuser_bind_other_phone = 0x7f110048;
    public static final int aliuser_cancel = 0x7f110049;
    public static final int aliuser_choose_region = 0x7f11004a;
    public static final int aliuser_common_ok = 0x7f11004b;
    public static final int aliuser_common_region = 0x7f11004c;
    public static final int aliuser_confirm = 0x7f11004d;
    public static final int aliuser_confirm_cancel = 0x7f11004e;
    public static final int aliuser_confirm_to_delete = 0x7f11004f;
    public static final int aliuser_damai_policy_protocol_url = 0x7f110050;
    public static final int aliuser_damai_protocol_url = 0x7f110051;
    public static final int aliuser_disallow = 0x7f110052;
    public static final int aliuser_email_format_error = 0x7f110053;
    public static final int aliuser_error_scan_site = 0x7f110054;
    public static final int aliuser_exit = 0x7f110055;
    public static final int aliuser_exit_smscode_hint = 0x7f110056;
    public static final int aliuser_find_account = 0x7f110057;
    public static final int aliuser_find_pwd_phone_hint = 0x7f110058;
    public static final int aliuser_fingerprint_check = 0x7f110059;
    public static final int aliuser_fingerprint_enable = 0x7f11005a;
    public static final int aliuser_fingerprint_enable_tips = 0x7f11005b;
    public static final int aliuser_fingerprint_logging_in = 0x7f11005c;
    public static final int aliuser_fingerprint_login_tips = 0x7f11005d;
    public static final int aliuser_fingerprint_not_match = 0x7f11005e;
    public static final int aliuser_fingerprint_not_now = 0x7f11005f;
    public static final int aliuser_fingerprint_title = 0x7f110060;
    public static final int aliuser_fingerprint_try_later = 0x7f110061;
    public static final int aliuser_fingerprint_try_other = 0x7f110062;
    public static final int aliuser_gesture_draw_again = 0x7f110063;
    public static final int aliuser_gesture_draw_error_different = 0x7f110064;
    public static final int aliuser_gesture_draw_error_five = 0x7f110065;
    public static final int aliuser_gesture_first_draw = 0x7f110066;
    public static final int aliuser_gesture_set_success = 0x7f110067;
    public static final int aliuser_google_service_not_available = 0x7f110068;
    public static final int aliuser_help = 0x7f110069;
    public static final int aliuser_hot_region_list = 0x7f11006a;
    public static final int aliuser_i_know = 0x7f11006b;
    public static final int aliuser_input_mobile = 0x7f11006c;
    public static final int aliuser_law_protocal = 0x7f11006d;
    public static final int aliuser_law_protocal_url = 0x7f11006e;
    public static final int aliuser_login2reg_protocal_text = 0x7f11006f;
    public static final int aliuser_login2reg_protocol = 0x7f110070;
    public static final int aliuser_login_exception = 0x7f110071;
    public static final int aliuser_login_mobile_verify_hint = 0x7f110072;
    public static final int aliuser_login_more_func = 0x7f110073;
    public static final int aliuser_login_more_login = 0x7f110074;
    public static final int aliuser_login_pwd_login = 0x7f110075;
    public static final int aliuser_login_sms_code_hint = 0x7f110076;
    public static final int aliuser_login_sms_login = 0x7f110077;
    public static final int aliuser_login_sms_login2 = 0x7f110078;
    public static final int aliuser_login_welcome = 0x7f110079;
    public static final int aliuser_mobile = 0x7f11007a;
    public static final int aliuser_mobile_hint = 0x7f11007b;
    public static final int aliuser_mobile_register = 0x7f11007c;
    public static final int aliuser_mobile_register_tips = 0x7f11007d;
    public static final int aliuser_more = 0x7f11007e;
    public static final int aliuser_more_login_mode_title = 0x7f11007f;
    public static final int aliuser_network_error = 0x7f110080;
    public static final int aliuser_onekey_login_fail = 0x7f110081;
    public static final int aliuser_onekey_login_fail_tip = 0x7f110082;
    public static final int aliuser_onekey_login_help = 0x7f110083;
    public static final int aliuser_onekey_login_protocol = 0x7f110084;
    public static final int aliuser_onekey_login_protocol_new = 0x7f110085;
    public static final int aliuser_onekey_login_title = 0x7f110086;
    public static final int aliuser_onekey_reg_fail_tip = 0x7f110087;
    public static final int aliuser_onekey_reg_retain_title = 0x7f110088;
    public static final int aliuser_other_account_login = 0x7f110089;
    public static final int aliuser_other_login_type = 0x7f11008a;
    public static final int aliuser_passport_qrcode_auth_desc = 0x7f11008b;
    public static final int aliuser_password_format_error = 0x7f11008c;
    public static final int aliuser_phone_number_invalidate = 0x7f11008d;
    public static final int aliuser_policy_protocal = 0x7f11008e;
    public static final int aliuser_policy_protocal_url = 0x7f11008f;
    public static final int aliuser_protocal_text = 0x7f110090;
    public static final int aliuser_protocol_agree = 0x7f110091;
    public static final int aliuser_protocol_disagree = 0x7f110092;
    public static final int aliuser_protocol_qinqing = 0x7f110093;
    public static final int aliuser_protocol_title = 0x7f110094;
    public static final int aliuser_protocol_welcome = 0x7f110095;
    public static final int aliuser_qrcode_login_fail = 0x7f110096;
    public static final int aliuser_recommend_login_hint = 0x7f110097;
    public static final int aliuser_reg = 0x7f110098;
    public static final int aliuser_reg_confirm = 0x7f110099;
    public static final int aliuser_reg_continue = 0x7f11009a;
    public static final int aliuser_reg_now = 0x7f11009b;
    public static final int aliuser_reg_potocol_content = 0x7f11009c;
    public static final int aliuser_reg_protocol_autoreg = 0x7f11009d;
    public static final int aliuser_reg_protocol_title = 0x7f11009e;
    public static final int aliuser_reg_retain_title = 0x7f11009f;
    public static final int aliuser_reg_tip = 0x7f1100a0;
    public static final int aliuser_region = 0x7f1100a1;
    public static final int aliuser_register_enterprise = 0x7f1100a2;
    public static final int aliuser_register_password_hint = 0x7f1100a3;
    public static final int aliuser_register_person = 0x7f1100a4;
    public static final int aliuser_scan_alibaba_hint_info = 0x7f1100a5;
    public static final int aliuser_scan_confirm = 0x7f1100a6;
    public static final int aliuser_scan_hint_string = 0x7f1100a7;
    public static final int aliuser_scan_login_fail = 0x7f1100a8;
    public static final int aliuser_scan_login_text = 0x7f1100a9;
    public static final int aliuser_scan_login_title = 0x7f1100aa;
    public static final int aliuser_send_sms_first = 0x7f1100ab;
    public static final int aliuser_sever_error = 0x7f1100ac;
    public static final int aliuser_sign_in_account_hint = 0x7f1100ad;
    public static final int aliuser_sign_in_forget_password = 0x7f1100ae;
    public static final int aliuser_sign_in_input_password = 0x7f1100af;
    public static final int aliuser_sign_in_please_enter_password = 0x7f1100b0;
    public static final int aliuser_sign_in_title = 0x7f1100b1;
    public static final int aliuser_signup_error_verification_code_invalidate = 0x7f1100b2;
    public static final int aliuser_signup_page_title = 0x7f1100b3;
    public static final int aliuser_signup_verification_getCode = 0x7f1100b4;
    public static final int aliuser_signup_verification_reGetCode = 0x7f1100b5;
    public static final int aliuser_signup_verification_reGetCode2 = 0x7f1100b6;
    public static final int aliuser_skip = 0x7f1100b7;
    public static final int aliuser_sms_check_protocol_hint = 0x7f1100b8;
    public static final int aliuser_sms_code_hint = 0x7f1100b9;
    public static final int aliuser_sms_code_secondary_title = 0x7f1100ba;
    public static final int aliuser_sms_code_success_hint = 0x7f1100bb;
    public static final int aliuser_sms_code_success_hint2 = 0x7f1100bc;
    public static final int aliuser_sms_code_title = 0x7f1100bd;
    public static final int aliuser_sms_nick_login_tips = 0x7f1100be;
    public static final int aliuser_sns_add_email = 0x7f1100bf;
    public static final int aliuser_sns_add_email_hint = 0x7f1100c0;
    public static final int aliuser_sns_add_email_title = 0x7f1100c1;
    public static final int aliuser_sns_already = 0x7f1100c2;
    public static final int aliuser_sns_email_already_reg = 0x7f1100c3;
    public static final int aliuser_sns_email_invalid = 0x7f1100c4;
    public static final int aliuser_sns_input_email = 0x7f1100c5;
    public static final int aliuser_sns_login_with_tb = 0x7f1100c6;
    public static final int aliuser_sns_reg_hint = 0x7f1100c7;
    public static final int aliuser_sns_welcome_title = 0x7f1100c8;
    public static final int aliuser_ssl_error_info = 0x7f1100c9;
    public static final int aliuser_ssl_error_title = 0x7f1100ca;
    public static final int aliuser_switch_mobile_reg = 0x7f1100cb;
    public static final int aliuser_system_error = 0x7f1100cc;
    public static final int aliuser_tag1 = 0x7f1100cd;
    public static final int aliuser_tb_account_remove_cancel = 0x7f1100ce;
    public static final int aliuser_tb_account_remove_delete = 0x7f1100cf;
    public static final int aliuser_tb_login_exception = 0x7f1100d0;
    public static final int aliuser_tb_protocal = 0x7f1100d1;
    public static final int aliuser_tb_protocal_url = 0x7f1100d2;
    public static final int aliuser_text_back = 0x7f1100d3;
    public static final int aliuser_title_back = 0x7f1100d4;
    public static final int aliuser_verification = 0x7f1100d5;
    public static final int aliuser_verification_code = 0x7f1100d6;
    public static final int aliuser_verify_tips = 0x7f1100d7;
    public static final int aliuser_verify_tips2 = 0x7f1100d8;
    public static final int aliuser_voice_code_hint = 0x7f1100d9;
    public static final int aliuser_voice_code_success_hint = 0x7f1100da;
    public static final int aliuser_voice_text = 0x7f1100db;
    public static final int aliuser_wait_a_moment = 0x7f1100dc;
    public static final int aliuser_wechat_uninstalled = 0x7f1100dd;
    public static final int aliuser_yuyingshang = 0x7f1100de;
    public static final int aliusersdk_help = 0x7f1100df;
    public static final int aliusersdk_network_error = 0x7f1100e0;
    /**
     * After 0x7f1100e0, the next value is 0x7f1100e5 here, then 0x7f1100e7 and 0x7f1100f3. That
     * leaves 4, 1 and 11 unused numbers between these neighbours. Past this point the table is
     * sparse, so a field's value cannot be inferred from the fields around it.
     */
    public static final int app_name = 0x7f1100e5;
    public static final int appbar_scrolling_view_behavior = 0x7f1100e7;
    public static final int bottom_sheet_behavior = 0x7f1100f3;
    /**
     * Every value is a constant expression, so these fields may serve as case labels in a switch
     * on an int id. Each value is strictly greater than the one above it, so the ids are pairwise
     * distinct. Any mix of them in one switch therefore compiles without a duplicate-label error;
     * cancel at 0x7f110103 and confirm at 0x7f110116 could share one switch, for example.
     */
    public static final int cancel = 0x7f110103;
    public static final int channel_already_close = 0x7f110107;
    public static final int channel_no_connect = 0x7f110108;
    public static final int channel_send_fail = 0x7f110109;
    public static final int channel_send_time_out = 0x7f11010a;
    /**
     * The three character_counter fields sit at 0x7f11010b, 0x7f11010c and 0x7f11010d, consecutive
     * with each other. The ids just before and after them are 0x7f11010a and 0x7f110110.
     */
    public static final int character_counter_content_description = 0x7f11010b;
    public static final int character_counter_overflowed_content_description = 0x7f11010c;
    public static final int character_counter_pattern = 0x7f11010d;
    public static final int chip_text = 0x7f110110;
    public static final int clear_text_end_icon_content_description = 0x7f110111;
    public static final int close_gesture = 0x7f110113;
    public static final int common_diablo_services_unknown_issue = 0x7f110114;
    public static final int confirm = 0x7f110116;
    /**
     * error_icon_content_description at 0x7f110134 comes 0x1e (30) after confirm at 0x7f110116.
     * The next field, at 0x7f110140, is another 12 further on. These steps show how uneven the
     * spacing is in this middle stretch of the table.
     */
    public static final int error_icon_content_description = 0x7f110134;
    public static final int exposed_dropdown_menu_content_description = 0x7f110140;
    /**
     * From here down to fetch_connector_fail at 0x7f1101b0, the ids run without a break. 0x1b0
     * minus 0x141 is 0x6f (111), so that is 112 consecutive entries, the second-longest run in the
     * table. The face_detect and face_liveness names all fall inside this run.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f110141;
    public static final int fab_transformation_sheet_behavior = 0x7f110142;
    public static final int face_auth_announce = 0x7f110143;
    public static final int face_detect_action_blink = 0x7f110144;
    public static final int face_detect_action_face_in_screen = 0x7f110145;
    public static final int face_detect_action_mirror = 0x7f110146;
    public static final int face_detect_action_mounth = 0x7f110147;
    public static final int face_detect_action_movein_circle = 0x7f110148;
    public static final int face_detect_action_pitch_down_head = 0x7f110149;
    public static final int face_detect_action_raise_head = 0x7f11014a;
    public static final int face_detect_action_turn_left = 0x7f11014b;
    public static final int face_detect_action_turn_right = 0x7f11014c;
    public static final int face_detect_action_turn_right_or_left = 0x7f11014d;
    public static final int face_detect_alert_dialog_msg_cancle_text = 0x7f11014e;
    public static final int face_detect_alert_dialog_msg_exit_text = 0x7f11014f;
    public static final int face_detect_alert_dialog_msg_light_enough = 0x7f110150;
    public static final int face_detect_alert_dialog_msg_not_too_fast = 0x7f110151;
    public static final int face_detect_alert_dialog_msg_ok_text = 0x7f110152;
    public static final int face_detect_alert_dialog_msg_right_pose = 0x7f110153;
    public static final int face_detect_alert_dialog_msg_timeout = 0x7f110154;
    public static final int face_detect_auth_begin_cancel = 0x7f110155;
    public static final int face_detect_auth_begin_ok = 0x7f110156;
    public static final int face_detect_auth_begin_text = 0x7f110157;
    public static final int face_detect_auth_begin_title = 0x7f110158;
    public static final int face_detect_auth_pass = 0x7f110159;
    public static final int face_detect_blink = 0x7f11015a;
    public static final int face_detect_btn_text = 0x7f11015b;
    public static final int face_detect_camera_configuration_cpu_low_title = 0x7f11015c;
    public static final int face_detect_camera_configuration_nofront_text = 0x7f11015d;
    public static final int face_detect_camera_configuration_nofront_title = 0x7f11015e;
    public static final int face_detect_camera_no_permission_text = 0x7f11015f;
    public static final int face_detect_camera_no_permission_title = 0x7f110160;
    public static final int face_detect_camera_open_permission_text = 0x7f110161;
    public static final int face_detect_camera_unconnect_cancle_text = 0x7f110162;
    public static final int face_detect_camera_unconnect_ok_text = 0x7f110163;
    public static final int face_detect_camera_unconnect_text = 0x7f110164;
    public static final int face_detect_camera_unconnect_title = 0x7f110165;
    public static final int face_detect_circle_process_dialog_success = 0x7f110166;
    public static final int face_detect_circle_process_dialog_upload = 0x7f110167;
    public static final int face_detect_dialog_algorithm_init_error = 0x7f110168;
    public static final int face_detect_dialog_btn_cancel = 0x7f110169;
    public static final int face_detect_dialog_btn_ok = 0x7f11016a;
    public static final int face_detect_dialog_btn_retry = 0x7f11016b;
    public static final int face_detect_dialog_btn_reupload = 0x7f11016c;
    public static final int face_detect_dialog_btn_sure = 0x7f11016d;
    public static final int face_detect_dialog_interrupt_error = 0x7f11016e;
    public static final int face_detect_dialog_network_error = 0x7f11016f;
    public static final int face_detect_dialog_preview_frame_error = 0x7f110170;
    public static final int face_detect_dialog_quality_not_enough_error = 0x7f110171;
    public static final int face_detect_dialog_too_much_error = 0x7f110172;
    public static final int face_detect_error_upload_retry_text = 0x7f110173;
    public static final int face_detect_identify = 0x7f110174;
    public static final int face_detect_mine = 0x7f110175;
    public static final int face_detect_recap_fail = 0x7f110176;
    public static final int face_detect_reflect_fail = 0x7f110177;
    public static final int face_detect_result_login = 0x7f110178;
    public static final int face_detect_sample = 0x7f110179;
    public static final int face_detect_self_action = 0x7f11017a;
    public static final int face_detect_toast_action_too_small = 0x7f11017b;
    public static final int face_detect_toast_face_light = 0x7f11017c;
    public static final int face_detect_toast_no_dectect_action = 0x7f11017d;
    public static final int face_detect_toast_not_in_region = 0x7f11017e;
    public static final int face_detect_toast_pitch_angle_not_suitable = 0x7f11017f;
    public static final int face_detect_toast_raise_phone = 0x7f110180;
    public static final int face_detect_toast_too_close = 0x7f110181;
    public static final int face_detect_toast_too_dark = 0x7f110182;
    public static final int face_detect_toast_too_far = 0x7f110183;
    public static final int face_detect_toast_too_shake = 0x7f110184;
    public static final int face_detect_top_back_text = 0x7f110185;
    public static final int face_detect_upload_process_text = 0x7f110186;
    public static final int face_detect_uploading = 0x7f110187;
    public static final int face_detect_windows_close = 0x7f110188;
    public static final int face_dialog_exit_button_cancel = 0x7f110189;
    public static final int face_dialog_exit_button_confirm = 0x7f11018a;
    public static final int face_dialog_exit_message = 0x7f11018b;
    public static final int face_guide_click_start_verify = 0x7f11018c;
    public static final int face_guide_face_no_other_usage = 0x7f11018d;
    public static final int face_guide_face_small_tip = 0x7f11018e;
    public static final int face_guide_please = 0x7f11018f;
    public static final int face_guide_self_operation = 0x7f110190;
    public static final int face_liveness_action_fail = 0x7f110191;
    public static final int face_liveness_action_fail_msg = 0x7f110192;
    public static final int face_liveness_action_fail_msg_timeout = 0x7f110193;
    public static final int face_liveness_action_fail_tip_action_wrong = 0x7f110194;
    public static final int face_liveness_action_fail_tip_common = 0x7f110195;
    public static final int face_liveness_action_fail_tip_face_error = 0x7f110196;
    public static final int face_liveness_action_fail_tip_occlusion = 0x7f110197;
    public static final int face_liveness_adjust_fail = 0x7f110198;
    public static final int face_liveness_adjust_fail_msg = 0x7f110199;
    /**
     * The trailing _1 here is part of the name only. The value is 0x7f11019a, entry 410, and it
     * follows face_liveness_adjust_fail_msg at 0x7f110199 by one.
     */
    public static final int face_liveness_business_reach_retry_threshold_1 = 0x7f11019a;
    public static final int face_liveness_env_too_bright = 0x7f11019b;
    public static final int face_liveness_file_upload_fail = 0x7f11019c;
    public static final int face_liveness_nav_button_text = 0x7f11019d;
    public static final int face_liveness_nav_hint_text = 0x7f11019e;
    public static final int face_liveness_nav_tip_text = 0x7f11019f;
    public static final int face_liveness_nav_title = 0x7f1101a0;
    public static final int face_liveness_ok = 0x7f1101a1;
    public static final int face_liveness_reach_retry_threshold = 0x7f1101a2;
    public static final int face_liveness_recognize_fail = 0x7f1101a3;
    public static final int face_liveness_recognize_fail_hint = 0x7f1101a4;
    public static final int face_liveness_recognize_fail_msg = 0x7f1101a5;
    public static final int face_liveness_recognize_fail_once_submitted = 0x7f1101a6;
    public static final int face_liveness_retry = 0x7f1101a7;
    public static final int face_liveness_success = 0x7f1101a8;
    public static final int face_liveness_upload_fail = 0x7f1101a9;
    public static final int face_liveness_upload_fail_msg = 0x7f1101aa;
    public static final int face_nav_btn_video = 0x7f1101ab;
    public static final int fail_liveness_exception = 0x7f1101ac;
    public static final int fail_liveness_failed = 0x7f1101ad;
    public static final int fail_liveness_limited = 0x7f1101ae;
    public static final int fail_upload_error_msg = 0x7f1101af;
    public static final int fetch_connector_fail = 0x7f1101b0;
    /**
     * After fetch_connector_fail at 0x7f1101b0, this field lands at 0x7f1101cc, 28 further on. Its
     * companion gesture_tips_title is the very next id, 0x7f1101cd.
     */
    public static final int gesture_tips_hint = 0x7f1101cc;
    public static final int gesture_tips_title = 0x7f1101cd;
    public static final int hello_blank_fragment = 0x7f1101d5;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1101d6;
    public static final int hk_id_tips_hint = 0x7f1101db;
    public static final int hk_id_tips_title = 0x7f1101dc;
    /**
     * The group starting here is spaced irregularly. It runs 0x1dd and 0x1de, then 0x1e1 after two
     * skipped numbers, then an unbroken stretch to 0x1f1, then 0x1f4, 0x1f5, 0x1f7, 0x1f8 and
     * 0x1fa. A loop from the first to the last id of the group would also step through numbers
     * that no field here names.
     */
    public static final int hms_abort = 0x7f1101dd;
    public static final int hms_abort_message = 0x7f1101de;
    public static final int hms_bindfaildlg_message = 0x7f1101e1;
    public static final int hms_bindfaildlg_title = 0x7f1101e2;
    public static final int hms_cancel = 0x7f1101e3;
    public static final int hms_check_failure = 0x7f1101e4;
    public static final int hms_check_no_update = 0x7f1101e5;
    public static final int hms_checking = 0x7f1101e6;
    public static final int hms_confirm = 0x7f1101e7;
    public static final int hms_download_failure = 0x7f1101e8;
    public static final int hms_download_no_space = 0x7f1101e9;
    public static final int hms_download_retry = 0x7f1101ea;
    public static final int hms_downloading = 0x7f1101eb;
    public static final int hms_downloading_loading = 0x7f1101ec;
    public static final int hms_downloading_new = 0x7f1101ed;
    public static final int hms_gamebox_name = 0x7f1101ee;
    public static final int hms_install = 0x7f1101ef;
    public static final int hms_install_message = 0x7f1101f0;
    public static final int hms_push_channel = 0x7f1101f1;
    public static final int hms_retry = 0x7f1101f4;
    public static final int hms_update = 0x7f1101f5;
    public static final int hms_update_message = 0x7f1101f7;
    public static final int hms_update_message_new = 0x7f1101f8;
    public static final int hms_update_title = 0x7f1101fa;
    public static final int hradapter_text_load_more_error_view = 0x7f1101fd;
    public static final int hradapter_text_load_more_loading_view = 0x7f1101fe;
    public static final int hradapter_text_load_more_no_more_view = 0x7f1101ff;
    /**
     * icon_content_description at 0x7f110200 opens a run of 31 consecutive ids. It ends at
     * ieu_phone_invalid at 0x7f11021e, since 0x21e minus 0x200 is 30, plus one for the first
     * entry. The id_ and identity_ fields fall inside this run.
     */
    public static final int icon_content_description = 0x7f110200;
    public static final int id_hk_back_title = 0x7f110201;
    public static final int id_hk_front_title = 0x7f110202;
    public static final int id_hk_hint = 0x7f110203;
    public static final int id_tw_back_title = 0x7f110204;
    public static final int id_tw_front_title = 0x7f110205;
    public static final int id_tw_hint = 0x7f110206;
    public static final int identity_back_title = 0x7f110207;
    public static final int identity_fg_back_title = 0x7f110208;
    public static final int identity_fg_front_title = 0x7f110209;
    public static final int identity_fg_hint = 0x7f11020a;
    public static final int identity_front_title = 0x7f11020b;
    public static final int identity_hint = 0x7f11020c;
    public static final int identity_hk_back_title = 0x7f11020d;
    public static final int identity_hk_front_title = 0x7f11020e;
    public static final int identity_hk_hint = 0x7f11020f;
    public static final int identity_tw_back_title = 0x7f110210;
    public static final int identity_tw_front_title = 0x7f110211;
    public static final int identity_tw_hint = 0x7f110212;
    public static final int ieu_check_protocal_content = 0x7f110213;
    public static final int ieu_check_protocal_dialog_content = 0x7f110214;
    public static final int ieu_check_reg_protocal_content = 0x7f110215;
    public static final int ieu_dialog_loading_str = 0x7f110216;
    public static final int ieu_guide_protocal_1 = 0x7f110217;
    public static final int ieu_guide_protocal_2 = 0x7f110218;
    public static final int ieu_guide_protocal_3 = 0x7f110219;
    public static final int ieu_login_line1 = 0x7f11021a;
    public static final int ieu_login_line2 = 0x7f11021b;
    public static final int ieu_one_login_text = 0x7f11021c;
    public static final int ieu_other_login_way = 0x7f11021d;
    public static final int ieu_phone_invalid = 0x7f11021e;
    public static final int item_view_role_description = 0x7f110229;
    public static final int load_gesture_img_faild = 0x7f11022d;
    public static final int material_slider_range_end = 0x7f11023a;
    public static final int material_slider_range_start = 0x7f11023b;
    /**
     * From this field to member_sdk_system_exception, the ids run unbroken from 0x7f11023c to
     * 0x7f110250, 21 entries. The entry index of the first is 0x23c, which is 572.
     */
    public static final int member_sdk_authorize_title = 0x7f11023c;
    public static final int member_sdk_cancel = 0x7f11023d;
    public static final int member_sdk_continue_bind = 0x7f11023e;
    public static final int member_sdk_continue_upgrade = 0x7f11023f;
    public static final int member_sdk_iknow = 0x7f110240;
    /**
     * Each numeric suffix in this group appears twice, once ending in _message and once in _name.
     * The two ids are adjacent, with _message one lower: for 10003 they are 0x7f110241 and
     * 0x7f110242, and for 10004 they are 0x7f110243 and 0x7f110244. The digits belong to the names
     * only and take no part in the values.
     */
    public static final int member_sdk_message_10003_message = 0x7f110241;
    public static final int member_sdk_message_10003_name = 0x7f110242;
    public static final int member_sdk_message_10004_message = 0x7f110243;
    public static final int member_sdk_message_10004_name = 0x7f110244;
    public static final int member_sdk_message_10005_message = 0x7f110245;
    public static final int member_sdk_message_10005_name = 0x7f110246;
    public static final int member_sdk_message_10010_message = 0x7f110247;
    public static final int member_sdk_message_10010_name = 0x7f110248;
    public static final int member_sdk_message_10015_message = 0x7f110249;
    public static final int member_sdk_message_10015_name = 0x7f11024a;
    public static final int member_sdk_message_10101_message = 0x7f11024b;
    public static final int member_sdk_message_10101_name = 0x7f11024c;
    /**
     * The ids follow the text order of the names, not their numeric order. The 10101 pair holds
     * 0x7f11024b and 0x7f11024c, while this 1011 pair comes after it at 0x7f11024d and 0x7f11024e.
     * Comparing "10101" with "1011" character by character, the fourth characters are '0' and '1',
     * so 10101 sorts first even though 1011 is the smaller number.
     */
    public static final int member_sdk_message_1011_message = 0x7f11024d;
    public static final int member_sdk_message_1011_name = 0x7f11024e;
    public static final int member_sdk_network_not_available_message = 0x7f11024f;
    public static final int member_sdk_system_exception = 0x7f110250;
    /**
     * The mtrl_ fields from here to mtrl_picker_toggle_to_year_selection occupy 0x7f11025c through
     * 0x7f11027e with no gap. 0x27e minus 0x25c is 0x22 (34), which gives 35 ids.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f11025c;
    public static final int mtrl_chip_close_icon_content_description = 0x7f11025d;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11025e;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11025f;
    public static final int mtrl_picker_a11y_next_month = 0x7f110260;
    public static final int mtrl_picker_a11y_prev_month = 0x7f110261;
    public static final int mtrl_picker_announce_current_selection = 0x7f110262;
    public static final int mtrl_picker_cancel = 0x7f110263;
    public static final int mtrl_picker_confirm = 0x7f110264;
    public static final int mtrl_picker_date_header_selected = 0x7f110265;
    public static final int mtrl_picker_date_header_title = 0x7f110266;
    public static final int mtrl_picker_date_header_unselected = 0x7f110267;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110268;
    public static final int mtrl_picker_invalid_format = 0x7f110269;
    public static final int mtrl_picker_invalid_format_example = 0x7f11026a;
    public static final int mtrl_picker_invalid_format_use = 0x7f11026b;
    public static final int mtrl_picker_invalid_range = 0x7f11026c;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f11026d;
    public static final int mtrl_picker_out_of_range = 0x7f11026e;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f11026f;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110270;
    public static final int mtrl_picker_range_header_selected = 0x7f110271;
    public static final int mtrl_picker_range_header_title = 0x7f110272;
    public static final int mtrl_picker_range_header_unselected = 0x7f110273;
    public static final int mtrl_picker_save = 0x7f110274;
    public static final int mtrl_picker_text_input_date_hint = 0x7f110275;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110276;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110277;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110278;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110279;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f11027a;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11027b;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f11027c;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11027d;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f11027e;
    /**
     * The digits in this name are part of the name alone. Its value is 0x7f110282, entry 642
     * (2×256 + 8×16 + 2), and the next field, null_packet, follows at 0x7f110290, 14 further on.
     */
    public static final int net_200_code = 0x7f110282;
    public static final int null_packet = 0x7f110290;
    public static final int null_token = 0x7f110291;
    public static final int open_gesture = 0x7f110293;
    public static final int parse_key_state_fail = 0x7f110298;
    public static final int passport_tips_hint = 0x7f110299;
    public static final int passport_tips_title = 0x7f11029a;
    public static final int password_toggle_content_description = 0x7f11029e;
    public static final int path_password_eye = 0x7f11029f;
    public static final int path_password_eye_mask_strike_through = 0x7f1102a0;
    public static final int path_password_eye_mask_visible = 0x7f1102a1;
    public static final int path_password_strike_through = 0x7f1102a2;
    /**
     * phoneNumber and registNew use camelCase, while the fields around them use snake_case. Java
     * identifiers are case-sensitive, so these must be written exactly as declared. Their values,
     * 0x7f1102c4 and 0x7f1102f3, are as ordinary as any other.
     */
    public static final int phoneNumber = 0x7f1102c4;
    public static final int pick_photo = 0x7f1102c6;
    public static final int registNew = 0x7f1102f3;
    public static final int search = 0x7f1102fb;
    public static final int search_menu_title = 0x7f110300;
    public static final int service_destroy = 0x7f11030a;
    public static final int sg_app_store_not_exist = 0x7f11030e;
    public static final int sg_app_store_select = 0x7f11030f;
    public static final int sg_dialog_ok = 0x7f110310;
    public static final int sg_permission_failed = 0x7f110311;
    public static final int share_cancel = 0x7f110312;
    public static final int shop = 0x7f11031f;
    /**
     * The four state_ fields take four consecutive ids, 0x7f110322 to 0x7f110325.
     * status_bar_notification_info_overflow continues the run at 0x7f110326.
     */
    public static final int state_connect_fail = 0x7f110322;
    public static final int state_connecting = 0x7f110323;
    public static final int state_disconnecting = 0x7f110324;
    public static final int state_unavailable = 0x7f110325;
    public static final int status_bar_notification_info_overflow = 0x7f110326;
    public static final int switch_gesture = 0x7f11032e;
    public static final int switch_gesture_hint = 0x7f11032f;
    public static final int taiwan_id_tips_hint = 0x7f110334;
    public static final int taiwan_id_tips_title = 0x7f110335;
    public static final int title_rp_h5 = 0x7f11033d;
    public static final int title_rp_preview_photo = 0x7f11033e;
    /**
     * uik_save_image at 0x7f11034e starts the last long run. It reaches uikit_user_license_title
     * at 0x7f110373, 0x25 (37) further on, for 38 consecutive ids across the uik_ and uikit_
     * names.
     */
    public static final int uik_save_image = 0x7f11034e;
    public static final int uik_save_image_fail = 0x7f11034f;
    public static final int uik_save_image_fail_full = 0x7f110350;
    public static final int uik_save_image_fail_get = 0x7f110351;
    public static final int uik_save_image_success = 0x7f110352;
    public static final int uik_see_origin = 0x7f110353;
    public static final int uikit_agree = 0x7f110354;
    public static final int uikit_allow_notification_authority = 0x7f110355;
    public static final int uikit_allow_notification_guide = 0x7f110356;
    public static final int uikit_allow_notification_guide_content = 0x7f110357;
    public static final int uikit_cancel = 0x7f110358;
    public static final int uikit_check_self_update_affirm = 0x7f110359;
    public static final int uikit_check_up_force_tips = 0x7f11035a;
    public static final int uikit_check_up_tips = 0x7f11035b;
    public static final int uikit_close = 0x7f11035c;
    public static final int uikit_disagree = 0x7f11035d;
    public static final int uikit_new_message_notification_setting = 0x7f11035e;
    public static final int uikit_new_message_notification_setting_content = 0x7f11035f;
    public static final int uikit_new_message_notification_setting_guide = 0x7f110360;
    public static final int uikit_ok = 0x7f110361;
    public static final int uikit_permission_agree = 0x7f110362;
    public static final int uikit_permission_declare = 0x7f110363;
    public static final int uikit_permission_disagree = 0x7f110364;
    public static final int uikit_permission_enable_now = 0x7f110365;
    public static final int uikit_permission_go_request = 0x7f110366;
    public static final int uikit_permission_phone = 0x7f110367;
    public static final int uikit_permission_phone_declare = 0x7f110368;
    public static final int uikit_permission_refuse_now = 0x7f110369;
    public static final int uikit_permission_request = 0x7f11036a;
    public static final int uikit_permission_storage = 0x7f11036b;
    public static final int uikit_permission_storage_declare = 0x7f11036c;
    public static final int uikit_progress_loading = 0x7f11036d;
    public static final int uikit_quit = 0x7f11036e;
    public static final int uikit_text_empty_message = 0x7f11036f;
    public static final int uikit_text_error_message = 0x7f110370;
    public static final int uikit_text_reload = 0x7f110371;
    public static final int uikit_user_license_agree = 0x7f110372;
    public static final int uikit_user_license_title = 0x7f110373;
    /**
     * The upsdk_ fields start as seven consecutive ids, 0x377 to 0x37d. After that they skip:
     * 0x37f, 0x381, a short run 0x383 to 0x387, then 0x38d and 0x38e.
     */
    public static final int upsdk_app_dl_installing = 0x7f110377;
    public static final int upsdk_app_download_info_new = 0x7f110378;
    public static final int upsdk_app_size = 0x7f110379;
    public static final int upsdk_app_version = 0x7f11037a;
    public static final int upsdk_cancel = 0x7f11037b;
    public static final int upsdk_checking_update_prompt = 0x7f11037c;
    public static final int upsdk_choice_update = 0x7f11037d;
    public static final int upsdk_detail = 0x7f11037f;
    public static final int upsdk_install = 0x7f110381;
    public static final int upsdk_ota_app_name = 0x7f110383;
    public static final int upsdk_ota_cancel = 0x7f110384;
    public static final int upsdk_ota_force_cancel_new = 0x7f110385;
    public static final int upsdk_ota_notify_updatebtn = 0x7f110386;
    public static final int upsdk_ota_title = 0x7f110387;
    public static final int upsdk_update_check_no_new_version = 0x7f11038d;
    public static final int upsdk_updating = 0x7f11038e;
    /**
     * wait_rsp_timeout sits at 0x7f11039b. The three fields after it take 0x39d, 0x39e and 0x39f,
     * one number past it and then consecutive.
     */
    public static final int wait_rsp_timeout = 0x7f11039b;
    public static final int weibosdk_demo_toast_auth_canceled = 0x7f11039d;
    public static final int weibosdk_demo_toast_auth_failed = 0x7f11039e;
    /**
     * This is the largest id in the table: 0x7f11039f, entry 927, or 2131821471 in decimal. Even
     * the highest value the 16-bit entry part allows, 0x7f11ffff (2131886079), stays below
     * Integer.MAX_VALUE (2147483647). So no id with this package and type byte can overflow an int
     * or turn negative, and plain signed comparison sorts these ids in the same order as their hex
     * values.
     */
    public static final int weibosdk_demo_toast_auth_success = 0x7f11039f;
}
