/*
 * Holds one int id per name in a flat table whose values rise in the same character-code order as
 * the names. Uppercase names come first, and the underscore sorts between capitals and lowercase
 * letters. Most fields are compile-time constants. 29 are blank finals whose values come from the
 * static initializer at the end, and these cannot appear where Java demands a constant expression.
 */
package app.ui.dialog;

/**
 * The compiler copies inline constant values into the classes that use them. A changed value
 * therefore takes effect there only after those classes are recompiled, while blank-final values
 * are read at run time.
 */
public final class ViewIds {

    /**
     * Capitals sort below lowercase letters: NO_DEBUG at 2131296267 comes before SHOW_ALL at
     * 2131296269, and both come before accelerate at 2131296313.
     */
    public static final int NO_DEBUG = 2131296267;
    public static final int SHOW_ALL = 2131296269;
    public static final int SHOW_PATH = 2131296270;
    public static final int SHOW_PROGRESS = 2131296271;
    public static final int accelerate = 2131296313;
    public static final int accessibility_action_clickable_span = 2131296314;
    /**
     * Numeric suffixes sort as text, not as numbers. action_1 is 2131296316 and action_10 is
     * 2131296317, while action_2 comes only at 2131296327, after the ten entries 10 to 19.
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
     * action0 at 2131296349 precedes action_bar at 2131296350 because the digit 0 sorts below the
     * underscore. By the same rule, actions at 2131296375 follows action_text at 2131296366.
     */
    public static final int action0 = 2131296349;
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
    public static final int aligned = 2131296394;
    /**
     * Its static-block value, 2131296545, still falls between aligned (2131296394) and always
     * (2131296547), so the blank finals keep the sorted order too.
     */
    public static final int allow_notification_guide;
    public static final int always = 2131296547;
    public static final int animateToEnd = 2131296548;
    public static final int animateToStart = 2131296549;
    public static final int apm_view_token = 2131296552;
    public static final int asConfigured = 2131296555;
    public static final int async = 2131296556;
    /**
     * auto through autoCompleteToStart run from 2131296557 to 2131296560. Each name follows the
     * shorter name it extends, and E sorts below S.
     */
    public static final int auto = 2131296557;
    public static final int autoComplete = 2131296558;
    public static final int autoCompleteToEnd = 2131296559;
    public static final int autoCompleteToStart = 2131296560;
    public static final int backward = 2131296567;
    public static final int baseline = 2131296572;
    public static final int beginning = 2131296575;
    public static final int blocking = 2131296582;
    public static final int bottom = 2131296583;
    public static final int bounce = 2131296593;
    public static final int buttonPanel = 2131296652;
    public static final int cancel_action = 2131296660;
    public static final int center = 2131296674;
    public static final int chain = 2131296678;
    public static final int checkbox = 2131296684;
    public static final int checked = 2131296685;
    public static final int chronometer = 2131296692;
    public static final int collapseActionView = 2131296701;
    public static final int container = 2131296712;
    public static final int content = 2131296713;
    public static final int contentPanel = 2131296714;
    public static final int coordinator = 2131296720;
    public static final int cos = 2131296721;
    public static final int custom = 2131296725;
    public static final int customPanel = 2131296726;
    /**
     * cv_root gets 2131296729 in the static block, which places it between customPanel
     * (2131296726) and decelerate (2131296731) because u sorts below v.
     */
    public static final int cv_root;
    public static final int decelerate = 2131296731;
    public static final int decelerateAndComplete = 2131296732;
    public static final int decor_content_parent = 2131296736;
    public static final int default_activity_button = 2131296737;
    public static final int deltaRelative = 2131296738;
    public static final int design_bottom_sheet = 2131296740;
    public static final int design_menu_item_action_area = 2131296741;
    public static final int design_menu_item_action_area_stub = 2131296742;
    public static final int design_menu_item_text = 2131296743;
    public static final int design_navigation_view = 2131296744;
    /**
     * The dialog_ names sort by the letter after the prefix: button at 2131296749, cancelButton at
     * 2131296750, closeButton at 2131296752, then itemContainer at 2131296758 from the static
     * block.
     */
    public static final int dialog_button = 2131296749;
    public static final int dialog_cancelButton = 2131296750;
    public static final int dialog_closeButton = 2131296752;
    public static final int dialog_itemContainer;
    public static final int dialog_messageTextView = 2131296760;
    public static final int dialog_okButton = 2131296761;
    /**
     * dialog_titleTextView is a blank final set to 2131296764. It cannot be a switch case label,
     * while dialog_okButton just above can.
     */
    public static final int dialog_titleTextView;
    public static final int disableHome = 2131296768;
    public static final int divider = 2131296772;
    public static final int dragDown = 2131296776;
    public static final int dragEnd = 2131296777;
    public static final int dragLeft = 2131296778;
    public static final int dragRight = 2131296779;
    public static final int dragStart = 2131296780;
    public static final int dragUp = 2131296781;
    public static final int easeIn = 2131296787;
    public static final int easeInOut = 2131296788;
    public static final int easeOut = 2131296789;
    public static final int edit_query = 2131296791;
    public static final int emptyImage = 2131296797;
    public static final int emptyText = 2131296798;
    /**
     * A name sorts before any longer name it prefixes: end at 2131296804 comes before end_padder
     * at 2131296805, and image at 2131296946 comes before image_choice at 2131296948.
     */
    public static final int end = 2131296804;
    public static final int end_padder = 2131296805;
    public static final int expand_activities_button = 2131296827;
    public static final int expanded_menu = 2131296828;
    public static final int fill = 2131296830;
    public static final int filled = 2131296833;
    public static final int fixed = 2131296836;
    public static final int flip = 2131296844;
    public static final int forever = 2131296858;
    public static final int forward = 2131296860;
    public static final int ghost_view = 2131296873;
    public static final int gone = 2131296880;
    public static final int group_divider = 2131296889;
    public static final int home = 2131296900;
    public static final int homeAsUp = 2131296901;
    public static final int honorRequest = 2131296905;
    public static final int horizontal = 2131296906;
    public static final int icon = 2131296909;
    public static final int icon_group = 2131296912;
    /**
     * ifRoom at 2131296941 precedes ignore at 2131296942 because f sorts below g. Only the first
     * differing character decides the order.
     */
    public static final int ifRoom = 2131296941;
    public static final int ignore = 2131296942;
    public static final int ignoreRequest = 2131296943;
    public static final int image = 2131296946;
    public static final int image_choice = 2131296948;
    public static final int indicator_container = 2131296953;
    public static final int info = 2131296957;
    public static final int invisible = 2131296960;
    public static final int italic = 2131296961;
    public static final int item_touch_helper_previous_elevation = 2131296971;
    /**
     * iv_icon is a blank final at 2131297000. It sits between item_touch_helper_previous_elevation
     * (2131296971) and jumpToEnd (2131297036) because t sorts below v.
     */
    public static final int iv_icon;
    public static final int jumpToEnd = 2131297036;
    public static final int jumpToStart = 2131297037;
    public static final int labeled = 2131297038;
    public static final int largeLabel = 2131297039;
    public static final int layout = 2131297042;
    public static final int layout_one = 2131297059;
    public static final int left = 2131297076;
    /**
     * line1 and line3 take the adjacent values 2131297082 and 2131297083. The values follow sort
     * position, not the digit in the name.
     */
    public static final int line1 = 2131297082;
    public static final int line3 = 2131297083;
    public static final int linear = 2131297084;
    public static final int listMode = 2131297087;
    public static final int list_item = 2131297089;
    public static final int lottie_layer_name = 2131297133;
    public static final int lottie_view = 2131297134;
    public static final int masked = 2131297143;
    public static final int media_actions = 2131297144;
    /**
     * A read of message from another class is a run-time field access, which first initialises
     * ViewIds and runs its static block. There message gets 2131297146, between media_actions
     * (2131297144) and middle (2131297147).
     */
    public static final int message;
    public static final int middle = 2131297147;
    public static final int mini = 2131297148;
    public static final int motion_base = 2131297161;
    public static final int mtrl_child_content_container = 2131297174;
    public static final int mtrl_internal_children_alpha_tag = 2131297175;
    /**
     * multiply at 2131297186 follows mtrl_internal_children_alpha_tag at 2131297175 because t
     * sorts below u after the shared m.
     */
    public static final int multiply = 2131297186;
    public static final int navigation_header_container = 2131297194;
    public static final int never = 2131297196;
    public static final int new_message_course_lock_guide = 2131297197;
    public static final int none = 2131297203;
    public static final int normal = 2131297205;
    public static final int notification_background = 2131297214;
    public static final int notification_main_column = 2131297215;
    public static final int notification_main_column_container = 2131297216;
    public static final int off = 2131297217;
    public static final int on = 2131297218;
    public static final int outline = 2131297224;
    public static final int packed = 2131297229;
    public static final int parallax = 2131297233;
    /**
     * parent, parentPanel, parentRelative and parent_matrix take 2131297234 to 2131297237.
     * Capitals P and R sort below the underscore.
     */
    public static final int parent = 2131297234;
    public static final int parentPanel = 2131297235;
    public static final int parentRelative = 2131297236;
    public static final int parent_matrix = 2131297237;
    public static final int path = 2131297252;
    public static final int pathRelative = 2131297253;
    public static final int percent = 2131297257;
    public static final int pin = 2131297267;
    public static final int position = 2131297284;
    public static final int postLayout = 2131297285;
    public static final int progress_circular = 2131297290;
    public static final int progress_horizontal = 2131297291;
    public static final int radio = 2131297323;
    public static final int rectangles = 2131297333;
    public static final int restart = 2131297354;
    public static final int reverse = 2131297358;
    public static final int reverseSawtooth = 2131297359;
    public static final int right = 2131297360;
    public static final int right_icon = 2131297361;
    public static final int right_side = 2131297362;
    /**
     * roundRectShape at 2131297374 precedes roundShape at 2131297375 because R sorts below S at
     * the first differing character.
     */
    public static final int roundRectShape = 2131297374;
    public static final int roundShape = 2131297375;
    public static final int rvMenu;
    public static final int save_non_transition_alpha = 2131297396;
    public static final int sawtooth = 2131297398;
    public static final int screen = 2131297403;
    /**
     * After scroll, the next character decides the order: I, V, underscore, then a. That gives
     * scrollIndicatorDown 2131297405, scrollIndicatorUp 2131297406, scrollView 2131297407,
     * scroll_view 2131297409 and scrollable 2131297410.
     */
    public static final int scrollIndicatorDown = 2131297405;
    public static final int scrollIndicatorUp = 2131297406;
    public static final int scrollView = 2131297407;
    public static final int scroll_view = 2131297409;
    public static final int scrollable = 2131297410;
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
    public static final int selected = 2131297437;
    public static final int shortcut = 2131297460;
    public static final int showCustom = 2131297461;
    public static final int showHome = 2131297462;
    public static final int showTitle = 2131297463;
    public static final int sin = 2131297465;
    public static final int smallLabel = 2131297471;
    public static final int snackbar_action = 2131297472;
    public static final int snackbar_text = 2131297473;
    /**
     * space_view is a blank final at 2131297479 and precedes spacer at 2131297480 because the
     * underscore sorts below r. uikit_space_view further down is a separate field with its own
     * value.
     */
    public static final int space_view;
    public static final int spacer = 2131297480;
    public static final int spline = 2131297483;
    public static final int split_action_bar = 2131297484;
    public static final int spread = 2131297485;
    public static final int spread_inside = 2131297486;
    public static final int square = 2131297487;
    public static final int src_atop = 2131297488;
    public static final int src_in = 2131297489;
    public static final int src_over = 2131297490;
    public static final int standard = 2131297491;
    /**
     * start, startHorizontal and startVertical take 2131297492, 2131297494 and 2131297495.
     */
    public static final int start = 2131297492;
    public static final int startHorizontal = 2131297494;
    public static final int startVertical = 2131297495;
    /**
     * state_view gets 2131297497 in the static block. It follows startVertical because r sorts
     * below t, and precedes staticLayout at 2131297498 because e sorts below i.
     */
    public static final int state_view;
    public static final int staticLayout = 2131297498;
    public static final int staticPostLayout = 2131297499;
    public static final int status_bar_latest_event_content = 2131297501;
    public static final int stop = 2131297502;
    public static final int stretch = 2131297503;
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
    /**
     * text, text2, textSpacerNoButtons and textinput_counter rise from 2131297549 to 2131297560
     * because 2 sorts below S and S sorts below i.
     */
    public static final int text = 2131297549;
    public static final int text2 = 2131297550;
    public static final int textSpacerNoButtons = 2131297552;
    public static final int textSpacerNoTitle = 2131297553;
    public static final int textinput_counter = 2131297560;
    public static final int textinput_error = 2131297561;
    public static final int textinput_helper_text = 2131297562;
    public static final int time = 2131297569;
    /**
     * title is a blank final at 2131297573. It comes after time (2131297569) and before
     * titleDividerNoCustom (2131297575) and the title_ names, because capital D sorts below the
     * underscore.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131297575;
    public static final int title_container = 2131297578;
    public static final int title_template = 2131297580;
    public static final int top = 2131297589;
    public static final int topPanel = 2131297591;
    public static final int touch_outside = 2131297596;
    /**
     * transition_current_scene through transition_transform take 2131297600 to 2131297604, ordered
     * by the letters c, l, p, s, t.
     */
    public static final int transition_current_scene = 2131297600;
    public static final int transition_layout_save = 2131297601;
    public static final int transition_position = 2131297602;
    public static final int transition_scene_layoutid_cache = 2131297603;
    public static final int transition_transform = 2131297604;
    public static final int triangle = 2131297605;
    /**
     * tvText precedes every tv_ name because capital T sorts below the underscore. Its static
     * value, 2131297612, is below tv_confirm at 2131297636.
     */
    public static final int tvText;
    public static final int tv_confirm = 2131297636;
    /**
     * tv_content, tv_msg, tv_refresh_tips, tv_refused and tv_request are all blank finals. They
     * are interleaved with the constants tv_desc and tv_quit, and their values (2131297638 to
     * 2131297720) keep the same order.
     */
    public static final int tv_content;
    public static final int tv_desc = 2131297646;
    public static final int tv_msg;
    public static final int tv_quit = 2131297706;
    public static final int tv_refresh_tips;
    public static final int tv_refused;
    public static final int tv_request;
    /**
     * tv_title gets 2131297750 in the static block, one below the inline constants tv_title_one
     * (2131297751) and tv_title_two (2131297752).
     */
    public static final int tv_title;
    public static final int tv_title_one = 2131297751;
    public static final int tv_title_two = 2131297752;
    /**
     * uiKitLoading at 2131297763 precedes uikit_bottom_line at 2131297764 because capital K sorts
     * below k.
     */
    public static final int uiKitLoading = 2131297763;
    /**
     * Of the eleven uikit_ ids, only uikit_progressBar is a constant. The other ten are blank
     * finals and cannot be switch case labels.
     */
    public static final int uikit_bottom_line;
    public static final int uikit_empty_button;
    public static final int uikit_empty_icon;
    public static final int uikit_error_button;
    public static final int uikit_error_code_text;
    public static final int uikit_error_icon;
    /**
     * With the static values, the ids from uikit_bottom_line to ultraviewpager_page_container form
     * a contiguous run, 2131297764 to 2131297775. uikit_progressBar at 2131297770 sits in the
     * middle of that run.
     */
    public static final int uikit_progressBar = 2131297770;
    public static final int uikit_space_view;
    public static final int uikit_sub_empty_txt;
    public static final int uikit_sub_error_txt;
    public static final int uikit_toolbar_container;
    public static final int ultraviewpager_page_container = 2131297775;
    public static final int unchecked = 2131297776;
    public static final int uniform = 2131297777;
    public static final int unlabeled = 2131297778;
    public static final int up = 2131297779;
    public static final int useLogo = 2131297782;
    /**
     * vDivider and v_close are blank finals at 2131297793 and 2131297794. They precede vertical at
     * 2131297801 because D sorts below the underscore and the underscore sorts below e.
     */
    public static final int vDivider;
    public static final int v_close;
    public static final int vertical = 2131297801;
    public static final int view_offset_helper = 2131297818;
    /**
     * The view_tree_ names take the consecutive values 2131297822 to 2131297824, ordered by l, s,
     * v.
     */
    public static final int view_tree_lifecycle_owner = 2131297822;
    public static final int view_tree_saved_state_registry_owner = 2131297823;
    public static final int view_tree_view_model_store_owner = 2131297824;
    public static final int visible = 2131297826;
    public static final int withText = 2131297836;
    public static final int wrap = 2131297838;
    /**
     * wrap_content holds 2131297839, the highest value in this class.
     */
    public static final int wrap_content = 2131297839;

