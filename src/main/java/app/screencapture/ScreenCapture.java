/*
 * Captures one still of the screen from a MediaProjection and saves it as a PNG. scheduleCapture
 * mirrors the screen into a virtual display backed by an ImageReader, then reads the latest frame
 * a little later. If no frame has arrived yet it starts over. Once a frame exists,
 * SaveScreenshotTask copies it into a Bitmap off the main thread, writes the file and reports back
 * through CaptureCallback. createDisplay replaces the shared virtual display on every attempt, and
 * release frees it.
 */
package app.screencapture;

import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.gallafen.commonlibrary.log.LogUtil;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class ScreenCapture {
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public int width;
    public int height;
    public int dpi;
    public CaptureCallback callback;

    public ScreenCapture(MediaProjection mediaProjection, int width, int height, int dpi) {
        this.mediaProjection = mediaProjection;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        if (Build.VERSION.SDK_INT >= 19) {
            // The reader holds at most two images; below API 19 imageReader stays null and
            // captureFrame returns at once.
            this.imageReader = ImageReader.newInstance(width, height, 1, 2);
        }
    }

    public void scheduleCapture() {
        // The Handler is bound to the calling thread's Looper, so both steps run on that thread;
        // the 5 ms and 30 ms delays put display creation before the frame read.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createDisplay();
            }
        }, 5L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureFrame();
            }
        }, 30L);
    }

    public final void createDisplay() {
        if (mediaProjection != null && Build.VERSION.SDK_INT >= 21) {
            // Releasing first stops repeated attempts from leaving earlier virtual displays alive.
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            // Frames rendered into this display land in imageReader's surface, which captureFrame
            // reads from.
            virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        }
    }

    public final void captureFrame() {
        if (imageReader == null) {
            return;
        }
        Image image = null;
        if (Build.VERSION.SDK_INT >= 19) {
            // acquireLatestImage returns the newest frame and drops older ones, or null if none is
            // ready.
            image = imageReader.acquireLatestImage();
        }
        if (image == null) {
            // No frame yet: set up again and retry
            scheduleCapture();
        } else {
            // The thread pool executor lets saving run alongside other AsyncTasks instead of
            // queueing behind them.
            new SaveScreenshotTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
        }
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    public void release() {
        // Only the virtual display is released; the projection and imageReader are left as they
        // are.
        if (virtualDisplay != null && Build.VERSION.SDK_INT >= 19) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    public interface CaptureCallback {
        void onCaptureFailed();
        void onCaptureSaved(String path);
    }

    public class SaveScreenshotTask extends AsyncTask<Image, Void, Bitmap> {
        /**
         * Set before the write, but reported only when a bitmap is returned.
         */
        public String savedPath;

        public SaveScreenshotTask() {
        }

        @Override
        @RequiresApi(api = 19)
        public Bitmap doInBackground(Image... images) {
            Bitmap cropped = null;
            // A null or empty argument skips all work and returns null, which reports failure.
            if (images != null && images.length >= 1 && images[0] != null) {
                Image image = images[0];
                int w = image.getWidth();
                int h = image.getHeight();
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int pixelStride = plane.getPixelStride();
                // Row padding makes the buffer wider than the image; crop it off afterwards
                int width = w + ((plane.getRowStride() - (pixelStride * w)) / pixelStride);
                Bitmap bmp = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buffer);
                cropped = Bitmap.createBitmap(bmp, 0, 0, w, h);
                image.close();
                File targetFile = null;
                if (cropped != null) {
                    try {
                        targetFile = new File(ScreenshotManager.getScreenshotPath(AppContextHolder.getInstance().getContext()));
                        this.savedPath = targetFile.getAbsolutePath();
                        if (!targetFile.exists()) {
                            targetFile.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(targetFile);
                        try {
                            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        // Any failure to create or write the file is logged and turns into a null
                        // result.
                        LogUtil.e(e);
                        targetFile = null;
                    }
                }
                if (targetFile == null) {
                    return null;
                }
            }
            return cropped;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                ScreenshotManager.getInstance().setBitmap(result);
                if (callback != null) {
                    callback.onCaptureSaved(savedPath);
                }
            } else if (callback != null) {
                callback.onCaptureFailed();
            }
        }
    }
}
