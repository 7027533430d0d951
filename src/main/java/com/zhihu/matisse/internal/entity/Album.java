/*
 * Wraps one row of the album cursor built by AlbumCollection.queryAlbums and passes it between
 * screens as a Parcelable. The "all" album is told apart by its id, not by its name.
 */
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallafen.mall.picture.matisse.R;

/**
 * One album (a folder of the phone's pictures, or all of them) as AlbumCollection's cursor lists it.
 */
public class Album implements Parcelable {
    /**
     * The id of the "all" row as a string, matched with equals in isAll.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    /**
     * Not final, because addCaptureCount raises it when the capture tile is shown.
     */
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    /** The album of the cursor's current row (columns bucket_id, uri, bucket_display_name, count). */
    public static Album valueOf(Cursor cursor) {
        // The uri column can be null: the "all" row of an empty library carries no cover.
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                uri == null ? null : Uri.parse(uri),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    /** The capture tile counts as one more entry of the album that shows it. */
    public void addCaptureCount() {
        count++;
    }

    public String getDisplayName(Context context) {
        // The "all" album takes its name from resources, ignoring the name stored in the cursor
        // row.
        return isAll() ? context.getString(R.string.album_name_all) : displayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side alone misreads
     * every later field.
     */
    protected Album(Parcel in) {
        id = in.readString();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        displayName = in.readString();
        count = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
