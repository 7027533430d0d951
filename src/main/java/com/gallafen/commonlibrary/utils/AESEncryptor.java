/*
 * Turns text into an uppercase hex string of AES ciphertext and back, keyed from SEED. Below API
 * 27 the key comes from getRawKey and the byte-level encrypt and decrypt here run the cipher. From
 * API 27 both directions go to NewAESUtil with the same seed. The string entry points log any
 * failure wrapped in AESException and return null.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.commonlibrary.encry.CryptoProvider;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * RESERVED TO AES ALGORITHM；
 * AES 算法 如下使用：（调用encrypt加密,）encrypt(getRawKey(seed.getBytes()), clearText.getBytes())
 * 解密： decrypt(getRawKey(seed.getBytes()), encrypted)
 * 如果后续使用请注意保持"seed"(种子名称)一致；以免解密失败
 */
public class AESEncryptor {

	/**
	 * Every key in this class derives from this seed, so text only decrypts under the same seed
	 * that encrypted it.
	 */
	public static final String SEED = "AES_SEED_PLACEHOLDER";

	public static final String HEX = "0123456789ABCDEF";

	public static String encrypt(Context context, String clearText) {
		try {
			// This is the same SDK split as in decrypt, so a device reads text back by the path
			// that wrote it.
			if (Build.VERSION.SDK_INT<27) {
				byte[] result = encrypt(getRawKey(SEED.getBytes()), clearText.getBytes());
				return toHex(result);
			}else {
				byte[] result = NewAESUtil.encrypt(context, clearText, SEED);
				LogUtil.d("AES","encrypt result length = "+(result != null ? result.length : -1));
				// A null result falls through to the final return null.
				if (result != null)
					return toHex(result);
			}


		} catch (Exception e) {
			LogUtil.e(JymaoHttpClient.getJymHttpInstance().getApplication(),new AESException(e));
		}
		return null;
	}

	public static String decrypt(Context context, String encrypted) {
		// Null or empty input returns null before any hex parsing.
		if (TextUtils.isEmpty(encrypted)) return null;
		try {
			byte[] bytes = toByte(encrypted);
			String result = "";
			if (Build.VERSION.SDK_INT>=27){
				result = NewAESUtil.decrypt(context, bytes, SEED);
			}else {
				byte[] decrypt = decrypt(getRawKey(SEED.getBytes()), bytes);
				// Uses the default charset, matching clearText.getBytes() in encrypt.
				result = new String(decrypt);
			}

			LogUtil.d("AES", "decrypt encrypted = " + encrypted);
			return result;
		} catch (Exception e) {
			LogUtil.e(JymaoHttpClient.getJymHttpInstance().getApplication(),new AESException(e));
		}
		return null;
	}

	/**
	 * Draws a 128-bit AES key from SHA1PRNG seeded with the given bytes. The provider depends on
	 * SDK level: above 23 a CryptoProvider instance, 17 to 23 the one named Crypto, otherwise the
	 * default.
	 */
	public static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = null;
		if (Build.VERSION.SDK_INT > 23) {
			sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
		} else if (Build.VERSION.SDK_INT >= 17){
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			sr = SecureRandom.getInstance("SHA1PRNG");
		}

		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

	public static void appendHex(StringBuffer sb, byte b) {
		// The 0x0f mask drops sign extension. For (byte)0xA3, b >> 4 is -6, which masks to 10 and
		// gives 'A', and b & 0x0f is 3, giving "A3".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static byte[] toByte(String hexString) {
		// Reads two characters per byte, so a trailing odd character is ignored: "0A1F" gives
		// {0x0A, 0x1F}. A non-hex pair leaves its byte at 0.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			try {
				// "FF" parses to 255 and narrows to byte -1.
				result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
			} catch (NumberFormatException e) {
					// nothing we can do in this case
				}
		return result;
	}

	/**
	 * Unchecked wrapper that lets the checked crypto exceptions be passed to LogUtil.e.
	 */
	public static class AESException extends RuntimeException{
			public AESException(Throwable throwable) {
				super(throwable);
			}
		}
}
