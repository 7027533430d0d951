/*
 * Gives a name to each of a long run of fixed int identifiers, as static final fields with no
 * methods and no instance state. Callers read a field such as StringRes.cancel and pass the int on
 * wherever an identifier is expected. Each field has a literal initializer, so Java treats it as a
 * constant variable and inlines the number into every class that reads it at compile time; after a
 * value changes here, classes that read it keep the old number until they are recompiled too. From
 * the first field to the last the values rise strictly, so no two names share a value.
 */
package app.res2;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static. Each field is a
 * constant expression, so it can stand as a switch case label. Two labels would clash only if two
 * fields held the same value, and the strictly rising values rule that out. The table has 626
 * fields spread over 930 possible values, from 2131820544 to 2131821473, so 304 values in that
 * span belong to no field.
 */
public final class StringRes {
    /**
     * The opening run is contiguous. The 43 fields from here through alipay_login_auth_fail take
     * every value from 2131820544 to 2131820586 with none skipped. Inside this run only, a field's
     * value equals 2131820544 plus its position counted from zero; for example, abc_capital_off
     * sits at position 6 and holds 2131820550. The pattern breaks at the next field, so positions
     * must never be used to compute identifiers.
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
    public static final int about = 2131820571;
    public static final int account_get_code_success = 2131820572;
    public static final int account_not_rule_notice = 2131820573;
    public static final int account_null_notice = 2131820574;
    public static final int account_reset = 2131820575;
    public static final int account_reset_code = 2131820576;
    public static final int account_suffix = 2131820577;
    public static final int action_settings = 2131820578;
    public static final int add_avator = 2131820579;
    public static final int album_name_all = 2131820580;
    public static final int album_name_all_video = 2131820581;
    public static final int ali_ucc_login_title = 2131820582;
    public static final int alimember_account_cancel = 2131820583;
    public static final int alimember_alert_agree = 2131820584;
    public static final int alipay_account_name = 2131820585;
    public static final int alipay_login_auth_fail = 2131820586;
    /**
     * The sequence jumps here. alipay_login_auth_fail holds 2131820586 and this field holds
     * 2131820597, so the 10 values from 2131820587 to 2131820596 name nothing in this class.
     * Stepping from one identifier to the next by adding one would land on a number with no field
     * behind it.
     */
    public static final int aliuser_account_login = 2131820597;
    public static final int aliuser_account_remove_cancel = 2131820598;
    public static final int aliuser_account_remove_delete = 2131820599;
    public static final int aliuser_account_remove_info = 2131820600;
    public static final int aliuser_account_remove_title = 2131820601;
    public static final int aliuser_agree = 2131820602;
    /**
     * aliuser_agree holds 2131820602 and this field holds 2131820605. The two values in between,
     * 2131820603 and 2131820604, map to no name in this table.
     */
    public static final int aliuser_agree_and_onekey_reg = 2131820605;
    public static final int aliuser_agree_and_reg = 2131820606;
    public static final int aliuser_alert_findpwd = 2131820607;
    public static final int aliuser_alipay_findpwd = 2131820608;
    public static final int aliuser_alipay_protocal = 2131820609;
    /**
     * Despite the _url ending, this field holds an int, 2131820610, like every other field. It is
     * not an address string and cannot be opened or parsed as one.
     */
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
    /**
     * Both _url fields here are plain int identifiers with consecutive values, 2131820624 and
     * 2131820625. A caller that needs the text behind them must resolve that int; the field itself
     * holds no text.
     */
    public static final int aliuser_damai_policy_protocol_url = 2131820624;
    public static final int aliuser_damai_protocol_url = 2131820625;
    public static final int aliuser_disallow = 2131820626;
    public static final int aliuser_email_format_error = 2131820627;
    public static final int aliuser_error_scan_site = 2131820628;
    public static final int aliuser_exit = 2131820629;
    public static final int aliuser_exit_smscode_hint = 2131820630;
    /**
     * aliuser_exit_smscode_hint holds 2131820630, so 2131820631 is skipped. This field's value is
     * therefore one more than its neighbour's position alone would suggest.
     */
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
    /**
     * 2131820648 belongs to no field: aliuser_gesture_set_success ends at 2131820647 and this
     * field resumes at 2131820649.
     */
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
    /**
     * The value after aliuser_more (2131820670) is skipped. The run picks up again at 2131820672.
     */
    public static final int aliuser_network_error = 2131820672;
    public static final int aliuser_onekey_login_fail = 2131820673;
    /**
     * aliuser_onekey_login_fail holds 2131820673 and this field holds 2131820678. The four values
     * 2131820674 through 2131820677 are not assigned to any name here.
     */
    public static final int aliuser_onekey_login_title = 2131820678;
    public static final int aliuser_onekey_reg_fail_tip = 2131820679;
    public static final int aliuser_onekey_reg_retain_title = 2131820680;
    public static final int aliuser_other_account_login = 2131820681;
    public static final int aliuser_other_login_type = 2131820682;
    /**
     * 2131820683 is unused. aliuser_other_login_type holds 2131820682 and this field holds
     * 2131820684.
     */
    public static final int aliuser_password_format_error = 2131820684;
    public static final int aliuser_phone_number_invalidate = 2131820685;
    public static final int aliuser_policy_protocal = 2131820686;
    public static final int aliuser_policy_protocal_url = 2131820687;
    public static final int aliuser_protocal_text = 2131820688;
    public static final int aliuser_protocol_agree = 2131820689;
    public static final int aliuser_protocol_disagree = 2131820690;
    public static final int aliuser_protocol_qinqing = 2131820691;
    public static final int aliuser_protocol_title = 2131820692;
    public static final int aliuser_protocol_welcome = 2131820693;
    public static final int aliuser_qrcode_login_fail = 2131820694;
    /**
     * aliuser_qrcode_login_fail holds 2131820694, so 2131820695 is skipped before this field's
     * 2131820696.
     */
    public static final int aliuser_reg = 2131820696;
    public static final int aliuser_reg_confirm = 2131820697;
    public static final int aliuser_reg_continue = 2131820698;
    public static final int aliuser_reg_now = 2131820699;
    public static final int aliuser_reg_potocol_content = 2131820700;
    public static final int aliuser_reg_protocol_autoreg = 2131820701;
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
    /**
     * 2131820714 sits between aliuser_scan_login_text (2131820713) and this field (2131820715) and
     * has no name.
     */
    public static final int aliuser_send_sms_first = 2131820715;
    public static final int aliuser_sever_error = 2131820716;
    public static final int aliuser_sign_in_account_hint = 2131820717;
    public static final int aliuser_sign_in_forget_password = 2131820718;
    public static final int aliuser_sign_in_input_password = 2131820719;
    public static final int aliuser_sign_in_please_enter_password = 2131820720;
    public static final int aliuser_sign_in_title = 2131820721;
    /**
     * Long field names are still single int constants. Renaming one breaks every class that refers
     * to it by name, yet classes already compiled against the old name keep running with the
     * inlined number until they are rebuilt.
     */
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
    /**
     * aliuser_sms_code_title holds 2131820733, so this field at 2131820735 leaves 2131820734
     * without a name.
     */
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
    /**
     * The trailing digit in this name is part of the name only. The field holds 2131820749, like
     * any other entry.
     */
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
    /**
     * 2131820765 is skipped: aliuser_wait_a_moment holds 2131820764 and this field holds
     * 2131820766.
     */
    public static final int aliuser_yuyingshang = 2131820766;
    public static final int aliusersdk_help = 2131820767;
    public static final int aliusersdk_network_error = 2131820768;
    public static final int all_server_search_hint = 2131820769;
    /**
     * A field called android is an ordinary int constant, 2131820770. Inside this class it is
     * unrelated to any package of the same name, and reaching it still needs the StringRes
     * qualifier or a static import.
     */
    public static final int android = 2131820770;
    public static final int apk_downloading = 2131820771;
    public static final int apk_update = 2131820772;
    /**
     * app_name (2131820773) and real_app_name (2131821291) are separate fields with different
     * values. Swapping one for the other would silently select a different entry.
     */
    public static final int app_name = 2131820773;
    public static final int app_seller = 2131820774;
    public static final int appbar_scrolling_view_behavior = 2131820775;
    public static final int auth_fail = 2131820776;
    public static final int auth_succ = 2131820777;
    public static final int barprefix = 2131820778;
    public static final int barsuffix = 2131820779;
    /**
     * The five fields ending in _domain hold consecutive ints, 2131820780 to 2131820784. They are
     * identifiers, not host names, so none can go straight into a URL or network call.
     */
    public static final int base_app_domain = 2131820780;
    public static final int base_coc_domain = 2131820781;
    public static final int base_domain = 2131820782;
    public static final int base_web_domain = 2131820783;
    public static final int base_zu_domain = 2131820784;
    public static final int belonggame = 2131820785;
    public static final int bind_taobao_verify_title = 2131820786;
    public static final int bottom_sheet_behavior = 2131820787;
    public static final int brvah_load_end = 2131820788;
    public static final int brvah_load_failed = 2131820789;
    public static final int brvah_loading = 2131820790;
    public static final int button_apply = 2131820791;
    public static final int button_apply_default = 2131820792;
    public static final int button_back = 2131820793;
    public static final int button_ok = 2131820794;
    public static final int button_original = 2131820795;
    public static final int button_preview = 2131820796;
    public static final int button_sure = 2131820797;
    public static final int button_sure_default = 2131820798;
    public static final int button_upload = 2131820799;
    public static final int button_upload_default = 2131820800;
    public static final int buy_no_search_result = 2131820801;
    public static final int buynow = 2131820802;
    /**
     * cancel holds 2131820803 and is its own field. aliuser_cancel, member_sdk_cancel,
     * mtrl_picker_cancel and uikit_cancel each hold different values, so a switch case on one of
     * them does not match the others.
     */
    public static final int cancel = 2131820803;
    public static final int capthca_null_notice = 2131820804;
    public static final int capthcha_error = 2131820805;
    /**
     * capthcha_error holds 2131820805 and this field holds 2131820811. The five values 2131820806
     * to 2131820810 map to no field.
     */
    public static final int character_counter_content_description = 2131820811;
    public static final int character_counter_overflowed_content_description = 2131820812;
    public static final int character_counter_pattern = 2131820813;
    public static final int chat_server_fail_notice = 2131820814;
    public static final int check_version = 2131820815;
    public static final int chip_text = 2131820816;
    public static final int clear_text_end_icon_content_description = 2131820817;
    public static final int clickloadmore = 2131820818;
    /**
     * clickloadmore holds 2131820818, so 2131820819 is skipped before this field's 2131820820.
     */
    public static final int common_diablo_services_unknown_issue = 2131820820;
    public static final int configpush = 2131820821;
    /**
     * confirm (2131820822) and confirmresend (2131820823) are adjacent in value. Adjacency carries
     * no meaning: values follow name order, not any grouping by purpose.
     */
    public static final int confirm = 2131820822;
    public static final int confirmresend = 2131820823;
    public static final int connectfailretrytip = 2131820824;
    public static final int constraint_update = 2131820825;
    public static final int content_float_enter = 2131820826;
    public static final int copy = 2131820827;
    public static final int copyright = 2131820828;
    public static final int createconversationfailed = 2131820829;
    public static final int dealrate = 2131820830;
    public static final int defualt_order = 2131820831;
    public static final int dialog_cutdown_button_format = 2131820832;
    public static final int dialog_real_name_confirm = 2131820833;
    public static final int dialog_real_name_title = 2131820834;
    public static final int dialog_swplay_button_left = 2131820835;
    public static final int dialog_swplay_button_right = 2131820836;
    public static final int dialog_swplay_content = 2131820837;
    public static final int dialog_swplay_fail = 2131820838;
    public static final int dialog_swplay_network = 2131820839;
    public static final int dialog_swplay_network_button_left = 2131820840;
    public static final int dialog_swplay_network_button_right = 2131820841;
    public static final int dialog_swplay_retry = 2131820842;
    public static final int dialog_swplay_retry_fail = 2131820843;
    public static final int dialog_swplay_verify_account_content = 2131820844;
    /**
     * 2131820845 has no name; dialog_swplay_verify_account_content stops at 2131820844.
     */
    public static final int download = 2131820846;
    public static final int downloading = 2131820847;
    public static final int ed_hint_first_charge = 2131820848;
    public static final int empty_text = 2131820849;
    public static final int enivrm = 2131820850;
    public static final int error_file_type = 2131820851;
    public static final int error_icon_content_description = 2131820852;
    public static final int error_no_video_activity = 2131820853;
    public static final int error_over_count = 2131820854;
    public static final int error_over_count_default = 2131820855;
    public static final int error_over_count_image = 2131820856;
    public static final int error_over_count_video = 2131820857;
    public static final int error_over_original_count = 2131820858;
    public static final int error_over_original_size = 2131820859;
    public static final int error_over_quality = 2131820860;
    public static final int error_password_or_name = 2131820861;
    public static final int error_type_conflict = 2131820862;
    public static final int error_under_quality = 2131820863;
    public static final int exposed_dropdown_menu_content_description = 2131820864;
    public static final int fab_transformation_scrim_behavior = 2131820865;
    public static final int fab_transformation_sheet_behavior = 2131820866;
    /**
     * This is the widest gap in the table. fab_transformation_sheet_behavior holds 2131820866 and
     * this field holds 2131820977, so the 110 values from 2131820867 to 2131820976 name nothing
     * here. Any code that scans a numeric range of identifiers must expect long stretches with no
     * field.
     */
    public static final int file_server = 2131820977;
    public static final int first_charge_title = 2131820978;
    public static final int float_default_im_msg = 2131820979;
    public static final int float_goods = 2131820980;
    public static final int float_load_error = 2131820981;
    public static final int float_loading = 2131820982;
    public static final int float_msg_setting = 2131820983;
    public static final int float_no_order = 2131820984;
    public static final int float_order = 2131820985;
    public static final int float_order_status = 2131820986;
    public static final int float_order_wait_pay_time_notice = 2131820987;
    public static final int float_pluging = 2131820988;
    public static final int float_price = 2131820989;
    public static final int float_seller = 2131820990;
    public static final int float_seller_goods = 2131820991;
    public static final int float_setting = 2131820992;
    public static final int float_setting_guide = 2131820993;
    public static final int float_setting_later = 2131820994;
    public static final int float_to_setting = 2131820995;
    public static final int float_wait_delear = 2131820996;
    public static final int float_wait_time = 2131820997;
    public static final int float_warn_drag_delete = 2131820998;
    public static final int float_win_login = 2131820999;
    public static final int float_win_no_login_order = 2131821000;
    public static final int float_win_pay = 2131821001;
    public static final int forget_pw = 2131821002;
    public static final int gamezone = 2131821003;
    /**
     * gamezone holds 2131821003 and this field holds 2131821006, skipping two values. The
     * misspelled name must be used exactly as written, since Java matches field names character
     * for character.
     */
    public static final int get_btn_paly_cycle = 2131821006;
    public static final int good_area = 2131821007;
    public static final int good_type = 2131821008;
    /**
     * goodsisundercarriage, goodstype and good_type on the line above are three separate names
     * with three distinct values. good_type (2131821008) and goodstype (2131821010) look alike but
     * differ by two.
     */
    public static final int goodsisundercarriage = 2131821009;
    public static final int goodstype = 2131821010;
    public static final int has_new = 2131821011;
    public static final int has_new_version = 2131821012;
    public static final int hello_blank_fragment = 2131821013;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821014;
    public static final int hint_highest_prize = 2131821015;
    public static final int hint_key_word = 2131821016;
    public static final int hint_lowest_prize = 2131821017;
    public static final int history_search = 2131821018;
    /**
     * history_search holds 2131821018 and this field holds 2131821053, leaving the 34 values
     * 2131821019 through 2131821052 unassigned in this class.
     */
    public static final int hradapter_text_load_more_error_view = 2131821053;
    public static final int hradapter_text_load_more_loading_view = 2131821054;
    public static final int hradapter_text_load_more_no_more_view = 2131821055;
    public static final int icon_content_description = 2131821056;
    /**
     * icon_content_description holds 2131821056 and this field holds 2131821087. The 30 values in
     * between have no field.
     */
    public static final int im_image_domain = 2131821087;
    public static final int im_ip = 2131821088;
    public static final int im_key = 2131821089;
    /**
     * im_port holds an identifier, 2131821090, not a port number. That value lies far outside the
     * 0 to 65535 port range, so passing the field itself where a port is expected, for example to
     * java.net.InetSocketAddress, throws IllegalArgumentException.
     */
    public static final int im_port = 2131821090;
    public static final int input_empty = 2131821091;
    public static final int input_only_number = 2131821092;
    public static final int input_server = 2131821093;
    public static final int installapp = 2131821094;
    public static final int is_update_new_version = 2131821095;
    public static final int isnewversion = 2131821096;
    public static final int item_view_role_description = 2131821097;
    public static final int job = 2131821098;
    public static final int key = 2131821099;
    public static final int legal = 2131821100;
    /**
     * legal holds 2131821100 and this field holds 2131821102, skipping 2131821101.
     */
    public static final int loadfailed = 2131821102;
    public static final int loding = 2131821103;
    public static final int login = 2131821104;
    public static final int login_fail = 2131821105;
    public static final int login_fail_no_reason = 2131821106;
    public static final int login_request_fail = 2131821107;
    /**
     * login_succ (2131821108) and login_success (2131821109) are different fields. A comparison of
     * one against the other is never equal, so code that checks for either must test both.
     */
    public static final int login_succ = 2131821108;
    public static final int login_success = 2131821109;
    public static final int login_uuid_error = 2131821110;
    public static final int loging_notice = 2131821111;
    public static final int logout_ding_message = 2131821112;
    public static final int logout_succ = 2131821113;
    public static final int material_slider_range_end = 2131821114;
    public static final int material_slider_range_start = 2131821115;
    public static final int member_sdk_authorize_title = 2131821116;
    public static final int member_sdk_cancel = 2131821117;
    public static final int member_sdk_continue_bind = 2131821118;
    public static final int member_sdk_continue_upgrade = 2131821119;
    public static final int member_sdk_iknow = 2131821120;
    /**
     * The digits inside these names are only part of the names. member_sdk_message_10003_message,
     * for example, holds 2131821121, and no field value here equals the number in its name, so the
     * digits cannot be used to compute a field's value.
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
    public static final int member_sdk_message_10101_message = 2131821131;
    public static final int member_sdk_message_10101_name = 2131821132;
    public static final int member_sdk_message_1011_message = 2131821133;
    public static final int member_sdk_message_1011_name = 2131821134;
    public static final int member_sdk_network_not_available_message = 2131821135;
    public static final int member_sdk_system_exception = 2131821136;
    public static final int menu_swplay_complaint = 2131821137;
    public static final int menu_swplay_exit = 2131821138;
    public static final int menu_swplay_left_time_tip = 2131821139;
    public static final int menu_swplay_quality_hd = 2131821140;
    public static final int menu_swplay_quality_hs = 2131821141;
    public static final int menu_swplay_quality_ordinary = 2131821142;
    public static final int menu_swplay_quality_tip = 2131821143;
    public static final int menu_swplay_time_tip = 2131821144;
    /**
     * menu_swplay_time_tip holds 2131821144 and this field holds 2131821146, so 2131821145 is
     * skipped.
     */
    public static final int mtop_error = 2131821146;
    public static final int mtop_system_error = 2131821147;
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
    public static final int mygame = 2131821183;
    public static final int mytrade_title = 2131821184;
    public static final int need_captcha = 2131821185;
    public static final int network_error = 2131821187;
    /**
     * new_seller (2131821188) and newseller (2131821189) are distinct fields one apart. Choosing
     * the wrong spelling still compiles, so only the name tells them apart.
     */
    public static final int new_seller = 2131821188;
    public static final int newseller = 2131821189;
    public static final int no_data = 2131821190;
    public static final int no_download_file = 2131821191;
    public static final int no_more_prompt = 2131821192;
    public static final int no_network = 2131821193;
    public static final int no_trade_list_getfailed = 2131821194;
    public static final int no_trade_list_unlogin = 2131821195;
    public static final int no_trade_login = 2131821196;
    public static final int no_trade_refresh = 2131821197;
    public static final int no_turnover = 2131821198;
    public static final int nomoremsg = 2131821199;
    /**
     * nomoremsg holds 2131821199 and this field holds 2131821202, so two values are skipped. The
     * next field, option, skips two more to land on 2131821205.
     */
    public static final int ok = 2131821202;
    public static final int option = 2131821205;
    public static final int ostype = 2131821206;
    public static final int out_of_network = 2131821207;
    /**
     * out_of_network holds 2131821207 and this field holds 2131821211. The three values 2131821208
     * to 2131821210 have no name here.
     */
    public static final int password_input_hint = 2131821211;
    public static final int password_not_rule_notice = 2131821212;
    public static final int password_null_notice = 2131821213;
    public static final int password_toggle_content_description = 2131821214;
    public static final int path_password_eye = 2131821215;
    public static final int path_password_eye_mask_strike_through = 2131821216;
    public static final int path_password_eye_mask_visible = 2131821217;
    public static final int path_password_strike_through = 2131821218;
    /**
     * path_password_strike_through holds 2131821218 and this field holds 2131821240, a gap of 21
     * values. The ten permission_name_ fields after it then run without a break up to 2131821249.
     */
    public static final int permission_name_accounts = 2131821240;
    public static final int permission_name_calendar = 2131821241;
    public static final int permission_name_camera = 2131821242;
    public static final int permission_name_contacts = 2131821243;
    public static final int permission_name_location = 2131821244;
    public static final int permission_name_microphone = 2131821245;
    public static final int permission_name_phone = 2131821246;
    public static final int permission_name_sensors = 2131821247;
    public static final int permission_name_sms = 2131821248;
    public static final int permission_name_storage = 2131821249;
    /**
     * 2131821250 is unused. The next break follows at once: photo_grid_capture holds 2131821253
     * and pics_format jumps to 2131821255.
     */
    public static final int personal_recommend_show_manage = 2131821251;
    public static final int phoneNumber = 2131821252;
    public static final int photo_grid_capture = 2131821253;
    public static final int pics_format = 2131821255;
    public static final int player_cant_play_tips = 2131821256;
    public static final int player_completion_tips = 2131821257;
    public static final int player_light = 2131821258;
    public static final int player_loading = 2131821259;
    public static final int player_network_error = 2131821260;
    public static final int player_play_error = 2131821261;
    public static final int player_replay = 2131821262;
    public static final int player_voice = 2131821263;
    public static final int player_wifi_tip = 2131821264;
    public static final int pleasewait = 2131821265;
    public static final int prepare_tool = 2131821266;
    public static final int privacy = 2131821267;
    /**
     * privacy holds 2131821267 and this field holds 2131821270. The next field, publiser, skips
     * two more values to reach 2131821273.
     */
    public static final int privacy_policy = 2131821270;
    public static final int publiser = 2131821273;
    public static final int publish_real_name_tips = 2131821274;
    public static final int pull_to_refresh_header_hint_loading = 2131821275;
    public static final int pull_to_refresh_header_hint_normal = 2131821276;
    public static final int pull_to_refresh_header_hint_normal1 = 2131821277;
    public static final int pull_to_refresh_header_hint_normal2 = 2131821278;
    public static final int pull_to_refresh_header_hint_ready = 2131821279;
    public static final int pull_to_refresh_header_hint_ready2 = 2131821280;
    public static final int pull_to_refresh_header_last_time = 2131821281;
    /**
     * pull_to_refresh_header_last_time holds 2131821281 and this field holds 2131821284, so two
     * values are skipped between the two runs.
     */
    public static final int pushmsg_center_load_more_ongoing_text = 2131821284;
    public static final int pushmsg_center_no_more_msg = 2131821285;
    public static final int pushmsg_center_pull_down_text = 2131821286;
    public static final int pushmsg_center_pull_down_update_time = 2131821287;
    public static final int qq_account_name = 2131821288;
    public static final int qq_login = 2131821289;
    public static final int quick_account_name = 2131821290;
    public static final int real_app_name = 2131821291;
    public static final int real_name_desc = 2131821292;
    public static final int real_name_desc_highlight = 2131821293;
    public static final int reclickexit = 2131821294;
    /**
     * reclickexit holds 2131821294 and this field holds 2131821297. From here a run without breaks
     * lasts as far as sell_no_search_result at 2131821315.
     */
    public static final int reconnecting = 2131821297;
    public static final int refresh_capthca_error = 2131821298;
    public static final int registNew = 2131821299;
    public static final int register = 2131821300;
    public static final int register_new_account = 2131821301;
    public static final int relogin = 2131821302;
    public static final int requst_out_of_limt = 2131821303;
    public static final int resell = 2131821304;
    public static final int reset = 2131821305;
    public static final int retryconnect = 2131821306;
    public static final int search = 2131821307;
    public static final int search_first_charge = 2131821308;
    public static final int search_game = 2131821309;
    public static final int search_game_tips = 2131821310;
    public static final int search_hint = 2131821311;
    public static final int search_menu_title = 2131821312;
    public static final int select = 2131821313;
    public static final int sell_game = 2131821314;
    public static final int sell_no_search_result = 2131821315;
    /**
     * 2131821316 is skipped here. A second single skip follows a few lines on, where
     * service_ticket_invalid takes 2131821323 after sendmsg's 2131821321.
     */
    public static final int seller_search_hint = 2131821317;
    public static final int seller_turnoverratio = 2131821318;
    public static final int sellercredit = 2131821319;
    public static final int sendfailed = 2131821320;
    public static final int sendmsg = 2131821321;
    public static final int service_ticket_invalid = 2131821323;
    public static final int set_suc = 2131821324;
    public static final int setting = 2131821325;
    public static final int sg_app_store_not_exist = 2131821326;
    public static final int sg_app_store_select = 2131821327;
    public static final int sg_dialog_ok = 2131821328;
    public static final int sg_permission_failed = 2131821329;
    /**
     * sg_permission_failed holds 2131821329 and this field holds 2131821343, leaving 13 values
     * without a field.
     */
    public static final int shop = 2131821343;
    public static final int special_game = 2131821344;
    public static final int start_game = 2131821345;
    /**
     * start_game holds 2131821345 and this field holds 2131821350. The four values in between are
     * unassigned.
     */
    public static final int status_bar_notification_info_overflow = 2131821350;
    public static final int str_auth_shiren_hint = 2131821351;
    public static final int str_auth_zhima_hint = 2131821352;
    public static final int str_create_pwd_fail = 2131821353;
    /**
     * The name ends in json, yet the field is an int, 2131821354, and contains no JSON. Parsing
     * the field itself as text would fail.
     */
    public static final int str_emoji_json = 2131821354;
    public static final int str_footer_sub_comment = 2131821355;
    public static final int str_pwd_dialog_title = 2131821356;
    public static final int str_tv_comment_count = 2131821357;
    /**
     * str_tv_comment_count holds 2131821357 and this field holds 2131821360, skipping two values.
     */
    public static final int swplay_fail_load = 2131821360;
    public static final int swplay_fail_padcode = 2131821361;
    public static final int sysbusy = 2131821362;
    /**
     * sysbusy holds 2131821362 and this field holds 2131821366, so 2131821363 to 2131821365 have
     * no field.
     */
    public static final int taobao_account_name = 2131821366;
    public static final int taobao_tips = 2131821367;
    public static final int taobao_titlebar_back = 2131821368;
    public static final int taobao_titlebar_name = 2131821369;
    public static final int taobao_web_login = 2131821370;
    public static final int test_tool = 2131821371;
    public static final int title_activity_float_plugin_settings = 2131821372;
    /**
     * title_activity_float_plugin_settings holds 2131821372, and this field skips two values to
     * 2131821375. From here the sequence runs without a break through upload at 2131821430.
     */
    public static final int toast_swplay_error = 2131821375;
    public static final int toast_swplay_left_time = 2131821376;
    public static final int toast_swplay_network_retry = 2131821377;
    public static final int toast_swplay_time = 2131821378;
    public static final int trade_confirm_buyer = 2131821379;
    public static final int trade_confirm_sell = 2131821380;
    public static final int trade_more = 2131821381;
    public static final int trade_state = 2131821382;
    public static final int trade_wait_confirm_buyer = 2131821383;
    public static final int trade_wait_confirm_sell = 2131821384;
    public static final int trade_wait_deliver = 2131821385;
    public static final int trade_wait_deliver_buyer = 2131821386;
    public static final int trade_wait_deliver_sell = 2131821387;
    public static final int tv_album_count = 2131821388;
    public static final int uc_account_name = 2131821389;
    public static final int uik_save_image = 2131821390;
    public static final int uik_save_image_fail = 2131821391;
    public static final int uik_save_image_fail_full = 2131821392;
    public static final int uik_save_image_fail_get = 2131821393;
    public static final int uik_save_image_success = 2131821394;
    public static final int uik_see_origin = 2131821395;
    public static final int uikit_agree = 2131821396;
    public static final int uikit_allow_notification_authority = 2131821397;
    public static final int uikit_allow_notification_guide = 2131821398;
    public static final int uikit_allow_notification_guide_content = 2131821399;
    public static final int uikit_cancel = 2131821400;
    public static final int uikit_check_self_update_affirm = 2131821401;
    public static final int uikit_check_up_force_tips = 2131821402;
    public static final int uikit_check_up_tips = 2131821403;
    public static final int uikit_close = 2131821404;
    public static final int uikit_disagree = 2131821405;
    public static final int uikit_new_message_notification_setting = 2131821406;
    public static final int uikit_new_message_notification_setting_content = 2131821407;
    public static final int uikit_new_message_notification_setting_guide = 2131821408;
    public static final int uikit_ok = 2131821409;
    public static final int uikit_permission_agree = 2131821410;
    public static final int uikit_permission_declare = 2131821411;
    public static final int uikit_permission_disagree = 2131821412;
    public static final int uikit_permission_enable_now = 2131821413;
    public static final int uikit_permission_go_request = 2131821414;
    public static final int uikit_permission_phone = 2131821415;
    public static final int uikit_permission_phone_declare = 2131821416;
    public static final int uikit_permission_refuse_now = 2131821417;
    public static final int uikit_permission_request = 2131821418;
    public static final int uikit_permission_storage = 2131821419;
    public static final int uikit_permission_storage_declare = 2131821420;
    public static final int uikit_progress_loading = 2131821421;
    public static final int uikit_quit = 2131821422;
    public static final int uikit_text_empty_message = 2131821423;
    public static final int uikit_text_error_message = 2131821424;
    public static final int uikit_text_reload = 2131821425;
    public static final int uikit_user_license_agree = 2131821426;
    public static final int uikit_user_license_title = 2131821427;
    public static final int unusedtip = 2131821428;
    public static final int upgrade_fail = 2131821429;
    public static final int upload = 2131821430;
    /**
     * upload holds 2131821430 and this field holds 2131821455. The 24 values from 2131821431 to
     * 2131821454 map to no field.
     */
    public static final int user_account_no_login = 2131821455;
    public static final int user_agreement = 2131821456;
    public static final int user_info = 2131821457;
    /**
     * user_info holds 2131821457 and this field holds 2131821459, skipping 2131821458.
     */
    public static final int usercenter_bind_notice = 2131821459;
    public static final int userinfo_save = 2131821460;
    public static final int userinfo_setting = 2131821461;
    public static final int userinfo_setting_input_hint = 2131821462;
    public static final int username_input_hint = 2131821463;
    public static final int uuid_login_notice = 2131821464;
    public static final int uuid_login_notice_ok = 2131821465;
    public static final int verify_hint = 2131821466;
    /**
     * verify_hint holds 2131821466, so 2131821467 is skipped before this field.
     */
    public static final int warn_server_not_res_data = 2131821468;
    /**
     * warn_server_not_res_data holds 2131821468 and this field holds 2131821472, so three values
     * go unnamed.
     */
    public static final int weixin_account_name = 2131821472;
    /**
     * This last field holds the largest value, 2131821473. Any new field must take a value that no
     * other field uses; a repeated value would make two names indistinguishable at run time and
     * would break switch statements that use both as case labels.
     */
    public static final int welcom_entry = 2131821473;
}
