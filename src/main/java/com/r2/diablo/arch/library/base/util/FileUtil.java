/*
 * Stream helpers: closing a Closeable while only logging an IOException, and reading a raw
 * resource fully into a String.
 */
package com.r2.diablo.arch.library.base.util;

import android.content.Context;

import com.r2.diablo.arch.library.base.log.L;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void closeCloseable(Closeable closeable) {
        try {
            // instanceof is false for null, so a null argument returns without doing anything.
            if (closeable instanceof Closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            L.w(e);
        }
    }

    public static String readRawFile(Context context, int resouceId) {
        InputStream fis = null;
        try {
            fis = context.getResources().openRawResource(resouceId);
            // The stream is read until its end. The bytes are
            // decoded with the platform default charset, and any Throwable gives "".
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks, writing only the count actually read each time, until
            // read returns -1.
            byte[] fileData = new byte[4096];
            int count;
            while ((count = fis.read(fileData)) != -1) {
                out.write(fileData, 0, count);
            }
            return new String(out.toByteArray());
        } catch (Throwable e) {
            L.w(e);
            return "";
        } finally {
            // Runs on both success and failure. fis is still null if openRawResource threw, and
            // closeCloseable then skips it.
            closeCloseable(fis);
        }
    }
}
