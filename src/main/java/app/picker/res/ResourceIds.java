/*
 * Holds named int identifiers as public static final fields, with no methods and no instance
 * state. Some fields get their value where they are declared and are compile-time constants, which
 * readers compile in directly. The rest are blank finals that the static initializer at the end
 * assigns, so callers read them from this class at run time, and the first such read triggers
 * class initialization. No field's value reads another field, so neither declaration order nor
 * assignment order affects any value.
 */
package app.picker.res;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so the compiler supplies
 * a default one, but every member is static and an instance would carry nothing.
 */
public final class ResourceIds {
    /**
     * album_cover and every other field declared without a value is a blank final: the static
     * block below is its only assignment, and Java requires exactly one there. Because these are
     * not constant variables, they cannot serve as switch case labels or annotation values.
     */
    public static final int album_cover;
    public static final int album_media_count;
    public static final int album_name;
    /**
     * Inline-valued fields like this one are constant variables, so javac copies the number into
     * each class that reads them; after such a value changes, every reader must be recompiled or
     * it keeps the old number.
     */
    public static final int accessibility_action_clickable_span = 2131296314;
    public static final int accessibility_custom_action_0 = 2131296315;
    public static final int accessibility_custom_action_1 = 2131296316;
    /**
     * The custom action values rise in the string order of the names, not the numeric order of the
     * suffix: _0 is 2131296315 and _1 is 2131296316, then _10 through _19 take 2131296317 to
     * 2131296326, and only then does _2 get 2131296327.
     */
    public static final int accessibility_custom_action_2 = 2131296327;
    public static final int accessibility_custom_action_3 = 2131296338;
    public static final int accessibility_custom_action_4 = 2131296341;
    public static final int accessibility_custom_action_5 = 2131296342;
    public static final int accessibility_custom_action_6 = 2131296343;
    public static final int accessibility_custom_action_7 = 2131296344;
    public static final int accessibility_custom_action_8 = 2131296345;
    public static final int accessibility_custom_action_9 = 2131296346;
    /**
     * Because _10 sits between _1 and _2, adding an index to _0's value does not find an action:
     * 2131296315 plus 2 gives 2131296317, which is _10, not _2. Look each one up by name.
     */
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
    /**
     * _20 (2131296328) comes right after _2 and before _21, following the same string-order
     * pattern; _3, _30 and _31 likewise take 2131296338, 2131296339 and 2131296340.
     */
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
    public static final int accessibility_custom_action_30 = 2131296339;
    public static final int accessibility_custom_action_31 = 2131296340;
    /**
     * From action_bar through action_text, the values run from 2131296350 to 2131296366 without
     * gaps, in the alphabetical order of the names.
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
    public static final int async = 2131296556;
    public static final int blocking = 2131296582;
    public static final int bottom = 2131296583;
    /**
     * bottom_toolbar is listed among inline constants, but it gets its value, 2131296590, only
     * when the static block runs; moving the declaration does not change that.
     */
    public static final int bottom_toolbar;
    public static final int bottom_view;
    public static final int button_apply;
    public static final int button_back;
    public static final int button_preview;
    public static final int buttonPanel = 2131296652;
    public static final int check_view;
    public static final int checkbox = 2131296684;
    public static final int checked = 2131296685;
    public static final int chronometer = 2131296692;
    public static final int container;
    public static final int content = 2131296713;
    public static final int contentPanel = 2131296714;
    public static final int custom = 2131296725;
    public static final int customPanel = 2131296726;
    public static final int decor_content_parent = 2131296736;
    public static final int default_activity_button = 2131296737;
    public static final int dialog_button = 2131296749;
    public static final int edit_query = 2131296791;
    /**
     * empty_view and empty_view_content hold adjacent values, 2131296799 and 2131296800, yet
     * differ in kind: the first is a blank final set at class initialization, the second a
     * compile-time constant copied into readers.
     */
    public static final int empty_view;
    public static final int empty_view_content = 2131296800;
    public static final int end = 2131296804;
    public static final int expand_activities_button = 2131296827;
    public static final int expanded_menu = 2131296828;
    public static final int forever = 2131296858;
    public static final int gif;
    public static final int group_divider = 2131296889;
    public static final int home = 2131296900;
    public static final int icon = 2131296909;
    public static final int icon_group = 2131296912;
    public static final int image = 2131296946;
    public static final int image_view;
    public static final int info = 2131296957;
    public static final int italic = 2131296961;
    public static final int item_touch_helper_previous_elevation = 2131296971;
    public static final int iv_arrow_down;
    public static final int iv_delete;
    public static final int iv_hint;
    public static final int iv_remove_img;
    public static final int iv_selected_img;
    public static final int layout_selected;
    public static final int layout_title;
    public static final int left = 2131297076;
    public static final int line1 = 2131297082;
    public static final int line3 = 2131297083;
    public static final int listMode = 2131297087;
    public static final int list_item = 2131297089;
    public static final int media_thumbnail;
    public static final int message = 2131297146;
    public static final int multiply = 2131297186;
    public static final int none = 2131297203;
    public static final int normal = 2131297205;
    public static final int notification_background = 2131297214;
    public static final int notification_main_column = 2131297215;
    public static final int notification_main_column_container = 2131297216;
    public static final int off = 2131297217;
    public static final int on = 2131297218;
    public static final int original;
    public static final int originalLayout;
    public static final int pager;
    public static final int parentPanel = 2131297235;
    public static final int pb_loading;
    public static final int progress_circular = 2131297290;
    public static final int progress_horizontal = 2131297291;
    public static final int radio = 2131297323;
    public static final int recyclerview;
    public static final int right = 2131297360;
    public static final int right_icon = 2131297361;
    public static final int right_side = 2131297362;
    public static final int root = 2131297373;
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
    public static final int select_dialog_listview = 2131297434;
    public static final int selected_album;
    public static final int selected_recycler_view;
    public static final int shortcut = 2131297460;
    public static final int size;
    public static final int spacer = 2131297480;
    public static final int split_action_bar = 2131297484;
    public static final int src_atop = 2131297488;
    public static final int src_in = 2131297489;
    public static final int src_over = 2131297490;
    public static final int start = 2131297492;
    public static final int submenuarrow = 2131297504;
    public static final int submit_area = 2131297505;
    public static final int tabMode = 2131297519;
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
    public static final int title_bar;
    public static final int title = 2131297573;
    public static final int titleDividerNoCustom = 2131297575;
    public static final int title_template = 2131297580;
    /**
     * topPanel is declared before top although its value, 2131297591, is larger than top's
     * 2131297589; since no initializer reads another field, declaration order has no effect on any
     * value.
     */
    public static final int topPanel = 2131297591;
    public static final int top = 2131297589;
    public static final int top_toolbar;
    public static final int tv_close;
    public static final int tv_hint;
    public static final int tv_title;
    public static final int unchecked = 2131297776;
    public static final int uniform = 2131297777;
    public static final int up = 2131297779;
    public static final int video_play_button;
    public static final int video_duration;
    public static final int view_albums_selected_bg;
    public static final int wrap_content = 2131297839;

