/*
 * Sets up push messaging at application start. init maps the app environment to 0, 1 or 2 through
 * getEnvironment, passes that level to TaobaoRegister and to a new ACCS client tagged "default",
 * binds the app to that client with appReceiver, and registers for Agoo messages with callbacks
 * that only log. appReceiver answers service lookups from the agooServices map and keeps the
 * deviceIdUploaded flag. Only the main process goes on to the setup step chosen by device brand.
 */
package com.gallafen.mall.push;

import android.app.Application;
import android.os.Build;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.mall.TaobaoIntentService;
import com.gallafen.mall.common.AppEnvironment;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import java.util.HashMap;
import java.util.Map;

public class AgooHelper {

    /**
     * Maps ACCS service IDs to service class names. Two IDs map to an empty name, and getService
     * returns null for any ID that is not a key.
     */
    private static final Map<String, String> agooServices = new HashMap<String, String>() {
        private static final long serialVersionUID = 2527336442338823324L;

        {
            put("accs", "");
            put("accs-console", "");
            put("agooSend", "org.android.agoo.accs.AgooService");
            put("", "org.android.agoo.accs.AgooService");
            //上报token
            put("agooTokenReport", "org.android.agoo.accs.AgooService");
        }
    };

    /**
     * Static state shared by all bind callbacks. The first bind that reports 200 sets it, so the
     * "uploadDeviceId" log appears once per bind cycle. onUnbindApp clears it, which lets the next
     * successful bind log again.
     */
    private static boolean deviceIdUploaded = false;

    public static IAppReceiver appReceiver = new IAppReceiver() {

        @Override
        public Map<String, String> getAllServices() {

            // Hands out the shared static map itself, so any change a caller makes to it also
            // changes later getService results.
            return agooServices;
        }

        @Override
        public String getService(String serviceId) {
            String service = agooServices.get(serviceId);
            LogUtil.d("AgooHelper", "getService_service_" + service);
            return service;
        }

        @Override
        public void onBindApp(int errorcode) {
            LogUtil.d("AgooHelper", "onBindApp: onBindApp_errorcode=" + errorcode + "----_utdid_" + DeviceUtil.getUtdid());
            if (!deviceIdUploaded && (errorcode == 200)) {
                deviceIdUploaded = true;
                LogUtil.d("AgooHelper", "onBindApp:  uploadDeviceId");
            }
        }

        @Override
        public void onBindUser(String userId, int errorcode) {
            LogUtil.d("AgooHelper", "onBindUser_userId_" + userId + "_errorcode_" + errorcode);
        }

        @Override
        public void onData(String userId, String dataId, byte[] data) {
            // Decodes the payload with the platform default charset; a null data array would throw
            // here.
            LogUtil.d("AgooHelper", "onData_userId_" + userId + "_dataId_" + dataId + "_data_" + new String(data));
        }

        @Override
        public void onSendData(String dataId, int errorcode) {
            LogUtil.d("AgooHelper", "onSendData_dataId_" + dataId + "_errorcode_" + errorcode);
        }

        @Override
        public void onUnbindApp(int errorcode) {
            deviceIdUploaded = false;
            LogUtil.d("AgooHelper", "onUnbindApp__errorcode_" + errorcode);
        }

        @Override
        public void onUnbindUser(int errorcode) {
            LogUtil.d("AgooHelper", "onUnbindUser__errorcode_" + errorcode);
        }
    };

    // 0: release, 1: pre, 2: test
    public static int getEnvironment() {
        // Starts at 0, so if none of the three checks match, the release level is used. The checks
        // run in order, so release wins if more than one is true.
        int env = 0;
        if (AppEnvironment.isRelease()) {
            env = 0;
        } else if (AppEnvironment.isPreRelease()) {
            env = 1;
        } else if (AppEnvironment.isTestEnv()) {
            env = 2;
        }

        return env;
    }

    public static void init(Application application) {
        int env = getEnvironment();
        LogUtil.d("AgooHelper", "initAgoo...env=" + env);
        if (AppInfoUtil.isDebug(application)) {
            ALog.setUseTlog(false);//关闭Tlog
            anet.channel.b0.a_2.b(false);
        }
        // An exception in any step below is logged and skips the rest of this block, but execution
        // still continues to the process check and the brand setup.
        try {
            TaobaoRegister.setEnv(application, env);
            ACCSClient.init(application, new AccsClientConfig.Builder()
                    .setAppKey("")
                    .setConfigEnv(env)
                    .setTag("default")
                    .build());
            // Looks up the client by the same "default" tag given in the config above, so the two
            // tags must stay equal.
            ACCSClient client = ACCSClient.getAccsClient("default");
            client.bindApp("", appReceiver);

            // Set before register so that incoming Agoo messages are routed to
            // TaobaoIntentService.
            TaobaoRegister.setAgooMsgReceiveService(TaobaoIntentService.class.getName());
            TaobaoRegister.register(application, "default", "", "", "", new IRegister() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            LogUtil.d("AgooHelper", "agoo register onSuccess, deviceToken = " + deviceToken);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtil.d("AgooHelper", "agoo register inFailure, errorCode = " + s + ",errorMsg = " + s1);
                        }
                    }
            );
        } catch (Exception e) {
            LogUtil.e(application, "AgooHelper observe exception", e);
        }

        // Non-main processes stop after the shared initialization above and never run the
        // brand-specific setup.
        if (!UtilityImpl.isMainProcess(application)) {
            LogUtil.d("AgooHelper", "Agoo register third port not in main process, return");
            return;
        }

        String phoneBrand = Build.BRAND;
        LogUtil.d("AgooHelper", "agoo >> initAgoo start... phoneBrand: " + phoneBrand);
        // The brand is compared without regard to case; the first matching branch wins, so at most
        // one setup call runs, and a brand that matches nothing gets no setup.
        if ("".equalsIgnoreCase(phoneBrand) || "honor".equalsIgnoreCase(phoneBrand)) {
            org.android.agoo.huawei.a_2.a(application);
        } else if ("".equalsIgnoreCase(phoneBrand)) {
            org.android.agoo.xiaomi.a_2.a(application, "", "");
        } else if ("vivo".equalsIgnoreCase(phoneBrand)) {
            org.android.agoo.vivo.b.a(application);
        } else if ("oppo".equalsIgnoreCase(phoneBrand)) {
            f.a.a.a.b.a(application, "", "");
        }
    }
}
