package floatlib.common.core.base;

import plugin.host.base.common.IntentKeys;

/** State and keys the float windows share. */
public class FloatConfig {

    /** Int extra of the float service: the window type its windows are added with. */
    public static final String KEY_WINDOW_TYPE = IntentKeys.KEY_WINDOW_TYPE;

    /** Whether the float (button or menu) is on screen now. */
    public static volatile boolean floatShown;
}
