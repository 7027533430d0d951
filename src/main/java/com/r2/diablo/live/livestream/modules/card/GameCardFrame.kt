/*
 * Shows a game card in the live room that switches between an expanded and a collapsed height.
 * onCreateView inflates the stub, then initViews finds the child views and builds two
 * ValueAnimators, and only then does the frame start observing the room's interact info. Each
 * update goes to showGameInfo, which fills in the background, icon, name and tags, and hands the
 * game JSON to a game view supplied by an adapter. collapse and expand cancel whichever animator
 * is running before they start theirs. Both animators work on the same child views, fading one
 * group out as the other fades in, while the container height moves between 54dp and 166dp.
 */
package com.r2.diablo.live.livestream.modules.card

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.setMarqueeText
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.game.SimpleGameInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.widget.ShadowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import lib.live.app.framework.adapter.api.game.LiveGameView
import com.r2.diablo.live.base.widget.image.ImageLoadListener
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import lib.live.app.framework.stream.R
import android.animation.AnimatorListenerAdapter as AnimationListenerAdapter
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

class GameCardFrame(context: Context) : BaseLiveFrame(context) {
    companion object {
        /**
         * Heights in dp; initViews converts them to pixels, and the animators interpolate between
         * the two values.
         */
        private const val MINI_TYPE__COLLAPSE_HEIGHT = 54
        private const val MINI_TYPE_EXPAND_HEIGHT = 166
    }

    /**
     * Holds the id from the latest showGameInfo call; it is only used to build the tracking
     * params.
     */
    private var gameId: Long? = null

    // 背景图
    private var maskView: View? = null
    private var backgroundImageView: LiveUrlImageView? = null

    // 折叠
    private var collapseImageView: ImageView? = null
    private var gameIconImageView: LiveUrlImageView? = null
    private var gameNameTextView: TextView? = null
    private var gameTagsTextView: TextView? = null
    private var adapterView: LiveGameView? = null
    private var expandImageView: ImageView? = null
    private var expandTextView: TextView? = null

