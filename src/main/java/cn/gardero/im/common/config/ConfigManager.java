package cn.gardero.im.common.config;

/**
 * The SDK's string settings (e.g. "host", the JSON of hosts that overrides the defaults), read from
 * the same store as NGConfig.
 */
public class ConfigManager {

    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }

    public String getString(String key, String defValue) {
        return NGConfig.instance().get(key, defValue);
    }
}
