package com.zhihu.matisse.filter.impl;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import h.e0.a.l.a_2;
import h.e0.a.m.a.b;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SizeFilter extends a_2 {
    public final MimeType[] mimeTypes;
    public int maxSize;

    public SizeFilter(int maxSize, MimeType... types) {
        this.maxSize = maxSize;
        mimeTypes = types;
    }

    @Override
    public Set<MimeType> a() {
        return new HashSet<MimeType>() {
            {
                if (mimeTypes != null) {
                    addAll(Arrays.asList(mimeTypes));
                }
            }
        };
    }

    @Override
    public b a_5(Context context, Item item) {
        // Items that fail a(context, item) are not rejected by this filter.
        if (!a(context, item)) {
            return null;
        }
        if (item.size > maxSize) {
            // Integer division by 1024 twice: maxSize 5242880 shows "5M", and anything under
            // 1048576 shows "0M".
            return new b(0, "选择图片大小不能超过" + maxSize / 1024 /1024 + "M");
        }
        return null;
    }
}
