/*
 * Shows a wish pool notice panel in the live room, inflating its layout from a ViewStub the first
 * time a notice with status 1 arrives. Notices come from the event bus, from the room view model's
 * interact info, and from the session's interact info on each show, and every source goes through
 * updateNotice. The two observers are registered only in onCreateView, and they apply notices only
 * while the frame is visible. Once the panel is inflated, tapping its bottom bar switches between
 * an expanded body and a collapsed 22dp strip, and the title's visibility holds that state.
 */
package com.r2.diablo.live.livestream.modules.gift.wishpool

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.live.sdk.module.common.stat.track.UTHelper
import app.live.sdk.module.stream.R
import com.r2.diablo.live.livestream.business.features.FeatureSwitch
import app.live.sdk.module.stream.room.LiveRoomSession
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveRoomHolder
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.business.features.LiveFeatures
import com.r2.diablo.live.livestream.entity.gift.WishPoolNoticeInfo
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame

class WishPoolFrame(context: Context) : BaseLiveFrame(context) {

    /**
     * Set in onCreateView and cleared in onDestroy. inflateView returns early while it is null, so
     * no panel can appear before creation or after destruction.
     */
    var wishPoolViewStub: ViewStub? = null
    var wishPoolTitleText: AppCompatTextView? = null
    var wishPoolBottomLayout: View? = null
    var wishPoolDottedLine: View? = null
    var totalNumText: AppCompatTextView? = null
    var expandArrowImg: AppCompatImageView? = null

