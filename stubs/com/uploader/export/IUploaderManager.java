/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
 */
package com.uploader.export;

import android.os.Handler;

/** Uploads files; the listener is called on the handler's thread (the caller's when null). */
public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);

    boolean cancelAsync(IUploaderTask task);
}
