package com.gallafen.mall.picture.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.gallafen.common.imageloader.ImageHelper;

/**
 * A picture or video picked from the album (or just captured), with what the publish pages add
 * to it: the local path, the uploaded path and id, its position and its item type (2 is the
 * "add picture" placeholder).
 */
public class Item implements Parcelable {
    public static final long ITEM_ID_CAPTURE = -1;

    public long id;
    public String mimeType;
    public Uri uri;
    public long size;
    public long duration;
    public String path;
    public String uploadPath;
    public String uploadId;
    public int position;
    /** 1 for a picked picture or video (the publish page's picture tile); the placeholder sets 2. */
    private int type = 1;

    public Item() {
    }

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        Uri contentUri = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    /** The item of a picture file just taken with the camera; its uri is set by the caller. */
    public static Item fromImageInfo(ImageHelper.ImageInfo info) {
        Item item = new Item();
        item.path = info.getPath();
        item.mimeType = info.getMimeType();
        item.size = info.getSize();
        return item;
    }

    /** The same picture: same id, kind and uri (the picker's selection is a set of these). */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        return id == other.id && java.util.Objects.equals(mimeType, other.mimeType)
                && java.util.Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, mimeType, uri);
    }

    /** The item of the album cursor's current row. */
    public static Item valueOf(Cursor cursor) {
        int durationIndex = cursor.getColumnIndex("duration");
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                durationIndex >= 0 ? cursor.getLong(durationIndex) : 0);
    }

    public Uri getContentUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** Shows the item in the view: from its local path when it has one, else from its uri. */
    public void loadThumbnail(ImageView view, boolean original) {
        String source = path != null ? path : uri != null ? uri.toString() : null;
        ImageHelper.INSTANCE.loadImage(view, source, ImageHelper.INSTANCE.defaultOptions());
    }

    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        duration = in.readLong();
        path = in.readString();
        uploadPath = in.readString();
        uploadId = in.readString();
        position = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(uploadPath);
        dest.writeString(uploadId);
        dest.writeInt(position);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
