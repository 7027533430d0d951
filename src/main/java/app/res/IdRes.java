/*
 * Holds int ids as public static final fields, one per name, with no methods, so other code refers
 * to an id as IdRes.name. The values rise down the file in the same order as the names sort by
 * character code, and no two fields share a value. Nearly all fields carry a literal and so are
 * compile-time constants, while three are declared blank and set in the static block at the end.
 */
package app.res;

/**
 * Marked final so no subclass can add or hide fields; every member is static, so no instance is
 * needed to read a value.
 */
public final class IdRes {
    /**
     * A static final int with a literal initializer is a constant variable: javac copies the
     * number into each class that reads it, so a changed value here only reaches those classes
     * once they are recompiled too. Such fields can also serve as switch case labels.
     */
    public static final int accessibility_action_clickable_span = 2131296314;
    /**
     * The numbered actions run from 0 to 31, thirty-two fields, but their values follow the text
     * order of the names, not the numeric suffix: _1 is 2131296316 and _10 is 2131296317, while _2
     * only comes after _19, at 2131296327. An id for action n therefore can't be worked out as
     * accessibility_custom_action_0 plus n; read the field by name.
     */
    public static final int accessibility_custom_action_0 = 2131296315;
    public static final int accessibility_custom_action_1 = 2131296316;
    public static final int accessibility_custom_action_10 = 2131296317;
    public static final int accessibility_custom_action_11 = 2131296318;
    public static final int accessibility_custom_action_12 = 2131296319;
    public static final int accessibility_custom_action_13 = 2131296320;
    public static final int accessibility_custom_action_14 = 2131296321;
    public static final int accessibility_custom_action_15 = 2131296322;
    public static final int accessibility_custom_action_16 = 2131296323;
    public static final int accessibility_custom_action_17 = 2131296324;
    public static final int accessibility_custom_action_18 = 2131296325;
    public static final int accessibility_custom_action_19 = 2131296326;
    public static final int accessibility_custom_action_2 = 2131296327;
    public static final int accessibility_custom_action_20 = 2131296328;
    public static final int accessibility_custom_action_21 = 2131296329;
    public static final int accessibility_custom_action_22 = 2131296330;
    public static final int accessibility_custom_action_23 = 2131296331;
    public static final int accessibility_custom_action_24 = 2131296332;
    public static final int accessibility_custom_action_25 = 2131296333;
    public static final int accessibility_custom_action_26 = 2131296334;
    public static final int accessibility_custom_action_27 = 2131296335;
    public static final int accessibility_custom_action_28 = 2131296336;
    public static final int accessibility_custom_action_29 = 2131296337;
    public static final int accessibility_custom_action_3 = 2131296338;
    public static final int accessibility_custom_action_30 = 2131296339;
    public static final int accessibility_custom_action_31 = 2131296340;
    public static final int accessibility_custom_action_4 = 2131296341;
    public static final int accessibility_custom_action_5 = 2131296342;
    public static final int accessibility_custom_action_6 = 2131296343;
    public static final int accessibility_custom_action_7 = 2131296344;
    public static final int accessibility_custom_action_8 = 2131296345;
    public static final int accessibility_custom_action_9 = 2131296346;
    /**
     * Values are not contiguous across groups: the last custom action holds 2131296346 and
     * action_bar holds 2131296350, so the three numbers between them have no field here. Code must
     * not assume that neighbouring fields differ by one.
     */
    public static final int action_bar = 2131296350;
    public static final int action_bar_activity_content = 2131296351;
    public static final int action_bar_container = 2131296352;
    public static final int action_bar_root = 2131296353;
    public static final int action_bar_spinner = 2131296354;
    public static final int action_bar_subtitle = 2131296355;
    public static final int action_bar_title = 2131296356;
    public static final int action_container = 2131296357;
    public static final int action_context_bar = 2131296358;
    public static final int action_divider = 2131296359;
    public static final int action_image = 2131296360;
    public static final int action_menu_divider = 2131296361;
    public static final int action_menu_presenter = 2131296362;
    public static final int action_mode_bar = 2131296363;
    public static final int action_mode_bar_stub = 2131296364;
    public static final int action_mode_close_button = 2131296365;
    public static final int action_text = 2131296366;
    public static final int actions = 2131296375;
    public static final int activity_chooser_view_content = 2131296376;
    public static final int add = 2131296381;
    public static final int alertTitle = 2131296387;
    /**
     * The largest step in the file falls here: alertTitle is 2131296387 and async jumps to
     * 2131296556.
     */
    public static final int async = 2131296556;
    public static final int back_btn = 2131296563;
    public static final int battery_and_time = 2131296573;
    public static final int blocking = 2131296582;
    public static final int bottom_pb = 2131296588;
    public static final int bottom_shadow_view = 2131296589;
    public static final int bottom_view = 2131296592;
    public static final int btn_completion_back = 2131296607;
    public static final int btn_completion_download = 2131296608;
    public static final int btn_mute = 2131296622;
    public static final int btn_replay = 2131296637;
    /**
     * Declared blank: there is no initializer, and the value is assigned once in the static block
     * below. A blank final is not a constant variable, so this field can't be a switch case label,
     * and callers read it from IdRes at run time instead of carrying a copied number, which also
     * makes the first such read initialise the class.
     */
    public static final int btn_wifi_cancel;
    /**
     * Also blank; the static block gives it 2131296649, one above btn_wifi_cancel, which keeps the
     * values in name order.
     */
    public static final int btn_wifi_confirm;
    /**
     * buttonPanel sorts after btn_wifi_confirm because 't' precedes 'u'; its value, 2131296652, is
     * above both static-block values, so the ascending order holds across literal and blank fields
     * alike.
     */
    public static final int buttonPanel = 2131296652;
    public static final int checkbox = 2131296684;
    public static final int checked = 2131296685;
    public static final int chronometer = 2131296692;
    public static final int content = 2131296713;
    public static final int contentPanel = 2131296714;
    public static final int control_layout = 2131296717;
    public static final int controller_tis = 2131296718;
    public static final int controller_tis_layout = 2131296719;
    public static final int curr_pos = 2131296724;
    public static final int custom = 2131296725;
    public static final int customPanel = 2131296726;
    public static final int decor_content_parent = 2131296736;
    public static final int default_activity_button = 2131296737;
    public static final int dialog_button = 2131296749;
    public static final int download = 2131296774;
    public static final int dur = 2131296785;
    public static final int duration = 2131296786;
    public static final int edit_query = 2131296791;
    public static final int expand_activities_button = 2131296827;
    public static final int expanded_menu = 2131296828;
    public static final int forever = 2131296858;
    public static final int group_divider = 2131296889;
    public static final int home = 2131296900;
    public static final int icon = 2131296909;
    public static final int icon_group = 2131296912;
    public static final int image = 2131296946;
    public static final int info = 2131296957;
    public static final int italic = 2131296961;
    public static final int iv_completion_icon = 2131296987;
    public static final int line1 = 2131297082;
    public static final int line3 = 2131297083;
    /**
     * listMode comes before list_item because capital 'M' has a lower character code than '_',
     * matching 2131297087 before 2131297089; the order is by character code, not case-blind.
     */
    public static final int listMode = 2131297087;
    public static final int list_item = 2131297089;
    public static final int ll_error = 2131297094;
    public static final int loading_layout = 2131297115;
    public static final int lock = 2131297120;
    public static final int message = 2131297146;
    public static final int multiply = 2131297186;
    public static final int none = 2131297203;
    public static final int normal = 2131297205;
    public static final int notification_background = 2131297214;
    public static final int notification_main_column = 2131297215;
    public static final int notification_main_column_container = 2131297216;
    public static final int off = 2131297217;
    public static final int on = 2131297218;
    public static final int parentPanel = 2131297235;
    public static final int percent = 2131297257;
    public static final int play_btn = 2131297269;
    public static final int player_url_key = 2131297283;
    public static final int progress_circular = 2131297290;
    public static final int progress_horizontal = 2131297291;
    public static final int radio = 2131297323;
    public static final int right_icon = 2131297361;
    public static final int right_side = 2131297362;
    public static final int rl_on_completion = 2131297364;
    public static final int scale_button = 2131297402;
    public static final int screen = 2131297403;
    public static final int scrollIndicatorDown = 2131297405;
    public static final int scrollIndicatorUp = 2131297406;
    public static final int scrollView = 2131297407;
    public static final int search_badge = 2131297414;
    public static final int search_bar = 2131297415;
    public static final int search_button = 2131297418;
    public static final int search_close_btn = 2131297419;
    public static final int search_edit_frame = 2131297420;
    public static final int search_go_btn = 2131297421;
    public static final int search_mag_icon = 2131297424;
    public static final int search_plate = 2131297425;
    public static final int search_src_text = 2131297426;
    public static final int search_voice_btn = 2131297427;
    public static final int seekbar = 2131297431;
    public static final int select_dialog_listview = 2131297434;
    public static final int shortcut = 2131297460;
    public static final int spacer = 2131297480;
    public static final int speed_bar = 2131297481;
    public static final int split_action_bar = 2131297484;
    public static final int src_atop = 2131297488;
    public static final int src_in = 2131297489;
    public static final int src_over = 2131297490;
    public static final int submenuarrow = 2131297504;
    public static final int submit_area = 2131297505;
    public static final int tabMode = 2131297519;
    /**
     * The tag_ run is consecutive except for one skip: tag_accessibility_pane_title is 2131297526
     * and tag_screen_reader_focusable is 2131297528, leaving 2131297527 without a field.
     */
    public static final int tag_accessibility_actions = 2131297523;
    public static final int tag_accessibility_clickable_spans = 2131297524;
    public static final int tag_accessibility_heading = 2131297525;
    public static final int tag_accessibility_pane_title = 2131297526;
    public static final int tag_screen_reader_focusable = 2131297528;
    public static final int tag_transition_group = 2131297529;
    public static final int tag_unhandled_key_event_manager = 2131297530;
    public static final int tag_unhandled_key_listeners = 2131297531;
    public static final int text = 2131297549;
    public static final int text2 = 2131297550;
    public static final int textSpacerNoButtons = 2131297552;
    public static final int textSpacerNoTitle = 2131297553;
    public static final int time = 2131297569;
    public static final int title = 2131297573;
    public static final int titleDividerNoCustom = 2131297575;
    public static final int title_part = 2131297579;
    public static final int title_template = 2131297580;
    public static final int topPanel = 2131297591;
    public static final int tv_completion_description = 2131297632;
    public static final int tv_completion_header = 2131297633;
    public static final int tv_completion_tips = 2131297634;
    public static final int tv_completion_title = 2131297635;
    /**
     * The third blank final; the static block sets it to 2131297761, between tv_completion_title
     * at 2131297635 and unchecked at 2131297776, so it too keeps name order and is read at run
     * time like the two wifi buttons.
     */
    public static final int tv_wifi_tips;
    public static final int unchecked = 2131297776;
    public static final int uniform = 2131297777;
    public static final int up = 2131297779;
    /**
     * The last field by name, holding the highest value in the class, 2131297839.
     */
    public static final int wrap_content = 2131297839;

    static {
        // Runs once, when Java initialises IdRes before the first read of a non-constant field.
        // Each blank final must be assigned exactly once here, or the class won't compile. Reading
        // only literal fields does not by itself trigger this block, since their numbers are
        // already copied into the caller.
        btn_wifi_cancel = 2131296648;
        btn_wifi_confirm = 2131296649;
        tv_wifi_tips = 2131297761;
    }
}
