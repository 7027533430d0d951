/*
 * Initialises Phoenix with CoreService's class name and the app's debug flag, calls
 * Phoenix.keepLive, then asks PhoenixPermissionManager to enforce its permissions, logging success
 * or exception through the callback.
 */
package com.gallafen.mall.daemon;

import android.content.Context;

import com.alv.foun.PermissionCallback;
import com.alv.foun.Phoenix;
import com.alv.foun.PhoenixPermissionManager;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;

/**
 * 魔幻鸟助手类
 */

public class PhoenixHelper {

    private static final String TAG = "PhoenixHelper";

    public static void init(Context context) {
        try {
            LogUtil.d("Phoenix", "Phoenix start init...");
            // Phoenix.init runs before keepLive and the permission request, so those two calls see
            // a configured library.
            Phoenix.init(context, CoreService.class.getName(), AppInfoUtil.isDebug(context));
            Phoenix.keepLive(context);

            PhoenixPermissionManager.enforcePermission(context, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("Phoenix", "enforcePermission>onSuccess");
                }

                @Override
                public void onException() {
                    LogUtil.d("Phoenix", "enforcePermission>Exception");
                }
            });

        } catch (Exception e) {
            // Any exception from the three calls is logged and swallowed, so init never throws to
            // its caller.
            LogUtil.e(context,TAG,e);
        }
    }


}
