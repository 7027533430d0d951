/*
 * Shows the room's wish list as pages that advance on their own every five seconds. onCreateView
 * inflates the stub, sets up the views and subscribes forever to the room view model's wish list.
 * Each list update shows or hides the two backgrounds, writes the list size into every item,
 * resubmits the list and restarts the timer. The timer is a self-rescheduling handler message that
 * drives autoScroll. onDestroy clears pending messages and the observer.
 */
package com.r2.diablo.live.livestream.modules.gift.wish

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.live.base.ktutils.animateToItem
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.entity.wish.WishInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.transformer.AlphaTransformer
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import threading.MainThreadHandler

class WishFrame(context: Context) : BaseLiveFrame(context), Handler.Callback {

    companion object {
        private const val HANDLER_AUTO_SCROLL_INDEX = 1000
        private const val WISH_SCROLL_DELAY = 5000L
        private const val WISH_ANIMATION_DURATION = 300L
    }

    private var wishPager: ViewPager2? = null

    private var backgroundView: View? = null
    private var tagBackgroundView: View? = null

    private val pagerAdapter: WishListAdapter by lazy {
        WishListAdapter()
    }

    /**
     * Posts to the main looper with this frame as callback, so autoScroll runs on the main thread.
     */
    private val handler = MainThreadHandler(Looper.getMainLooper(), this)

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            HANDLER_AUTO_SCROLL_INDEX -> {
                autoScroll()
            }
        }
        return false
    }

    private fun initViews() {

        backgroundView = mContainer.findViewById(R.id.backgroundView)
        backgroundView?.gone()

        tagBackgroundView = mContainer.findViewById(R.id.tagBackgroundView)
        tagBackgroundView?.gone()

        wishPager = mContainer.findViewById<ViewPager2?>(R.id.wishPager)?.apply {
            // Swiping is disabled, so pages change only through autoScroll.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = pagerAdapter
            setPageTransformer(AlphaTransformer())
        }
    }

    private fun scheduleAutoScroll() {
        // Sends a single tick after 5000 ms, and autoScroll schedules the next one, forming a loop
        // until removeAutoScroll.
        handler.sendEmptyMessageDelayed(HANDLER_AUTO_SCROLL_INDEX, WISH_SCROLL_DELAY)
    }

    private fun removeAutoScroll() {
        // A null token drops every pending message and callback on this handler, which breaks the
        // loop.
        handler.removeCallbacksAndMessages(null)
    }

    private fun autoScroll() {
        // While hidden, the page stays put but the loop keeps ticking.
        if (isVisible()) {
            // Without a pager the auto scroll stops and is not rescheduled
            val current = wishPager?.currentItem ?: return
            val itemCount = pagerAdapter.itemCount
            if (itemCount > 1) {
                // Wraps to the first page, so with 3 items current 2 gives 0 and current 1 gives
                // 2.
                val next = if (current + 1 >= itemCount) 0 else current + 1
                wishPager?.animateToItem(next, WISH_ANIMATION_DURATION)
            }
        }
        // Reschedules even when no page changed, so the loop survives hidden or single-item
        // periods.
        scheduleAutoScroll()
    }

    private val wishListObserver: Observer<List<WishInfo>?> = Observer {
        if (it == null || it.isEmpty()) {
            backgroundView?.gone()
            tagBackgroundView?.gone()
            removeAutoScroll()
            pagerAdapter.submitList(emptyList())
        } else {
            backgroundView?.visible()
            tagBackgroundView?.visible()
            // Stamps the list size onto each item object itself, and the view holder reports it on
            // click.
            for (wishInfo in it) {
                wishInfo.wishCount = it.size
            }
            // Removing first keeps only one tick pending and restarts the five-second countdown
            // for each new list.
            removeAutoScroll()
            pagerAdapter.submitList(it)
            scheduleAutoScroll()
        }
    }

    private fun observeWishList() {
        // observeForever is not bound to a lifecycle, so onDestroy must remove it. Without a view
        // model nothing is observed.
        LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
            ?.wishListLiveData
            ?.observeForever(wishListObserver)
    }

    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.run {
            layoutResource = R.layout.live_stream_frame_wish
            mContainer = inflate()
            // Views are set up before observing, since LiveData delivers an existing value
            // straight away.
            init()
            observeWishList()
        }
    }

    fun init() {
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tick loop so autoScroll no longer runs after destruction.
        removeAutoScroll()
        LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
            ?.wishListLiveData
            ?.removeObserver(wishListObserver)
    }
}
