/*
 * Sets up the push channel. init stores the stat sink and settings; initAgoo then copies keys, ids
 * and the package name from those settings on the calling thread and hands initAgooSync to
 * ThreadUtils.execute. initAgooSync sets the environment, initializes the ACCS client and its data
 * listeners, and registers the app. After a successful registration it binds the device and sets
 * the user alias, and it also hands the message observers to AgooMsgDispatcher. reInitAgoo repeats
 * this with the stored observers and unInitAgoo unbinds the device; failures inside the SDK calls
 * are only logged or reported, never thrown.
 */
package com.r2.diablo.base.cloudmessage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.stat.AgooStat;
import com.r2.diablo.base.cloudmessage.stat.IMessageStat;
import com.r2.diablo.base.cloudmessage.thirdpart.ThirdPushInitializer;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import com.r2.diablo.arch.library.base.ipc.ProcessManager;
import com.gallafen.commonlibrary.utils.ThreadUtils;

import java.util.Map;
import java.util.Set;

public class AgooAdapter {

    public DiablobaseMessagingSettings diablobaseMessagingSettings;
    public String appKey;
    public String agooAppSecret;
    public String ttid;
    public String applicationPackageName;
    public String uuid;
    public String bindUserId;
    public IMessageStat iMessageStat;

    public Map<String[], IAgooMsgObserver> observerMap;

    public static AgooAdapter sInstance = null;

