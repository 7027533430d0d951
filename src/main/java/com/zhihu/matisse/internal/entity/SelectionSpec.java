package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lib.media.picker.capture.strategy.CaptureConfig;
import ui.image.ImageLoader;

/**
 * The picker's settings, shared by its screens. Only the members the app's picker files use.
 */
public final class SelectionSpec {
    public Set<MimeType> mimeTypeSet;
    /** The theme of the picker's screens. */
    public int themeId = com.gallafen.mall.R.style.AppTheme;
    public boolean hasInited;
    public boolean countable;
    public int maxSelectable = 1;
    public List<Filter> filters = new ArrayList<>();
    public boolean capture;
    public CaptureConfig captureStrategy;
    public int spanCount = 3;
    public float thumbnailScale = 0.5f;
    public ImageLoader imageEngine;
    public boolean enablePreview = true;
    public boolean selectedPreviewEnabled = true;
    public boolean originalable;
    public int maxOriginalSize = Integer.MAX_VALUE;
    public OnCheckedListener onCheckedListener;
    public OnSelectedListener onSelectedListener;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** The shared settings put back to their defaults, for a new picking. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.mimeTypeSet = MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP);
        INSTANCE.themeId = com.gallafen.mall.R.style.AppTheme;
        INSTANCE.hasInited = false;
        INSTANCE.countable = false;
        INSTANCE.maxSelectable = 1;
        INSTANCE.filters = new ArrayList<>();
        INSTANCE.capture = false;
        INSTANCE.captureStrategy = null;
        INSTANCE.spanCount = 3;
        INSTANCE.thumbnailScale = 0.5f;
        INSTANCE.imageEngine = null;
        INSTANCE.enablePreview = true;
        INSTANCE.selectedPreviewEnabled = true;
        INSTANCE.originalable = false;
        INSTANCE.maxOriginalSize = Integer.MAX_VALUE;
        INSTANCE.onCheckedListener = null;
        INSTANCE.onSelectedListener = null;
        return INSTANCE;
    }

    /** One picture at most and no numbers: a tap on a second one replaces nothing, the first must go. */
    public boolean singleSelectionModeEnabled() {
        return !countable && maxSelectable == 1;
    }

    public interface OnCheckedListener {
        void onCheck(boolean isChecked);
    }

    public interface OnSelectedListener {
        void onSelected(List<Uri> uriList, List<String> pathList);
    }
}
