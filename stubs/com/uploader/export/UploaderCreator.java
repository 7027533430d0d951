/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload is started and
 * then fails with "upload service unavailable"; nothing is sent.
 */
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

/** The uploader: each upload starts, then fails (no upload server). */
public class UploaderCreator {
    private static final IUploaderManager MANAGER = new IUploaderManager() {
        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
            target.post(() -> {
                listener.onStart(task);
                listener.onFailure(task, new TaskError("100", "0", "upload service unavailable"));
            });
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            return false;
        }
    };

    public static IUploaderManager get() {
        return MANAGER;
    }
}
