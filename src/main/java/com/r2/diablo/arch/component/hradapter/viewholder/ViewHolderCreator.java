package com.r2.diablo.arch.component.hradapter.viewholder;

import android.view.ViewGroup;

/**
 * Builds the holder for one view type.
 */
public interface ViewHolderCreator<VH extends ItemViewHolder<?>> {
    VH create(ViewGroup parent, int viewType);
}
