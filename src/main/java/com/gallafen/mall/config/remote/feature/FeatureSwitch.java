package com.gallafen.mall.config.remote.feature;

import com.taobao.orange.OrangeConfig;

/**
 * The remote switch of product links in comments (remote config "community", key
 * "comment_link_switch"); on unless the config says "false".
 */
public class FeatureSwitch {
    public static boolean isEnabled() {
        return !"false".equals(OrangeConfig.getInstance().getConfig("community", "comment_link_switch", "true"));
    }
}
