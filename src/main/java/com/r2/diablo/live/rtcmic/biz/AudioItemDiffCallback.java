package com.r2.diablo.live.rtcmic.biz;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import shared.platform.core.live.rtcmic.model.audio.AudioItem;

import java.util.List;

/**
 * Items are the same slot when their user uids match; whether they need a rebind is decided by
 * equals.
 */
public class AudioItemDiffCallback extends DiffUtil.Callback {

    @NonNull
    public final List<AudioItem> oldItems;

    @NonNull
    public final List<AudioItem> newItems;

    public AudioItemDiffCallback(@NonNull List<AudioItem> oldItems, @NonNull List<AudioItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * 元素比较
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AudioItem oldItem = oldItems.get(oldItemPosition);
        AudioItem newItem = newItems.get(newItemPosition);

        // Items with no user match only other items with no user, so two empty slots count as the
        // same item.
        if (oldItem.mUser == null || newItem.mUser == null) {
            return oldItem.mUser == null && newItem.mUser == null;
        }

        return oldItem.mUser.uid == newItem.mUser.uid;
    }

    /**
     * 元素比较
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only after areItemsTheSame is true; the result rests on
        // AudioItem.equals.
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
