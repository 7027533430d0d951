/*
 * Front end of the messaging component: it drives the Agoo channel through AgooAdapter and
 * AgooMsgDispatcher and separately owns a UccService push connection. initialize() sets up
 * statistics and Agoo from a settings object and registers private data protocols. It reports
 * success or failure, with timing, to the performance and error monitors instead of throwing.
 * initializePushSdk() has to run first for the connect, disconnect, register and unregister calls
 * to do anything, because each of them is skipped while uccService is null. unInitialize() tears
 * down Agoo and then shuts the push service down if it exists.
 */
package com.r2.diablo.base.cloudmessage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selberix.ucc.core.export.constants.EnvType;
import cn.selberix.ucc.core.export.dependencies.ITokenProvider;
import cn.selberix.ucc.core.export.entity.Packet;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.stat.AgooStat;
import com.r2.diablo.base.config.DiablobaseRemoteConfig;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.taobao.accs.utl.ALog;

import java.util.Iterator;

import com.r2.diablo.arch.library.base.log.Logger;
import ucc.push.sdk.api.service.UccSdk;
import ucc.push.sdk.api.service.UccService;
import cn.gardero.im.core.callback.IDataCallback;
import ucc.push.sdk.internal.core.config.debug.DebugConfig;
import client.sdk.core.engine.api.listener.connection.ConnectionListener;
import client.sdk.core.engine.api.listener.receive.ReceiveListener;

public class DiablobaseMesssaging {

    public DiablobaseApp diablobaseApp;
    public DiablobaseLocalStorage diablobaseLocalStorage;
    public UccService uccService;

    @NonNull
    public static DiablobaseMesssaging getInstance() {
        DiablobaseMesssaging messsaging = DiablobaseApp.getInstance().get(DiablobaseMesssaging.class);
        if (messsaging == null) {
            throw new NullPointerException("DiablobaseMesssaging component is not present.");
        }
        return messsaging;
    }

    /**
     * Stores both references as given; uccService stays null until initializePushSdk builds it.
     */
    public DiablobaseMesssaging(@Nullable DiablobaseApp app, @Nullable DiablobaseLocalStorage diablobaseLocalStorage) {
        this.diablobaseApp = app;
        this.diablobaseLocalStorage = diablobaseLocalStorage;
    }

    private void registerPrivateDataProtocol(String protocol) {
        AgooMsgDispatcher.getInstance().registerPrivateDataProtocol(protocol);
    }

    public void connectUccPushService() {
        if (uccService != null) uccService.connect();
    }

    public void disConnectUccPushService() {
        if (uccService != null) uccService.disconnect();
    }

    public UccService getUccPushService() {
        return uccService;
    }

