/*
 * Shows a top banner in the live room for user-entry notices and goods browse or purchase notices.
 * Incoming events are handed to TopMessageViewModel. The banner shows the view model's current
 * messageInfo when the hide signal fires while the banner is idle. It shows it again each time a
 * banner animation ends, so messages follow one another. Each shown message of types 1 to 5
 * increments a matching counter in StatsReporter. onCreateView must run first, because it inflates
 * the container that the message view lookup needs.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.goods.GoodsBrowseEvent
import com.r2.diablo.live.livestream.entity.event.goods.GoodsBuySuccessEvent
import com.r2.diablo.live.livestream.entity.event.goods.ShowGoodsPageEvent
import com.r2.diablo.live.livestream.entity.msg.UserEnterMsg
import com.r2.diablo.live.livestream.ui.chat.TopMessageViewV2
import com.r2.diablo.live.livestream.ui.viewmodel.TopMessageViewModel
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import shared.app.modules.live.stream.stats.StatsReporter
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class TopMessageFrame(context: Context) : BaseLiveFrame(context) {

    private var messageView: TopMessageViewV2? = null

    /**
     * Created on first use with this frame as owner; it may be null, which is why every access
     * uses a safe call.
     */
    private val mTopMessageViewModel by lazy {
        LiveRoomHelper.getViewModel(this, TopMessageViewModel::class.java)
    }

    /**
     * True when DeviceUtil reports the device is not in landscape; user-entry and goods notices
     * are forwarded only while this is true.
     */
    private fun isMessageHidden(): Boolean {
        return !com.r2.diablo.arch.library.base.util.DeviceUtil.isLandscape(mContext)
    }

    private fun observeViewModels() {
        mTopMessageViewModel?.userEnterLiveData?.observe(this, Observer { userEnterMsg ->
            userEnterMsg?.let { onUserEnter(it) }
        })

        mTopMessageViewModel?.hideLiveData?.observe(this, Observer {
            // Starts a message only when the banner is idle; while it is showing, onAnimationEnd
            // shows the next message instead.
            if (messageView?.isShowing() == false) {
                handleMessageType()
            }
        })

        LiveRoomHelper.getLiveRoomViewModel()?.interactInfoLiveData?.observe(this, Observer {
            // Game info is requested only when the interact info carries a simpleGameInfo base.
            if (it.simpleGameInfo?.base != null) {
                mTopMessageViewModel?.loadGameInfo(it.simpleGameInfo?.base?.gameId)
            }
        })
        DiablobaseEventBus.getInstance().getLiveDataObservable(GoodsBrowseEvent::class.java)
            .observe(this, Observer { event ->
                if (isMessageHidden()) {
                    // Uses the room detail that is current at event time; if none has arrived yet,
                    // the event is dropped.
                    LiveRoomHelper.getLiveRoomViewModel()?.roomDetailLiveData?.value?.apply {
                        // The goodsNewsPerform switch gates goods notices; when it is off, the
                        // event is logged and ignored.
                        if (!getSwitchByKey("goodsNewsPerform")) {
                            Logger.i("FunctionSwitch LiveChatFrame GoodsBrowseEvent GOODS_NEWS_PERFORM is false")
                            return@Observer
                        }
                        // The notice is handed to the view model only after the message view has
                        // been found.
                        messageView?.let {
                            mTopMessageViewModel?.showBrowseGoods(event.goodsMsg.content)
                        }
                    }
                }
            })
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(GoodsBuySuccessEvent::class.java)
            .observe(this, Observer { event ->
                if (isMessageHidden()) {
                    LiveRoomHelper.getLiveRoomViewModel()?.roomDetailLiveData?.value?.apply {
                        if (!getSwitchByKey("goodsNewsPerform")) {
                            Logger.i("FunctionSwitch LiveChatFrame GoodsBuySuccessEvent GOODS_NEWS_PERFORM is false")
                            return@Observer
                        }
                        messageView?.let {
                            mTopMessageViewModel?.showBuySuccessGoods(event.goodsMsg.content)
                        }
                    }
                }
            })
    }

    private fun initMessageView() {
        // The layout must contain a TopMessageViewV2 under this id, because the non-null cast
        // throws otherwise.
        messageView = mContainer?.findViewById<View>(ResId.taolive_topmessage_view) as TopMessageViewV2
        messageView?.setTopMessageCallback(object : TopMessageViewV2.TopMessageCallback {
            override fun onAnimationEnd() {
                // Each finished animation pulls the next messageInfo, which keeps the banner
                // cycling.
                handleMessageType()
            }

            override fun onRightClick() {
                // A tap on the banner's right side logs a tracking event, then posts
                // ShowGoodsPageEvent with false and the "danmu_notification" source.
                EventTracker.track("danmu_notification", "purchase", "enter_goods_list", "purchase")
                DiablobaseEventBus.getInstance()
                    .getLiveDataObservable(ShowGoodsPageEvent::class.java)
                    .post(ShowGoodsPageEvent(false, "danmu_notification"))
            }
        })
    }

    private fun handleMessageType() {
        val msgInfo: TopMessageViewModel.MessageInfo? = mTopMessageViewModel?.messageInfo
        if (msgInfo != null) {
            messageView?.show(msgInfo)
            // Types 1 to 5 each add one to their own counter, so a type 3 message adds 1 through
            // addType3Count. Any other type is shown but not counted.
            when (msgInfo.type) {
                1 -> {
                    StatsReporter.getInstance().addType1Count(1)
                }
                2 -> {
                    StatsReporter.getInstance().addType2Count(1)
                }
                3 -> {
                    StatsReporter.getInstance().addType3Count(1)
                }
                4 -> {
                    StatsReporter.getInstance().addType4Count(1)
                }
                5 -> {
                    StatsReporter.getInstance().addType5Count(1)
                }
            }
        }
    }

    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.apply {
            layoutResource = LayoutIds.live_stream_frame_live_top_msg
            mContainer = inflate()
            initMessageView()
            observeViewModels()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the banner and clears the view model's stored user entries so that nothing
        // carries over after destroy.
        messageView?.reset()
        mTopMessageViewModel?.clearEnterRoom()
    }

    fun onUserEnter(userEnterMsg: UserEnterMsg?) {
        if (!isMessageHidden()) {
            return
        }
        if (messageView != null) {
            // A null message returns here without adding anything.
            mTopMessageViewModel?.addUserEnter(userEnterMsg ?: return)
        }
    }
}
