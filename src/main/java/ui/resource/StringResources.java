package ui.resource;

/**
 * The type String resources.
 */
public final class StringResources {

    /**
     * The constant app_name.
     */
    public static final int app_name = 2131820773;
    /**
     * The constant cancel.
     */
    public static final int cancel = 2131820803;
    /**
     * The constant button_original.
     */
    public static final int button_original = 2131820795;
    /**
     * The constant button_preview.
     */
    public static final int button_preview = 2131820796;
    /**
     * The constant button_back.
     */
    public static final int button_back = 2131820793;
    /**
     * The constant button_apply.
     */
    public static final int button_apply = 2131820791;
    /**
     * The constant button_apply_default.
     */
    public static final int button_apply_default = 2131820792;
    /**
     * The constant button_sure.
     */
    public static final int button_sure = 2131820797;
    /**
     * The constant button_sure_default.
     */
    public static final int button_sure_default = 2131820798;
    /**
     * The constant empty_text.
     */
    public static final int empty_text = 2131820849;
    /**
     * The constant error_file_type.
     */
    public static final int error_file_type = 2131820851;
    /**
     * The constant error_over_original_size.
     */
    public static final int error_over_original_size = 2131820859;
    /**
     * The constant error_over_original_count.
     */
    public static final int error_over_original_count = 2131820858;
    /**
     * The constant error_type_conflict.
     */
    public static final int error_type_conflict = 2131820862;
    /**
     * The constant error_over_count.
     */
    public static final int error_over_count = 2131820854;
    /**
     * The constant error_over_count_image.
     */
    public static final int error_over_count_image = 2131820856;
    /**
     * The constant error_over_count_video.
     */
    public static final int error_over_count_video = 2131820857;
    /**
     * The constant error_over_count_default.
     */
    public static final int error_over_count_default = 2131820855;
    /**
     * The constant error_no_video_activity.
     */
    public static final int error_no_video_activity = 2131820853;
    /**
     * The constant album_name_all.
     */
    public static final int album_name_all = 2131820580;
    /**
     * The constant album_name_all_video.
     */
    public static final int album_name_all_video = 2131820581;
    /**
     * The constant photo_grid_capture.
     */
    public static final int photo_grid_capture = 2131821253;
    /**
     * The constant hradapter_text_load_more_error_view.
     */
    public static final int hradapter_text_load_more_error_view = 2131821053;
    /**
     * The constant hradapter_text_load_more_loading_view.
     */
    public static final int hradapter_text_load_more_loading_view = 2131821054;
    /**
     * The constant hradapter_text_load_more_no_more_view.
     */
    public static final int hradapter_text_load_more_no_more_view = 2131821055;
    /**
     * The constant tv_album_count.
     */
    public static final int tv_album_count = 2131821388;
    /**
     * The constant error_over_quality.
     */
    public static final int error_over_quality = 2131820860;
    /**
     * The constant error_under_quality.
     */
    public static final int error_under_quality = 2131820863;
    /**
     * The constant button_ok.
     */
    public static final int button_ok = 2131820794;
    /**
     * The constant button_upload.
     */
    public static final int button_upload = 2131820799;
    /**
     * The constant button_upload_default.
     */
    public static final int button_upload_default = 2131820800;
    /**
     * The constant uik_save_image.
     */
    public static final int uik_save_image = 2131821390;
    /**
     * The constant uik_save_image_success.
     */
    public static final int uik_save_image_success = 2131821394;
    /**
     * The constant uik_save_image_fail.
     */
    public static final int uik_save_image_fail = 2131821391;
    /**
     * The constant uik_save_image_fail_get.
     */
    public static final int uik_save_image_fail_get = 2131821393;
    /**
     * The constant uik_save_image_fail_full.
     */
    public static final int uik_save_image_fail_full = 2131821392;
    /**
     * The constant uik_see_origin.
     */
    public static final int uik_see_origin = 2131821395;
    /**
     * The constant abc_action_bar_home_description.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    /**
     * The constant abc_action_bar_up_description.
     */
    public static final int abc_action_bar_up_description = 2131820545;
    /**
     * The constant abc_action_menu_overflow_description.
     */
    public static final int abc_action_menu_overflow_description = 2131820546;
    /**
     * The constant abc_action_mode_done.
     */
    public static final int abc_action_mode_done = 2131820547;
    /**
     * The constant abc_activity_chooser_view_see_all.
     */
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    /**
     * The constant abc_activitychooserview_choose_application.
     */
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * The constant abc_capital_off.
     */
    public static final int abc_capital_off = 2131820550;
    /**
     * The constant abc_capital_on.
     */
    public static final int abc_capital_on = 2131820551;
    /**
     * The constant abc_menu_alt_shortcut_label.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    /**
     * The constant abc_menu_ctrl_shortcut_label.
     */
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    /**
     * The constant abc_menu_delete_shortcut_label.
     */
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    /**
     * The constant abc_menu_enter_shortcut_label.
     */
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    /**
     * The constant abc_menu_function_shortcut_label.
     */
    public static final int abc_menu_function_shortcut_label = 2131820556;
    /**
     * The constant abc_menu_meta_shortcut_label.
     */
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    /**
     * The constant abc_menu_shift_shortcut_label.
     */
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    /**
     * The constant abc_menu_space_shortcut_label.
     */
    public static final int abc_menu_space_shortcut_label = 2131820559;
    /**
     * The constant abc_menu_sym_shortcut_label.
     */
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    /**
     * The constant abc_prepend_shortcut_label.
     */
    public static final int abc_prepend_shortcut_label = 2131820561;
    /**
     * The constant abc_search_hint.
     */
    public static final int abc_search_hint = 2131820562;
    /**
     * The constant abc_searchview_description_clear.
     */
    public static final int abc_searchview_description_clear = 2131820563;
    /**
     * The constant abc_searchview_description_query.
     */
    public static final int abc_searchview_description_query = 2131820564;
    /**
     * The constant abc_searchview_description_search.
     */
    public static final int abc_searchview_description_search = 2131820565;
    /**
     * The constant abc_searchview_description_submit.
     */
    public static final int abc_searchview_description_submit = 2131820566;
    /**
     * The constant abc_searchview_description_voice.
     */
    public static final int abc_searchview_description_voice = 2131820567;
    /**
     * The constant abc_shareactionprovider_share_with.
     */
    public static final int abc_shareactionprovider_share_with = 2131820568;
    /**
     * The constant abc_shareactionprovider_share_with_application.
     */
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * The constant abc_toolbar_collapse_description.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The constant appbar_scrolling_view_behavior.
     */
    public static final int appbar_scrolling_view_behavior = 2131820775;
    /**
     * The constant bottom_sheet_behavior.
     */
    public static final int bottom_sheet_behavior = 2131820787;
    /**
     * The constant character_counter_content_description.
     */
    public static final int character_counter_content_description = 2131820811;
    /**
     * The constant character_counter_pattern.
     */
    public static final int character_counter_pattern = 2131820813;
    /**
     * The constant common_diablo_services_unknown_issue.
     */
    public static final int common_diablo_services_unknown_issue = 2131820820;
    /**
     * The constant copy.
     */
    public static final int copy = 2131820827;
    /**
     * The constant fab_transformation_scrim_behavior.
     */
    public static final int fab_transformation_scrim_behavior = 2131820865;
    /**
     * The constant fab_transformation_sheet_behavior.
     */
    public static final int fab_transformation_sheet_behavior = 2131820866;
    /**
     * The constant hide_bottom_view_on_scroll_behavior.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131821014;
    /**
     * The constant mtrl_chip_close_icon_content_description.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131821149;
    /**
     * The constant password_toggle_content_description.
     */
    public static final int password_toggle_content_description = 2131821214;
    /**
     * The constant path_password_eye.
     */
    public static final int path_password_eye = 2131821215;
    /**
     * The constant path_password_eye_mask_strike_through.
     */
    public static final int path_password_eye_mask_strike_through = 2131821216;
    /**
     * The constant path_password_eye_mask_visible.
     */
    public static final int path_password_eye_mask_visible = 2131821217;
    /**
     * The constant path_password_strike_through.
     */
    public static final int path_password_strike_through = 2131821218;
    /**
     * The constant search_menu_title.
     */
    public static final int search_menu_title = 2131821312;
    /**
     * The constant status_bar_notification_info_overflow.
     */
    public static final int status_bar_notification_info_overflow = 2131821350;
    /**
     * The constant sg_app_store_select.
     */
    public static final int sg_app_store_select = 2131821327;
    /**
     * The constant sg_app_store_not_exist.
     */
    public static final int sg_app_store_not_exist = 2131821326;
    /**
     * The constant sg_dialog_ok.
     */
    public static final int sg_dialog_ok = 2131821328;
    /**
     * The constant sg_permission_failed.
     */
    public static final int sg_permission_failed = 2131821329;
    /**
     * The constant uikit_quit.
     */
    public static final int uikit_quit = 2131821422;
    /**
     * The constant uikit_close.
     */
    public static final int uikit_close = 2131821404;
    /**
     * The constant uikit_cancel.
     */
    public static final int uikit_cancel = 2131821400;
    /**
     * The constant uikit_ok.
     */
    public static final int uikit_ok = 2131821409;
    /**
     * The constant uikit_text_empty_message.
     */
    public static final int uikit_text_empty_message = 2131821423;
    /**
     * The constant uikit_text_reload.
     */
    public static final int uikit_text_reload = 2131821425;
    /**
     * The constant uikit_text_error_message.
     */
    public static final int uikit_text_error_message = 2131821424;
    /**
     * The constant uikit_progress_loading.
     */
    public static final int uikit_progress_loading = 2131821421;
    /**
     * The constant uikit_user_license_title.
     */
    public static final int uikit_user_license_title = 2131821427;
    /**
     * The constant uikit_user_license_agree.
     */
    public static final int uikit_user_license_agree = 2131821426;
    /**
     * The constant uikit_agree.
     */
    public static final int uikit_agree = 2131821396;
    /**
     * The constant uikit_disagree.
     */
    public static final int uikit_disagree = 2131821405;
    /**
     * The constant uikit_check_up_tips.
     */
    public static final int uikit_check_up_tips = 2131821403;
    /**
     * The constant uikit_check_up_force_tips.
     */
    public static final int uikit_check_up_force_tips = 2131821402;
    /**
     * The constant uikit_check_self_update_affirm.
     */
    public static final int uikit_check_self_update_affirm = 2131821401;
    /**
     * The constant uikit_permission_declare.
     */
    public static final int uikit_permission_declare = 2131821411;
    /**
     * The constant uikit_permission_request.
     */
    public static final int uikit_permission_request = 2131821418;
    /**
     * The constant uikit_permission_refuse_now.
     */
    public static final int uikit_permission_refuse_now = 2131821417;
    /**
     * The constant uikit_permission_go_request.
     */
    public static final int uikit_permission_go_request = 2131821414;
    /**
     * The constant uikit_permission_storage.
     */
    public static final int uikit_permission_storage = 2131821419;
    /**
     * The constant uikit_permission_storage_declare.
     */
    public static final int uikit_permission_storage_declare = 2131821420;
    /**
     * The constant uikit_permission_phone.
     */
    public static final int uikit_permission_phone = 2131821415;
    /**
     * The constant uikit_permission_phone_declare.
     */
    public static final int uikit_permission_phone_declare = 2131821416;
    /**
     * The constant uikit_permission_disagree.
     */
    public static final int uikit_permission_disagree = 2131821412;
    /**
     * The constant uikit_permission_agree.
     */
    public static final int uikit_permission_agree = 2131821410;
    /**
     * The constant uikit_permission_enable_now.
     */
    public static final int uikit_permission_enable_now = 2131821413;
    /**
     * The constant uikit_allow_notification_authority.
     */
    public static final int uikit_allow_notification_authority = 2131821397;
    /**
     * The constant uikit_allow_notification_guide.
     */
    public static final int uikit_allow_notification_guide = 2131821398;
    /**
     * The constant uikit_allow_notification_guide_content.
     */
    public static final int uikit_allow_notification_guide_content = 2131821399;
    /**
     * The constant uikit_new_message_notification_setting.
     */
    public static final int uikit_new_message_notification_setting = 2131821406;
    /**
     * The constant uikit_new_message_notification_setting_guide.
     */
    public static final int uikit_new_message_notification_setting_guide = 2131821408;
    /**
     * The constant uikit_new_message_notification_setting_content.
     */
    public static final int uikit_new_message_notification_setting_content = 2131821407;
}
