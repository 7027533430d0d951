/*
 * Builds and sends tracking events about the UCDNS resolver through MagaManager.INSTANCE.log,
 * always under CATEGORY_BASE, with one action name per kind of event and a string map keyed by the
 * constants below. Failure, result and response-code events are sent only when
 * UCDNSFlex.getInstance().isWA() is true, while dynamic-parameter changes are logged on every
 * call. The response-code event also gathers device context: the formatted current time, the
 * network type and a local IP, for which getIpAddress is used on mobile networks.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.util.TimeUtil;
import com.gallafen.commonlibrary.http.NetworkState;

import diablo.sdk.arch.adapter.app.net.stat.NetworkStateUtil;
import diablo.sdk.arch.adapter.app.net.stat.device.DeviceInfoUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * UCDNS的WA打点工具类
 */
public class UCDNSWalog {

    /**
     * Action and parameter keys for the event sent by statDynamicParams.
     */
    public static final String ACTION_UCDNS_DYM = "act_ucdns_dym";
    public static final String UCDNS_DYM_OLD = "ucdns_dym_old";
    public static final String UCDNS_DYM_NEW = "ucdns_dym_new";

    /**
     * Action and parameter keys for the response-code event; statRequestCode fills every one of
     * them.
     */
    public static final String ACTION_UCDNS_CODE = "act_ucdns_code";
    public static final String UCDNS_CODE = "ucdns_code";
    public static final String UCDNS_CODE_SERVER = "ucdns_code_server";
    public static final String UCDNS_CODE_REQUEST = "ucdns_code_request";
    public static final String UCDNS_CODE_NUM = "ucdns_code_num";
    public static final String UCDNS_CODE_RESPONSE = "ucdns_code_response";
    public static final String UCDNS_CODE_CURRENT_TIME = "ucdns_code_current_time";
    public static final String UCDNS_CODE_NET_TYPE = "ucdns_code_net_type ";
    public static final String UCDNS_CODE_CURRENT_IP = "ucdns_code_current_ip";

    /**
     * Action and keys for a failed request, filled by statRequestFail.
     */
    public static final String ACTION_UCDNS_FAIL = "act_ucdns_fail";
    public static final String UCDNS_FAIL_DOMAIN = "ucdns_fail_domain";
    public static final String UCDNS_FAIL_IP = "ucdns_fail_ip";

    /**
     * Action and keys for a completed resolution, filled by statRequestResult.
     */
    public static final String ACTION_UCDNS_REQ = "act_ucdns_req";
    public static final String UCDNS_REQ_SERVER = "ucdns_req_server";
    public static final String UCDNS_REQ_DOMAIN = "ucdns_req_domain";
    public static final String UCDNS_REQ_IP = "ucdns_req_ip";

    /**
     * Category passed with every event this class logs.
     */
    public static final String CATEGORY_BASE = "ctBase";


    /**
     * Returns "" when no address is found. With Wi-Fi holding an address, it is used even if
     * another network carries traffic. Otherwise every network interface is scanned.
     */
    public static String getIpAddress(@NonNull Context context) {
        String ip = "";
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A zero address means Wi-Fi is on but has no address yet, so that case falls through to
        // the interface scan.
        if (wifiMgr.isWifiEnabled() && wifiMgr.getConnectionInfo().getIpAddress() != 0) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ipInt = wifiInfo.getIpAddress();
            // WifiInfo holds the IPv4 address with its first octet in the low byte, so bytes are
            // read from lowest to highest; for example 0x0101A8C0 becomes 192.168.1.1.
            ip = (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "." + ((ipInt >> 16) & 0xFF) + "."
                    + (ipInt >> 24 & 0xFF);
        } else {
            try {
                Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                // Every non-loopback address overwrites ip, so the last one met in enumeration
                // order is returned, whether IPv4 or IPv6.
                while (enNetI.hasMoreElements()) {
                    NetworkInterface netI = enNetI.nextElement();
                    Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress();
                            if (!(inetAddress instanceof Inet4Address)) {
                                // For IPv6 text with a scope suffix such as fe80::1%wlan0,
                                // everything from the percent sign on is dropped; without a suffix
                                // the full address already assigned is kept.
                                int index = ip.indexOf("%");
                                if (index < 0) {
                                    continue;
                                }
                                ip = ip.substring(0, index);
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                // On failure the address found so far, or the empty string, is returned.
                Log.w("UCDNS", ex);
            }
        }
        return ip;
    }

    public static void statRequestFail(String domain, String ip) {
        if (UCDNSFlex.getInstance().isWA()) {
            HashMap<String, String> params = new HashMap();
            params.put(UCDNS_FAIL_DOMAIN, domain);
            params.put(UCDNS_FAIL_IP, ip);
            MagaManager.INSTANCE.log(CATEGORY_BASE, ACTION_UCDNS_FAIL, params);
        }
    }


    public static void statRequestResult(String server, String domain, String ip) {
        if (UCDNSFlex.getInstance().isWA()) {
            HashMap<String, String> params = new HashMap();
            params.put(UCDNS_REQ_SERVER, server);
            params.put(UCDNS_REQ_DOMAIN, domain);
            params.put(UCDNS_REQ_IP, ip);
            MagaManager.INSTANCE.log(CATEGORY_BASE, ACTION_UCDNS_REQ, params);
        }
    }

    /**
     * Unlike the other senders this one does not check isWA, so it logs on every call.
     */
    public static void statDynamicParams(String old, String newData) {
        HashMap<String, String> params = new HashMap();
        params.put(UCDNS_DYM_OLD, old);
        params.put(UCDNS_DYM_NEW, newData);
        MagaManager.INSTANCE.log(CATEGORY_BASE, ACTION_UCDNS_DYM, params);
    }

    public static void statRequestCode(String server, String request, String num,
                                       String response, String code) {
        if (UCDNSFlex.getInstance().isWA()) {
            HashMap<String, String> params = new HashMap();
            params.put(UCDNS_CODE_SERVER, server);
            // 避免传过去的数据太多，截取前255个字符
            params.put(UCDNS_CODE_REQUEST,
                    request.length() > 255 ? request.substring(0, 255) : request);
            params.put(UCDNS_CODE_NUM, num);
            // 避免传过去的数据太多，截取前255个字符
            params.put(UCDNS_CODE_RESPONSE,
                    response.length() > 255 ? response.substring(0, 255) : response);
            // The timestamp is taken when the event is built, from System.currentTimeMillis.
            params.put(UCDNS_CODE_CURRENT_TIME, TimeUtil.formatTime_YYYY_MM_DD_HH_MM_SS(System.currentTimeMillis()));

            // The network type is read as an int and later stored as its decimal string; the
            // default IP comes from DeviceInfoUtil and is replaced only when the current network
            // reports itself as mobile.
            int netType = DeviceInfoUtil.getNetType();
            String currentIP = DeviceInfoUtil.getLocalIp();
            NetworkState networkState = NetworkStateUtil.getNetworkState(MagaManager.INSTANCE.mContext);
            // 移动网络下改用本机网卡地址
            if (networkState != null && networkState.isMobileNet()) {
                currentIP = getIpAddress(MagaManager.INSTANCE.mContext);
            }
            params.put(UCDNS_CODE_NET_TYPE, netType + "");
            params.put(UCDNS_CODE_CURRENT_IP, currentIP);

            params.put(UCDNS_CODE, code);
            MagaManager.INSTANCE.log(CATEGORY_BASE, ACTION_UCDNS_CODE, params);
        }
    }

}
