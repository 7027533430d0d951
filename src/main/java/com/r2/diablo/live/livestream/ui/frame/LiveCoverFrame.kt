/*
 * Shows the live room's cover as a blurred background behind a mask view. initFrame must be called
 * first: it inflates the container, reads the scene origin, binds the image and mask views, and
 * then starts observing room detail. On each emission the cover is reloaded from
 * LiveInteractManager's room detail rather than from the emitted value. When no cover URL exists,
 * it falls back to the default background drawable.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.base.widget.image.ImageLoadListener
import lib.arch.core.live.stream.R
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * @description 直播页-封面-组件
 *
 */
class LiveCoverFrame(context: Context?) : BaseLiveFrame(context) {

    private var sceneFrom: String? = null
    private var coverImage: LiveUrlImageView? = null
    private var maskView: View? = null

    override fun onCreateView(viewStub: ViewStub?) {

    }

    fun initFrame(container: ViewGroup?, arguments: Bundle?) {
        onCreateView2(container)
        Logger.log("LiveCoverFrame onCreateView2", *arrayOfNulls<Any>(0))
        mContainer = container
        // Defaults to an empty string when the key is missing; it stays null only when arguments
        // itself is null.
        sceneFrom = arguments?.getString("scene_from", "")
        bindViews()
        observeRoomDetail()
    }

    private fun observeRoomDetail() {
        LiveRoomHelper.getLiveRoomViewModel()?.roomDetailLiveData?.observe(
            this,
            Observer<RoomDetail?> {
                loadCover()
            })
    }

    private fun bindViews() {
        this.coverImage = mContainer?.findViewById(R.id.blur_cover_img)
        this.maskView = mContainer?.findViewById(R.id.mask_view)
        // For any scene other than "Vod", including null, the default background is set right away
        // and stays until loadCover replaces it.
        if (sceneFrom != "Vod") {
            this.coverImage?.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_stream_room_default_bg
                )
            )
        }

    }

    private fun loadCover() {
        var coverUrl = LiveInteractManager.getInstance().roomDetail?.liveInfo?.cover916
        // the 16:9 cover takes precedence over the 9:16 one when present
        LiveInteractManager.getInstance().roomDetail?.liveInfo?.cover169.let {
            if (!it.isNullOrEmpty()) {
                coverUrl = it
            }
        }
        // Appends a fixed suffix only to a non-empty URL, so "a.jpg" becomes "a.jpg_100x100q80".
        // An empty or null URL leaves result null.
        var result = coverUrl?.takeIf { it.isNotEmpty() }?.plus("_100x100q80")

        if (result.isNullOrEmpty()) {
            // Without a URL the mask is hidden, and the default background replaces any cover
            // shown earlier.
            maskView?.gone()
            coverImage?.setImageResource(R.drawable.live_stream_room_default_bg)
        } else {
            val start = System.currentTimeMillis()
            // Blur, placeholder and error drawables are set before setImageUrl so that they apply
            // to this load.
            coverImage?.setBlurOptions(mContext, 4, 4)
            coverImage?.setFadeIn(true)
            coverImage?.setPlaceHoldImageResId(R.drawable.live_stream_room_default_bg)
            coverImage?.setErrorImageResId(R.drawable.live_stream_room_default_bg)
            coverImage?.setLoadListener(object : ImageLoadListener {
                override fun onImageLoaded(drawable: Drawable?) {
                    // The mask appears only after a successful load, and the log records the
                    // milliseconds elapsed since the load was configured.
                    maskView?.visible()
                    Logger.log(
                        "LiveCoverFrame blur time=" + (System.currentTimeMillis() - start),
                        *arrayOfNulls<Any>(0)
                    )
                }

                override fun onImageLoadFailed() {
                    maskView?.gone()
                }
            })
            coverImage?.setImageUrl(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("LiveCoverFrame onDestroy", *arrayOfNulls<Any>(0))
    }

    companion object
}
