package com.r2.diablo.arch.component.maso.adat;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.r2.diablo.arch.component.maso.adat.security.entity.SecurityResponse;

/**
 * Stand-in for the key refresh of the maso security library (the key server's protocol is not
 * known): no answer is taken as a key time-out, so no new sub key is fetched from
 * mUrlForUpdateKey and the keys set at init stay in use.
 */
public class RSAKeyLoader {
    public String mUrlForUpdateKey;

    /** True when the answer says the key must be refreshed (the new key then goes to the callback). */
    public boolean refreshKeyIfNeed(SecurityResponse response, ValueCallback<Pair<Integer, String>> callback) {
        return false;
    }
}
