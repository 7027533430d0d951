/* Stand-in for the Phoenix keep-alive library (not served). Starting a service of the app needs no special
 * permission here, so the request always succeeds. */
package com.alv.foun;

import android.content.Context;

public class PhoenixPermissionManager {

    public static void enforcePermission(Context context, PermissionCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
