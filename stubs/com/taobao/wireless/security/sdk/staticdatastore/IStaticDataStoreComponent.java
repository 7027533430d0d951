/* Stand-in for the Security Guard SDK (not served): values kept in the app's security image; see
 * SecurityGuardManager. */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);

    String getExtraData(String key);
}
