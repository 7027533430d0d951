/*
 * Holds a second set of named int identifiers as public static final fields, in the same two
 * forms: values written at the declaration, which are compile-time constants copied into readers,
 * and blank finals that the static block assigns when the class is initialized.
 */
package app.picker.res;

public final class ResourceStrings {

    /**
     * This field and the other declarations without a value must each be assigned exactly once in
     * the static block, and callers read them from this class at run time rather than from a
     * compiled-in copy.
     */
    public static final int error_file_type;
    public static final int error_type_conflict;
    public static final int tv_album_count;
    public static final int error_no_video_activity;
    public static final int error_over_count;
    public static final int error_over_count_image;
    public static final int error_over_count_video;
    public static final int error_over_original_count;
    public static final int button_ok;

    public static final int button_upload;

    /**
     * This button_apply (2131820791) is a separate field from ResourceIds.button_apply
     * (2131296653) in the same package, so code that uses the bare name must qualify it with its
     * class to get the intended value.
     */
    public static final int button_apply = 2131820791;

    public static final int album_name_all;

    public static final int album_name_all_video;

    /**
     * The abc_ fields rise by one per field, in declaration order, from 2131820544 to 2131820570.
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
     * button_apply_default through button_sure_default are inline constants, while button_ok
     * (2131820794) falls between button_back and button_original in value but gets it only from
     * the static block.
     */
    public static final int button_apply_default = 2131820792;

    public static final int button_back = 2131820793;

    public static final int button_original = 2131820795;

    public static final int button_preview = 2131820796;

    public static final int button_sure = 2131820797;

    public static final int button_sure_default = 2131820798;

    public static final int button_upload_default;

    public static final int empty_text = 2131820849;

    public static final int error_over_count_default = 2131820855;

    public static final int error_over_original_size = 2131820859;

    public static final int error_over_quality = 2131820860;

    public static final int error_under_quality = 2131820863;

    public static final int photo_grid_capture = 2131821253;

    public static final int search_menu_title = 2131821312;

    public static final int status_bar_notification_info_overflow = 2131821350;

    static {
        // Runs once at class initialization. tv_album_count, album_name_all and the other fields
        // set here are not constant variables, so a changed value reaches readers without
        // recompiling them.
        error_file_type = 2131820851;
        error_type_conflict = 2131820862;
        tv_album_count = 2131821388;
        error_no_video_activity = 2131820853;
        error_over_count = 2131820854;
        error_over_count_image = 2131820856;
        error_over_count_video = 2131820857;
        error_over_original_count = 2131820858;
        button_ok = 2131820794;
        button_upload = 2131820799;
        album_name_all = 2131820580;
        album_name_all_video = 2131820581;
        button_upload_default = 2131820800;
    }
}
