package com.brivovia.base.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivovia.base.httpdns.Store.HostCache;

import java.util.List;

/**
 * On a connectivity change the resolved IPs may belong to the old network: every cached host is
 * resolved again.
 */
class NetworkReceiver extends BroadcastReceiver {

    private final HttpDNS httpDNS;

    NetworkReceiver(HttpDNS httpDNS) {
        this.httpDNS = httpDNS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<String> hosts = HostCache.getInstance().getHostNames();
        httpDNS.resolveHosts(hosts.toArray(new String[0]), true);
    }
}
