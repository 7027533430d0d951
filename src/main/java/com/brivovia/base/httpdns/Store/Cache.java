package com.brivovia.base.httpdns.Store;

import java.util.List;

/**
 * The resolved-host store HttpDNSService reads: the usable IPs of a host, whether its record is
 * still within its time to live, and the IPs callers reported as unusable.
 */
public interface Cache<T> {

    List<String> getIps(String host);

    boolean isFresh(String host);

    void markUnusualIp(String host, String ip);

    boolean hasUnusualIp(String host);

    /** True when several hosts hold unusual IPs, so all of them are resolved again in one request. */
    boolean needsBatchRefresh(String host);

    List<String> getHostNames();
}
