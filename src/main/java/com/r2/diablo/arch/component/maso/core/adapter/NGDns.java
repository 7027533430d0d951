/*
 * Resolves hostnames for the HTTP client by combining the system resolver with a cached lookup
 * from an IDnsQuery, choosing the order from the DnsPolicy. With no policy, only the system
 * resolver is used. Priority 0 tries the system first and falls back to the cache when it yields
 * nothing; any other priority tries the cache first and the system second. Each lookup resets and
 * then records how many addresses came from each source, so the two counters describe only the
 * most recent call on this instance.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import com.r2.diablo.arch.component.maso.core.http.Dns;
import com.r2.diablo.arch.component.networkbase.core.DnsPolicy;
import com.r2.diablo.arch.component.networkbase.core.IDnsQuery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将ngdns 封装为okhttp的dns
 * 并在内部根据来自上层调用传递的dnspolicy来确定需要优先的查找顺序
 *    1. dnspolicy == null （上层应用没有设置dns策略） 则只查找系统的dns
 *    2  dnspolicy ！= null
 *            1.priority == 0：系统查找优先,结果为空时查找ngdns
 *            2.其他：ngdns优先，结果为空时查找系统的dns
 **/

public class NGDns implements Dns {

    public int systemDnsCount;

    public int ngDnsCount;

    /**
     * 传递过来的dnspolicy
     */
    public DnsPolicy dnsPolicy;

    /**
     * 指定一个查找方式，封装成接口
     */
    public ThreadLocal<IDnsQuery> ngLookup;

    /**
     * The ThreadLocal is read with get() on each lookup, so the IDnsQuery used is the one bound to
     * the calling thread.
     */
    public NGDns( ThreadLocal<IDnsQuery> ngLookup,DnsPolicy dnsPolicy) {
        this.ngLookup = ngLookup;
        this.dnsPolicy = dnsPolicy;
    }

    public DnsPolicy getDnsPolicy() {
        return dnsPolicy;
    }

    public int getNgDnsCount() {
        return ngDnsCount;
    }

    public int getSystemDnsCount(){
        return systemDnsCount;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        List<InetAddress> resultList=null;
        // Both counters are reset before any branch, so a value from a previous call never
        // survives.
        systemDnsCount = 0;
        ngDnsCount = 0;

        if (dnsPolicy == null) {
            try {
                // Copying into a new ArrayList makes the returned list mutable and separate from
                // the list the system resolver returned.
                resultList = new ArrayList<InetAddress>(Dns.SYSTEM.lookup(hostname));
                 systemDnsCount = resultList.size();
                return resultList;
            } catch (SecurityException e) {
                throw new UnknownHostException("get system dns fail");
            }
        } else {
            if (dnsPolicy.getPriority() == 0) {

                //系统dns优先，如果返回的dns集合为0,则查找ngdns库
                int count = 0;
                UnknownHostException systemError = null;
                try {
                    resultList = new ArrayList<InetAddress>(Dns.SYSTEM.lookup(hostname));
                    count = resultList.size();
                    systemDnsCount = count;
                } catch (SecurityException e) {
                    throw new UnknownHostException("get system dns fail");
                } catch (UnknownHostException e) {
                    // The system's UnknownHostException is held back so the cache still gets a
                    // chance, and it is rethrown only if the cache also yields no address.
                    // Example: the system throws and the cache returns one IP string, so one
                    // address is returned with systemDnsCount 0 and ngDnsCount 1.
                    systemError = e;
                }

                if (count == 0) {
                    //重新new 
                    resultList = new ArrayList<>();
                    if (ngLookup != null) {
                        // The cast requires the cache result to be an ArrayList or null. It is
                        // copied into a CopyOnWriteArrayList before being iterated.
                        ArrayList<String> listIp = (ArrayList) ngLookup.get().getResolveHostsFromCache(hostname);
                        if ( listIp!= null) {
                            CopyOnWriteArrayList<String> iplist = new CopyOnWriteArrayList<>(listIp);
                            ngDnsCount = iplist.size();
                            for (String ip : iplist) {
                                // For a literal IP string, getByName parses it without a network
                                // query, and getByAddress attaches the requested hostname to the
                                // resulting address.
                                resultList.add(InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress()));
                            }
                        }
                    }
                    if (resultList.isEmpty() && systemError != null) {
                        throw systemError;
                    }
                }
            } else {
                //ngdns
                resultList=new ArrayList<>();
                // Cache-first branch: ngDnsCount counts the cached strings, and any address
                // conversion error propagates to the caller.
                if (ngLookup != null) {
                    ArrayList<String> listIp = (ArrayList) ngLookup.get().getResolveHostsFromCache(hostname);
                    if (listIp != null) {
                        CopyOnWriteArrayList<String> iplist = new CopyOnWriteArrayList<>(listIp);
                        ngDnsCount = iplist.size();
                        for (String ip : iplist) {
                            resultList.add(InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress()));
                        }
                    }
                }

                //ngdns结果为空，则查找系统dns
                if (resultList.size() == 0) {
                    // Only an empty cache result reaches the system resolver, and its
                    // UnknownHostException then propagates unchanged.
                    try {
                        resultList = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
                            systemDnsCount = resultList.size();
                    } catch (SecurityException e) {
                        throw new UnknownHostException("get system dns fail");
                    }
                 }
            }

        }

        return resultList;
    }
}
