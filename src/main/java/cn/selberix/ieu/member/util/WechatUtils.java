/*
 * Asks PackageManager for the WeChat package's info. A null context or NameNotFoundException gives
 * false, and finding the package gives true.
 */
package cn.selberix.ieu.member.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is installed, which WeChat login needs.
 */
public class WechatUtils {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 requests no extra package details, since only presence matters.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
