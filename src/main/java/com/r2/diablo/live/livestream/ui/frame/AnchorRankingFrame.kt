/*
 * Shows the anchor's leaderboard badge in a live room. It inflates a landscape or portrait layout
 * from a ViewStub, binds the views, then subscribes to the room view model's interaction data.
 * Each emission goes through updateRanking, which hides the frame when the ranking type is 0 or
 * interaction is disabled, and otherwise sets the colors and the label text. The first visible
 * update sends one exposure event, guarded by the reported flag. Tapping the label tracks a click
 * and then opens the ranking: in landscape it posts a LandscapeExitEvent carrying a
 * RankingTypeRunnable, and in portrait it calls selectRankingType directly.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.common.LandscapeExitEvent
import com.r2.diablo.live.livestream.entity.interact.AnchorRankingInfo
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.r2.diablo.live.livestream.log.EventTracker
import lib.live.sdk.core.stream.R
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * desc: 主播排行榜
 */
class AnchorRankingFrame(
    context: Context,
    landscape: Boolean
) : BaseLiveFrame(context, landscape) {

    private var rankingLine: View? = null
    private var moreIcon: AppCompatImageView? = null
    private var rankingText: AppCompatTextView? = null
    private var anchorIcon: AppCompatImageView? = null
    /**
     * Set once the exposure event has been sent, so later updates during this frame's life don't
     * report again.
     */
    private var reported = false

    fun observeRoomInfo() {
        val liveRoomViewModel = LiveRoomHelper.getLiveRoomViewModel()
        if (liveRoomViewModel != null) {
            // The frame itself is the lifecycle owner here. If the view model or its LiveData is
            // null, nothing ever calls updateRanking.
            liveRoomViewModel.interactInfoLiveData?.observe(this@AnchorRankingFrame, Observer { roomInteractInfo: RoomInteractInfo? ->
                updateRanking(roomInteractInfo)
            })
        }
    }

    fun bindViews() {
        // Only the landscape layout binds the separator line and arrow, and only portrait binds
        // the anchor icon. Unbound views stay null, and the later calls on them are skipped by
        // safe calls.
        if (mLandscape) {
            // 横屏视图
            rankingLine = mContainer?.findViewById(R.id.ranking_line)
            moreIcon = mContainer?.findViewById(R.id.ranking_more_img)
        } else {
            // 竖屏
            anchorIcon = mContainer?.findViewById(R.id.anchor_icon_img)
            // The anchor icon is tinted with the theme color. If the vector can't be created, a
            // null drawable is set on the icon.
            val drawable: VectorDrawableCompat? = VectorDrawableCompat.create(mContext.resources,
                    R.drawable.live_stream_icon_live_anchor, mContext.theme)
            drawable?.setTint(ThemeManager.getInstance().themeColor)
            anchorIcon?.setImageDrawable(drawable)
        }
        rankingText = mContainer?.findViewById(R.id.ranking_text)
        rankingText?.setOnClickListener {
            // Type and rank are read from LiveInteractManager at tap time, not from the last
            // observed value. Missing data gives 0 for both.
            var type = LiveInteractManager.getInstance().interactInfoLiveData
                    ?.anchorRanking?.rankingType ?: 0
            var rankNum= LiveInteractManager.getInstance().interactInfoLiveData
                    ?.anchorRanking?.rankNum ?: 0
            val exts = mapOf("status" to rankNum.toString())
            EventTracker.trackClick("anchor_list", null,
                type.toString(), params = exts )

            // In landscape the selection is not applied here. It is handed to the
            // LandscapeExitEvent as a RankingTypeRunnable.
            if (mLandscape) {
                DiablobaseEventBus.getInstance()
                        .getLiveDataObservable(LandscapeExitEvent::class.java)
                        .post(LandscapeExitEvent(RankingTypeRunnable(type)))
            } else {
                (LiveAdapterManager.getInstance().themeConfig)?.selectRankingType(type)
            }


        }
    }

    override fun onCreateView(viewStub: ViewStub?) {
        if (viewStub != null) {
            if (mLandscape) {
                viewStub.layoutResource = R.layout.live_stream_frame_anchor_ranking
            } else {
                viewStub.layoutResource = R.layout.live_stream_frame_anchor_ranking_portrait
            }
            // Views must be bound before observing, because an emission can call updateRanking,
            // which writes rankingText and the color views.
            mContainer = viewStub.inflate()
            bindViews()
            observeRoomInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun updateRanking(roomInteractInfo: RoomInteractInfo?) {
        var type = roomInteractInfo?.anchorRanking?.rankingType ?: 0
        if (type == 0) {
            mContainer?.visibility = View.GONE
            return
        }

        // This smart-casts to non-null for updateRankText. A null anchorRanking already yields
        // type 0 and hides the frame above.
        val anchorRanking = roomInteractInfo?.anchorRanking ?: return

        if (LiveInteractManager.getInstance().isInteractEnabled()) {
            mContainer?.visibility = View.VISIBLE
            // Landscape always uses the light scheme, while portrait follows LiveInteractManager's
            // dark mode.
            if (mLandscape) {
                applyColorScheme(false)
            } else {
                if (LiveInteractManager.getInstance().isDarkMode()) {
                    applyColorScheme(true)
                } else {
                    applyColorScheme(false)
                }
            }
            updateRankText(anchorRanking)
            if (!reported) {
                reported = true
                // These values come from LiveInteractManager rather than the roomInteractInfo
                // argument, the same as in the click handler.
                var type = LiveInteractManager.getInstance().interactInfoLiveData
                        ?.anchorRanking?.rankingType ?: 0
                var rankNum= LiveInteractManager.getInstance().interactInfoLiveData
                        ?.anchorRanking?.rankNum ?: 0
                val exts = mapOf("status" to rankNum.toString())
                EventTracker.trackExpose("anchor_list", null,
                        type.toString(), params = exts )
            }
        } else {
            mContainer?.visibility = View.GONE
        }
    }

    private fun updateRankText(anchorRanking: AnchorRankingInfo) {
        val rankNum = anchorRanking.rankNum
        val rankingType = anchorRanking.rankingType
        var text: String? = ""
        // Example: type 2 with rankNum 5 gives 卖号第5名, and rankNum 0 gives 卖号榜. Any type other than
        // 1 to 3 leaves an empty label.
        when (rankingType) {
            1 -> text = if (rankNum > 0) "人气第" + rankNum + "名" else "人气榜"
            2 -> text = if (rankNum > 0) "卖号第" + rankNum + "名" else "卖号榜"
            3 -> text = if (rankNum > 0) "代练第" + rankNum + "名" else "代练榜"
        }
        rankingText?.text = text
    }

    /**
     * The dark scheme uses a grey line, grey text and the grey arrow. The light scheme uses a
     * translucent white line, white text and the white arrow.
     */
    private fun applyColorScheme(isDark: Boolean) {
        if (isDark) {
            rankingLine?.setBackgroundColor(android.graphics.Color.parseColor("#C2C5CC"))
            rankingText?.setTextColor(android.graphics.Color.parseColor("#616366"))
            moreIcon?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_grey)
        } else {
            rankingLine?.setBackgroundColor(android.graphics.Color.parseColor("#80FFFFFF"))
            rankingText?.setTextColor(android.graphics.Color.WHITE)
            moreIcon?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_white)
        }
    }

}
