/* Stand-in for the Security Guard SDK, open interface (not served): values kept in the app's security image;
 * see SecurityGuardManager. */
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode) throws SecException;

    String getExtraData(String key, String authCode) throws SecException;
}
