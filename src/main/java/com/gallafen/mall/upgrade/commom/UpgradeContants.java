/*
 * Holds upgrade-check results in public mutable static fields, plus two int codes that tell a
 * check run at app start from one the user starts.
 */
package com.gallafen.mall.upgrade.commom;

public class UpgradeContants {
    public static final int START_APP_UPGRADE = 1;//app启动时检测更新
    public static final int USER_UPGRADE = 2;//用户点击检测更新出来的dialog

    /**
     * The Boolean fields are boxed and start as null, not false, so unboxing either one before it
     * is assigned throws NullPointerException.
     */
    public static Boolean HASNEWVERSION;//是否有新版本
    public static String NEWVERSIONCODE;//新版本号
    public static String NEWVERSIONNAME;//新版本名称
    public static Boolean FORCEDUPGRADE;//是否强制更新
}
