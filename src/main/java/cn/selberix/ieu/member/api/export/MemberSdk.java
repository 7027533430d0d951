/*
 * Collects SDK settings in a Builder and turns them into a member service. Required app, device,
 * environment and app-identity values come through the Builder constructor; optional login-channel
 * credentials, init flags and dependencies come through chained setters that only store fields.
 * build() reads all fields at that moment, fills in defaults for the handler, push and
 * persistence, copies everything into the object returned by MemberConfig.getInstance().init(...),
 * and creates a MemberServiceImpl. Setters therefore must run before build(), and setLogger is
 * independent of any Builder.
 */
package cn.selberix.ieu.member.api.export;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import cn.selberix.ieu.member.MemberServiceImpl;
import cn.selberix.ieu.member.base.export.constants.EnvType;

import android.os.Looper;

import cn.selberix.ieu.member.core.export.dependencies.ILocalPersistence;
import cn.selberix.ieu.member.core.export.dependencies.ILogger;
import cn.selberix.ieu.member.core.export.dependencies.IPush;
import cn.selberix.ieu.member.core.export.listener.ILoginListener;
import cn.selberix.ieu.member.impl.DefaultLocalPersistence;
import cn.selberix.ieu.member.impl.DefaultPush;
import cn.selberix.ieu.member.impl.DefaultStatisticsReporter;

import sdk.member.core.base.config.MemberConfig;
import sdk.member.core.base.config.common.log.SdkLogger;

public class MemberSdk {

    public static final String TAG = "M-Sdk";

    /**
     * Forwards straight to SdkLogger, the same logger build() later uses to dump the config, so
     * installing it before build() lets that dump reach the custom logger.
     */
    public static void setLogger(ILogger logger) {
        SdkLogger.setLogger(logger);
    }

    /**
     * Constructor values are final; every other field is plain mutable state read once by build(),
     * so changes after build() do not reach the returned service.
     */
    public static final class Builder {
        public final Application app;

        public final String utdId;

        public final String deviceId;

        public final String bizId;

        public final EnvType envType;

        public final String mTopAppKey;

        public final String uccAppId;

        public final boolean isDebug;

        public final String havanaSite;

        public final int site;

        public final String appName;

        public final String channelVersion;

        public final String appVersion;

        public final String umid;

        /**
         * The four init flags below default to true and initTlog to false; all five go unchanged
         * to MemberServiceImpl rather than into the config.
         */
        public boolean initMtop = true;

        public boolean initUT = true;

        public boolean initOrange = true;

        public boolean initWindvane = true;

        // 默认不初始化
        public boolean initTlog = false;

        /**
         * Stays null unless setOutHandler is called; build() then substitutes a main-looper
         * Handler before handing it to the config.
         */
        public Handler outHandler;

        public ILoginListener loginListener = null;

        /**
         * When still null at build time, each of these two gets a default implementation built
         * from the finished config.
         */
        public IPush push;
        public ILocalPersistence localPersistence;

        public boolean disablePasswordLogin = false;

        /******* 定制化登录入口相关参数 *********/

        public String alipayAppId;

        public String alipayAppSecret;

        public String pid;

        /**
         * Copied to config.alipayTargetId even when enableAliPayLogin is never called, unlike the
         * other Alipay fields, which stay null.
         */
        public String target_id = "";

        public String sign_type;

        public String scope;

        public String wechatAppId;

        public String wechatAppSecret;

        public boolean enableTaoBaoLogin;

        public String oneKeyLoginLicense;

        public String qqAppId;

        public String qqAppSecret;

        public String jiuYouAppId;

        public String jiuYouHostName;

        /******* 定制化登录入口相关参数 **********/


        public String[] ucsdkappkeySec;

        public Builder(Application app,
                       String utdId,
                       String deviceId,
                       EnvType envType,
                       String mTopAppKey,
                       String uccAppId,
                       String appName,
                       String bizId,
                       String channelVersion,
                       String appVersion,
                       int site,
                       String havanaSite,
                       String umid,
                       boolean isDebug) {
            this.app = app;
            this.utdId = utdId;
            this.deviceId = deviceId;
            this.bizId = bizId;
            this.envType = envType;
            this.mTopAppKey = mTopAppKey;
            this.uccAppId = uccAppId;
            this.isDebug = isDebug;
            this.havanaSite = havanaSite;
            this.site = site;
            this.appName = appName;
            this.channelVersion = channelVersion;
            this.appVersion = appVersion;
            this.umid = umid;
        }

        public Builder setInitMtop(boolean initMtop) {
            this.initMtop = initMtop;
            return this;
        }

        public Builder setInitTLog(boolean initTlog) {
            this.initTlog = initTlog;
            return this;
        }

        public Builder setInitUT(boolean initUT) {
            this.initUT = initUT;
            return this;
        }

        public Builder setInitOrange(boolean initOrange) {
            this.initOrange = initOrange;
            return this;
        }

        /**
         * Stores the key array whatever the flag value, so passing false still keeps the array.
         */
        public Builder setInitWindvane(boolean initWindvane, String[] ucsdkappkeySec) {
            this.initWindvane = initWindvane;
            this.ucsdkappkeySec = ucsdkappkeySec;
            return this;
        }

