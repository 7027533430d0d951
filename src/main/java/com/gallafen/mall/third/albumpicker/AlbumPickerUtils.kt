package com.gallafen.mall.third.albumpicker

import android.app.Activity
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.impl.SizeFilter
import lib.media.picker.ResourcePicker
import lib.media.picker.capture.strategy.CaptureConfig

/**
 * Opens the picture picker for an activity's result: pictures up to a count and a size (bytes), or
 * one video. The result intent holds the picker's result bundle ("state_selection" the items,
 * "extra_result_selection" their uris).
 */
object AlbumPickerUtils {

    fun selectPhotos(activity: Activity, maxCount: Int, maxSize: Int, requestCode: Int) {
        ResourcePicker()
            .setMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
            .setCountable(true)
            .setShowCapture(true)
            .setCaptureStrategy(CaptureConfig(false, activity.packageName + ".FileProvider", "capture"))
            .setMaxCount(if (maxCount <= 0) 1 else maxCount)
            .addFilter(SizeFilter(maxSize, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
            .setMaxSize(maxSize)
            .startForResult(activity, requestCode)
    }

    fun selectVideo(activity: Activity, requestCode: Int) {
        ResourcePicker()
            .setMimeTypes(MimeType.of(MimeType.MP4))
            .setMaxCount(1)
            .startForResult(activity, requestCode)
    }
}
