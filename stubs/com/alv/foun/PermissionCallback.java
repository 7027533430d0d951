/* Stand-in for the Phoenix keep-alive library (not served): the answer to a permission request. */
package com.alv.foun;

public interface PermissionCallback {
    void onSuccess();

    void onException();
}
