/*
 * Inflates the portrait top bar into the given stub and binds the status layout, status text and
 * title. It refreshes them whenever the room view model's room detail changes. The refresh reads
 * the detail from LiveInteractManager rather than from the LiveData value, and does nothing while
 * the status text view or that detail is null.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

class NgPortraitTopFrame(context: Context): BaseLiveFrame(context) {

    var statusLayout: View? = null
    var statusTextView: AppCompatTextView? = null
    var titleText: AppCompatTextView? = null

    /**
     * Views are bound before the observer is added, because its callback writes into them.
     */
    override fun onCreateView(viewStub: ViewStub?)  {
        viewStub?.let {
            it.layoutResource = LayoutIds.live_stream_layout_player_controller_top_portrait
            mContainer = it.inflate()
            bindViews()
            observeViewModel()
        }
    }

    fun observeViewModel(){
        LiveRoomHelper.getLiveRoomViewModel()?.apply {
            roomDetailLiveData?.observe(this@NgPortraitTopFrame, Observer {
                refreshStatus()
            })
        }
    }

    fun refreshStatus() {
        val roomDetail = LiveInteractManager.getInstance().getRoomDetail()
        if (statusTextView == null || roomDetail == null) {
            return
        }
        val statLiveStatus = roomDetail.statLiveStatus
        // Status 0 gets the 预告 text on the light2 background and status 2 gets the 回放 text on the
        // light1 background, each with its own text color. Other values hide the whole status
        // layout, not just the text.
        if (statLiveStatus == 0 || statLiveStatus == 2) {
            if (statLiveStatus == 0) {
                statusTextView?.text = "预告"
                statusTextView?.setBackgroundResource(DrawableRes2.live_stream_video_status_light2_bg)
                statusTextView?.setTextColor(Color.parseColor("#006CF6"))
            } else {
                statusTextView?.text = "回放"
                statusTextView?.setBackgroundResource(DrawableRes2.live_stream_video_status_light1_bg)
                statusTextView?.setTextColor(Color.parseColor("#616366"))
            }
            statusLayout?.visibility = View.VISIBLE
        } else {
            statusLayout?.visibility = View.GONE
        }
        // The title is updated whenever a detail exists, even while the status is hidden.
        titleText?.text = roomDetail.roomInfo?.title ?: ""
    }

    fun bindViews() {
        mContainer?.findViewById<View>(ResId.top_live_info)
        statusLayout = mContainer?.findViewById<View>(ResId.videoStatusLayout)
        statusTextView = mContainer?.findViewById<AppCompatTextView>(ResId.videoStatusTextView)
        titleText = mContainer?.findViewById<AppCompatTextView>(ResId.titleTextView)
    }

}
