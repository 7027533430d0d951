/* Stand-in for the DingPaaS messaging engine (native SDK, not served): progress and result of a file upload. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMUploadFileListener {
    void onStart();

    void onProgress(long sent, long total);

    void onCreate(String taskId);

    void onSuccess(String mediaId);

    void onFailure(DPSError error);
}
