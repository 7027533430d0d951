package com.gallafen.mall.ui.videoflow;

import android.util.SparseArray;

/**
 * Play and show counts of the videos of the app's run, one record a video page id, so they outlive
 * the page's fragment.
 */
public class VideoPlayStats {
    private static final VideoPlayStats INSTANCE = new VideoPlayStats();
    private final SparseArray<Record> records = new SparseArray<>();

    public static VideoPlayStats getInstance() {
        return INSTANCE;
    }

    public synchronized Record get(int id) {
        Record record = records.get(id);
        if (record == null) {
            record = new Record();
            records.put(id, record);
        }
        return record;
    }

    public static class Record {
        public String feedId;
        public int playCount;
        public int showCount;
    }
}
