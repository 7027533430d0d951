/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
 */
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/** The uploader: each upload copies the file on a worker thread, then tells the listener on the handler. */
public class UploaderCreator {
    private static final IUploaderManager MANAGER = new IUploaderManager() {
        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
            target.post(() -> listener.onStart(task));
            new Thread(() -> {
                String id = UUID.randomUUID().toString().replace("-", "");
                String type = task.getFileType() == null ? "" : task.getFileType();
                File stored = new File(new File(System.getProperty("java.io.tmpdir"), "uploader"), id + type);
                try {
                    File file = new File(String.valueOf(task.getFilePath()));
                    if (!file.isFile()) {
                        throw new IOException("no such file: " + task.getFilePath());
                    }
                    stored.getParentFile().mkdirs();
                    Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    target.post(() -> listener.onFailure(task, new TaskError("300", "0", e.getMessage())));
                    return;
                }
                // This stub reports progress once, at 100, just before success, and never calls
                // onPause, onResume, onWait or onCancel; the SDK's uploader reports progress while
                // the file is being sent.
                target.post(() -> {
                    listener.onProgress(task, 100);
                    listener.onSuccess(task, new ITaskResult() {
                        @Override
                        public String getFileUrl() {
                            return stored.getAbsolutePath();
                        }

                        @Override
                        public String getBizResult() {
                            return "{\"mediaCloudFileId\":\"" + id + "\"}";
                        }

                        @Override
                        public Map<String, String> getResult() {
                            return Collections.emptyMap();
                        }
                    });
                });
            }, "uploader").start();
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            // cancelAsync answers false for any task and stops nothing in this stub, whereas the
            // SDK's cancelAsync cancels an upload that is under way.
            return false;
        }
    };

    public static IUploaderManager get() {
        return MANAGER;
    }
}
