/*
 * Turns the pack info kept in an APK's ZIP comment into Properties. The buffer starts with a
 * two-byte little-endian header that must equal protoHead, then a two-byte little-endian length,
 * then that many bytes of properties text, then optional trailing bytes kept as extendData. readCH
 * chains ZipCommentHelper.readComment, this parser and a lookup of the "ch" key.
 */
package com.selberix.channel.sdk.deps;

import com.selberix.channel.sdk.deps.ZipCommentHelper.ZipShort;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Properties;

public final class ZipPackInfoHelper {

	private static final ZipShort protoHead = new ZipShort(0x4D98);

	public static Properties readProperty(final byte[] packZipInfoBuf)
			throws IOException {

		// readComment returns null for an empty comment, and that case ends here as null instead
		// of an exception.
		if (packZipInfoBuf == null) {
			return null;
		}
		ZipPackInfoOut zpio = new ZipPackInfoOut(packZipInfoBuf);
		return zpio.properties;
	}

	/**
	 * The channel ("ch") of the pack info in the APK's ZIP comment, or null when the APK has none.
	 */
	public static String readCH(String apkPath) throws IOException {
		Properties properties = readProperty(ZipCommentHelper.readComment(apkPath));
		return properties == null ? null : properties.getProperty("ch");
	}

	private static class ZipPackInfoOut {

		byte[] extendData;

		Properties properties = new Properties();

		ZipPackInfoOut(byte[] packZipInfoBuf) throws IOException {
			if (packZipInfoBuf == null) {
				throw new IOException("data is null");
			}
			ByteBuffer buffer = ByteBuffer.wrap(packZipInfoBuf);
			byte[] b = new byte[protoHead.getBytes().length];
			buffer.get(b);
			ZipShort myHead = new ZipShort(b);
			if (!protoHead.equals(myHead)) {
				throw new ProtocolException("unknow protocl ["
						+ Arrays.toString(packZipInfoBuf) + "]");
			}
			// A four-byte buffer, header and length with no text, is rejected here.
			if (packZipInfoBuf.length - b.length <= 2) {
				throw new IOException("data.length is less than 2");
			}
			byte[] lenBuf = new byte[2];
			buffer.get(lenBuf);
			ZipShort zipLen = new ZipShort(lenBuf);
			int length = zipLen.getValue();
			// The length may be shorter than the rest: a 20-byte buffer declaring 10 loads 10
			// bytes of text and keeps 20-2-2-10 = 6 bytes as extendData.
			if (packZipInfoBuf.length - b.length - 2 < length) {

				throw new IOException("data.length is not right");
			}
			byte[] properpyBuf = new byte[length];
			buffer.get(properpyBuf);
			properties.load(new ByteArrayInputStream(properpyBuf));
			int remaining = packZipInfoBuf.length - b.length - length - 2;
			if (remaining > 0) {
				extendData = new byte[remaining];
				buffer.get(extendData);
			}
		}

		@Override
		public String toString() {
			return "ZipPackInfoOut [properties=" + properties
					+ ", extendData=" + Arrays.toString(extendData) + "]";
		}
	}
}
