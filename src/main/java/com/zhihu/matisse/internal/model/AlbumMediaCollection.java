/*
 * Runs one MediaStore query shaped by the shared SelectionSpec on the caller's thread, then posts
 * the cursor to the main thread. queryMedia and uriOf are also used by AlbumCollection to build
 * the album list, so both collections see the same pictures.
 */
package com.zhihu.matisse.internal.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pictures of one album from MediaStore, newest first, with the capture tile in front when
 * the picker offers the camera.
 */
public class AlbumMediaCollection {
    /**
     * The capture row's values follow this column order, so the two must change together.
     */
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration",
            AlbumCollection.COLUMN_BUCKET_ID, AlbumCollection.COLUMN_BUCKET_DISPLAY_NAME};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private AlbumMediaCallbacks mCallbacks;

    public void onCreate(Context context, AlbumMediaCallbacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public void load(Album album) {
        load(album, false);
    }

    /** Queries the album now and hands the cursor to the callbacks from the main thread's queue. */
    public void load(Album album, boolean enableCapture) {
        if (mContext == null || album == null) {
            return;
        }
        // The "all" album drops the folder condition.
        Cursor media = queryMedia(mContext, album.isAll() ? null : album.getId());
        if (media == null) {
            // A failed or empty-type query still yields a cursor with the same columns, so
            // callbacks never get null.
            media = new MatrixCursor(PROJECTION);
        }
        // The capture tile only ever appears in the "all" album.
        if (enableCapture && album.isAll()) {
            MatrixCursor capture = new MatrixCursor(PROJECTION);
            // The values match PROJECTION: the capture id, "Capture" in place of a MIME type, zero
            // size and duration, the album id, and an empty name.
            capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, "Capture", 0, 0, album.getId(), ""});
            // Capture comes first in the merge, so the tile takes position 0.
            media = new MergeCursor(new Cursor[]{capture, media});
        }
        final Cursor result = media;
        mHandler.post(() -> {
            if (mCallbacks != null) {
                mCallbacks.onAlbumMediaLoad(result);
            }
        });
    }

    public void onDestroy() {
        if (mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
        mCallbacks = null;
        mContext = null;
    }

    static Uri uriOf(Cursor cursor) {
        // Builds the content uri from the row's _ID on the external Files collection.
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
    }

    /** The phone's pictures of the picker's kinds, in one folder or (bucketId null) all, newest first. */
    static Cursor queryMedia(Context context, String bucketId) {
        SelectionSpec spec = SelectionSpec.getInstance();
        List<String> args = new ArrayList<>();
        // For JPEG and PNG this yields "(mime_type=? OR mime_type=?) AND _size>0", with args
        // image/jpeg and image/png. A folder adds " AND bucket_id=?" and its id.
        StringBuilder selection = new StringBuilder("(");
        if (spec.mimeTypeSet != null) {
            for (MimeType type : spec.mimeTypeSet) {
                if (!args.isEmpty()) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.MediaColumns.MIME_TYPE).append("=?");
                args.add(type.getMimeTypeName());
            }
        }
        // With no MIME types there is no query, and the result is null.
        if (args.isEmpty()) {
            return null;
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        if (bucketId != null) {
            selection.append(" AND ").append(AlbumCollection.COLUMN_BUCKET_ID).append("=?");
            args.add(bucketId);
        }
        try {
            return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                    selection.toString(), args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
