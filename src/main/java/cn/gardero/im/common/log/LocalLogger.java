package cn.gardero.im.common.log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the most recent log lines of a logger in memory, oldest first.
 */
public class LocalLogger {

    public static final int MAX_LINES = 500;

    public final LinkedList<String> lines = new LinkedList<>();

    public synchronized void log(String message) {
        lines.addLast(message);
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }
}
