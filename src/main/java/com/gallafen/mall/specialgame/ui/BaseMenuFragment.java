package com.gallafen.mall.specialgame.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A menu of the game zone page's drop-down bar: it builds its view in {@link #initView} and shows
 * its own hint while the menu data is not there.
 */
public abstract class BaseMenuFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    private FrameLayout content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        initView(inflater);
        return content;
    }

    public void initView(LayoutInflater inflater) {
    }

    /** Inflates the layout as the menu's content. */
    public void inflateContent(LayoutInflater inflater, int layoutId) {
        content.removeAllViews();
        inflater.inflate(layoutId, content, true);
    }

    protected void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public View findView(int id) {
        return content.findViewById(id);
    }

    /** The menu is on its page with its view made. */
    public boolean isAttached() {
        return isAdded() && content != null;
    }

    protected abstract void showLoading();
}
