/*
 * Handles a tap on the slice button of a goods popup. It reads the shared flag at tap time to
 * choose one of two paths. With a slice, it logs the tap and sends a bridge notification to switch
 * the live view to slice mode. Without one, it logs the tap and posts an event that opens the
 * comment box with a prefilled request naming the goods index.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.view.View
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.log.EventTracker
import kotlin.jvm.internal.Ref

class SliceStateClickListener(
    private val hasSlice: Ref.BooleanRef,
    private val goodsInfo: LiveGoodsInfo,
    private val sliceId: Long?,
    private val goodsId: Long,
    private val sliceUrl: String?
) :
    View.OnClickListener {

    /**
     * The flag is a Ref, so the branch follows the value the popup held when it was last bound.
     */
    override fun onClick(view: View?) {
        Logger.log("GoodsPopupFrame slice state click hasSlice=${hasSlice.element}")
        if (hasSlice.element) {
            val params = mutableMapOf(
                "position" to "look_slice",
                "goods_id" to goodsInfo.itemId.toString(),
                "FID" to (goodsInfo.firstCategoryInfo?.categoryId?.toString() ?: "0"),
                "liveslice_id" to (sliceId?.toString() ?: "0")
            )
            EventTracker.trackClick("goods_popup", "look_slice", params = params)
            // The non-null assertion on sliceId depends on the popup setting the flag only when
            // sliceId is non-null and non-zero.
            FrameworkFacade.getInstance().environment.sendNotification(
                BridgeMessage.create(
                    "switch_live_to_slice_mode",
                    BridgeParamsBuilder()
                        .put("slice_id", sliceId!!)
                        .put("goods_id", goodsId)
                        .put("slice_url", sliceUrl)
                        .build()
                )
            )
        } else {
            val params = mutableMapOf(
                "position" to "ask_slice",
                "goods_id" to goodsInfo.itemId.toString(),
                "FID" to (goodsInfo.firstCategoryInfo?.categoryId?.toString() ?: "0")
            )
            EventTracker.trackClick("goods_popup", "ask_slice", params = params)
            val scene = "1"
            // The prefilled comment asks the host to explain goods number goodsInfo.index, which
            // is the same number the card shows.
            val commentDesc = "请主播讲解下${goodsInfo.index}号商品"
            val param = mutableMapOf<String, String>()
            param["commentDesc"] = commentDesc
            param["jymGoodsId"] = goodsInfo.itemId.toString()
            param["liveGoodsId"] = goodsInfo.liveGoodsId.toString()
            param["scene"] = scene
            DiablobaseEventBus.getInstance().getLiveDataObservable(PullUpNativeFuncEvent::class.java).post(
                PullUpNativeFuncEvent(
                    "openSendComment",
                    param
                )
            )
        }
    }
}
