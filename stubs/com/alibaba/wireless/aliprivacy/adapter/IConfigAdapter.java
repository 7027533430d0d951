/* Stand-in for the privacy-settings router library (the maker's, not served): the host's configuration source, told once when the library registers it. */
package com.alibaba.wireless.aliprivacy.adapter;

public interface IConfigAdapter {
    void onRegistered();
}
