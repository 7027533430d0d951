/*
 * Wraps one file as an uploader task. start picks the path to send, using a compressed copy for an
 * oversize picture, then hands this object to the uploader, which reads the biz type, path and
 * file type back through the IUploaderTask getters. Uploader callbacks arrive on a main-looper
 * Handler. Start, progress, success and failure go to the listener while the task is not
 * cancelled; pause, resume, cancel and wait are not passed on. cancel raises the flag before
 * asking the uploader to stop.
 */
package com.gallafen.mall.ui.publish.upload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.uploadpics.util.CompressUtil;
import com.uploader.export.IUploaderTask;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.util.Map;

/**
 * Uploads one picture (type 1) or video (type 2) of a post through the file uploader; an oversize
 * picture is compressed to a copy first. The listener hears the steps on the main thread; after
 * cancel it hears nothing more.
 */
public class UploadTask implements IUploaderTask {
    /**
     * Biz type names that the uploader gets through getBizType, one for pictures and one for
     * videos.
     */
    static final String BIZ_IMAGE = "community_image";
    static final String BIZ_VIDEO = "community_video";

    private final int type;
    private final String path;
    private final boolean oversize;
    private final UploadTaskListener listener;
    /**
     * Set by start; getFilePath and getFileType read it, so they return null before start.
     */
    private String uploadPath;
    /**
     * Checked in each forwarding callback. Once set it is never cleared, so a restarted task
     * forwards nothing.
     */
    private boolean cancelled;

    public UploadTask(int type, String path, UploadTaskListener listener) {
        this(type, path, false, listener);
    }

    public UploadTask(int type, String path, boolean oversize, UploadTaskListener listener) {
        this.type = type;
        this.path = path;
        this.oversize = oversize;
        this.listener = listener;
    }

    public void start() {
        // Only type 1 with the oversize flag is compressed. A video, or a picture not marked
        // oversize, is uploaded from its own path.
        uploadPath = oversize && type == 1 ? compressed(path) : path;
        // Callbacks are delivered through a Handler on the main looper, so the listener runs on
        // the UI thread.
        UploaderCreator.get().uploadAsync(this, new ITaskListener() {
            @Override
            public void onStart(IUploaderTask task) {
                if (!cancelled) {
                    listener.onStart();
                }
            }

            @Override
            public void onPause(IUploaderTask task) {
            }

            @Override
            public void onResume(IUploaderTask task) {
            }

            @Override
            public void onCancel(IUploaderTask task) {
            }

            @Override
            public void onFailure(IUploaderTask task, TaskError error) {
                if (!cancelled) {
                    listener.onFailure(error);
                }
            }

            @Override
            public void onSuccess(IUploaderTask task, ITaskResult result) {
                if (!cancelled) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onProgress(IUploaderTask task, int percent) {
                if (!cancelled) {
                    listener.onProgress(percent);
                }
            }

            @Override
            public void onWait(IUploaderTask task) {
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public void cancel() {
        cancelled = true;
        // The flag is set first, so any callback still queued on the main thread is dropped by the
        // checks.
        UploaderCreator.get().cancelAsync(this);
    }

    /** A compressed copy of the picture, or the picture itself when it can't be compressed. */
    private static String compressed(String original) {
        // Any failure in compression falls back to the original path, so start always gets a path
        // to upload.
        try {
            Bitmap bitmap = CompressUtil.compressBitmapFirstTime(JymApplication.getInstance(), original);
            if (bitmap == null) {
                return original;
            }
            // The copy's name comes from the original's file name; the second pass is given
            // quality 80 and the target file.
            File file = CompressUtil.setCompressedFile(JymApplication.getInstance(), CompressUtil.getFileName(original));
            CompressUtil.compressBItmapSecondTime(bitmap, 80, file);
            return file.getPath();
        } catch (Exception e) {
            return original;
        }
    }

    @Override
    public String getBizType() {
        // Any type other than 2 counts as a picture.
        return type == 2 ? BIZ_VIDEO : BIZ_IMAGE;
    }

    @Override
    public Map<String, String> getMetaInfo() {
        return null;
    }

    @Override
    public String getFilePath() {
        return uploadPath;
    }

    @Override
    public String getFileType() {
        // A picture's extension comes from the path actually uploaded, so a compressed copy
        // reports its own suffix, with a dot added in front.
        return type == 2 ? ".mp4" : "." + CompressUtil.getFileSUffixByPath(uploadPath);
    }
}