    /**
     * These are assigned in initViews, so calling collapse or expand before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCollapseAnimation: ValueAnimator
    private lateinit var mExpandAnimation: ValueAnimator

    override fun onCreateView(viewStub: ViewStub?) {
        // With no stub, nothing is inflated and no observer is registered, so the card never shows
        // any data.
        viewStub ?: return
        viewStub.layoutResource = R.layout.live_stream_frame_game_card
        mContainer = viewStub.inflate()

        // initViews runs first so that the view fields showGameInfo writes to are already looked
        // up when the first update arrives.
        initViews()
        observeRoomInteractInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapterView?.setListener(null)
    }

    private fun initViews() {
        val collapseHeight = intDpToPxFloat(MINI_TYPE__COLLAPSE_HEIGHT)
        val expandHeight = intDpToPxFloat(MINI_TYPE_EXPAND_HEIGHT)
        // The animated height range in pixels: 166dp minus 54dp gives 112dp.
        val diff = expandHeight - collapseHeight

        mContainer?.let {
            if (it is ShadowLayout) {
                it.setLayoutBackground(Color.TRANSPARENT)
            }
        }
        maskView = findViewInContainer(R.id.maskView)
        backgroundImageView = findViewInContainer(R.id.backgroundImage)

        collapseImageView = findViewInContainer(R.id.collapseImageView)
        gameIconImageView = findViewInContainer<LiveUrlImageView>(R.id.gameIconImageView)?.apply {
            val gameLogoSize = 44.intDpToPx
            val gameLogoRadius = 9.intDpToPx
            setRoundedCorners(gameLogoSize, gameLogoSize, gameLogoRadius, 0, 0)
        }
        gameNameTextView = findViewInContainer(R.id.gameNameTextView)
        gameTagsTextView = findViewInContainer(R.id.gameTagsTextView)
        // The factory may be null, so adapterView can be null; every later use of it is null-safe.
        adapterView = LiveAdapterManager.getInstance().gameViewFactory?.createView(mContext)

        // 展开
        val contentLayout = findViewInContainer<ConstraintLayout>(R.id.contentLayout)
        val gameView = adapterView
        // The adapter view is added only if it is an Android View. It is 50x24dp, centred
        // horizontally in contentLayout and placed below the tags text when that view exists.
        if (gameView is View) {
            val layoutParams = ConstraintLayout.LayoutParams(50.intDpToPx, 24.intDpToPx)
            layoutParams.topMargin = 8.intDpToPx
            layoutParams.endToEnd = contentLayout.id
            layoutParams.startToStart = contentLayout.id
            if (gameTagsTextView != null) {
                layoutParams.topToBottom = gameTagsTextView!!.id
            }
            contentLayout.addView(gameView, layoutParams)
            gameView.setListener(object : LiveGameView.ILiveGameViewListener {})
        }
        expandImageView = findViewInContainer(R.id.expandImageView)
        expandTextView = findViewInContainer(R.id.expandTextView)
        // A tap on the expand text is passed on as a click on the adapter's game view.
        expandTextView?.setOnClickListener {
            (adapterView as? View)?.performClick()
        }

        // 折叠动画
        mCollapseAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                mContainer?.layoutParams?.let { params ->
                    params.height = (expandHeight - value * diff).toInt()
                    mContainer.layoutParams = params
                }
                collapseImageView?.alpha = 1 - value
                gameIconImageView?.alpha = 1 - value
                gameNameTextView?.alpha = 1 - value
                gameTagsTextView?.alpha = 1 - value
                (adapterView as? View)?.alpha = 1 - value
                expandImageView?.alpha = value
                expandTextView?.alpha = value
            }
            // At the start, the expand controls are made visible at alpha 0 so the update listener
            // can fade them in. At the end, the expanded content is set to gone and the state is
            // recorded with trackFoldState(false).
            addListener(object : AnimationListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    expandImageView?.visible()
                    expandImageView?.alpha = 0f
                    expandTextView?.visible()
                    expandTextView?.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    collapseImageView?.gone()
                    gameIconImageView?.gone()
                    gameNameTextView?.gone()
                    gameTagsTextView?.gone()
                    (adapterView as? View)?.gone()
                    trackFoldState(false)
                }
            })
        }
        // 展开动画
        mExpandAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                mContainer?.layoutParams?.let { params ->
                    params.height = (collapseHeight + value * diff).toInt()
                    mContainer?.layoutParams = params
                }
                collapseImageView?.alpha = value
                gameIconImageView?.alpha = value
                gameNameTextView?.alpha = value
                gameTagsTextView?.alpha = value
                (adapterView as? View)?.alpha = value
                expandImageView?.alpha = 1 - value
                expandTextView?.alpha = 1 - value
            }
            // At the start, every expanded view is shown at alpha 0 before it fades in. At the
            // end, the collapsed controls are hidden and trackFoldState(true) is sent.
            addListener(object : AnimationListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    collapseImageView?.visible()
                    collapseImageView?.alpha = 0f
                    gameIconImageView?.visible()
                    gameIconImageView?.alpha = 0f
                    gameNameTextView?.visible()
                    gameNameTextView?.alpha = 0f
                    gameTagsTextView?.visible()
                    gameTagsTextView?.alpha = 0f
                    (adapterView as? View)?.apply {
                        visible()
                        alpha = 0f
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    expandImageView?.gone()
                    expandTextView?.gone()
                    trackFoldState(true)
                }
            })
        }

        // The click is tracked before the animation starts; true is passed for the collapse icon
        // and false for the expand icon.
        collapseImageView?.setOnClickListener {
            trackFoldClick(true)
            collapse()
        }
        expandImageView?.setOnClickListener {
            trackFoldClick(false)
            expand()
        }
        // This first exposure uses true, the same value the expand animator sends when it ends.
        trackFoldState(true)
    }

    private fun collapse() {
        // ValueAnimator.cancel also fires onAnimationEnd. The cancelled animator's end listener
        // therefore hides its views and sends its tracking event before the new animator's start
        // listener shows the views it needs.
        if (mCollapseAnimation.isRunning) mCollapseAnimation.cancel()
        if (mExpandAnimation.isRunning) mExpandAnimation.cancel()
        mCollapseAnimation.start()
    }

    private fun expand() {
        if (mCollapseAnimation.isRunning) mCollapseAnimation.cancel()
        if (mExpandAnimation.isRunning) mExpandAnimation.cancel()
        mExpandAnimation.start()
    }

    private fun observeRoomInteractInfo() {
        // The observer is tied to this frame's lifecycle. If no view model is returned, no
        // observer is attached and the card stays empty.
        LiveRoomHelper.getLiveRoomViewModel()?.interactInfoLiveData?.observe(this) {
            val info = it.simpleGameInfo
            val brivoViaInfo = it.brivoViaSimpleInfo
            showGameInfo(info, brivoViaInfo)
        }
    }

    private fun loadBackground(imageUrl: String?) {
        // A null or empty URL skips the network load, shows the default drawable and hides the
        // mask.
        if (imageUrl.isNullOrEmpty()) {
            maskView?.gone()
            backgroundImageView?.setImageResource(R.drawable.live_stream_room_default_bg)
        } else {
            // A fixed suffix is added to the cover URL before it is loaded.
            val url = imageUrl + "_100x100q80"
            backgroundImageView?.setBlurOptions(mContext, 4, 4)
            backgroundImageView?.setFadeIn(true)
            backgroundImageView?.setPlaceHoldImageResId(R.drawable.live_stream_room_default_bg)
            backgroundImageView?.setErrorImageResId(R.drawable.live_stream_room_default_bg)
            // The mask is shown only after an image actually loads; on failure it is hidden and
            // the error drawable stays.
            backgroundImageView?.setLoadListener(object : ImageLoadListener {
                override fun onImageLoaded(resource: Drawable?) {
                    maskView?.visible()
                }

                override fun onImageLoadFailed() {
                    maskView?.gone()
                }
            })
            backgroundImageView?.setImageUrl(url)
        }
    }

    private fun trackFoldState(isFold: Boolean) {
        // The labels "flod" and "open" are sent as they are.
        EventTracker.trackExpose("gamecard", if (isFold) "flod" else "open")
    }

    private fun trackFoldClick(isFold: Boolean) {
        EventTracker.trackClick("gamecard", if (isFold) "flod" else "open")
    }

    /**
     * 房间信息更新
     */
    private fun showGameInfo(simpleGameInfo: SimpleGameInfo?, gameObject: JSONObject?) {
        // Both arguments are required; if either is null, nothing on the card changes.
        simpleGameInfo ?: return
        gameObject ?: return
        val backgroundUrl = LiveInteractManager.getInstance().roomDetail?.liveInfo?.cover916
        val coverUrl = LiveInteractManager.getInstance().roomDetail?.liveInfo?.cover169
        // cover169 is preferred and cover916 is the fallback; if both are missing, loadBackground
        // receives null or empty and shows the default drawable.
        loadBackground(if (!coverUrl.isNullOrEmpty()) coverUrl else backgroundUrl)

        gameIconImageView?.setImageUrl(simpleGameInfo.base?.iconUrl)
        gameNameTextView?.setMarqueeText(simpleGameInfo.base?.shortName)
        showTags(simpleGameInfo.tagList)

        // The source string is URI-encoded JSON holding the live id and the room id. It and the
        // game JSON are built on Main, then bindSourceData runs on the IO dispatcher. The
        // coroutine belongs to lifecycleScope, so it stops when the lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val sourceFrom: String = Uri.encode("{\"live_id\":" + LiveContextManager.getInstance().liveId + ",\"live_room_id\":" + LiveContextManager.getInstance().liveRoomId + "}")
            val gameJsonData = gameObject.toJSONString()
            launch(Dispatchers.IO) {
                adapterView?.bindSourceData(
                    sourceFrom,
                    gameJsonData
                )
            }
        }

