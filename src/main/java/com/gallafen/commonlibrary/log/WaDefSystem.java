/*
 * Collects the string constants that tag and fill stat events: category, label and module names,
 * short keys for head fields and body fields, and two arrays that group those keys. Nothing here
 * computes anything. The shown user is WaLogClient.TimeCounter, which labels each timing event
 * with LABEL_TIME_COUNT.
 */
package com.gallafen.commonlibrary.log;

public class WaDefSystem {
    /**
     * This is the only field here without final, so any code can reassign this category at run
     * time; the others are compile-time constants.
     */
    public static String CATEGORY_APP_LAUNCH = "categoryAppLaunch";

    public static final String LABEL_POINT = "labelPoint";

    /**
     * TimeCounter.endPoint sets this as the event label and puts the elapsed milliseconds under
     * the body key "time".
     */
    public static final String LABEL_TIME_COUNT = "labelTimeCount";

    /**
     * In TimeCounter.end the module argument becomes the event category. TimeCounter.start(module,
     * action) joins the same two values into its map key, so a category passed as module must
     * match on both calls.
     */
    public static final String MODULE_IM = "moduleIM";

    public static final String CATEGORY_APP_NET = "categoryAppNet";
    public static final String CATEGORY_APP_WEB = "categoryAppWeb";
    //Weex页面log
    public static final String CATEGORY_APP_WEEX = "categoryAppWeex";
    public static final String CATEGORY_MODULE = "categoryAppModule";
    //文件路径log
    public static final String CATEGORY_PATH = "categoryAppPath";
    public static final String CATEGORY_APP_CACHE_IO = "categoryAppCacheIo";
    public static final String CATEGORY_ROM_CACHE = "categoryRomCache";


    // /////////////////// default Wa's keys ////////////////////////////////////////////////////////

    public final static String KEY_SYSTEM_HEAD_UTDID = "utdid";  // 设备UUID
    /**
     * Each head key is a short field name; only some of these constants are grouped in HEADS
     * below, and the rest stand alone.
     */
    public final static String KEY_SYSTEM_HEAD_BRAND = "bd";
    public final static String KEY_SYSTEM_HEAD_MODEL = "ml";
    public final static String KEY_SYSTEM_HEAD_ROM = "rom";
    public final static String KEY_SYSTEM_HEAD_CPU_ARCH = "cpu";
    public final static String KEY_SYSTEM_HEAD_SN = "sn";
    public final static String KEY_SYSTEM_HEAD_FR = "fr";
    public final static String KEY_SYSTEM_HEAD_VER = "ver";
    public final static String KEY_SYSTEM_HEAD_BID = "bid";
    public final static String KEY_SYSTEM_HEAD_PFID = "pfid";
    public final static String KEY_SYSTEM_HEAD_BSEQ = "bseq";
    public final static String KEY_SYSTEM_HEAD_CH = "ch";
    public final static String KEY_SYSTEM_HEAD_PRD = "prd";
    public final static String KEY_SYSTEM_HEAD_LANG = "lang";
    public final static String KEY_SYSTEM_HEAD_BTYPE = "btype";
    public final static String KEY_SYSTEM_HEAD_BMODE = "bmode";
    public final static String KEY_SYSTEM_HEAD_PVER = "pver";
    public final static String KEY_SYSTEM_HEAD_SVER = "sver";
    public final static String KEY_SYSTEM_HEAD_IMEI = "imei";
    public final static String KEY_SYSTEM_HEAD_UA = "ua";
    public final static String KEY_SYSTEM_HEAD_WIDTH = "width";
    public final static String KEY_SYSTEM_HEAD_HEIGHT = "height";
    public final static String KEY_SYSTEM_HEAD_IMSI = "imsi";
    public final static String KEY_SYSTEM_HEAD_SMS_NO = "sms_no";
    public final static String KEY_SYSTEM_HEAD_RMS_SIZE = "rms_size";
    public final static String KEY_SYSTEM_HEAD_ISP = "isp";
    public final static String KEY_SYSTEM_HEAD_PROV = "prov";
    public final static String KEY_SYSTEM_HEAD_CITY = "city";
    public final static String KEY_SYSTEM_HEAD_CC = "cc"; // 国家码
    public final static String KEY_SYSTEM_HEAD_MAC = "mac"; // mac地址
    public final static String KEY_SYSTEM_HEAD_ANDROID_SDK_VERSION = "asdk"; // Android SDK版本


    /**
     * The body keys start here, and none of them appears in HEADS.
     */
    public final static String KEY_SYSTEM_BODY_TIME = "tm";
    public final static String KEY_SYSTEM_BODY_ACCESS_POINT = "ap";
    public final static String KEY_SYSTEM_BODY_ACCESS_POINT_NAME = "apn";
    public final static String KEY_SYSTEM_BODY_FREE_MEM = "mem";
    public final static String KEY_SYSTEM_BODY_MAX_MEM = "mmem";
    public final static String KEY_SYSTEM_BODY_SSID = "ssid";
    public final static String KEY_SYSTEM_BODY_BSSID = "bssid";

    /**
     * Carries the head prefix but is declared after the body keys and is listed in neither HEADS
     * nor BODYIES, so code that walks those arrays never meets it.
     */
    public final static String KEY_SYSTEM_HEAD_TOTAL_MEMORY = "tmem";

    /**
     * Holds 26 head keys in declaration order, except that ISP, PROV, CITY, CC and
     * ANDROID_SDK_VERSION are left out, with MAC placed straight after RMS_SIZE. Code that
     * iterates HEADS therefore skips those five keys and tmem.
     */
    public final static String[] HEADS = {
            KEY_SYSTEM_HEAD_UTDID,
            KEY_SYSTEM_HEAD_BRAND,
            KEY_SYSTEM_HEAD_MODEL,
            KEY_SYSTEM_HEAD_ROM,
            KEY_SYSTEM_HEAD_CPU_ARCH,
            KEY_SYSTEM_HEAD_SN,
            KEY_SYSTEM_HEAD_FR,
            KEY_SYSTEM_HEAD_VER,
            KEY_SYSTEM_HEAD_BID,
            KEY_SYSTEM_HEAD_PFID,
            KEY_SYSTEM_HEAD_BSEQ,
            KEY_SYSTEM_HEAD_CH,
            KEY_SYSTEM_HEAD_PRD,
            KEY_SYSTEM_HEAD_LANG,
            KEY_SYSTEM_HEAD_BTYPE,
            KEY_SYSTEM_HEAD_BMODE,
            KEY_SYSTEM_HEAD_PVER,
            KEY_SYSTEM_HEAD_SVER,
            KEY_SYSTEM_HEAD_IMEI,
            KEY_SYSTEM_HEAD_UA,
            KEY_SYSTEM_HEAD_WIDTH,
            KEY_SYSTEM_HEAD_HEIGHT,
            KEY_SYSTEM_HEAD_IMSI,
            KEY_SYSTEM_HEAD_SMS_NO,
            KEY_SYSTEM_HEAD_RMS_SIZE,
            KEY_SYSTEM_HEAD_MAC,
    };

    /**
     * Lists each of the seven body keys once, in declaration order.
     */
    public final static String[] BODYIES = {
            KEY_SYSTEM_BODY_TIME,
            KEY_SYSTEM_BODY_ACCESS_POINT,
            KEY_SYSTEM_BODY_ACCESS_POINT_NAME,
            KEY_SYSTEM_BODY_FREE_MEM,
            KEY_SYSTEM_BODY_MAX_MEM,
            KEY_SYSTEM_BODY_SSID,
            KEY_SYSTEM_BODY_BSSID,
    };
}
