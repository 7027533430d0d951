package cn.uc.downloadlib.model;

import org.json.JSONObject;

/**
 * A byte range of the file still to be downloaded, from start (included) to end (excluded).
 */
public class DownloadSegment {
    public long start;
    public long end;

    public DownloadSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** A segment from its JSON form {"start":..,"end":..}; null when the range is missing or empty. */
    public static DownloadSegment fromJson(JSONObject json) {
        long start = json.optLong("start", -1);
        long end = json.optLong("end", -1);
        return start < 0 || end <= start ? null : new DownloadSegment(start, end);
    }
}
