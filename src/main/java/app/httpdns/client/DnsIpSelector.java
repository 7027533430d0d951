/*
 * Picks an IP for a host from a two-level cache keyed by carrier name and then host, rotating
 * through the list so successive calls spread over the addresses. resolveIp tries the carrier name
 * first, then a network-type key, and lookupIp fills the cache from ipSource only while the cache
 * is empty.
 */
package app.httpdns.client;

import android.content.Context;

import app.httpdns.IpSource;
import com.gallafen.base.common.NetworkUtils;
import com.gallafen.commonlibrary.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DnsIpSelector {
    /*counter对ip数量进行取余，让不同的调用返回不同的ip，做到负载均衡的效果*/
    public final AtomicInteger counter;
    /**
     * ip数据来源，缓存为空时从中载入
     */
    public IpSource<Map<String, Map<String, List<String>>>> ipSource;

    /**
     * IP缓存，存放本地查询到并存入后的HTTPDNS IP。
     * key：运营商
     * value: Map中key为host,value为查询的ip列表
     * */
    public final Map<String, Map<String, List<String>>> ipCache;

    public DnsIpSelector(AtomicInteger counter,Map<String, Map<String, List<String>>> ipcache) {
        this.counter = counter;
        // A null map is replaced by an empty HashMap, so lookups can use the cache without null
        // checks.
        this.ipCache = (ipcache==null)?new HashMap<String, Map<String, List<String>>>():ipcache;
    }

    /***
     * 对外开放调用方法
     * */
    public String resolveIp(Context context, String host) {
        String carrier = NetworkUtils.getOperatorName(context);
        // A null carrier name becomes the empty key, which the wifi and unknown-network cases
        // below also use.
        String ip = lookupIp(carrier==null?"":carrier, host);
        if (StringUtils.isEmpty(ip)) {
            carrier = NetworkUtils.getNetworkType(context).getName();
            if ("wifi".equalsIgnoreCase(carrier)) {
                ip = lookupIp("", host);
            } else if (StringUtils.isNotEmpty(carrier)) {
                ip = lookupIp(carrier, host);
            } else {
                ip = lookupIp("", host);
            }
        }
        return ip;
    }

    /**
     * 根据运营商和host从缓存中轮询选取IP
     * */
    public final String lookupIp(String carrier, String host) {
        //carrier--运营商名字
        if(carrier==null) return null;
        // The source is consulted only when the cache holds nothing; once filled, missing carriers
        // or hosts return null without reloading.
        if (ipCache.size() == 0) {
            if (this.ipSource == null) {
                return null;
            } else {
                Map<String, Map<String, List<String>>> remoteCache =  ipSource.load();
                if (remoteCache != null && remoteCache.size() > 0) {
                    ipCache.putAll(remoteCache);
                } else {
                    return null;
                }
            }
        }
        Map<String, List<String>> ispMap = ipCache.get(carrier);
        if (ispMap == null) {
            return null;
        }
        List<String> ipList = ispMap.get(host);
        if (ipList == null || ipList.size() <= 0) {
            return null;
        } else {
            // Round-robin: with three ips and the counter at 7, index 7 % 3 = 1 picks the second
            // ip and leaves the counter at 8.
            return ipList.get(counter.getAndIncrement() % ipList.size());
        }
    }
}
