/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the kind of network the device is on. */
package com.taobao.zcache.core;

public enum NetworkStatus {
    None,
    WiFi,
    SlowCellular,
    FastCellular
}
