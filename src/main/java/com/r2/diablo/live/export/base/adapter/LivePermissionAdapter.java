package com.r2.diablo.live.export.base.adapter;

/** Asks the host app for a runtime permission. */
public interface LivePermissionAdapter {

    interface PermissionResult {
        void onGranted();

        void onDenied();
    }

    void requestPermission(String permission, PermissionResult permissionResult);
}
