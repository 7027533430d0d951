/*
 * Starts real-name and real-person verification flows and reports each outcome to an
 * OnRNRPStateChangeListener as a RespInfo. init builds the single RNRPManager kept in sInstance
 * and sets up logging, the uploader, RPVerify and the web bridge plugins. The query and start
 * methods read that instance through get() or sInstance, so init must run before them. Each start
 * method records the target business, window mode and usually the listener on the shared instance,
 * shows a loading dialog, and issues one backend request. The callback dismisses the dialog and
 * then either opens an RNRPDialogFragment with a returned URL or runs RPVerify with a returned
 * token. notifyRNRPStateChange and getCurrentFragmentActivity let other code finish a flow or find
 * a host page through the same shared fields.
 */
package cn.selberix.ieu.rnrp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.selberix.ieu.rnrp.api.impl.QueryRNRPService;
import cn.selberix.ieu.rnrp.api.impl.RealNameAuthURLService;
import cn.selberix.ieu.rnrp.api.impl.SyncRPResultService;
import cn.selberix.ieu.rnrp.config.Configuration;
import cn.selberix.ieu.rnrp.gui.CustomProgressDialog;
import cn.selberix.ieu.rnrp.gui.RNRPDialogFragment;
import cn.selberix.ieu.rnrp.jsbridge.IInternalCallback;
import cn.selberix.ieu.rnrp.jsbridge.RNRPJsBridge;
import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.rnrp.mtop.AuthURLBody;
import cn.selberix.ieu.member.service.BizSceneDTO;
import cn.selberix.ieu.member.service.ClientInfoDTO;
import cn.selberix.ieu.rnrp.mtop.GetFastRealPersonVerifyTokenRequestDTO;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetResponse;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetResponseData;
import cn.selberix.ieu.member.service.UserInfoDTO;
import cn.selberix.ieu.rnrp.tools.log.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPDetail;
import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;
import com.taobao.mtop.MtopWVPluginRegister;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * All per-flow state lives in instance fields of the one shared object, so starting a flow
 * overwrites the target business and window mode left by an earlier one. Three of the four start
 * methods also replace the registered listener.
 */
public class RNRPManager {
    /**
     * Tag for the init message and the native result log; most other log calls in this class use
     * the literal "RN-Sdk".
     */
    public static final String TAG = "RNRPManager";

    /**
     * Window modes passed in as windowFeature, named full, half and dialog. The value is stored in
     * mCurrentWindowFeature and sent to the backend, and the quick flow always forces
     * FEATURE_FULL_WINDOW.
     */
    public static final int FEATURE_FULL_WINDOW = 0;
    public static final int FEATURE_HALF_WINDOW = 1;
    public static final int FEATURE_DIALOG_WINDOW = 2;

    /**
     * Volatile so that the unsynchronized first check in init sees a true written under the lock
     * by another thread.
     */
    public static volatile boolean isInited = false;
    /**
     * Set by initInternal; stays null until init has run, and the static entry points dereference
     * it without a null check.
     */
    public static RNRPManager sInstance;

    public Configuration mConfig;
    /**
     * Only one loading dialog is tracked. showProgressDialog replaces it and dismissProgressDialog
     * clears it, both on the main thread.
     */
    public CustomProgressDialog mProgressDialog = null;

    /**
     * Uid of the user being verified. It is filled from the backend response in the quick flow and
     * the URL flow, and the quick flow logs it with the verification result.
     */
    public String mCurrentUserId = "";

    /**
     * Written by every entry point: the caller's targetBizId, or the configured bizId in the quick
     * flow. Read back through getInvokeTargetBizId.
     */
    public String mInvokeTargetBizId = "";

    /**
     * Held weakly so a stored page does not outlive its own destruction. It is set by
     * startRNByNative and startRNRPByNative, and getCurrentFragmentActivity reads it and clears it
     * once the page is gone.
     */
    public WeakReference<FragmentActivity> mCurrentFragmentActivity = null;

    /**
     * Target business that syncRPInfo reports the verification result for. It is set by the three
     * start methods that take a targetBizId; the quick flow leaves it unchanged.
     */
    public String mCurrentTargetBizId = "";
    public int mCurrentWindowFeature = FEATURE_FULL_WINDOW;
    /**
     * 实名实人状态变化回调
     */
    public OnRNRPStateChangeListener mOnStateChangeListener = null;

    /**
     * Only stores the configuration; initInternal is the only caller shown here.
     */
    public RNRPManager(@NonNull Configuration config) {
        mConfig = config;
    }

    /**
     * Returns null before init. Calling any start or query method at that point fails with a
     * NullPointerException on the first get() access.
     */
    public static RNRPManager get() {
        return sInstance;
    }

    /**
     * Double-checked locking, so only the first successful call takes effect. For example, init(a)
     * followed by init(b) keeps configuration a, and b is ignored.
     */
    public static void init(@NonNull Configuration config) {
        if (!isInited) {
            synchronized (RNRPManager.class) {
                if (!isInited) {
                    // isInited is set only after initInternal returns. If initInternal throws, the
                    // flag stays false and a later init call runs the whole setup again.
                    initInternal(config);
                    isInited = true;
                    MLog.d(TAG, "RNRP-Sdk init completed!");
                }
            }
        }
    }

