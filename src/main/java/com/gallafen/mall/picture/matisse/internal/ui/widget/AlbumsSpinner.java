/*
 * Wraps a modal ListPopupWindow that lists albums from a cursor adapter and hangs under an anchor
 * view. A click marks the row as selected, closes the list and then forwards the click to the
 * OnItemSelectedListener, if one is set. show opens the list only when the adapter has at least
 * one row.
 */
package com.gallafen.mall.picture.matisse.internal.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The drop-down list of albums under the picker's title: picking one closes the list and tells the
 * listener.
 */
public class AlbumsSpinner {
    private final ListPopupWindow mListPopupWindow;
    private CursorAdapter mAdapter;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public AlbumsSpinner(Context context) {
        mListPopupWindow = new ListPopupWindow(context, null, androidx.appcompat.R.attr.listPopupWindowStyle);
        // Modal, so the popup takes focus while it is open.
        mListPopupWindow.setModal(true);
        mListPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // Selects the row, then closes the list, then notifies, so the listener runs with the
            // list already closed.
            setSelection(parent.getContext(), position);
            mListPopupWindow.dismiss();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setSelection(Context context, int position) {
        mListPopupWindow.setSelection(position);
    }

    public void setAdapter(CursorAdapter adapter) {
        // Kept so show can check the row count.
        mAdapter = adapter;
        mListPopupWindow.setAdapter(adapter);
    }

    public void setAnchorView(View view) {
        mListPopupWindow.setAnchorView(view);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mListPopupWindow.setOnDismissListener(listener);
    }

    public void show(Context context) {
        // With no adapter or no albums yet, show does nothing.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mListPopupWindow.show();
        }
    }

    public void dismiss() {
        mListPopupWindow.dismiss();
    }
}
