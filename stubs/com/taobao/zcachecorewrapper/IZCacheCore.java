/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the wrapper's callback for an app's information. */
package com.taobao.zcachecorewrapper;

import com.taobao.zcachecorewrapper.model.AppInfo;
import com.taobao.zcachecorewrapper.model.Error;

public interface IZCacheCore {
    interface AppInfoCallback {
        void onReceive(AppInfo appInfo, Error error);
    }
}
