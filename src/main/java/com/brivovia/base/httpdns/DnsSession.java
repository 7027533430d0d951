package com.brivovia.base.httpdns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The HTTP DNS session settings, kept in the "httpdns_session" preferences: the account in use
 * and the resolve server to ask ("server_http" / "server_https", host[:port]). A server set there
 * replaces the built-in one, which is how a run points the client at a server of its own.
 */
class DnsSession {

    static final String PREFS = "httpdns_session";

    private final SharedPreferences preferences;
    private final boolean cacheMode;

    DnsSession(Context context, boolean cacheMode) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.cacheMode = cacheMode;
    }

    void init(Context context, String accountId) {
        preferences.edit().putString("account_id", accountId).putBoolean("cache_mode", cacheMode).apply();
    }

    static String getServerAddress(Context context, String scheme) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("server_" + scheme, null);
    }
}
