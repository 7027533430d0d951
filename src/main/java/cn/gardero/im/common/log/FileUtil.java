/*
 * Static file and storage helpers for the IM SDK. They pick and create cache, tmp, image and apk
 * folders, using the app's external files area when storage is mounted and app-internal storage
 * otherwise. Other helpers copy, delete, rename and write files, measure free space, total space
 * and RAM, and format byte counts. Many methods catch exceptions, log them under the "IM_SDK" tag
 * and return false, null, 0 or -1 instead of throwing. IMAGE_CACHE_DIR and APK_CACHE_DIR are
 * shared static state, filled on the first call to their getters and reused after that. LOCK_MAP
 * gives one lock per file name, so readStringLines and writeStringLines on the same name take
 * turns.
 */
package cn.gardero.im.common.log;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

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
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileUtil {

    /**
     * Chunk size of 8 KiB for the copy loops that stream through a byte array; the two-argument
     * copyFile uses its own 2048-byte buffer instead.
     */
    public static final int BUFFER_SIZE = 1024 * 8;
    /**
     * Filled lazily by getImageFilesDir and then reused as is; it is public and not final, so
     * setting it back to null makes the next call choose the folder again.
     */
    public static File IMAGE_CACHE_DIR;
    /**
     * Filled lazily by getApkFilesDir, with the external Downloads location tried before the
     * internal one.
     */
    public static File APK_CACHE_DIR;
    public static final String LOGIN_TAG_FILE = "login.dat";

    /**
     * The "0.0" pattern keeps exactly one fractional digit, so 1536 / 1024 = 1.5 prints as "1.5".
     */
    public static final DecimalFormat ONE_DECIMAL_POINT_DF = new DecimalFormat("0.0");
    public static final int ONE_KILOBYTE = 1024;
    public static final int ONE_MEGABYTE = 1024 * 1024;
    /**
     * 1024 * 1048576 = 1073741824, which still fits in an int (maximum 2147483647), so no overflow
     * occurs here.
     */
    public static final int ONE_GIGABYTE = 1024 * ONE_MEGABYTE;

    /**
     * Guarded by synchronizing on the map itself in getLock; this class only ever adds entries, so
     * the map grows by one lock per distinct file name string.
     */
    public static final Map<String, Lock> LOCK_MAP = new HashMap<String, Lock>(0);

    /**
     * Uses the external files dir only when storage reports MEDIA_MOUNTED and the context returns
     * a non-null dir, otherwise internal filesDir; for example childFolder "tmp" gives
     * <externalFiles>/tmp.
     */
    public static File createCacheFolder(Context context, String childFolder) {
        String folderFullPath = null;
        if (isSDCardMounted() && context.getExternalFilesDir(null) != null) {
            folderFullPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + childFolder;
        } else {
            folderFullPath = context.getFilesDir().getAbsolutePath() + File.separator + childFolder;
        }
        // mkDir does not report whether creation worked, so the returned folder may not exist on
        // disk.
        File folder = mkDir(folderFullPath);
        return folder;
    }

    public static File createTmpFolder(Context context) {
        return createCacheFolder(context, "tmp");
    }

    /**
     * Builds on createTmpFolder, so "image" resolves to <filesRoot>/tmp/image, and both levels are
     * created as needed.
     */
    public static File createTmpSubFolder(Context context, String childFolder) {
        String folderFullPath = createTmpFolder(context).getAbsolutePath() + File.separator + childFolder;
        return mkDir(folderFullPath);
    }

    /**
     * The result of mkdirs is ignored; callers get the File either way and must check exists()
     * themselves if it matters.
     */
    public static File mkDir(String folder) {
        File newFolder = new File(folder);
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }
        return newFolder;
    }

    /**
     * Logs and swallows the IOException so it can run in finally blocks, even after an explicit
     * close; a null argument fails the instanceof test and nothing is called.
     */
    public static void closeCloseable(Closeable obj) {
        try {
            if (obj instanceof Closeable) {
                obj.close();
            }
        } catch (IOException e) {
            IMLog.w("IM_SDK", e);
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFiles(File path) {
        // Works depth first, because File.delete only removes empty directories; every delete
        // result is ignored, so a partly failed removal is silent.
        if (!path.exists()) {
            return;
        }
        if (path.isFile()) {
            path.delete();
            return;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles returns null on an I/O error; in that case the directory is still
            // attempted directly.
            if (files == null || files.length == 0) {
                path.delete();
            } else {
                for (File file : files) {
                    deleteFiles(file);
                }
                path.delete();
            }
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File path) {
        // Children are deleted first, then the path itself on both branches; a missing path is a
        // no-op.
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                int len = files != null ? files.length : 0;
                for (int i = 0; i < len; i++) {
                    deleteFile(files[i]);
                }
            }
            path.delete();
        }
    }

    /**
     * new File(null) throws NullPointerException, so the try turns a null path into a logged
     * warning instead of a crash.
     */
    public static void deleteFile(String path) {
        try {
            deleteFile(new File(path));
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        // Returns false for null arguments, a missing source, an existing target without
        // overwrite, or a failed createNewFile; it returns true only after the whole stream is
        // copied.
        if (null == from || null == to) {
            return false;
        }
        File fromFile = new File(from);
        if (!fromFile.exists()) {
            return false;
        }
        try {
            File toFile = new File(to);
            if (!overwrite && toFile.exists()) {
                // 如果存在则直接不复制了
                return false;
            }
            if (!toFile.exists()) {
                // getParentFile is null for a bare name such as "a.txt"; the resulting
                // NullPointerException is caught below and the method returns false.
                toFile.getParentFile().mkdirs();
                boolean b = toFile.createNewFile();
                if (!b) {
                    return false;
                }
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(fromFile);
                out = new FileOutputStream(toFile);
                byte[] b = new byte[BUFFER_SIZE];
                int c;
                // read returns -1 at end of file, which ends the loop; FileInputStream blocks
                // until at least one byte is available, so 0 does not occur with this non-empty
                // buffer.
                while ((c = in.read(b)) > 0) {
                    out.write(b, 0, c);
                }
                // Closing here, before returning true, lets a failed flush on close reach the
                // outer catch and return false; the second close in finally does nothing harmful.
                in.close();
                out.close();
                return true;
            } finally {
                closeCloseable(in);
                closeCloseable(out);
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
            return false;
        }
    }

    /**
     * FileOutputStream truncates an existing target, so with overwrite true the old content is
     * fully replaced by contentByte.
     */
    public static boolean copyFile(byte[] contentByte, String toFileName, boolean overwrite) {
        if (null == contentByte || null == toFileName) {
            return false;
        }

        try {
            File toFile = new File(toFileName);
            if (!overwrite && toFile.exists()) {
                // 如果存在则直接不复制了
                return false;
            }
            if (!toFile.exists()) {
                toFile.getParentFile().mkdirs();
                boolean b = toFile.createNewFile();
                if (!b) {
                    return false;
                }
            }

            OutputStream out = new FileOutputStream(toFile);
            try {
                out.write(contentByte);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
            return false;
        }
    }

    /**
     * Same checks as the path-based copy, but it reports refusals as null and lets IOException
     * from reading or writing propagate to the caller.
     */
    public static File copyFile(InputStream source, String to, boolean overwrite) throws IOException {
        if (null == source || null == to) {
            return null;
        }

        File toFile = new File(to);
        if (!overwrite && toFile.exists()) {
            // 如果存在则直接不复制了
            return null;
        }
        if (!toFile.exists()) {
            toFile.getParentFile().mkdirs();
            boolean b = toFile.createNewFile();
            if (!b) {
                return null;
            }
        }

        byte[] buffer = new byte[BUFFER_SIZE];

        InputStream in = source;
        OutputStream out = new FileOutputStream(toFile);
        try {
            int c;
            while ((c = in.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
            // The caller's source stream is closed here as well, so it cannot be read again after
            // this call.
            in.close();
            out.close();
        } finally {
            closeCloseable(in);
            closeCloseable(out);
        }
        return toFile;
    }

    /**
     * No overwrite check and no parent folder creation: an existing target is truncated, and a
     * missing parent makes FileOutputStream fail into the catch.
     */
    public static void copyFile(String from, String to) {
        File fromFile = new File(from);
        if (!fromFile.isFile()) {
            return;
        }
        File toFile = new File(to);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(fromFile);
            fo = new FileOutputStream(toFile);
            int c;
            byte[] b = new byte[2048];
            while ((c = fi.read(b)) != -1) {
                fo.write(b, 0, c);
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);

            // 复制失败时删除已写入的文件，不保留不完整文件
            if (toFile.exists()) {
                toFile.delete();
            }
        } finally {
            closeCloseable(fi);
            closeCloseable(fo);
        }
    }

    /**
     * 文件改名
     */
    public static void rename(String fromFileName, String toFileName) {
        // The renameTo result is dropped, so the caller cannot tell whether the move happened.
        File oldFile = new File(fromFileName);
        File newFile = new File(toFileName);
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
    }

    /**
     * Only builds a file: Uri named tmp_<millis>.jpg under tmp/image; the file itself is not
     * created here.
     */
    @Deprecated
    public static Uri getTakePhotoFileUri(Context context) {
        String tmpFolder = createTmpSubFolder(context, "image").getAbsolutePath();
        String path = tmpFolder + File.separator + "tmp_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(path));
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only storage gives false; an exception from the state
     * query is also treated as not mounted.
     */
    public static boolean isSDCardMounted() {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }
        return Environment.MEDIA_MOUNTED.equals(state);
    }


    /**
     * Each part is 0 when its query fails, so the sum never includes the -1 error value.
     */
    public static long getTotalAvailStorageSizeInKiloBytes() {
        return getAvailInternalStorageSizeInKiloBytes() + getAvailExternalStorageSizeInKiloBytes();
    }

    public static long getAvailInternalStorageSizeInKiloBytes() {
        long size = 0;
        try {
            long available = FileUtil.getAvailableSpaceSize(Environment.getDataDirectory().getPath());
            // Filters out the -1 failure value; integer division rounds down, so 1536 bytes
            // becomes 1 KB.
            if (available > 0) {
                size = available / 1024;
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        }
        return size;
    }

    public static long getAvailExternalStorageSizeInKiloBytes() {
        long size = 0;
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return size;
        }

        // Unlike isSDCardMounted, read-only media is accepted here, because only free space is
        // being read.
        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            try {
                long available = FileUtil.getAvailableSpaceSize(Environment.getExternalStorageDirectory().getPath());
                if (available > 0) {
                    size = available / 1024;
                }
            } catch (Exception e) {
                IMLog.w("IM_SDK", e);
            }
        }
        return size;
    }

    /**
     * Free bytes are available blocks times block size, for example 1000 * 4096 = 4096000. The
     * long getters are used from API 18 on and the int getters before that. The method returns -1
     * if StatFs fails.
     */
    public static long getAvailableSpaceSize(final String path) {
        try {
            final android.os.StatFs stat = new StatFs(path);
            final long size, blockSize;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                size = stat.getAvailableBlocks();
                blockSize = stat.getBlockSize();
            }
            return size * blockSize;
        } catch (Exception e) {
            IMLog.e("IM_SDK", e);
            return -1;
        }
    }

    /**
     * Reads the first /proc/meminfo line, shaped like "MemTotal:  3900000 kB". Splitting on
     * whitespace puts the number at index 1, already in kB. The method returns 0 for an empty
     * line, a short line or a parse failure.
     */
    public static int getTotalRamInKiloBytes() {
        int result = 0;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));
            String readLine = localBufferedReader.readLine();
            if (TextUtils.isEmpty(readLine)) {
                return result;
            }
            String[] s = readLine.split("\\s+");
            result = Integer.parseInt(s[1]);
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        } finally {
            closeCloseable(localBufferedReader);
        }
        return result;
    }

    /**
     * Needs writable, mounted storage; if the context gives null, it falls back to the fixed
     * /sdcard path and creates it, and returns null if that still does not exist.
     */
    public static File getExternalFilesDir(Context context, String type) {
        if (!isSDCardMouted()) {
            return null;
        }
        File file = context.getExternalFilesDir(type);
        if (file == null) {
            file = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/" + type);
            file.mkdirs();
        }
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Same fallback pattern as getExternalFilesDir, but for the app's external cache folder.
     */
    public static File getExternalCacheDir(Context context) {
        if (!isSDCardMouted()) {
            return null;
        }
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = new File("/sdcard/Android/data/" + context.getPackageName() + "/cache/");
            file.mkdirs();
        }
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Stricter than isSDCardMounted because it also requires the external storage root to be
     * writable; canWrite runs outside the try, so only the state query is guarded.
     */
    public static boolean isSDCardMouted() {
        boolean result = Environment.getExternalStorageDirectory().canWrite();
        String sDStateString = "";
        try {
            sDStateString = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }
        boolean SDCardMountedAndExist = Environment.MEDIA_MOUNTED.equals(sDStateString) && result;
        return SDCardMountedAndExist;
    }

    public static File getImageFilesDir(Context context) {
        // First call only: chooses the external Downloads files dir, or internal files/cache when
        // that is unavailable, then fixes the "images" child under it.
        if (IMAGE_CACHE_DIR == null) {
            File dir = getExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "cache");
            }

            dir.mkdirs();
            IMAGE_CACHE_DIR = new File(dir, "images");
        }

        // Runs on every call, so a cached folder that was deleted since is recreated before it is
        // returned.
        IMAGE_CACHE_DIR.mkdirs();
        return IMAGE_CACHE_DIR;
    }

    public static File getApkFilesDir(Context context) {
        // Chosen once: external Downloads/apk first, then files/cache/apk inside internal storage.
        if (APK_CACHE_DIR == null) {
            APK_CACHE_DIR = getExternalApkFilesDir(context);
            if (APK_CACHE_DIR == null) {
                APK_CACHE_DIR = getInternalApkFilesDir(context);
            }
        }
        APK_CACHE_DIR.mkdirs();
        return APK_CACHE_DIR;
    }

    /**
     * Creates files/cache and then its apk child; the null check covers a context without a files
     * dir.
     */
    public static File getInternalApkFilesDir(Context context) {
        if (context.getFilesDir() == null) {
            return null;
        } else {
            File fileDir = new File(context.getFilesDir(), "cache");
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }

            File file = new File(fileDir, "apk");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        }
    }

    /**
     * Returns null when getExternalFilesDir gives null, which is the signal getApkFilesDir uses to
     * fall back to internal storage.
     */
    public static File getExternalApkFilesDir(Context context) {
        File fileDir = getExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
        if (fileDir != null) {
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, "apk");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * 递归求取目录大小
     *
     * @param dir 目录
     * @return 目录下所有文件的总字节数
     */
    public static long getFolderSize(File dir) {
        // Sums file lengths recursively; for a plain file, listFiles returns null, so passing a
        // file directly yields 0, not its length.
        if (dir == null) {
            return 0;
        }

        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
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
     * With keepExisting false, an existing file is removed first, so the caller ends up with an
     * empty file. Creation errors are only logged, and the File is returned whether or not it
     * exists.
     */
    public static File createNewFile(String fileName, boolean keepExisting) {
        File file = new File(fileName);
        if (!keepExisting && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                IMLog.w("IM_SDK", e);
            }
        }

        return file;
    }

    /**
     * Keys are the raw strings, so "a/b.txt" and "./a/b.txt" get different locks even though they
     * name the same file.
     */
    public static Lock getLock(String fileName) {
        synchronized (LOCK_MAP) {
            Lock lock = LOCK_MAP.get(fileName);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCK_MAP.put(fileName, lock);
            }
            return lock;
        }
    }

    /**
     * Returns null for an empty name, a missing path, a non-file or a read error. Otherwise it
     * returns the lines without terminators, an empty list for an empty file. The per-name lock is
     * held for the whole read.
     */
    public static List<String> readStringLines(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Lock lock = getLock(fileName);
        List<String> result = null;
        lock.lock();
        File file = new File(fileName);
        // Unlocks by hand because this early return happens before the try, so the finally below
        // does not cover it.
        if (!file.exists() || !file.isFile()) {
            lock.unlock();
            return result;
        }

        result = new ArrayList<String>();
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(file);
            br = new BufferedReader(fileReader);
            String line;
            while ((line = br.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
            return null;
        } finally {
            // Releases the lock on every exit from the try, including the return null in the
            // catch.
            lock.unlock();
            try {
                if (br != null) {
                    br.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                IMLog.w("IM_SDK", e);
            }

        }

        return result;
    }

    /**
     * Does nothing for an empty name or an empty list. With append false the file is deleted and
     * recreated first. Each line is followed by the platform line separator.
     */
    public static void writeStringLines(String fileName, List<String> lines, boolean append) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (lines == null || lines.isEmpty()) {
            return;
        }

        Lock lock = getLock(fileName);
        lock.lock();
        File file = null;
        FileWriter fileWriter = null;
        BufferedWriter bw = null;
        try {
            file = new File(fileName);
            if (!file.exists()) {
                // The parent folder is not created, so a missing parent makes createNewFile throw
                // into the catch.
                file.createNewFile();
            } else if (!append) {
                file.delete();
                file.createNewFile();
            }
            fileWriter = new FileWriter(file, append);
            bw = new BufferedWriter(fileWriter);

            if (lines != null) {
                for (String line : lines) {
                    bw.append(line);
                    bw.newLine();
                }
            }

            bw.flush();
        } catch (Exception e) {
            // This catch logs through android.util.Log directly, while the other paths log through
            // IMLog.
            Log.w("IM_SDK", e);
        } finally {
            lock.unlock();
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                IMLog.w("IM_SDK", e);
            }
        }
    }

    /**
     * Returns the result of deleting path itself; child results are ignored, so a child that stays
     * behind makes the final delete fail and return false. It returns false for null or missing
     * paths.
     */
    public static boolean deleteDirectory(File path) {
        try {
            boolean result = false;
            if (path != null) {
                if (path.exists()) {
                    if (path.isDirectory()) {
                        File[] subFiles = path.listFiles();
                        if (subFiles != null) {
                            for (File file : subFiles) {
                                if (file.isDirectory()) {
                                    deleteDirectory(file);
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    }
                    return path.delete();
                }
            }
            return result;
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        }
        return false;
    }

    /**
     * An empty or null path gives false without touching the file system.
     */
    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            try {
                return new File(path).exists();
            } catch (Exception e) {
                IMLog.w("IM_SDK", e);
            }
        }
        return false;
    }

    /**
     * Compares free bytes on the external storage root with fileSize. A StatFs failure yields -1,
     * which makes the check false for any fileSize of 0 or more.
     */
    public static boolean isEnoughForFile(long fileSize) {
        try {
            long size = FileUtil.getAvailableSpaceSize(Environment.getExternalStorageDirectory().getAbsolutePath());
            return size >= fileSize;
        } catch (Exception e) {
            IMLog.e("IM_SDK", e);
            return false;
        }
    }

    /**
     * Same comparison for any path; for example 4096000 free against a 5000000-byte file gives
     * false.
     */
    public static boolean isEnoughForFile(String path, long fileSize) {
        try {
            long size = FileUtil.getAvailableSpaceSize(path);
            return size >= fileSize;
        } catch (Exception e) {
            IMLog.e("IM_SDK", e);
            return false;
        }
    }

    /**
     * Total bytes are block count times block size, using the long getters from API 18 on; it
     * returns -1 on failure.
     */
    public static long getTotalSpaceSize(final String path) {
        try {
            StatFs statFs = new StatFs(path);
            long blockSize;
            long totalBlockSize;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalBlockSize = statFs.getBlockCountLong();
                blockSize = statFs.getBlockSizeLong();
            } else {
                totalBlockSize = statFs.getBlockCount();
                blockSize = statFs.getBlockSize();
            }
            return totalBlockSize * blockSize;
        } catch (Exception e) {
            IMLog.e("IM_SDK", e);
            return -1;
        }
    }

    /**
     * Appends content as is, with no separator added; the parent folder is not created, so a
     * missing parent is only logged.
     */
    public static void appendWriteToFile(String path, String content) {
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.write(content);

        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        } finally {
            closeCloseable(bufferedWriter);
        }
    }

    /**
     * Deletes and recreates the file before writing, so previous content is always replaced, not
     * merged.
     */
    public static void writeFile(String path, String content) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            try {
                bufferedWriter.write(content);
            } finally {
                bufferedWriter.close();
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        }
    }

    public static boolean isFileUriAvailable(Uri uri) {
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (!"file".equals(scheme)) {
            return false;
        }

        String path = uri.getPath();
        path = path.replace("file://", "");
        File file = new File(path);
        return file.exists();
    }

    /**
     * 格式化文件大小
     */
    public static String formatSizeInByte(long size) {
        // Picks the largest unit the size reaches: 1536 gives "1.5K", 1048576 gives "1.0M", 512
        // gives "512B". Negative sizes fall through to bytes, such as "-5B".
        if (size >= ONE_GIGABYTE) {
            return ONE_DECIMAL_POINT_DF.format(((double) size) / ONE_GIGABYTE) + "G";
        } else if (size >= ONE_MEGABYTE) {
            return ONE_DECIMAL_POINT_DF.format(((double) size) / ONE_MEGABYTE) + "M";
        } else if (size >= ONE_KILOBYTE) {
            return ONE_DECIMAL_POINT_DF.format(((double) size) / ONE_KILOBYTE) + "K";
        } else {
            String formatSize = "";
            formatSize = size + "B";
            return formatSize;
        }
    }

    /**
     * Uses keepExisting false, so an existing file at fileName is replaced by an empty one.
     */
    public static File createNewFile(String fileName) {
        return createNewFile(fileName, false);
    }

    /**
     * 递归删除目录下的文件，返回删除文件的总字节数
     */
    public static long deleteFilesRecursively(File path, boolean deleteSelf) {
        // Adds each file's length before deleting it, so the total counts files even if their
        // delete fails; directory entries add nothing. A plain-file path has no children, so its
        // own length is not counted.
        long totalDeleteSize = 0;
        if (path.exists()) {
            File[] subFiles = path.listFiles();
            if (subFiles != null) {
                for (int i = 0; i < subFiles.length; i++) {
                    File file = subFiles[i];
                    if (file.isDirectory()) {
                        // Nested folders are always passed deleteSelf true, so only the top folder
                        // can be kept by the caller's flag.
                        totalDeleteSize += deleteFilesRecursively(file, true);
                    } else {
                        totalDeleteSize += file.length();
                        file.delete();
                    }
                }
            }
        }

        // With deleteSelf false the emptied top folder stays; with true its delete result is
        // ignored.
        if (deleteSelf) {
            path.delete();
        }
        return totalDeleteSize;
    }

}
