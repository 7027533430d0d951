/*
 * Holds the picked items in pick order along with a type flag, image, video or both, derived from
 * them. Both survive instance state through the bundle. Limits and filters come from the shared
 * SelectionSpec, and getIncapableCause should be checked before add, since add itself refuses only
 * duplicates.
 */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The pictures picked so far, in the order picked, with the picker's limits and filters.
 */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";
    /**
     * Bit flags: COLLECTION_MIXED is IMAGE | VIDEO, that is 3.
     */
    public static final int COLLECTION_UNDEFINED = 0x00;
    public static final int COLLECTION_IMAGE = 0x01;
    public static final int COLLECTION_VIDEO = 0x01 << 1;
    public static final int COLLECTION_MIXED = COLLECTION_IMAGE | COLLECTION_VIDEO;

    private final Context mContext;
    /**
     * A LinkedHashSet keeps pick order, and an item equal to one already held is not added twice.
     */
    private Set<Item> mItems = new LinkedHashSet<>();
    private int mCollectionType = COLLECTION_UNDEFINED;

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    /**
     * A null bundle empties the selection. A saved bundle restores both items and type.
     */
    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            mItems = new LinkedHashSet<>();
        } else {
            List<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
            mItems = saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
            mCollectionType = bundle.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
        outState.putInt(STATE_COLLECTION_TYPE, mCollectionType);
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    public boolean add(Item item) {
        boolean added = mItems.add(item);
        if (added) {
            if (mCollectionType == COLLECTION_UNDEFINED) {
                // The first item decides the type. An item that is neither image nor video leaves
                // it undefined, and adding a video to an image selection, or the reverse, makes it
                // mixed.
                mCollectionType = item.isImage() ? COLLECTION_IMAGE : item.isVideo() ? COLLECTION_VIDEO : mCollectionType;
            } else if ((mCollectionType == COLLECTION_IMAGE && item.isVideo())
                    || (mCollectionType == COLLECTION_VIDEO && item.isImage())) {
                mCollectionType = COLLECTION_MIXED;
            }
        }
        return added;
    }

    public boolean remove(Item item) {
        boolean removed = mItems.remove(item);
        // The type resets only when the last item goes. Removing the only video from a mixed
        // selection keeps it mixed.
        if (removed && mItems.isEmpty()) {
            mCollectionType = COLLECTION_UNDEFINED;
        }
        return removed;
    }

    public void overwrite(ArrayList<Item> items, int collectionType) {
        // An empty or null list forces undefined, whatever type is passed in.
        mCollectionType = items == null || items.isEmpty() ? COLLECTION_UNDEFINED : collectionType;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public List<Item> asList() {
        // A copy, so callers can't change the selection through it.
        return new ArrayList<>(mItems);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public List<String> asListOfString() {
        List<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            // Uses the stored path when there is one, otherwise resolves it from the content uri.
            paths.add(item.path != null ? item.path : PathUtils.getPath(mContext, item.getContentUri()));
        }
        return paths;
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    public int count() {
        return mItems.size();
    }

    public boolean maxSelectableReached() {
        // Uses >=, so with maxSelectable 1 a single pick already reaches the limit.
        return mItems.size() >= SelectionSpec.getInstance().maxSelectable;
    }

    /** The item's place in the selection, from 1; Integer.MIN_VALUE when it is not selected. */
    public int checkedNumOf(Item item) {
        // The place follows pick order: the third item picked answers 3.
        int index = asList().indexOf(item);
        return index == -1 ? Integer.MIN_VALUE : index + 1;
    }

    /** Why the item can't be added now: the limit is reached, or a filter refuses it; null when it can. */
    public IncapableCause getIncapableCause(Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        // The limit is checked before any filter, so a full selection always gets the toast.
        if (maxSelectableReached()) {
            return new IncapableCause(IncapableCause.TOAST, "最多只能选择" + spec.maxSelectable + "张图片");
        }
        // Filters take the other Item type, so the id, MIME type, uri and size are copied into
        // one.
        com.zhihu.matisse.internal.entity.Item candidate =
                new com.zhihu.matisse.internal.entity.Item(item.id, item.mimeType, item.getContentUri(), item.size);
        // Filters run in list order, and the first cause returned wins.
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(mContext, candidate);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }
}
