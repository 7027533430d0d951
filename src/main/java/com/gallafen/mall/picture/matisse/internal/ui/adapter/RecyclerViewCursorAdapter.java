/*
 * Adapts a cursor to a RecyclerView, one item per row. Before each bind and each type lookup, the
 * shared cursor is moved to that row, so subclasses read the current row. Stable ids come from the
 * _ID column. swapCursor replaces the cursor and redraws, and a null or closed cursor shows zero
 * rows.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: one item a row, bound with the cursor moved to that row.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;

    public RecyclerViewCursorAdapter(Cursor cursor) {
        // Stable ids are set before any observer is attached; getItemId supplies them from _ID.
        setHasStableIds(true);
        swapCursor(cursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The cursor is shared, so it is repositioned on every bind. A failed move throws instead
        // of binding the wrong row.
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemViewType(int position) {
        // Moves the cursor first so the subclass reads this row's columns when it chooses the
        // type.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, mCursor);
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty, so no bind is asked for.
        return isDataValid(mCursor) ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        // Throws if the cursor has no _ID column.
        return mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
    }

    public void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing and triggers no redraw. This method leaves the
        // replaced cursor open.
        if (newCursor == mCursor) {
            return;
        }
        mCursor = newCursor;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return mCursor;
    }

    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