        gameId = simpleGameInfo.base?.gameId
        // A null gameId becomes an empty string in the tracking params.
        val params = mapOf("gameId" to (gameId?.toString() ?: ""))
        // Each update replaces the click listener. Navigation and the click event happen only when
        // jumpUrl is not null.
        backgroundImageView?.setOnClickListener {
            val navigator = LiveAdapterManager.getInstance().pageNavigator
            simpleGameInfo.jumpUrl?.let { url ->
                navigator?.nav(mContext, url, Bundle.EMPTY)
                EventTracker.trackClick("gamecard", "btn", params = params)
            }
        }
        // An exposure is sent on every info update, not only the first.
        EventTracker.trackExpose("gamecard", "btn", params = params)
    }

    private fun showTags(tags: List<String>?) {
        if (tags.isNullOrEmpty()) return
        // The available width is 80dp minus 2 * 5dp, which is 70dp in pixels.
        val maxSumWidth = 80.intDpToPx - 5.intDpToPx * 2
        gameTagsTextView?.apply {
            paint?.let {
                var sum = ""
                // Tags are added one at a time, joined with " · ", until the next one would
                // overflow. For example, with A, B and C, where "A · B" fits but "A · B · C" does
                // not, the text becomes "A · B". If the first tag alone is too wide, the text is
                // set to empty. An empty list returns early and leaves the old text in place.
                for ((index, value) in tags.withIndex()) {
                    val tempSum = if (index == 0) sum + value else "$sum \u00b7 $value"
                    if (it.measureText(tempSum) > maxSumWidth) break
                    sum = tempSum
                }
                text = sum
            }
        }
    }
}
