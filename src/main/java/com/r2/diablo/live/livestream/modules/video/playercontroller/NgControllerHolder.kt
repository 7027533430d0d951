/*
 * Builds the live-room player controller view and keeps its landscape program panel in step with
 * the room's interaction data. Construction inflates the layout first, then registers two
 * observers, so the panel exists before any update reaches it. The interaction observer stores the
 * latest non-empty program detail and pushes it to the panel. The H5 observer raises a ready flag
 * when a component with a fixed name reports completion. Every method first checks the runtime for
 * a replacement under its id and, if one is supported, forwards the call there and skips its own
 * body.
 */
package com.r2.diablo.live.livestream.modules.video.playercontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentCompleteEvent
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveRoomViewModelProvider
import com.r2.diablo.live.livestream.widget.LandscapeProgramView

/**
 * 直播间播放器控制器模块
 *
 */
class NgControllerHolder constructor(private val context: Context) {
    /**
     * Holds the IpChange that each method checks before running its own body.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
    /**
     * 根布局
     */
    private var rootView: View? = null


    /**
     * Last program detail whose list was non-empty; later null or empty updates never overwrite
     * it.
     */
    private var programmeDetail: LiveProgramDetail? = null

    private var landscapeProgramView: LandscapeProgramView? = null

    /**
     * Only ever moves from false to true.
     */
    private var programListReady = false

    fun initView() {
        val ipChange = `$ipChange`
        // When the runtime supports this id, the call is handed to ipChange and the inflation
        // below is skipped entirely.
        if (AndroidInstantRuntime.support(ipChange, "438403002")) {
            ipChange!!.`ipc$dispatch`("438403002", arrayOf(this))
            return
        }
        // Inflated without a parent, so nothing is attached to a container here.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.live_stream_layout_player_controller,
            null
        )
        val layoutBottomController: DispatchTouchListenConstraintLayout? =
            rootView?.findViewById(R.id.cl_controller_bottom)
        //播放按钮
        val imgControllerPlay: ImageView? = rootView?.findViewById(R.id.img_controller_play)
        //当前时间
        val textCurrentTime: TextView? = rootView?.findViewById(R.id.tv_controller_current_time)
        val textTotalTime: TextView? = rootView?.findViewById(R.id.tv_controller_total_time)
        val seekBar: SeekBar? = rootView?.findViewById(R.id.sb_controller)
        //倍速
        val textSpeedRate: TextView? = rootView?.findViewById(R.id.tv_controller_speed_rate)
        val imgFullscreen: ImageView? = rootView?.findViewById(R.id.img_controller_fullscreen)
        val layoutTop: ViewGroup? = rootView?.findViewById(R.id.fl_controller_top)
        val layoutExpend: ViewGroup? = rootView?.findViewById(R.id.fl_controller_expend)
        val stubDanmu: ViewStub? = rootView?.findViewById(R.id.stub_danmu)
        // Stored so later interaction updates can reach the panel through
        // getLandscapeProgramView().
        landscapeProgramView = rootView?.findViewById(R.id.landscapeProgramView)
        // On first construction this passes null, because initView runs before any observer has
        // stored a detail.
        landscapeProgramView?.setProgramDetailInfo(programmeDetail)

    }

    fun getLandscapeProgramView(): LandscapeProgramView? {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "953947249")) {
            // A supported replacement's return value is cast and returned in place of the stored
            // field.
            return ipChange!!.`ipc$dispatch`("953947249", arrayOf(this)) as LandscapeProgramView?
        }
        return landscapeProgramView
    }

    fun observeLiveData() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "766961884")) {
            ipChange!!.`ipc$dispatch`("766961884", arrayOf(this))
            return
        }
        // Registered with observeForever, so it is not bound to any lifecycle owner.
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(H5ComponentCompleteEvent::class.java)
            .observeForever(h5ComponentObserver)
        // If the view model is null, interaction updates are never observed.
        LiveRoomViewModelProvider.getLiveRoomViewModel()?.interactInfoLiveData?.observeForever(interactInfoObserver)
    }

    private val h5ComponentObserver: Observer<H5ComponentCompleteEvent> =
        object : Observer<H5ComponentCompleteEvent> {
            @Transient
            var `$ipChange`: IpChange? = null
            override fun onChanged(event: H5ComponentCompleteEvent) {
                val ipChange = `$ipChange`
                if (AndroidInstantRuntime.support(ipChange, "1112307455")) {
                    ipChange!!.`ipc$dispatch`("1112307455", arrayOf(this, event))
                    return
                }
                // Events with any other name leave the flag unchanged.
                if (event.name == "@ali/alivemodx-ieu-program-list") {
                    programListReady = true
                }
            }
        }


    private val interactInfoObserver: Observer<RoomInteractInfo?> =
        object : Observer<RoomInteractInfo?> {
            @Transient
            var `$ipChange`: IpChange? = null
            override fun onChanged(roomInteractInfo: RoomInteractInfo?) {
                val ipChange = `$ipChange`
                if (AndroidInstantRuntime.support(ipChange, "-2075137063")) {
                    ipChange!!.`ipc$dispatch`("-2075137063", arrayOf(this, roomInteractInfo))
                    return
                }
                val programmeDetail = roomInteractInfo?.programmeListInfo
                // A null info or an empty list is ignored. For example, an empty update after a
                // filled one leaves the panel showing the earlier detail.
                if (programmeDetail != null) {
                    if (programmeDetail.programmeInfoDetailList.isNotEmpty()) {
                        // Qualified assignment, because the local val above shadows the property.
                        this@NgControllerHolder.programmeDetail = programmeDetail
                        getLandscapeProgramView()?.setProgramDetailInfo(programmeDetail)
                    }
                }

            }
        }

    // Runs after the observers above are initialised, since observeLiveData() registers them
    init {
        // LiveData that already holds a value delivers it as soon as observeForever registers, so
        // the view must exist before observeLiveData runs.
        initView()
        observeLiveData()
    }
}
