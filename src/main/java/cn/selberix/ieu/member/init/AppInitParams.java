package cn.selberix.ieu.member.init;

import android.app.Application;

import cn.selberix.ieu.member.base.export.constants.EnvType;

/**
 * The member SDK's start-up settings, set once when the SDK is built and read by its init steps
 * and login screens: the app's identity and environment, and the ids of the third-party logins it
 * offers (an empty id hides that login).
 */
public class AppInitParams {

    public static final AppInitParams INSTANCE = new AppInitParams();

    public static AppInitParams getInstance() {
        return INSTANCE;
    }

    public Application context;
    public EnvType env = EnvType.PROD;
    public boolean debug;
    public String appKey;
    public String appName;
    public String appVersion;
    public String bizId;
    public String deviceId;
    public String appTag;
    public String ttid;
    public String channel;

    public String wechatAppId;
    public String wechatAppSecret;
    public String qqAppId;
    public String qqAppKey;
    public boolean taobaoLoginEnabled;
    public String alipayAppId;
    public String alipayPid;
    public String alipaySignType;
    public String alipayTargetId;
    public String alipayScope;
    public String ucAppId;
}
