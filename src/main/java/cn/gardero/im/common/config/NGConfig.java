package cn.gardero.im.common.config;

import android.text.TextUtils;

import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.util.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The SDK's config values, kept as strings in the SDK preferences under "ng_config_" + key. A JSON
 * value is read into a config object through its IConfigParser.
 */
public class NGConfig {

    public static final String TAG = "NGConfig";
    public static final String KEY_PREFIX = "ng_config_";

    public static NGConfig instance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final NGConfig INSTANCE = new NGConfig();
    }

    public String get(String key, String defValue) {
        return Prefs.get(KEY_PREFIX + key, defValue);
    }

    public void put(String key, String value) {
        Prefs.put(KEY_PREFIX + key, value);
    }

    /**
     * A missing value gives defValue; so does a value that is not a JSON object or fails to parse.
     */
    public <T extends IConfigParser<T>> T get(String key, Class<T> cls, T defValue) {
        String value = get(key, (String) null);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            JSONObject data = JSON.parseObject(value);
            if (data == null) {
                return defValue;
            }
            return cls.newInstance().parse(data);
        } catch (Throwable e) {
            IMLog.w(TAG, e);
            return defValue;
        }
    }
}
