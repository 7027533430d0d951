/*
 * Abstract base for a goods card shown inside viewParent; subclasses supply the layout, the card
 * name and onViewBound, which fills the view. bind stores the goods info and, only while visible,
 * either rebinds the existing view or starts a single asynchronous inflation guarded by a token,
 * which destroy invalidates. Because visible starts false in landscape, nothing is inflated there
 * until show is called and bind runs again. The remaining helpers derive card colors from the
 * style DTO, format prices, pick the jump URL by business type, and, after the login check, open
 * the goods detail page with JSON trade args and a log event.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.LiveBizType
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.utils.LoginUtil

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveInteractManager as LiveRoomInfoHolder

import java.text.DecimalFormat

import org.json.JSONObject

abstract class BaseGoodsCardDelegate(
        val context: Context,

        val viewParent: ViewGroup,

        val landscape: Boolean
) {
    companion object {
        @Transient
        @kotlin.jvm.JvmField
        var `$ipChange`: IpChange? = null
    }

    var goodsInfo: LiveGoodsInfo? = null

    var goodsView: View? = null

    /**
     * Identity token of the in-flight inflation, or null when none is pending; an inflation
     * callback is accepted only if its token is still this one.
     */
    private var pendingInflate: Any? = null

    /**
     * Starts true in portrait and false in landscape; it changes only through show, hide and
     * destroy.
     */
    var visible: Boolean = landscape.not()
        private set

    open fun show() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-308772733")) {
            ipChange!!.`ipc$dispatch`("-308772733", arrayOf<Any>(this))
            return
        }
        visible = true
    }

    /**
     * Clearing pendingInflate makes any later inflation callback fail its token check and drop its
     * view; removeAllViews clears every child of viewParent, not only this card's view.
     */
    open fun destroy() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "725165615")) {
            ipChange!!.`ipc$dispatch`("725165615", arrayOf<Any>(this))
            return
        }
        visible = false
        goodsView = null
        goodsInfo = null
        pendingInflate = null
        viewParent.removeAllViews()
    }

    /**
     * Inflated asynchronously by bind the first time it runs while the card is visible and has no
     * view.
     */
    @LayoutRes
    abstract fun getLayoutId() : Int

    /**
     * Joins "#", frontA and frontRgb, skipping null or empty parts, so "80" and "FF0000" give
     * "#80FF0000". Any string Color.parseColor rejects, such as "#" or "#80", keeps the default
     * white.
     */
    fun parseFrontColor(commonStyleDTO: LiveGoodsInfo.CommonStyleDTO?): Int {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "937855081")) {
            return (ipChange!!.`ipc$dispatch`("937855081", arrayOf<Any?>(this,commonStyleDTO)) as Int).toInt()
        }
        var colorInt = Color.parseColor("#FFFFFF"); // 默认白色文字
        if (commonStyleDTO != null) {
            val frontA: String? = commonStyleDTO.frontA
            val frontRgb: String? = commonStyleDTO.frontRgb
            val value = StringBuffer().apply {
                append("#")
                if (!(frontA == null || frontA.isEmpty())) {
                    append(frontA)
                }
                if (!(frontRgb == null || frontRgb.isEmpty())) {
                    append(frontRgb)
                }
            }
            try {
                colorInt = Color.parseColor(value.toString())
            } catch (e: Exception) {

            }
        }
        return colorInt
    }

    /**
     * Called synchronously when bind finds an existing view, and once when inflation completes;
     * goodsInfo is already set in both cases.
     */
    abstract fun onViewBound(goodsView: View)

    /**
     * Sent as enter_goods_detail in the trade args and as card_name in the navigation bundle.
     */
    abstract fun getCardName(): String

    open fun bind(goodsInfo: LiveGoodsInfo?){
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1554222666")) {
            ipChange!!.`ipc$dispatch`("-1554222666", arrayOf<Any?>(this,goodsInfo))
            return
        }
        // A null argument leaves the previous goodsInfo in place.
        if (goodsInfo == null) {
            return
        }

        this.goodsInfo = goodsInfo

        // While hidden, the info is only stored; a later show does not bind by itself, so bind
        // must be called again to render.
        if (!visible) {
            return
        }

        var currentView = goodsView

        // A bind that arrives while an inflation is pending only replaces goodsInfo and starts no
        // second inflation.
        if (currentView != null) {
            onViewBound(currentView)
        } else if (pendingInflate == null) {
            val token = Any()
            pendingInflate = token
            // AsyncLayoutInflater uses viewParent only for layout params and does not attach the
            // view; this class never adds it to viewParent.
            AsyncLayoutInflater(context).inflate(getLayoutId(),viewParent,object : AsyncLayoutInflater.OnInflateFinishedListener{
                override fun onInflateFinished(view: View, resId: Int, parent: ViewGroup?) {
                    if (pendingInflate !== token) {
                        return
                    }
                    pendingInflate = null
                    goodsView = view

                    onViewBound(view)
                }

            })
        }
    }

    /**
     * This only clears the flag and leaves any inflated view in viewParent.
     */
    open fun hide() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1463444450")) {
            ipChange!!.`ipc$dispatch`("-1463444450", arrayOf<Any>(this))
            return
        }
        visible = false
    }

    /**
     * Same scheme as parseFrontColor using the background fields, with blue as the fallback when
     * the joined string does not parse.
     */
    fun parseBackgroundColor(commonStyleDTO: LiveGoodsInfo.CommonStyleDTO?): Int {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1594861759")) {
            return (ipChange!!.`ipc$dispatch`("-1594861759", arrayOf<Any?>(this,commonStyleDTO)) as Int).toInt()
        }
        var colorInt = Color.parseColor("#05B4FF") // 默认蓝色背景
        if (commonStyleDTO != null) {
            val backgroundA: String? = commonStyleDTO.backgroundA
            val backgroundRgb: String? = commonStyleDTO.backgroundRgb
            val value = StringBuffer().apply {
                append("#")
                if (!(backgroundA == null || backgroundA.isEmpty())) {
                    append(backgroundA)
                }
                if (!(backgroundRgb == null || backgroundRgb.isEmpty())) {
                    append(backgroundRgb)
                }
            }
            try {
                colorInt = Color.parseColor(value.toString())
            } catch (e: Exception) {

            }
        }
        return colorInt
    }

    /**
     * JYM business uses originJumpUrl, every other type uses jumpUrl; the result may be null.
     */
    fun resolveJumpUrl(goodsSellPopupMsg: LiveGoodsInfo): String? {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-589523969")) {
            return ipChange!!.`ipc$dispatch`("-589523969", arrayOf<Any>(this,goodsSellPopupMsg)) as String?
        }
        return if (LiveManager.instance.getBizType() == LiveBizType.JYM) {
            goodsSellPopupMsg.originJumpUrl
        } else {
            goodsSellPopupMsg.jumpUrl
        }
    }

    /**
     * 格式化商品价格
     */
    fun formatPrice(priceYuan: Double): String {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-743400134")) {
            return ipChange!!.`ipc$dispatch`("-743400134", arrayOf<Any>(this,priceYuan)) as String
        }
        // Prices above 100 use grouping, so 12345.6 gives "12,345.6"; otherwise "0.##" applies, so
        // 3.5 gives "3.5" and 99.999 rounds to "100". Separators follow the default locale, and
        // any exception yields "-".
        return try {
            val priceText = priceYuan.toString()
            val decimalFormat = DecimalFormat(if (priceYuan > 100) "###,###.##" else "0.##")
            val format = decimalFormat.format(priceText.toDouble())
            format
        } catch (e: Exception) {
            e.printStackTrace()
            "-"
        }
    }

    fun openGoodsDetail(jumpUrl: String, goodsId: Long, goodsName: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-458544331")) {
            ipChange!!.`ipc$dispatch`("-458544331", arrayOf<Any>(this,jumpUrl,goodsId,goodsName))
            return
        }
        // The runnable is passed to LoginUtil.ensureLoggedInAndRun; it proceeds only if the room
        // id, live id and anchor id are all positive, and then navigates before logging.
        LoginUtil.ensureLoggedInAndRun(object: Runnable{
            override fun run() {
                val liveRoomId = LiveRoomInfoHolder.getInstance().getLiveRoomId()

                val liveId = LiveRoomInfoHolder.getInstance().getLiveIdLong()

                val anchorUid = LiveRoomInfoHolder.getInstance().getAnchorId()

                if (liveRoomId > 0 && liveId > 0 && anchorUid > 0) {

                    val args = buildArgs(liveRoomId, liveId, anchorUid,  goodsId)

                    navigateToJym(jumpUrl, args)

                    logViewDetail(goodsId, goodsName, liveRoomId, liveId)

                }
            }

        })
    }

    /**
     * from_user_id and from_nickname are added only when the user is logged in and a login adapter
     * is registered.
     */
    private fun buildArgs(liveRoomId: Long, liveId: Long, anchorUid: Long, goodsId: Long): String {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-941801307")) {
            return ipChange!!.`ipc$dispatch`("-941801307", arrayOf<Any>(this,liveRoomId,liveId,anchorUid,goodsId)) as String
        }
        val jsonObject = JSONObject()

        jsonObject.put("from_liveroom_id", liveRoomId)

        jsonObject.put("from_live_id", liveId)

        jsonObject.put("from_anchor_id", anchorUid)

        jsonObject.put("from_goods_id", goodsId)

        val manager = LiveAdapterManager.getInstance()

        val loginAdapter = manager.bizLiveLoginAdapter

        if (LoginUtil.isLoggedIn() && loginAdapter != null) {
            jsonObject.put("from_user_id", loginAdapter.getUserId())
            jsonObject.put("from_nickname", loginAdapter.getNickName())
        }

        jsonObject.put("enter_goods_detail", getCardName())

        return jsonObject.toString()
    }

    /**
     * Does nothing if no page navigator is registered; it uses the framework environment's
     * context, not the delegate's context, and always sends position "0".
     */
    private fun navigateToJym(jumpUrl: String, paramsJson: String) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1384440794")) {
            ipChange!!.`ipc$dispatch`("-1384440794", arrayOf<Any>(this,jumpUrl,paramsJson))
            return
        }
        val navigator = LiveAdapterManager.getInstance().pageNavigator

        if (navigator != null) {
            Logger.log("GoodsPopupViewHolder jump to jym,jumpUrl=$jumpUrl")

            Logger.log("GoodsPopupViewHolder jump to jym,paramsJson=$paramsJson")

            val bundle = Bundle()
            bundle.putString("tradeInfoExt", paramsJson)
            bundle.putString("card_name", getCardName())
            bundle.putString("position", "0")

            navigator.nav(FrameworkFacade.getInstance().environment.getContext(), jumpUrl, bundle)
        }
    }

    /**
     * Records one view_goods_detail event with the goods and room identifiers after navigation has
     * been requested.
     */
    private fun logViewDetail(goodsId: Long, goodsName: String, roomId: Long, liveId: Long) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1493198377")) {
            ipChange!!.`ipc$dispatch`("1493198377", arrayOf<Any>(this,goodsId,goodsName,roomId,liveId))
            return
        }
        LiveLogBuilder.create("view_goods_detail")
                .put("goods_id", goodsId)
                .put("goods_name", goodsName)
                .put("room_id", roomId)
                .put("live_id", liveId)
                .commit()
    }
}
