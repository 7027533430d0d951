package app.mall.main.common.stat;

import com.gallafen.common.stat.BizLogBuilder;

/**
 * Reports a timing of the old goods list (a request's duration, the first page's time) as a
 * technical log event: the name and its values k1, k2, ... in the order given.
 */
public final class PerfReporter {
    private PerfReporter() {
    }

    /** realTime: send now rather than with the next batch (the logs here keep no batches). */
    public static void report(boolean realTime, String name, String... values) {
        BizLogBuilder builder = BizLogBuilder.makeTech("perf").putArg("name", name);
        for (int i = 0; values != null && i < values.length; i++) {
            builder.putArg("k" + (i + 1), values[i]);
        }
        builder.commit();
    }
}
