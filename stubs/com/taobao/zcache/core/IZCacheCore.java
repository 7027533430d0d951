/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the cache engine that apps (offline packages) are paused, resumed and read through. */
package com.taobao.zcache.core;

import com.taobao.zcache.Error;
import com.taobao.zcachecorewrapper.model.AppInfo;

public interface IZCacheCore {
    void pauseApp(String appName);

    void resumeApp(String appName);

    void loadAppReader(String appName, AppReaderInfoCallback callback);

    interface AppReaderInfoCallback {
        void finish(AppInfo appInfo, Error error);
    }
}
