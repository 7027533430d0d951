/*
 * Holds one bitmap for sharing. onCreate either decodes a resource synchronously or fetches a URL
 * on a background task, shrinking the image to at most 200 pixels wide and about 32 KB as JPEG. A
 * generation counter, read and changed under the object lock, makes only the latest onCreate or
 * clearBitmap win. An older task that finishes late recycles its bitmap instead of storing it.
 * getBitmap returns null until a load finishes, and again after clearBitmap.
 */
package com.gallafen.mall.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapManager {
    private Bitmap mBitmap;
    private int mGeneration;

    public void onCreate(final Context context, final String imgUrl, final int defaultImgResId) {
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), defaultImgResId);
            synchronized (this) {
                mGeneration++;
                mBitmap = bitmap;
            }
            return;
        }

        final int generation;
        synchronized (this) {
            // The task captures this generation number, and any later onCreate or clearBitmap
            // bumps the counter and makes the task's result stale.
            generation = ++mGeneration;
        }
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getLocalOrNetBitmap(imgUrl);
                synchronized (BitmapManager.this) {
                    // Stale results are recycled outside the lock, since this task holds the only
                    // reference to them.
                    if (generation == mGeneration) {
                        mBitmap = bitmap;
                        return;
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Downloads the whole stream into memory, decodes it and returns a recompressed copy, and any
     * exception ends in a null return.
     */
    public Bitmap getLocalOrNetBitmap(String url) {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        ByteArrayOutputStream out = null;
        try {
            bis = new BufferedInputStream(new URL(url).openStream(), 1024);
            out = new ByteArrayOutputStream();
            bos = new BufferedOutputStream(out, 1024);
            copy(bis, bos);
            bos.flush();

            byte[] bytes = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            out.reset();

            float scale = 1;
            int maxW = 200;
            // Only images wider than 200 pixels are scaled, and the factor is rounded to two
            // decimals. A 300x500 image gets 200/300 = 0.667, rounded to 0.67, and becomes
            // 201x201, because the source region is cut to the top min(width, height) rows.
            if (bitmap.getWidth() > maxW) {
                float factor = (float) maxW / (float) bitmap.getWidth();
                scale = Math.round(factor * 100) / 100.0F;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                int min = Math.min(bitmap.getWidth(), bitmap.getHeight());

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), min, matrix, true);
            }
            // 逐步降低 JPEG 质量，直到不超过 32KB
            int maxBmpSize = 32 * 1024;
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality drops by 5 per pass from 100 until the JPEG bytes fit within 32768 bytes,
            // and the result is decoded back from those bytes.
            while (out.toByteArray().length > maxBmpSize) {
                out.reset();
                quality -= 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
            bitmap.recycle();
            return result;
        } catch (final IOException e) {
            Log.e("ShareManagerImpl", "GetLocalOrNetBitmap error");
        } catch (Exception ex) {

        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    public synchronized Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Bumping the generation here also discards any download still running, so a late result
     * cannot refill the cleared slot.
     */
    public synchronized void clearBitmap() {
        mGeneration++;
        if (null != mBitmap) {
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            mBitmap = null;
        }
    }
}
