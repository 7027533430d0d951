/*
 * Writes lists of lines to a file while holding a ReentrantLock kept per path, so writers in this
 * process that target the same path do not interleave. Locks are created on first use and stay in
 * the map.
 */
package app.log;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedFileWriter {
    public static final Map<String, Lock> locks = new HashMap<String, Lock>(0);

    static {
        new DecimalFormat("0.0");
    }

    public static Lock getLock(String path) {
        // The map's monitor makes lookup and insert one step, so two threads asking about a new
        // path get the same lock.
        synchronized (locks) {
            Lock l = locks.get(path);

            if (l == null) {
                l = new ReentrantLock();
                locks.put(path, l);
            }

            return l;
        }
    }

    public static void writeLines(String filePath, List<String> text, boolean isAppend) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Null or empty input returns before any lock or file is touched.
        if (text == null || text.isEmpty()) {
            return;
        }

        Lock lock = getLock(filePath);
        lock.lock();
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // Without append, the old file is deleted and recreated, so writing starts from
                // empty.
                if (!isAppend) {
                    file.delete();
                    file.createNewFile();
                }
            }

            fw = new FileWriter(file, isAppend);// true表示追加写入
            bw = new BufferedWriter(fw);
            if (text != null) {
                for (String item : text) {

                    bw.append(item);
                    bw.newLine();
                }
            }
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
            try {
                if (fw != null) {
                    fw.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
