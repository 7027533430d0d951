/*
 * Caches string values on disk under a key, with an expiry stamp written into each file and
 * checked on read. get hands out one shared instance per directory path. put writes the stamp and
 * the value, and getAsString splits the file at its first newline, compares the stamp with the
 * clock, and then returns the rest, returns null, or deletes the due file. Write errors are
 * dropped, and read or parse errors give null.
 */
package com.gallafen.mall.common.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk level of the app cache: one file per key in a directory, its first line the time (ms) the
 * value expires, the rest the value.
 */
public class MyCache {
    /**
     * Keyed by absolute path, so two File objects for the same folder share one instance.
     */
    private static final Map<String, MyCache> INSTANCES = new HashMap<>();

    private final File dir;

    private MyCache(File dir) {
        this.dir = dir;
        // Created up front so that later writes find the folder.
        dir.mkdirs();
    }

    /**
     * synchronized keeps two threads from creating two instances for one path.
     */
    public static synchronized MyCache get(File dir) {
        MyCache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new MyCache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value, int liveSeconds) {
        // Kept as long math: 3,000,000 seconds is 3,000,000,000 ms, which is past the int range.
        long expires = System.currentTimeMillis() + liveSeconds * 1000L;
        try {
            Files.write(file(key).toPath(), (expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a value that cannot be written is simply not cached
        }
    }

    /** The value, or null when absent or expired (an expired file is deleted if asked). */
    public String getAsString(String key, boolean deleteIfDue, boolean neverExpire) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Only the first newline splits, so the value may itself hold newlines; with no
            // newline, substring(0, -1) throws and the catch gives null.
            int newline = content.indexOf('\n');
            long expires = Long.parseLong(content.substring(0, newline));
            // neverExpire returns the value whatever its stamp; otherwise the value is due only
            // once the clock passes the stamp, so at exactly the stamp it is still read.
            if (!neverExpire && System.currentTimeMillis() > expires) {
                if (deleteIfDue) {
                    file.delete();
                }
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key, boolean deleteIfDue, boolean neverExpire) {
        String value = getAsString(key, deleteIfDue, neverExpire);
        // Null or empty text gives null without parsing.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder cannot be listed.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
