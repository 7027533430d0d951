/*
 * Tells DiffUtil how two lists of audio seat items differ. Items count as the same seat when their
 * mic users share a uid, or when both seats have no user; whether the item must be redrawn is then
 * decided by LiveAudioItem.equals.
 */
package com.r2.diablo.live.rtcmic.biz;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.r2.diablo.live.rtcmic.biz.model.LiveAudioItem;

import java.util.List;

public class AudioItemDiffCallback extends DiffUtil.Callback {

    @NonNull
    public final List<LiveAudioItem> oldItems;

    @NonNull
    public final List<LiveAudioItem> newItems;

    public AudioItemDiffCallback(@NonNull List<LiveAudioItem> oldItems, @NonNull List<LiveAudioItem> newItems) {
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
        LiveAudioItem oldItem = oldItems.get(oldItemPosition);
        LiveAudioItem newItem = newItems.get(newItemPosition);

        // Seats with no user match only each other, so a null user against a present user gives
        // false, and the item is treated as removed and inserted rather than changed.
        if (oldItem.mikeUser == null || newItem.mikeUser == null) {
            return oldItem.mikeUser == null && newItem.mikeUser == null;
        }

        // The same uid makes it the same item even if other fields differ; areContentsTheSame then
        // decides whether it is rebound.
        return oldItem.mikeUser.uid == newItem.mikeUser.uid;
    }

    /**
     * 元素比较
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only after areItemsTheSame is true; the result rests on
        // LiveAudioItem.equals.
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
