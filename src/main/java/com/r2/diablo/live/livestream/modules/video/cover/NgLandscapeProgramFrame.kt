/*
 * Shows the programme list in landscape mode. On inflate it binds the program view and then
 * subscribes to the room view model's interact info. Each non-empty programme list is cached and
 * pushed into the view. canShowProgram combines that cache with the interact manager's PK flag. It
 * is false until a non-empty list arrives and whenever PK mode is on. Exposure is reported on the
 * first show only.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.content.Context
import android.view.ViewStub

import androidx.lifecycle.Observer

import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.widget.LandscapeProgramView

import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager

/**
 * 横屏模式下的程单展示
 *
 */
class NgLandscapeProgramFrame(context: Context) : BaseLiveFrame(context) {

    // 程单
    private var programView: LandscapeProgramView? = null

    private var programDetail: LiveProgramDetail? = null

    private var programShown = false

    /**
     * Computed on every read, so it follows PK mode changes without any stored state.
     */
    val canShowProgram: Boolean get() = canShowProgram()

    fun canShowProgram(): Boolean{
        return !LiveInteractManager.getInstance().isInPkMode && programDetail != null
    }

    /**
     * 获取程单信息
     */
    private fun observeInteractInfo(){
        // If there is no view model, nothing is observed, programDetail stays null and the
        // programme can never be shown.
        LiveRoomHelper.ViewModelProviders.getLiveRoomViewModel()
            ?.interactInfoLiveData
            ?.observe(this, Observer<RoomInteractInfo> {
                val programDetail = it?.programmeListInfo
                // A null or empty list is ignored, so the last good list stays cached and
                // displayed.
                if (programDetail != null && programDetail.programmeInfoDetailList.isNotEmpty()) {
                    this.programDetail = programDetail
                    programView?.setProgramDetail(programDetail)
                }
            })
    }

    private fun bindProgramView() {
        programView = findViewInContainer<LandscapeProgramView>(ResId.landscapeProgramView)
    }

    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.let {
            it.layoutResource = LayoutIds.live_stream_frame_landscape_program2
            mContainer = it.inflate()
            bindProgramView()
            // Binding first means a value delivered right after subscribing already finds
            // programView set.
            observeInteractInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        programView?.release()
    }

    override fun show() {
        super.show()
        // programShown is never reset, so each frame instance reports at most one exposure.
        if (!programShown) {
            programShown = true
            EventTracker.trackExposure("live_panel", "programme", "programme")
        }
    }

}
