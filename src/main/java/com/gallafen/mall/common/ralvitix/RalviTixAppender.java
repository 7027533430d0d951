/*
 * Supplies the common fields that RalviTix adds to stat items. appenderKeySets lists twenty keys,
 * and getAppenderValue resolves one key at a time from build constants, device and runtime
 * helpers, the login state and the session store. Values that do not change are kept in fields
 * after the first lookup, while network type, time, channel, oaid and umid are read fresh on each
 * call. The device identifiers mac, imsi and imei are read only after the "key_user_privacy"
 * preference is true.
 */
package com.gallafen.mall.common.ralvitix;

import android.graphics.Point;
import android.text.TextUtils;

import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.arch.utils.OSUtil;
import ralvitix.stat.AppenderConfig;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.utils.NewPreferencesUtils;

public class RalviTixAppender implements AppenderConfig {
    private String mUuid;
    private String mUtdid;
    private String mAppVer;
    private String mVerCode;
    private String mImei;
    private String mImsi;
    private String mMac;
    private String mCpu;
    private String ssid;
    /**
     * Every key here has a case in getAppenderValue; a key added here without a matching case
     * resolves to "".
     */
    private static final String[] KEY_SETS = new String[]{"uuid", "utdid", "systemVersion",
            "brand", "deviceType", "imei", "imsi", "mac", "pixels",
            "versionName", "versionCode", "netType", "cpu", "channelId", "uid","timestamp",
            "sid","oaid","umid", "dev_brand"
    };


    @Override
    public String[] appenderKeySets() {
        return KEY_SETS;
    }

    @Override
    public String getAppenderValue(String key) {

        // Unknown keys and a logged-out uid return this initial value. The caching branches
        // overwrite it with their field, which may still be null.
        String value = "";
        switch (key) {
            case "uuid":
                // The value is fetched again while the field is null or empty, so a failed early
                // lookup is retried on later calls. cpu and sid follow the same rule.
                if (TextUtils.isEmpty(mUuid)) {
                    mUuid = RunTime.Companion.get().getUuid();
                }
                value = mUuid;
                break;
            case "utdid":
                if (TextUtils.isEmpty(mUtdid)) {
                    mUtdid = RunTime.Companion.get().getUtdid();
                }
                value = mUtdid;
                break;
            case "brand":
                value = android.os.Build.BRAND;
                break;
            case "deviceType":
                value = android.os.Build.MODEL;
                break;
            case "systemVersion":
                value = android.os.Build.VERSION.RELEASE;
                break;
            case "netType":
                value = NetworkUtil.getNetWorkType(JymApplication.getInstance());
                break;
            case "pixels":
                Point screenPixed = DeviceInfoUtil.getScreenPixed(JymApplication.getInstance());
                // Yields, for example, "1080x2340", or "0x0" when no screen size is available.
                value = String.valueOf(screenPixed != null ? screenPixed.x + "x" + screenPixed.y : "0x0");
                break;
            case "versionName" :
                // This is cached once it is non-null, so an empty version string is kept and never
                // fetched again. versionCode works the same way.
                if(mAppVer == null) {
                    mAppVer = RunTime.Companion.get().getVersionName();
                }
                value = mAppVer;
                break;
            case "versionCode":
                if(mVerCode == null) {
                    mVerCode = RunTime.Companion.get().getVersionCode();
                }
                value = mVerCode;
                break;
            case "channelId":
                value = RunTime.Companion.get().getChannelId();
                break;
            case "uid":
                String userId = String.valueOf(UserLoginUtil.getLoginUid());
                // A login uid of 0 becomes "0", which is dropped, so logged-out users send the
                // initial empty value.
                if(!String.valueOf(0).equals(userId)) {
                    value = userId;
                }
                break;
            case "timestamp": //unix时间戳毫秒
                // Read on every call, so each item carries the time at which its fields were
                // resolved.
                value = String.valueOf(System.currentTimeMillis());
                break;
            case "cpu":
                if(TextUtils.isEmpty(mCpu)) {
                    mCpu = DeviceInfoUtil.getCpuInfno();
                }
                value = mCpu;
                break;
            case "sid":
                if(TextUtils.isEmpty(ssid)) {
                    ssid= SsidsUtil.getSsidsValue().getValue();
                }
                value = ssid;
                break;
            case "oaid":
                value = RunTime.Companion.get().getOaId();
                break;
            case "umid":
                value = RunTime.Companion.get().getUmIdToken();
                break;
            case "mac":
                // Until the preference is true, mMac is never fetched and null is returned. Once
                // fetched, it keeps being returned even if the preference is later turned off.
                // imsi and imei below work the same way.
                boolean isPass = NewPreferencesUtils.getBoolean("key_user_privacy", false);
                if(TextUtils.isEmpty(mMac) && isPass) {
                    mMac = RunTime.Companion.get().getMac();
                }
                value = mMac;
                break;
            case "imsi":
                boolean isPassImsi = NewPreferencesUtils.getBoolean("key_user_privacy",false);
                if(TextUtils.isEmpty(mImsi) && isPassImsi) {
                    mImsi = RunTime.Companion.get().getImsi();
                }
                value = mImsi;
                break;
            case "imei":
                boolean isPassImei = NewPreferencesUtils.getBoolean("key_user_privacy",false);
                if(TextUtils.isEmpty(mImei) && isPassImei) {
                    mImei = RunTime.Companion.get().getImei();
                }
                value = mImei;
                break;
            case "dev_brand":
                //手机品牌
                value = OSUtil.getDeviceBrand();
                break;
            default:
                break;
        }
        return value;
    }
}
