/*
 * Supplies the device OAID by looking first at an in-memory static, then at the "device_oaid"
 * entry in key-value storage, then by fetching through OpenDeviceId on a TaskExecutor task. Any
 * non-empty fetched value is kept in both the static and storage. getOaid never waits for the
 * fetch, so while nothing is cached it returns an empty or null value and a later call picks up
 * the result.
 */
package com.gallafen.base.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.openid.IDeviceIdSupplier;
import com.alibaba.openid.OpenDeviceId;
import com.alibaba.openid.device.DeviceIdSupplier;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

class OaidAdapter {

    //是否已检测
    private static boolean sHadCheck = false;
    private static String sOaid = "";
    private static IDeviceIdSupplier sDeviceIdSupplier;

    //检测手机是否支持获取OpenID
    private static boolean isSupportOaid(Context context) {
        // API level 27 and below are reported as unsupported without querying a supplier.
        if (Build.VERSION.SDK_INT <= 27) {
            return false;
        }

        // The supplier lookup runs once; sHadCheck stays true even when the lookup returned null,
        // so an unsupported device is not probed again.
        if (!sHadCheck) {
            sDeviceIdSupplier = DeviceIdSupplier.getDeviceIdSupplier(context);
            sHadCheck = true;

        }
        return sDeviceIdSupplier != null;
    }


    public static String getOaid(final Context context) {

        if(!TextUtils.isEmpty(sOaid)){
            return sOaid;
        }

        //先读取本地缓存 为空时再异步获取
        if (TextUtils.isEmpty(sOaid = EnvironmentSettings.getInstance().getKeyValueStorage().get("device_oaid", null))) {

            //如果不支持oaid的获取 则直接返回 提高效率
            if(!isSupportOaid(context)){
                return sOaid;
            }

            // The fetch runs off the calling thread, and this call returns whatever sOaid holds at
            // this point.
            TaskExecutor.executeTask(new Runnable() {
                @Override
                public void run() {
                    loadOaidSync(context);
                }
            });
        }
        return sOaid;
    }

    // 必须在异步线程里面执行
    private static String loadOaidSync(Context context) {

        if (TextUtils.isEmpty(sOaid)) {
            // Double-checked under the class lock, so when two queued tasks race, the second sees
            // the value set by the first and skips a repeat fetch and store.
            synchronized (OaidAdapter.class) {
                if (TextUtils.isEmpty(sOaid)) {
                    if (!TextUtils.isEmpty(sOaid = OpenDeviceId.getOAID(context))) {
                        EnvironmentSettings.getInstance().getKeyValueStorage().put("device_oaid",sOaid);
                    }
                }
            }
        }
        return sOaid;
    }
}
