package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * A rule the album applies to a media item before it can be picked: it applies to the item's MIME types and
 * answers why the item cannot be picked (null: it can).
 */
public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    /** Why the item cannot be picked; by default nothing is refused. */
    public IncapableCause filter(Context context, Item item) {
        return null;
    }

    /** Whether this filter applies to the item, by its MIME type. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.getMimeTypeName().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
