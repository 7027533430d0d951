/*
 * Holds a flat table of int id constants, one per name, whose values rise in the same
 * character-code order as the names. Most fields are compile-time constants set inline. Three are
 * blank finals that get their values in the static initializer, which limits where other code can
 * use them.
 */
package app.ui.dialog;

public final class StringIds {

    /**
     * The first 27 entries step by exactly one, from 2131820544 to 2131820570.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    /**
     * abc_activity_chooser_view_see_all precedes abc_activitychooserview_choose_application
     * because the underscore (95) sorts below c (99). Its value is one lower, 2131820548 against
     * 2131820549.
     */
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
     * The run breaks here, jumping from 2131820570 to 2131820773. appbar_scrolling_view_behavior
     * follows at 2131820775 because the underscore in app_ sorts below b.
     */
    public static final int app_name = 2131820773;
    public static final int appbar_scrolling_view_behavior = 2131820775;
    public static final int bottom_sheet_behavior = 2131820787;
    public static final int character_counter_content_description = 2131820811;
    public static final int character_counter_pattern = 2131820813;
    public static final int common_diablo_services_unknown_issue = 2131820820;
    public static final int fab_transformation_scrim_behavior = 2131820865;
    public static final int fab_transformation_sheet_behavior = 2131820866;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821014;
    public static final int hradapter_text_load_more_error_view = 2131821053;
    public static final int hradapter_text_load_more_loading_view = 2131821054;
    public static final int hradapter_text_load_more_no_more_view = 2131821055;
    public static final int mtrl_chip_close_icon_content_description = 2131821149;
    public static final int password_toggle_content_description = 2131821214;
    public static final int path_password_eye = 2131821215;
    public static final int path_password_eye_mask_strike_through = 2131821216;
    public static final int path_password_eye_mask_visible = 2131821217;
    public static final int path_password_strike_through = 2131821218;
    public static final int search_menu_title = 2131821312;
    public static final int sg_app_store_not_exist = 2131821326;
    public static final int sg_app_store_select = 2131821327;
    public static final int sg_dialog_ok = 2131821328;
    public static final int sg_permission_failed = 2131821329;
    public static final int status_bar_notification_info_overflow = 2131821350;
    /**
     * From here to the end the values are contiguous: 38 names take every number from 2131821390
     * through 2131821427, including the three set in the static block.
     */
    public static final int uik_save_image = 2131821390;
    public static final int uik_save_image_fail = 2131821391;
    public static final int uik_save_image_fail_full = 2131821392;
    public static final int uik_save_image_fail_get = 2131821393;
    public static final int uik_save_image_success = 2131821394;
    public static final int uik_see_origin = 2131821395;
    /**
     * uikit_agree at 2131821396 follows uik_see_origin at 2131821395 because the underscore after
     * uik sorts below i.
     */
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
    /**
     * These three are not constant expressions. They cannot be switch case labels or annotation
     * values, and other classes read them at run time instead of having the value copied in at
     * compile time.
     */
    public static final int uikit_text_empty_message;
    public static final int uikit_text_error_message;
    public static final int uikit_text_reload;
    /**
     * The sequence resumes at 2131821426, one above the 2131821425 given to uikit_text_reload, so
     * the static assignments fill 2131821423 to 2131821425 without breaking the order.
     */
    public static final int uikit_user_license_agree = 2131821426;
    public static final int uikit_user_license_title = 2131821427;

    static {
        // Each blank final must be assigned exactly once here or compilation fails. The block runs
        // when the class initialises, and reading only the inline constants does not trigger that.
        uikit_text_empty_message = 2131821423;
        uikit_text_error_message = 2131821424;
        uikit_text_reload = 2131821425;
    }
}
