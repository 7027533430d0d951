/*
 * Shared string keys and flags, with descriptive comments written in Chinese.
 */
package com.gallafen.common.plugin;

/**
 * @描述:共享数据字段
 */
public class SharedStaticField {

    /**
     * 手机
     */
    public static final String MODEL = "model";
    /**
     * 直接进入
     */
    public static final String DIRECT_OPEN = "direct_open";
    /**
     * 应用APP包组
     */
    public static final String GAME_PACKAGES = "game_packages";
    /**
     * 控制是否显示唤醒数据
     */
    public static final String PLUGIN_FLOAT_WAKE = "only_wake";
    /**
     * 控制浮窗类型
     */
    public static String PLUGIN_FLOAT_WIN_TYPE = "float_win_type";
    /**
     * Unlike the keys above, this field and PLUGIN_FLOAT_WIN_TYPE are not final, so any code can
     * reassign them at runtime.
     */
    public static String PLUGIN_FLOAT_CLOSE = "float_close";
    /**
     * 标识插件某种浮窗是否显示 false 不显示 true 显示
     */
    public static boolean PLUGIN_VISIBLE = false;

}
