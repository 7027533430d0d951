/* Stand-in for the privacy-settings router library (the maker's, not served): told whether a settings page opened. */
package com.alibaba.wireless.aliprivacy.router.listener;

import android.content.Intent;

public interface OnOpenSettingListener {
    void onOpenSuccess(Intent intent);

    void onOpenFailed(Exception e, Intent intent);
}
