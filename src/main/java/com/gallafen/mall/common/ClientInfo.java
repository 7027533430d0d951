/*
 * Builds a fastjson object of device, network and app fields sent as client parameters. Slow or
 * stable values live in static fields and are fetched only while still empty, so later calls reuse
 * them, and a lookup that returned empty is tried again next time. Network type, uuid and channel
 * are read fresh on every call.
 */
package com.gallafen.mall.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

/**
 * 构造json格式的客户端参数
 *
 *
 */

public class ClientInfo {

    private static String mMac;
    private static String mImei;
    private static String mImsi;
    private static String mCpu;
    private static String mPixels;
    private static String mUtdid;
    private static String mVername;
    private static String mVercode;


    public static JSONObject buildClientInfo() {
        JSONObject clientInfo = new JSONObject();

        // Any exception stops filling at that point and the object built so far is returned, so
        // callers can receive a partial set of fields.
        try {
            Context context = JymApplication.getInstance();

            clientInfo.put("osver", Build.VERSION.RELEASE); //系统版本
            clientInfo.put("brand", Build.BRAND); //设备品牌
            clientInfo.put("mode", Build.MODEL); //手机型号
            if (TextUtils.isEmpty(mCpu)) {
                mCpu = DeviceInfoUtil.getCpuInfno(); //cpu情况
            }
            clientInfo.put("cpu", mCpu);
            // IMEI, IMSI and MAC are fetched only once the "key_user_privacy" preference is true;
            // until then these keys are put with whatever the field holds, which is null in a
            // fresh process.
            if (TextUtils.isEmpty(mImei) && NewPreferencesUtils.getBoolean("key_user_privacy", false)) {
                mImei = DeviceInfoUtil.getIMEI(JymApplication.getInstance()); //手机IMEI
            }
            clientInfo.put("imei", mImei);
            if (TextUtils.isEmpty(mImsi) && NewPreferencesUtils.getBoolean("key_user_privacy", false)) {
                mImsi = DeviceInfoUtil.getIMSI(JymApplication.getInstance()); //手机IMSI
            }
            clientInfo.put("imsi", mImsi);
            if (TextUtils.isEmpty(mMac) && NewPreferencesUtils.getBoolean("key_user_privacy", false)) {
                mMac = DeviceUtil.getMacAddress(EnvironmentSettings.getInstance().getApplication()); //mac地址
            }
            clientInfo.put("mac", mMac);
            if (TextUtils.isEmpty(mPixels)) {
                Point screenPix = DeviceInfoUtil.getScreenPixed(context);
                // A null Point leaves mPixels unset, so the screen size is tried again on the next
                // call.
                if (screenPix != null) {
                    // Width then height, so x 1080 and y 2340 give "1080x2340".
                    mPixels = screenPix.x + "x" + screenPix.y;
                }
            }
            clientInfo.put("pixels", mPixels); //屏幕分辨率
            clientInfo.put("nettype", NetworkUtil.getNetWorkType(context)); //网络类型
            clientInfo.put("platform", "JYM_APP");
            clientInfo.put("uuid", DeviceUuidUtil.getUUID(context)); //设备id
            if (TextUtils.isEmpty(mUtdid)) {
                mUtdid = UTDIDHelper.getUTDID();
            }
            clientInfo.put("utdid", mUtdid); //淘宝utdid
            clientInfo.put("ch", ChannelUtil.getChannelId(context)); //渠道号
            if (TextUtils.isEmpty(mVername)) {
                mVername = AppInfoUtil.getVersionName(context); //版本名称
            }
            clientInfo.put("vername", mVername);
            if (TextUtils.isEmpty(mVercode)) {
                // The version code is cached as its decimal string, so 215 becomes "215".
                mVercode = String.valueOf(AppInfoUtil.getVersionCode(context)); //版本code
            }
            clientInfo.put("vercode", mVercode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return clientInfo;
    }
}
