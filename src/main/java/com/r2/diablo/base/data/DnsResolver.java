package com.r2.diablo.base.data;

import java.util.List;

/**
 * The app's HTTP DNS (DiablobaseDataSettings.dnsResolver): the IPs of a host, resolved or from its
 * cache, and the hosts to resolve ahead.
 */
public interface DnsResolver {

    List<String> resolveIp(String hostName);

    List<String> resolveIpFromCache(String hostName);

    void prepareHosts(List<String> hostNames);
}