    static {
        // Runs once, at class initialization. A read of any blank-final field above triggers it,
        // but a read of an inline constant does not, because that read is compiled as a literal.
        // Dropping a line here, or assigning a field twice, fails compilation under Java's
        // definite-assignment rules for static finals.
        album_cover = 2131296384;
        album_media_count = 2131296385;
        album_name = 2131296386;
        bottom_toolbar = 2131296590;
        bottom_view = 2131296592;
        button_apply = 2131296653;
        button_back = 2131296654;
        button_preview = 2131296656;
        check_view = 2131296683;
        container = 2131296712;
        empty_view = 2131296799;
        gif = 2131296875;
        image_view = 2131296950;
        iv_arrow_down = 2131296979;
        iv_delete = 2131296990;
        iv_hint = 2131296999;
        iv_remove_img = 2131297024;
        iv_selected_img = 2131297030;
        layout_selected = 2131297066;
        layout_title = 2131297067;
        media_thumbnail = 2131297145;
        original = 2131297222;
        originalLayout = 2131297223;
        pager = 2131297232;
        pb_loading = 2131297254;
        recyclerview = 2131297341;
        selected_album = 2131297438;
        selected_recycler_view = 2131297439;
        size = 2131297466;
        title_bar = 2131297576;
        top_toolbar = 2131297592;
        tv_close = 2131297629;
        tv_hint = 2131297655;
        tv_title = 2131297750;
        // video_play_button is assigned before video_duration even though its value is one larger;
        // each assignment is an independent literal, so their order here does not matter.
        video_play_button = 2131297803;
        video_duration = 2131297802;
        view_albums_selected_bg = 2131297808;
    }
}
