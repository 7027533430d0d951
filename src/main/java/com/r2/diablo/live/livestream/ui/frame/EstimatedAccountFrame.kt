/*
 * Runs the account-estimate entry on a live room's bottom bar: it binds an icon and a status label
 * from the container given to onCreateView2, then keeps them in step with the estimate switch and
 * queue status. Four observers write shared LiveInteractManager state, and three of them then call
 * updateState, which reads that state back to choose visibility, icon and label. A tap requires
 * login before opening the valuation page. A matching guide event in portrait shows an anchored
 * tip or a pop.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.event.common.GuideShowEvent
import com.r2.diablo.live.livestream.entity.msg.EstimateAccountEnabledMsg
import com.r2.diablo.live.livestream.entity.msg.EstimateAccountListMsg
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.widget.guideview.config.DismissType
import com.r2.diablo.live.livestream.widget.guideview.config.PointerType

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.log.EventTracker
import app.platform.sdk.live.stream.R
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import app.platform.sdk.live.stream.widget.guide.GuideTip
import app.platform.sdk.live.stream.widget.guide.listener.OnDismissListener
import com.r2.diablo.live.livestream.context.LiveInteractManager
import app.platform.sdk.live.stream.pop.PopManager
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker

/**
 * 估号入口 UI & 逻辑
 */
class EstimatedAccountFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape) {

    private var estimateImage: ImageView? = null
    private var stateText: TextView? = null

    private var guideTip: GuideTip? = null
    /**
     * Guards trackExposure so the entry's exposure is reported at most once per frame instance.
     */
    private var exposed = false

    override fun onCreateView2(root: ViewGroup?) {
        super.onCreateView2(root)
        // With a null root nothing is bound and no observers are registered.
        if (root == null) {
            return
        }
        // Must be assigned before initUI, which looks up both views through mContainer.
        mContainer = root
        initUI()
        subscribeEvents()
    }

    override fun onCreateView(viewStub: ViewStub?) {
        // 视图在 onCreateView2 中创建
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a guide tip still on screen and drops the reference.
        guideTip?.dismiss()
        guideTip = null
    }

    override fun show() {
        super.show()
        updateState()
    }

    private fun subscribeEvents() {
        // The frame is the lifecycle owner, so each observer follows the frame's lifecycle.
        LiveRoomHelper.getLiveRoomViewModel()?.interactInfoLiveData?.observe(this,
                Observer {
                    updateState()
                })
        DiablobaseEventBus.getInstance().getLiveDataObservable(EstimateAccountListMsg::class.java).observe(this,
                Observer {
                    // List membership becomes estimateStatus 1 (queued) or 0, the value
                    // updateState reads. If interactInfo is null nothing is stored and the idle
                    // state is drawn.
                    if (it.isInEstimateList()) {
                        LiveInteractManager.getInstance().interactInfo?.estimateStatus = 1
                    } else {
                        LiveInteractManager.getInstance().interactInfo?.estimateStatus = 0
                    }
                    updateState()
                })
        DiablobaseEventBus.getInstance().getLiveDataObservable(EstimateAccountEnabledMsg::class.java).observe(this,
                Observer {
                    // The status is written into the room's ability info before refreshing. If any
                    // link in that chain is null, the write is skipped but updateState still runs.
                    LiveInteractManager.getInstance().roomDetail?.roomInfo?.abilityInfo?.estimateAccountEnabled = it.status
                    updateState()
                })

        DiablobaseEventBus.getInstance().getLiveDataObservable(GuideShowEvent::class.java).observe(this, Observer {
            // 横屏不显示
            if (mLandscape) {
                return@Observer
            }
            // 有锚点且非平板时显示 GuideTip，否则显示一个 pop
            if (it != null && "event_estimate_account" == it.type) {
                val anchor = estimateImage
                // Portrait phones with a bound icon get a tip anchored to it. Tablets, or a
                // missing icon, fall back to the pop.
                if (anchor != null && !isTablet) {
                    showGuideTip(anchor)
                } else {
                    PopManager.getInstance().show("EstimateAccountGuideTipsPop")
                }
            }
        })
    }

    private fun initUI() {
        estimateImage = mContainer?.findViewById(R.id.estimatedImg)
        stateText = mContainer?.findViewById(R.id.estimatedStateText)

        mContainer?.setOnClickListener {
            requireLogin()
        }
    }

    private fun requireLogin() {
        // ValueStatTask is the action handed over to run once login is ensured.
        LoginUtil.ensureLoggedInAndRun(ValueStatTask, null, true)
    }

    /**
     * A singleton object, so the task holds no reference to the frame.
     */
    private object ValueStatTask : Runnable {
        override fun run() {
            AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-estimated-account-value",
                    mutableMapOf("source" to "bottombar"))
        }
    }

    private fun trackExposure() {
        if (!exposed) {
            Logger.info("EstimatedAccountFrame statExposure landscape=$mLandscape statExposure")
            exposed = true
            EventTracker.trackExposure("guhao", "0", params = mapOf("status" to "2"))
        }
    }

    // 根据估号开关与排队状态刷新入口
    private fun updateState() {
        if (LiveInteractManager.getInstance().isEstimateEnabled) {
            mContainer?.visible()
            val interactInfo = LiveInteractManager.getInstance().interactInfo
            // Status 1 means queued. In landscape, the icon, text and colour are swapped. In
            // portrait only the label's visibility changes: for example, status 1 shows it and
            // status 0 hides it.
            if (interactInfo != null && interactInfo.estimateStatus == 1) {
                if (mLandscape) {
                    estimateImage?.setImageResource(R.drawable.live_stream_icon_live_bottombar_guhao_ing)
                    stateText?.text = "排队中"
                    stateText?.setTextColor(Color.parseColor("#F96432"))
                } else {
                    stateText?.visible()
                }
            } else {
                if (mLandscape) {
                    estimateImage?.setImageResource(R.drawable.live_stream_icon_live_bottombar_guhao)
                    stateText?.text = "估号"
                    stateText?.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    stateText?.gone()
                }
                // Exposure is reported only from the idle branch, never while queued.
                trackExposure()
            }
        } else {
            // When the switch is off, the whole entry is hidden whatever the queue status.
            mContainer?.gone()
        }
    }

    private fun showGuideTip(anchor: View) {
        // The tip is built on the framework's current activity, not on the frame's context.
        val activity = FrameworkFacade.getInstance().environment.activity
        guideTip = GuideTip.Builder(activity).title("免费估号")
                .content("主播在线评估，测测你的账号值多少~")
                .dismissType(DismissType.anywhere)
                .icon(R.drawable.live_stream_icon_guide_guhao)
                .pointerType(PointerType.none)
                .anchor(anchor).onDismissListener(object : OnDismissListener {
                    override fun onDismiss(view: View?) {
                        // On dismiss, the reference is cleared, the pop is shown after the tip,
                        // and the dismissal is tracked as a click.
                        guideTip = null
                        PopManager.getInstance().show("EstimateAccountGuideTipsPop")
                        EventTracker.trackClick("new_function", "0", params = mapOf("status" to "估号"))
                    }
                }).build()
        guideTip?.show()
        // Unlike trackExposure, this exposure is reported every time a tip is shown.
        EventTracker.trackExposure("new_function", "0", params = mapOf("status" to "估号"))
    }

}
