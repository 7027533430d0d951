/*
 * Takes one screenshot through a MediaProjection by mirroring the screen onto a virtual display
 * whose surface is an ImageReader, then reading the newest frame from that reader. A background
 * task trims the row padding from that frame, writes it as a PNG file and reports the path or a
 * failure through the callback. Call setCallback, then startScreenCapture on a thread with a
 * Looper, and destroy when done. If no frame is ready yet and the projection is still running, the
 * whole display-and-read sequence is rerun with no retry limit.
 */
package com.gallafen.mall.ui.selleryanhao;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.utils.AsyncTaskExecutionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class ScreenCaptureService {
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    private ScreenCaptureCallback mCallback;
    /**
     * Set from the projection's onStop on the main looper and read in startCapture, so a stopped
     * projection ends retries with onFail.
     */
    private volatile boolean mProjectionStopped;

    public void setCallback(ScreenCaptureCallback callback) {
        mCallback = callback;
    }

    public interface ScreenCaptureCallback {
        void onSucc(String path);

        void onFail();
    }

    public ScreenCaptureService(MediaProjection mediaProjection, int screenWidth, int screenHeight, int screenDensity) {
        this.mMediaProjection = mediaProjection;
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        this.mScreenDensity = screenDensity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RGBA_8888 gives one plane, which SaveTask reads as planes[0]; below KitKat the
            // reader stays null and startCapture returns without any callback.
            mImageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        }
        if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    mProjectionStopped = true;
                }
            }, new Handler(Looper.getMainLooper()));
        }
    }

    public void startScreenCapture() {
        // Bound to the calling thread's Looper, so retries started from startCapture run on that
        // same thread.
        Handler handler = new Handler();
        // The display is created at 5 ms and a frame is read at 30 ms. If no frame is ready while
        // the projection runs, startCapture reruns this whole sequence.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startVirtual();
            }
        }, 5);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startCapture();
            }
        }, 30);
    }

    private void startVirtual() {
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each retry builds a new display, so the previous one is released first rather than
            // left mirroring into the same surface.
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                    mScreenWidth, mScreenHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        }
    }

    private void startCapture() {
        if (mImageReader == null) {
            return;
        }
        Image image = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Returns the newest frame and drops older ones, or null when the display has not
            // produced a frame yet.
            image = mImageReader.acquireLatestImage();
        }
        if (image == null) {
            // The display is null when the projection was null or the SDK is below Lollipop, so no
            // frame can ever arrive.
            if (mVirtualDisplay == null || mProjectionStopped) {
                if (mCallback != null) {
                    mCallback.onFail();
                }
            } else {
                startScreenCapture();
            }
        } else {
            // Ownership of the image passes to SaveTask, which closes it after copying its pixels.
            AsyncTaskExecutionHelper.executeParallel(new SaveTask(), image);
        }
    }

    private class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it on
         * the main thread.
         */
        private String filePath;

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        @
        Override
        protected Bitmap doInBackground(Image... params
        ) {

            if (params == null || params.length < 1 || params[0] == null) {

                return null;
            }

            Image image = params[0];

            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Bytes of padding per row; e.g. width 1080, pixelStride 4, rowStride 4352 gives 32
            // bytes, so the bitmap below is 1088 pixels wide.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            // The bitmap has to match the buffer's padded row layout for the copy; the next line
            // crops back to the real width.
            bmp.copyPixelsFromBuffer(buffer);
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
            // Frees the reader's slot; it holds at most two images.
            image.close();
            File fileImage = null;
            if (bmp != null) {
                try {
                    fileImage = new File(FloatCaptureManager.getScreenCaptureName(JymApplication.getInstance()));
                    filePath = fileImage.getAbsolutePath();
                    if (!fileImage.exists()) {
                        fileImage.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(fileImage);
                    try {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                    // A failed write makes the task return null, which leads to onFail.
                    fileImage = null;
                }
            }
            if (fileImage != null) {
                return bmp;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                FloatCaptureManager.getInstance().setCaptureBitmap(bitmap);
                if (mCallback != null) {
                    mCallback.onSucc(filePath);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onFail();
                }
            }
        }
    }

    /**
     * Releases only the virtual display; the projection and the reader are left as they are.
     */
    public void destroy() {
        if (mVirtualDisplay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

}
