/*
 * Resolves host names to IP addresses through an HttpDNS service and keeps app-wide static state
 * around those lookups: a host-to-IP cache and a set of hosts flagged as unable to connect.
 * getIpByHostAsync asks the service first, stores any non-empty answer in the cache, falls back to
 * the cached IP when the service returns nothing, and logs each lookup through ActionLogger.
 * getTargetUrl and inUnWorkHost consult the flagged set, so a URL is rewritten to an IP only after
 * setUnableHostSet has flagged its host; removeUnableConnectHostMapByIp and
 * cleanUnableConnectHostMap undo that. The filter-domain list lives both in memory and as a
 * comma-joined preference, and the setters push it to the service for pre-resolution, which does
 * nothing until dnsService exists.
 */
package com.gallafen.commonlibrary.http.httpdns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;

import com.gallafen.commonlibrary.log.ActionLogger;
import com.gallafen.mall.utils.PrefsUtil;
import com.brivovia.base.httpdns.HttpDNS;
import com.brivovia.base.httpdns.HttpDNSService;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class HttpDNSClient {

    public final static String TAG = "HttpDNSClient";


    /**
     * Created by initHttpDNS, either directly or lazily on the first lookup; while it is null,
     * setPreResolveHosts returns without doing anything.
     */
    public static HttpDNSService dnsService;

    /**
     * HttpDNS AccountId
     */
    public final static String ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * In-memory copy of the list stored under the "key_filter_domain_list" preference;
     * syncFilterDomains and rePreResolveHosts reload it from that preference when it is null or
     * empty.
     */
    public static String[] filterDomains;

    /**
     * 从native来的请求
     */
    public static String TYPE_FROM_NATIVE = "native";

    /**
     * normal
     */
    public static String TYPE_FROM_NORMAL = "normal";

    /**
     * webview
     */
    public static String TYPE_FROM_WEBVIEW = "webview";
    /**
     * host 与 ip 的 map
     */
    public static HashMap<String, String> ipCacheMap;

    /**
     * 不可以用httpdns的路径
     */
    public static HashSet<String> unableHostSet;

    static {
        // Holds the last non-empty IP the service returned for each host, used as the fallback
        // when a later lookup comes back empty; within this class, entries are removed only by
        // removeIpCacheByIp.
        ipCacheMap = new HashMap<String, String>();
        // Filled by setUnableHostSet; getTargetUrl rewrites URLs only for hosts in this set.
        unableHostSet = new HashSet<String>();
    }


    /**
     * 清理不能用的host列表
     */
    public synchronized static void cleanUnableConnectHostMap() {
        // After clearing, getTargetUrl returns every URL unchanged until hosts are flagged again;
        // the event carries the current network check result.
        unableHostSet.clear();
        ActionLogger.logEvent(false, "clean_unable_host", String.valueOf(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())), "", "");
    }

    /**
     * 从dns服务器取得ip
     *
     * @param host
     * @return
     */
    public static String getIpByHostAsync(String host) {
        // The type only changes the logged event, which becomes "sdk_normal" or "app_normal"
        // depending on where the IP came from.
        return getIpByHostAsync(host, TYPE_FROM_NORMAL);
    }

    /**
     * 返回用req参数, 并转化地址
     *
     * @param url
     * @return
     */
    public synchronized static String getTargetUrl(String url) {
        // The input is returned unchanged when it fails to parse, its host is not flagged, or no
        // IP is available.
        String targetUrl = url;
        try {
            URL mURL = new URL(url);
            // 得到当前的host
            String host = mURL.getHost();
            LogUtil.d(TAG, "host = " + host);
            // 在不能使用httpdns设置的host列表中时换成ip
            for (String unableHost : unableHostSet) {
                if (unableHost.equals(host)) {
                    String ip = getIpByHostAsync(host, TYPE_FROM_NATIVE);
                    LogUtil.d(TAG, "ip = " + ip);

                    // A null or empty IP, for example when "key_is_close_httpdns" is true or
                    // nothing was resolved or cached, keeps the original URL.
                    if (!TextUtils.isEmpty(ip)) {
                        targetUrl = StringRegular.urlWithIp(url, ip);
                    }
                }
            }
        } catch (MalformedURLException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e);
        }

        LogUtil.d(TAG, "getTargetUrl = " + targetUrl);
        return targetUrl;
    }

    /**
     * 当前是不是不能用httpdns的
     *
     * @param url
     * @return
     */
    public synchronized static boolean inUnWorkHost(String url) {
        // Only exact, case-sensitive host matches count, so "m.shop.example" does not match a
        // flagged "shop.example"; a URL that fails to parse returns false.
        try {
            URL mURL = new URL(url);
            // 得到当前的host
            String host = mURL.getHost();
            // 是否在不能使用httpdns设置的host列表中
            for (String unableHost : unableHostSet) {
                if (unableHost.equals(host)) {
                    LogUtil.d(TAG, "host in UnWorkHost = " + host);
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return false;
    }


    public static void initHttpDNS(Context context) {
        // Calling this again replaces dnsService with whatever HttpDNS.getService returns; logging
        // follows the app's debug flag.
        dnsService = HttpDNS.getService(context, ACCOUNT_ID);
        dnsService.setLogEnabled(LogClient.isDebug());// debug模式
        dnsService.watchNetwork(true);
    }

    public static boolean isFilterDomain(String domain) {
        LogUtil.d(TAG, "isFilterDomain = " + domain);
        // A null or empty domain, or a list that is unset or empty, returns false without looping.
        if (!TextUtils.isEmpty(domain) && null != filterDomains && filterDomains.length > 0) {
            for (String filterDomain : filterDomains) {
                if (domain.equals(filterDomain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重新预解析域名
     */
    public static void rePreResolveHosts() {
        // The in-memory list takes priority; otherwise it is reloaded from the preference. A
        // stored "a,b," splits into ["a","b"], because String.split drops trailing empty strings.
        if (null != filterDomains && filterDomains.length != 0) {
            setPreResolveHosts(filterDomains);
        } else {
            String string = PrefsUtil.getString("key_filter_domain_list", "");
            if (!TextUtils.isEmpty(string)) {
                filterDomains = string.split(",");
                setPreResolveHosts(filterDomains);
            }
        }

        LogUtil.d(TAG, "重新预解析域名 内存domain = " + Arrays.toString(filterDomains));
    }

    public synchronized static void removeIpCacheByIp(String ip){
        if(TextUtils.isEmpty(ip)){
            return;
        }
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException; every host mapped to this IP is removed, not just the
        // first.
        Iterator<Map.Entry<String, String>> iterator = ipCacheMap.entrySet().iterator();
        while (iterator.hasNext()) {
            if(iterator.next().getValue().equals(ip)){
                iterator.remove();
            }
        }
    }

    /**
     * 清除host map里不能处理的ip, 以便再次可以在 getIpByHostAsync()切回 dns服务器的ip
     */
    public synchronized static void removeUnableConnectHostMapByIp(String ip) {
        if(TextUtils.isEmpty(ip)){
            return;
        }
        String remoteHost = "";
        // Un-flags every host whose cached IP equals the argument, so getTargetUrl stops rewriting
        // those hosts. A flagged host with no cached IP cannot be un-flagged here. The event
        // records the last matching host in iteration order, or "" if none matched.
        for(Map.Entry<String, String> item:ipCacheMap.entrySet()){
            if(item.getValue().equals(ip)){
                remoteHost = item.getKey();
                unableHostSet.remove(remoteHost);
            }
        }
        ActionLogger.logEvent(false, "remove_unable_host",
                remoteHost,
                ip,
                String.valueOf(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())));

    }

    /**
     * 设置默认地过滤域名
     */
    public static void setDefaultFilterDomains() {
        // The preference string written below lists the same four domains joined by commas, so a
        // later reload from the preference rebuilds this array.
        String www = "www.shop.example";
        String m = "m.shop.example";
        String a = "a.shop.example";
        String appbase = "appbase.shop.example";

        filterDomains = new String[]{www, m, a, appbase};

        PrefsUtil.putString("key_filter_domain_list", "www.shop.example,m.shop.example,a.shop.example,appbase.shop.example");
        setPreResolveHosts(filterDomains);

        LogUtil.d(TAG, "设置过滤域名操作 本地domain = " + PrefsUtil.getString("key_filter_domain_list", ""));
        LogUtil.d(TAG, "设置过滤域名操作 内存domain = " + Arrays.toString(filterDomains));
    }

    public static void setFilterDomains(String... filterDomains) {
        HttpDNSClient.filterDomains = filterDomains;
        // Each domain is followed by a comma, so ("a","b") is stored as "a,b,"; the reload paths
        // split it back to ["a","b"].
        String tmpString = "";
        for (String domain : filterDomains) {
            tmpString += domain + ",";
        }
        PrefsUtil.putString("key_filter_domain_list", tmpString);
        LogUtil.d(TAG, "设置过滤域名操作 本地domain = " + PrefsUtil.getString("key_filter_domain_list", ""));
        setPreResolveHosts(filterDomains);
    }

    public static void setPreResolveHosts(String... hosts) {
        if (dnsService == null) {
            return;
        }
        // The varargs array is copied into a list for the service call; an exception from the
        // service is logged and does not propagate.
        ArrayList hostList = new ArrayList();
        Collections.addAll(hostList, hosts);
        try {
            dnsService.setPreResolveHosts(hostList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 设置不可以用httpdns的路径
     *
     * @param host
     */
    public synchronized static void setUnableHostSet(String host, String serverIp) {
        // A duplicate returns early, so the add_unable_host event is logged once per host until
        // the host is removed or the set is cleared.
        if (unableHostSet.contains(host)) {
            return;
        } else {
            unableHostSet.add(host);
            ActionLogger.logEvent(false, "add_unable_host",
                    serverIp,
                    host,
                    String.valueOf(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())));
            LogUtil.d(TAG, "setUnableHostSet = " + host);

            try{
                // serverIp is parsed as a URI only to log its path; any parse error is ignored.
                Uri uri = Uri.parse(serverIp);
                String path = uri.getPath();

                Log.e("AsyncHttpResponse", "setUnableHostSet " + path);
            } catch ( Exception e){
            }
        }
    }

    /**
     * 同步本地过滤域名配置 到 内存
     */
    public static void syncFilterDomains() {
        // The list is filled from the preference only when memory is empty, so an existing list is
        // never overwritten. Unlike rePreResolveHosts, an existing list is not sent to the service
        // again.
        if (null == filterDomains || filterDomains.length == 0) {
            String string = PrefsUtil.getString("key_filter_domain_list", "");
            if (!TextUtils.isEmpty(string)) {
                filterDomains = string.split(",");
                setPreResolveHosts(filterDomains);
            }
        }
        LogUtil.d(TAG, "同步域名操作 本地domain = " + PrefsUtil.getString("key_filter_domain_list", ""));
        LogUtil.d(TAG, "同步域名操作 内存domain = " + Arrays.toString(filterDomains));
    }


    /**
     * 从dns服务器取得ip
     *
     * @param host
     * @return
     */
    public synchronized static String getIpByHostAsync(String host, String fromType) {
        LogUtil.d(TAG, "getIpByHostAsync host = " + host);

        // When this preference is true, lookups are skipped entirely, including the cached
        // fallback, and callers get null.
        boolean key_is_close_httpdns = PrefsUtil.getBoolean("key_is_close_httpdns", false);
        if (key_is_close_httpdns){
            return null;
        }

        String tType = "ip_not_null";
        String ip = null;
        if (TextUtils.isEmpty(host)) {
            return ip;
        }

        // The service is created from the app context on first use. Any exception leaves ip null,
        // and the code falls through to the cache.
        try {
            if (null == dnsService) {
                initHttpDNS(AppContextHolder.getInstance().getContext());
            }
            ip = dnsService.getIpByHostAsync(host);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        LogUtil.d(TAG, "getIpByHostAsync host = " + host + "ip = " + ip);

        // A fresh answer wins and refreshes the cache; otherwise the cached IP is used. For
        // example, "native" becomes "sdk_native" for a service answer and "app_native" for a
        // cached one. It stays "native", with tType "ip_is_null", when neither exists.
        if (!TextUtils.isEmpty(ip)) {
            ipCacheMap.put(host, ip);
            fromType = "sdk_" + fromType;
        } else if (!TextUtils.isEmpty(ipCacheMap.get(host))) {
            ip = ipCacheMap.get(host);
            fromType = "app_" + fromType;
        }

        if (TextUtils.isEmpty(ip)) {
            tType = "ip_is_null";
        }

        ActionLogger.logEvent(false, "dns_ip",
                fromType,
                tType,
                ip);

        return ip;
    }


}
