/*
 * Holds one shared set of image options, fade-in with a placeholder colour, hands out clones of
 * it, and passes loads to the factory's image loader.
 */
package com.gallafen.mall.common.imageloader

import android.widget.ImageView
import com.gallafen.mall.base.R
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory
import com.r2.diablo.arch.component.imageloader.Options

object ImageUtils {
    /**
     * Private, so callers reach it only through defaultOptions.
     */
    private val DEFAULT_OPTIONS: Options =
            Options()
                    .setFadeIn(true)
                    .setPlaceholderRes(R.color.image_load_place_holder)

    /**
     * 默认option，每次返回DEFAULT_OPTIONS的副本，可按需修改
     */
    fun defaultOptions(): Options = DEFAULT_OPTIONS.clone()


    fun loadInto(imageView: ImageView?, url: String?, options: Options?) {
            ImageLoaderFactory.getImageLoader().loadImage(url, imageView, options)
    }

}
