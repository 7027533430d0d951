/*
 * Keeps an in-memory cache from hostname to IP list and rewrites URLs to use cached IPs.
 * getAllIpByMultiHost records the host list and starts a RequestUCDNSAsyncTaskHY on the SDK thread
 * pool. Its listener stores each host's list in KVCacheManager's memory store under MASO_PREFIX
 * plus the host, and getAllIPFromCache and appendHostIP read those entries back. URL rewriting
 * instead looks up a single IP under PREFIX plus the host, which is a separate key family.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;

import support.stat.app.adapter.api.network.state.NetStateHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UCDNSHelper {
    public static Pattern mIPPattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    public static boolean isFirst = true;
    public static final String MASO_DOMAINS = "MASO_DNS_DOMAINS";
    public static final String PREFIX = "NGDNSCACHE_";
    public static final String MASO_PREFIX = "MASO_DNS_";
    public static String IP;
    public static final String DOMAINS = "NGDNSCACHE_DOMAINS";


    /**
     * Only logs, and only when stats are enabled. The message holds IP or DN (depending on whether
     * url's host is an address), defaultUrl's host, specUrl's host when the URLs differ, and 1 or
     * 0 for isOk. For example: "UCDNS#IP_a.com,1". A malformed URL is logged and otherwise
     * ignored.
     */
    public static void addStat(boolean isOk, String url, String defaultUrl, String specUrl) {
        if (NetStateHelper.isStatEnabled(MagaManager.INSTANCE.mContext)) {
            try {
                boolean isIp = isIP(new URL(url).getHost());
                String hostName = new URL(defaultUrl).getHost();
                if (defaultUrl.equals(specUrl)) {
                    MasoLogHelper.d("UCDNSHelper", String.format("UCDNS#%s_%s,%d", isIp == true ? "IP" : "DN", hostName, isOk ? 1 : 0));
                } else {
                    String specHostName = new URL(specUrl).getHost();
                    MasoLogHelper.d("UCDNSHelper", String.format("UCDNS#%s_%s_%s,%d", isIp == true ? "IP" : "DN", hostName, specHostName, isOk ? 1 : 0));
                }
            } catch (Exception E) {
                Log.w("UCDNSHelper", "UCDNSHelper# addStat url " + defaultUrl + " exception" + E);
            }
        }
    }

    /**
     * Copies srcHostName's cached IPs onto destHostname. Nothing happens if either name is empty
     * or the source has no entry. A missing destination receives the source's list object itself,
     * so later changes show under both keys. Otherwise the source IPs are appended in place to the
     * destination list, and duplicates are kept.
     */
    public static void appendHostIP(final String destHostname, final String srcHostName) {
        if (MagaManager.INSTANCE.DEBUG) {
            MasoLogHelper.d("UCDNSHelper",String.format("UCDNSHelper#HY appendHostIP destHostname = %s ,  srcHostName = %s",destHostname,srcHostName));
        }
        if (!TextUtils.isEmpty(destHostname) && !TextUtils.isEmpty(srcHostName)) {
            ArrayList<String> srcList = KVCacheManager.getInstance().getKVStringArrayListMemory(MASO_PREFIX + srcHostName, null);
            if (null == srcList) {
                return;
            }
            ArrayList<String> destList = KVCacheManager.getInstance().getKVStringArrayListMemory(MASO_PREFIX + destHostname, null);
            if (destList == null) {
                KVCacheManager.getInstance().putKVStringArrayListMemory(MASO_PREFIX + destHostname, srcList);
                return;
            }
            destList.addAll(srcList);
            KVCacheManager.getInstance().putKVStringArrayListMemory(MASO_PREFIX + destHostname, destList);
        }
    }

    /**
     * 从内存缓存中读取域名对应的全部IP
     *
     * @param hosts
     */
    public synchronized static ArrayList<String> getAllIPFromCache(String hosts) {
        // Returns the cached list itself, not a copy, or null when the host has no entry.
        ArrayList<String> ips = KVCacheManager.getInstance().getKVStringArrayListMemory(MASO_PREFIX + hosts, null);
        if (ips == null) {
            return ips;
        }
        if (MagaManager.INSTANCE.DEBUG) {
            MasoLogHelper.d("UCDNSHelper",String.format("UCDNSHelper#HY getAllIPFromCache hostname = %s ,  ips = %s", hosts,ips.size()>0 ? ips.get(0).toString() : ""));
        }
        return ips;
    }

    /**
     * （多）  选取多个域名 D 方式 / IP
     *
     * @param hosts
     */
    public static void getAllIpByMultiHost(final ArrayList<String> hosts) {
        if (hosts == null || hosts.size() == 0) {
            return;
        }

        // The host list is stored before the request starts, so it stays recorded even if
        // resolution fails.
        KVCacheManager.getInstance().putKVStringArrayListMemory(MASO_DOMAINS, hosts);

        RequestUCDNSAsyncTaskHY.OnCompleteListener listener = new RequestUCDNSAsyncTaskHY.OnCompleteListener() {
            //1:OK,0:没取到IP
            private void addStat(RequestUCDNSAsyncTaskHY task, int ret) {
                MasoLogHelper.d("UCDNSHelper", String.format("UCDNS#Req_HY_ALL_IP result = %d", ret));

            }

            @Override
            public void onComplete(RequestUCDNSAsyncTaskHY task, HashMap<String, ArrayList<String>> ips) {
                MasoLogHelper.d("UCDNSHelper", "UCDNSHelper# onComplete " + task);
                if (ips != null) {
                    Iterator<Map.Entry<String, ArrayList<String>>> it = ips.entrySet().iterator();
                    KVCacheManager kvCacheManager = KVCacheManager.getInstance();
                    while (it.hasNext()) {
                        Map.Entry<String, ArrayList<String>> entry = it.next();
                        String key = entry.getKey();
                        ArrayList<String> values = entry.getValue();
                        kvCacheManager.putKVStringArrayListMemory(MASO_PREFIX + key, values);
                    }
                }
                // Reports 1 for every completed reply, including an empty map.
                addStat(task, 1);
            }

            @Override
            public void onError(RequestUCDNSAsyncTaskHY task) {
                MasoLogHelper.d("UCDNSHelper", "UCDNSHelper# onError " + task);
                addStat(task, 0);
            }
        };
        Context context = MagaManager.INSTANCE.mContext;
        RequestUCDNSAsyncTaskHY task = new RequestUCDNSAsyncTaskHY(context);
        task.setOnCompleteListener(listener);
        task.setHosts(hosts);
        task.executeOnExecutor(MagaSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor());
    }

    /**
     * A malformed URL yields "" rather than null.
     */
    public static String getHostName(String urlStr) {
        String hostName = "";
        try {
            URL url = new URL(urlStr);
            hostName = url.getHost();
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", "UCDNSHelper# getHostName urlStr: " + urlStr);
            Log.w("UCDNSHelper", e);
        }
        return hostName;
    }

    /**
     * Reads the single-IP entry under PREFIX, not the MASO_PREFIX lists. null means there is no
     * entry.
     */
    public static String getIPFromCacheByHostName(String hostName) {
        return KVCacheManager.getInstance().getKVStringMemory(PREFIX + hostName, null);
    }

    public static boolean isIP(String addr) {
        if (TextUtils.isEmpty(addr) || addr.length() < 7 || addr.length() > 15) {
            return false;
        }
        Matcher m = mIPPattern.matcher(addr);
        return m.find();
    }

    public static String replaceHostURLToIpURL(String url, String ip) {
        if (ip == null) return url;

        String hostName = null;
        URL _url = null;
        try {
            _url = new URL(url);
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", "UCDNSHelper# replaceHostURLToIpURL originUrlStr: " + url + " replacementIP: " + ip);
            Log.w("UCDNSHelper", e);
            return url;
        }

        hostName = _url.getHost();

        if (isIP(hostName)) {
            return url;
        } else {
            return url.replaceFirst(Pattern.quote(hostName), Matcher.quoteReplacement(ip));
        }
    }

    /**
     * Unlike the two-argument form, this returns null for a malformed URL or when no IP is cached
     * for the host. An address host returns the input unchanged.
     */
    public static String replaceHostURLToIpURL(String originUrlStr) {
        URL url = null;
        try {
            url = new URL(originUrlStr);
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", "UCDNSHelper# replaceHostURLToIpURL originUrlStr: " + originUrlStr);
            Log.w("UCDNSHelper", e);
            return null;
        }

        String hostName = url.getHost();
        if (isIP(hostName)) {
            return originUrlStr;
        }

        String replacementIP = getIPFromCacheByHostName(hostName);
        if (replacementIP == null) {
            return null;
        }

        return originUrlStr.replaceFirst(Pattern.quote(hostName), Matcher.quoteReplacement(replacementIP));
    }

    /**
     * String equality shows that nothing was replaced, and the same URL object is then returned. A
     * rewritten string that fails to parse falls back to originUrl.
     */
    public static URL replaceHostURLToIpURL(URL originUrl, String replacementIP) {
        String originUrlStr = originUrl.toString();
        String targetUrlStr = replaceHostURLToIpURL(originUrlStr, replacementIP);

        if (originUrlStr.equals(targetUrlStr)) {
            return originUrl;
        } else {
            try {
                return new URL(targetUrlStr);
            } catch (MalformedURLException e) {
                Log.w("UCDNSHelper", "UCDNSHelper# replaceHostURLToIpURL targetUrlStr: " + targetUrlStr + " replacementIP: " + replacementIP);
                Log.w("UCDNSHelper", e);
                return originUrl;
            }
        }
    }
}
