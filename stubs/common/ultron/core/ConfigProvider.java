/* Stand-in for the page engine's config provider (not served): the engine's switches are read from the Orange
 * config stand-in. */
package common.ultron.core;

import com.taobao.android.AliConfigInterface;
import com.taobao.orange.OrangeConfig;

public final class ConfigProvider {
    private static final AliConfigInterface ORANGE =
            (group, key, defaultValue) -> OrangeConfig.getInstance().getConfig(group, key, defaultValue);

    private ConfigProvider() {
    }

    public static AliConfigInterface getConfigInterface() {
        return ORANGE;
    }
}
