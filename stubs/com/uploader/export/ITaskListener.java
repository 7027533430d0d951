/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
 */
package com.uploader.export;

/** The steps of one upload. */
public interface ITaskListener {
    void onStart(IUploaderTask task);

    void onPause(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onCancel(IUploaderTask task);

    void onFailure(IUploaderTask task, TaskError error);

    void onSuccess(IUploaderTask task, ITaskResult result);

    void onProgress(IUploaderTask task, int percent);

    void onWait(IUploaderTask task);
}
