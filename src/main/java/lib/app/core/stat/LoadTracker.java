package lib.app.core.stat;

import android.os.SystemClock;

import com.gallafen.common.stat.BizLogBuilder;

/**
 * Times one load (e.g. "image_large") from start to finish and reports it as a tech event
 * "load_track" with its name, url, duration and error ("" when it succeeded). Reported once.
 */
public class LoadTracker {
    private final String name;
    private String url;
    private long startTime;
    private boolean finished;

    public LoadTracker(String name) {
        this.name = name;
    }

    public void start(String url) {
        this.url = url;
        this.startTime = SystemClock.uptimeMillis();
    }

    public void finish() {
        finish("");
    }

    public void finish(String error) {
        if (finished) {
            return;
        }
        finished = true;
        BizLogBuilder.makeTech("load_track")
                .put("name", name)
                .put("url", url)
                .put("duration", startTime == 0 ? 0 : SystemClock.uptimeMillis() - startTime)
                .put("error", error)
                .commit();
    }
}
