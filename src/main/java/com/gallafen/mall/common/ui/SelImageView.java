/*
 * Shows a selectable icon from two sources: a StateListDrawable of local resources, which switches
 * with the selected state by itself, and optional urls that Glide loads over it. setImages must
 * run first; until then a change of selection shows nothing new. After that, each real change of
 * selection loads the url for the new state, or falls back to the local drawable when that url is
 * empty.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * A tab icon with a normal and a selected image: from urls when given, else the local drawables.
 */
public class SelImageView extends AppCompatImageView {

    private String url;
    private String selectUrl;
    private StateListDrawable states;

    public SelImageView(Context context) {
        super(context);
    }

    public SelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(String url, String selectUrl, int localRes, int localSelectRes) {
        this.url = url;
        this.selectUrl = selectUrl;
        StateListDrawable states = new StateListDrawable();
        this.states = states;
        Drawable selected = localSelectRes != 0 ? ContextCompat.getDrawable(getContext(), localSelectRes) : null;
        Drawable normal = localRes != 0 ? ContextCompat.getDrawable(getContext(), localRes) : null;
        // The selected entry must go in before the empty default set, because StateListDrawable
        // uses the first matching entry and the empty set matches every state.
        if (selected != null) {
            states.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            states.addState(new int[]{}, normal);
        }
        setImageDrawable(states);
        String shown = isSelected() ? selectUrl : url;
        if (!TextUtils.isEmpty(shown)) {
            Glide.with(getContext()).load(shown).into(this);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Compared before the super call so that only a real change reloads; calling
        // setSelected(true) twice loads once.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed) {
            showCurrent();
        }
    }

    private void showCurrent() {
        // Without url images the state-list drawable switches by itself.
        if (states == null || TextUtils.isEmpty(url) && TextUtils.isEmpty(selectUrl)) {
            return;
        }
        String shown = isSelected() ? selectUrl : url;
        if (!TextUtils.isEmpty(shown)) {
            Glide.with(getContext()).load(shown).into(this);
        } else {
            // Clearing cancels a pending url load, so it cannot later overwrite the local drawable
            // set next.
            Glide.with(getContext()).clear(this);
            setImageDrawable(states);
        }
    }
}
