package com.gallafen.mall.tortemex.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtilPlugin {

    /**
     * 读取assets中的文件
     */
    public static String readAssetsFile(Context mContext, final String fileName) throws IOException {

        // Only names in the assets root are listed, so a name with a subfolder path never matches
        // and null is returned.
        boolean isExist = false;
        String[] files = mContext.getResources().getAssets().list("");
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null && files[i].equals(fileName)) {
                isExist = true;
                break;
            }
        }

        // An absent file gives null instead of an exception.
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

        // Reads into one buffer sized by available(), closes the stream and decodes it as UTF-8.
        if (is == null) {
            return null;
        }

        int bufferSize = is.available();
        byte[] buffer = new byte[bufferSize];
        is.read(buffer);
        is.close();
        String stream = EncodingUtils.getString(buffer, "utf-8");
        return stream;
    }
}
