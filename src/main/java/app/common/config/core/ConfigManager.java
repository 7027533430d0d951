package app.common.config.core;

import app.common.util.SharedPreferenceUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

/**
 * Whether the app config from the server is in force: it is once a refresh has stored when the next one is
 * due (app.config.ConfigManager2).
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        Object nextRequestTime = SharedPreferenceUtil.getData(AppContextHolder.getInstance().getContext(),
                "gcmall_app_config", "configrequiretime", Long.valueOf(0));
        return nextRequestTime instanceof Long && (Long) nextRequestTime > 0;
    }
}
