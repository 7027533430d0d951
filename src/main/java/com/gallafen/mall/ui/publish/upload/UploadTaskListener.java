package com.gallafen.mall.ui.publish.upload;

import com.uploader.export.ITaskResult;
import com.uploader.export.TaskError;

/**
 * The steps of one picture or video upload of the publish page.
 */
public interface UploadTaskListener {
    void onStart();

    void onProgress(int percent);

    void onSuccess(ITaskResult result);

    void onFailure(TaskError error);
}
