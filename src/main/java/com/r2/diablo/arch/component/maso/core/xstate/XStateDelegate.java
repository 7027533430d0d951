/*
 * Registers one network-change listener for the process and forwards each new network type to
 * MagaManager as the type's ordinal. A plain state change with no type change is ignored.
 */
package com.r2.diablo.arch.component.maso.core.xstate;

import android.content.Context;

import com.gallafen.base.common.NetworkUtils;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;

/** Tells MagaManager when the network type changes, from the time the SDK starts. */
public class XStateDelegate {
    private static boolean sRegistered;

    public static synchronized void init(Context context) {
        // The static flag, checked under the class lock, makes any later init call register
        // nothing, so MagaManager hears each change once.
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        NetworkUtils.registerNetworkChangeListener(context, new NetworkUtils.NetworkChangeListener() {
            @Override
            public void onNetworkStateChanged() {
            }

            @Override
            public void onNetworkTypeChanged(NetworkUtils.NetworkType type) {
                MagaManager.INSTANCE.onNetworkTypeChangedNotify(type.ordinal());
            }
        });
    }
}
