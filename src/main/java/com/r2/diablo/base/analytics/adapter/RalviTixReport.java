/*
 * Implements the stat uploader by wrapping a single request into a one-item list for the
 * collection overload, which writes the batch to the debug log, or logs an error when no callback
 * is given.
 */
package com.r2.diablo.base.analytics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RalviTixReport implements StatUploader {
    public static final String TAG = "RalviTixReport";

    public Context mContext;

    public RalviTixReport(Context cxt) {
        mContext = cxt;
    }

    @Override
    public void upload(String request, UploadCallback listener) {
        // A null or empty request returns before delegation, so nothing is logged for it.
        if (TextUtils.isEmpty(request)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(request);
        upload(list, listener);
    }

    @Override
    public void upload(Collection<String> dataList, UploadCallback listener) {
        if (listener == null) {
            Log.e(TAG, "listener is null");
        } else {
            Log.d(TAG, "upload dataList=" + dataList);
        }
    }
}
