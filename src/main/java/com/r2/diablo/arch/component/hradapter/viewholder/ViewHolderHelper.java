package com.r2.diablo.arch.component.hradapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Caches findViewById lookups by id against a single root view.
 */
public class ViewHolderHelper {
    private final SparseArray<View> views;
    private View convertView;

    public ViewHolderHelper(Context context, View convertView) {
        views = new SparseArray<>();
        this.convertView = convertView;
    }

    /**
     * Retrieve a view from the helper internal cache, identified by a viewId.
     * If not exists, find the view from the view tree and save a reference in the internal cache.
     *
     * @param viewId the int id of the view to retrieve
     * @param <T>    Type of the view to return, extends {@link View}
     *
     * @return The view identified by the viewId parameter, empty if the view has not be found in
     * the view tree.
     */
    public <T extends View> T getView(int viewId) {
        return retrieveView(viewId);
    }

    /** Same as getView(int), in the call form the goods list holders use. */
    public <T extends View> T view(int viewId) {
        return retrieveView(viewId);
    }

    public <T extends View> T find(int viewId) {
        return retrieveView(viewId);
    }

    /** Same as getView(int), the form the search holders call. */
    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return retrieveView(viewId);
    }

    public <T extends View> T a(int viewId) {
        return retrieveView(viewId);
    }

    public View a() {
        return convertView;
    }

    /** Same as getItemView(), in the call form the goods list holders use. */
    public View itemView() {
        return getItemView();
    }

    public View getItemView() {
        return convertView;
    }

    /** The item's root view, as getItemView. */
    public View getView() {
        return convertView;
    }

    /** The item's root view, as getItemView. */
    public View getRootView() {
        return convertView;
    }

    /** Same as getRootView. */
    public View getRoot() {
        return convertView;
    }

    public void a(int viewId, CharSequence text) {
        setText(viewId, text);
    }

    public void setText(int viewId, CharSequence text) {
        android.widget.TextView view = retrieveView(viewId);
        view.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        android.widget.ImageView view = retrieveView(viewId);
        view.setImageResource(resId);
    }

    /** Same as setVisible, in the call form the goods list's hot option row uses. */
    public void a(int viewId, boolean visible) {
        setVisible(viewId, visible);
    }

    public void setVisible(int viewId, boolean visible) {
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Same as setImageResource. */
    public void setImageResId(int viewId, int resId) {
        setImageResource(viewId, resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
    }

    /** Same as setOnClickListener. */
    public void onClick(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    /**
     * Retrieve a view from the internal views cache computed inside a ViewHolder.
     *
     * @param viewId    the int id of the view to retrieve
     * @param <T>       Type of the view to return, extends {@link View}
     *
     * @return The view identified by the viewId parameter, empty if the view has not be found in
     * the internal views cache.
     */
    protected <T extends View> T retrieveView(int viewId) {
        View v = views.get(viewId);
        // A miss stores null, and SparseArray.get returns null for it as well, so ids that are not
        // found are searched again on every call.
        if (v == null) {
            v = this.convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        // Unchecked cast: asking for the wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) v;
    }
}
