/*
 * Computes MD5 digests as hex strings, for text and for file contents. MD5 hashes the UTF-8 bytes
 * and builds lowercase hex, while getFileMD5 streams the file and builds uppercase hex through
 * bytes2Hex, so the same bytes hashed both ways differ in letter case. Both return an empty string
 * when hashing fails.
 */
package com.gallafen.base.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String MD5(String plainText) {
        String result = "";
        byte[] secretBytes = null;

        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return result;
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte b : secretBytes) {
            // Masking turns the signed byte into 0–255; for example, byte -1 becomes 255, which
            // prints as "ff".
            int num = b & 0xff;
            // toHexString drops a leading zero, so 10 would give "a"; padding makes it "0a", which
            // keeps exactly two characters per byte.
            if (num < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(num));
        }
        return md5code.toString();
    }
    /**
     * 获取文件的md5值
     *
     * @param file 文件
     * @return java.lang.String
     */
    public static String getFileMD5(File file) {

        // A null or missing file yields an empty string without opening anything.
        if (null == file || !file.exists()) {
            return "";
        }

        FileInputStream fis = null;

        String md5Value = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);

            byte[] buffer = new byte[8192];
            int length = -1;
            // read returns -1 at end of stream; only the bytes actually read are passed in,
            // because the last chunk is usually shorter than 8192.
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }

            byte[] b = md.digest();

            md5Value = bytes2Hex(b);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on both success and failure, and a failed close is ignored, so
            // the computed value is still returned.
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }

        return md5Value;
    }

    /**
     * byte[]转16进制字符串表示形式
     *
     * @param digesta byte[]
     * @return java.lang.String
     */
    private static String bytes2Hex(byte[] digesta) {
        StringBuilder digestString = new StringBuilder(digesta.length * 2);
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        for (int i = 0; i < digesta.length; i++) {
            // The byte is promoted to a sign-extended int, so masking after the shift keeps just
            // the high nibble; byte 0xAB gives 'A' here and 'B' on the next line.
            digestString.append(digits[(digesta[i] >>> 4) & 0xf]);
            digestString.append(digits[digesta[i] & 0xf]);
        }

        return digestString.toString();
    }
}
