/*
 * Reads files into byte arrays, turns bytes into lowercase hex MD5 strings, copies a stream into a
 * file and compares two files by hash. getMD5(File) feeds getByte into getMD5(byte[]), and
 * isSameFile hashes each file that way; errors on that path are printed and become null, while the
 * copy rethrows them wrapped in a new IOException.
 */
package com.android.alibaba.ip.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils {


    /**
     * Sizes the array from file.length() and fills it with one read call; only a file that cannot
     * be opened gives null, while a read or close error is printed and the array is still
     * returned.
     */
    public static byte[] getByte(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            try {
                in.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    public static String getMD5(byte[] bytes) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(bytes);
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, so the shifted value is masked with 0xf to
                // keep only the high nibble; 0xA7 gives 'a' here and '7' on the next line, and a
                // 16-byte digest becomes 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("NewApi")
    public static void copyInputStreamToFile(InputStream inputStream, File file)
            throws IOException {

    	FileOutputStream fos = null;
        FileChannel outputChannel = null;
        try {
        	fos = new FileOutputStream(file);
        	outputChannel = fos.getChannel();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns 0 or -1; the file is opened without
            // append, so any existing content is replaced.
            while ((len = inputStream.read(buffer)) > 0) {
            	outputChannel.write(ByteBuffer.wrap(buffer, 0, len));
            }
        } catch (IOException e) {
            // 用IOException把原来的出错信息重新包装一下后又主动抛出
            throw new IOException(e);
        } finally {
            // Closes the caller's stream too, then the channel and file stream, each in its own
            // try so one failing close does not skip the rest.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (outputChannel != null)
                    outputChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 取MD5
    public static String getMD5(File file) {
        return getMD5(getByte(file));
    }

    // 返回两个文件MD5是否相等
    public static boolean isSameFile(File f1, File f2) {
        String md5 = getMD5(f1);
        // True only when the first hash is non-null and the second equals it, so a null hash on
        // either side gives false.
        if (md5 != null && md5.equals(getMD5(f2))) {
            return true;
        } else {
            return false;
        }
    }
}
