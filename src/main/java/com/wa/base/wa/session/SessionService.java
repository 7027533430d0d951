package com.wa.base.wa.session;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaStatus;
import com.wa.base.wa.net.WaNet;

/**
 * Follows the uploads of the stat session: after an upload of the "session" category went out,
 * the SDK's status values are flushed with the next message (WaStatus).
 */
public class SessionService {
    public static final String CATEGORY = "session";

    public static void registerUploadingListener() {
        WaNet.registerListener(CATEGORY, new WaEntry.WaListenerInterface() {
            @Override
            public void onInvoked(int type, String category, InvokeHelper invokeHelper) {
                if (type == INVOKED_TYPE_UPLOADED_RET && invokeHelper != null && invokeHelper.isUploaded()) {
                    WaStatus.setUploaded(true);
                }
            }
        });
    }
}
