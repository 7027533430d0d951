/*
 * Keeps three maps keyed by host name (record, expiry time, unusual-IP set), and every method
 * touches them under the instance's lock. putRecords starts a host afresh, and markUnusualIp
 * narrows what getIps returns until the next putRecords for that host. isFresh and
 * needsBatchRefresh tell callers when to resolve again.
 */
package com.brivovia.base.httpdns.Store;

import com.brivovia.base.httpdns.Model.ResultModels.HostRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory store of resolved hosts, shared by the whole process. A record lives for its ttl
 * (seconds); IPs reported unusual are left out of getIps until the host is resolved again.
 */
public class HostCache implements Cache<HostRecord> {

    private static final long DEFAULT_TTL_SECONDS = 60;
    private static final HostCache INSTANCE = new HostCache();

    private final Map<String, HostRecord> records = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();
    private final Map<String, Set<String>> unusualIps = new HashMap<>();

    public static HostCache getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces each host's record, sets its expiry to now plus ttl seconds (ttl 300 gives now +
     * 300000 ms) and forgets its unusual IPs; records without a host are skipped.
     */
    public synchronized void putRecords(List<HostRecord> hostRecords) {
        long now = System.currentTimeMillis();
        for (HostRecord record : hostRecords) {
            if (record.getHost() == null) {
                continue;
            }
            records.put(record.getHost(), record);
            expiries.put(record.getHost(), now + ttlSeconds(record.getTtl()) * 1000L);
            unusualIps.remove(record.getHost());
        }
    }

    /**
     * A null or non-numeric ttl such as "abc" falls back to 60 seconds.
     */
    private static long ttlSeconds(String ttl) {
        try {
            return Long.parseLong(ttl);
        } catch (NumberFormatException e) {
            return DEFAULT_TTL_SECONDS;
        }
    }

    @Override
    public synchronized List<String> getIps(String host) {
        // Returns a copy without the unusual IPs, so changing it leaves the record alone. The
        // result is null when the host has no record or no IPs, and an empty list when all were
        // marked.
        HostRecord record = records.get(host);
        if (record == null || record.getIps() == null) {
            return null;
        }
        List<String> ips = new ArrayList<>(record.getIps());
        Set<String> unusual = unusualIps.get(host);
        if (unusual != null) {
            ips.removeAll(unusual);
        }
        return ips;
    }

    @Override
    public synchronized boolean isFresh(String host) {
        Long expiry = expiries.get(host);
        // No expiry means the host was never stored, so it is not fresh.
        return expiry != null && System.currentTimeMillis() < expiry;
    }

    @Override
    public synchronized void markUnusualIp(String host, String ip) {
        Set<String> unusual = unusualIps.get(host);
        if (unusual == null) {
            unusual = new HashSet<>();
            unusualIps.put(host, unusual);
        }
        unusual.add(ip);
    }

    @Override
    public synchronized boolean hasUnusualIp(String host) {
        Set<String> unusual = unusualIps.get(host);
        return unusual != null && !unusual.isEmpty();
    }

    @Override
    public synchronized boolean needsBatchRefresh(String host) {
        // Ignores host: true once two or more hosts have unusual IPs.
        return unusualIps.size() > 1;
    }

    @Override
    public synchronized List<String> getHostNames() {
        return new ArrayList<>(records.keySet());
    }
}
