/*
 * Connects the IM SDK's plugin lifecycle to the DPS engine. onInit takes the engine, creating it
 * if needed, and configures it with paths, app and device identity, server addresses, environment,
 * logging and a token source, then starts it. onUserCreate makes sure the engine is started, then
 * creates that user's manager and registers the per-user channel, message, conversation, group and
 * media services. onUserRelease releases that manager. The setters must run before onInit, which
 * reads the fields once. onUserCreate and onUserRelease depend on an engine already created by
 * onInit.
 */
package cn.gardero.im.core;

import android.util.Log;

import androidx.annotation.Keep;

import cn.gardero.im.common.util.DeviceUtil;
import cn.gardero.im.common.DingPaasLoginPlugin;
import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ILifecycleManager;
import cn.gardero.im.common.token.IToken;
import cn.gardero.im.common.token.TokenManager;
import cn.gardero.im.common.user.IInternalUserModule;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.channel.ChannelModule;
import cn.gardero.im.core.export.api.IChannelModule;
import cn.gardero.im.core.export.api.IConversationModule;
import cn.gardero.im.core.export.api.IGroupModule;
import cn.gardero.im.core.export.api.IMediaModule;
import cn.gardero.im.core.export.api.IMessageModule;
import cn.gardero.im.core.monitor.PassMonitor;
import cn.gardero.im.core.monitor.PassMonitor2;
import cn.gardero.im.core.monitor.SdkMonitor;
import cn.gardero.im.core.util.ValueUtil;
import cn.gardero.im.group.GroupBizModule;
import cn.gardero.im.sdk.export.ServiceManager;
import cn.gardero.im.sdk.export.config.IMSdkConfig;
import cn.gardero.netadapter.host.NGEnv;

