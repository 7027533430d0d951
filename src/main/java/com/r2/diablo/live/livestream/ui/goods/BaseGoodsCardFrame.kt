/*
 * Base class for live-stream goods cards: it stores the goods info, builds the card view from a
 * subclass layout the first time it is needed, and handles what happens on a tap. bindGoodsInfo
 * stores the info. If no card view exists yet, it inflates getLayoutId() asynchronously into the
 * container that onCreateView2 recorded, keeps the result and passes it through bindCardView to
 * the subclass's onBindView. A tap goes to handleGoodsClick, which waits for login, collects the
 * room, live and anchor ids, builds a JSON extra, navigates through the page navigator and logs a
 * view event. The remaining helpers turn style DTO strings into colors, with defaults, and format
 * prices.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.LiveBizType
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import java.net.URLEncoder
import java.text.DecimalFormat
import org.json.JSONObject

abstract class BaseGoodsCardFrame(context: Context, landscape: Boolean) :
    BaseLiveFrame(context, landscape) {

    /**
     * Stays null until the first async inflation finishes or setCardView is called, and is cleared
     * again in onDestroy.
     */
    private var cardView: View? = null

    internal var goodsInfo: LiveGoodsInfo? = null

    override fun onCreateView(viewStub: ViewStub) {
    }

    /**
     * A null parent keeps the previous container. bindGoodsInfo inflates into mContainer, so this
     * must run before goods info arrives or no card is built.
     */
    override fun onCreateView2(parent: ViewGroup?) {
        super.onCreateView2(parent)
        if (parent != null) {
            mContainer = parent
        }
    }

    /**
     * Clearing the references and emptying the container drops the card view, so a later
     * bindGoodsInfo would inflate it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        cardView = null
        goodsInfo = null
        val container = mContainer
        if (container is ViewGroup) {
            container.removeAllViews();
        }
    }

    fun setCardView(view: View) {
        cardView = view
    }

    fun getCardView(): View? {
        return cardView
    }

    fun getGoodsInfo(): LiveGoodsInfo? {
        return goodsInfo
    }

    /**
     * The info is stored even when mContainer is not a ViewGroup, but in that case no view is
     * inflated or bound.
     */
    fun bindGoodsInfo(liveGoodsInfo: LiveGoodsInfo) {
        goodsInfo = liveGoodsInfo
        val view = cardView
        if (view != null) {
            bindCardView(view)
        } else {
            val parentContent = mContainer
            if (parentContent is ViewGroup) {
                // The card layout is inflated lazily the first time goods info arrives
                val asyncLayoutInflater = AsyncLayoutInflater(mContext)
                asyncLayoutInflater.inflate(
                    getLayoutId(),
                    parentContent,
                    object : AsyncLayoutInflater.OnInflateFinishedListener {
                        // AsyncLayoutInflater delivers this callback on the main thread, and the
                        // parent supplies the layout params for the inflated view.
                        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
                            setCardView(view)
                            bindCardView(view)
                        }
                    })
            }
        }
    }

    /**
     * When the frame is not visible, binding is skipped. The stored goodsInfo remains, so calling
     * bindCardView again later can bind it.
     */
    fun bindCardView(view: View) {
        if (isVisible) {
            onBindView(view)
        }
    }

    abstract fun getLayoutId(): Int
    abstract fun onBindView(view: View)

    /**
     * Builds "#" plus alpha plus rgb. For example, alpha "80" and rgb "05B4FF" give "#8005B4FF",
     * while a missing alpha gives the opaque "#05B4FF". A null DTO, or a string that parseColor
     * rejects such as a bare "#", falls back to the default blue.
     */
    fun parseBackgroundColor(dto: LiveGoodsInfo.CommonStyleDTO?): Int {
        if (dto != null) {
            val backgroundA = dto.backgroundA
            val backgroundRgb = dto.backgroundRgb
            val sb = StringBuffer()
            sb.append("#")
            if (backgroundA != null && backgroundA.isNotEmpty()) {
                sb.append(backgroundA)
            }
            if (backgroundRgb != null && backgroundRgb.isNotEmpty()) {
                sb.append(backgroundRgb)
            }
            try {
                return Color.parseColor("$sb")
            } catch (e: Exception) {
            }
        }
        return Color.parseColor("#05B4FF")
    }

    /**
     * Uses the same alpha-then-rgb concatenation as parseBackgroundColor, but with the DTO's front
     * fields and a white fallback.
     */
    fun parseFrontColor(dto: LiveGoodsInfo.CommonStyleDTO?): Int {
        if (dto != null) {
            val frontA = dto.frontA
            val frontRgb = dto.frontRgb
            val sb = StringBuffer()
            sb.append("#")
            if (frontA != null && frontA.isNotEmpty()) {
                sb.append(frontA)
            }
            if (frontRgb != null && frontRgb.isNotEmpty()) {
                sb.append(frontRgb)
            }
            try {
                return Color.parseColor("$sb")
            } catch (e: Exception) {
            }
        }
        return Color.parseColor("#FFFFFF")
    }

    fun buildJumpUrl(info: LiveGoodsInfo): String? {
        // In the JYM business type the card links to originJumpUrl, and in every other type it
        // links to jumpUrl. A null or empty URL is returned unchanged.
        var jumpUrl = if (LiveManager.getServices().getBizType() == LiveBizType.JYM) {
            info.originJumpUrl
        } else {
            info.jumpUrl
        }
        if (!jumpUrl.isNullOrEmpty()) {
            val taskId = VodStatsHelper.getTaskId()
            if (!taskId.isNullOrEmpty()) {
                val taskIdParam: String
                // The separator depends on whether a query already exists. Only the task id value
                // is URL-encoded before appending. A null or empty task id
                // leaves the URL unchanged.
                if (jumpUrl.contains("?")) {
                    taskIdParam = "&task_id=" + URLEncoder.encode(VodStatsHelper.getTaskId(), "UTF-8")
                } else {
                    taskIdParam = "?task_id=" + URLEncoder.encode(VodStatsHelper.getTaskId(), "UTF-8")

                }
                // For example, "page?a=1" with task id "t1" becomes "page?a=1&task_id=t1", and
                // "page" becomes "page?task_id=t1".
                jumpUrl += taskIdParam
            }
        }
        return jumpUrl
    }

    /**
     * Values above 100 get grouping. 1234.567 formats as "1,234.57", while 12.5 stays "12.5" and
     * 3.0 becomes "3". Exactly 100 uses the plain pattern because the comparison is strict.
     * Separators follow the default locale, and any exception yields "-".
     */
    fun formatPrice(d: Double): String {
        try {
            val priceStr = d.toString()
            var pattern = "0.##"
            if (d > 100) {
                pattern = "###,###.##"
            }
            val format = DecimalFormat(pattern).format(priceStr.toDouble())
            return format
        } catch (e: Exception) {
            e.printStackTrace()
            return "-"
        }
    }

    /**
     * Logs the view_goods_detail event. handleGoodsClick calls it right after the navigation
     * attempt.
     */
    fun trackGoodsView(goodsId: Long, goodsName: String?, roomId: Long, liveId: Long) {
        LiveLogBuilder.create("view_goods_detail")
            .put("goods_id", goodsId)
            .put("goods_name", goodsName)
            .put("room_id", roomId)
            .put("live_id", liveId)
            .commitNowInBackground()
    }

    abstract fun getCardName(): String

    /**
     * The runnable runs only once login is ensured. If the room, live or anchor id is not
     * positive, the tap does nothing, with no navigation and no event logged.
     */
    fun handleGoodsClick(jumpUrl: String, goodsId: Long, goodsName: String?) {
        LoginUtil.ensureLoggedInAndRun(Runnable {
            val roomId = LiveInteractManager.getInstance().roomIdLong
            val liveId = LiveInteractManager.getInstance().liveIdLong
            val anchorId = LiveInteractManager.getInstance().anchorInfo?.taoUserId ?: 0L
            if (roomId > 0 && liveId > 0 && anchorId > 0) {
                val navArgs = buildNavArgs(roomId, liveId, anchorId, goodsId)
                jumpToJym(jumpUrl, navArgs)
                trackGoodsView(goodsId, goodsName, roomId, liveId)
            }
        })
    }

    /**
     * from_user_id and from_nickname are added only when the user is logged in and a login adapter
     * exists. enter_goods_detail carries the subclass's card name.
     */
    fun buildNavArgs(
        fromLiveroomId: Long,
        fromLiveId: Long,
        fromAnchorId: Long,
        fromGoodsId: Long
    ): String {
        val jsonObject = JSONObject()
        jsonObject.put("from_liveroom_id", fromLiveroomId)
        jsonObject.put("from_live_id", fromLiveId)
        jsonObject.put("from_anchor_id", fromAnchorId)
        jsonObject.put("from_goods_id", fromGoodsId)
        val wlaManager = LiveAdapterManager.getInstance()
        var loginAdapter = wlaManager.bizLiveLoginAdapter
        if (LoginUtil.isLoggedIn() && loginAdapter != null) {
            jsonObject.put(
                "from_user_id", loginAdapter.getUserId()
            )
            jsonObject.put(
                "from_nickname", loginAdapter.getNickName()
            )
        }
        jsonObject.put("enter_goods_detail", getCardName())
        return jsonObject.toString()
    }

    /**
     * Opens the goods page, passing the trade info JSON and the card name as extras.
     */
    fun jumpToJym(url: String, paramsJson: String) {
        // Without a page navigator the method returns without logging or navigating. Navigation
        // uses the framework environment's context rather than the frame's context, and position
        // is always "0".
        val wlaManager = LiveAdapterManager.getInstance()
        val pageNavigator = wlaManager.pageNavigator
        if (pageNavigator != null) {
            Logger.info("GoodsPopupViewHolder jump to jym,jumpUrl=$url")
            Logger.info("GoodsPopupViewHolder jump to jym,paramsJson=$paramsJson")
            val bundle = Bundle()
            bundle.putString("tradeInfoExt", paramsJson)
            bundle.putString("card_name", getCardName())
            bundle.putString("position", "0")
            val bridgeDispatcher = FrameworkFacade.getInstance().environment
            pageNavigator.nav(bridgeDispatcher.context, url, bundle)
        }
    }

}