    /**
     * Creates the instance first so anything that calls get() during the later steps already finds
     * it. Called directly, outside init, it would replace sInstance and repeat every registration.
     */
    public static void initInternal(Configuration config) {
        Log.d("RN-Sdk", "RNRP-Sdk init beigin!");
        sInstance = new RNRPManager(config);
        // Chooses between two MLog levels depending on the debuggable flag of the configuration.
        MLog.init(config.getDebuggable() ? 1 : 16);
        Logger2.init(config.getAppContext());
        //初始化实人认证
        initLanveZa(config);
        //注册RNRP的WV插件
        DiablobaseWebView.getInstance().registerWVPlugin("RNRPJsBridge", RNRPJsBridge.class);
        // The analytics logger can be null, so every event in this class is guarded by a null
        // check. The init event always records result Y.
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("init_start")
                    .put("result", "Y")
                    .commit();
        }
    }

    /**
     * 初始化native视频实人
     */
    public static void initLanveZa(Configuration config) {
        //初始化Uploader SDK
        UploaderGlobal.setContext(config.getAppContext());
        // envMode maps the same way for both SDKs: 1 and 2 pass through, and any other value falls
        // back to 0 for the uploader and ONLINE for RPVerify. For example, envMode 2 gives
        // uploader environment 2 and RPEnv.DAILY, while envMode 5 gives 0 and ONLINE.
        int envMode = config.getEnvMode();
        int uploaderEnvModel = 0;

        switch (envMode) {
            case 1:
                uploaderEnvModel = 1;
                break;
            case 2:
                uploaderEnvModel = 2;
                break;
        }

        // The same MTop app key is registered under keys 0, 2 and 1 of UploaderGlobal.
        UploaderGlobal.putElement(0, config.getMTopAppKey());
        UploaderGlobal.putElement(2, config.getMTopAppKey());
        UploaderGlobal.putElement(1, config.getMTopAppKey());

        // uploader依赖注入
        UploaderEnvironmentImpl2 depend = new UploaderEnvironmentImpl2(config.getAppContext());
        // The chosen uploader environment is set on the environment object before it is wrapped in
        // UploaderDependencyImpl and installed into UploaderGlobal.
        depend.setEnvironment(uploaderEnvModel);
        UploaderDependencyImpl uploaderSdkDependencyImpl = new UploaderDependencyImpl(config.getAppContext(), depend);
        UploaderGlobal.putDependency(uploaderSdkDependencyImpl);

        // Registers the mtop WebView plugin before RPVerify is initialized and before its "RP"
        // plugin is registered.
        MtopWVPluginRegister.register();
        // ONLINE is the default for any envMode other than 1 or 2.
        RPEnv rpEnvModel = RPEnv.ONLINE;
        envMode = config.getEnvMode();
        switch (envMode) {
            case 1:
                rpEnvModel = RPEnv.PRE;
                break;
            case 2:
                rpEnvModel = RPEnv.DAILY;
                break;
        }
        // RPVerify must be initialized before any RPVerify.start call in the flows below, which is
        // why this happens inside init.
        RPVerify.init(config.getAppContext(), rpEnvModel);
        //注册RPVerify的WV插件
        WVPluginManager.registerPlugin("RP", RP.class);

    }

    /**
     * True only after initInternal has completed without throwing.
     */
    public static boolean isInit() {
        return isInited;
    }

    /**
     * @param targetBizId 目标业务
     */
    @Keep
    public static void queryRNRPByNative(String targetBizId, String targetSid, QueryDataCallback callBack) {
        // The same description string goes to MLog and to the analytics event as field a1.
        String a1 = "invoke queryRNByNative(targetBizId:" + targetBizId + " targetSid:" + targetSid + " )";
        MLog.d("RN-Sdk", a1);
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("query_rnrp_start")
                    .put("a1", a1)
                    .put("result", "Y")
                    .commit();
        }
        get().mInvokeTargetBizId = targetBizId;
        // The target business is stored on the shared instance first, then QueryRNRPService is
        // called with the configured bizId. The result reaches the caller only through callBack;
        // no loading dialog, listener or onStart is involved.
        QueryRNRPService impl = new QueryRNRPService();
        impl.query(targetBizId, targetSid, sInstance.mConfig.getBizId(), callBack);
    }

    /**
     * 快速真人认证方式
     */
    @Keep
    public static void startQuickRPByNative(final Activity activity, final String token, final OnRNRPStateChangeListener listener) {
        // croStrategy comes from the configuration and is both logged and sent in the request DTO.
        int croStrategy = get().getConfiguration().getCroStrategy();
        // token 不写入日志
        String a1 = "invoke startQuickRPByNative( token:" + (TextUtils.isEmpty(token) ? token : "***") + " croStrategy:" + croStrategy + ")";
        // The logged text shows the token only when it is empty. A null token prints as "null",
        // and any non-empty token appears as ***.
        MLog.d("RN-Sdk", a1);
        // An empty or null token ends the flow before any dialog, listener registration, onStart
        // or analytics event. The listener then gets only onFinish(false) with code -1.
        if (TextUtils.isEmpty(token)) {
            RespInfo respInfo = RespInfo.warp();
            respInfo.setMessage("token参数为空");
            respInfo.setCode("-1");
            if (listener != null) {
                listener.onFinish(false, respInfo);
            }
            return;
        }

        // The start event is committed only once the token has passed the check above.
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("start_quick_rp")
                    .put("a1", a1)
                    .put("result", "Y")
                    .commit();
        }

        get().mInvokeTargetBizId = get().getConfiguration().getBizId();
        get().mCurrentWindowFeature = FEATURE_FULL_WINDOW;

        get().showProgressDialog(activity);
        get().setOnStateChangeListener(listener);

        //构建请求实体
        GetFastRealPersonVerifyTokenRequestDTO dto = new GetFastRealPersonVerifyTokenRequestDTO();
        // A fresh random requestId ties this request to every call_api_end event logged for it in
        // the callbacks.
        final String requestId = UUID.randomUUID().toString();
        dto.setRequestId(requestId);
        dto.setToken(token);
        dto.setCroStrategy(croStrategy);
        // The scene is fixed to "APP", and the app key and bizId come from the app options and the
        // configuration.
        BizSceneDTO bizSceneDTO = new BizSceneDTO();
        bizSceneDTO.setSceneId("APP");
        bizSceneDTO.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        bizSceneDTO.setBizId(get().getConfiguration().getBizId());
        dto.setBizSceneDTO(bizSceneDTO);
        // Client details come from the DiablobaseApp options and the OS release. Referer, server
        // name and user agent are sent empty.
        ClientInfoDTO clientInfoDTO = new ClientInfoDTO();
        clientInfoDTO.setDeviceAppName(DiablobaseApp.getInstance().getOptions().getAppName());
        clientInfoDTO.setReferer("");
        clientInfoDTO.setOsVer(Build.VERSION.RELEASE);
        clientInfoDTO.setOs("Android");
        clientInfoDTO.setPkgName(DiablobaseApp.getInstance().getOptions().getApplicationPackageName());
        clientInfoDTO.setDeviceKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        clientInfoDTO.setServerName("");
        clientInfoDTO.setUmid(DiablobaseApp.getInstance().getOptions().getUuid());
        clientInfoDTO.setUserAgent("");
        clientInfoDTO.setUtdid(DiablobaseApp.getInstance().getOptions().getUtdid());
        // The SDK version string is hard-coded, and the other request builders in this class use
        // the same value.
        clientInfoDTO.setSdkVer("1.0.1");
        dto.setClientInfoDTO(clientInfoDTO);
        // The user block is sent with an empty uid and session id, and the request below is marked
        // as not needing a session.
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.setUid("");
        userInfoDTO.setSessionId("");
        dto.setUserInfoDTO(userInfoDTO);

        // The whole DTO travels as a single fastjson string in requestDTO rather than as separate
        // request fields.
        MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest request =
                new MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest();
        request.setRequestDTO(JSON.toJSONString(dto));
        request.setNEED_SESSION(false);
        request.setNEED_ECODE(false);

        // onStart runs after the dialog is shown and the listener is stored, and before the
        // request is queued.
        if (listener != null) {
            listener.onStart();
        }
        // startTime is captured before the call, so each duration covers the full round trip. For
        // example, a response arriving 1200 ms later is logged as "1200".
        final long startTime = System.currentTimeMillis();
        // Each callback dismisses the dialog and reports exactly one onFinish. The exception is a
        // usable token, where the final onFinish comes later from the RPVerify listener.
        MTopInterfaceManager.getFastRealPersonGetApi()
                .fastRealPersonGetApi(request)
                .enqueue(new Callback<MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse> call, Throwable throwable) {
                        // dismissProgressDialog posts to the main looper, so it can be called from
                        // whichever thread runs this callback.
                        sInstance.dismissProgressDialog();
                        MLog.d("RN-Sdk", "onFailure() called with: call = [" + call + "], throwable = [" + throwable + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (logger != null) {
                            logger.event("call_api_end")
                                    .put("a1", "mtop.ieu.member.account.fast.realperson.verifytoken.get")
                                    .put("a2", requestId)
                                    .put("a3", "NETWORK_EXCEPTION")
                                    .put("code", "onFailure")
                                    .put("msg", throwable.getMessage())
                                    .put("duration", Long.toString(duration))
                                    .put("result", "N")
                                    .commit();
                        }
                        // A transport failure is reported with code NETWORK_EXCEPTION and the
                        // throwable's own message.
                        RespInfo respInfo = RespInfo.warp();
                        respInfo.setCode("NETWORK_EXCEPTION");
                        respInfo.setMessage(throwable.getMessage());
                        if (listener != null) {
                            listener.onFinish(false, respInfo);
                        }
                    }

                    // There are three failure levels before verification can start: an
                    // unsuccessful response, no response body, or a body without a croToken. Only
                    // a body with a non-empty croToken continues.
                    @Override
        public void onResponse(Call<MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse> call,
                            Response<MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse> response) {
                        MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        // respInfo is final because the RPVerify listener later fills in and
                        // delivers this same object. The message preset from the response is
                        // overwritten in every branch.
                        final RespInfo respInfo = RespInfo.warp();
                        respInfo.setMessage(response.getMessage());
                        sInstance.dismissProgressDialog();
                        if (!response.isSuccess()) {
                            DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (logger != null) {
                                logger.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.fast.realperson.verifytoken.get")
                                        .put("a2", requestId)
                                        .put("a3", response.retCode())
                                        .put("code", response.getCode())
                                        .put("msg", response.getMessage())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "N")
                                        .commit();
                            }
                            // Any unsuccessful response reaches the listener as NETWORK_EXCEPTION
                            // with a fixed message. The actual retCode and code go only to the
                            // analytics event.
                            respInfo.setCode("NETWORK_EXCEPTION");
                            respInfo.setMessage("连接失败，请检查设备网络情况。");
                            if (listener != null) {
                                listener.onFinish(false, respInfo);
                            }
                        } else {
                            MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse resp = response.getData();
                            // A successful call with no body is reported as FAILURE.
                            if (resp == null) {
                                DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (logger != null) {
                                    logger.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.fast.realperson.verifytoken.get")
                                            .put("a2", requestId)
                                            .put("a3", response.retCode())
                                            .put("code", response.getCode())
                                            .put("msg", "resp is null")
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                                respInfo.setCode("FAILURE");
                                respInfo.setMessage("获取快捷实人核身服务出错！");
                                if (listener != null) {
                                    listener.onFinish(false, respInfo);
                                }
                            } else {
                                final MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData data = resp.getData();
                                // A missing data block or an empty croToken passes the server's
                                // own code and message straight through to the listener.
                                if (data == null || TextUtils.isEmpty(data.getCroToken())) {
                                    DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.fast.realperson.verifytoken.get")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("a4", "getAuthUrl为空")
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "N")
                                                .commit();
                                    }
                                    respInfo.setCode(resp.getCode());
                                    respInfo.setMessage(resp.getMsg());
                                    if (listener != null) {
                                        listener.onFinish(false, respInfo);
                                    }
                                } else {
                                    // The success event is logged before verification starts, so
                                    // its result Y describes the token request, not the
                                    // verification.
                                    DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.fast.realperson.verifytoken.get")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "Y")
                                                .commit();
                                    }
                                    get().setCurrentUserId(data.getUid());
                                    // 实人 token 不写入日志
                                    MLog.d("RN-Sdk", " ***");

                                    // When no activity is given, the app context from the
                                    // configuration is used to start RPVerify. The loading dialog
                                    // was already dismissed above, so none is shown during
                                    // verification.
                                    RPVerify.start(activity != null ? activity : RNRPManager.get().mConfig.getAppContext(),
                                            data.getCroToken(),
                                            new RPEventListener() {
                                                @Override
                                                public void onFinish(final RPResult audit, final RPDetail rpDetail) {
                                                    // The result is posted to the main looper, so
                                                    // logging and the listener run on the main thread
                                                    // whichever thread RPVerify calls back on.
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (audit != null) {
                                                                MLog.d("RN-Sdk", "code:" + audit.code + " message:" + audit.message);
                                                            } else {
                                                                MLog.d("RN-Sdk", "code:" + rpDetail.getCode() + " extra:" + rpDetail.getMsg());
                                                            }
                                                            // Code and message come from audit when it is
                                                            // non-null, and otherwise from rpDetail, so the log
                                                            // and the listener always see the same pair.
                                                            final String rpCode = audit != null ? String.valueOf(audit.code) : String.valueOf(rpDetail.getCode());
                                                            final String rpMsg = audit != null ? audit.message : String.valueOf(rpDetail.getMsg());
                                                            DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                                            if (logger != null) {
                                                                // The current user id is concatenated with an empty
                                                                // string, so a null id is logged as "null".
                                                                logger.event("realperson_quick_native")
                                                                        .put("a1", get().getCurrentUserId() + "")
                                                                        .put("a2", "realname_person")
                                                                        .put("a3", rpCode)
                                                                        .put("a4", rpMsg)
                                                                        .put("a5", "native")
                                                                        .put("result", "Y")
                                                                        .commit();
                                                            }

                                                            // Only AUDIT_PASS counts as success; any other
                                                            // result, including a null audit, gives
                                                            // onFinish(false) with rpCode and rpMsg. Unlike
                                                            // startRPByNative, no sync step follows a pass.
                                                            if (RPResult.AUDIT_PASS == audit) {
                                                                //认证通过，通知业务方
                                                                respInfo.setCode(audit.code + "");
                                                                respInfo.setMessage(audit.message);
                                                                if (listener != null) {
                                                                    listener.onFinish(true, respInfo);
                                                                }
                                                            } else {
                                                                // The JSON object is built only for the debug log
                                                                // below; the listener receives the same values
                                                                // through respInfo.
                                                                JSONObject jsonObject = new JSONObject();
                                                                jsonObject.put("code", rpCode);
                                                                jsonObject.put("msg", rpMsg);
                                                                respInfo.setCode(rpCode);
                                                                respInfo.setMessage(rpMsg);
                                                                if (listener != null) {
                                                                    listener.onFinish(false, respInfo);
                                                                }
                                                                MLog.d(TAG, "native rp code: " + jsonObject.toJSONString());
                                                            }
                                                        }
                                                    });


                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 流程: 通过业务后台获取URL，通过RNRPDialogFragment显示页面。
     *
     * @param targetBizId      目标业务
     * @param targetSid        目标的用户sid
     * @param windowFeature    通过参数决定如何打开SDK包含的几种认证模式，目前有 半屏 全屏 Dialog
     * @param reason           认证场景
     * @param listener         认证结果的回调函数
     */
    @Keep
    public static void startRNByNative(final FragmentActivity activity, final String targetBizId,
                                        final String targetSid, final int windowFeature,
                                        final String reason, final long gameId, final OnRNRPStateChangeListener listener) {

        // The description is also captured by the callback lambda and logged again if showing the
        // fragment fails.
        String a1 = "invoke startRNByNative(targetBizId:" + targetBizId + " targetSid:" + targetSid + " windowFeature:" + windowFeature + " gameId:"+gameId + " scene:"+reason + ")";
        MLog.d("RN-Sdk", a1);
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("start_rn")
                    .put("a1", a1)
                    .put("result", "Y")
                    .commit();
        }

        get().mCurrentFragmentActivity = new WeakReference<>(activity);
        get().mInvokeTargetBizId = targetBizId;
        get().mCurrentWindowFeature = windowFeature;

        get().showProgressDialog(activity);
        get().setCurrentTargetBizId(targetBizId);
        get().setOnStateChangeListener(listener);

        // onStart runs after the dialog is shown and the listener, activity, target business and
        // window mode are stored.
        if (listener != null) {
            listener.onStart();
        }
        // RealNameAuthURLService fetches the URL. On success, data holds the URL; on failure, data
        // is used as the error code and msg as the message.
        RealNameAuthURLService impl = new RealNameAuthURLService();
        impl.realNameAuthURL(targetBizId, targetSid, sInstance.mConfig.getBizId(), windowFeature, reason, gameId, new QueryDataCallback() {
            @Override
            public void onResponse(boolean success, int code, final String msg, final String data) {
                // The dialog is dismissed first; the rest is posted to the main looper because
                // fragment transactions must run on the main thread.
                sInstance.dismissProgressDialog();
                new Handler(Looper.getMainLooper()).post(() -> {
                    // On failure the listener gets the data string as its code and msg as its
                    // message.
                    if (!success) {
                        RespInfo respInfo = RespInfo.warp();
                        respInfo.setCode(data);
                        respInfo.setMessage(msg);
                        if (listener != null) {
                            listener.onFinish(false, respInfo);
                        }
                    } else {
                        try {
                            // The URL is passed to the fragment through its bundle under
                            // DiabloUCWebViewFragment.URL, and the fragment is shown with the tag
                            // "rnrp".
                            RNRPDialogFragment wf = new RNRPDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(DiabloUCWebViewFragment.URL, data);
                            wf.setBundleArguments(bundle);
                            // Any Throwable from building or showing the fragment is logged and
                            // reported as code -1. For example, a null activity throws a
                            // NullPointerException here, and a FragmentManager that refuses a
                            // transaction after its state was saved throws an
                            // IllegalStateException.
                            wf.show(activity.getSupportFragmentManager(), "rnrp");
                        } catch (Throwable e) {
                            DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (logger != null) {
                                logger.event("start_rn_fragment_error")
                                        .put("a1", a1)
                                        .put("a2", data)
                                        .put("result", "N")
                                        .put("code", "-1")
                                        .put("msg", e.getMessage())
                                        .commit();
                            }
                            RespInfo respInfo = RespInfo.warp();
                            respInfo.setCode("-1");
                            respInfo.setMessage(e.getMessage());
                            if (listener != null) {
                                listener.onFinish(false, respInfo);
                            }
                        }
                    }
                });


            }
        });

    }

    /**
     * @param targetBizId      目标业务
     * @param targetSid        目标的用户sid
     * @param windowFeature    通过参数决定如何打开SDK包含的几种认证模式，目前有 半屏 全屏 Dialog
     * @param reason           认证场景
     * @param listener         认证结果的回调函数
     */
    @Keep
    public static void startRNRPByNative(final FragmentActivity activity,
                                         final String targetBizId,
                                         final String targetSid,
                                         final int windowFeature,
                                         final String reason,
                                         final long gameId,
                                         final OnRNRPStateChangeListener listener) {
        // Logged to MLog, sent to analytics, and reused in the fragment error event below.
        String a1 = "invoke startRNRPByNative(targetBizId:" + targetBizId + " targetSid:" + targetSid + " windowFeature:" + windowFeature + " gameId:" + gameId + " scene:" + reason + ")";
        MLog.d("RN-Sdk", a1);
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("start_rnrp")
                    .put("a1", a1)
                    .put("result", "Y")
                    .commit();
        }
        get().mCurrentFragmentActivity = new WeakReference<>(activity);
        get().mInvokeTargetBizId = targetBizId;
        get().mCurrentWindowFeature = windowFeature;

        get().showProgressDialog(activity);
        get().setCurrentTargetBizId(targetBizId);
        get().setOnStateChangeListener(listener);

        // Unlike startRNByNative, the auth URL request is built and sent here directly. It carries
        // the scene from reason, the gameId, the window mode, the target sid and the configured
        // croStrategy.
        MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest request =
                new MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest();
        request.setSceneId("APP");
        request.setTargetBizId(targetBizId);
        request.setNEED_SESSION(false);
        request.setNEED_ECODE(false);
        request.setBizId(sInstance.mConfig.getBizId());
        request.setSdkVer("1.0.1");
        request.setOs("android");
        request.setIp("1.0.0.0");
        request.setScene(reason);
        request.setGameId(gameId);
        request.setCroStrategy(get().getConfiguration().getCroStrategy());
        request.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        request.setTargetSid(targetSid);
        request.setWindowFeature(windowFeature);


        // startTime and requestId are captured before the call, so every call_api_end event
        // reports the full round-trip duration under the same id.
        final long startTime = System.currentTimeMillis();
        final String requestId = UUID.randomUUID().toString();
        request.setRequestId(requestId);
        // The device id is the utdid from the app options.
        request.setDeviceId(DiablobaseApp.getInstance().getOptions().getUtdid());

        // onStart runs after the dialog is shown and the shared fields are stored, and before the
        // request is queued.
        if (listener != null) {
            listener.onStart();
        }
        // Each callback dismisses the dialog before reporting, and every failure path ends in a
        // single onFinish(false).
        MTopInterfaceManager.getRealnameUpdateAuthURLApi()
                .realnameUpdateAuthURLAPI(request)
                .enqueue(new Callback<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse> call, Throwable throwable) {
                        sInstance.dismissProgressDialog();
                        MLog.d("RN-Sdk", "onFailure() called with: call = [" + call + "], throwable = [" + throwable + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (logger != null) {
                            logger.event("call_api_end")
                                    .put("a1", "mtop.ieu.member.account.realname.update.authurl.find")
                                    .put("a2", requestId)
                                    .put("a3", "NETWORK_EXCEPTION")
                                    .put("code", "onFailure")
                                    .put("msg", throwable.getMessage())
                                    .put("duration", Long.toString(duration))
                                    .put("result", "N")
                                    .commit();
                        }
                        RespInfo respInfo = RespInfo.warp();
                        respInfo.setCode("NETWORK_EXCEPTION");
                        respInfo.setMessage(throwable.getMessage());
                        if (listener != null) {
                            listener.onFinish(false, respInfo);
                        }
                    }

                    @Override
                    public void onResponse(Call<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse> call,
                                           Response<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse> response) {
                        MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        // The logger is fetched once; every branch and the posted lambda use the
                        // same instance.
                        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        // Final so the posted lambda can fill in and deliver the same object if
                        // showing the fragment fails.
                        final RespInfo respInfo = RespInfo.warp();
                        respInfo.setMessage(response.getMessage());
                        sInstance.dismissProgressDialog();
                        if (!response.isSuccess()) {
                            if (logger != null) {
                                logger.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.realname.update.authurl.find")
                                        .put("a2", requestId)
                                        .put("a3", response.retCode())
                                        .put("code", response.getCode())
                                        .put("msg", response.getMessage())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "N")
                                        .commit();
                            }
                            // As in the quick flow, an unsuccessful response is reported as
                            // NETWORK_EXCEPTION with a fixed message, and the real codes go only
                            // to analytics.
                            respInfo.setCode("NETWORK_EXCEPTION");
                            respInfo.setMessage("连接失败，请检查设备网络情况。");
                            if (listener != null) {
                                listener.onFinish(false, respInfo);
                            }
                        } else {
                            final MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse resp = response.getData();
                            if (resp == null) {
                                if (logger != null) {
                                    logger.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realname.update.authurl.find")
                                            .put("a2", requestId)
                                            .put("a3", response.retCode())
                                            .put("code", response.getCode())
                                            .put("msg", "resp is null")
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                                // A successful call with no body is reported as FAILURE.
                                respInfo.setCode("FAILURE");
                                respInfo.setMessage("获取实名实人服务出错！");
                                if (listener != null) {
                                    listener.onFinish(false, respInfo);
                                }
                            } else {
                                AuthURLBody body = resp.getData();

                                // The bundle is prefilled with targetBizId and targetSid so the
                                // fragment receives them along with the URL added later.
                                final Bundle bundle = new Bundle();
                                bundle.putString("targetBizId", targetBizId);
                                bundle.putString("targetSid", targetSid);
                                // A missing body or an empty authUrl passes the server's code and
                                // message through to the listener.
                                if (body == null || TextUtils.isEmpty(body.getAuthUrl())) {
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.realname.update.authurl.find")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("a4", "getAuthUrl为空")
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "N")
                                                .commit();
                                    }
                                    respInfo.setCode(resp.getCode());
                                    respInfo.setMessage(resp.getMsg());
                                    if (listener != null) {
                                        listener.onFinish(false, respInfo);
                                    }
                                } else {
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.realname.update.authurl.find")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "Y")
                                                .commit();
                                    }
                                    get().setCurrentUserId(body.getUid());
                                    // The auth URL is written to the log in full, unlike the token
                                    // in the quick flow.
                                    MLog.d("RN-Sdk", " " + body.getAuthUrl());
                                    // Posted to the main looper because the fragment must be shown
                                    // on the main thread; the dialog has already been dismissed
                                    // above.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        try {
                                            RNRPDialogFragment wf = new RNRPDialogFragment();
                                            bundle.putString(DiabloUCWebViewFragment.URL, body.getAuthUrl());
                                            wf.setBundleArguments(bundle);
                                            // Uses the activity captured at call time, not
                                            // getCurrentFragmentActivity, so the fragment goes
                                            // onto the page that started the flow.
                                            wf.show(activity.getSupportFragmentManager(), "rnrp");
                                        } catch (Throwable e) {
                                            if (logger != null) {
                                                logger.event("start_rnrp_fragment_error")
                                                        .put("a1", a1)
                                                        .put("a2", body.getAuthUrl())
                                                        .put("result", "N")
                                                        .put("code", "-1")
                                                        .put("msg", e.getMessage())
                                                        .commit();
                                            }
                                            // A failure to show the fragment is reported as code
                                            // -1 with the exception's message.
                                            respInfo.setCode("-1");
                                            respInfo.setMessage(e.getMessage());
                                            if (listener != null) {
                                                listener.onFinish(false, respInfo);
                                            }


                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 直接跳转原生视频认证模式
     *
     * @param targetBizId   目标业务
     * @param targetSid     目标的用户sid
     * @param windowFeature 通过参数决定如何打开SDK包含的几种认证模式，目前有 半屏 全屏 Dialog
     * @param reason        认证场景
     * @param listener      认证结果的回调函数
     */
    @Keep
    public static void startRPByNative(final Activity activity,
                                       final String targetBizId,
                                       final String targetSid,
                                       final int windowFeature,
                                       final String reason,
                                       final OnRNRPStateChangeListener listener) {

        // Logged to MLog and sent to analytics as the start_rp event.
        String a1 = "invoke startRPByNative(targetBizId:" + targetBizId + " targetSid:" + targetSid + " windowFeature:" + windowFeature + " scene:" + reason + ")";
        MLog.d("RN-Sdk", a1);
        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
        if (logger != null) {
            logger.event("start_rp")
                    .put("a1", a1)
                    .put("result", "Y")
                    .commit();
        }

        get().mInvokeTargetBizId = targetBizId;
        get().showProgressDialog(activity);
        get().setCurrentTargetBizId(targetBizId);
        get().mCurrentWindowFeature = windowFeature;

        // This method never calls setOnStateChangeListener, so mOnStateChangeListener keeps
        // whatever an earlier flow stored. Its result goes only to the listener passed in here.
        MtopIeuMemberAccountRealpersonVerifytokenGetRequest request = new MtopIeuMemberAccountRealpersonVerifytokenGetRequest();
        request.setSceneId("APP");
        request.setTargetBizId(targetBizId);
        request.setNEED_SESSION(false);
        request.setNEED_ECODE(false);
        request.setBizId(sInstance.mConfig.getBizId());
        request.setSdkVer("1.0.1");
        request.setOs("android");
        request.setIp("1.0.0.0");
        // The request mirrors the URL flow's fields but carries no scene, gameId or window mode.
        request.setCroStrategy(get().getConfiguration().getCroStrategy());
        request.setAppKey(DiablobaseApp.getInstance().getOptions().getAppKey());
        request.setTargetSid(targetSid);

        // The same timing and requestId pattern as the other flows, so analytics can pair the
        // request with its call_api_end event.
        final long startTime = System.currentTimeMillis();
        final String requestId = UUID.randomUUID().toString();
        request.setRequestId(requestId);
        request.setDeviceId(DiablobaseApp.getInstance().getOptions().getUtdid());

        // onStart runs before the request is queued.
        if (listener != null) {
            listener.onStart();
        }

        // On a usable token this callback starts RPVerify, and on a pass it syncs the result
        // before the listener hears of success.
        MTopInterfaceManager.getQueryRealPersonTokenApi()
                .queryRealPersonTokenApi(request)
                .enqueue(new Callback<MtopIeuMemberAccountRealpersonVerifytokenGetResponse>() {
                    @Override
                    public void onFailure(Call<MtopIeuMemberAccountRealpersonVerifytokenGetResponse> call, Throwable throwable) {
                        // The dialog is dismissed before the failure is reported.
                        RNRPManager.get().dismissProgressDialog();
                        Log.d("RN-Sdk", "onFailure() called with: call = [" + call + "], throwable = [" + throwable + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                        if (logger != null) {
                            logger.event("call_api_end")
                                    .put("a1", "mtop.ieu.member.account.realperson.verifytoken.get")
                                    .put("a2", requestId)
                                    .put("a3", "NETWORK_EXCEPTION")
                                    .put("code", "onFailure")
                                    .put("msg", throwable.getMessage())
                                    .put("duration", Long.toString(duration))
                                    .put("result", "N")
                                    .commit();
                        }
                        RespInfo respInfo = RespInfo.warp();
                        respInfo.setCode("NETWORK_EXCEPTION");
                        respInfo.setMessage(throwable.getMessage());
                        if (listener != null) {
                            listener.onFinish(false, respInfo);
                        }

                    }

                    @Override
                    public void onResponse(Call<MtopIeuMemberAccountRealpersonVerifytokenGetResponse> call, Response<MtopIeuMemberAccountRealpersonVerifytokenGetResponse> response) {
                        MLog.d("RN-Sdk", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        RespInfo respInfo = RespInfo.warp();
                        respInfo.setMessage(response.getMessage());
                        RNRPManager.get().dismissProgressDialog();
                        // In this callback the listener is notified before the analytics event is
                        // committed, the reverse of the order used in the other flows.
                        if (!response.isSuccess()) {
                            respInfo.setCode("NETWORK_EXCEPTION");
                            respInfo.setMessage("连接失败，请检查设备网络情况。");
                            if (listener != null) {
                                listener.onFinish(false, respInfo);
                            }
                            DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (logger != null) {
                                logger.event("call_api_end")
                                        .put("a1", "mtop.ieu.member.account.realperson.verifytoken.get")
                                        .put("a2", requestId)
                                        .put("a3", response.retCode())
                                        .put("code", response.getCode())
                                        .put("msg", response.getMessage())
                                        .put("duration", Long.toString(duration))
                                        .put("result", "N")
                                        .commit();
                            }
                        } else {
                            MtopIeuMemberAccountRealpersonVerifytokenGetResponse resp = response.getData();
                            if (resp == null) {
                                // A successful call with no body is reported as FAILURE.
                                respInfo.setCode("FAILURE");
                                respInfo.setMessage("获取实人服务出错！");
                                if (listener != null) {
                                    listener.onFinish(false, respInfo);
                                }
                                DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                if (logger != null) {
                                    logger.event("call_api_end")
                                            .put("a1", "mtop.ieu.member.account.realperson.verifytoken.get")
                                            .put("a2", requestId)
                                            .put("a3", response.retCode())
                                            .put("code", response.getCode())
                                            .put("msg", "resp is null")
                                            .put("duration", Long.toString(duration))
                                            .put("result", "N")
                                            .commit();
                                }
                            } else {
                                final MtopIeuMemberAccountRealpersonVerifytokenGetResponseData data = resp.getData();
                                // The message joins the server code and message with a colon,
                                // while the code sent to the listener is always FAILURE.
                                if (data == null || TextUtils.isEmpty(data.getCroToken())) {
                                    respInfo.setCode("FAILURE");
                                    respInfo.setMessage(resp.getCode() + ":" + resp.getMsg());
                                    if (listener != null) {
                                        listener.onFinish(false, respInfo);
                                    }
                                    DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.realperson.verifytoken.get")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "N")
                                                .commit();
                                    }
                                } else {
                                    DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                    if (logger != null) {
                                        logger.event("call_api_end")
                                                .put("a1", "mtop.ieu.member.account.realperson.verifytoken.get")
                                                .put("a2", requestId)
                                                .put("a3", response.retCode())
                                                .put("code", resp.getCode())
                                                .put("msg", resp.getMsg())
                                                .put("duration", Long.toString(duration))
                                                .put("result", "Y")
                                                .commit();
                                    }
                                    // The whole data object is logged with its toString.
                                    MLog.d("RN-Sdk", data.toString());
                                    // The activity is passed to RPVerify as given, with no
                                    // fallback to the app context as in the quick flow.
                                    RPVerify.start(activity, data.getCroToken(),
                                            new RPEventListener() {
                                                @Override
                                                public void onFinish(final RPResult audit, final RPDetail rpDetail) {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The result event is logged from rpDetail and the
                                                            // uid of this response, before checking audit.
                                                            DiabloLog logger = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                                                            if (logger != null) {
                                                                logger.event("realperson_commit_sdk_native")
                                                                        .put("a1", data.getUid() + "")
                                                                        .put("a2", "realperson")
                                                                        .put("a3", rpDetail.getCode())
                                                                        .put("a4", rpDetail.getMsg())
                                                                        .put("a5", "native")
                                                                        .put("result", "Y")
                                                                        .commit();
                                                            }
                                                            if (audit != null) {
                                                                MLog.d("RN-Sdk", "code:" + audit.code + " message:" + audit.message);
                                                            } else {
                                                                MLog.d("RN-Sdk", "code:" + rpDetail.getCode() + " extra:" + rpDetail.getMsg());
                                                            }
                                                            // A pass does not finish the flow yet. syncRPInfo
                                                            // shows the dialog again, and the callback dismisses
                                                            // it. Only a sync code of "SUCCESS" gives
                                                            // onFinish(true), with data set to a JSON object
                                                            // holding the ticketId.
                                                            if (RPResult.AUDIT_PASS == audit) {
                                                                //认证通过后同步认证结果
                                                                get().syncRPInfo(activity, data.getTicketId(), data.getUserToken(), new IInternalCallback() {
                                                                    @Override
                                                                    public void onDataCallback(String code, String message) {
                                                                        sInstance.dismissProgressDialog();
                                                                        if (TextUtils.equals(code, "SUCCESS")) {
                                                                            //同步成功，通知业务方认证流程完结
                                                                            respInfo.setCode("SUCCESS");
                                                                            respInfo.setMessage("");
                                                                            JSONObject object = new JSONObject();
                                                                            object.put("ticketId", data.getTicketId());
                                                                            respInfo.setData(object.toJSONString());
                                                                            if (listener != null) {
                                                                                listener.onFinish(true, respInfo);
                                                                            }

                                                                        } else {
                                                                            //同步失败
                                                                            respInfo.setCode(code);
                                                                            // A failed sync keeps the sync code and appends the
                                                                            // RPVerify pass code and message to the sync
                                                                            // message.
                                                                            respInfo.setMessage(message + " " + audit.code + ":" + audit.message);
                                                                            if (listener != null) {
                                                                                listener.onFinish(false, respInfo);
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                //非认证通过场景
                                                                respInfo.setCode("USER_CANCEL");
                                                                // Every non-pass result is reported as USER_CANCEL.
                                                                // The detail text comes from audit when it is
                                                                // non-null, and otherwise from rpDetail, joined as
                                                                // code:message.
                                                                respInfo.setMessage(audit != null ? audit.code + ":" + audit.message : rpDetail.getCode() + ":" + rpDetail.getMsg());
                                                                if (listener != null) {
                                                                    listener.onFinish(false, respInfo);
                                                                }
                                                            }

                                                        }
                                                    });
                                                }
                                            });
                                }
                            }
                        }
                    }
                });

    }


    /**
     * Shows a loading dialog on the given activity and hands the ticket and user token to
     * SyncRPResultService. The caller's callback is expected to dismiss the dialog, as the one in
     * startRPByNative does.
     */
    public void syncRPInfo(Activity activity, String ticketId, String userToken, final IInternalCallback listener) {
        sInstance.showProgressDialog(activity);
        SyncRPResultService impl = new SyncRPResultService();
        // Reports against the configured bizId and mCurrentTargetBizId, which the start method set
        // before the verification began.
        impl.syncRPResultInfo(sInstance.mConfig.getBizId(),mCurrentTargetBizId,ticketId,userToken,listener);
    }


    /**
     * Lets other code finish the current flow through the stored listener. A code of "SUCCESS"
     * gives onFinish(true); any other code, including null, gives onFinish(false) with that code.
     */
    public final void notifyRNRPStateChange(final String code, final String message, final String data) {
        // Checking before posting avoids a main-thread hop when no flow is waiting.
        if (mOnStateChangeListener == null) {
            MLog.w("RN-Sdk", "lister is null! code:" + code + " msg:" + message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because another notification posted earlier may have delivered and
                // cleared the listener before this runnable runs. For example, with two quick
                // notifications, the first delivers and clears the listener, and the second only
                // logs a warning.
                if (mOnStateChangeListener == null) {
                    MLog.w("RN-Sdk", "lister is null! code:" + code + " msg:" + message);
                    return;
                }
                MLog.w("RN-Sdk", "callback code:" + code + " msg:" + message);
                // TextUtils.equals accepts null, so a null code simply takes the failure branch.
                if (TextUtils.equals(code, "SUCCESS")) {
                    RespInfo respInfo = RespInfo.warp();
                    respInfo.setCode("SUCCESS");
                    respInfo.setMessage(message);
                    respInfo.setData(data);
                    mOnStateChangeListener.onFinish(true, respInfo);
                } else {
                    RespInfo respInfo = RespInfo.warp();
                    respInfo.setCode(code);
                    respInfo.setMessage(message);
                    respInfo.setData(data);
                    mOnStateChangeListener.onFinish(false, respInfo);
                }
                // The listener is cleared after one delivery, so each stored listener gets at most
                // one onFinish through this path.
                mOnStateChangeListener = null;
            }
        });

    }

    /*----------------------getter Begin--------------------------------*/
    public Configuration getConfiguration() {
        return mConfig;
    }

    /**
     * Returns the target business recorded by the most recent entry point, or the configured bizId
     * after the quick flow.
     */
    public String getInvokeTargetBizId() {
        return mInvokeTargetBizId;
    }

    public int getCurrentWindowFeature() {
        return mCurrentWindowFeature;
    }

    //获取当前正在认证的UserId
    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * Prefers the page passed to the most recent URL flow, but only while it is still alive and
     * still the current activity; otherwise it falls back to the current activity when that is a
     * FragmentActivity, and returns null when it is not.
     */
    public FragmentActivity getCurrentFragmentActivity() {
        // The current activity from the framework environment is the fallback in every branch
        // below.
        Activity act = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();

        // No URL flow has stored a page yet, so the current activity is used if it is a
        // FragmentActivity.
        if (mCurrentFragmentActivity == null) {
            //未主动调用native实名实人方式前，使用业务native调用实名实人方式用
            if (act instanceof FragmentActivity) {
                return (FragmentActivity) act;
            }
            return null;
        }
        // The stored page was garbage collected; the reference is dropped so later calls skip
        // straight to the fallback.
        if (mCurrentFragmentActivity.get() == null) {
            //当前业务传入的activity已被销毁
            mCurrentFragmentActivity = null;
            if (act instanceof FragmentActivity) {
                return (FragmentActivity) act;
            }
            return null;
        }
        // The stored page is alive but is not the current activity, so the current activity takes
        // precedence.
        if (mCurrentFragmentActivity.get() != act) {
            //当前业务传入的fragmentActivity 不是当前栈顶的page
            if (act instanceof FragmentActivity) {
                return (FragmentActivity) act;
            }
            return null;
        }
        //当前业务传入的fragmentActivity 是当前栈顶的page
        return mCurrentFragmentActivity.get();
    }
    /*----------------------getter End----------------------------------*/

    /*----------------------setter Begin--------------------------------*/
    public void setOnStateChangeListener(OnRNRPStateChangeListener listener) {
        // Replaces any earlier listener without notifying it.
        mOnStateChangeListener = listener;
    }

    /**
     * Overwrites the user id recorded by any earlier flow.
     */
    public void setCurrentUserId(String userId) {
        mCurrentUserId = userId;
    }

    public void setCurrentTargetBizId(String targetBizId) {
        // The value syncRPInfo reports against until the next flow sets it again.
        mCurrentTargetBizId = targetBizId;
    }

    /*----------------------setter End--------------------------------*/

    /**
     * 打开Loading框
     */
    public void showProgressDialog(final Activity activity) {
        // With a null or finishing activity no dialog is shown, and any dialog already tracked
        // stays as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // runOnUiThread runs the block at once on the main thread, and otherwise posts it there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A dialog that is still showing is closed first, so only one loading dialog is
                // tracked at a time.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // The new dialog is bound to the activity passed in, not to the one that showed
                // any earlier dialog.
                mProgressDialog = CustomProgressDialog.createDialog(activity);
                mProgressDialog.show();
            }
        });
    }

    /**
     * 关闭Loading框
     */
    public void dismissProgressDialog() {
        // Always posts, even from the main thread. For example, show followed by dismiss on the
        // main thread shows the dialog at once and closes it when the posted task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    if (mProgressDialog != null) {
                        // The field is cleared only while the dialog is showing; a dialog that is
                        // not showing stays referenced until the next show replaces it.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                } catch (Throwable e) {
                    // If dismissing throws, the reference is dropped anyway so the next show
                    // starts from a clean field.
                    mProgressDialog = null;
                }
            }
        });
    }
}
