package com.gallafen.mall.common.utils.common;

import com.gallafen.commonlibrary.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	private static final String TAG = "GzipUtil";
	/**
	 * 解压缩GZIP
	 * 
	 * @param data
	 * @return 解压后的字符串
	 * @throws IOException
	 */
	public static String unZip(byte[] data) throws IOException {
		// Decompresses the whole input into memory in 1 KB reads and decodes it with the platform
		// default charset. Data that is not gzip throws IOException.
		ByteArrayInputStream bis = new ByteArrayInputStream(data);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		GZIPInputStream gis = new GZIPInputStream(bis);

		byte[] b1 = new byte[1024];

		int tmpLen = 0;

		try {
			while ((tmpLen = gis.read(b1)) != -1) {
				bos.write(b1, 0, tmpLen);
			}
		} finally {
			gis.close();
		}

		bos.close();

		return bos.toString();
	}

public static byte[] zip(String str) {
	

	// Uses the platform default charset, as unZip does. On IOException the uncompressed bytes are
	// returned instead.
	byte[] bt =str.getBytes();
	try {
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		GZIPOutputStream gou=new GZIPOutputStream(baos);
		gou.write(bt);
		gou.close();
		bt =baos.toByteArray();
		
	} catch (IOException e) {
		LogUtil.e(TAG, e.getMessage());
	}
	return bt;
}
	

}
