package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * A media item of the album: its content uri, MIME type and size in bytes.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;

    public Item(long id, String mimeType, Uri uri, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }
}
