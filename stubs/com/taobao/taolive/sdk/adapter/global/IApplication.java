/* Stand-in for the live SDK (taolive, not served): the host application. */
package com.taobao.taolive.sdk.adapter.global;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    Application getApplication();

    String getAppKey();

    String getAppName(Context context);
}