    static {
        allow_notification_guide = 2131296545;
        cv_root = 2131296729;
        dialog_itemContainer = 2131296758;
        dialog_titleTextView = 2131296764;
        iv_icon = 2131297000;
        message = 2131297146;
        rvMenu = 2131297389;
        space_view = 2131297479;
        state_view = 2131297497;
        title = 2131297573;
        tvText = 2131297612;
        tv_content = 2131297638;
        tv_msg = 2131297675;
        tv_refresh_tips = 2131297716;
        tv_refused = 2131297717;
        tv_request = 2131297720;
        // tv_title gets a value one below tv_title_one, so the static values fit the same sorted
        // sequence as the inline ones.
        tv_title = 2131297750;
        uikit_bottom_line = 2131297764;
        uikit_empty_button = 2131297765;
        uikit_empty_icon = 2131297766;
        uikit_error_button = 2131297767;
        uikit_error_code_text = 2131297768;
        uikit_error_icon = 2131297769;
        uikit_space_view = 2131297771;
        uikit_sub_empty_txt = 2131297772;
        uikit_sub_error_txt = 2131297773;
        uikit_toolbar_container = 2131297774;
        // v_close receives 2131297794, the highest value set in this block.
        vDivider = 2131297793;
        v_close = 2131297794;
    }
}
