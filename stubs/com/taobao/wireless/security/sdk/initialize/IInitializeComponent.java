/* Stand-in for the Security Guard SDK (not served): its initializer; see SecurityGuardManager. */
package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

public interface IInitializeComponent {
    /** 0 on success. */
    int initialize(Context context);

    void initializeAsync(Context context);

    void registerInitFinishListener(IInitFinishListener listener);

    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }
}
