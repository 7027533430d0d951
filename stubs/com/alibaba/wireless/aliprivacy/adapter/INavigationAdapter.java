/* Stand-in for the privacy-settings router library (the maker's, not served): opens a settings page for the library. */
package com.alibaba.wireless.aliprivacy.adapter;

import android.content.Context;
import android.content.Intent;

public interface INavigationAdapter {
    void open(Context context, Intent intent, int requestCode);
}