    /**
     * Lazily creates the shared instance; the second check under the lock stops two racing first
     * callers from each creating one.
     */
    public static AgooAdapter getInstance() {
        if (null == sInstance) {
            synchronized (AgooAdapter.class) {
                if (null == sInstance) {
                    sInstance = new AgooAdapter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Maps the MTop environment setting to the push environment: 1 and 2 pass through and any
     * other value becomes 0; only environment 2 also gives the app secret to the ACCS config.
     */
    public int getEnv() {
        int type = DiablobaseApp.getInstance().getOptions().getMTopEnv();
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * Must run before initAgoo, which reads every value from the settings stored here.
     */
    public void init(IMessageStat iMessageStat, DiablobaseMessagingSettings is) {
        this.diablobaseMessagingSettings = is;
        this.iMessageStat = iMessageStat;
    }

    public void initAgoo(final Context context, final Map<String[], IAgooMsgObserver> observerMap) {

        this.observerMap = observerMap;

        this.appKey = diablobaseMessagingSettings.getAgooAppKey();
        this.agooAppSecret = diablobaseMessagingSettings.getAgooAppSecret();
        this.ttid = diablobaseMessagingSettings.getTtid();
        this.applicationPackageName = diablobaseMessagingSettings.getPackageName();
        this.uuid = diablobaseMessagingSettings.getUuid();
        this.bindUserId = diablobaseMessagingSettings.getBindUserId();
        // With no explicit user id the uuid becomes the alias bound after registration; if both
        // are empty, no device or user binding happens.
        if (TextUtils.isEmpty(bindUserId)) {
            bindUserId = uuid;
        }

        // Setup is handed to ThreadUtils.execute, so initAgoo returns without waiting for the
        // client setup or registration.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                initAgooSync(context, observerMap);
            }
        });
    }

    public void initAgooSync(final Context context, Map<String[], IAgooMsgObserver> observerMap) {
        try {
            int env = getEnv();
            String secret = null;
            if (env == 2) {
                secret = agooAppSecret;
            }
            // The same environment value goes to both the ACCS client and the register before
            // either is initialized.
            ACCSClient.setEnvironment(context, env);
            TaobaoRegister.setEnv(context, env);

            // The receiving service name is the app package plus a fixed suffix, e.g. package a.b
            // yields a.b.CustomAgooIntentService.
            String agooMsgReceiveService = applicationPackageName + ".CustomAgooIntentService";
            TaobaoRegister.setAgooMsgReceiveService(agooMsgReceiveService);

            AccsClientConfig.Builder builder = new AccsClientConfig.Builder()
                    .setAppKey(appKey)
                    .setConfigEnv(env)
                    .setTag("default");

            if (env == 2) {
                builder.setAppSecret(secret);
            }
            ACCSClient.init(context, builder.build());

            // Data listeners are registered per key only after the client is initialized; a null
            // listener map skips this step.
            if (diablobaseMessagingSettings.accsDataListeners != null) {
                Set<Map.Entry<String,
                        AccsDataListener>> entrySet = diablobaseMessagingSettings.accsDataListeners.entrySet();
                for (Map.Entry<String, AccsDataListener> entry : entrySet) {
                    GlobalClientInfo.getInstance(context).registerListener(entry.getKey(), entry.getValue());
                }
            }

            AgooStat.getInstance().statBindApp();

            // Registers under the default tag configured above; on success the device is bound
            // first and the alias set second, each reporting its own failure to iMessageStat.
            TaobaoRegister.register(context,
                    "default",
                    appKey,
                    agooAppSecret,
                    ttid,
                    new IRegister() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            AgooLog.d("AgooAdapter register app onSuccess deviceToken=" + deviceToken);
                            if (!TextUtils.isEmpty(bindUserId)) {
                                AgooLog.d("AgooAdapter register app uuid " + bindUserId);
                                bindAgoo(context);
                                AgooStat.getInstance().statBindUser();
                                bindUser(context, bindUserId);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorDesc) {
                            AgooLog.w("AgooAdapter register app onFailure " + errorCode + " " + errorDesc);
                        }

                    });

            // Each String[] key lists the modules whose messages that observer will receive from
            // the dispatcher.
            if (observerMap != null) {
                Set<Map.Entry<String[], IAgooMsgObserver>> entrySet = observerMap.entrySet();
                for (Map.Entry<String[], IAgooMsgObserver> entry : entrySet) {
                    AgooMsgDispatcher.getInstance().registerObserver(entry.getKey(), entry.getValue());
                }
            }

            // Third-party push channels are initialized only in the main process.
            if (ProcessManager.getInstance().isMainProcess()) {
                ThirdPushInitializer.init(diablobaseMessagingSettings);
            }

        } catch (Throwable e) {
            // Any Throwable aborts the remaining steps at that point and is only logged.
            AgooLog.w(e);
        }
    }


    /**
     * Re-reads the stored settings and reruns setup with the observer map from the last initAgoo,
     * so init must already have run.
     */
    public void reInitAgoo() {
        AgooLog.d("AgooAdapter reInitAgoo");
        initAgoo((Application) DiablobaseApp.getInstance().getApplicationContext(), observerMap);
    }

    /**
     * Unbinds the device and only logs the outcome; observers and data listeners registered
     * earlier are left in place.
     */
    public void unInitAgoo() {
        try {
            AgooLog.d("AgooAdapter unInitAgoo");
            TaobaoRegister.unbindAgoo((Application) DiablobaseApp.getInstance().getApplicationContext(),
                    new ICallback() {

                        @Override
                        public void onSuccess() {
                            AgooLog.d("AgooAdapter unbindAgoo onSuccess");
                        }

                        @Override
                        public void onFailure(String errorCode, String errorDesc) {
                            AgooLog.d("AgooAdapter unbindAgoo onFailure:" + errorCode + " , " + errorDesc);
                        }
                    });
        } catch (Throwable e) {
            AgooLog.w(e);
        }
    }

    /**
     * Sets the user id as the push alias; a failure goes to iMessageStat under bindUser and to the
     * warn log.
     */
    private void bindUser(final Context context, final String userId) {
        try {
            TaobaoRegister.setAlias(context, userId, new ICallback() {

                @Override
                public void onSuccess() {
                    AgooLog.d("AgooAdapter setAlias onSuccess userId=" + userId);
                }

                @Override
                public void onFailure(String errorCode, String errorDesc) {
                    iMessageStat.statTraceExpAlarm("bindUser", "bindAgoo", errorCode, errorDesc);
                    AgooLog.w("AgooAdapter setAlias onFailure userId=" + userId + ", " + errorCode + " " + errorDesc);
                }
            });
        } catch (Throwable e) {
            AgooLog.w(e);
        }
    }

    /**
     * Binds this device for delivery; a failure is logged and reported to iMessageStat under
     * agoo_msg.
     */
    private void bindAgoo(final Context context) {

        try {
            TaobaoRegister.bindAgoo(context, new ICallback() {

                @Override
                public void onSuccess() {
                    AgooLog.d("AgooAdapter bindAgoo onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    AgooLog.d("AgooAdapter bindAgoo onFailure:" + errCode + " , " + errMsg);
                    iMessageStat.statTraceExpAlarm("agoo_msg", "bindAgoo", errCode, errMsg);
                }
            });

        } catch (Throwable e) {
            AgooLog.w(e);
        }
    }
}
