package org.android.agoo.vivo;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.android.agoo.vivo.b;

public class VivoReceiver extends OpenClientPushMessageReceiver {
    /**
     * Only the registration id callback is overridden; other push callbacks keep the superclass
     * behavior.
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        b.b(regId);
    }
}
