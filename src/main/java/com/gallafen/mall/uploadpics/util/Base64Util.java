package com.gallafen.mall.uploadpics.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A picture file as Base64 text (no line breaks), for uploads that send the picture inline.
 */
public class Base64Util {
    /** The file's bytes in Base64; "" when the file can't be read. */
    public static String GetImageStr(String imgFilePath) {
        File file = new File(imgFilePath);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
