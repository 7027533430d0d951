/*
 * Scrambles bytes with a 16-entry key and restores them in place, framing the output as a
 * three-byte marker, a version byte, four random seed bytes, the data and two check bytes. Both
 * directions split the key into halves. Before every eighth data byte, they add the second half
 * and eight seed-derived bytes to the first half, then XOR each data byte with that running key.
 * The check bytes hold the XOR of all plain bytes, masked by the final first two key entries.
 */
package com.selberix.channel.sdk.deps;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 编码的规则如下:m90.{0(encode类型).size4(随机数)}.内容(随机数).内容(用约定好的编码方式编码).内容(校验和)
 * 解码的规则如下：只要m90开头且content的长度大于等于0都认为是有效的编码方式，
 * 解码出来的内容的检验码和m90头部的检验码对比。用这种方式来替代Codec中的md5checkCode来做内容的检验。
 */
public final class MessageDigest {

	/**
	 * key的长度必须是16
	 * 返回编码后的数据
	 *
	 * @param securityKey 16位的密钥序列
	 * @param content     内容
	 * @return 编码后的数据
	 */
	static public final byte[] m9Encode(int encodeVersion,
                                        byte[] content, int[] securityKey) {

		// securityKey needs at least 16 entries, or arraycopy throws.
		int[] key1 = new int[8];
		System.arraycopy(securityKey, 0, key1, 0, 8); // 前半截
		int[] key2 = new int[8];
		System.arraycopy(securityKey, 8, key2, 0, 8); // 后半截
		byte[] random = new byte[8];
		// A fresh seed on each call makes equal inputs encode differently; only its four bytes go
		// into the header, since decode recomputes the other four.
		int randomInt = new SecureRandom().nextInt();
		random[0] = (byte) ((randomInt >> 24) & 0xFF);
		random[1] = (byte) ((randomInt >> 16) & 0xFF);
		random[2] = (byte) ((randomInt >> 8) & 0xFF);
		random[3] = (byte) (randomInt & 0xFF);
		random[4] = (byte) ((random[0] + 0x57) % 256);
		random[5] = (byte) ((random[1] + 0x1D) % 256);
		random[6] = (byte) ((random[2] + 0xAB) % 256);
		random[7] = (byte) ((random[3] + 0x94) % 256);

		// For 3 content bytes the array is 13 long: header at 0..7, data at 8..10, check at
		// 11..12.
		byte[] rec = new byte[content.length + 2 + 8];
		rec[0] = 'm';
		rec[1] = '9';
		rec[2] = '0';
		rec[3] = (byte) encodeVersion;
		rec[4] = random[0];
		rec[5] = random[1];
		rec[6] = random[2];
		rec[7] = random[3];
		int verifyResult = 0;
		for (int i = 0; i < content.length; i++) {
			int index = i % 8;
			if (index == 0) {
				// The random bytes are signed, so key entries can go negative; only their low
				// eight bits reach the output, and decode does the identical arithmetic.
				key1[0] = (key1[0] + key2[0] + random[0]) % 256;
				key1[1] = (key1[1] + key2[1] + random[1]) % 256;
				key1[2] = (key1[2] + key2[2] + random[2]) % 256;
				key1[3] = (key1[3] + key2[3] + random[3]) % 256;
				key1[4] = (key1[4] + key2[4] + random[4]) % 256;
				key1[5] = (key1[5] + key2[5] + random[5]) % 256;
				key1[6] = (key1[6] + key2[6] + random[6]) % 256;
				key1[7] = (key1[7] + key2[7] + random[7]) % 256;
			}
			int unit = (content[i]) & 0x000000FF;
			rec[i + 8] = (byte) (((unit) ^ key1[index]) & 0xFF);
			verifyResult = verifyResult ^ unit;
		}
		rec[rec.length - 2] = (byte) ((verifyResult ^ key1[0]) & 0xFF);
		rec[rec.length - 1] = (byte) ((verifyResult ^ key1[1]) & 0xFF);

		return rec;

	}

	/**
	 * @param content 编码后的数据，解码结果直接写回其中
	 * @param key     16位的密钥序列
	 * @return 返回-1表示内容为空，-2表示格式不符，-3表示校验失败，0表示解码成功
	 */
	static public final int m9Decode(byte[] content, int[] key) {
		if (content == null) {
			return -1;
		}
		int contentLength = content.length;
		// Ten bytes is the smallest frame, header plus check bytes with no data; the version byte
		// is not examined.
		if (contentLength < 10 || content[0] != 'm' || content[1] != '9'
				|| content[2] != '0') {
			return -2;
		}

		int pos = 8;
		int[] key1 = new int[8];
		System.arraycopy(key, 0, key1, 0, 8); // 前半截
		int[] key2 = new int[8];
		System.arraycopy(key, 8, key2, 0, 8); // 后半截
		byte[] random = new byte[8];
		random[0] = content[4];
		random[1] = content[5];
		random[2] = content[6];
		random[3] = content[7];
		random[4] = (byte) ((random[0] + 0x57) % 256);
		random[5] = (byte) ((random[1] + 0x1D) % 256);
		random[6] = (byte) ((random[2] + 0xAB) % 256);
		random[7] = (byte) ((random[3] + 0x94) % 256);
		int verifyResult = 0;
		while (pos < contentLength - 2) {
			int index = pos % 8;
			if (index == 0) {
				key1[0] = (key1[0] + key2[0] + random[0]) % 256;
				key1[1] = (key1[1] + key2[1] + random[1]) % 256;
				key1[2] = (key1[2] + key2[2] + random[2]) % 256;
				key1[3] = (key1[3] + key2[3] + random[3]) % 256;
				key1[4] = (key1[4] + key2[4] + random[4]) % 256;
				key1[5] = (key1[5] + key2[5] + random[5]) % 256;
				key1[6] = (key1[6] + key2[6] + random[6]) % 256;
				key1[7] = (key1[7] + key2[7] + random[7]) % 256;
			}
			int unit = (((content[pos]) ^ key1[index]) & 0xFF);
			// Plain bytes replace the input before the check runs, so even a -3 result leaves the
			// array altered.
			content[pos] = (byte) unit;
			verifyResult = verifyResult ^ unit;
			pos++;
		}
		if (content[contentLength - 2] != (byte) ((verifyResult ^ key1[0]) & 0xFF)
				|| content[contentLength - 1] != (byte) ((verifyResult ^ key1[1]) & 0xFF)) {
			return -3;
		}

		return 0;
	}

}
