/*
 * Forwards group, key and default lookups to the remote config singleton; a null or empty group is
 * replaced by the "DWInteractive" group.
 */
package com.taobao.media;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import com.taobao.media.ConfigAdapter;

public class MediaConfigAdapter implements ConfigAdapter {

    @Override
    public String getConfig(String group, String key, String defaultValue) {
        if(TextUtils.isEmpty(group)){
            return OrangeConfig.getInstance().getConfig("DWInteractive", key, defaultValue);
        }
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }
}
