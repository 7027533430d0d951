/*
 * Static helpers used by the downloader for creating, copying, reading, writing, renaming and
 * deleting files and folders, for measuring free and total storage and RAM, for formatting sizes
 * and percentages, and for reading image types from headers. Every method first asks
 * AndroidInstantRuntime whether $ipChange holds a replacement for that method's key; if so, it
 * forwards its arguments there and returns that result instead of running its own body. readFile,
 * readStringLines and writeStringLines take a per-path ReentrantLock from LOCK_MAP, so callers in
 * this process that use those methods are serialized on the same path string. Most failures are
 * logged and returned as false, null, "", 0 or -1; changeChmod, openAssetFile and the InputStream
 * copyFile throw instead.
 */
package com.r2.diablo.base.downloader.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.system.Os;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hold utilities to manipulate files and folders
 */
public class FileUtil {

    /**
     * Hook checked at the top of each method: when AndroidInstantRuntime.support reports a handler
     * for the method's key string, ipc$dispatch receives the arguments boxed in an Object[], and
     * its result, cast to the method's return type, is returned in place of the body's result.
     */
    public static transient IpChange $ipChange;
    public static final String LOGIN_TAG_FILE = "login.dat";

    // 缓冲大小
    public static final int BUFFER_SIZE = 1024 * 8;

    /**
     * Binary units 1024, 1048576 and 1073741824; the gigabyte value still fits in an int, and
     * formatSizeInByte widens it when comparing and dividing with long sizes.
     */
    public static final int ONE_KILOBYTE = 1024;
    public static final int ONE_MEGABYTE = ONE_KILOBYTE * 1024;
    public static final int ONE_GIGABYTE = ONE_MEGABYTE * 1024;

    /**
     * "0.0" always prints exactly one fractional digit and "0.00" prints two, e.g. 7 gives "7.0"
     * and "7.00"; both use the default locale's symbols.
     */
    public static final DecimalFormat ONE_DECIMAL_POINT_DF = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMAL_POINT_DF = new DecimalFormat("0.00");

    /**
     * Maps an exact path string to its lock. getLock fills it on demand while synchronizing on the
     * map itself, and this class has no remove call, so entries stay for the life of the process;
     * "a/b" and "./a/b" get different locks.
     */
    public static final Map<String, Lock> LOCK_MAP = new HashMap<>(0);

    /**
     * 将字符串追加写入到文件中 appendWriteToFile
     */
    public static void appendWriteToFile(String workPath, String content) {
        // Same hook pattern as every other method in this class: a registered replacement handles
        // the call and the body below is skipped.
        if (AndroidInstantRuntime.support($ipChange, "-1829815600")) {
            $ipChange.ipc$dispatch("-1829815600", new Object[]{workPath, content});
            return;
        }
        BufferedWriter writer = null;
        try {
            // The file is created first when missing; its parent directory must already exist,
            // otherwise createNewFile throws and the exception is only logged.
            File logFile = new File(workPath);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Append mode adds the content after the existing bytes; no line break is added, so
            // callers must supply their own separators.
            writer = new BufferedWriter(new FileWriter(logFile, true));
            writer.write(content);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Closing flushes the buffered text to disk; if opening failed, writer is still null
            // and closeCloseable ignores it.
            closeCloseable(writer);
        }
    }

    /**
     * Sets permission bits on filePath, with mode being the plain int chmod value, e.g. octal 0644
     * is decimal 420. API 21+ uses Os.chmod; older releases reach
     * android.os.FileUtils.setPermissions by reflection, passing -1 for both the uid and the gid
     * arguments. Errno and reflection failures propagate to the caller.
     */
    public static void changeChmod(String filePath, int mode) throws Throwable {
        if (AndroidInstantRuntime.support($ipChange, "1432339214")) {
            $ipChange.ipc$dispatch("1432339214", new Object[]{filePath, mode});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Os.chmod(filePath, mode);
        } else {
            Class fileUtils = Class.forName("android.os.FileUtils");
            Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            setPermissions.invoke(null, filePath, mode, -1, -1);
        }
    }

