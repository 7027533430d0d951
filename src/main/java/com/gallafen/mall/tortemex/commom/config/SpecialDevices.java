package com.gallafen.mall.tortemex.commom.config;

/**
 * 其他机型配置类
 */

public class SpecialDevices {
    /**
     * 机型Build.MODEL;说明的页面
     */
    public static final String[][] SPECIAL_MODELS = {
            {"MI","file:/android_asset/web/float-helper/helper-xiaomi.html","mi_settings"},
            {"XIAOMI","file:/android_asset/web/float-helper/helper-xiaomi.html","mi_settings"},
            {"HUAWEI","file:/android_asset/web/float-helper/helper-huawei.html","default_settings"},
            {"OPPO","file:/android_asset/web/float-helper/helper-oppo.html","default_settings"},
    };
}
