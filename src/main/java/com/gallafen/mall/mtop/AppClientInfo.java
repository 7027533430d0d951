/*
 * Builds a JSON object of device, app, network and login fields and hands out an encrypted text
 * form of it for request headers. CPU, IMSI, IMEI, MAC and screen size are read once and kept in
 * static fields, while the other fields are read fresh on each build. getEncryptClientInfo reuses
 * its last encrypted string until needUpdate raises a flag or the string is empty, so callers must
 * call needUpdate after state that feeds the JSON, such as login, changes.
 */
package com.gallafen.mall.mtop;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.gallafen.commonlibrary.utils.UserAgentUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.member.UserLoginUtil;

import org.json.JSONObject;

/**
 * 功能描述: app客户端信息相关内容
 *
 */
public class AppClientInfo {
    /**
     * Raised by needUpdate and cleared once getEncryptClientInfo has re-encrypted; volatile so a
     * raise from another thread is seen on the next read.
     */
    private static volatile boolean isUpdate = false;
    private static String sEncryptString = "";
    /**
     * Each of these five is fetched again only while it is empty, so a source that returns empty
     * or null is asked again on every build.
     */
    private static String mCpu;
    private static String mImsi;
    private static String mImei;
    private static String mMac;
    private static String mPixels;

    /**
     * 构建客户端信息
     */
    public static JSONObject buildClientInfo() {
        JSONObject json = new JSONObject();
        putObjectData(json);
        return json;
    }

    /**
     * 初始化部分信息.有一些信息存在更改需要每次都刷新。
     */
    public static void putObjectData(JSONObject object) {
        // Any exception ends filling early; the keys already put stay in the object, which is
        // still returned and encrypted.
        try {
            JymApplication application = JymApplication.getInstance();

            object.put("osver", Build.VERSION.RELEASE);
            object.put("brand", Build.BRAND);
            object.put("mode", Build.MODEL);
            if (TextUtils.isEmpty(mCpu)) {
                mCpu = DeviceInfoUtil.getCpuInfno();
            }
            object.put("cpu", mCpu);
            if (TextUtils.isEmpty(mImsi)) {
                mImsi = RunTime.Companion.get().getImsi();
            }
            object.put("imsi", mImsi);
            if (TextUtils.isEmpty(mImei)) {
                mImei = RunTime.Companion.get().getImei();
            }
            object.put("imei", mImei);
            if (TextUtils.isEmpty(mMac)) {
                mMac = RunTime.Companion.get().getMac();
            }
            object.put("mac", mMac);
            // A 1080 by 2340 screen gives "1080x2340"; when the size cannot be read, mPixels stays
            // null and put with a null value leaves no "pixels" key.
            if (TextUtils.isEmpty(mPixels)) {
                Point point = DeviceInfoUtil.getScreenPixed(application);
                if (point != null) {
                    mPixels = point.x + "x" + point.y;
                }
            }
            object.put("pixels", mPixels);
            // app客户端信息
            object.put("plat", "JYM_APP");
            object.put("platform", "JYM_APP");
            object.put("uuid", RunTime.Companion.get().getUuid());
            object.put("ut",RunTime.Companion.get().getUtdid());
            object.put("utdid",RunTime.Companion.get().getUtdid());
            object.put("ch",RunTime.Companion.get().getChannelId());
            object.put("ver",RunTime.Companion.get().getVersionName());
            object.put("vername",RunTime.Companion.get().getVersionName());
            object.put("vc",RunTime.Companion.get().getVersionCode());
            object.put("vercode",RunTime.Companion.get().getVersionCode());
            object.put("oaid",RunTime.Companion.get().getOaId());
            object.put("umid_token",RunTime.Companion.get().getUmIdToken());
            object.put("ip", NetworkUtil.getIPAddress(true));
            object.put("terminal", "android");
            object.put("useragent", UserAgentUtils.gennerateUserAgent(application));
            String netWorkType = NetworkUtil.getNetWorkType(application);
            object.put("nettype", netWorkType);
            object.put("nt", netWorkType);
            object.put("pkg", JymApplication.getInstance().getPackageName());
            object.put("ssids", SsidsUtil.getSsidsValue().getValue());
            // The uid key exists only while logged in, so the content differs before and after
            // login.
            if (UserLoginUtil.isLogin()) {
                object.put("uid", UserLoginUtil.getLoginUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加密的clientInfo
     * @return
     */
    public static String getEncryptClientInfo() {
        // Re-encrypts when flagged or when the cached text is empty. For example, the first call
        // sees an empty string and encrypts, later calls return the same string until needUpdate,
        // and an empty encryption result makes the next call try again.
        if (isUpdate || TextUtils.isEmpty(sEncryptString)) {
            sEncryptString = SecurityGuard.staticSafeEncrypt("PublicParameter", AppClientInfo.buildClientInfo().toString());
            isUpdate = false;
        }
        return sEncryptString;
    }

    /**
     * 需要更新jymMeta内容
     */
    public static void needUpdate() {
        isUpdate = true;
    }
}
