/*
 * Buffers timestamped log lines in memory and periodically hands them to a background executor
 * that appends them to files under Downloads/ABLog. append and the repeating flush task share the
 * pending list under this object's monitor. The flush task swaps in an empty list and writes out
 * the old contents.
 */
package app.log;

import android.os.Environment;

import app.util.thread.ThreadUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FileLogWriter {

    public final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public FileLogWriter() {
        reduceExecutor = ThreadUtil.executor();

        logDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ABLog");

        fileStamp = timeFormat.format(new Date());

        clearPendingWriter();
    }

    public Executor reduceExecutor;
    public List<String> pending = new CopyOnWriteArrayList<String>();
    public File logDir;

    public synchronized void append(String msg) {

        if (pending == null) {
            pending = new CopyOnWriteArrayList<String>();
        }
        pending.add(String.format("%s  %s", timeFormat.format(new Date()), msg));
    }

    private void clearPendingWriter() {

        ThreadUtil.schedule(50L, new Runnable() {
            @Override
            public void run() {

                // Holding the same monitor as append means no line can be added between copying
                // the list and replacing it, so none are lost.
                synchronized (FileLogWriter.this) {
                    if (!pending.isEmpty()) {
                        List<String> copy = new ArrayList<String>(pending);
                        pending = new CopyOnWriteArrayList<String>();

                        writeAsync(copy);
                    }
                }

                // Rescheduling only after each run finishes keeps one flush timer pending at a
                // time.
                clearPendingWriter();
            }
        });
    }

    public int lineCount;
    public String fileStamp;

    public void writeAsync(final List<String> lines) {

        reduceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }

                if (!logDir.exists()) {
                    logDir.mkdirs();
                }

                // start a new log file once the current one holds more than 5000 lines
                if (lineCount == 0 || lineCount > 5000) {
                    // Because lineCount starts at 0, the first batch also replaces the stamp set
                    // in the constructor.
                    synchronized (FileLogWriter.this) {
                        fileStamp = timeFormat.format(new Date());
                    }
                    lineCount = 0;
                }

                // Counting after the rotation check lets a file grow past 5000: at 4990, a 20-line
                // batch still lands in the same file (5010), and the next batch opens a new one.
                lineCount += lines.size();
                LockedFileWriter.writeLines(new File(logDir.getPath(), String.format("%s.log", fileStamp)).getPath(), lines, true);
            }
        });
    }
}
