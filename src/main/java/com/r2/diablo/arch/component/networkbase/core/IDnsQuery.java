package com.r2.diablo.arch.component.networkbase.core;

import java.util.List;

/** The app's DNS: cached addresses of a host, and hosts to resolve ahead of use. */
public interface IDnsQuery {
    List<String> getResolveHostsFromCache(String hostName);

    void setPreResolveHosts(List<String> hosts);

    void setPreResolveHosts(String host);
}
