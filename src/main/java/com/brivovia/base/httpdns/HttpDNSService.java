/*
 * Answers host-to-IP lookups from the shared host cache and asks HttpDNS to refresh entries when
 * the cache calls for it. getIpByHostAsync first flags any IP the caller found bad. It then
 * resolves asynchronously, so a refresh fills the cache later while the current call returns what
 * the cache held. When no address is found, DegradationFilters can switch to the system resolver.
 */
package com.brivovia.base.httpdns;

import com.brivovia.base.httpdns.Core.ErrorCode;
import com.zenrelin.httpdns.HttpDnsLog;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.brivovia.base.httpdns.Model.ResultModels.HostRecord;
import com.brivovia.base.httpdns.Store.Cache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpDNSService {
    private static final String logTag = "";
    private Cache<HostRecord> hostCache;
    private boolean forceRefresh = false;

    private List<DegradationFilter> degradationFilters = new ArrayList();

    private HttpDNS httpDNS;

    protected HttpDNSService(HttpDNS httpDNS, Cache hostCache)
    {
        this.httpDNS = httpDNS;
        this.hostCache = hostCache;
    }

    public HttpDNS getHttpDNS() {
        return this.httpDNS;
    }

    /**
     * Null or empty lists are ignored; the rest go out as one asynchronous batch.
     */
    public void setPreResolveHosts(List<String> hosts)
    {
        if ((hosts == null) || (hosts.size() < 1)) {
            return;
        }
        HttpDnsLog.debug(logTag, "init hostList: %s", hosts);
        this.httpDNS.resolveHosts((String[])hosts.toArray(new String[0]), true);
    }

    /**
     * Returns only the first address, or null when there is none. preIp is flagged before the
     * lookup, so the cache check below already sees it.
     */
    public String getIpByHostAsync(String domain, String preIp)
    {
        reportUnusualIp(domain, preIp);

        List ips = resolveIps(domain, true);
        if ((ips != null) && (ips.size() > 0)) {
            return (String)ips.get(0);
        }

        return null;
    }

    public String getIpByHostAsync(String domain) {
        return getIpByHostAsync(domain, null);
    }

    public void watchNetwork(boolean enable)
    {
        if (enable)
            this.httpDNS.registerNetworkReceiver();
        else
            this.httpDNS.unregisterNetworkReceiver();
    }

    public void setLogEnabled(boolean enable)
    {
        getHttpDNS().setLogEnabled(enable);
    }

    /**
     * Marks the IP in the cache before reporting it as HDNS_201. Empty IPs are ignored.
     */
    private void reportUnusualIp(String hostName, String unusualIp)
    {
        if (StringUtils.isEmpty(unusualIp)) {
            return;
        }

        this.hostCache.markUnusualIp(hostName, unusualIp);

        HttpDnsLog.debug(logTag, "unusualIp: %s", unusualIp);

        Map apiResultReq = new HashMap();
        apiResultReq.put("code", ErrorCode.HDNS_201.getCode());
        apiResultReq.put("msg", unusualIp);

        getHttpDNS().reportResult(apiResultReq);
    }

    /**
     * When flag is true, the refresh runs asynchronously and the addresses read beforehand are
     * kept. When it is false, the refresh blocks and the cache is re-read afterwards.
     */
    private List<String> resolveIps(String domain, boolean flag)
    {
        if (StringUtils.isEmpty(domain))
        {
            return null;
        }

        List ips = this.hostCache.getIps(domain);

        boolean maxAge = this.hostCache.isFresh(domain);
        boolean hasUnuseIp = this.hostCache.hasUnusualIp(domain);

        // A batch refresh re-requests every cached host, but only when this domain has a flagged
        // IP; otherwise the cached list is used as is.
        if (hostCache.needsBatchRefresh(domain)) {
            if (hasUnuseIp) {
                List allList = this.hostCache.getHostNames();

                this.httpDNS.resolveHosts((String[])allList.toArray(new String[0]), flag);
                if (!(flag)) {
                    ips = this.hostCache.getIps(domain);
                }
            }
        } else if ((maxAge) && ((this.forceRefresh) || (!(hasUnuseIp)))) {
            // A fresh entry is re-requested only when it has a flagged IP; without one it is
            // served from the cache.
            if (hasUnuseIp) {
                this.httpDNS.resolveHosts(new String[] { domain }, flag);

                if (!(flag)) {
                    ips = this.hostCache.getIps(domain);
                }
            }
        }
        else {
            // Stale entries re-request only this domain.
            this.httpDNS.resolveHosts(new String[] { domain }, flag);

            if (!(flag))
                ips = this.hostCache.getIps(domain);

        }

        if ((ips == null) || (ips.size() < 1)) {
            // fall back to the system resolver, or to the domain itself
            Iterator it = this.degradationFilters.iterator();
            // Each accepting filter adds one system-resolved address, so several filters can add
            // duplicates. If the lookup fails while ips is null, the domain name itself is added;
            // an empty non-null list gets nothing.
            while (it.hasNext()) {
                DegradationFilter df = (DegradationFilter)it.next();
                if (df.shouldDegradeHttpDNS(domain)) {
                    try {
                        InetAddress inetAddr = InetAddress.getByName(domain);
                        String ip = inetAddr.getHostAddress();
                        if (ips == null) {
                            ips = new ArrayList();
                        }
                        ips.add(ip);
                    } catch (UnknownHostException e) {
                        HttpDnsLog.error(logTag, "", ErrorCode.HDNS_301);
                    }
                    catch (Exception e)
                    {
                        HttpDnsLog.debug(logTag, "domain %s cannot be resolved.", domain);
                    }
                    finally
                    {
                        if (ips == null) {
                            ips = new ArrayList();
                            ips.add(domain);
                        }
                    }
                }
            }
        }
        return ips;
    }

    public interface DegradationFilter
    {
        boolean shouldDegradeHttpDNS(String domain);
    }
}
