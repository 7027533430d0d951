/*
 * Resolves host names to IPs through a lazily created HttpDNSService and keeps two pieces of
 * static state. One is a host-to-IP cache, filled by each successful lookup and served when the
 * service returns nothing. The other is a set of hosts marked unreachable: setmUnableHostSet adds
 * to it, inUnWorkHost checks URLs against it, and entries can be cleared by IP through the cache
 * or all at once. Only the lookup and the two IP-based removals are synchronized on the class.
 */
package com.gallafen.browser.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.gallafen.browser.httpdns.base.HttpDnsOnStatListener;
import com.brivovia.base.httpdns.HttpDNS;
import com.brivovia.base.httpdns.HttpDNSService;
import com.r2.diablo.arch.library.base.log.L;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpDNSClient {
    private static HttpDNSService mDnsService;
    //不可用的 host，每次请求时通过 [inUnWorkHost] 判断是否可用
    private static HashSet<String> mUnableHostSet = new HashSet<>();
    /**
     * Maps each host to the last non-empty IP the service gave, so its values are never empty; the
     * IP-based removals rely on this when they call equals on them.
     */
    private static HashMap<String, String> mIpCacheMap = new HashMap<>();
    public static boolean mIsCloseHttpDns;
    private static HttpDnsOnStatListener mHttpDnsOnStatListener;
    public static String TYPE_FROM_NORMAL = "normal";
    public static String TYPE_FROM_WEBVIEW = "webview";
    //需要预解析的域名
    private static String[] mFilterDomains;

    public static void initHttpDNS(Context context) {
        // The service is stored for every later call; getIpByHostAsync calls this lazily on first
        // use.
        mDnsService = HttpDNS.getService(context, "jym");

        mDnsService.setLogEnabled(false);
        mDnsService.watchNetwork(true);
    }

    /**
     * 获取httpDNS错误时候的回调监听
     */
    public static HttpDnsOnStatListener getOnStatListener() {
        return mHttpDnsOnStatListener;
    }

    /**
     * 预解析域名
     */
    private static void setPreResolveHosts(String... hosts) {
        // With no service yet the hosts are dropped silently, and exceptions from the service are
        // logged rather than thrown.
        if (mDnsService == null) return;
        List<String> preHosts = new ArrayList<>();
        Collections.addAll(preHosts, hosts);

        try {
            mDnsService.setPreResolveHosts(preHosts);
        } catch (Exception e) {
            log("预解析域名出异常 " + e.getMessage());
        }
    }

    public static String getIpByHostAsync(Context context, String host) {
        return getIpByHostAsync(context, host, TYPE_FROM_NORMAL);
    }

    /**
     * 解析域名，取不到时使用缓存的ip
     */
    public synchronized static String getIpByHostAsync(Context context, String host, String dnsType) {
        log("getIpByHostAsync host = " + host);
        // When lookups are closed or the host is empty, null comes back without touching the
        // service or the cache.
        if (mIsCloseHttpDns) return null;
        if (TextUtils.isEmpty(host)) return null;
        String ip = null;
        String from = dnsType;
        try {
            if (mDnsService == null) {
                initHttpDNS(context);
            }
            // Any exception here, including one from initialization, leaves ip null so the cache
            // fallback below still runs.
            ip = mDnsService.getIpByHostAsync(host);
        } catch (Exception e) {
            log("获取ip报错啦");
            e.printStackTrace();
        }
        log("getIpByHostAsync host = " + host + "ip = " + ip);
        // A fresh IP replaces the cached one; otherwise any cached IP is returned. For example, if
        // an earlier call cached IP A for a host and the service now returns nothing, A is
        // returned. The from label only feeds the log.
        if (!TextUtils.isEmpty(ip)) {
            mIpCacheMap.put(host, ip);
            from = "sdk_" + dnsType;
        } else {
            if (!TextUtils.isEmpty(mIpCacheMap.get(host))) {
                ip = mIpCacheMap.get(host);
                from = "app_" + dnsType;
            }
        }

        log("getDnsByIp from = " + from + "hasIp = " + (TextUtils.isEmpty(ip) ? "ip_is_null" : "ip_not_null") + " ip = " + ip);

        return ip;
    }

    /**
     * 重新预解析域名
     */
    public static void rePreResolveHosts() {

        if (mFilterDomains != null && mFilterDomains.length != 0) {
            setPreResolveHosts(mFilterDomains);
            log("重新预解析域名 = " + Arrays.toString(mFilterDomains));
        }
    }

    /**
     * 保存不可用 host 集合, 即失败
     */
    public static void setmUnableHostSet(String host) {
        // A host already in the set returns early, so it is logged only once.
        if (mUnableHostSet.contains(host)) return;
        mUnableHostSet.add(host);
        log("setUnableHostSet = " + host);
    }

    public static void cleanUnableConnectHostMap() {
        mUnableHostSet.clear();
    }

    /**
     * 根据ip移除无法联通的hosts
     */
    public synchronized static void removeUnableConnectHostMapByIp(String ip) {
        // Un-marks every host whose cached IP equals ip, so those hosts pass inUnWorkHost again;
        // the IP cache itself is left as it is.
        if (TextUtils.isEmpty(ip)) return;
        Iterator<Map.Entry<String, String>> iterator = mIpCacheMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue().equals(ip)) {
                String hostByIp = entry.getKey();
                mUnableHostSet.remove(hostByIp);
            }
        }
    }

    /**
     * 从IP缓存中，移除该ip对应的所有记录
     */
    public synchronized static void removeIpCacheByIp(String ip) {
        if (TextUtils.isEmpty(ip)) return;
        Iterator<Map.Entry<String, String>> iterator = mIpCacheMap.entrySet().iterator();
        while (iterator.hasNext()) {

            if (iterator.next().getValue().equals(ip)) {

                // Removing through the iterator avoids a ConcurrentModificationException from
                // changing the map while looping over it.
                iterator.remove();
            }
        }
    }

    /**
     * 取Host的集合中，是否已经被记录为无法连接
     */
    public static boolean inUnWorkHost(String mCurrUrl) {
        boolean inTrue = false;
        try {
            // Only the host part of the URL is compared; a malformed or null URL throws, is logged
            // and yields false.
            URL url = new URL(mCurrUrl);
            String host = url.getHost();
            for (String aloneHostSet : mUnableHostSet) {
                if (aloneHostSet.equals(host)) {
                    log("host in UnWorkHost = " + host);
                    inTrue = true;
                    return true;
                }
            }
        } catch (Exception e) {
            log("判断域名是否可用时出异常 " + e.getMessage());
        }

        return inTrue;
    }

    /**
     * 判断当前的host是否是IP
     *
     * @param host 域名
     */
    public static boolean hostIsIp(String host) {
        log("host = " + host);
        if (TextUtils.isEmpty(host)) return false;
        // Accepts dotted four-part IPv4 only: the first part must be 1 to 255, the others 0 to
        // 255, none with a leading zero, so a first part of 0 or 01 fails and IPv6 hosts never
        // match.
        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        return host.matches(regex);
    }

    public static void log(String s) {
        L.e(s);
    }

}
