/*
 * Holds one shared SDK instance, configures it at startup and builds each request from it. Request
 * headers are set in two places: updateMtopHeader writes global values on the instance, and
 * getMtopBusiness attaches a per-request map built from the same sources. The instance is fetched
 * lazily by initMtop, which every public method goes through, and its first creation also writes
 * the global headers. registerSessionInfo and logout change the session on the instance and then
 * rewrite the global headers.
 */
package com.gallafen.mall.mtop;

import android.text.TextUtils;

import anet.channel.util.ALog;

import anetwork.network.cache.AVFSApiCache;

import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.common.mtop.ApiServiceManager;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.test.MtopDevLabelController;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.config.MtopConfigOrangeListenerImpl;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopManager {
    /**
     * Null until the first initMtop call; it is set once and never reset in this class.
     */
    private static Mtop mtopInstance;

    private static Mtop initMtop() {
        if (mtopInstance == null) {
            mtopInstance = ApiServiceManager.INSTANCE.getMMtopInstance();
            updateMtopHeader();
        }
        return mtopInstance;
    }

    public static Mtop getMtopInstance() {
        return initMtop();
    }

    public static void updateMtopHeader() {
        //session id 始终保持最新
        MtopSetting.setParam("INNER", "HEADER", "jym-session-id", UserLoginUtil.getLoginSessionId());
        MtopSetting.setParam("INNER", "HEADER", "x-mac", RunTime.Companion.get().getMac());

        // jym-meta comes from AppClientInfo's cached encryption, so it only changes after
        // AppClientInfo.needUpdate.
        String meta =   AppClientInfo.getEncryptClientInfo();
        LogUtil.d("set jymMeta header:" + meta);
        if (StringUtils.isNotEmpty(meta)) {
            MtopSetting.setParam("INNER", "HEADER", "jym-meta", meta);
        }

        if(AppEnvironment.isTestEnvironment() && !TextUtils.isEmpty(MtopDevLabelController.getInstance().getEnvHeaderValue())){
            //只在测试环境请求头增加全链路环境
            MtopSetting.setParam("INNER", "HEADER", "EagleEye-UserData", MtopDevLabelController.getInstance().getEnvHeaderValue());
        }
    }

    public static void init() {
        //日志设置
        TBSdkLog.setTLogEnabled(false);//关闭tlog
        TBSdkLog.setPrintLog(LogClient.isDebug());
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);


        ALog.setUseTlog(false);//关闭tlog
        ALog.setPrintLog(LogClient.isDebug());
        MtopSetting.setAppKeyIndex(null, 0, 2);
        MtopSetting.setAppVersion(null, AppInfoUtil.getVersionName(JymApplication.getInstance()));

        MtopSetting.setMtopConfigListener(new MtopConfigOrangeListenerImpl());
        MtopSetting.setCacheImpl("INNER", new AVFSApiCache());
        // The instance must exist before switchEnvMode and session registration, both of which act
        // on it; at startup a session is registered only if the user is already logged in.
        initMtop();
        switchEnvMode();
        if (UserLoginUtil.isLogin()) {
            registerSessionInfo(UserLoginUtil.getLoginSessionId(), String.valueOf(UserLoginUtil.getLoginUid()));
        }
    }

    /**
     * If none of the three environment checks holds, the instance keeps its current mode.
     */
    public static void switchEnvMode(){
        Mtop mtopInstance = initMtop();
        if (AppEnvironment.isTestEnvironment()) {
            mtopInstance.switchEnvMode(EnvModeEnum.TEST);
        } else if (AppEnvironment.isPrepareEnvironment()) {
            mtopInstance.switchEnvMode(EnvModeEnum.PREPARE);
        } else if (AppEnvironment.isOnlineEnvironment()) {
            mtopInstance.switchEnvMode(EnvModeEnum.ONLINE);
        }
    }

    public static MtopBusiness getMtopBusiness(IMTOPDataObject dataObject) {
        // Defaults to no session, so this overload installs no login adapter.
        return getMtopBusiness(dataObject, false);
    }

    /**
     * 根据mtopInstance 创建RemoteBusiness 业务
     */
    public static MtopBusiness getMtopBusiness(IMTOPDataObject dataObject, boolean isNeedSession) {
        Mtop mtopInstance = initMtop();
        if (isNeedSession) {
            RemoteLogin.setLoginImpl(mtopInstance, new CustomizedLoginImpl());
        }
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, dataObject);
        mtopBusiness.setCustomDomain("mtop.shop.example","pre-mtop.shop.example", null);
        mtopBusiness.useWua();

        // 10*1000 ms gives ten seconds for connecting and ten seconds for socket reads.
        mtopBusiness.setConnectionTimeoutMilliSecond(10*1000);
        mtopBusiness.setSocketTimeoutMilliSecond(10*1000);
        // The header values are read from login and device state at build time.
        initMtopHeader(mtopBusiness);
        return mtopBusiness;
    }

    /**
     * 初始化 mtop 上传的header参数
     */
    private static void initMtopHeader(MtopBusiness mtopBusiness) {
        // Unlike the global header, the per-request session id is added only while logged in, and
        // an empty map is not attached at all.
        HashMap<String, String> header = new HashMap<>();
        if (UserLoginUtil.isLogin()) {
            header.put("jym-session-id", UserLoginUtil.getLoginSessionId());
        }
        if (!TextUtils.isEmpty(RunTime.Companion.get().getMac())) {
            header.put("x-mac", RunTime.Companion.get().getMac());
        }
        String meta =   AppClientInfo.getEncryptClientInfo();
        if (!TextUtils.isEmpty(meta)) {
            header.put("jym-meta",meta);
        }

        if(AppEnvironment.isTestEnvironment() && !TextUtils.isEmpty(MtopDevLabelController.getInstance().getEnvHeaderValue())){
            //只在测试环境请求头增加全链路环境
            header.put("EagleEye-UserData",MtopDevLabelController.getInstance().getEnvHeaderValue());
        }
        if (ObjectUtils.isNotEmptyMap(header)) {
            mtopBusiness.headers(header);
        }
    }

    /**
     * 注册mtop session信息并刷新header
     */
    public static void registerSessionInfo(String sessionId, String uid) {
        initMtop().registerSessionInfo(sessionId, uid);
        // needUpdate comes before updateMtopHeader so that the jym-meta header is re-encrypted
        // with the current login state.
        AppClientInfo.needUpdate();

        updateMtopHeader();
    }

    /**
     * 退出注销掉mtop，session信息
     */
    public static void logout() {
        initMtop().logout();

        // Rewrites the global headers from the login state as it stands after logout.
        updateMtopHeader();
    }
}
