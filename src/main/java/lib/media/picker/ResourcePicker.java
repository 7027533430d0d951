package lib.media.picker;

import android.os.Bundle;

import com.gallafen.mall.picture.matisse.ui.MatisseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

import lib.media.picker.capture.strategy.CaptureConfig;
import ui.image.ImageLoader;

/**
 * Sets up the picture picker (kinds, limits, camera, preview) and opens it; the result listener gets
 * the picked pictures (MatisseFragment's result bundle) when the user applies.
 */
public class ResourcePicker {
    private final SelectionSpec mSpec = SelectionSpec.getCleanInstance();
    private IResultListener mResultListener;

    public ResourcePicker setMimeTypes(Set<MimeType> mimeTypes) {
        mSpec.mimeTypeSet = mimeTypes;
        return this;
    }

    public ResourcePicker setCountable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public ResourcePicker setShowCapture(boolean showCapture) {
        mSpec.capture = showCapture;
        return this;
    }

    public ResourcePicker setCaptureStrategy(CaptureConfig captureConfig) {
        mSpec.captureStrategy = captureConfig;
        return this;
    }

    public ResourcePicker setImageEngine(ImageLoader imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    public ResourcePicker setMaxCount(int maxCount) {
        mSpec.maxSelectable = maxCount;
        return this;
    }

    public ResourcePicker addFilter(Filter filter) {
        mSpec.filters.add(filter);
        return this;
    }

    public ResourcePicker setSpanCount(int spanCount) {
        mSpec.spanCount = spanCount;
        return this;
    }

    public ResourcePicker setThumbnailScale(float thumbnailScale) {
        mSpec.thumbnailScale = thumbnailScale;
        return this;
    }

    /** Whether a picture of the grid opens the album preview. */
    public ResourcePicker setPreviewEnabled(boolean previewEnabled) {
        mSpec.enablePreview = previewEnabled;
        return this;
    }

    /** Whether the strip of picked pictures opens their preview. */
    public ResourcePicker setSnapshotEnabled(boolean snapshotEnabled) {
        mSpec.selectedPreviewEnabled = snapshotEnabled;
        return this;
    }

    /** The size limit in bytes; the "original" switch refuses pictures over it (in whole MB). */
    public ResourcePicker setMaxSize(int maxSize) {
        mSpec.maxOriginalSize = Math.max(1, maxSize / 1024 / 1024);
        return this;
    }

    public ResourcePicker setOriginalEnabled(boolean originalEnabled) {
        mSpec.originalable = originalEnabled;
        return this;
    }

    /** Free selection (pictures of any album together): this picker always selects freely. */
    public ResourcePicker setFreeSelect(boolean freeSelect) {
        return this;
    }

    public ResourcePicker setResultListener(IResultListener listener) {
        mResultListener = listener;
        return this;
    }

    /** Opens the picker for the activity's result (request code); the result intent holds its bundle. */
    public void startForResult(android.app.Activity activity, int requestCode) {
        mSpec.hasInited = true;
        com.gallafen.mall.picture.matisse.ui.AlbumActivity.startForResult(activity, MatisseFragment.class, new Bundle(),
                requestCode);
    }

    /** Opens the picker page over the current activity. */
    public void start() {
        mSpec.hasInited = true;
        FrameworkFacade.getInstance().getEnvironment()
                .startFragmentForResult(MatisseFragment.class.getName(), new Bundle(), mResultListener);
    }
}
