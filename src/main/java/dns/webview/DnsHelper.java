/*
 * Keeps shared static state for resolving hosts to IPs through httpDnsService and for tracking
 * hosts that the WebView client must load by IP. resolveIp creates the service on first use and
 * stores each non-empty answer in hostIpCache as a fallback for later empty answers. handleError
 * adds failing hosts to unworkableHosts, which makes interceptRequest take over their URLs;
 * clearUnworkableHost and removeCachedHostByIp undo this by IP.
 */
package dns.webview;

import android.content.Context;
import android.text.TextUtils;

import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.browser.httpdns.base.HttpDnsOnStatListener;
import com.brivovia.base.httpdns.HttpDNS;
import com.brivovia.base.httpdns.HttpDNSService;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class DnsHelper {

    /**
     * Created lazily by resolveIp or explicitly by initHttpDns; preResolve does nothing while it
     * is null.
     */
    public static HttpDNSService httpDnsService;
    /**
     * When null, interceptRequest reports no result statistics.
     */
    public static HttpDnsOnStatListener statsReporter;
    /**
     * Last non-empty IP returned per host; read back only when the service returns no IP.
     */
    public static HashMap<String, String>                            hostIpCache      = new HashMap<>(); //HOST与IP的集合
    /**
     * Hosts whose URLs interceptRequest loads by IP; isUnworkableUrl matches them exactly against
     * the URL's host.
     */
    public static HashSet<String>                                    unworkableHosts  = new HashSet<>(); //不可用的域名
    public static String                                             defaultSource = "normal";
    /**
     * When true, resolveIp returns null and interceptRequest lets every request through.
     */
    public static  boolean dnsDisabled = false;  // 是否禁用httpDns
    public static  String[] preResolveHosts;
    public static String sourceTag = "webview";


    /**
     * 初始化HttpDns的service
     */
    public static void initHttpDns(final Context context) {
        DnsHelper.httpDnsService = HttpDNS.getService(context, "YOUR_ACCOUNT_ID");
        DnsHelper.httpDnsService.setLogEnabled(false);
        DnsHelper.httpDnsService.watchNetwork(true);
    }

    public static void reResolveHosts() {
        String[] hosts = DnsHelper.preResolveHosts;
        if (hosts == null || hosts.length == 0) return;
        preResolve(hosts);

        DnsHelper.logDebug("重新预解析域名 = " + Arrays.toString(preResolveHosts));
    }

    public static synchronized void clearUnworkableHost(String value) {
        if (TextUtils.isEmpty(value)) return;
        // Every host whose cached IP equals value leaves the unworkable set; hosts absent from
        // hostIpCache are untouched.
        for (Map.Entry<String, String> enter : hostIpCache.entrySet()) {
            if (enter.getValue().equals(value)) {
                String key = enter.getKey();
                unworkableHosts.remove(key);
            }
        }
    }

    public static void markUnworkableHost(String host) {
        // The check only keeps a repeated host from being logged again; the set would ignore the
        // duplicate anyway.
        if (unworkableHosts.contains(host)) {
            return;
        }
        unworkableHosts.add(host);
        DnsHelper.logDebug("setUnableHostSet = " + host);
    }

    public static HttpDnsOnStatListener getStatsReporter() {
        return statsReporter;
    }

    /**
     * 移除缓存中该ip对应的key-value数据
     */
    public static synchronized void removeCachedHostByIp(String value) {
        if (TextUtils.isEmpty(value)) return;
        // Removal goes through the iterator because removing from the map inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> it = hostIpCache.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(value)) {
                it.remove();
            }
        }
    }

    /**
     * 根据域名预解析
     */
    public static void preResolve(final String... hosts) {
        if (httpDnsService == null) return;

        // The varargs are copied into a list for setPreResolveHosts; any exception it throws is
        // only logged.
        ArrayList<String> mList = new ArrayList<>();
        Collections.addAll(mList, hosts);
        try {
            httpDnsService.setPreResolveHosts(mList);
        } catch (Exception e) {
            DnsHelper.logDebug("预解析域名出异常 " + e.getMessage());
        }
    }

    /**
     * 获取host对应的ip
     */
    public static String getIpByHost(Context context, String host) {
        return resolveIp(context, host, defaultSource);
    }

    public static synchronized String resolveIp(Context context, final String host, String from) {
        DnsHelper.logDebug("getIpByHostAsync host = " + host);
        if(dnsDisabled) return null;
        String ip = null;
        if (TextUtils.isEmpty(host)) return ip;

        try {
            // The service is created on first use, so callers need not call initHttpDns first.
            if (httpDnsService == null) {
                initHttpDns(context);
            }

            // A throw here leaves ip null, so the cached fallback below still applies.
            ip = DnsHelper.httpDnsService.getIpByHostAsync(host);
        } catch (Exception e) {
            DnsHelper.logDebug("获取ip报错啦");
            e.printStackTrace();
        }
        DnsHelper.logDebug("getIpByHostAsync host = " + host + "ip = " + ip);

        // A fresh answer refreshes the cache; an empty one falls back to the last cached IP. The
        // prefix only labels the log line, e.g. from "webview" becomes "sdk_webview" or
        // "app_webview".
        if (!TextUtils.isEmpty(ip)) {
            DnsHelper.hostIpCache.put(host, ip);
            from = "sdk_" + from;
        } else {
            if (!TextUtils.isEmpty(DnsHelper.hostIpCache.get(host))) {
                ip = DnsHelper.hostIpCache.get(host);
                from = "app_" + from;
            }
        }
        DnsHelper.logDebug("getDnsByIp from = " + from + "hasIp = " + (TextUtils.isEmpty(ip) ? "ip_is_null" : "ip_not_null") + " ip = " + ip);
        return ip;
    }

    public static boolean isUnworkableUrl(String url) {
        try {
            // A malformed URL is caught below and counts as workable.
            URL localUrl = new URL(url);
            String host = localUrl.getHost();
            for (String s : unworkableHosts) {
                if (s.equals(host)) {
                    logDebug("host in UnWorkHost = " + host);
                    return true;
                }
            }
        } catch (Exception e) {
            logDebug("判断域名是否可用时出异常 " + e.getMessage());
        }
        return false;
    }

    public static void clearUnworkableHosts() {
        unworkableHosts.clear();
    }

    public static boolean isIpAddress(String host) {
        DnsHelper.logDebug("host = " + host);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lowUpCaseHost = host;
        String mIPV4AddressRegex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        return lowUpCaseHost.matches(mIPV4AddressRegex);
    }

    public static void logDebug(String message) {
        Logger.debug(message);
    }
}
