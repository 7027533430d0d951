/*
 * Builds the album list on the calling thread and hands the cursor over on the main thread. It
 * keeps the picked spinner position across instance state. onCreate must run first; after
 * onDestroy, load does nothing and pending results are dropped.
 */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the phone's albums from MediaStore, the "all" album first, and hands the cursor to the picker.
 */
public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";
    static final String COLUMN_BUCKET_ID = "bucket_id";
    static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called load.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private CallBacks mCallbacks;
    /**
     * The spinner position, saved and restored through the instance-state bundle.
     */
    private int mCurrentSelection;

    public void onCreate(Context context, CallBacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, mCurrentSelection);
    }

    /** Queries the albums now and hands the cursor to the callbacks from the main thread's queue. */
    public void load() {
        // Null before onCreate and after onDestroy.
        if (mContext == null) {
            return;
        }
        // The query runs on the caller's thread; only the hand-over is posted.
        final Cursor albums = queryAlbums(mContext);
        mHandler.post(() -> {
            // If onDestroy runs before the posted task, the cursor is not handed to anyone.
            if (mCallbacks != null) {
                mCallbacks.onAlbumLoad(albums);
            }
        });
    }

    public void onDestroy() {
        if (mCallbacks != null) {
            mCallbacks.onAlbumReset();
        }
        mCallbacks = null;
        mContext = null;
    }

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        mCurrentSelection = currentSelection;
    }

    /** One row an album: the "all" album, then each folder in the order its newest picture comes. */
    static Cursor queryAlbums(Context context) {
        // "_id" numbers the rows, as the spinner's cursor adapter needs.
        MatrixCursor albums = new MatrixCursor(new String[]{"_id",
                COLUMN_BUCKET_ID, COLUMN_BUCKET_DISPLAY_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT});
        // Insertion order is kept. Because media arrive newest first, each folder's position
        // follows its newest picture, and slot 3 holds the running count.
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        String allCover = null;
        // A null bucket means no folder filter, so every picture of the picker's kinds is read
        // once.
        Cursor media = AlbumMediaCollection.queryMedia(context, null);
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String uri = AlbumMediaCollection.uriOf(media).toString();
                    String bucketId = media.getString(media.getColumnIndexOrThrow(COLUMN_BUCKET_ID));
                    Object[] bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        // The first picture seen in a folder is its newest, and it becomes the
                        // folder's cover. Pictures A in x, B in y, then C in x give rows All (3,
                        // cover A), x (2, cover A) and y (1, cover B).
                        bucket = new Object[]{bucketId,
                                media.getString(media.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME)), uri, 0L};
                        buckets.put(bucketId, bucket);
                    }
                    bucket[3] = (Long) bucket[3] + 1;
                    if (allCover == null) {
                        allCover = uri;
                    }
                    total++;
                }
            } finally {
                // The media cursor is closed in finally; only the in-memory MatrixCursor is
                // returned.
                media.close();
            }
        }
        // The "all" row is added even when nothing was found, with count 0 and a null cover.
        albums.addRow(new Object[]{0L, Album.ALBUM_ID_ALL, "All", allCover, total});
        long row = 1;
        for (Object[] bucket : buckets.values()) {
            albums.addRow(new Object[]{row++, bucket[0], bucket[1], bucket[2], bucket[3]});
        }
        return albums;
    }

    public interface CallBacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
