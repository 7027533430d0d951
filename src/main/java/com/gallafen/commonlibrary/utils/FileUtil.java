package com.gallafen.commonlibrary.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text and file helpers on paths. Reads give null and writes give false when the file
 * system refuses.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExisted(String path) {
        return isFileExist(path);
    }

    public static boolean isDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file at path, created with its folders when missing; null when that fails. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteFileNow(String path) {
        return deleteFile(path);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFileOrDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The file's text in UTF-8; null when it cannot be read. */
    public static String readFile(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetsFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's JSON read as the given class; null when missing or unreadable. */
    public static <T> T readToJson(String path, Class<T> type) {
        String json = readFile(path);
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The object serialized in the file, such as a map; null when missing or unreadable. */
    public static Object readFileMap(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text in UTF-8. */
    public static boolean write(String path, String content) {
        if (createFile(path) == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFromInput(String path, boolean append, InputStream in) {
        if (in == null || createFile(path) == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path, append)) {
            out.write(readAll(in));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the file; false when the source is missing or the copy fails. */
    public static boolean copy(String from, String to) {
        if (!isFileExist(from)) {
            return false;
        }
        try (InputStream in = new FileInputStream(from)) {
            return writeFromInput(to, false, in);
        } catch (IOException e) {
            return false;
        }
    }
}
