/* Stand-in for the maker's login SDK (not served): told when a step of the SDK's screens is done. */
package com.ali.user.mobile.model;

public interface CommonCallback {
    void onSuccess();
}
