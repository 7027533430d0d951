/*
 * Inflates the live room's top bar into its view stub, then watches the room-detail live data to
 * build child frames for the weekly top-fans entrance and the anchor ranking. A child is built
 * only once room info is present and its feature is enabled in LiveInteractManager. Each child is
 * created at most once, because its field is checked for null first, and is registered through
 * addComponent. Both fields are cleared on destroy.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class TopBarFrame(context: Context?, isLandscape: Boolean) :
    BaseLiveFrame(context, isLandscape) {

    private var weeklyTopFansFrame: WeeklyTopFansEntranceFrame? = null
    private var anchorRankingFrame: AnchorRankingFrame? = null // 主播排行榜

    private fun observeRoomDetail() {
        // Observes with this frame as lifecycle owner; if the room view model is null, no
        // room-detail updates reach updateChildFrames from here.
        LiveRoomHelper.getLiveRoomViewModel()?.roomDetailLiveData?.observe(this, Observer {
            updateChildFrames(it)
        })
    }

    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.apply {
            layoutResource = LayoutIds.live_stream_frame_live_top_bar
            // mContainer must be set before observing, because updateChildFrames looks up the
            // child view stubs inside it.
            mContainer = inflate()
            initView()
            observeRoomDetail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        weeklyTopFansFrame = null
        anchorRankingFrame = null
    }

    fun updateChildFrames(roomDetail: RoomDetail?) {
        // Returns without building anything while roomDetail or its roomInfo is null, so a later
        // emission can still create the children.
        if (roomDetail?.roomInfo == null) return

        // 本周榜
        if (LiveInteractManager.getInstance().isWeeklyTopFansEnabled() && weeklyTopFansFrame == null) {
            weeklyTopFansFrame = WeeklyTopFansEntranceFrame(mContext, false)
            val typeViewStub = mContainer?.findViewById<ViewStub>(ResId.weeklyTopFansViewStub)
            weeklyTopFansFrame?.onCreateView(typeViewStub)
            addComponent(weeklyTopFansFrame!!)

            // The anchor id is read from LiveInteractManager's room detail, not from the
            // roomDetail parameter, and falls back to 0 when absent.
            LiveRoomHelper.getLiveRoomViewModel()
                ?.loadWeeklyTopFansList(LiveInteractManager.getInstance().roomDetail?.roomInfo?.liveAnchorId ?: 0L)
        }

        // 主播排行榜
        if (LiveInteractManager.getInstance().isAnchorRankingEnabled() && anchorRankingFrame == null) {
            anchorRankingFrame = AnchorRankingFrame(mContext, false)
            val typeViewStub = mContainer?.findViewById<ViewStub>(ResId.anchorRankingViewStub)
            anchorRankingFrame?.onCreateView(typeViewStub)
            addComponent(anchorRankingFrame!!)
        }
    }

    private fun initView() {
    }
}
