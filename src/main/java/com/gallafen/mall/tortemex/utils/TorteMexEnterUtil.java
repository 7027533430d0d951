/*
 * Checks the app's permission status through AppOpsManager and opens a device-specific help page
 * for granting it. hasAuthorTorteMex returns 1, 2 or 3 as its own comment describes. toAuthorGuide
 * picks the page by matching the upper-cased build model against SpecialDevices and sends it, with
 * a title, to an activity through a custom intent action.
 */
package com.gallafen.mall.tortemex.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.commom.config.SpecialDevices;

public class TorteMexEnterUtil {
    /**
     * 检查用户游戏外启权限
     *
     * @param context
     * @return 返回1说明已经获取,2没有获取,返回3检查失败,需要用户手动检查并引导用户去授权可以获取权限
     */
    public static int hasAuthorTorteMex(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//安卓4.4及以上
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // checkOp is called by reflection with op 24, the calling uid and this package;
                // the result is compared to MODE_ALLOWED.
                Object callback = appOps.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class)
                        .invoke(appOps, 24, Binder.getCallingUid(), context.getPackageName());
                // A null result, a release before KITKAT, or any exception all give 3.
                if (callback != null) {
                    if ((int) callback != AppOpsManager.MODE_ALLOWED) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        } catch (Exception ex) {
            return 3;
        }
        return 3;
    }

    /**
     * 根据机型打开对应的浮窗授权教程,引导用户手动打开
     *
     * @param context
     */
    public static void toAuthorGuide(Context context) {
        String url = "file:/android_asset/web/float-helper/helper-normal.html";
        String currentDevice = DeviceInfoUtil.getBuildModel();
        // A null model opens no page at all.
        if (currentDevice == null) {
            return;
        }
        currentDevice = currentDevice.toUpperCase();
        LogUtil.d("TorteMexEnterUtil", "根据进机型,跳到对应设置页面打开浮窗授权教程,currentDevice=" + currentDevice);
        // Rows are tried in order and the first whose key occurs in the model wins; a model
        // matching none keeps the helper-normal page.
        for (String[] special : SpecialDevices.SPECIAL_MODELS) {
            if (currentDevice.contains(special[0])) {
                url = special[1];
                break;
            }
        }
        if (url != null) {
            Intent intent = new Intent();
            // The url and title travel as extras to whatever activity handles this action.
            intent.setAction("com.gallafen.mall.activity.DetailActivity");
            intent.putExtra("url", url);
            intent.putExtra("title", context.getResources().getString(R.string.float_setting_guide));
            context.startActivity(intent);
        }
    }

}
