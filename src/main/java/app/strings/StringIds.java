/*
 * Maps each string name to a fixed int ID, held as static final int fields of one final class that
 * has no methods. Most fields take their value in the declaration, so they are compile-time
 * constants that the Java compiler copies into every class that reads them. Six are blank finals
 * given their values once in the static initializer at the end, so reads of those go through this
 * class at run time and first trigger its initialization. No field depends on another, and each
 * value is larger than the one declared before it, so no two fields share an ID.
 */
package app.strings;

// String resource IDs.
public final class StringIds {
    /**
     * Fields are declared in ASCII order of their names, for example
     * abc_activity_chooser_view_see_all before abc_activitychooserview_choose_application because
     * '_' (95) sorts below 'c' (99), and their values rise in the same order. A new field placed
     * out of that order breaks the pattern, and a reused value would make two names resolve to one
     * ID. Because every initializer written on a declaration is a constant expression, callers
     * compiled against this class embed the number itself, so a changed value only reaches a
     * calling class once that class is recompiled.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Numbering is not contiguous: abc_toolbar_collapse_description is 2131820570 and this is
     * 2131820578, a step of 8. Code must read each ID through its field and must not derive one ID
     * from a neighbour by adding an offset.
     */
    public static final int action_settings = 2131820578;
    /**
     * Steps of 4, 1, 1 and then 3 follow here (2131820578 to 2131820582, then 2131820583,
     * 2131820584 and 2131820587), which again rules out finding a name's ID by its position in the
     * list.
     */
    public static final int ali_ucc_login_title = 2131820582;
    public static final int alimember_account_cancel = 2131820583;
    public static final int alimember_alert_agree = 2131820584;
    /**
     * The uppercase SNS in these names sorts them ahead of the lowercase account names below,
     * since 'S' (83) is below 'a' (97) in ASCII. Their values still continue the ascending run,
     * 2131820587 through 2131820596.
     */
    public static final int aliuser_SNS_bind_alipay = 2131820587;
    public static final int aliuser_SNS_cancel = 2131820588;
    public static final int aliuser_SNS_change_alipay = 2131820589;
    public static final int aliuser_SNS_facebook_login_fail = 2131820590;
    public static final int aliuser_SNS_google_login_fail = 2131820591;
    public static final int aliuser_SNS_linkedin_login_fail = 2131820592;
    public static final int aliuser_SNS_platform_auth_cancel = 2131820593;
    public static final int aliuser_SNS_platform_auth_fail = 2131820594;
    public static final int aliuser_SNS_platform_not_supported = 2131820595;
    public static final int aliuser_SNS_twitter_login_fail = 2131820596;
    public static final int aliuser_account_login = 2131820597;
    public static final int aliuser_account_remove_cancel = 2131820598;
    public static final int aliuser_account_remove_delete = 2131820599;
    public static final int aliuser_account_remove_info = 2131820600;
    public static final int aliuser_account_remove_title = 2131820601;
    /**
     * Blank final with no initializer: it receives 2131820602 only in the static block below,
     * which fits it between its neighbours at 2131820601 and 2131820603. Because it is not a
     * constant variable, it cannot be used as a switch case label or an annotation element value.
     * Each read loads it from this class at run time, which first runs the static initializer if
     * it has not run yet.
     */
    public static final int aliuser_agree;
    public static final int aliuser_agree_and_onekey_login = 2131820603;
    public static final int aliuser_agree_and_onekey_login_new = 2131820604;
    public static final int aliuser_agree_and_onekey_reg = 2131820605;
    public static final int aliuser_agree_and_reg = 2131820606;
    public static final int aliuser_alert_findpwd = 2131820607;
    public static final int aliuser_alipay_findpwd = 2131820608;
    public static final int aliuser_alipay_protocal = 2131820609;
    public static final int aliuser_alipay_protocal_url = 2131820610;
    public static final int aliuser_allow = 2131820611;
    public static final int aliuser_assist_clear = 2131820612;
    public static final int aliuser_assist_password_hide = 2131820613;
    public static final int aliuser_assist_password_show = 2131820614;
    public static final int aliuser_bind_and_login_title = 2131820615;
    public static final int aliuser_bind_other_phone = 2131820616;
    public static final int aliuser_cancel = 2131820617;
    public static final int aliuser_choose_region = 2131820618;
    public static final int aliuser_common_ok = 2131820619;
    public static final int aliuser_common_region = 2131820620;
    public static final int aliuser_confirm = 2131820621;
    public static final int aliuser_confirm_cancel = 2131820622;
    public static final int aliuser_confirm_to_delete = 2131820623;
    public static final int aliuser_damai_policy_protocol_url = 2131820624;
    public static final int aliuser_damai_protocol_url = 2131820625;
    public static final int aliuser_disallow = 2131820626;
    public static final int aliuser_email_format_error = 2131820627;
    public static final int aliuser_error_scan_site = 2131820628;
    public static final int aliuser_exit = 2131820629;
    public static final int aliuser_exit_smscode_hint = 2131820630;
    public static final int aliuser_find_account = 2131820631;
    public static final int aliuser_find_pwd_phone_hint = 2131820632;
    public static final int aliuser_fingerprint_check = 2131820633;
    public static final int aliuser_fingerprint_enable = 2131820634;
    public static final int aliuser_fingerprint_enable_tips = 2131820635;
    public static final int aliuser_fingerprint_logging_in = 2131820636;
    public static final int aliuser_fingerprint_login_tips = 2131820637;
    public static final int aliuser_fingerprint_not_match = 2131820638;
    public static final int aliuser_fingerprint_not_now = 2131820639;
    public static final int aliuser_fingerprint_title = 2131820640;
    public static final int aliuser_fingerprint_try_later = 2131820641;
    public static final int aliuser_fingerprint_try_other = 2131820642;
    public static final int aliuser_gesture_draw_again = 2131820643;
    public static final int aliuser_gesture_draw_error_different = 2131820644;
    public static final int aliuser_gesture_draw_error_five = 2131820645;
    public static final int aliuser_gesture_first_draw = 2131820646;
    public static final int aliuser_gesture_set_success = 2131820647;
    public static final int aliuser_google_service_not_available = 2131820648;
    public static final int aliuser_help = 2131820649;
    public static final int aliuser_hot_region_list = 2131820650;
    public static final int aliuser_i_know = 2131820651;
    public static final int aliuser_input_mobile = 2131820652;
    public static final int aliuser_law_protocal = 2131820653;
    public static final int aliuser_law_protocal_url = 2131820654;
    public static final int aliuser_login2reg_protocal_text = 2131820655;
    public static final int aliuser_login2reg_protocol = 2131820656;
    public static final int aliuser_login_exception = 2131820657;
    public static final int aliuser_login_mobile_verify_hint = 2131820658;
    public static final int aliuser_login_more_func = 2131820659;
    public static final int aliuser_login_more_login = 2131820660;
    public static final int aliuser_login_pwd_login = 2131820661;
    public static final int aliuser_login_sms_code_hint = 2131820662;
    public static final int aliuser_login_sms_login = 2131820663;
    public static final int aliuser_login_sms_login2 = 2131820664;
    public static final int aliuser_login_welcome = 2131820665;
    public static final int aliuser_mobile = 2131820666;
    public static final int aliuser_mobile_hint = 2131820667;
    public static final int aliuser_mobile_register = 2131820668;
    public static final int aliuser_mobile_register_tips = 2131820669;
    public static final int aliuser_more = 2131820670;
    public static final int aliuser_more_login_mode_title = 2131820671;
    public static final int aliuser_network_error = 2131820672;
    public static final int aliuser_onekey_login_fail = 2131820673;
    public static final int aliuser_onekey_login_fail_tip = 2131820674;
    public static final int aliuser_onekey_login_help = 2131820675;
    public static final int aliuser_onekey_login_protocol = 2131820676;
    public static final int aliuser_onekey_login_protocol_new = 2131820677;
    public static final int aliuser_onekey_login_title = 2131820678;
    public static final int aliuser_onekey_reg_fail_tip = 2131820679;
    public static final int aliuser_onekey_reg_retain_title = 2131820680;
    public static final int aliuser_other_account_login = 2131820681;
    public static final int aliuser_other_login_type = 2131820682;
    public static final int aliuser_passport_qrcode_auth_desc = 2131820683;
    public static final int aliuser_password_format_error = 2131820684;
    public static final int aliuser_phone_number_invalidate = 2131820685;
    public static final int aliuser_policy_protocal = 2131820686;
    public static final int aliuser_policy_protocal_url = 2131820687;
    public static final int aliuser_protocal_text = 2131820688;
    public static final int aliuser_protocol_agree = 2131820689;
    /**
     * Another blank final, set to 2131820690 in the static block, between 2131820689 above and
     * 2131820691 below. The compiler rejects the class if that block leaves it unassigned or
     * assigns it twice.
     */
    public static final int aliuser_protocol_disagree;
    public static final int aliuser_protocol_qinqing = 2131820691;
    public static final int aliuser_protocol_title = 2131820692;
    public static final int aliuser_protocol_welcome = 2131820693;
    public static final int aliuser_qrcode_login_fail = 2131820694;
    public static final int aliuser_recommend_login_hint = 2131820695;
    public static final int aliuser_reg = 2131820696;
    public static final int aliuser_reg_confirm = 2131820697;
    public static final int aliuser_reg_continue = 2131820698;
    public static final int aliuser_reg_now = 2131820699;
    public static final int aliuser_reg_potocol_content = 2131820700;
    /**
     * Blank final set to 2131820701 in the static block, which keeps the run 2131820700,
     * 2131820701, 2131820702 unbroken. Unlike the inline constants around it, a caller reads it as
     * a field load at run time, so it sees a changed value without being recompiled.
     */
    public static final int aliuser_reg_protocol_autoreg;
    public static final int aliuser_reg_protocol_title = 2131820702;
    public static final int aliuser_reg_retain_title = 2131820703;
    public static final int aliuser_reg_tip = 2131820704;
    public static final int aliuser_region = 2131820705;
    public static final int aliuser_register_enterprise = 2131820706;
    public static final int aliuser_register_password_hint = 2131820707;
    public static final int aliuser_register_person = 2131820708;
    public static final int aliuser_scan_alibaba_hint_info = 2131820709;
    public static final int aliuser_scan_confirm = 2131820710;
    public static final int aliuser_scan_hint_string = 2131820711;
    public static final int aliuser_scan_login_fail = 2131820712;
    public static final int aliuser_scan_login_text = 2131820713;
    public static final int aliuser_scan_login_title = 2131820714;
    public static final int aliuser_send_sms_first = 2131820715;
    public static final int aliuser_sever_error = 2131820716;
    public static final int aliuser_sign_in_account_hint = 2131820717;
    public static final int aliuser_sign_in_forget_password = 2131820718;
    public static final int aliuser_sign_in_input_password = 2131820719;
    public static final int aliuser_sign_in_please_enter_password = 2131820720;
    public static final int aliuser_sign_in_title = 2131820721;
    public static final int aliuser_signup_error_verification_code_invalidate = 2131820722;
    public static final int aliuser_signup_page_title = 2131820723;
    public static final int aliuser_signup_verification_getCode = 2131820724;
    public static final int aliuser_signup_verification_reGetCode = 2131820725;
    public static final int aliuser_signup_verification_reGetCode2 = 2131820726;
    public static final int aliuser_skip = 2131820727;
    public static final int aliuser_sms_check_protocol_hint = 2131820728;
    public static final int aliuser_sms_code_hint = 2131820729;
    public static final int aliuser_sms_code_secondary_title = 2131820730;
    public static final int aliuser_sms_code_success_hint = 2131820731;
    public static final int aliuser_sms_code_success_hint2 = 2131820732;
    public static final int aliuser_sms_code_title = 2131820733;
    public static final int aliuser_sms_nick_login_tips = 2131820734;
    public static final int aliuser_sns_add_email = 2131820735;
    public static final int aliuser_sns_add_email_hint = 2131820736;
    public static final int aliuser_sns_add_email_title = 2131820737;
    public static final int aliuser_sns_already = 2131820738;
    public static final int aliuser_sns_email_already_reg = 2131820739;
    public static final int aliuser_sns_email_invalid = 2131820740;
    public static final int aliuser_sns_input_email = 2131820741;
    public static final int aliuser_sns_login_with_tb = 2131820742;
    public static final int aliuser_sns_reg_hint = 2131820743;
    public static final int aliuser_sns_welcome_title = 2131820744;
    public static final int aliuser_ssl_error_info = 2131820745;
    public static final int aliuser_ssl_error_title = 2131820746;
    public static final int aliuser_switch_mobile_reg = 2131820747;
    public static final int aliuser_system_error = 2131820748;
    public static final int aliuser_tag1 = 2131820749;
    public static final int aliuser_tb_account_remove_cancel = 2131820750;
    public static final int aliuser_tb_account_remove_delete = 2131820751;
    public static final int aliuser_tb_login_exception = 2131820752;
    public static final int aliuser_tb_protocal = 2131820753;
    public static final int aliuser_tb_protocal_url = 2131820754;
    public static final int aliuser_text_back = 2131820755;
    public static final int aliuser_title_back = 2131820756;
    public static final int aliuser_verification = 2131820757;
    public static final int aliuser_verification_code = 2131820758;
    public static final int aliuser_verify_tips = 2131820759;
    public static final int aliuser_verify_tips2 = 2131820760;
    public static final int aliuser_voice_code_hint = 2131820761;
    public static final int aliuser_voice_code_success_hint = 2131820762;
    public static final int aliuser_voice_text = 2131820763;
    public static final int aliuser_wait_a_moment = 2131820764;
    public static final int aliuser_wechat_uninstalled = 2131820765;
    public static final int aliuser_yuyingshang = 2131820766;
    public static final int aliusersdk_help = 2131820767;
    public static final int aliusersdk_network_error = 2131820768;
    /**
     * Gap here: the field above is 2131820768 and this one is 2131820773, a step of 5. The next
     * three steps are 2, 12 and 16 (2131820775, 2131820787, 2131820803), so nearby names are no
     * more contiguous than distant ones.
     */
    public static final int app_name = 2131820773;
    public static final int appbar_scrolling_view_behavior = 2131820775;
    public static final int bottom_sheet_behavior = 2131820787;
    public static final int cancel = 2131820803;
    /**
     * These four channel_ fields take the consecutive values 2131820807 to 2131820810. They follow
     * cancel at 2131820803, a step of 4, because "ca" sorts before "ch".
     */
    public static final int channel_already_close = 2131820807;
    public static final int channel_no_connect = 2131820808;
    public static final int channel_send_fail = 2131820809;
    public static final int channel_send_time_out = 2131820810;
    public static final int character_counter_content_description = 2131820811;
    public static final int character_counter_overflowed_content_description = 2131820812;
    public static final int character_counter_pattern = 2131820813;
    public static final int chip_text = 2131820816;
    public static final int clear_text_end_icon_content_description = 2131820817;
    public static final int close_gesture = 2131820819;
    public static final int confirm = 2131820822;
    /**
     * Step of 30 from confirm at 2131820822 to 2131820852, the widest so far in this class, then
     * 12 more to 2131820864 for the next field.
     */
    public static final int error_icon_content_description = 2131820852;
    public static final int exposed_dropdown_menu_content_description = 2131820864;
    public static final int fab_transformation_scrim_behavior = 2131820865;
    public static final int fab_transformation_sheet_behavior = 2131820866;
    /**
     * Starting at fab_transformation_scrim_behavior (2131820865), the values climb by exactly 1
     * per field through fetch_connector_fail (2131820976): 112 fields with 112 values. Inside that
     * run a field equals 2131820865 plus its index in the run, but the pattern stops at the run's
     * end.
     */
    public static final int face_auth_announce = 2131820867;
    public static final int face_detect_action_blink = 2131820868;
    public static final int face_detect_action_face_in_screen = 2131820869;
    public static final int face_detect_action_mirror = 2131820870;
    public static final int face_detect_action_mounth = 2131820871;
    public static final int face_detect_action_movein_circle = 2131820872;
    public static final int face_detect_action_pitch_down_head = 2131820873;
    public static final int face_detect_action_raise_head = 2131820874;
    public static final int face_detect_action_turn_left = 2131820875;
    public static final int face_detect_action_turn_right = 2131820876;
    public static final int face_detect_action_turn_right_or_left = 2131820877;
    public static final int face_detect_alert_dialog_msg_cancle_text = 2131820878;
    public static final int face_detect_alert_dialog_msg_exit_text = 2131820879;
    public static final int face_detect_alert_dialog_msg_light_enough = 2131820880;
    public static final int face_detect_alert_dialog_msg_not_too_fast = 2131820881;
    public static final int face_detect_alert_dialog_msg_ok_text = 2131820882;
    public static final int face_detect_alert_dialog_msg_right_pose = 2131820883;
    public static final int face_detect_alert_dialog_msg_timeout = 2131820884;
    public static final int face_detect_auth_begin_cancel = 2131820885;
    public static final int face_detect_auth_begin_ok = 2131820886;
    public static final int face_detect_auth_begin_text = 2131820887;
    public static final int face_detect_auth_begin_title = 2131820888;
    public static final int face_detect_auth_pass = 2131820889;
    public static final int face_detect_blink = 2131820890;
    public static final int face_detect_btn_text = 2131820891;
    public static final int face_detect_camera_configuration_cpu_low_title = 2131820892;
    public static final int face_detect_camera_configuration_nofront_text = 2131820893;
    public static final int face_detect_camera_configuration_nofront_title = 2131820894;
    public static final int face_detect_camera_no_permission_text = 2131820895;
    public static final int face_detect_camera_no_permission_title = 2131820896;
    public static final int face_detect_camera_open_permission_text = 2131820897;
    public static final int face_detect_camera_unconnect_cancle_text = 2131820898;
    public static final int face_detect_camera_unconnect_ok_text = 2131820899;
    public static final int face_detect_camera_unconnect_text = 2131820900;
    public static final int face_detect_camera_unconnect_title = 2131820901;
    public static final int face_detect_circle_process_dialog_success = 2131820902;
    public static final int face_detect_circle_process_dialog_upload = 2131820903;
    public static final int face_detect_dialog_algorithm_init_error = 2131820904;
    public static final int face_detect_dialog_btn_cancel = 2131820905;
    public static final int face_detect_dialog_btn_ok = 2131820906;
    public static final int face_detect_dialog_btn_retry = 2131820907;
    public static final int face_detect_dialog_btn_reupload = 2131820908;
    public static final int face_detect_dialog_btn_sure = 2131820909;
    public static final int face_detect_dialog_interrupt_error = 2131820910;
    public static final int face_detect_dialog_network_error = 2131820911;
    public static final int face_detect_dialog_preview_frame_error = 2131820912;
    public static final int face_detect_dialog_quality_not_enough_error = 2131820913;
    public static final int face_detect_dialog_too_much_error = 2131820914;
    public static final int face_detect_error_upload_retry_text = 2131820915;
    public static final int face_detect_identify = 2131820916;
    public static final int face_detect_mine = 2131820917;
    public static final int face_detect_recap_fail = 2131820918;
    public static final int face_detect_reflect_fail = 2131820919;
    public static final int face_detect_result_login = 2131820920;
    public static final int face_detect_sample = 2131820921;
    public static final int face_detect_self_action = 2131820922;
    public static final int face_detect_toast_action_too_small = 2131820923;
    public static final int face_detect_toast_face_light = 2131820924;
    public static final int face_detect_toast_no_dectect_action = 2131820925;
    public static final int face_detect_toast_not_in_region = 2131820926;
    public static final int face_detect_toast_pitch_angle_not_suitable = 2131820927;
    public static final int face_detect_toast_raise_phone = 2131820928;
    public static final int face_detect_toast_too_close = 2131820929;
    public static final int face_detect_toast_too_dark = 2131820930;
    public static final int face_detect_toast_too_far = 2131820931;
    public static final int face_detect_toast_too_shake = 2131820932;
    public static final int face_detect_top_back_text = 2131820933;
    public static final int face_detect_upload_process_text = 2131820934;
    public static final int face_detect_uploading = 2131820935;
    public static final int face_detect_windows_close = 2131820936;
    public static final int face_dialog_exit_button_cancel = 2131820937;
    public static final int face_dialog_exit_button_confirm = 2131820938;
    public static final int face_dialog_exit_message = 2131820939;
    public static final int face_guide_click_start_verify = 2131820940;
    public static final int face_guide_face_no_other_usage = 2131820941;
    public static final int face_guide_face_small_tip = 2131820942;
    public static final int face_guide_please = 2131820943;
    public static final int face_guide_self_operation = 2131820944;
    public static final int face_liveness_action_fail = 2131820945;
    public static final int face_liveness_action_fail_msg = 2131820946;
    public static final int face_liveness_action_fail_msg_timeout = 2131820947;
    public static final int face_liveness_action_fail_tip_action_wrong = 2131820948;
    public static final int face_liveness_action_fail_tip_common = 2131820949;
    public static final int face_liveness_action_fail_tip_face_error = 2131820950;
    public static final int face_liveness_action_fail_tip_occlusion = 2131820951;
    public static final int face_liveness_adjust_fail = 2131820952;
    public static final int face_liveness_adjust_fail_msg = 2131820953;
    public static final int face_liveness_business_reach_retry_threshold_1 = 2131820954;
    public static final int face_liveness_env_too_bright = 2131820955;
    public static final int face_liveness_file_upload_fail = 2131820956;
    public static final int face_liveness_nav_button_text = 2131820957;
    public static final int face_liveness_nav_hint_text = 2131820958;
    public static final int face_liveness_nav_tip_text = 2131820959;
    public static final int face_liveness_nav_title = 2131820960;
    public static final int face_liveness_ok = 2131820961;
    public static final int face_liveness_reach_retry_threshold = 2131820962;
    public static final int face_liveness_recognize_fail = 2131820963;
    public static final int face_liveness_recognize_fail_hint = 2131820964;
    public static final int face_liveness_recognize_fail_msg = 2131820965;
    public static final int face_liveness_recognize_fail_once_submitted = 2131820966;
    public static final int face_liveness_retry = 2131820967;
    public static final int face_liveness_success = 2131820968;
    public static final int face_liveness_upload_fail = 2131820969;
    public static final int face_liveness_upload_fail_msg = 2131820970;
    public static final int face_nav_btn_video = 2131820971;
    public static final int fail_liveness_exception = 2131820972;
    public static final int fail_liveness_failed = 2131820973;
    public static final int fail_liveness_limited = 2131820974;
    public static final int fail_upload_error_msg = 2131820975;
    public static final int fetch_connector_fail = 2131820976;
    /**
     * Step of 28, from fetch_connector_fail at 2131820976 to 2131821004, after the long unbroken
     * run above.
     */
    public static final int gesture_tips_hint = 2131821004;
    public static final int gesture_tips_title = 2131821005;
    public static final int hello_blank_fragment = 2131821013;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821014;
    public static final int hk_id_tips_hint = 2131821019;
    public static final int hk_id_tips_title = 2131821020;
    /**
     * Even fields that share the hms_ prefix are not contiguous. There are steps of 3 (2131821022
     * to 2131821025 and 2131821041 to 2131821044) and of 2 (2131821045 to 2131821047 and
     * 2131821048 to 2131821050).
     */
    public static final int hms_abort = 2131821021;
    public static final int hms_abort_message = 2131821022;
    public static final int hms_bindfaildlg_message = 2131821025;
    public static final int hms_bindfaildlg_title = 2131821026;
    public static final int hms_cancel = 2131821027;
    public static final int hms_check_failure = 2131821028;
    public static final int hms_check_no_update = 2131821029;
    public static final int hms_checking = 2131821030;
    public static final int hms_confirm = 2131821031;
    public static final int hms_download_failure = 2131821032;
    public static final int hms_download_no_space = 2131821033;
    public static final int hms_download_retry = 2131821034;
    public static final int hms_downloading = 2131821035;
    public static final int hms_downloading_loading = 2131821036;
    public static final int hms_downloading_new = 2131821037;
    public static final int hms_gamebox_name = 2131821038;
    public static final int hms_install = 2131821039;
    public static final int hms_install_message = 2131821040;
    public static final int hms_push_channel = 2131821041;
    public static final int hms_retry = 2131821044;
    public static final int hms_update = 2131821045;
    public static final int hms_update_message = 2131821047;
    public static final int hms_update_message_new = 2131821048;
    public static final int hms_update_title = 2131821050;
    /**
     * Step of 6 from hms_update_title at 2131821050 to 2131821056. From here the id_ and identity_
     * fields run by 1 up to 2131821074.
     */
    public static final int icon_content_description = 2131821056;
    public static final int id_hk_back_title = 2131821057;
    public static final int id_hk_front_title = 2131821058;
    public static final int id_hk_hint = 2131821059;
    public static final int id_tw_back_title = 2131821060;
    public static final int id_tw_front_title = 2131821061;
    public static final int id_tw_hint = 2131821062;
    public static final int identity_back_title = 2131821063;
    public static final int identity_fg_back_title = 2131821064;
    public static final int identity_fg_front_title = 2131821065;
    public static final int identity_fg_hint = 2131821066;
    public static final int identity_front_title = 2131821067;
    public static final int identity_hint = 2131821068;
    public static final int identity_hk_back_title = 2131821069;
    public static final int identity_hk_front_title = 2131821070;
    public static final int identity_hk_hint = 2131821071;
    public static final int identity_tw_back_title = 2131821072;
    public static final int identity_tw_front_title = 2131821073;
    public static final int identity_tw_hint = 2131821074;
    /**
     * First of three blank finals in a row, given 2131821075, 2131821076 and 2131821077 by the
     * static block. They sit between identity_tw_hint at 2131821074 and ieu_dialog_loading_str at
     * 2131821078.
     */
    public static final int ieu_check_protocal_content;
    /**
     * Blank final assigned 2131821076 in the static block. It has no compile-time value, so any
     * switch or annotation that needs a constant must use one of the inline fields instead.
     */
    public static final int ieu_check_protocal_dialog_content;
    /**
     * Last of the three consecutive blank finals, assigned 2131821077 in the static block.
     */
    public static final int ieu_check_reg_protocal_content;
    /**
     * Inline constants resume at 2131821078 and step by 1 through ieu_phone_invalid at 2131821086.
     */
    public static final int ieu_dialog_loading_str = 2131821078;
    public static final int ieu_guide_protocal_1 = 2131821079;
    public static final int ieu_guide_protocal_2 = 2131821080;
    public static final int ieu_guide_protocal_3 = 2131821081;
    public static final int ieu_login_line1 = 2131821082;
    public static final int ieu_login_line2 = 2131821083;
    public static final int ieu_one_login_text = 2131821084;
    public static final int ieu_other_login_way = 2131821085;
    public static final int ieu_phone_invalid = 2131821086;
    /**
     * Step of 11 from 2131821086 to 2131821097, then 4 to load_gesture_img_faild (2131821101) and
     * 13 to material_slider_range_end (2131821114).
     */
    public static final int item_view_role_description = 2131821097;
    public static final int load_gesture_img_faild = 2131821101;
    public static final int material_slider_range_end = 2131821114;
    public static final int material_slider_range_start = 2131821115;
    public static final int member_sdk_authorize_title = 2131821116;
    public static final int member_sdk_cancel = 2131821117;
    public static final int member_sdk_continue_bind = 2131821118;
    public static final int member_sdk_continue_upgrade = 2131821119;
    public static final int member_sdk_iknow = 2131821120;
    /**
     * Each numeric suffix has a _message field and a _name field, so the pairs advance by 2:
     * 2131821121 and 2131821122, then 2131821123 and 2131821124. The digits in the names play no
     * part in the values.
     */
    public static final int member_sdk_message_10003_message = 2131821121;
    public static final int member_sdk_message_10003_name = 2131821122;
    public static final int member_sdk_message_10004_message = 2131821123;
    public static final int member_sdk_message_10004_name = 2131821124;
    public static final int member_sdk_message_10005_message = 2131821125;
    public static final int member_sdk_message_10005_name = 2131821126;
    public static final int member_sdk_message_10010_message = 2131821127;
    public static final int member_sdk_message_10010_name = 2131821128;
    public static final int member_sdk_message_10015_message = 2131821129;
    public static final int member_sdk_message_10015_name = 2131821130;
    /**
     * ASCII order puts 10101 before 1011, because at the fourth character '0' (48) sorts below '1'
     * (49). The values follow that order, 2131821131 then 2131821133, not numeric order.
     */
    public static final int member_sdk_message_10101_message = 2131821131;
    public static final int member_sdk_message_10101_name = 2131821132;
    public static final int member_sdk_message_1011_message = 2131821133;
    public static final int member_sdk_message_1011_name = 2131821134;
    public static final int member_sdk_network_not_available_message = 2131821135;
    public static final int member_sdk_system_exception = 2131821136;
    /**
     * Step of 12 from member_sdk_system_exception at 2131821136 to 2131821148. The mtrl_ fields
     * from here run from 2131821148 to 2131821182 with no gap: 35 fields with 35 values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821148;
    public static final int mtrl_chip_close_icon_content_description = 2131821149;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821150;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821151;
    public static final int mtrl_picker_a11y_next_month = 2131821152;
    public static final int mtrl_picker_a11y_prev_month = 2131821153;
    public static final int mtrl_picker_announce_current_selection = 2131821154;
    public static final int mtrl_picker_cancel = 2131821155;
    public static final int mtrl_picker_confirm = 2131821156;
    public static final int mtrl_picker_date_header_selected = 2131821157;
    public static final int mtrl_picker_date_header_title = 2131821158;
    public static final int mtrl_picker_date_header_unselected = 2131821159;
    public static final int mtrl_picker_day_of_week_column_header = 2131821160;
    public static final int mtrl_picker_invalid_format = 2131821161;
    public static final int mtrl_picker_invalid_format_example = 2131821162;
    public static final int mtrl_picker_invalid_format_use = 2131821163;
    public static final int mtrl_picker_invalid_range = 2131821164;
    public static final int mtrl_picker_navigate_to_year_description = 2131821165;
    public static final int mtrl_picker_out_of_range = 2131821166;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821167;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821168;
    public static final int mtrl_picker_range_header_selected = 2131821169;
    public static final int mtrl_picker_range_header_title = 2131821170;
    public static final int mtrl_picker_range_header_unselected = 2131821171;
    public static final int mtrl_picker_save = 2131821172;
    public static final int mtrl_picker_text_input_date_hint = 2131821173;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821174;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821175;
    public static final int mtrl_picker_text_input_day_abbr = 2131821176;
    public static final int mtrl_picker_text_input_month_abbr = 2131821177;
    public static final int mtrl_picker_text_input_year_abbr = 2131821178;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821179;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821180;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821181;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821182;
    /**
     * Steps widen again: 4 from 2131821182 to 2131821186, then 14 to null_packet at 2131821200.
     */
    public static final int net_200_code = 2131821186;
    public static final int null_packet = 2131821200;
    public static final int null_token = 2131821201;
    public static final int open_gesture = 2131821203;
    public static final int parse_key_state_fail = 2131821208;
    public static final int passport_tips_hint = 2131821209;
    public static final int passport_tips_title = 2131821210;
    public static final int password_toggle_content_description = 2131821214;
    public static final int path_password_eye = 2131821215;
    public static final int path_password_eye_mask_strike_through = 2131821216;
    public static final int path_password_eye_mask_visible = 2131821217;
    public static final int path_password_strike_through = 2131821218;
    /**
     * Step of 34 from path_password_strike_through at 2131821218 to 2131821252, the widest so far,
     * then 2 to pick_photo at 2131821254.
     */
    public static final int phoneNumber = 2131821252;
    public static final int pick_photo = 2131821254;
    /**
     * Step of 45 from 2131821254 to 2131821299, now the widest gap in the class. Camel-case names
     * such as this one are plain identifiers and sort by their first differing character like the
     * rest.
     */
    public static final int registNew = 2131821299;
    public static final int search = 2131821307;
    public static final int search_menu_title = 2131821312;
    public static final int service_destroy = 2131821322;
    /**
     * Step of 4 from service_destroy at 2131821322, then the sg_ fields and share_cancel run by 1
     * from 2131821326 to 2131821330.
     */
    public static final int sg_app_store_not_exist = 2131821326;
    public static final int sg_app_store_select = 2131821327;
    public static final int sg_dialog_ok = 2131821328;
    public static final int sg_permission_failed = 2131821329;
    public static final int share_cancel = 2131821330;
    public static final int shop = 2131821343;
    public static final int state_connect_fail = 2131821346;
    public static final int state_connecting = 2131821347;
    public static final int state_disconnecting = 2131821348;
    public static final int state_unavailable = 2131821349;
    public static final int status_bar_notification_info_overflow = 2131821350;
    public static final int switch_gesture = 2131821358;
    public static final int switch_gesture_hint = 2131821359;
    public static final int taiwan_id_tips_hint = 2131821364;
    public static final int taiwan_id_tips_title = 2131821365;
    public static final int title_rp_h5 = 2131821373;
    public static final int title_rp_preview_photo = 2131821374;
    public static final int uik_save_image = 2131821390;
    public static final int uik_save_image_fail = 2131821391;
    public static final int uik_save_image_fail_full = 2131821392;
    public static final int uik_save_image_fail_get = 2131821393;
    public static final int uik_save_image_success = 2131821394;
    public static final int uik_see_origin = 2131821395;
    /**
     * Step of 36 from uik_see_origin at 2131821395 to 2131821431. Inside the upsdk_ group most
     * steps are 1, with steps of 2 into upsdk_detail, upsdk_install and upsdk_ota_app_name, and a
     * step of 6 into upsdk_update_check_no_new_version.
     */
    public static final int upsdk_app_dl_installing = 2131821431;
    public static final int upsdk_app_download_info_new = 2131821432;
    public static final int upsdk_app_size = 2131821433;
    public static final int upsdk_app_version = 2131821434;
    public static final int upsdk_cancel = 2131821435;
    public static final int upsdk_checking_update_prompt = 2131821436;
    public static final int upsdk_choice_update = 2131821437;
    public static final int upsdk_detail = 2131821439;
    public static final int upsdk_install = 2131821441;
    public static final int upsdk_ota_app_name = 2131821443;
    public static final int upsdk_ota_cancel = 2131821444;
    public static final int upsdk_ota_force_cancel_new = 2131821445;
    public static final int upsdk_ota_notify_updatebtn = 2131821446;
    public static final int upsdk_ota_title = 2131821447;
    public static final int upsdk_update_check_no_new_version = 2131821453;
    public static final int upsdk_updating = 2131821454;
    /**
     * Step of 13 from upsdk_updating at 2131821454 to 2131821467, then 2 to the next field and 1
     * each for the last two.
     */
    public static final int wait_rsp_timeout = 2131821467;
    public static final int weibosdk_demo_toast_auth_canceled = 2131821469;
    public static final int weibosdk_demo_toast_auth_failed = 2131821470;
    /**
     * Last and largest value in the class, 2131821471. It sits 15662176 below Integer.MAX_VALUE
     * (2147483647), and the smallest value, 2131820544, is positive, so every field is a positive
     * int and none equals 0.
     */
    public static final int weibosdk_demo_toast_auth_success = 2131821471;

    static {
        // Runs once, when the JVM initializes StringIds, so the six blank finals hold their values
        // before any normal read of them returns. Each line is the single assignment Java allows
        // for a blank static final, so removing or repeating one is a compile error. The
        // assignments do not depend on each other, so their order here does not matter.
        aliuser_agree = 2131820602;
        // The value sits between 2131820689 and 2131820691, the fields declared next to it.
        aliuser_protocol_disagree = 2131820690;
        // The value sits between 2131820700 and 2131820702, the fields declared next to it.
        aliuser_reg_protocol_autoreg = 2131820701;
        // The three ieu_ values are consecutive, 2131821075 to 2131821077. With 2131821074 above
        // them and 2131821078 below, they keep the surrounding run by 1 unbroken.
        ieu_check_protocal_content = 2131821075;
        ieu_check_protocal_dialog_content = 2131821076;
        ieu_check_reg_protocal_content = 2131821077;
    }
}
