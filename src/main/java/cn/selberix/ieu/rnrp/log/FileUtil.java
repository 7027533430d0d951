/*
 * Provides static helpers that find app storage folders, measure free and total space, and read,
 * write, copy and delete files. Each method first asks AndroidInstantRuntime whether $ipChange
 * supports its key; if it does, the method returns whatever that dispatch returns and skips its
 * own body. Folder lookups prefer app-specific external storage and fall back to internal files
 * storage, and the APK and image folders are cached in static fields after the first call.
 * readStringLines and writeStringLines take one ReentrantLock per path string from LOCK_MAP, so on
 * the same path they exclude each other within this process. Most failures are printed and turned
 * into null, false, 0 or -1 instead of being thrown.
 */
package cn.selberix.ieu.rnrp.log;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.BufferedWriter;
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

public class FileUtil {
    /**
     * Checked at the start of every method: when AndroidInstantRuntime.support accepts the
     * method's key, the arguments go to ipc$dispatch and its result is returned in place of the
     * body below.
     */
    public static transient IpChange $ipChange;
    public static final int ONE_KILOBYTE = 1024;
    public static final int ONE_MEGABYTE = ONE_KILOBYTE * ONE_KILOBYTE;
    /**
     * 1024 * 1048576 = 1073741824, which still fits in an int; formatSizeInByte widens these
     * constants to long in its comparisons.
     */
    public static final int ONE_GIGABYTE = ONE_KILOBYTE * ONE_MEGABYTE;
    /**
     * The pattern 0.0 prints at least one integer digit and exactly one fraction digit, so 1.5 MB
     * of input prints as 1.5 and half a byte's worth of a unit would print as 0.5.
     */
    public static final DecimalFormat ONE_DECIMAL_POINT_DF = new DecimalFormat("0.0");
    /**
     * Maps a path string to the lock that guards it. getLock adds entries and nothing removes
     * them. Keys are compared as raw strings, so two spellings of the same file get two different
     * locks.
     */
    public static final Map<String, Lock> LOCK_MAP = new HashMap<String, Lock>(0);
    public static final int BUFFER_SIZE = 8192;
    /**
     * Set by getApkFilesDir on its first call and returned unchanged after that, even if the
     * storage state changes later.
     */
    public static File APK_CACHE_DIR;
    public static File IMAGE_CACHE_DIR;
    public static final String LOGIN_TAG_FILE = "login.dat";

