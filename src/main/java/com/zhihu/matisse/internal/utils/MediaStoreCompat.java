/*
 * Prepares an output file for the camera, exposes it through FileProvider, and launches
 * ACTION_IMAGE_CAPTURE from the fragment if it is still alive, else from the activity. It keeps
 * the file's path and uri so the result handler can read them after the camera returns.
 * setCaptureStrategy must be called before dispatchCaptureIntent, because both file creation and
 * the uri read its fields.
 */
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.media.picker.capture.strategy.CaptureConfig;

/**
 * Takes a photo for the picker: makes the file the camera writes to and starts the camera app for a
 * result of the fragment.
 */
public class MediaStoreCompat {
    /**
     * Weak references keep this helper from holding a finished screen in memory.
     */
    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;
    private CaptureConfig mCaptureStrategy;
    /**
     * Set only once a file was made; holds the most recent capture until the next one.
     */
    private Uri mCurrentPhotoUri;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public void setCaptureStrategy(CaptureConfig strategy) {
        mCaptureStrategy = strategy;
    }

    /** Starts the camera; nothing happens when the phone has no camera app or no file can be made. */
    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        File photoFile;
        try {
            photoFile = createImageFile(context);
        } catch (IOException e) {
            return;
        }
        // Path and uri are stored before launching, so the result handler can read them. They are
        // stored even when neither fragment nor activity remains to launch.
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        mCurrentPhotoUri = FileProvider.getUriForFile(context, mCaptureStrategy.authority, photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        // Lets the camera app write into the content uri it was handed.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Fragment fragment = mFragment.get();
        if (fragment != null) {
            fragment.startActivityForResult(captureIntent, requestCode);
        } else if (mContext.get() != null) {
            mContext.get().startActivityForResult(captureIntent, requestCode);
        }
    }

    private File createImageFile(Context context) throws IOException {
        // Second resolution, so two captures within the same second get the same file name.
        // Locale.US keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; the app's
        // internal files directory is used then.
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        if (mCaptureStrategy.directory != null) {
            storageDir = new File(storageDir, mCaptureStrategy.directory);
        }
        // A directory that cannot be created throws here, and dispatchCaptureIntent then returns
        // without launching.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("cannot make " + storageDir);
        }
        return new File(storageDir, "JPEG_" + timeStamp + ".jpg");
    }

    /**
     * Null until a capture has been launched.
     */
    public Uri getCurrentPhotoUri() {
        return mCurrentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
