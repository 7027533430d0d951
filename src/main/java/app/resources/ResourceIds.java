/*
 * Maps symbolic names to fixed int ids through public static final fields, with no methods and no
 * instance state, so callers read a field and pass its number wherever an id is expected. Most
 * fields get their value in the declaration, which makes them compile-time constants that the Java
 * compiler copies into every class that reads them. Fifteen fields are declared blank and get
 * their values in the static initializer at the end, which runs once, when the class is first
 * initialized. No field's value depends on another field, so the order in which callers read them
 * does not matter.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class ResourceIds {
    /**
     * In declaration order each value is strictly larger than the one before, from 2131820544 here
     * to 2131821427 at the last field, so no two fields share an id. A new entry needs a number
     * that no other field uses. To keep this rising order, that number should also fall between
     * the values of its neighbours.
     */
    public static final int abc_action_bar_home_description=2131820544;
    public static final int abc_action_bar_up_description=2131820545;
    public static final int abc_action_menu_overflow_description=2131820546;
    public static final int abc_action_mode_done=2131820547;
    public static final int abc_activity_chooser_view_see_all=2131820548;
    public static final int abc_activitychooserview_choose_application=2131820549;
    public static final int abc_capital_off=2131820550;
    public static final int abc_capital_on=2131820551;
    public static final int abc_menu_alt_shortcut_label=2131820552;
    public static final int abc_menu_ctrl_shortcut_label=2131820553;
    public static final int abc_menu_delete_shortcut_label=2131820554;
    public static final int abc_menu_enter_shortcut_label=2131820555;
    public static final int abc_menu_function_shortcut_label=2131820556;
    public static final int abc_menu_meta_shortcut_label=2131820557;
    public static final int abc_menu_shift_shortcut_label=2131820558;
    public static final int abc_menu_space_shortcut_label=2131820559;
    public static final int abc_menu_sym_shortcut_label=2131820560;
    public static final int abc_prepend_shortcut_label=2131820561;
    public static final int abc_search_hint=2131820562;
    public static final int abc_searchview_description_clear=2131820563;
    public static final int abc_searchview_description_query=2131820564;
    public static final int abc_searchview_description_search=2131820565;
    public static final int abc_searchview_description_submit=2131820566;
    public static final int abc_searchview_description_voice=2131820567;
    public static final int abc_shareactionprovider_share_with=2131820568;
    public static final int abc_shareactionprovider_share_with_application=2131820569;
    public static final int abc_toolbar_collapse_description=2131820570;
    /**
     * The run from 2131820544 to 2131820570 above is contiguous, 27 ids for 27 fields, but this
     * field jumps to 2131820582. An id therefore cannot be worked out by adding an offset to a
     * known field; code should always name the field itself.
     */
    public static final int ali_ucc_login_title=2131820582;
    public static final int alimember_account_cancel=2131820583;
    public static final int alimember_alert_agree=2131820584;
    public static final int aliuser_account_login=2131820597;
    public static final int aliuser_account_remove_cancel=2131820598;
    public static final int aliuser_account_remove_delete=2131820599;
    public static final int aliuser_account_remove_info=2131820600;
    public static final int aliuser_account_remove_title=2131820601;
    public static final int aliuser_agree=2131820602;
    /**
     * Gaps also occur inside a group that shares a prefix. The field two lines up is 2131820602
     * and this one is 2131820605, so two numbers in between are unused and neighbouring names do
     * not imply neighbouring ids.
     */
    public static final int aliuser_agree_and_onekey_reg=2131820605;
    public static final int aliuser_agree_and_reg=2131820606;
    public static final int aliuser_alert_findpwd=2131820607;
    public static final int aliuser_alipay_findpwd=2131820608;
    public static final int aliuser_alipay_protocal=2131820609;
    /**
     * Fields whose names end in _url hold only an int id, like every other field here. No address
     * text is stored in this class, so whatever reads the id has to look the text up from it.
     */
    public static final int aliuser_alipay_protocal_url=2131820610;
    public static final int aliuser_allow=2131820611;
    public static final int aliuser_assist_clear=2131820612;
    public static final int aliuser_assist_password_hide=2131820613;
    public static final int aliuser_assist_password_show=2131820614;
    public static final int aliuser_bind_and_login_title=2131820615;
    public static final int aliuser_bind_other_phone=2131820616;
    public static final int aliuser_cancel=2131820617;
    public static final int aliuser_choose_region=2131820618;
    public static final int aliuser_common_ok=2131820619;
    public static final int aliuser_common_region=2131820620;
    public static final int aliuser_confirm=2131820621;
    public static final int aliuser_confirm_cancel=2131820622;
    public static final int aliuser_confirm_to_delete=2131820623;
    public static final int aliuser_damai_policy_protocol_url=2131820624;
    public static final int aliuser_damai_protocol_url=2131820625;
    public static final int aliuser_disallow=2131820626;
    public static final int aliuser_email_format_error=2131820627;
    public static final int aliuser_error_scan_site=2131820628;
    public static final int aliuser_exit=2131820629;
    public static final int aliuser_exit_smscode_hint=2131820630;
    public static final int aliuser_find_pwd_phone_hint=2131820632;
    public static final int aliuser_fingerprint_check=2131820633;
    public static final int aliuser_fingerprint_enable=2131820634;
    public static final int aliuser_fingerprint_enable_tips=2131820635;
    public static final int aliuser_fingerprint_logging_in=2131820636;
    public static final int aliuser_fingerprint_login_tips=2131820637;
    public static final int aliuser_fingerprint_not_match=2131820638;
    public static final int aliuser_fingerprint_not_now=2131820639;
    public static final int aliuser_fingerprint_title=2131820640;
    public static final int aliuser_fingerprint_try_later=2131820641;
    public static final int aliuser_fingerprint_try_other=2131820642;
    public static final int aliuser_gesture_draw_again=2131820643;
    public static final int aliuser_gesture_draw_error_different=2131820644;
    public static final int aliuser_gesture_draw_error_five=2131820645;
    public static final int aliuser_gesture_first_draw=2131820646;
    public static final int aliuser_gesture_set_success=2131820647;
    public static final int aliuser_help=2131820649;
    public static final int aliuser_hot_region_list=2131820650;
    public static final int aliuser_i_know=2131820651;
    public static final int aliuser_input_mobile=2131820652;
    public static final int aliuser_law_protocal=2131820653;
    public static final int aliuser_law_protocal_url=2131820654;
    public static final int aliuser_login2reg_protocal_text=2131820655;
    public static final int aliuser_login2reg_protocol=2131820656;
    public static final int aliuser_login_exception=2131820657;
    public static final int aliuser_login_mobile_verify_hint=2131820658;
    public static final int aliuser_login_more_login=2131820660;
    public static final int aliuser_login_pwd_login=2131820661;
    public static final int aliuser_login_sms_code_hint=2131820662;
    public static final int aliuser_login_sms_login=2131820663;
    public static final int aliuser_login_sms_login2=2131820664;
    public static final int aliuser_login_welcome=2131820665;
    public static final int aliuser_mobile=2131820666;
    public static final int aliuser_mobile_hint=2131820667;
    public static final int aliuser_mobile_register=2131820668;
    public static final int aliuser_mobile_register_tips=2131820669;
    public static final int aliuser_more=2131820670;
    public static final int aliuser_network_error=2131820672;
    public static final int aliuser_onekey_login_fail=2131820673;
    public static final int aliuser_onekey_login_title=2131820678;
    public static final int aliuser_onekey_reg_fail_tip=2131820679;
    public static final int aliuser_onekey_reg_retain_title=2131820680;
    public static final int aliuser_other_account_login=2131820681;
    public static final int aliuser_other_login_type=2131820682;
    public static final int aliuser_password_format_error=2131820684;
    public static final int aliuser_phone_number_invalidate=2131820685;
    public static final int aliuser_policy_protocal=2131820686;
    public static final int aliuser_policy_protocal_url=2131820687;
    public static final int aliuser_protocal_text=2131820688;
    public static final int aliuser_protocol_agree=2131820689;
    public static final int aliuser_protocol_disagree=2131820690;
    public static final int aliuser_protocol_qinqing=2131820691;
    public static final int aliuser_protocol_title=2131820692;
    public static final int aliuser_protocol_welcome=2131820693;
    public static final int aliuser_qrcode_login_fail=2131820694;
    public static final int aliuser_reg=2131820696;
    public static final int aliuser_reg_confirm=2131820697;
    public static final int aliuser_reg_continue=2131820698;
    public static final int aliuser_reg_now=2131820699;
    public static final int aliuser_reg_potocol_content=2131820700;
    public static final int aliuser_reg_protocol_autoreg=2131820701;
    public static final int aliuser_reg_protocol_title=2131820702;
    public static final int aliuser_reg_retain_title=2131820703;
    public static final int aliuser_reg_tip=2131820704;
    public static final int aliuser_region=2131820705;
    public static final int aliuser_register_enterprise=2131820706;
    public static final int aliuser_register_password_hint=2131820707;
    public static final int aliuser_register_person=2131820708;
    public static final int aliuser_scan_alibaba_hint_info=2131820709;
    public static final int aliuser_scan_confirm=2131820710;
    public static final int aliuser_scan_hint_string=2131820711;
    public static final int aliuser_scan_login_fail=2131820712;
    public static final int aliuser_scan_login_text=2131820713;
    public static final int aliuser_send_sms_first=2131820715;
    public static final int aliuser_sever_error=2131820716;
    public static final int aliuser_sign_in_account_hint=2131820717;
    public static final int aliuser_sign_in_forget_password=2131820718;
    public static final int aliuser_sign_in_input_password=2131820719;
    public static final int aliuser_sign_in_please_enter_password=2131820720;
    public static final int aliuser_sign_in_title=2131820721;
    public static final int aliuser_signup_error_verification_code_invalidate=2131820722;
    public static final int aliuser_signup_page_title=2131820723;
    public static final int aliuser_signup_verification_getCode=2131820724;
    public static final int aliuser_signup_verification_reGetCode=2131820725;
    public static final int aliuser_signup_verification_reGetCode2=2131820726;
    public static final int aliuser_skip=2131820727;
    public static final int aliuser_sms_check_protocol_hint=2131820728;
    public static final int aliuser_sms_code_hint=2131820729;
    public static final int aliuser_sms_code_secondary_title=2131820730;
    public static final int aliuser_sms_code_success_hint=2131820731;
    public static final int aliuser_sms_code_success_hint2=2131820732;
    public static final int aliuser_sms_code_title=2131820733;
    public static final int aliuser_sns_add_email=2131820735;
    public static final int aliuser_sns_add_email_hint=2131820736;
    public static final int aliuser_sns_add_email_title=2131820737;
    public static final int aliuser_sns_already=2131820738;
    public static final int aliuser_sns_email_already_reg=2131820739;
    public static final int aliuser_sns_email_invalid=2131820740;
    public static final int aliuser_sns_input_email=2131820741;
    public static final int aliuser_sns_login_with_tb=2131820742;
    public static final int aliuser_sns_reg_hint=2131820743;
    public static final int aliuser_sns_welcome_title=2131820744;
    public static final int aliuser_ssl_error_info=2131820745;
    public static final int aliuser_ssl_error_title=2131820746;
    public static final int aliuser_switch_mobile_reg=2131820747;
    public static final int aliuser_system_error=2131820748;
    public static final int aliuser_tag1=2131820749;
    public static final int aliuser_tb_account_remove_cancel=2131820750;
    public static final int aliuser_tb_account_remove_delete=2131820751;
    public static final int aliuser_tb_login_exception=2131820752;
    public static final int aliuser_tb_protocal=2131820753;
    public static final int aliuser_tb_protocal_url=2131820754;
    public static final int aliuser_text_back=2131820755;
    public static final int aliuser_title_back=2131820756;
    public static final int aliuser_verification=2131820757;
    public static final int aliuser_verification_code=2131820758;
    public static final int aliuser_verify_tips=2131820759;
    public static final int aliuser_verify_tips2=2131820760;
    public static final int aliuser_voice_code_hint=2131820761;
    public static final int aliuser_voice_code_success_hint=2131820762;
    public static final int aliuser_voice_text=2131820763;
    public static final int aliuser_wait_a_moment=2131820764;
    public static final int aliuser_yuyingshang=2131820766;
    public static final int aliusersdk_help=2131820767;
    public static final int aliusersdk_network_error=2131820768;
    public static final int app_name=2131820773;
    public static final int appbar_scrolling_view_behavior=2131820775;
    public static final int bottom_sheet_behavior=2131820787;
    public static final int character_counter_content_description=2131820811;
    public static final int character_counter_pattern=2131820813;
    public static final int common_diablo_services_unknown_issue=2131820820;
    public static final int fab_transformation_scrim_behavior=2131820865;
    public static final int fab_transformation_sheet_behavior=2131820866;
    /**
     * The step from 2131820866 on the line above to 2131821014 here is 148, the widest gap between
     * two neighbouring fields in the class. Counting forward from one id to reach another would
     * land on unrelated numbers.
     */
    public static final int hide_bottom_view_on_scroll_behavior=2131821014;
    public static final int hradapter_text_load_more_error_view=2131821053;
    public static final int hradapter_text_load_more_loading_view=2131821054;
    public static final int hradapter_text_load_more_no_more_view=2131821055;
    public static final int member_sdk_authorize_title=2131821116;
    public static final int member_sdk_cancel=2131821117;
    public static final int member_sdk_continue_bind=2131821118;
    public static final int member_sdk_continue_upgrade=2131821119;
    public static final int member_sdk_iknow=2131821120;
    /**
     * These fields come in pairs for each numeric code, with the _message id always one below the
     * matching _name id. For example, 10003 has 2131821121 and 2131821122. A new code added in the
     * same style needs two adjacent unused ids.
     */
    public static final int member_sdk_message_10003_message=2131821121;
    public static final int member_sdk_message_10003_name=2131821122;
    public static final int member_sdk_message_10004_message=2131821123;
    public static final int member_sdk_message_10004_name=2131821124;
    public static final int member_sdk_message_10005_message=2131821125;
    public static final int member_sdk_message_10005_name=2131821126;
    public static final int member_sdk_message_10010_message=2131821127;
    public static final int member_sdk_message_10010_name=2131821128;
    public static final int member_sdk_message_10015_message=2131821129;
    public static final int member_sdk_message_10015_name=2131821130;
    public static final int member_sdk_message_10101_message=2131821131;
    public static final int member_sdk_message_10101_name=2131821132;
    /**
     * The 1011 pair takes 2131821133 and 2131821134, after the 10101 pair at 2131821131 and
     * 2131821132. The pairs are ordered by the characters of their names, not by the numeric value
     * of the code.
     */
    public static final int member_sdk_message_1011_message=2131821133;
    public static final int member_sdk_message_1011_name=2131821134;
    public static final int member_sdk_network_not_available_message=2131821135;
    public static final int member_sdk_system_exception=2131821136;
    public static final int mtrl_chip_close_icon_content_description=2131821149;
    public static final int password_toggle_content_description=2131821214;
    public static final int path_password_eye=2131821215;
    public static final int path_password_eye_mask_strike_through=2131821216;
    public static final int path_password_eye_mask_visible=2131821217;
    public static final int path_password_strike_through=2131821218;
    /**
     * This field has no value in its declaration, so it is a blank final. Java requires it to be
     * assigned exactly once in the static initializer. Removing its assignment there, or assigning
     * it twice, is a compile error.
     */
    public static final int pay_account_alipay_name_setting;
    public static final int pay_account_alipay_name_update;
    public static final int pay_account_already_bind_alipay_item_tips;
    /**
     * Declared values pick up again here and interleave with the blank finals. 2131821219 to
     * 2131821221 are set in the static block and 2131821222 to 2131821225 in these declarations.
     * The run up to 2131821239 stays contiguous across both styles.
     */
    public static final int pay_account_auth_taobao=2131821222;
    public static final int pay_account_bind_taobao=2131821223;
    public static final int pay_account_bind_taobao_tips=2131821224;
    public static final int pay_account_bind_taobao_title=2131821225;
    /**
     * Its value is set in the static block. It fills the slot between the declared neighbours
     * 2131821225 above and 2131821228 two lines down, which is why the number 2131821226 never
     * appears on this line.
     */
    public static final int pay_account_bottom_alipay_legacy;
    public static final int pay_account_bottom_legacy_tips;
    /**
     * This is a compile-time constant sitting between two blank finals. Turning it into a blank
     * final, or one of them into a constant, changes what callers see. A constant is copied into
     * calling classes when they compile, so those classes keep the old number until they are
     * rebuilt. A blank final is read from this class at run time.
     */
    public static final int pay_account_bottom_tips=2131821228;
    public static final int pay_account_bottom_wangshang_legacy;
    public static final int pay_account_get_related_taobao_from_alipay=2131821230;
    /**
     * Nine blank finals in a row start here. They take 2131821231 through 2131821239 in the static
     * block, the longest stretch in the class whose values are not visible at the declaration.
     */
    public static final int pay_account_has_real_name;
    public static final int pay_account_name;
    public static final int pay_account_not_bind_alipay;
    public static final int pay_account_not_bind_alipay_item_tips;
    public static final int pay_account_not_real_name;
    public static final int pay_account_related_alipay_name;
    public static final int pay_account_status_fail;
    public static final int pay_account_taobao_item_tips;
    public static final int pay_account_taobao_not_real_name_tips;
    /**
     * This id is 2131821252, 13 above the 2131821239 that ends the run above. Numbers 2131821240
     * to 2131821251 are used by no field in this class. A new entry placed between these two lines
     * would need a number in that range.
     */
    public static final int phoneNumber=2131821252;
    public static final int registNew=2131821299;
    public static final int search_menu_title=2131821312;
    public static final int sg_app_store_not_exist=2131821326;
    public static final int sg_app_store_select=2131821327;
    public static final int sg_dialog_ok=2131821328;
    public static final int sg_permission_failed=2131821329;
    public static final int status_bar_notification_info_overflow=2131821350;
    /**
     * From 2131821390 here up to 2131821427 at the last field, the ids are contiguous. These six
     * fields lead straight into the group below without a gap, so 38 fields use 38 consecutive
     * numbers.
     */
    public static final int uik_save_image=2131821390;
    public static final int uik_save_image_fail=2131821391;
    public static final int uik_save_image_fail_full=2131821392;
    public static final int uik_save_image_fail_get=2131821393;
    public static final int uik_save_image_success=2131821394;
    public static final int uik_see_origin=2131821395;
    /**
     * This group runs from 2131821396 to 2131821427, 32 fields with 32 consecutive ids. Inserting
     * a field in the middle with a fresh number would leave the group out of order unless later
     * values moved too, and moving them changes ids that compiled callers already hold.
     */
    public static final int uikit_agree=2131821396;
    public static final int uikit_allow_notification_authority=2131821397;
    public static final int uikit_allow_notification_guide=2131821398;
    public static final int uikit_allow_notification_guide_content=2131821399;
    public static final int uikit_cancel=2131821400;
    public static final int uikit_check_self_update_affirm=2131821401;
    public static final int uikit_check_up_force_tips=2131821402;
    public static final int uikit_check_up_tips=2131821403;
    public static final int uikit_close=2131821404;
    public static final int uikit_disagree=2131821405;
    public static final int uikit_new_message_notification_setting=2131821406;
    public static final int uikit_new_message_notification_setting_content=2131821407;
    public static final int uikit_new_message_notification_setting_guide=2131821408;
    public static final int uikit_ok=2131821409;
    public static final int uikit_permission_agree=2131821410;
    public static final int uikit_permission_declare=2131821411;
    public static final int uikit_permission_disagree=2131821412;
    public static final int uikit_permission_enable_now=2131821413;
    public static final int uikit_permission_go_request=2131821414;
    public static final int uikit_permission_phone=2131821415;
    public static final int uikit_permission_phone_declare=2131821416;
    public static final int uikit_permission_refuse_now=2131821417;
    public static final int uikit_permission_request=2131821418;
    public static final int uikit_permission_storage=2131821419;
    public static final int uikit_permission_storage_declare=2131821420;
    public static final int uikit_progress_loading=2131821421;
    public static final int uikit_quit=2131821422;
    public static final int uikit_text_empty_message=2131821423;
    public static final int uikit_text_error_message=2131821424;
    public static final int uikit_text_reload=2131821425;
    public static final int uikit_user_license_agree=2131821426;
    /**
     * This is the largest id in the class, 2131821427. It still fits in an int, whose maximum is
     * 2147483647, leaving 15662220 higher values unused.
     */
    public static final int uikit_user_license_title=2131821427;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each statement here runs once, during class initialization. Another class that reads one
        // of these fields triggers that initialization. Reading a compile-time constant from this
        // class does not, because the compiler has already copied the value into the reader. Since
        // these fields are not constant expressions, they cannot be used as switch case labels or
        // as annotation element values; comparisons with if and else still work.
        pay_account_alipay_name_setting = 2131821219;
        pay_account_alipay_name_update = 2131821220;
        pay_account_already_bind_alipay_item_tips = 2131821221;
        pay_account_bottom_alipay_legacy = 2131821226;
        pay_account_bottom_legacy_tips = 2131821227;
        pay_account_bottom_wangshang_legacy = 2131821229;
        pay_account_has_real_name = 2131821231;
        pay_account_name = 2131821232;
        pay_account_not_bind_alipay = 2131821233;
        pay_account_not_bind_alipay_item_tips = 2131821234;
        pay_account_not_real_name = 2131821235;
        pay_account_related_alipay_name = 2131821236;
        pay_account_status_fail = 2131821237;
        pay_account_taobao_item_tips = 2131821238;
        // The statements assign distinct fields, so their order inside the block does not change
        // any value. The compiler rejects a read of a blank final by its simple name inside this
        // block before that field's own assignment.
        pay_account_taobao_not_real_name_tips = 2131821239;
    }
}
