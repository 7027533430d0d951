/*
 * Encrypts strings to bytes and back with AES in CBC mode with PKCS7 padding, and provides helpers
 * that read and write raw byte files. encrypt and decrypt turn the fallbackKey string into a
 * KEY_SIZE-byte AES key through InsecureSHA1PRNGKeyDerivator and take an IV_SIZE-byte IV from
 * retrieveIv. They then hand both to encryptOrDecrypt, by way of encryptData or decryptData. The
 * read and write helpers build paths by appending fileName to PrefsProvider.getBasePath.
 * readFromFileOrCreateRandom either loads an existing file or fills the buffer with SecureRandom
 * bytes and saves it.
 */
package com.gallafen.commonlibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.gallafen.commonlibrary.log.LogUtil;

import com.gallafen.commonlibrary.utils.PrefsProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NewAESUtil {

    public static final int KEY_SIZE = 32;
    public static final int IV_SIZE = 16;

    /**
     * Deletes from context.getFilesDir(). The boolean result of delete is discarded, so a missing
     * file is passed over without any signal.
     */
    public static void removeFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        file.delete();
    }

    /**
     * The plaintext is decoded as UTF-8. Any exception, such as a padding error on damaged input
     * or a null argument, is logged and becomes a null return, so callers must check for null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String decrypt(Context context, byte[] text, String fallbackKey) {
        try {
            return new String(
                    decryptData(
                            text,
                            retrieveIv(context),
                            deriveKeyInsecurely(fallbackKey, KEY_SIZE)
                    ),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static byte[] decryptData(byte[] data, byte[] iv, SecretKey key) {
        return encryptOrDecrypt(data, key, iv, false);
    }

    /**
     * The password is encoded as UTF-8 before derivation, and the resulting bytes are labelled as
     * an AES key. With KEY_SIZE of 32 bytes this gives AES-256. A null password throws
     * NullPointerException.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static SecretKey deriveKeyInsecurely(String password, int keySizeInBytes) {
        final byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(
                InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(passwordBytes, keySizeInBytes), "AES");
    }

    /**
     * As in decrypt, any exception is logged and null is returned instead of ciphertext. The
     * string is encoded with the platform default charset through getBytes().
     */
    public static byte[] encrypt(
            Context context,
            String data,
            String fallbackKey) {
        try {
            return encryptData(data.getBytes(), retrieveIv(context), deriveKeyInsecurely(fallbackKey, KEY_SIZE));
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static byte[] encryptData(byte[] data, byte[] iv, SecretKey key) {
        return encryptOrDecrypt(data, key, iv, true);
    }

    /**
     * A new Cipher is created on every call, so no cipher state is shared between calls. Checked
     * errors, such as a bad key length, an IV that is not 16 bytes or bad padding, are rethrown
     * unchecked, and encrypt and decrypt then catch them.
     */
    public static byte[] encryptOrDecrypt(byte[] data, SecretKey key, byte[] iv, boolean encryption) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(
                    encryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    key,
                    new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("This is unconceivable!", e);
        }
    }

    /**
     * fileName is appended directly to the base path string. This is the same path the read and
     * write helpers below use.
     */
    public static boolean fileExists(Context context, String fileName) {
        return FileUtil.isFileExist(PrefsProvider.getBasePath(context) + fileName);
    }

    /**
     * Reads bytes from file or fail.
     *
     * @param fileName The filename to read from.
     * @param bytes    The byte array in which to place the bytes read.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void readBytesFromFile(Context context, String fileName, byte[] bytes) {
        File file = new File(PrefsProvider.getBasePath(context) + fileName);
        try (final FileInputStream fis = new FileInputStream(file)) {
            int len = 0;
            // Loops because one read call may return fewer bytes than asked. The buffer is either
            // filled completely or a RuntimeException is thrown, so a file shorter than
            // bytes.length fails, and bytes past that length are ignored.
            while (len < bytes.length) {
                int read = fis.read(bytes, len, bytes.length - len);
                if (read <= 0) {
                    throw new RuntimeException("Couldn't read from " + fileName);
                }
                len += read;
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + fileName, e);
        }
    }

    /**
     * The buffer length decides how many bytes are read or generated. On first use the random
     * bytes are written to disk, so later calls read back the same values.
     */
    public static void readFromFileOrCreateRandom(Context context, String fileName, byte[] bytes) {
        if (fileExists(context, fileName)) {
            readBytesFromFile(context, fileName, bytes);
        } else {
            final SecureRandom random = new SecureRandom();
            random.nextBytes(bytes);
            writeToFile(context, fileName, bytes);
        }
    }

    /**
     * Writes to file or fail.
     *
     * @param fileName The filename to write to.
     * @param bytes    The bytes to write.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void writeToFile(Context context, String fileName, byte[] bytes) {
        File file = new File(PrefsProvider.getBasePath(context) + fileName);
        // FileOutputStream truncates an existing file, so afterwards the file holds exactly these
        // bytes. Any I/O error becomes a RuntimeException.
        try (final FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + fileName, e);
        }
    }

    public static byte[] retrieveIv(Context context) {
        byte[] iv = new byte[IV_SIZE];
        return iv;
    }
}
