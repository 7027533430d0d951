package com.r2.diablo.arch.component.networkbase.core;

/**
 * Whether requests resolve their hosts through the app's DNS query, and which resolver goes first:
 * priority 0 asks the system resolver first, any other value the app's query first.
 */
public class DnsPolicy {
    public final boolean enableDns;
    public final int priority;

    public DnsPolicy(boolean enableDns, int priority) {
        this.enableDns = enableDns;
        this.priority = priority;
    }

    public boolean isEnableDns() {
        return enableDns;
    }

    public int getPriority() {
        return priority;
    }
}