        public Builder setOutHandler(Handler outHandler) {
            this.outHandler = outHandler;
            return this;
        }

        public Builder setIPush(IPush push) {
            this.push = push;
            return this;
        }

        public Builder setLocalPersistence(ILocalPersistence localPersistence) {
            this.localPersistence = localPersistence;
            return this;
        }

        /**
         * These enable* setters only store values; no null or empty check happens here, and
         * whatever is stored is copied to the config as is.
         */
        public Builder enableQQLogin(String qqAppId, String qqAppSecret) {
            this.qqAppId = qqAppId;
            this.qqAppSecret = qqAppSecret;
            return this;
        }

        public Builder enableWeChatLogin(String wechatAppId, String wechatAppSecret) {
            this.wechatAppId = wechatAppId;
            this.wechatAppSecret = wechatAppSecret;
            return this;
        }

        public Builder enableTaobaoLogin(boolean enableTaoBaoLogin) {
            this.enableTaoBaoLogin = enableTaoBaoLogin;
            return this;
        }

        public Builder enableJiuYouLogin(String jiuYouAppId) {
            this.jiuYouAppId = jiuYouAppId;
            return this;
        }

        public Builder jiuYouHostName(String jiuYouHostName) {
            this.jiuYouHostName = jiuYouHostName;
            return this;
        }

        /**
         * Parameter order differs from field order, with the secret last. It also fixes sign_type
         * to "RSA2" and scope to "auth_user"; neither has its own setter, so without this call
         * both reach the config as null.
         */
        public Builder enableAliPayLogin(String alipayAppId,
                                         String pid,
                                         String target_id,
                                         String alipayAppSecret) {
            this.alipayAppId = alipayAppId;
            this.alipayAppSecret = alipayAppSecret;
            this.pid = pid;
            this.sign_type = "RSA2";
            this.target_id = target_id;
            this.scope = "auth_user";
            return this;
        }

        public Builder oneKeyLoginLicense(String license) {
            this.oneKeyLoginLicense = license;
            return this;
        }

        public Builder loginListener(ILoginListener loginListener) {
            this.loginListener = loginListener;
            return this;
        }

        /**
         * 禁用账号密码登录的方式
         */
        public Builder disablePasswordLogin() {
            // One-way: no builder method sets it back to false; build() copies it to
            // config.passwordLoginDisabled.
            disablePasswordLogin = true;
            return this;
        }

        public IMemberService build() {
            // Without a caller-supplied handler, the config gets one bound to the main thread's
            // looper.
            if (outHandler == null) {
                outHandler = new Handler(Looper.getMainLooper());
            }
            // init takes the constructor values in its own order (deviceId before utdId,
            // appVersion before appName), which differs from the Builder constructor's order, so
            // editing either list must keep the mapping straight.
            MemberConfig config = MemberConfig.getInstance().init(
                    app,
                    envType,
                    deviceId,
                    utdId,
                    mTopAppKey,
                    uccAppId,
                    appVersion,
                    appName,
                    bizId,
                    channelVersion,
                    site,
                    havanaSite,
                    isDebug,
                    outHandler
            );

            // Channel settings are assigned after init, so they replace whatever these config
            // fields held before, including null overwriting an earlier value.
            config.wechatAppId = wechatAppId;
            config.wechatAppSecret = wechatAppSecret;
            config.qqAppId = qqAppId;
            config.qqAppSecret = qqAppSecret;
            config.alipayAppId = alipayAppId;
            config.alipayPid = pid;
            config.alipayTargetId = target_id;
            config.alipayAppSecret = alipayAppSecret;
            config.alipaySignType = sign_type;
            config.alipayScope = scope;
            config.taobaoLoginEnabled = enableTaoBaoLogin;
            config.jiuYouAppId = jiuYouAppId;
            config.umid = umid;
            config.jiuYouHostName = jiuYouHostName;
            config.oneKeyLoginLicense = oneKeyLoginLicense;
            // without a license one-key login stays off
            if (TextUtils.isEmpty(config.oneKeyLoginLicense)) {
                config.oneKeyLoginEnabled = false;
            }
            config.loginListener = loginListener;
            config.passwordLoginDisabled = disablePasswordLogin;

            // Defaults are created only after all config fields are assigned, so they are
            // constructed with the complete config.
            if (push == null) {
                push = new DefaultPush(config);
            }
            if (localPersistence == null) {
                localPersistence = new DefaultLocalPersistence(config);
            }
            // Concatenating with "" logs the config's string form and yields "null" instead of
            // throwing if config were null.
            SdkLogger.debug(TAG, config + "");
            // Each build() call returns a new MemberServiceImpl; the statistics reporter is always
            // a fresh DefaultStatisticsReporter, since the Builder offers no setter for it.
            return new MemberServiceImpl(
                    config,
                    initMtop,
                    initUT,
                    initOrange,
                    initWindvane,
                    ucsdkappkeySec,
                    initTlog,
                    push,
                    localPersistence,
                    new DefaultStatisticsReporter(config)
            );
        }
    }
}