    /**
     * Takes Object so it can be called with anything: null and values that are not Closeable are
     * ignored, and an IOException from close is logged as a warning, never thrown.
     */
    public static void closeCloseable(Object closeable) {
        if (AndroidInstantRuntime.support($ipChange, "-1979279340")) {
            $ipChange.ipc$dispatch("-1979279340", new Object[]{closeable});
            return;
        }
        try {
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            }
        } catch (IOException e) {
            Logger.warn(e);
        }
    }

    /**
     * The empty check runs first because javaFileExists has no guard, and new File(null) throws
     * NullPointerException.
     */
    public static boolean commonFileExists(String sFilePath) {
        if (AndroidInstantRuntime.support($ipChange, "1374486877")) {
            return (Boolean) $ipChange.ipc$dispatch("1374486877", new Object[]{sFilePath});
        }
        if (TextUtils.isEmpty(sFilePath)) {
            return false;
        }
        return javaFileExists(sFilePath);
    }

    /**
     * Copies only when src is an existing regular file; otherwise it returns silently. Any
     * existing dst is truncated and overwritten. There is no result, so callers must inspect dst
     * themselves.
     */
    public static void copyFile(String src, String dst) {
        if (AndroidInstantRuntime.support($ipChange, "-152549675")) {
            $ipChange.ipc$dispatch("-152549675", new Object[]{src, dst});
            return;
        }
        File srcfile = new File(src);
        if (srcfile.isFile()) {
            File dstFile = new File(dst);
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(srcfile);
                out = new FileOutputStream(dstFile);
                // Copies in 2048-byte chunks until read reports -1 at end of stream.
                byte buff[] = new byte[2048];
                int len = 0;
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
            } catch (Exception e) {
                Logger.warn(e);
                // On any failure the partly written destination is removed, so a failed copy does
                // not leave a truncated file behind.
                if (dstFile.exists()) {
                    dstFile.delete();
                }
            } finally {
                closeCloseable(in);
                closeCloseable(out);
            }
        }
    }

    /********************
     * 在缓存文件夹中创建目录
     *
     * @param context    Context
     * @param folderName 目录名
     * @return 创建或获取的目录
     */
    public static File createCacheFolder(Context context, String folderName) {
        if (AndroidInstantRuntime.support($ipChange, "752056159")) {
            return (File) $ipChange.ipc$dispatch("752056159", new Object[]{context, folderName});
        }
        // Prefers the app-specific external files directory when storage is MEDIA_MOUNTED and the
        // system returns one; otherwise it uses the internal files directory. Both are files
        // directories, not getCacheDir; e.g. folderName "tmp" gives <filesDir>/tmp.
        String dir = "";
        if (isSDCardMounted() && context.getExternalFilesDir(null) != null) {
            dir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folderName;
        } else {
            dir = context.getFilesDir().getAbsolutePath() + File.separator + folderName;
        }

        // mkDir returns the File even when mkdirs fails, so the folder is not guaranteed to exist.
        return mkDir(dir);
    }

    /**
     * Create empty file.
     */
    public static File createNewFile(String path, boolean autoRemoveDuplicate) {
        if (AndroidInstantRuntime.support($ipChange, "130073339")) {
            return (File) $ipChange.ipc$dispatch("130073339", new Object[]{path, autoRemoveDuplicate});
        }

        // Note the flag's direction: when autoRemoveDuplicate is false, an existing file is
        // deleted so that an empty one is created in its place; when true, an existing file is
        // returned untouched with its contents.
        File file = new File(path);

        if (!autoRemoveDuplicate && file.exists()) {
            file.delete();
        }

        // Reached with an existing file either because the flag was true or because delete failed;
        // in both cases the old file is returned.
        if (file.exists()) {
            return file;
        }

        try {
            // Missing parents are created first, since createNewFile does not create directories.
            // The File is returned even when creation failed, so callers should check exists().
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (Exception e) {
            Logger.error(e);
        }

        return file;
    }

    /**
     * 根据文件路径文件 如果不存在 则创建
     */
    public static boolean createOrExistsDir(final File file) {
        if (AndroidInstantRuntime.support($ipChange, "-1946728063")) {
            return (Boolean) $ipChange.ipc$dispatch("-1946728063", new Object[]{file});
        }
        // Null gives false; an existing path gives true only if it is a directory, so a regular
        // file of that name gives false; a missing path gives the result of mkdirs.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 创建或者存在对应文件
     */
    public static boolean createOrExistsFile(final File file) {
        if (AndroidInstantRuntime.support($ipChange, "51978166")) {
            return (Boolean) $ipChange.ipc$dispatch("51978166", new Object[]{file});
        }
        // Null gives false, and an existing path gives true only if it is a regular file, so an
        // existing directory gives false.
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        // A bare relative name such as "a.txt" has no parent File, and createOrExistsDir(null) is
        // false, so such paths are rejected before any file is created.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if another caller created the file between the exists
            // check and this call.
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * 创建临时目录，采用Cache目录
     *
     * @param context Context
     * @return 返回临时目录
     */
    public static File createTmpFolder(Context context) {
        if (AndroidInstantRuntime.support($ipChange, "-1743322764")) {
            return (File) $ipChange.ipc$dispatch("-1743322764", new Object[]{context});
        }
        // Resolves to <files dir>/tmp on external or internal storage, following
        // createCacheFolder's choice.
        return createCacheFolder(context, "tmp");
    }

    /**
     * 创建临时目录的子目录，采用Cache目录
     *
     * @param context Context
     * @return 返回临时目录的子目录
     */
    public static File createTmpSubFolder(Context context, String subFolderName) {
        if (AndroidInstantRuntime.support($ipChange, "1200435322")) {
            return (File) $ipChange.ipc$dispatch("1200435322", new Object[]{context, subFolderName});
        }
        // E.g. subFolderName "x" gives .../tmp/x; tmp is created first by createTmpFolder, and
        // then x is created by mkDir.
        return mkDir(createTmpFolder(context).getAbsolutePath() + File.separator + subFolderName);
    }

    /**
     * Deletes a file or a whole tree, children first, because File.delete only removes empty
     * directories. The result is only whether the top-level delete worked: a child that could not
     * be removed leaves the parent non-empty and makes it false. Null or missing input gives
     * false.
     */
    public static boolean deleteDirectory(File file) {
        if (AndroidInstantRuntime.support($ipChange, "1666789521")) {
            return (Boolean) $ipChange.ipc$dispatch("1666789521", new Object[]{file});
        }
        boolean res = false;
        try {
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File curfile : files) {
                            if (curfile.isDirectory()) {
                                deleteDirectory(curfile);
                            } else {
                                curfile.delete();
                            }
                        }
                    }
                }
                res = file.delete();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return res;
    }

    /**
     * Deletes only the regular files in the tree and keeps every directory, so a folder tree ends
     * up empty but still present. A null argument throws NullPointerException at exists().
     */
    public static void deleteFile(File file) {
        if (AndroidInstantRuntime.support($ipChange, "-13496766")) {
            $ipChange.ipc$dispatch("-13496766", new Object[]{file});
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                boolean res = file.delete();
                // Each file's delete result is only logged; nothing is returned to the caller.
                Logger.debug("deleteFile - res:" + res, new Object[0]);
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                int len = files != null ? files.length : 0;
                for (int i = 0; i < len; i++) {
                    deleteFile(files[i]);
                }
            }
        }
    }

    /**
     * Removes the whole tree, including the given directory itself, in post-order so that each
     * directory is already empty when its own delete runs. Failures are not reported.
     */
    public static void deleteFiles(File file) {
        if (AndroidInstantRuntime.support($ipChange, "1878896835")) {
            $ipChange.ipc$dispatch("1878896835", new Object[]{file});
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                } else {
                    for (File f : files) {
                        deleteFiles(f);
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * 以递归方式遍历文件夹 删除所有的非目录类文件
     */
    public static long deleteFilesRecursively(File dir, boolean deleteDirAtLast) {
        if (AndroidInstantRuntime.support($ipChange, "1564230034")) {
            return (Long) $ipChange.ipc$dispatch("1564230034", new Object[]{dir, deleteDirAtLast});
        }
        // olderThan 0 makes every regular file eligible regardless of age; the return value is the
        // number of bytes removed.
        return deleteFilesRecursively(dir, deleteDirAtLast, 0);
    }

    public static String formatNumberInPercent(double n) {
        if (AndroidInstantRuntime.support($ipChange, "131932314")) {
            return (String) $ipChange.ipc$dispatch("131932314", new Object[]{n});
        }
        // Caps values above 100 but leaves negative values as they are: 150 gives "100.0%", 7
        // gives "7.0%" and -5 gives "-5.0%".
        n = n > 100 ? 100 : n;
        return ONE_DECIMAL_POINT_DF.format(n) + "%";
    }

    public static String formatNumberInPercentTwoPd(double n) {
        if (AndroidInstantRuntime.support($ipChange, "438182068")) {
            return (String) $ipChange.ipc$dispatch("438182068", new Object[]{n});
        }
        // Same cap with two decimals: 150 gives "100.00%" and 7 gives "7.00%".
        n = n > 100 ? 100 : n;
        return TWO_DECIMAL_POINT_DF.format(n) + "%";
    }

    public static String formatSizeInByte(final long sizeInByte) {
        if (AndroidInstantRuntime.support($ipChange, "-248857111")) {
            return (String) $ipChange.ipc$dispatch("-248857111", new Object[]{sizeInByte});
        }
        // Picks the largest unit whose threshold the size reaches: 3221225472 gives "3.0G",
        // 1048576 gives "1.0M", 1536 gives "1.5K", and 1023 gives "1023B". Negative sizes fall
        // through to the plain byte branch.
        if (sizeInByte >= ONE_GIGABYTE) {
            return ONE_DECIMAL_POINT_DF.format((double) sizeInByte / ONE_GIGABYTE) + "G";
        } else if (sizeInByte >= ONE_MEGABYTE) {
            return ONE_DECIMAL_POINT_DF.format((double) sizeInByte / ONE_MEGABYTE) + "M";
        } else if (sizeInByte >= ONE_KILOBYTE) {
            return ONE_DECIMAL_POINT_DF.format((double) sizeInByte / ONE_KILOBYTE) + "K";
        } else {
            return sizeInByte + "B";
        }
    }

    public static String formatSizeInByteToMB(final long sizeInByte) {
        if (AndroidInstantRuntime.support($ipChange, "-2069184903")) {
            return (String) $ipChange.ipc$dispatch("-2069184903", new Object[]{sizeInByte});
        }
        // Always uses megabytes, whatever the size: 524288 gives "0.5M" and 3145728 gives "3.0M".
        return ONE_DECIMAL_POINT_DF.format((double) sizeInByte / ONE_MEGABYTE) + "M";
    }

    public static String formatSizeInByteToMBOffset(final long sizeInByte) {
        if (AndroidInstantRuntime.support($ipChange, "-414556762")) {
            return (String) $ipChange.ipc$dispatch("-414556762", new Object[]{sizeInByte});
        }
        // Drops ".0" wherever it appears in the formatted text, so "3.0M" becomes "3M" and "10.0M"
        // becomes "10M", while "0.5M" is unchanged.
        return formatSizeInByteToMB(sizeInByte).replace(".0", "");
    }

    /**
     * 获得外存的可用容量,单位为KB(1KB=1024B)
     * <p>
     * 这个函数可能比较慢,最好在异步线程中执行
     *
     * @return 获得外存的可用容量
     */
    public static long getAvailExternalStorageSizeInKiloBytes() {
        if (AndroidInstantRuntime.support($ipChange, "438765593")) {
            return (Long) $ipChange.ipc$dispatch("438765593", new Object[]{});
        }
        // A failure to read the storage state is treated as having no space, so 0 is returned.
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return 0;
        }
        // Unlike isSDCardMounted, read-only media are accepted here, since only free space is
        // measured.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            try {
                long size = getAvailableSpaceSize(Environment.getExternalStorageDirectory().getPath());
                // getAvailableSpaceSize returns -1 on failure, and both that and 0 end up as the
                // final 0; otherwise bytes are converted, e.g. 5368709120 bytes gives 5242880 KB.
                if (size > 0) {
                    return size / 1024l;
                }
            } catch (Exception e) {
                Logger.warn(e);
            }

        }
        return 0;
    }

    /**
     * 获得系统存储的可用空间,单位为KB(1KB=1024B)
     *
     * @return 可用空间
     */
    public static long getAvailInternalStorageSizeInKiloBytes() {
        if (AndroidInstantRuntime.support($ipChange, "-1079805593")) {
            return (Long) $ipChange.ipc$dispatch("-1079805593", new Object[]{});
        }
        try {
            // Measures the data partition; an error (-1) or empty result gives 0, and positive
            // byte counts are divided by 1024.
            long size = getAvailableSpaceSize(Environment.getDataDirectory().getPath());
            if (size > 0) {
                return size / 1024l;
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
        return 0;
    }

    /**
     * Returns the free blocks available to this app times the block size, e.g. 1000000 blocks of
     * 4096 bytes gives 4096000000. Any failure, such as a path StatFs cannot stat, gives -1, so
     * callers must treat negative values as unknown.
     */
    public static long getAvailableSpaceSize(String path) {
        if (AndroidInstantRuntime.support($ipChange, "-1510939518")) {
            return (Long) $ipChange.ipc$dispatch("-1510939518", new Object[]{path});
        }
        long blockSize = 0;
        long blocks = 0;
        try {
            StatFs statFs = new StatFs(path);
            // The long getters exist from API 18; older releases use the int getters. Both results
            // are widened into long locals, so the product is computed in long arithmetic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blocks = statFs.getAvailableBlocksLong();
                blockSize = statFs.getBlockSizeLong();
            } else {
                blocks = statFs.getAvailableBlocks();
                blockSize = statFs.getBlockSize();
            }
            return blocks * blockSize;
        } catch (Exception e) {
            Logger.error(e);
            return -1;
        }
    }

    public static File getExternalCacheDir(Context context) {
        if (AndroidInstantRuntime.support($ipChange, "1414687761")) {
            return (File) $ipChange.ipc$dispatch("1414687761", new Object[]{context});
        }
        // When the system has no external cache directory, a fixed /sdcard path built from the
        // package name is used instead. mkdirs is attempted in both cases and its result ignored,
        // so this never returns null but the folder may not exist.
        File res = context.getExternalCacheDir();
        if (res == null) {
            res = new File("/sdcard/Android/data/" + context.getPackageName() + "/cache/");
        }
        res.mkdirs();
        return res;
    }

    /**
     * Returns null when storage is not MEDIA_MOUNTED (read-only counts as unmounted) or when
     * neither the system directory nor the /sdcard fallback exists after mkdirs.
     */
    public static File getExternalFilesDir(Context aContext, String aSubFolderName) {
        if (AndroidInstantRuntime.support($ipChange, "471391676")) {
            return (File) $ipChange.ipc$dispatch("471391676", new Object[]{aContext, aSubFolderName});
        }
        // check if sdcard is mounted
        if (!isSDCardMounted()) {
            return null;
        }

        File res = aContext.getExternalFilesDir(aSubFolderName);
        if (res == null) {
            res = new File("/sdcard/Android/data/" + aContext.getPackageName() + "/files/" + aSubFolderName);
            res.mkdirs();
        }

        if (res.exists()) {
            return res;
        } else {
            return null;
        }
    }

    /**
     * Both null and "" give null, which createOrExistsFile(String) then turns into false.
     */
    public static File getFileByPath(final String path) {
        if (AndroidInstantRuntime.support($ipChange, "1965424665")) {
            return (File) $ipChange.ipc$dispatch("1965424665", new Object[]{path});
        }
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * Returns the text from the last dot of the whole path, dot included: "a/b.tar.gz" gives
     * ".gz", "readme" gives "", null gives null, and a dot in a folder name counts, so
     * "dir.v2/file" gives ".v2/file".
     */
    public static String getFileExtension(String path) {
        if (AndroidInstantRuntime.support($ipChange, "1490045457")) {
            return (String) $ipChange.ipc$dispatch("1490045457", new Object[]{path});
        }
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf(".");
        if (dot >= 0) {
            return path.substring(dot);
        } else {
            return "";
        }
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixel memory is allocated. The subtype
     * after the last slash is returned, e.g. "image/png" gives "png". "" is returned when the
     * header is not a recognised image, and null for a null or missing file or any exception.
     */
    public static String getFileMimeType(File file) {
        if (AndroidInstantRuntime.support($ipChange, "649944273")) {
            return (String) $ipChange.ipc$dispatch("649944273", new Object[]{file});
        }
        if (file == null || !file.exists()) {
            return null;
        }

        try {
            String filePath = file.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            String mimeType = options.outMimeType;
            if (!TextUtils.isEmpty(mimeType)) {
                String[] split = mimeType.split("/");
                if (split.length > 1) {
                    return split[split.length - 1];
                }
            }
            return "";
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * content URIs are resolved through the MediaStore DATA column of the first row; any other
     * scheme, e.g. file, returns uri.getPath(). A null URI gives "".
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (AndroidInstantRuntime.support($ipChange, "1109006714")) {
            return (String) $ipChange.ipc$dispatch("1109006714", new Object[]{context, uri});
        }
        String wallpaperPath = "";
        try {
            if (uri != null) {
                if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(
                            uri, filePathColumn, null, null, null);
                    // A null cursor or an empty result throws inside this block; the finally
                    // closes whatever was opened, and the outer catch logs the failure and keeps
                    // "" as the result. A null DATA value makes the method return null.
                    try {
                        cursor.moveToFirst();
                        wallpaperPath = cursor.getString(0);
                    } finally {
                        closeCloseable(cursor);
                    }
                } else {
                    wallpaperPath = uri.getPath();
                }
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
        return wallpaperPath;
    }

    /**
     * Sums the lengths of regular files recursively. Anything that is not a regular file is
     * recursed into; when it is not a directory, listFiles returns null and it adds 0. So a null
     * argument, or a plain file passed directly, gives 0.
     */
    public static long getFolderSize(File folder) {
        if (AndroidInstantRuntime.support($ipChange, "671709982")) {
            return (Long) $ipChange.ipc$dispatch("671709982", new Object[]{folder});
        }
        long size;
        if (folder == null) {
            return 0;
        }
        size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            int len = files.length;
            for (int i = 0; i < len; i++) {
                File file = files[i];
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += getFolderSize(file);
                }
            }
        }
        return size;
    }

    /**
     * Returns the same ReentrantLock for the same path string, creating it under the map's monitor
     * so that two threads cannot create different locks for one path. Callers must unlock, ideally
     * in finally. Being reentrant, a thread may lock a path it already holds, but it must unlock
     * once per lock. The lock only coordinates threads of this process.
     */
    public static Lock getLock(String path) {
        if (AndroidInstantRuntime.support($ipChange, "1568522152")) {
            return (Lock) $ipChange.ipc$dispatch("1568522152", new Object[]{path});
        }
        Lock lock;
        synchronized (LOCK_MAP) {
            lock = LOCK_MAP.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCK_MAP.put(path, lock);
            }
        }
        return lock;
    }

    public static long getTotalAvailStorageSizeInKiloBytes() {
        if (AndroidInstantRuntime.support($ipChange, "-1914110590")) {
            return (Long) $ipChange.ipc$dispatch("-1914110590", new Object[]{});
        }
        // Each part is 0 when it fails, so a failed query lowers the total instead of being
        // reported.
        long size = getAvailInternalStorageSizeInKiloBytes() + getAvailExternalStorageSizeInKiloBytes();
        return size;
    }

    /**
     * Reads only the first line of /proc/meminfo and takes its second whitespace-separated token,
     * e.g. "MemTotal:  3867340 kB" gives 3867340. An empty or missing line gives 0, and a short
     * line or a value above Integer.MAX_VALUE throws inside the try, which is logged and also
     * gives 0. The hook check sits inside the try, and the finally then closes a null reader
     * harmlessly.
     */
    public static int getTotalRamInKiloBytes() {
        BufferedReader br = null;
        try {
            if (AndroidInstantRuntime.support($ipChange, "563786608")) {
                return (Integer) $ipChange.ipc$dispatch("563786608", new Object[]{});
            }
            int res = 0;
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));

            String totalRamStr = br.readLine();

            if (!TextUtils.isEmpty(totalRamStr)) {
                String tmp[] = totalRamStr.split("\\s+");
                res = Integer.parseInt(tmp[1]);
            }

            return res;
        } catch (Exception e) {
            Logger.warn(e);
        } finally {
            closeCloseable(br);
        }
        return 0;
    }

    /**
     * Same as getAvailableSpaceSize but with the total block count instead of the free blocks, so
     * it returns the partition's full size in bytes, or -1 on failure.
     */
    public static long getTotalSpaceSize(String path) {
        if (AndroidInstantRuntime.support($ipChange, "1786120765")) {
            return (Long) $ipChange.ipc$dispatch("1786120765", new Object[]{path});
        }
        long count = 0;
        long blockSize = 0;
        try {
            StatFs fileStats = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                count = fileStats.getBlockCountLong();
                blockSize = fileStats.getBlockSizeLong();
            } else {
                count = fileStats.getBlockCount();
                blockSize = fileStats.getBlockSize();
            }
            return count * blockSize;
        } catch (Exception e) {
            Logger.error(e);
            return -1;
        }
    }

    /**
     * Resolves to <external cache>/webimages and attempts to create it; the mkdirs result is
     * ignored.
     */
    public static File getWebImageCacheDir(Context context) {
        if (AndroidInstantRuntime.support($ipChange, "37546229")) {
            return (File) $ipChange.ipc$dispatch("37546229", new Object[]{context});
        }
        File cacheDir = getExternalCacheDir(context);
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir(), "cache");
        }
        File directory = new File(cacheDir, "webimages");
        directory.mkdirs();
        return directory;
    }

    /**
     * Null and zero-width or zero-height bitmaps all count as empty.
     */
    public static boolean isEmptyBitmap(Bitmap bitmap) {
        if (AndroidInstantRuntime.support($ipChange, "-429329172")) {
            return (Boolean) $ipChange.ipc$dispatch("-429329172", new Object[]{bitmap});
        }
        return (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0);
    }

    /**
     * Compares the external storage root's free bytes against the request. Because a failed
     * measurement returns -1, a request of 0 or more is then refused, e.g. expected 0 with a
     * failure gives -1 >= 0, which is false.
     */
    public static boolean isEnoughForFile(long aExpectedSize) {
        if (AndroidInstantRuntime.support($ipChange, "834035643")) {
            return (Boolean) $ipChange.ipc$dispatch("834035643", new Object[]{aExpectedSize});
        }
        try {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

            if (getAvailableSpaceSize(root) >= aExpectedSize) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    /**
     * Same result as commonFileExists, except that exceptions from File are logged and turned into
     * false.
     */
    public static boolean isFileExists(String path) {
        if (AndroidInstantRuntime.support($ipChange, "889019582")) {
            return (Boolean) $ipChange.ipc$dispatch("889019582", new Object[]{path});
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File f = new File(path);
            return f != null && f.exists();
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Reads only the header and compares the reported MIME type with "image/gif"; a file that is
     * not a recognised image has a null outMimeType and gives false.
     */
    public static boolean isGif(File file) {
        if (AndroidInstantRuntime.support($ipChange, "1369452057")) {
            return (Boolean) $ipChange.ipc$dispatch("1369452057", new Object[]{file});
        }
        if (file == null || !file.exists()) {
            return false;
        }
        String filePath = file.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String mimeType = options.outMimeType;
        return "image/gif".equals(mimeType);
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only and all other states, and any exception, give false.
     */
    public static boolean isSDCardMounted() {
        if (AndroidInstantRuntime.support($ipChange, "-152068753")) {
            return (Boolean) $ipChange.ipc$dispatch("-152068753", new Object[]{});
        }
        try {
            return (Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            // ignore
            return false;
        }
    }

    /**
     * Has no null or empty guard; a null path throws NullPointerException from the File
     * constructor, which is why callers check it first.
     */
    public static final boolean javaFileExists(String sFilePath) {
        if (AndroidInstantRuntime.support($ipChange, "1860846982")) {
            return (Boolean) $ipChange.ipc$dispatch("1860846982", new Object[]{sFilePath});
        }
        java.io.File file = new java.io.File(sFilePath);
        return file.exists();
    }

    /**********************
     * 创建目录
     */
    public static File mkDir(String dir) {
        if (AndroidInstantRuntime.support($ipChange, "-13256390")) {
            return (File) $ipChange.ipc$dispatch("-13256390", new Object[]{dir});
        }
        // An existing regular file at this path is returned as is, and a failed mkdirs is not
        // reported.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 打开assets资源并获取文件流
     *
     * @param context  Context
     * @param fileName 文件名
     * @return InputStream
     */
    public static InputStream openAssetFile(Context context, String fileName) throws IOException {
        if (AndroidInstantRuntime.support($ipChange, "1559987423")) {
            return (InputStream) $ipChange.ipc$dispatch("1559987423", new Object[]{context, fileName});
        }
        // The caller owns the returned stream and must close it; a missing asset throws
        // IOException.
        return context.getAssets().open(fileName);
    }

    /**
     * Reads the whole asset to its end and decodes it with the default charset. Returns "" on
     * IOException.
     */
    public static String readAssetFile(Context context, String name) {
        if (AndroidInstantRuntime.support($ipChange, "-1634328688")) {
            return (String) $ipChange.ipc$dispatch("-1634328688", new Object[]{context, name});
        }
        InputStream inputStream = null;
        try {
            inputStream = openAssetFile(context, name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole asset is collected in memory in 4096-byte chunks before decoding.
            byte[] buffer = new byte[4096];
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            String res = new String(out.toByteArray());
            return res;
        } catch (IOException e) {
            Logger.error(e);
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }

    }

    /**
     * Reads the whole file while holding the path's lock. It returns null for an empty file, a
     * missing file, an unknown charset name (toString throws, which is caught), or any read error.
     * The lock is taken before the try, so the finally always releases it.
     */
    public static String readFile(String path, String charSet) {
        if (AndroidInstantRuntime.support($ipChange, "1498213644")) {
            return (String) $ipChange.ipc$dispatch("1498213644", new Object[]{path, charSet});
        }
        Lock lock = getLock(path);
        lock.lock();
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            if (baos.size() > 0) {
                return baos.toString(charSet);
            }
        } catch (Exception e) {
            Logger.warn(e);
        } finally {
            lock.unlock();
            closeCloseable(in);
        }
        return null;
    }

    /**
     * Returns null for an empty path, a missing path or a directory, and for any read error; an
     * existing empty file gives an empty list. Line terminators are stripped, and text is decoded
     * with the default charset.
     */
    public static List<String> readStringLines(final String path) {
        if (AndroidInstantRuntime.support($ipChange, "1320274525")) {
            return (List<String>) $ipChange.ipc$dispatch("1320274525", new Object[]{path});
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Lock lock = getLock(path);
        lock.lock();
        File file = new File(path);
        // This early return is outside the try, so the lock must be released here by hand; the
        // finally below covers only the reading path.
        if (!file.exists() || !file.isFile()) {
            lock.unlock();
            return null;
        }

        List<String> res = new ArrayList<String>();
        FileReader freader = null;
        BufferedReader breader = null;
        try {
            freader = new FileReader(file);
            breader = new BufferedReader(freader);
            String line = null;
            while ((line = breader.readLine()) != null) {
                res.add(line);
            }
        } catch (Exception e) {
            Logger.warn(e);
            return null;
        } finally {
            lock.unlock();
            try {
                if (breader != null) {
                    breader.close();
                }
                if (freader != null) {
                    freader.close();
                }
            } catch (IOException e) {
                Logger.warn(e);
            }
        }

        return res;
    }

    /**
     * Does nothing when the origin is missing; the result of renameTo is ignored, so a failed
     * rename is silent.
     */
    public static void rename(String originPath, String targetPath) {
        if (AndroidInstantRuntime.support($ipChange, "-2138363704")) {
            $ipChange.ipc$dispatch("-2138363704", new Object[]{originPath, targetPath});
            return;
        }
        File originFile = new File(originPath);
        File newFile = new File(targetPath);
        if (originFile.exists()) {
            originFile.renameTo(newFile);
        }
    }

    /**
     * Replaces the file completely: it deletes any old file, creates a new one (the parent must
     * exist) and writes with the default charset. Failures are only logged. It does not take the
     * per-path lock.
     */
    public static void writeFile(String path, String content) {
        if (AndroidInstantRuntime.support($ipChange, "-1002969391")) {
            $ipChange.ipc$dispatch("-1002969391", new Object[]{path, content});
            return;
        }
        try {
            File loginFile = new File(path);
            if (loginFile.exists()) {
                loginFile.delete();
            }
            loginFile.createNewFile();
            BufferedWriter bw = new BufferedWriter(new FileWriter(loginFile));
            try {
                bw.write(content);
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Writes each string followed by the platform line separator. append false deletes and
     * recreates the file, so it ends up with only the new lines. Null data leaves the file created
     * or emptied, and an empty path is a no-op.
     */
    public static void writeStringLines(final String path, final List<String> datas,
                                        final boolean append) {
        if (AndroidInstantRuntime.support($ipChange, "-1719156330")) {
            $ipChange.ipc$dispatch("-1719156330", new Object[]{path, datas, append});
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Lock lock = getLock(path);
        lock.lock();
        FileWriter writer = null;
        BufferedWriter bw = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            } else if (!append) {
                file.delete();
                file.createNewFile();
            }

            writer = new FileWriter(file, append);
            bw = new BufferedWriter(writer);
            if (datas != null) {
                for (String s : datas) {
                    bw.append(s);
                    bw.newLine();
                }
            }
            // This flush pushes the buffered text into the FileWriter before the finally closes
            // writer ahead of bw, so the content is already written when the underlying writer
            // closes.
            bw.flush();
        } catch (Exception e) {
            Logger.warn(e);
        } finally {
            lock.unlock();
            try {
                if (writer != null) {
                    writer.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                Logger.warn(e);
            }
        }
    }

    /**
     * 删除olderThan之前的所有文件
     *
     * @param dir 要被删除的文件夹
     * @param deleteDirAtLast 删除完该文件夹的文件后 是否依旧删除该文件夹本身
     * @param olderThan older than
     */
    public static long deleteFilesRecursively(File dir, boolean deleteDirAtLast, long olderThan) {
        if (AndroidInstantRuntime.support($ipChange, "1246521562")) {
            return (Long) $ipChange.ipc$dispatch("1246521562", new Object[]{dir, deleteDirAtLast, olderThan});
        }
        // Counts the bytes of the files chosen for deletion, so the caller learns how much space
        // was targeted.
        long res = 0;
        if (dir.exists()) {
            File files[] = dir.listFiles();
            if (files != null) {
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        // Subdirectories are always passed true, so each is removed once emptied;
                        // one that still holds newer files is kept, because delete fails on
                        // non-empty directories.
                        res += deleteFilesRecursively(file, true, olderThan);
                    } else {
                        long time = System.currentTimeMillis();
                        long fileTime = file.lastModified();
                        // Age is measured against the current time, read again for each file. With
                        // olderThan 86400000, a file modified two days ago is deleted, but one
                        // modified an hour ago is kept; 0 skips the age test.
                        if (olderThan == 0 || (time - fileTime) > olderThan) {
                            // The size is read before delete, since a deleted file reports length
                            // 0.
                            long fileSize = file.length();
                            file.delete();
                            res += fileSize;
                        }
                    }
                }
            }
        }

        // Succeeds only if the directory is empty by now.
        if (deleteDirAtLast) {
            dir.delete();
        }

        return res;
    }

    /**
     * Same check as the one-argument overload, but against the partition holding path; a failed
     * measurement (-1) refuses any request of 0 or more.
     */
    public static boolean isEnoughForFile(String path, long aExpectedSize) {
        if (AndroidInstantRuntime.support($ipChange, "-2052638607")) {
            return (Boolean) $ipChange.ipc$dispatch("-2052638607", new Object[]{path, aExpectedSize});
        }
        try {
            if (getAvailableSpaceSize(path) >= aExpectedSize) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    public static boolean createOrExistsFile(final String path) {
        if (AndroidInstantRuntime.support($ipChange, "1290644105")) {
            return (Boolean) $ipChange.ipc$dispatch("1290644105", new Object[]{path});
        }
        // An empty path becomes a null File and thus false.
        return createOrExistsFile(getFileByPath(path));
    }

    /**
     * Wraps deleteFile(File): only regular files are deleted and directories stay. A null path's
     * NullPointerException is caught and logged.
     */
    public static void deleteFile(final String path) {
        if (AndroidInstantRuntime.support($ipChange, "-1630744299")) {
            $ipChange.ipc$dispatch("-1630744299", new Object[]{path});
            return;
        }
        try {
            FileUtil.deleteFile(new File(path));
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * Passes false, so an existing file at path is deleted and replaced by an empty one.
     */
    public static File createNewFile(String path) {
        if (AndroidInstantRuntime.support($ipChange, "-569295733")) {
            return (File) $ipChange.ipc$dispatch("-569295733", new Object[]{path});
        }
        return createNewFile(path, false);
    }

    /**
     * 拷贝文件到指定路径
     *
     * @param src srcPath
     * @param dst dstPath
     * @return is Copy Success
     */
    public static boolean copyFile(String src, String dst, boolean bOverWrite) {
        if (AndroidInstantRuntime.support($ipChange, "-434026845")) {
            return (Boolean) $ipChange.ipc$dispatch("-434026845", new Object[]{src, dst, bOverWrite});
        }
        // Returns true only after a full copy. It returns false for null arguments, a missing
        // source, an existing destination when bOverWrite is false, a destination that cannot be
        // created, or any I/O error, e.g. a source that is a directory, or a bare file name whose
        // missing parent causes a NullPointerException.
        if (src == null || dst == null) {
            return false;
        }
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return false;
        }
        try {
            File destFile = new File(dst);
            if (!bOverWrite && destFile.exists()) {
                return false;
            }
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
                if (destFile.createNewFile() == false) {
                    return false;
                }
            }
            FileInputStream fileInputStream = new FileInputStream(srcFile);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(destFile);
                byte[] tmp = new byte[BUFFER_SIZE];
                int size = 0;
                while ((size = fileInputStream.read(tmp)) > 0) {
                    fileOutputStream.write(tmp, 0, size);
                }
                // Closing explicitly inside the try lets a close failure reach the catch and
                // return false; the second close in the finally has no effect on already closed
                // streams.
                fileInputStream.close();
                fileOutputStream.close();
            } finally {
                closeCloseable(fileInputStream);
                closeCloseable(fileOutputStream);
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the destination file, or null for null arguments, an existing destination when
     * bOverWrite is false, or a destination that cannot be created. I/O errors are thrown.
     * srcStream is closed here only after a complete copy; if the copy throws, the stream stays
     * open for the caller.
     */
    public static File copyFile(InputStream srcStream, String dst, boolean bOverWrite) throws IOException {
        if (AndroidInstantRuntime.support($ipChange, "-746335755")) {
            return (File) $ipChange.ipc$dispatch("-746335755", new Object[]{srcStream, dst, bOverWrite});
        }
        if (srcStream == null || dst == null) {
            return null;
        }
        File destFile = new File(dst);
        if (!bOverWrite && destFile.exists()) {
            return null;
        }
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            if (destFile.createNewFile() == false) {
                return null;
            }
        }
        byte[] tmp = new byte[BUFFER_SIZE];
        int size = 0;
        FileOutputStream fileOutputStream = new FileOutputStream(destFile);
        try {
            while ((size = srcStream.read(tmp)) > 0) {
                fileOutputStream.write(tmp, 0, size);
            }
            srcStream.close();
            fileOutputStream.close();
        } finally {
            closeCloseable(fileOutputStream);
        }
        return destFile;
    }

    /**
     * Writes the whole array in one call, so an empty array gives an empty file. Returns false for
     * null arguments, a refused overwrite, a failed create or any exception.
     */
    public static boolean copyFile(byte[] src, String dst, boolean overwrite) {
        if (AndroidInstantRuntime.support($ipChange, "1763128966")) {
            return (Boolean) $ipChange.ipc$dispatch("1763128966", new Object[]{src, dst, overwrite});
        }
        if (src == null || dst == null) {
            return false;
        }
        try {
            File destFile = new File(dst);
            if (!overwrite && destFile.exists()) {
                return false;
            }
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
                if (destFile.createNewFile() == false) {
                    return false;
                }
            }
            FileOutputStream eventStream = new FileOutputStream(destFile);
            try {
                eventStream.write(src);
                eventStream.close();
            } finally {
                closeCloseable(eventStream);
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }
}
