/*
 * Lists albums from a cursor as plain padded text rows, one per album, labelled with the album's
 * name and its item count. The media type set by setMediaType changes only the label of the album
 * that holds all media.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zhihu.matisse.internal.entity.Album;

/**
 * Rows of the album list: the album's name and how many pictures (or videos, media type 2) it holds.
 */
public class AlbumCursorAdapter extends CursorAdapter {
    /**
     * Defaults to 1; only the value 2 is tested, and it switches the all-media album to the
     * all-video name.
     */
    private int mMediaType = 1;

    public AlbumCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView row = new TextView(context);
        // Converts 16 dp to pixels; a density of 2.0 gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        // An album of 40 items shows as its name followed by " (40)".
        String name = album.isAll() && mMediaType == 2
                ? context.getString(com.gallafen.mall.picture.matisse.R.string.album_name_all_video)
                : album.getDisplayName(context);
        ((TextView) view).setText(name + " (" + album.getCount() + ")");
    }
}
