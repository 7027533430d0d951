/* Stand-in for the maker's UT analytics SDK (not served): a plugin that names the message ids it wants and
 * receives those messages from the SDK. */
package com.ut.mini.plugin;

public abstract class UTPlugin {
    public abstract int[] returnRequiredMsgIds();

    public abstract void onPluginMsgArrivedFromSDK(int msgId, Object msg);

    public static final class PluginMsgConstant {
        public static final int RT_MAIN_REQ_BACKFLOW = 1;
        public static final int RT_MAIN_SEND_BACKFLOW = 2;

        private PluginMsgConstant() {
        }
    }
}