    public void initialize(DiablobaseMessagingSettings settings) {
        long startTime = System.currentTimeMillis();
        try {
            Context context = DiablobaseApp.getInstance().get(Context.class);
            //初始化AgooStat
            AgooStat.getInstance().init(settings.getMessageStat());
            // In debug mode, setUseTlog(false) is called on both ALog classes, the accs one and
            // the anet one.
            if (DiablobaseApp.getInstance().getOptions().isDebug()) {
                ALog.setUseTlog(false);
                anet.channel.util.ALog.setUseTlog(false);
            }
            // AgooAdapter receives the stat and the full settings before initAgoo runs with the
            // observer map.
            AgooAdapter.getInstance().init(settings.getMessageStat(), settings);
            AgooAdapter.getInstance().initAgoo(context, settings.observerMap);
            // Only the first string of each observer key is registered, and empty keys are
            // skipped, so an observer keyed by {"a","b"} registers "a" alone.
            if (settings.observerMap != null) {
                Iterator<String[]> iterator = settings.observerMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String[] protocols = iterator.next();
                    if (protocols.length > 0) {
                        registerPrivateDataProtocol(protocols[0]);
                    }
                }
            }

            DiablobaseRemoteConfig.getInstance();

            // startTime is taken before any setup step, so the reported span covers all of
            // initialize; each monitor call is skipped when that monitor is absent.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime(
                        "MessagingInit", true, startTime, System.currentTimeMillis());
            }


        } catch (Exception ex) {

            // Any Exception from the steps above lands here. Initialization is reported as failed
            // with code "-1" and the exception's localized message, and the exception is not
            // rethrown.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime(
                        "MessagingInit", false, startTime, System.currentTimeMillis());
            }

            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError(
                        "MessagingInit", "-1", ex.getLocalizedMessage());
            }

        }
    }

    public void initializePushSdk(String uuid, String token, UccPushSdkTokenProvider provider) {
        int env = DiablobaseApp.getInstance().getOptions().getMTopEnv();
        boolean isDebug = DiablobaseApp.getInstance().getOptions().isDebug();
        // An mTopEnv of 0 selects EnvType.PROD; any other value, for example 1 or 2, selects
        // EnvType.DAILY.
        EnvType sdkEnv = (env == 0) ? EnvType.PROD : EnvType.DAILY;
        UccSdk.Builder builder = new UccSdk.Builder(
                DiablobaseApp.getInstance().getApplication(),
                sdkEnv,
                DiablobaseApp.getInstance().getOptions().getUtdid(),
                uuid,
                token,
                new ITokenProvider() {
                    @Override
                    public void fetchToken(IDataCallback<Token> dataListener) {
                        UccPushToken uccToken = provider.fetchToken();
                        if (uccToken != null) {
                            dataListener.onData(new Token(uccToken.getToken(), uccToken.getExpireTime()));
                        } else {
                            dataListener.onError(-1, "");
                            Logger.error("UccPushSDk # fetchToken error,网络错误");
                        }
                    }
                });
        builder.setDebug(isDebug);
        uccService = builder.build();
        // The debug config is set statically on UccSdk, in addition to the per-builder debug flag
        // set above.
        UccSdk.setDebugConfig(new DebugConfig(isDebug));
        // Each connection-state callback only logs and leaves uccService unchanged.
        uccService.addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnect() {
                Logger.info("", new Object[0]);
            }

            @Override
            public void onStart() {
                Logger.info("", new Object[0]);
            }

            @Override
            public void onStop() {
                Logger.info("", new Object[0]);
            }

            @Override
            public void onKickOff() {
                Logger.info("", new Object[0]);
            }

            @Override
            public void onDisconnect() {
                Logger.info("", new Object[0]);
            }
        });
    }

    public boolean isPrivateDataProtocol(String protocol) {
        // Delegates to AgooMsgDispatcher, the same dispatcher that initialize registers protocols
        // with.
        return AgooMsgDispatcher.getInstance().isAgooPrivateDataProtocol(protocol);
    }

    public void reInitialize() {
        // Re-runs only the Agoo setup; the push service is left as it is.
        AgooAdapter.getInstance().reInitAgoo();
    }

    public void registerUccDataProtocol(final String topic, final UccDataProtocolCallBack receiver) {
        // Silently does nothing until initializePushSdk has built uccService; the listener is
        // keyed by topic.
        if (uccService != null) {
            uccService.registerReceiveListener(topic, new ReceiveListener() {

                @Override
                public void onReceiveData(byte[] bytes) {
                    // 服务端发起的
                    receiver.onReceived(topic,bytes);
                }
                @Override
                public void onReceiveReq(String qid, byte[] bytes) {
                    // 服务端的Req
                    DiablobaseMesssaging.this.uccService.sendPacket(Packet.obtainRsp(topic,qid,0,"客户端处理成功"),null);
                }
            });
        }
    }


    public void unInitialize() {
        // Agoo is torn down first; the push service is shut down only if it was built.
        AgooAdapter.getInstance().unInitAgoo();
        if (uccService != null) {
            uccService.shutdown();
        }
    }

    public void unRegisterUccDataProtocol(String topic) {
        // Removes the listener for this topic; does nothing while uccService is null.
        if (uccService != null) uccService.unregisterReceiveListener(topic);
    }
}