    /**
     * With a null stub the frame gets no layout and subscribes to nothing, because observeEvents
     * is only called from here.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.let {
            viewStub.layoutResource = R.layout.live_stream_view_wish_pool
            this.wishPoolViewStub = viewStub
            observeEvents()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        wishPoolViewStub = null
    }

    fun observeEvents() {
        // Passing this as the LifecycleOwner ties both subscriptions to the frame's lifecycle.
        DiablobaseEventBus.getInstance()
                .getLiveDataObservable(WishPoolNoticeInfo::class.java)
                .observe(this, object : Observer<WishPoolNoticeInfo> {
                    override fun onChanged(wishPoolNoticeInfo: WishPoolNoticeInfo?) {
                        // Notices that arrive while the frame is hidden are dropped, not queued.
                        // show() later reapplies the session's current info instead.
                        if (isActive()) {
                            updateNotice(wishPoolNoticeInfo!!)
                        }
                    }
                })
        val viewModel = LiveRoomHolder.getLiveRoomViewModel()
        if (viewModel != null) {
            val roomInteractInfoData = viewModel.interactInfoLiveData
            if (roomInteractInfoData != null) {
                roomInteractInfoData.observe(this, object : Observer<RoomInteractInfo?> {
                    override fun onChanged(roomInteractInfo: RoomInteractInfo?) {
                        if (roomInteractInfo != null) {
                            // A room update without wish pool info leaves the panel as it is
                            // rather than hiding it.
                            val wishPoolNoticeInfo = roomInteractInfo.giftWishPoolIngInfo
                            if (wishPoolNoticeInfo != null && isActive()) {
                                updateNotice(wishPoolNoticeInfo)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun show() {
        super.show()
        // The notice is read again on every show, so a change missed while hidden is still
        // applied.
        val liveDetailInfo = LiveRoomSession.getInstance().interactInfoLiveData
        if (liveDetailInfo != null) {
            val info = liveDetailInfo.giftWishPoolIngInfo
            if (info != null) {
                updateNotice(info)
            }
        }
    }

    override fun hide() {
        super.hide()
        // The panel is hidden directly here, since updateNotice does not run for notices while the
        // frame is hidden.
        if (mContainer != null) {
            mContainer!!.visibility = View.GONE
        }
    }

    fun updateNotice(info: WishPoolNoticeInfo) {
        // With the gift feature off, nothing is inflated, tracked, shown or hidden, whatever the
        // status.
        if (!FeatureSwitch.getInstance().isEnabled(LiveFeatures.GIFT)) return
        if (info.isWishPoolShow) {
            // If inflation fails or is skipped, mContainer stays null, so the next showing notice
            // tries again and logs live_gift_pool again.
            if (mContainer == null) {
                inflateView()
                UTHelper.trackEvent("live_gift_pool", null, null, null)
            }
            mContainer?.visibility = View.VISIBLE
            wishPoolTitleText?.text = info.title
            // A coin count of 0 is shown as "--". For example, coin 0 gives "--" and coin 150
            // gives "150".
            var total: String = info.coin.toString()
            if ("0" == total) {
                total = "--"
            }
            totalNumText?.text = total
        } else {
            // Any status other than 1 hides the panel but keeps it inflated for later notices.
            mContainer?.visibility = View.GONE
        }
    }

    fun inflateView() {
        // A ViewStub is removed from its parent once it has been inflated, so a null parent also
        // stops a second inflate.
        if (mContainer != null || wishPoolViewStub == null || wishPoolViewStub!!.parent == null) {
            return
        }
        try {
            mContainer = wishPoolViewStub!!.inflate()
            // If inflate throws, mContainer stays null. If bindViews throws, mContainer is already
            // set with only some fields bound.
            bindViews()
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Any id missing from the layout leaves its field null, and the null checks later skip that
     * view.
     */
    fun bindViews() {
        wishPoolTitleText = mContainer?.findViewById(R.id.wishPoolTitleText)
        wishPoolDottedLine = mContainer?.findViewById(R.id.wishPoolDottedLine)
        wishPoolBottomLayout = mContainer?.findViewById(R.id.wishPoolBottomLayout)
        totalNumText = mContainer?.findViewById(R.id.totalNumTv)
        expandArrowImg = mContainer?.findViewById(R.id.expandArrowImg)
        // Only the bottom bar reacts to taps, so without it the panel cannot be toggled.
        if (wishPoolBottomLayout != null) {
            wishPoolBottomLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    toggle()
                }
            })
        }
    }

    /**
     * A visible title counts as expanded and anything else as collapsed. Nothing happens if the
     * title was never bound.
     */
    fun toggle() {
        if (wishPoolTitleText != null) {
            if (wishPoolTitleText!!.visibility == View.VISIBLE) {
                collapseBody()
            } else {
                expandBody()
            }
        }
    }

    fun expandBody() {
        if (wishPoolTitleText != null) {
            wishPoolTitleText!!.visibility = View.VISIBLE
            if (wishPoolDottedLine != null) {
                wishPoolDottedLine!!.visibility = View.VISIBLE
            }
            if (expandArrowImg != null) {
                expandArrowImg!!.setImageResource(R.drawable.live_stream_icon_will_pool_arrow_up)
            }
            val lp: ViewGroup.LayoutParams? = mContainer?.layoutParams
            if (lp != null) {
                // WRAP_CONTENT replaces the fixed 22dp height that collapseBody sets.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The params are assigned back so that the height change takes effect.
                mContainer?.layoutParams = lp
            }
        }
    }

    fun collapseBody() {
        if (wishPoolTitleText != null) {
            wishPoolTitleText!!.visibility = View.GONE
            if (wishPoolDottedLine != null) {
                wishPoolDottedLine!!.visibility = View.GONE
            }
            if (expandArrowImg != null) {
                expandArrowImg!!.setImageResource(R.drawable.live_stream_icon_will_pool_arrow_down)
            }
            // Collapsed state keeps only the 22dp bottom bar visible
            val lp: ViewGroup.LayoutParams? = mContainer?.layoutParams
            if (lp != null) {
                // Converts 22dp to pixels for the device density before the params are assigned
                // back.
                lp.height = DensityUtil.dp2px(mContext, 22F)
                mContainer?.layoutParams = lp
            }
        }
    }

    /** Notices act only while the frame shows. */
    private fun isActive(): Boolean = isVisible()
}
