/*
 * Loads a text file from the app's assets into a UTF-8 string. readAssetsFile first checks that
 * the name is among the root asset entries, then passes the opened stream to streamRead, which
 * drains and closes it.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtilPlugin {

    /**
     * 读取assets中的文件
     */
    public static String readAssetsFile(Context mContext, final String fileName) throws IOException {

        boolean isExist = false;
        // list("") lists only the assets root, so a name with a folder path such as "a/b.txt"
        // never matches and null is returned.
        String[] files = mContext.getResources().getAssets().list("");
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null && files[i].equals(fileName)) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            return null;
        }

        InputStream is = mContext.getResources().getAssets().open(fileName);

        String stream = streamRead(is);

        return stream;
    }

    /**
     * 将流读成utf-8字符串并关闭流
     */
    private static String streamRead(InputStream is) throws IOException {

        // Reads the stream to its end, closes it and decodes it as UTF-8.
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Data is read in 4096-byte chunks until read returns -1, and the whole file sits in
        // memory before it is decoded.
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        is.close();
        String stream = EncodingUtils.getString(out.toByteArray(), "utf-8");
        return stream;
    }
}
