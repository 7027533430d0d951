package com.gallafen.common.imageloader

import android.content.Context
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.r2.diablo.arch.component.imageloader.OSSUrlOptHelper
import com.r2.diablo.arch.component.imageloader.Options
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.mall.common.imageloader.ImageUtils as MallImageUtils

/**
 * Image loading entry of the app: loads urls into views through the image loader, with
 * [Options] made by [defaultOptions].
 */
object ImageHelper {

    /** Longest side, in dp, of a chat picture. */
    private const val SHOW_SIZE_MAX_DP = 120

    /** A copy of the default options (fade in, placeholder colour), to change as needed. */
    @JvmStatic
    fun defaultOptions(): Options = MallImageUtils.defaultOptions()

    @JvmStatic
    fun options(): Options = defaultOptions()

    @JvmStatic
    fun newOptions(): Options = defaultOptions()

    @JvmStatic
    fun createOptions(): Options = defaultOptions()

    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView?, url: String?, options: Options? = defaultOptions()) {
        ImageLoaderFactory.getImageLoader().loadImage(url, imageView, options)
    }

    @JvmStatic
    @JvmOverloads
    fun load(imageView: ImageView?, url: String?, options: Options? = defaultOptions()) {
        loadImage(imageView, url, options)
    }

    /** Loads the url into the view as the display options say: corner radius and placeholder (drawable or colour). */
    fun load(imageView: ImageView?, url: String?, options: com.r2.diablo.arch.image.loader.DisplayOptions) {
        val placeholder = options.placeholder ?: if (options.placeholderColor != 0 && imageView != null) {
            android.graphics.drawable.ColorDrawable(androidx.core.content.ContextCompat.getColor(imageView.context, options.placeholderColor))
        } else null
        loadImage(imageView, url, defaultOptions().setRoundRadius(options.radius).setPlaceholderDrawable(placeholder))
    }

    /** Loads the url without a view; the callback gets the bitmap. */
    @JvmStatic
    fun loadBitmap(url: String?, callback: LoadImageCallback?) {
        ImageLoaderFactory.getImageLoader().loadImage(url, defaultOptions().setLoadImageCallback(callback))
    }

    /** Loads the url without a view; the callback gets the bitmap or the failure. */
    @JvmStatic
    fun load(url: String?, callback: framework.image.ImageFetcher.ImageLoadCallback) {
        loadBitmap(url, object : LoadImageCallback.SimpleLoadImageCallback() {
            override fun onLoadingComplete(url: String?, loadedImage: android.graphics.Bitmap?) =
                callback.onSuccess(url, loadedImage)

            override fun onLoadingFailed(url: String?, e: Throwable?) = callback.onError(url, e)
        })
    }

    /** A url the loader reads the given drawable resource from. */
    @JvmStatic
    fun resourceUrl(resId: Int): String {
        val context: Context = EnvironmentSettings.getInstance().application
        return "android.resource://" + context.packageName + "/" + resId
    }

    /** The url asking the image server for a picture whose longest side is [width] pixels. */
    @JvmStatic
    fun resizeUrl(url: String?, width: Int): String? = OSSUrlOptHelper.getOptimizeUrl(url, width, width)

    /**
     * The size a picture of width x height is shown in: scaled down to fit a square of
     * [SHOW_SIZE_MAX_DP] dp, keeping its ratio; an unknown size shows as that square.
     */
    @JvmStatic
    fun getShowSize(width: Int, height: Int): Size {
        val max = (SHOW_SIZE_MAX_DP * EnvironmentSettings.getInstance().application.resources.displayMetrics.density).toInt()
        if (width <= 0 || height <= 0) {
            return Size(max, max)
        }
        val scale = minOf(1f, max.toFloat() / maxOf(width, height))
        return Size(maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()))
    }

    /** What the picture picker keeps of a picture file: its path, its kind and its size in bytes. */
    class ImageInfo(val path: String?, val mimeType: String?, val size: Long)

    object Factory {
        /**
         * The facts of the picture file at path (kind read from its header); a missing file has
         * size 0 and no kind. maxSize (the picker's limit in MB) is not needed to read them.
         */
        @JvmStatic
        fun create(path: String?, maxSize: Long?): ImageInfo {
            val file = path?.let { java.io.File(it) }
            val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            if (file != null && file.exists()) {
                android.graphics.BitmapFactory.decodeFile(path, bounds)
            }
            return ImageInfo(path, bounds.outMimeType, if (file != null && file.exists()) file.length() else 0L)
        }
    }

    @JvmStatic
    fun saveImage(context: Context, url: String?) {
        ImageUtils.saveImage(context, url)
    }

    /**
     * Saves the picture at url to the app's image folder (see [ImageUtils.saveImage]) and hands
     * the saved file's uri to onSaved.
     */
    @JvmStatic
    fun downloadImage(context: Context, url: String?, needToast: Boolean, onSaved: (Uri) -> Unit) {
        ImageUtils.saveImage(context, url, needToast) { file -> onSaved(Uri.fromFile(file)) }
    }
}