import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.base.DPSAuthToken;
import com.alibaba.dingpaas.base.DPSAuthTokenExpiredReason;
import com.alibaba.dingpaas.base.DPSAuthTokenGotCallback;
import com.alibaba.dingpaas.base.DPSEngineStartListener;
import com.alibaba.dingpaas.base.DPSEnvType;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSLogHandler;
import com.alibaba.dingpaas.base.DPSLogLevel;
import com.alibaba.dingpaas.base.DPSMediaHost;
import com.alibaba.dingpaas.base.DPSMediaHostType;
import com.alibaba.dingpaas.base.DPSPubAuthTokenCallback;
import com.alibaba.dingpaas.base.DPSPubEngine;
import com.alibaba.dingpaas.base.DPSPubManager;
import com.alibaba.dingpaas.base.DPSPubManagerCreateListener;
import com.alibaba.dingpaas.base.DPSPubSettingService;
import com.alibaba.dingpaas.base.DPSReleaseManagerListener;
import com.alibaba.dingpaas.base.DPSUtListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class DingPaasPlugin implements SdkPlugin {

    public static final String TAG = "DingPaasPlugin";

    /**
     * Connection settings that onInit copies into the engine; changing them after onInit does not
     * reach the engine.
     */
    public String longLinkAddr = "";
    public String fileAddr = "";
    /**
     * A null list is tolerated: onInit skips it and passes an empty media host list.
     */
    public ArrayList<String> mediaHosts = new ArrayList<>();
    public String appKey = "";
    /**
     * Has no default, so if setPassAppId is never called, onInit passes null to setAppID.
     */
    public String passAppId;

    /**
     * Idempotent start: an engine that is already running reports success right away without
     * restarting or reporting to PassMonitor2. Otherwise the result arrives asynchronously through
     * the listener. The callback may be null.
     */
    private void startDpsPubEngine(DPSPubEngine dpsPubEngine, BooleanCallback callback) {
        if (dpsPubEngine.isStarted()) {
            if (null != callback) {
                callback.onSuccess();
            }
            return;
        }
        dpsPubEngine.start(new DPSEngineStartListener() {
                               @Override
                               public void onFailure(DPSError error) {
                                   IMLog.e(TAG, "start engine failed");
                                   // The monitor gets the developer message while the caller gets
                                   // the reason text, so the two can differ.
                                   PassMonitor2.engineStartFail(error.code, error.developerMessage);
                                   if (null != callback) {
                                       callback.onError(error.code, error.reason);
                                   }
                               }

                               @Override
                               public void onSuccess() {
                                   IMLog.e(TAG, "start engine success");
                                   PassMonitor2.engineStartSuccess();
                                   if (null != callback) {
                                       callback.onSuccess();
                                   }
                               }
                           }
        );
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * DingPaasPlugin().setAppKey(k).setPassAppId(id).
     */
    public DingPaasPlugin setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public DingPaasPlugin setFileAddr(String fileAddr) {
        this.fileAddr = fileAddr;
        return this;
    }

    public DingPaasPlugin setLongLinkAddr(String longLinkAddr) {
        this.longLinkAddr = longLinkAddr;
        return this;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list before onInit are still
     * seen.
     */
    public DingPaasPlugin setMediaHosts(ArrayList<String> mediaHosts) {
        this.mediaHosts = mediaHosts;
        return this;
    }

    public DingPaasPlugin setPassAppId(String passAppId) {
        this.passAppId = passAppId;
        return this;
    }

    /**
     * Creates the per-user manager asynchronously. On failure the error is forwarded and no
     * service is registered. IInternalUserModule and ILifecycleManager must already be in
     * serviceManager, because their lookups are dereferenced without a null check.
     */
    public void createDPSManager(DPSPubEngine dpsPubEngine, final String uid, final ServiceManager serviceManager, final BooleanCallback callback) {
        dpsPubEngine.createDPSManager(uid,
            new DPSPubManagerCreateListener() {
                @Override
                public void onFailure(DPSError error) {
                    if (null != callback) {
                        callback.onError(error.code, error.reason);
                    }
                }

                @Override
                public void onSuccess(DPSPubManager imManager) {
                    // 创建内部service
                    serviceManager.getService(IInternalUserModule.class).addLoginPlugin(new DingPaasLoginPlugin(uid));
                    // Each module is bound to this uid, so services registered for one user keep
                    // working against that user's manager.
                    ChannelModule channelModule = new ChannelModule(uid);
                    serviceManager.addService(IChannelModule.class, channelModule);
                    MessageModule messageModule = new MessageModule(uid);
                    serviceManager.addService(IMessageModule.class, messageModule);
                    ConversationModule conversationModule = new ConversationModule(uid);
                    serviceManager.addService(IConversationModule.class, conversationModule);
                    GroupBizModule groupModule = new GroupBizModule(uid);
                    serviceManager.addService(IGroupModule.class, groupModule);
                    MediaModule MediaModule = new MediaModule(uid);
                    serviceManager.addService(IMediaModule.class, MediaModule);
                    // Only the channel, message, conversation and group modules join the lifecycle
                    // manager; the media module is registered only as a service.
                    serviceManager.getService(ILifecycleManager.class).addModule(channelModule);
                    serviceManager.getService(ILifecycleManager.class).addModule(messageModule);
                    serviceManager.getService(ILifecycleManager.class).addModule(conversationModule);
                    serviceManager.getService(ILifecycleManager.class).addModule(groupModule);
                    if (null != imManager) {
                        if (null != imManager.getUtService()) {
                            // Clearing listeners first keeps repeated manager creation from
                            // stacking duplicate report listeners.
                            imManager.getUtService().removeAllListeners();
                            imManager.getUtService().addListener(new DPSUtListener() {
                                @Override
                                public void onCountReport(String module, String name, double value, HashMap<String, String> options) {
                                    IMLog.d(TAG, "onCountReport() called with: s = [" + module + "], s1 = [" + name + "], v = [" + value + "], hashMap = [" + options + "]");
                                }

                                @Override
                                public void onFailReport(String module, String name, int errCode, String errMessage, HashMap<String, String> options) {
                                    IMLog.d(TAG, "onFailReport() called with: s = [" + module + "], s1 = [" + name + "], i = [" + errCode + "], s2 = [" + errMessage + "], hashMap = [" + options + "]");
                                }

                                @Override
                                public void onStatRegister(String module, String name, ArrayList<String> hashNames, ArrayList<String> args) {
                                    IMLog.d(TAG, "onStatRegister() called with: s = [" + module + "], s1 = [" + name + "], arrayList = [" + hashNames + "], arrayList1 = [" + args + "]");
                                }

                                @Override
                                public void onStatReport(String module, String name, HashMap<String, String> entries, HashMap<String, Double> info) {
                                    // Only the login-time statistic feeds monitoring. Its "ms"
                                    // value is turned into a string and parsed back, for example
                                    // 350.0 becomes "350.0" and then 350.0 passed to
                                    // connectSuccess. If info is null or has no "ms" key, the
                                    // report is only logged.
                                    if ("impaas_login_time".equals(name)) {
                                        if (null != info) {
                                            if (info.containsKey("ms")) {
                                                String time = info.get("ms") + "";
                                                PassMonitor.connectSuccess(ValueUtil.parseDouble("" + time));
                                            }
                                        }
                                    }
                                    IMLog.d(TAG, "onStatReport() called with: s = [" + module + "], s1 = [" + name + "], hashMap = [" + entries + "], hashMap1 = [" + info + "]");
                                }

                                @Override
                                public void onSuccessReport(String module, String name, HashMap<String, String> options) {
                                    IMLog.d(TAG, "onSuccessReport() called with: s = [" + module + "], s1 = [" + name + "], hashMap = [" + options + "]");
                                }
                            });
                        }
                    }
                    // Success is reported only after every service is registered, so the caller
                    // can look them up at once.
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            }
        );
    }

    /**
     * TEST_SANDBOX and TEST both map to the daily environment. Any value not listed, including
     * null, falls back to online.
     */
    public void mapEnv(IMSdkConfig config, DPSPubSettingService dpsPubSettingService) {
        if (NGEnv.ONLINE.equals(config.env)) {
            dpsPubSettingService.setEnvType(DPSEnvType.ENV_TYPE_ONLINE);
        } else if (NGEnv.TEST_SANDBOX.equals(config.env)) {
            dpsPubSettingService.setEnvType(DPSEnvType.ENV_TYPE_DAILY);
        } else if (NGEnv.PREPARE.equals(config.env)) {
            dpsPubSettingService.setEnvType(DPSEnvType.ENV_TYPE_PRE_RELEASE);
        } else if (NGEnv.TEST.equals(config.env)) {
            dpsPubSettingService.setEnvType(DPSEnvType.ENV_TYPE_DAILY);
        } else {
            dpsPubSettingService.setEnvType(DPSEnvType.ENV_TYPE_ONLINE);
        }
    }

    @Override
    public void onInit(final IMSdkConfig config, final BooleanCallback callback) {
        DPSPubEngine dpsPubEngine;
        Log.e("ArkApplication", "=========initDPSPubEngine");
        // Reusing an existing engine keeps a repeated onInit from creating a second one, though
        // the settings below are applied again.
        if (DPSPubEngine.GetDPSEngine() == null) {
            dpsPubEngine = DPSPubEngine.CreateDPSEngine();
        } else {
            dpsPubEngine = DPSPubEngine.GetDPSEngine();
        }
        DPSPubSettingService dpsPubSettingService = dpsPubEngine.getSettingService();
        //para setting
        String dataPath = Env.getInstance().getApplication().getCacheDir().getPath() + "/uid";
        dpsPubSettingService.setDataPath(dataPath);
        // mkdir creates only the last path element; that is enough because the parent is the
        // directory returned by getCacheDir. Its result is ignored.
        File dir = new File(dataPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // App ID and key come from the setters; app name and device ID come from the config passed
        // to onInit.
        dpsPubSettingService.setAppID(passAppId);
        dpsPubSettingService.setAppKey(this.appKey);
        dpsPubSettingService.setAppName(config.appName);
        dpsPubSettingService.setAppVersion("3.2.1.4");// IMSDK版本号
        dpsPubSettingService.setDeviceId(config.utdid);// 设备id（utdid）
        dpsPubSettingService.setDeviceName(DeviceUtil.getSystemModel());// 设备型号
        dpsPubSettingService.setDeviceType(DeviceUtil.getDeviceBrand());// 设备厂商
        dpsPubSettingService.setDeviceLocale(DeviceUtil.getSystemLanguage());// 系统语言
        dpsPubSettingService.setOSName(DeviceUtil.getOSName());// 操作系统
        dpsPubSettingService.setOSVersion(DeviceUtil.getSDKVersionName());// 操作系统版本
        // 长连接与文件上传地址
        dpsPubSettingService.setLonglinkServerAddress(this.longLinkAddr);
        dpsPubSettingService.setFileUploadServerAddress(this.fileAddr);
        // Each configured host string becomes one auth-type media host. For example, two strings
        // give two DPSMediaHost entries of type MEDIA_HOST_TYPE_AUTH.
        ArrayList<DPSMediaHost> mediaHosts = new ArrayList<>();
        if (null != this.mediaHosts) {
            for (String host : this.mediaHosts) {
                mediaHosts.add(new DPSMediaHost(DPSMediaHostType.MEDIA_HOST_TYPE_AUTH, host));
            }
        }
        dpsPubSettingService.setMediaHost(mediaHosts);

        // The environment is set with the other settings, before the engine is started at the end
        // of onInit.
        mapEnv(config, dpsPubSettingService);

        // The handler is installed on the engine class at debug level. It routes each engine level
        // to the matching IMLog call under the tag "dps", and unknown levels are logged as errors.
        DPSPubEngine.SetLogHandler(DPSLogLevel.DPS_LOG_LEVEL_DEBUG, new DPSLogHandler() {
            @Override
            public void onLog(DPSLogLevel dpsLogLevel, String s) {
                switch (dpsLogLevel) {
                    case DPS_LOG_LEVEL_DEBUG:
                        IMLog.d("dps", s);
                        break;
                    case DPS_LOG_LEVEL_ERROR:
                        IMLog.e("dps", s);
                        break;
                    case DPS_LOG_LEVEL_INFO:
                        IMLog.i("dps", s);
                        break;
                    case DPS_LOG_LEVEL_WARNING:
                        IMLog.w("dps", s);
                        break;
                    default:
                        IMLog.e("dps", s);
                        break;
                }
            }
        });

        // The AIM module is registered before start; MediaModule later looks up its per-user
        // instance through AIMPubModule.
        dpsPubEngine.registerModule(AIMPubModule.GetModuleInfo());

        // When the engine needs a token for a uid, it is fetched asynchronously from TokenManager.
        // The timestamp from sdkLoginTokenStart is passed to the success or failure report so
        // SdkMonitor can relate both to the same request.
        dpsPubSettingService.setAuthTokenCallback(new DPSPubAuthTokenCallback() {
            @Override
            public void onCallback(final String uid, final DPSAuthTokenGotCallback dpsAuthTokenGotCallback, final DPSAuthTokenExpiredReason expiredReason) {
                IMLog.d(TAG, "DPSPubAuthTokenCallback onCallback");
                long start = SdkMonitor.sdkLoginTokenStart(uid);
                TokenManager.getInstance().asyncFetchToken(uid, new IDataCallback<IToken>() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Object... extra) {
                        IMLog.d(TAG, "DPSPubAuthTokenCallback onError() called with: code = [" + errorCode + "], errorMsg = [" + errorMsg + "], extra = [" + extra + "]");
                        SdkMonitor.sdkLoginTokenFail(uid, errorCode, errorMsg, start);
                        PassMonitor2.onDPSAuthTokenFail(errorCode, errorMsg);
                        // The engine's callback must be answered on both paths; failure passes the
                        // TokenManager code and message through unchanged.
                        dpsAuthTokenGotCallback.onFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onData(IToken token) {
                        SdkMonitor.sdkLoginTokenSuccess(uid, start);
                        // The engine receives both the access token and the refresh token taken
                        // from the fetched token.
                        DPSAuthToken authToken = new DPSAuthToken(token.getAccessToken(), token.getRefreshToken());
                        IMLog.d(TAG, "DPSPubAuthTokenCallback onData() called");
                        PassMonitor2.onDPSAuthTokenSuccess(token.getAccessToken());
                        dpsAuthTokenGotCallback.onSuccess(authToken);
                    }
                });
            }
        });

        // Starting comes last, so the engine starts with every setting, the log handler, the
        // module and the token callback in place. The caller's callback gets the start result.
        startDpsPubEngine(dpsPubEngine, callback);
    }

    /**
     * 登录成功用户
     */
    @Override
    public void onUserCreate(final String uid, final ServiceManager serviceManager, final BooleanCallback callback) {
        // Relies on the engine created by onInit; without it GetDPSEngine yields nothing usable
        // and startDpsPubEngine would fail when it dereferences it.
        final DPSPubEngine dpsPubEngine = DPSPubEngine.GetDPSEngine();
        // The engine is started first, which succeeds at once if it is already running; the
        // manager is created only after the start succeeds.
        startDpsPubEngine(dpsPubEngine, new BooleanCallback() {
            @Override
            public void onSuccess() {
                createDPSManager(dpsPubEngine, uid, serviceManager, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Object... extra) {
                if (null != callback) {
                    // Any extra error details are dropped; only the code and message reach the
                    // caller.
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void onUserRelease(String uid, ServiceManager serviceManager, final BooleanCallback callback) {
        final DPSPubEngine dpsPubEngine = DPSPubEngine.GetDPSEngine();
        // Only the uid's DPS manager is released here, and the outcome is forwarded to the
        // callback.
        dpsPubEngine.releaseDPSManager(uid, new DPSReleaseManagerListener() {
            @Override
            public void onFailure(DPSError error) {
                IMLog.e(TAG, "releaseIMManager fail" + error.toString());
                if (null != callback) {
                    callback.onError(error.code, error.reason);
                }
            }

            @Override
            public void onSuccess() {
                IMLog.e(TAG, "releaseIMManager success");
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Leaves the engine in place; a later onInit reuses it through GetDPSEngine.
     */
    @Override
    public void onUnInit() {

    }
}
