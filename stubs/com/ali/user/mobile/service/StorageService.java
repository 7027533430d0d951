/* Stand-in for the maker's login SDK (not served): the app keys kept by the security store, by index. */
package com.ali.user.mobile.service;

public interface StorageService {
    String getAppKey(int index);
}
