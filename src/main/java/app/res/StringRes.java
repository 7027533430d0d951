/*
 * Holds int ids for strings as public static final fields, built like the id table: values rise in
 * name order, no value repeats, and every field except player_wifi_tip carries a literal and is a
 * compile-time constant copied into callers.
 */
package app.res;

public final class StringRes {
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
     * Values jump from 2131820570 to 2131821256 here. The player_ fields then run without a gap to
     * 2131821263, and the blank player_wifi_tip takes the next number, 2131821264, in the static
     * block.
     */
    public static final int player_cant_play_tips = 2131821256;
    public static final int player_completion_tips = 2131821257;
    public static final int player_light = 2131821258;
    public static final int player_loading = 2131821259;
    public static final int player_network_error = 2131821260;
    public static final int player_play_error = 2131821261;
    public static final int player_replay = 2131821262;
    public static final int player_voice = 2131821263;
    /**
     * Blank final: not a constant variable, so it can't be a switch case label, and each use reads
     * it from StringRes after the class is initialised.
     */
    public static final int player_wifi_tip;
    public static final int search_menu_title = 2131821312;
    public static final int status_bar_notification_info_overflow = 2131821350;

    static {
        // Runs once at class initialisation and must assign player_wifi_tip exactly once, or the
        // class won't compile.
        player_wifi_tip = 2131821264;
    }
}
