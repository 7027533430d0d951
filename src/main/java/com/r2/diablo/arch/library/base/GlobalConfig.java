/*
 * Static, writable build and app settings shared across the process. The string fields are null
 * until assigned, and DEBUG starts true.
 */
package com.r2.diablo.arch.library.base;

/**
 *  全局参数配置
 */
public class GlobalConfig {

    public static  String BUILD;

    public static  String VERSION_CODE;

    public static String VERSION_NAME;

    public static String APPLICATION_ID;

    public static String APPLICATION_PACKAGE_NAME;

    /**
     * 是否是debug模式
     */
    public static boolean DEBUG = true;

    /**
     * 默认渠道
     */
    public static String DEFAULT_CHANNEL_ID = "UNKNOW";

}