    /**
     * Builds filesDir/cache/apk and creates each level that is missing or is not a directory. It
     * returns null only when getFilesDir yields null. The mkdirs results are not checked, so the
     * returned File may not exist.
     */
    public static File getInternalApkFilesDir(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "-1737356893"))) {
            return (File) $ipChange.ipc$dispatch("-1737356893", new Object[]{context});
        }
        if (context.getFilesDir() == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "cache");
        if (!dir.exists() || !dir.isDirectory())
            dir.mkdirs();
        File apkDir = new File(dir, "apk");
        if (!apkDir.exists() || !apkDir.isDirectory())
            apkDir.mkdirs();
        return apkDir;
    }

    /**
     * Uses the same layout as the internal variant, but rooted at the external Downloads files
     * folder, giving Download/apk. It returns null when getExternalFilesDir finds external storage
     * unusable.
     */
    public static File getExternalApkFilesDir(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "662494129"))) {
            return (File) $ipChange.ipc$dispatch("662494129", new Object[]{context});
        }
        File dir = getExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return null;
        }
        if (!dir.exists() || !dir.isDirectory())
            dir.mkdirs();
        File apkDir = new File(dir, "apk");
        if (!apkDir.exists() || !apkDir.isDirectory())
            apkDir.mkdirs();
        return apkDir;
    }

    public static File getApkFilesDir(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "1641955654"))) {
            return (File) $ipChange.ipc$dispatch("1641955654", new Object[]{context});
        }
        // The folder is resolved only once: external storage first, and getInternalApkFilesDir
        // only when the external lookup yields null.
        if (APK_CACHE_DIR == null) {
            APK_CACHE_DIR = getExternalApkFilesDir(context);
            if (APK_CACHE_DIR == null) {
                APK_CACHE_DIR = getInternalApkFilesDir(context);
            }
        }
        // Calling mkdirs again on every call re-creates the cached folder if it was deleted since
        // the first call.
        APK_CACHE_DIR.mkdirs();
        return APK_CACHE_DIR;
    }

    /**
     * Caches Download/images on external storage, or filesDir/cache/images when external storage
     * is unusable. This fallback is built here directly instead of through getInternalApkFilesDir,
     * so no apk folder is created.
     */
    public static File getImageFilesDir(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "1349276775"))) {
            return (File) $ipChange.ipc$dispatch("1349276775", new Object[]{context});
        }
        if (IMAGE_CACHE_DIR == null) {
            File dir = getExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "cache");
            }
            dir.mkdirs();
            IMAGE_CACHE_DIR = new File(dir, "images");
        }
        IMAGE_CACHE_DIR.mkdirs();
        return IMAGE_CACHE_DIR;
    }

    /**
     * Picks the largest unit the size reaches and divides as a double. Example: 1572864 is at
     * least ONE_MEGABYTE (1048576) but below ONE_GIGABYTE, so 1572864 / 1048576 = 1.5 and the
     * result is 1.5M. A size of 1023 gives 1023B, and negative sizes also land in the last branch,
     * so -5 gives -5B.
     */
    public static String formatSizeInByte(long sizeInByte) {
        if ((AndroidInstantRuntime.support($ipChange, "69813908"))) {
            return (String) $ipChange.ipc$dispatch("69813908", new Object[]{Long.valueOf(sizeInByte)});
        }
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

    /**
     * Returns the File whether or not mkdirs succeeded. If a regular file already exists at the
     * path, that File is returned as is.
     */
    public static File mkDir(String folder) {
        if ((AndroidInstantRuntime.support($ipChange, "1286914853"))) {
            return (File) $ipChange.ipc$dispatch("1286914853", new Object[]{folder});
        }
        File file = new File(folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Compares the free bytes on primary external storage with size. getAvailableSpaceSize returns
     * -1 when it fails, which is below any size of 0 or more, so a failed measurement gives false
     * in that case.
     */
    public static boolean isEnoughForFile(long size) {
        if ((AndroidInstantRuntime.support($ipChange, "-1811985114"))) {
            return (Boolean) $ipChange.ipc$dispatch("-1811985114", new Object[]{size});
        }
        try {
            return getAvailableSpaceSize(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()) >= size;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like the one-argument overload, but measures the filesystem that holds the given path.
     */
    public static boolean isEnoughForFile(String path, long size) {
        if ((AndroidInstantRuntime.support($ipChange, "-1733967588"))) {
            return (Boolean) $ipChange.ipc$dispatch("-1733967588", new Object[]{path, size});
        }
        try {
            return getAvailableSpaceSize(path) >= size;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds up the lengths of regular files at any depth; directory entries add nothing themselves.
     * A null argument gives 0. A regular file passed in, or a folder that cannot be listed, also
     * gives 0, because listFiles returns null for both.
     */
    public static long getFolderSize(File folder) {
        if ((AndroidInstantRuntime.support($ipChange, "-1239773997"))) {
            return (Long) $ipChange.ipc$dispatch("-1239773997", new Object[]{folder});
        }
        if (folder == null) {
            return 0;
        }
        long size = 0;
        final File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile())
                    size += f.length();
                else
                    size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Writes each element followed by the platform line separator. It appends when isAppend is
     * true and replaces the file otherwise. An empty path, or a null or empty list, returns before
     * the file is touched, so an empty list never truncates it.
     */
    public static void writeStringLines(String path, List<String> lines, boolean isAppend) {
        if ((AndroidInstantRuntime.support($ipChange, "-270777269"))) {
            $ipChange.ipc$dispatch("-270777269", new Object[]{path, lines, isAppend});
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (lines == null || lines.isEmpty()) {
            return;
        }
        // The lock is shared with readStringLines through getLock, so a reader on the same path
        // string never sees a half-written file from this method.
        Lock l = getLock(path);
        l.lock();
        FileWriter fw = null;
        BufferedWriter bufWriter = null;
        try {
            File file = new File(path);
            // A missing file is created in either mode. An existing file is deleted and re-created
            // only when replacing. Parent folders are not created, so a missing parent makes
            // createNewFile throw; the exception is printed and nothing is written.
            if (!file.exists()) {
                file.createNewFile();
            } else if (!isAppend) {
                file.delete();
                file.createNewFile();
            }
            // FileWriter encodes with the platform default charset. The append flag repeats the
            // choice made above, so the file is not truncated a second time when appending.
            fw = new FileWriter(file, isAppend);
            bufWriter = new BufferedWriter(fw);
            if (lines != null) {
                for (String line : lines) {
                    bufWriter.append(line);
                    bufWriter.newLine();
                }
            }
            bufWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlocking in finally releases the lock even when writing threw, so later callers on
            // this path are not blocked forever.
            l.unlock();
            try {
                if (fw != null) {
                    fw.close();
                }
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the file at fullPath with content: any existing file is deleted, a new empty one is
     * created, and then it is written. Parent folders are not created, and errors are only
     * printed. The second close in finally has no effect on a writer that is already closed.
     */
    public static void writeFile(String fullPath, String content) {
        if ((AndroidInstantRuntime.support($ipChange, "167630150"))) {
            $ipChange.ipc$dispatch("167630150", new Object[]{fullPath, content});
            return;
        }
        BufferedWriter out = null;
        try {
            File file = new File(fullPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new BufferedWriter(new FileWriter(file));
            out.write(content);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCloseable(out);
        }
    }

    /**
     * Appends content with no line separator, creating the file first if it is missing. It does
     * not take the per-path lock, so it is not ordered against writeStringLines or
     * readStringLines.
     */
    public static void appendWriteToFile(String fullPath, String content) {
        if ((AndroidInstantRuntime.support($ipChange, "-1506941883"))) {
            $ipChange.ipc$dispatch("-1506941883", new Object[]{fullPath, content});
            return;
        }
        BufferedWriter out = null;
        try {
            File file = new File(fullPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new BufferedWriter(new FileWriter(file, true));
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCloseable(out);
        }
    }

    /**
     * Returns the total bytes of the filesystem that holds path, as block count times block size;
     * for example, 1000000 blocks of 4096 bytes give 4096000000. Any exception from StatFs makes
     * it return -1.
     */
    public static long getTotalSpaceSize(String path) {
        if ((AndroidInstantRuntime.support($ipChange, "-1219979534"))) {
            return (Long) $ipChange.ipc$dispatch("-1219979534", new Object[]{path});
        }
        try {
            StatFs stat = new StatFs(path);
            // 获取数据块的总数量
            long availableBlocks;
            long blockSizeByte;
            // The long getters exist from API 18 onward, and older releases have only the int
            // ones. Either way both factors are stored in long variables before multiplying, so
            // the product is computed in long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stat.getBlockCountLong();
                blockSizeByte = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getBlockCount();
                blockSizeByte = stat.getBlockSize();
            }
            return availableBlocks * blockSizeByte;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the bytes available to the app on the filesystem that holds path, or -1 on any
     * exception. Callers such as isEnoughForFile and the KiloBytes helpers rely on that -1 to
     * detect failure. Available blocks leave out the blocks reserved for privileged processes.
     */
    public static long getAvailableSpaceSize(String path) {
        if ((AndroidInstantRuntime.support($ipChange, "-124514633"))) {
            return (Long) $ipChange.ipc$dispatch("-124514633", new Object[]{path});
        }
        try {
            StatFs stat = new StatFs(path);
            // 获取空闲的数据块的数量
            long availableBlocks;
            long blockSizeByte;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stat.getAvailableBlocksLong();
                blockSizeByte = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                blockSizeByte = stat.getBlockSize();
            }
            return availableBlocks * blockSizeByte;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Adds the free kilobytes of primary external storage and of the data partition. Each part is
     * 0 when it cannot be measured, so one failing source does not turn the sum negative.
     */
    public static long getTotalAvailStorageSizeInKiloBytes() {
        if ((AndroidInstantRuntime.support($ipChange, "-625243593"))) {
            return (Long) $ipChange.ipc$dispatch("-625243593", new Object[0]);
        }
        long availableExternalStorageInKiloBytes = getAvailExternalStorageSizeInKiloBytes();
        long availableInternalStorageInKiloBytes = getAvailInternalStorageSizeInKiloBytes();

        return availableExternalStorageInKiloBytes + availableInternalStorageInKiloBytes;
    }

    /**
     * Returns true only for the state MEDIA_MOUNTED. Read-only mounts and any exception give
     * false.
     */
    public static boolean isSDCardMounted() {
        if ((AndroidInstantRuntime.support($ipChange, "1148049060"))) {
            return (Boolean) $ipChange.ipc$dispatch("1148049060", new Object[0]);
        }
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works like isSDCardMounted, but also requires canWrite on the external storage root. Only
     * the getExternalStorageState call is inside the try, so an exception from canWrite reaches
     * the caller.
     */
    public static boolean isSDCardMouted() {
        if ((AndroidInstantRuntime.support($ipChange, "471963222"))) {
            return (Boolean) $ipChange.ipc$dispatch("471963222", new Object[0]);
        }
        boolean writePermission = Environment.getExternalStorageDirectory().canWrite();
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }
        return Environment.MEDIA_MOUNTED.equals(state)
                && writePermission;
    }

    /**
     * A null or empty path gives false without creating a File. Otherwise the result is
     * File.exists, and any exception is mapped to false.
     */
    public static boolean isFileExists(String filePath) {
        if ((AndroidInstantRuntime.support($ipChange, "-1453788439"))) {
            return (Boolean) $ipChange.ipc$dispatch("-1453788439", new Object[]{filePath});
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            File f = new File(filePath);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the tree depth-first, because File.delete removes only empty folders. The result
     * reflects only the final delete of dir, so a child that could not be removed shows up as
     * false because dir is still not empty. A regular file passed in is deleted directly, and a
     * null or missing dir gives false.
     */
    public static boolean deleteDirectory(File dir) {
        if ((AndroidInstantRuntime.support($ipChange, "-1318278906"))) {
            return (Boolean) $ipChange.ipc$dispatch("-1318278906", new Object[]{dir});
        }
        boolean successful = false;
        try {
            if (dir != null && dir.exists()) {
                if (dir.isDirectory()) {
                    // 判断是否是一个目录
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                deleteDirectory(file); // 递归删除子目录
                            } else {
                                file.delete(); // 删除
                            }
                        }
                    }
                }
                successful = dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return successful;
    }

    /**
     * Deletes a file or a whole folder tree in post-order and reports nothing. A null argument
     * throws NullPointerException at the exists call.
     */
    public static void deleteFiles(File dir) {
        if ((AndroidInstantRuntime.support($ipChange, "924953528"))) {
            $ipChange.ipc$dispatch("924953528", new Object[]{dir});
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // An empty or unlistable folder is deleted at once. Otherwise its children go first,
            // so the final delete sees an empty folder.
            if (files == null || files.length == 0) {
                dir.delete();
            } else {
                for (File file : files) {
                    deleteFiles(file);
                }
                dir.delete();
            }
        }
    }

    /**
     * Wraps deleteFile(File) so that any exception, including the NullPointerException that new
     * File throws for a null path, is only printed.
     */
    public static void deleteFile(String filePath) {
        if ((AndroidInstantRuntime.support($ipChange, "-757205504"))) {
            $ipChange.ipc$dispatch("-757205504", new Object[]{filePath});
            return;
        }
        try {
            deleteFile(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes recursively like deleteFiles, but a null argument throws to the caller.
     */
    public static void deleteFile(File file) {
        if ((AndroidInstantRuntime.support($ipChange, "-321363795"))) {
            $ipChange.ipc$dispatch("-321363795", new Object[]{file});
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                int len = files != null ? files.length : 0;
                for (int i = 0; i < len; i++) {
                    deleteFile(files[i]);
                }
            }
            // Runs for files and folders alike. For a folder it removes the folder after the loop
            // has emptied it. For a regular file it repeats the delete above, and that second
            // delete just returns false.
            file.delete();
        }
    }

    /**
     * Moves oldName to newName with File.renameTo, but only if the source exists. The boolean
     * result is discarded, so callers cannot tell whether the move happened.
     */
    public static void rename(String oldName, String newName) {
        if ((AndroidInstantRuntime.support($ipChange, "439866995"))) {
            $ipChange.ipc$dispatch("439866995", new Object[]{oldName, newName});
            return;
        }
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
    }

    /**
     * Deletes everything under file and returns the total length of the regular files it removed.
     * Each length is read before its delete, so it is counted even if the delete fails. Subfolders
     * are always removed, because the recursive call passes true. Example: a folder holding a
     * 100-byte file and a subfolder with a 50-byte file returns 150, and with isDeleteRoot false
     * the folder itself remains, now empty.
     */
    public static long deleteFilesRecursively(File file, boolean isDeleteRoot) {
        if ((AndroidInstantRuntime.support($ipChange, "-1080134393"))) {
            return (Long) $ipChange.ipc$dispatch("-1080134393", new Object[]{file, Boolean.valueOf(isDeleteRoot)});
        }
        long totalSize = 0;
        if (file.exists()) {
            File files[] = file.listFiles();
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    if (files[i].isDirectory()) {
                        totalSize += deleteFilesRecursively(files[i], true);
                    } else {
                        totalSize += files[i].length();
                        files[i].delete();
                    }
                }
            }
        }
        // If file is itself a regular file, listFiles returned null above, so it adds 0 to the
        // total even when it is deleted here.
        if (isDeleteRoot) {
            file.delete();
        }
        return totalSize;
    }

    /**
     * Uses the app's external files folder plus folderName when external storage is mounted and
     * that folder is available. Otherwise it uses filesDir plus folderName, and mkDir creates the
     * result.
     */
    public static File createCacheFolder(Context context, final String folderName) {
        if ((AndroidInstantRuntime.support($ipChange, "-250882988"))) {
            return (File) $ipChange.ipc$dispatch("-250882988", new Object[]{context, folderName});
        }
        final String path;
        if (isSDCardMounted() && context.getExternalFilesDir(null) != null) {
            path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folderName;
        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator + folderName;
        }
        return mkDir(path);
    }

    /**
     * Returns the tmp folder under whichever root createCacheFolder picks.
     */
    public static File createTmpFolder(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "-1420449047"))) {
            return (File) $ipChange.ipc$dispatch("-1420449047", new Object[]{context});
        }
        return createCacheFolder(context, "tmp");
    }

    /**
     * Example: a folderName of image on a device with mounted external storage gives
     * externalFilesDir/tmp/image, and both levels are created.
     */
    public static File createTmpSubFolder(Context context, final String folderName) {
        if ((AndroidInstantRuntime.support($ipChange, "174092837"))) {
            return (File) $ipChange.ipc$dispatch("174092837", new Object[]{context, folderName});
        }
        return mkDir(createTmpFolder(context).getAbsolutePath() + File.separator + folderName);
    }

    /**
     * Returns the app-specific external folder for folderName. It returns null when isSDCardMouted
     * reports no writable mount, or when the folder still does not exist after the fallback.
     */
    public static File getExternalFilesDir(Context context, final String folderName) {
        if ((AndroidInstantRuntime.support($ipChange, "-1280454287"))) {
            return (File) $ipChange.ipc$dispatch("-1280454287", new Object[]{context, folderName});
        }
        if (!isSDCardMouted()) {
            return null;
        }
        File dir = context.getExternalFilesDir(folderName);
        // When the platform returns null, a fixed /sdcard path built from the package name is
        // tried and created instead.
        if (dir == null) {
            dir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/" + folderName);
            dir.mkdirs();
        }
        // This exists check is the only test of the fallback, because the mkdirs result above is
        // not inspected.
        if (dir.exists()) {
            return dir;
        } else {
            return null;
        }
    }

    /**
     * Follows the same steps as getExternalFilesDir, but for the app's external cache folder.
     */
    public static File getExternalCacheDir(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "-326806778"))) {
            return (File) $ipChange.ipc$dispatch("-326806778", new Object[]{context});
        }
        if (!isSDCardMouted()) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = new File("/sdcard/Android/data/" + context.getPackageName() + "/cache/");
            dir.mkdirs();
        }
        if (dir.exists()) {
            return dir;
        } else {
            return null;
        }
    }

    /**
     * Delegates with isDelOldFile set to false. By the check in the two-argument overload, that
     * deletes any existing file and creates an empty one.
     */
    public static File createNewFile(String fullName) {
        if ((AndroidInstantRuntime.support($ipChange, "-1085723786"))) {
            return (File) $ipChange.ipc$dispatch("-1085723786", new Object[]{fullName});
        }
        return createNewFile(fullName, false);
    }

    /**
     * Closes the argument only when it is non-null, since instanceof is false for null. An
     * IOException is printed; any other exception reaches the caller.
     */
    public static void closeCloseable(Closeable closeable) {
        if ((AndroidInstantRuntime.support($ipChange, "-380593112"))) {
            $ipChange.ipc$dispatch("-380593112", new Object[]{closeable});
            return;
        }
        try {
            if (closeable instanceof Closeable)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With isDelOldFile false, an existing file is deleted and a fresh empty one is created. With
     * true, an existing file is kept and returned unchanged. Missing parent folders are created
     * first, and the File is returned even if creating it failed, so callers should check exists.
     */
    public static File createNewFile(String fullname, boolean isDelOldFile) {
        if ((AndroidInstantRuntime.support($ipChange, "1300672880"))) {
            return (File) $ipChange.ipc$dispatch("1300672880", new Object[]{fullname, Boolean.valueOf(isDelOldFile)});
        }
        File file = new File(fullname);
        if (!isDelOldFile && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Copies the source path to the target path in chunks of BUFFER_SIZE (8192) bytes. Here
     * isDelOldFile true allows an existing target to be overwritten, and false returns false when
     * the target exists. It returns true only after every byte is written and both streams are
     * closed.
     */
    public static boolean copyFile(String from, String to, boolean isDelOldFile) {
        if ((AndroidInstantRuntime.support($ipChange, "736572696"))) {
            return (Boolean) $ipChange.ipc$dispatch("736572696", new Object[]{from, to, Boolean.valueOf(isDelOldFile)});
        }
        if (from == null || to == null) {
            return false;
        }

        File source = new File(from);
        if (!source.exists()) {
            return false;
        }

        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File target = new File(to);
            if (!isDelOldFile && target.exists()) {
                return false;
            }
            if (!target.exists()) {
                target.getParentFile().mkdirs();
                if (!target.createNewFile()) {
                    return false;
                }
            }
            int byteread = 0;
            inStream = new FileInputStream(source);
            // Opening without append truncates an existing target, so the old content is fully
            // replaced rather than partly overwritten.
            fs = new FileOutputStream(target);
            byte[] buffer = new byte[BUFFER_SIZE];
            // read returns -1 at end of stream, and the loop ends on any result that is not
            // positive.
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeCloseable(inStream);
            closeCloseable(fs);
        }

        return true;
    }

    /**
     * @param in         inputstream
     * @param targetFile
     * @param delOldFile
     * @return write the target file if succeed, null otherwise.
     * @throws IOException
     */
    public static File copyFile(InputStream in, String targetFile, boolean delOldFile) throws IOException {
        if ((AndroidInstantRuntime.support($ipChange, "-1185925526"))) {
            return (File) $ipChange.ipc$dispatch("-1185925526", new Object[]{in, targetFile, Boolean.valueOf(delOldFile)});
        }

        // Null input or a null target path gives null without reading anything. Unlike the path
        // overload, I/O failures here are thrown as IOException rather than turned into a flag.
        if (in == null || targetFile == null) {
            return null;
        }

        File target = new File(targetFile);
        if (!delOldFile && target.exists()) {
            return null;
        }

        if (!target.exists()) {
            target.getParentFile().mkdirs();
            if (!target.createNewFile()) {
                return null;
            }
        }


        // 8 * 1024 = 8192, the same chunk size as BUFFER_SIZE.
        int buffSize = 8 * 1024;
        byte[] buffer = new byte[buffSize];
        // Once this point is reached, the finally block closes the caller's input stream whether
        // or not the copy succeeds, so it cannot be reused. The early returns above leave it open.
        FileOutputStream out = new FileOutputStream(target);
        try {
            int byteread = 0;
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.close();
        } finally {
            closeCloseable(in);
            closeCloseable(out);
        }

        return target;
    }

    /**
     * Writes the whole array to targetFile, following the same rule: delOldFile false refuses an
     * existing target and returns false. An empty array gives an empty file and true.
     */
    public static boolean copyFile(byte[] buff, String targetFile, boolean delOldFile) {
        if ((AndroidInstantRuntime.support($ipChange, "-1221939461"))) {
            return (Boolean) $ipChange.ipc$dispatch("-1221939461", new Object[]{buff, targetFile, Boolean.valueOf(delOldFile)});
        }

        if (buff == null || targetFile == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File target = new File(targetFile);
            if (!delOldFile && target.exists()) {
                return false;
            }
            if (!target.exists()) {
                target.getParentFile().mkdirs();
                if (!target.createNewFile()) {
                    return false;
                }
            }

            out = new FileOutputStream(target);
            out.write(buff);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeCloseable(out);
        }

        return true;
    }

    /**
     * Only file-scheme URIs count; content URIs and all other schemes give false without touching
     * the filesystem.
     */
    public static boolean isFileUriAvailable(Uri uri) {
        if ((AndroidInstantRuntime.support($ipChange, "1903597105"))) {
            return (Boolean) $ipChange.ipc$dispatch("1903597105", new Object[]{uri});
        }
        if (uri == null)
            return false;

        if (!"file".equals(uri.getScheme()))
            return false;

        String filepath = uri.getPath();
        filepath = filepath.replace("file://", "");
        File file = new File(filepath);

        return file.exists();
    }

    /**
     * Returns the free space on the data partition in KiB, using integer division; for example,
     * 5000 bytes gives 4. Both a -1 failure and a true 0 fall through to return 0, so the two
     * cases cannot be told apart.
     */
    public static long getAvailInternalStorageSizeInKiloBytes() {
        if ((AndroidInstantRuntime.support($ipChange, "-1450724206"))) {
            return (Long) $ipChange.ipc$dispatch("-1450724206", new Object[0]);
        }
        try {
            File path = Environment.getDataDirectory();
            long res = getAvailableSpaceSize(path.getPath());
            if (res > 0)
                return res / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike isSDCardMounted, read-only mounts are measured too. Any other state, or an exception
     * while reading the state, gives 0.
     */
    public static long getAvailExternalStorageSizeInKiloBytes() {
        if ((AndroidInstantRuntime.support($ipChange, "67846980"))) {
            return (Long) $ipChange.ipc$dispatch("67846980", new Object[0]);
        }


        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return 0;
        }

        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            try {
                File path = Environment.getExternalStorageDirectory();
                long res = getAvailableSpaceSize(path.getPath());
                if (res > 0)
                    return res / 1024;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Reads only the first line of /proc/meminfo and parses its second whitespace-separated token.
     * Example: MemTotal:  3891234 kB splits into MemTotal:, 3891234 and kB, giving 3891234. An
     * empty line, a read error, or a number beyond int range, which makes parseInt throw, gives 0.
     */
    public static int getTotalRamInKiloBytes() {
        if ((AndroidInstantRuntime.support($ipChange, "-285694821"))) {
            return (Integer) $ipChange.ipc$dispatch("-285694821", new Object[0]);
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader
                    (new FileInputStream("/proc/meminfo")));

            String memTotal = reader.readLine();
            if (!TextUtils.isEmpty(memTotal)) {
                String[] split = memTotal.split("\\s+");
                return Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCloseable(reader);
        }
        return 0;
    }

    /**
     * Returns a file URI for a JPEG named tmp_ plus the current millis in the tmp/image folder.
     * Only the folder is created, not the file. Two calls in the same millisecond get the same
     * name.
     */
    @Deprecated
    public static Uri getTakePhotoFileUri(Context context) {
        if ((AndroidInstantRuntime.support($ipChange, "-1915365011"))) {
            return (Uri) $ipChange.ipc$dispatch("-1915365011", new Object[]{context});
        }
        final File file = createTmpSubFolder(context, "image");
        final String filePath = file.getAbsolutePath() + File.separator + "tmp_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(filePath));
    }

    /**
     * Calls StorageManager.getVolumeList through reflection and returns its array. Any failure,
     * such as the method being missing or not accessible, gives null. The debug log prints the
     * array reference, not its contents.
     */
    public static StorageVolume[] getVolumeList(StorageManager mStorageManager) {
        if ((AndroidInstantRuntime.support($ipChange, "-1646203793"))) {
            return (StorageVolume[]) $ipChange.ipc$dispatch("-1646203793", new Object[]{mStorageManager});
        }
        try {
            Class<?> volumeList = Class.forName("android.os.storage.StorageManager");
            Method getVolumeList = volumeList.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            StorageVolume[] returnedVolumeList = (StorageVolume[]) getVolumeList.invoke(mStorageManager);
            Log.d("AB-Sdk", "getVolumeList result:" + returnedVolumeList);
            return returnedVolumeList;
        } catch (Exception e) {
            Log.e("AB-Sdk", "getVolumeList Exp:" + e.getMessage());
            return null;
        }
    }

    /**
     * Copies in 2048-byte chunks, creating or truncating the target without creating parent
     * folders. It does nothing if the source is not a regular file, and the caller gets no signal
     * of success.
     */
    public static void copyFile(String fromStr, String toStr) {
        if ((AndroidInstantRuntime.support($ipChange, "-668977728"))) {
            $ipChange.ipc$dispatch("-668977728", new Object[]{fromStr, toStr});
            return;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        File from = new File(fromStr);
        if (!from.isFile()) {
            return;
        }

        File to = new File(toStr);
        try {
            input = new FileInputStream(from);
            output = new FileOutputStream(to);

            byte[] buff = new byte[2048];
            int length = -1;

            while ((length = input.read(buff)) != -1) {
                output.write(buff, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the target is deleted if it exists. That includes a target that
            // existed before the call when opening the source fails.
            if (to.exists()) {
                to.delete();
            }
        } finally {
            closeCloseable(input);
            closeCloseable(output);
        }
    }

    /**
     * Returns the same ReentrantLock for equal path strings and creates one on the first request.
     * Doing the lookup and insert inside synchronized on LOCK_MAP keeps two threads from each
     * installing a different lock for one path. The locks coordinate threads only within this
     * process.
     */
    public static Lock getLock(String lockPath) {
        if ((AndroidInstantRuntime.support($ipChange, "-172972387"))) {
            return (Lock) $ipChange.ipc$dispatch("-172972387", new Object[]{lockPath});
        }
        synchronized (LOCK_MAP) {
            Lock lock = LOCK_MAP.get(lockPath);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCK_MAP.put(lockPath, lock);
            }
            return lock;
        }
    }

    /**
     * Returns every line without its terminator, or an empty list for an empty file. It returns
     * null for an empty path, a missing path, a folder, or a read error. Reading under the
     * per-path lock keeps it from interleaving with writeStringLines on the same path string.
     */
    public static List<String> readStringLines(String path) {
        if ((AndroidInstantRuntime.support($ipChange, "-483243064"))) {
            return (List<String>) $ipChange.ipc$dispatch("-483243064", new Object[]{path});
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Lock l = getLock(path);
        l.lock();
        File f = new File(path);
        List<String> ret = null;
        if (f.exists() && f.isFile()) {
            ret = new ArrayList<String>();
            FileReader fr = null;
            BufferedReader bufReader = null;
            try {
                fr = new FileReader(f);
                bufReader = new BufferedReader(fr);
                String line;
                while ((line = bufReader.readLine()) != null) {
                    ret.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly filled list is dropped, so callers never receive truncated content as
                // if it were complete.
                ret = null;
            } finally {
                l.unlock();
                try {
                    if (bufReader != null) {
                        bufReader.close();
                    }
                    if (fr != null) {
                        fr.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // This branch releases the lock itself, because the finally above runs only when a
            // read was attempted. Without this, a missing file would leave the path locked.
            l.unlock();
        }
        return ret;
    }
}
