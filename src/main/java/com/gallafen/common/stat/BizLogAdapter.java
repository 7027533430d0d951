package com.gallafen.common.stat;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * What the app plugs into the biz logs (BizLogBuilder.setAdapter): where batches are uploaded,
 * extra client fields, a last look at each log before it is stored, and commit errors.
 */
public interface BizLogAdapter {

    void onBizLogUpload(String folderName, String fileName, @NonNull JSONArray logs, BizLogUploadCallback callback);

    void appendClientInfo(JSONObject clientInfo);

    void beforeCommit(BizLogBuilder builder);

    void onBizLogError(Throwable throwable);

    /** Told whether a batch reached the server; only uploaded batches leave the local store. */
    interface BizLogUploadCallback {
        void onUploadSuccess();

        void onUploadFailed(Exception e);
    }
}
