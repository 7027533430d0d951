/*
 * Holds the member SDK's settings in one shared, mutable object that getInstance hands out. init
 * fills the identity, environment, debug and result-handler fields in one call and leaves the rest
 * alone. Callers assign the login switches, listener and third-party app fields directly. toString
 * prints a short summary for logs.
 */
package sdk.member.core.base.config;

import android.app.Application;
import android.os.Handler;

import cn.selberix.ieu.member.base.export.constants.EnvType;
import cn.selberix.ieu.member.core.export.listener.ILoginListener;

/**
 * The member SDK's configuration, built once by MemberSdk.Builder: the app's identity and
 * environment, the thread results are delivered on, the third-party logins offered and the
 * app's login listener.
 */
public class MemberConfig {

    /**
     * Created when the class loads. getInstance and direct reads of INSTANCE return this same
     * object, so a change made through either one is visible through the other.
     */
    public static final MemberConfig INSTANCE = new MemberConfig();

    public static MemberConfig getInstance() {
        return INSTANCE;
    }

    public Application application;
    /**
     * PROD until init runs. init then overwrites it with whatever it is passed, including null.
     */
    public EnvType envType = EnvType.PROD;
    public String deviceId;
    public String utdid;
    public String appKey;
    public String uccAppId;
    public String appVersion;
    public String appName;
    public String bizId;
    public String channelVersion;
    public int site;
    public String havanaSite;
    public boolean debug;
    public Handler outHandler;

    public String umid;
    public String oneKeyLoginLicense;
    /** One-key login is on unless no license was given. */
    public boolean oneKeyLoginEnabled = true;
    /**
     * Defaults to false, so password login stays offered unless a caller sets this.
     */
    public boolean passwordLoginDisabled;
    public ILoginListener loginListener;

    public String wechatAppId;
    public String wechatAppSecret;
    public String qqAppId;
    public String qqAppSecret;
    public String alipayAppId;
    public String alipayPid;
    public String alipayTargetId;
    public String alipayAppSecret;
    public String alipaySignType;
    public String alipayScope;
    public boolean taobaoLoginEnabled;
    public String jiuYouAppId;
    public String jiuYouHostName;

    /**
     * Sets the identity and environment; the other fields keep their values.
     */
    public MemberConfig init(Application application, EnvType envType, String deviceId, String utdid, String appKey,
                             String uccAppId, String appVersion, String appName, String bizId, String channelVersion,
                             int site, String havanaSite, boolean debug, Handler outHandler) {
        this.application = application;
        this.envType = envType;
        this.deviceId = deviceId;
        this.utdid = utdid;
        this.appKey = appKey;
        this.uccAppId = uccAppId;
        this.appVersion = appVersion;
        this.appName = appName;
        this.bizId = bizId;
        this.channelVersion = channelVersion;
        this.site = site;
        this.havanaSite = havanaSite;
        this.debug = debug;
        this.outHandler = outHandler;
        // Returns this same object, so a call can be chained onto init.
        return this;
    }

    @Override
    public String toString() {
        // Prints only ten fields. The device ids, umid, license, listener and every third-party id
        // and secret are left out.
        return "MemberConfig{envType=" + envType + ", appKey=" + appKey + ", appName=" + appName + ", appVersion=" + appVersion
                + ", bizId=" + bizId + ", site=" + site + ", havanaSite=" + havanaSite + ", debug=" + debug
                + ", oneKeyLoginEnabled=" + oneKeyLoginEnabled + ", passwordLoginDisabled=" + passwordLoginDisabled + '}';
    }
}
