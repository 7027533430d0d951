/*
 * Rejects media items larger than a byte limit, for the MIME types given at construction. filter
 * returns an IncapableCause whose message states the limit in megabytes. It returns null when the
 * item is within the limit or when needFiltering excludes it.
 */
package com.zhihu.matisse.filter.impl;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SizeFilter extends Filter {
    public final MimeType[] mimeTypes;
    public int maxSize;

    public SizeFilter(int maxSize, MimeType... types) {
        this.maxSize = maxSize;
        mimeTypes = types;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Builds a new set on every call from the constructor's varargs array; a null array gives
        // an empty set.
        return new HashSet<MimeType>() {
            {
                if (mimeTypes != null) {
                    addAll(Arrays.asList(mimeTypes));
                }
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items that fail needFiltering(context, item) are not rejected by this filter.
        if (!needFiltering(context, item)) {
            return null;
        }
        // The comparison is strict, so an item of exactly maxSize bytes passes.
        if (item.size > maxSize) {
            // Exact division by 1048576: maxSize 5242880 shows "5M", and 524288
            // shows "0.5M".
            return new IncapableCause(0, "选择图片大小不能超过" + new BigDecimal(maxSize).divide(BigDecimal.valueOf(1024 * 1024)).stripTrailingZeros().toPlainString() + "M");
        }
        return null;
    }
}
