/*
 * Extracts zip archives, taken either from the app's assets or from a file path, into a target
 * directory, streaming each entry through a 1 MB buffer. Directory entries, and file entries from
 * assets, get their paths from entryFile, which throws for any entry that would resolve outside
 * the target directory.
 */
package com.gallafen.mall.common.utils.common;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * 解压asset里的文件
	 * @param context 上下文对象
	 * @param assetName 压缩文件名
	 * @param outputDirectory 输出目录
	 * @throws IOException
	 */
	public static void unZipAssetsFile(Context context,String assetName,String outputDirectory) throws IOException {
		//创建解压目标目录
		File file = new File(outputDirectory);
		//如果目标目录不存在，则创建
		if (!file.exists()) {
			// mkdirs also creates any missing parents of the target.
			file.mkdirs();
		}
		//打开压缩文件
		InputStream inputStream = context.getAssets().open(assetName);
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		//读取一个进入点
		ZipEntry zipEntry = zipInputStream.getNextEntry();
		//使用1Mbuffer
		byte[] buffer = new byte[1024 * 1024];
		//解压时字节计数
		int count = 0;
		//如果进入点为空说明已经遍历完所有压缩包中文件和目录
		while (zipEntry != null) {
			//如果是一个目录
			if (zipEntry.isDirectory()) {
				file = entryFile(outputDirectory, zipEntry.getName());
				// mkdir creates only the last level, so its parent must already exist, for example
				// from an earlier entry.
				file.mkdir();
			} else {
				//如果是文件
				file = entryFile(outputDirectory, zipEntry.getName());
				//创建该文件
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				// read returns bytes of the current entry only and -1 at its end, so this loop
				// copies exactly one entry.
				while ((count = zipInputStream.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
			}

			//定位到下一个文件入口
			zipEntry = zipInputStream.getNextEntry();
		}
		// Closing the zip stream also closes the asset stream under it.
		zipInputStream.close();
	}

	/**
	 * 解压文件
	 * @param srcFile 需要解压的文件路径
	 * @param destDirPath 解压到文件路径
	 * @param path 解压的文件名字
	 */
	public static boolean unZipFile(String srcFile, String destDirPath, String path) {
		//开始解压

        //创建目标目录
        File destDir = new File(destDirPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
 		//解压缩流
		ZipInputStream zipInputStream =null;
        InputStream inputStream = null;
		try {
			//读取文件流
            inputStream = new FileInputStream(srcFile);
			zipInputStream = new ZipInputStream(inputStream);

			//从压缩流中读出一个入口
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			//解压时字节计数
			int count = 0;
			//使用1MB缓冲区.
			byte[] buffer = new byte[1024 * 1024];

			//如果入口为空表示已经将所有压缩文件遍历完
			while (zipEntry != null) {
				if (zipEntry.isDirectory()) {
					//如果是目录
					File dirFile = entryFile(destDirPath, zipEntry.getName());
					dirFile.mkdir();
				} else {
					//如果是文件
					File file = new File(destDirPath + path);

					//创建该文件
					file.createNewFile();
					// Every file entry is written to destDirPath joined directly with path, with
					// no separator added, so one of them must supply the separator.
					FileOutputStream fos = new FileOutputStream(file);
					while ((count = zipInputStream.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
				}
				zipEntry = zipInputStream.getNextEntry();

			}

			// Returns true only after all entries are read; any exception, including a rejection
			// by entryFile, is logged and the method returns false.
			return true;
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(),e);
		}finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if(zipInputStream !=null){
					zipInputStream.close();
				}
			} catch (IOException e) {
                LogUtil.e("ZipUtils",e.getMessage());
			}
		}
        return false;
    }

	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. Example with base
	 * /data/out: entry "../x" resolves to /data/x and throws. The separator on the prefix also
	 * rejects a sibling such as /data/outside, while a path equal to the base itself passes.
	 */
	private static File entryFile(String baseDir, String entryName) throws IOException {
		String basePath = new File(baseDir + File.separator).getCanonicalPath();
		File file = new File(baseDir + File.separator + entryName);
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target dir: " + entryName);
		}
		return file;
	}
}
