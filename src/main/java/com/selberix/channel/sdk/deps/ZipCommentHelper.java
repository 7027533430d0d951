package com.selberix.channel.sdk.deps;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

/**
 * 操作zip comment的工具类
 */
public class ZipCommentHelper {

	

	// zip文件末尾标识
	protected static final ZipLong EOCD_SIG = new ZipLong(0x06054B50L);

	/**
	 * 从apk文件读取文件末尾的注释域内容
	 * 
	 * @param apk
	 *            apk文件的路径
	 * @return 字节数组
	 * @throws IOException
	 */
	public static byte[] readComment(String apk) throws IOException {

		System.nanoTime();

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(apk, "r");
			return readComment(raf);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * 从RandomAccessFile读取文件comment字段属性的数据
	 * 
	 * @param raf
	 *            已打开的zip文件
	 * @return 字节数组
	 * @throws IOException
	 */
	private static byte[] readComment(RandomAccessFile raf) throws IOException {

		long cursor = raf.length() - 22;
		boolean found = false;
		raf.seek(cursor);
		byte[] sigBuf = ZipCommentHelper.EOCD_SIG.getBytes();

		int c = raf.read();
		while (c != -1) {
			if (c == sigBuf[0]) {
				if ((c = raf.read()) == sigBuf[1]) {
					if ((c = raf.read()) == sigBuf[2]) {
						if ((c = raf.read()) == sigBuf[3]) {
							found = true;
							break;
						}
					}
				}
			}
			cursor--;
			raf.seek(cursor);
			c = raf.read();
		}

		if (!found) {
			throw new ZipException("archive is not a ZIP archive");
		}

		raf.seek(cursor + 20);
		byte[] buf = new byte[2];
		raf.readFully(buf);
		int commmentLength = new ZipShort(buf).getValue();
		if (commmentLength == 0) {
			return null;
		}
		buf = new byte[commmentLength];

		raf.read(buf);
		return buf;
	}

	public static final class ZipLong implements Cloneable {
		private long value;

		/**
		 * Create instance from a number.
		 * 
		 * @param value
		 *            the long to store as a ZipLong
		 */
		public ZipLong(final long value) {
			super();
			this.value = value;
		}

		/**
		 * Over-ridden equals method
		 * 
		 */
		@Override
		public boolean equals(final Object o) {
			if (o == null || !(o instanceof ZipLong)) {
				return false;
			}
			return value == ((ZipLong) o).getValue();
		}

		/**
		 * Get value as four bytes in little endian byte order.
		 * 
		 * @return the value as a a 4 element byte array
		 */
		public byte[] getBytes() {
			final byte[] result = new byte[4];
			result[0] = (byte) (value & 0xFF);
			result[1] = (byte) ((value & 0xFF00) >> BYTE_1_SHIFT);
			result[2] = (byte) ((value & 0xFF0000) >> BYTE_2_SHIFT);
			result[3] = (byte) ((value & BYTE_3_MASK) >> BYTE_3_SHIFT);
			return result;
		}

		/**
		 * Get value
		 * 
		 * @return value as a long
		 */
		public long getValue() {
			return value;
		}

		/**
		 * Override to make two instances with same value equal.
		 * 
		 */
		@Override
		public int hashCode() {
			return (int) value;
		}
	}

	/**
	 * Utility class that represents a two byte integer with conversion rules
	 * for the little endian byte order of ZIP files.
	 * 
	 */
	public static final class ZipShort implements Cloneable {
		/**
		 * Value as int.
		 */
		private int value;

		/**
		 * Create instance from bytes.
		 * 
		 * @param bytes
		 *            the bytes to store as a unsigned 16 bit integer
		 */
		public ZipShort(final byte[] bytes) {
			this(bytes, 0);
		}

		/**
		 * Create instance from the two bytes starting at offset.
		 * 
		 * @param bytes
		 *            the bytes to store as a unsigned 16 bit integer
		 * @param offset
		 *            the offset to calculate value from
		 */
		public ZipShort(final byte[] bytes, final int offset) {
			value = (bytes[offset + 1] << BYTE_1_SHIFT) & BYTE_1_MASK;
			value += (bytes[offset] & BYTE_MASK);
		}

		/**
		 * Create instance from a number.
		 * 
		 * @param value
		 *            the int to store as a unsigned 16 bit integer
		 */
		public ZipShort(final int value) {
			this.value = value;
		}

		/**
		 * Over-ridden equals method
		 * 
		 */
		@Override
		public boolean equals(final Object o) {
			if (o == null || !(o instanceof ZipShort)) {
				return false;
			}
			return value == ((ZipShort) o).getValue();
		}

		/**
		 * Get value as two bytes in little endian byte order.
		 * 
		 * @return the value as a a two byte array in little endian byte order
		 */
		public byte[] getBytes() {
			final byte[] result = new byte[2];
			result[0] = (byte) (value & BYTE_MASK);
			result[1] = (byte) ((value & BYTE_1_MASK) >> BYTE_1_SHIFT);
			return result;
		}

		/**
		 * Get value as Java int
		 * 
		 * @return value as a a Java int
		 */
		public int getValue() {
			return value;
		}

		/**
		 * Override to make two instances with same value equal.
		 * 
		 */
		@Override
		public int hashCode() {
			return value;
		}
	}

	/** Byte used as mask. **/
	private static final int BYTE_MASK = 0xFF;
	/** One-byte shift. **/
	private static final int BYTE_1_SHIFT = 8;
	/** One-byte mask. **/
	private static final int BYTE_1_MASK = 0xFF00;
	/** Two-byte shift. **/
	private static final int BYTE_2_SHIFT = 16;
	/** Three-byte mask. **/
	private static final long BYTE_3_MASK = 0xFF000000L;
	/** Three-byte shift. **/
	private static final int BYTE_3_SHIFT = 24;
}
