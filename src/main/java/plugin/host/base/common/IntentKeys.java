package plugin.host.base.common;

/** Extras the host hands to the float plugin's activity and windows. */
public class IntentKeys {

    /** Boolean: leave the plugin (stop the float service) instead of starting it. */
    public static final String KEY_EXIT = "exit";

    /** Int: the window type the float windows are added with (2002 phone, 2005 toast). */
    public static final String KEY_WINDOW_TYPE = "window_type";
}
