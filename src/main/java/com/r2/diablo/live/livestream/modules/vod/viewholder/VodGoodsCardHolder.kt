/*
 * Renders one goods card in a short-video list: a resized product image, a title led by an
 * optional colored category tag, and a price split into styled integer and fraction parts.
 * bindData resets the visibility checker, fills the views, then posts a visibility check, and
 * exposure is reported only from the checker's onExposed callback. onPause and onResume reset and
 * recheck the same checker. A click stores the task id, builds the target URL, logs a click event
 * and, once login is ensured, navigates with a JSON string of source ids in the bundle. The itemId
 * field is shared by binding, exposure and click reporting.
 */
package com.r2.diablo.live.livestream.modules.vod.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.setOnClickAction
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.LiveBizType
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.home.view.ViewVisibleChecker
import com.r2.diablo.live.livestream.utils.LoginUtil

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.library.uikit.richtext.span.TagSpan as CategoryTagSpan
import com.r2.diablo.live.livestream.utils.SpanTextBuilder
import lib.common.base.live.stream.vod.goods.model.VodGoodsStatParams
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper

import java.net.URLEncoder
import java.text.DecimalFormat

import org.json.JSONObject

class VodGoodsCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val layoutId = LayoutIds.live_stream_item_vod_goods_card
    }

    /**
     * Goods id from the latest bind, 0 before any bind; reportExposure reads it, so it must be
     * assigned before a visibility check can fire.
     */
    private var itemId: Long = 0
    /**
     * Of the three callbacks only onExposed does anything; onVisible and onHidden are empty.
     */
    private val visibleChecker = ViewVisibleChecker(itemView, object : ViewVisibleChecker.VisibilityCallback {
        override fun onVisible(view: View) {

        }

        override fun onHidden(view: View) {

        }

        override fun onExposed(view: View) {
            reportExposure()
        }
    })

    private var titleView: TextView? = itemView.findViewById(ResId.goods_title)
    private var imageView: LiveUrlImageView? = itemView.findViewById(ResId.goods_img)
    private var priceView: TextView? = itemView.findViewById(ResId.goods_price)

    init {
        // Stores the holder as the view's tag, so code that has only itemView can get back to it.
        itemView.tag = this
    }

    /**
     * The reset runs before the new data is bound and the check runs after it, so the posted check
     * sees the new itemId.
     */
    fun bindData(videoBean: LiveGoodsInfo, statParams: VodGoodsStatParams?) {
        visibleChecker.reset()
        bindItemData(videoBean, statParams)
        checkVisible2()
    }

    fun onPause() {
        Logger.d("VodGoodsCardHolder onPause")
        visibleChecker.reset()
    }

    fun onResume() {
        Logger.d("VodGoodsCardHolder onResume")
        checkVisible2()
    }

    /**
     * num is 1-based: adapterPosition 0 gives "1", and a holder with no position (-1) gives "0".
     */
    fun reportExposure() {
        val params = VodStatsHelper.buildParams()
        params["num"] = (adapterPosition + 1).toString()
        params["goods_id"] = itemId.toString()
        EventTracker.exposure("video_page", "goods_card", null, null, params)
        Logger.d("VodGoodsCardHolder statExposure id=" +itemId.toString()+ " ,params=" + params)
    }

    private fun checkVisible2() {
        Logger.d("VodGoodsCardHolder checkVisible()")
        // The check is posted instead of run inline, so it runs after the binding code has
        // returned.
        ThreadHelper.post(Runnable { visibleChecker.checkVisibility() })
    }

    /**
     * Builds "#" + alpha + rgb; frontA "FF" and frontRgb "333333" give "#FF333333". A null style,
     * or a string parseColor rejects such as a bare "#", falls back to white.
     */
    private fun parseFrontColor(style: LiveGoodsInfo.CommonStyleDTO?): Int {
        if (style != null) {
            val frontA = style.frontA
            val frontRgb = style.frontRgb
            val sb = StringBuffer()
            sb.append("#")
            if (!frontA.isNullOrEmpty()) {
                sb.append(frontA)
            }
            if (!frontRgb.isNullOrEmpty()) {
                sb.append(frontRgb)
            }
            try {
                return Color.parseColor(sb.toString())
            } catch (ignored: java.lang.Exception) {
            }
        }
        return Color.parseColor("#FFFFFF")
    }

    /**
     * Same assembly as parseFrontColor over the background fields, with #05B4FF as the fallback.
     */
    private fun parseBackgroundColor(style: LiveGoodsInfo.CommonStyleDTO?): Int {
        if (style != null) {
            val backgroundA = style.backgroundA
            val backgroundRgb = style.backgroundRgb
            val sb = StringBuffer()
            sb.append("#")
            if (!backgroundA.isNullOrEmpty()) {
                sb.append(backgroundA)
            }
            if (!backgroundRgb.isNullOrEmpty()) {
                sb.append(backgroundRgb)
            }
            try {
                return Color.parseColor(sb.toString())
            } catch (ignored: java.lang.Exception) {
            }

        }
        return Color.parseColor("#05B4FF")
    }

    /**
     * Above 100 the pattern adds grouping and up to two decimals: 1234.5 gives "1,234.5". At 100
     * or below there are no separators and trailing zeros drop: 12.50 gives "12.5", 99.999 rounds
     * to "100". Any exception yields "-".
     */
    private fun formatPrice(price: Double): String {
        return try {
            val priceStr = price.toString()
            val pattern = if (price > 100) "###,###.##" else "0.##"
            val decimalFormat = DecimalFormat(pattern)
            decimalFormat.format(priceStr.toDouble()) //format 返回的是字符串
        } catch (e: Exception) {
            e.printStackTrace()
            "-"
        }

    }

    private fun bindItemData(videoBean: LiveGoodsInfo, vodGoodsStatParams: VodGoodsStatParams?) {
        itemId = videoBean.itemId

        imageView?.setPlaceHoldImageResId(DrawableRes2.live_stream_bg_goods_defalut_img)
        imageView?.setErrorImageResId(DrawableRes2.live_stream_bg_goods_defalut_img)
        // A null originImage passes null to setImageUrl; otherwise an image-processing query
        // asking for a 300x300 resize is appended.
        imageView?.setImageUrl(videoBean.firstImage?.originImage?.let {
            it + "?x-oss-process=image/resize,h_300,w_300,m_mfit,g_north/quality,Q_80/format,jpg"
        })

        val titleBuilder = SpanTextBuilder()
        // The tag is drawn only when a category name exists; it is trimmed, given the style's
        // colors, and followed by a space before the title.
        videoBean.goodsPromotionCategory?.firstCategoryName?.let {
            val tag = it.trim()
            titleBuilder.appendSpan(tag, CategoryTagSpan(
                tag,
                parseBackgroundColor(videoBean.goodsPromotionCategory?.style),
                parseFrontColor(videoBean.goodsPromotionCategory?.style),
                4.intDpToPx()
            ))
            titleBuilder.append(" ")
        }
        // A null title leaves only the tag, or an empty text.
        titleBuilder.append(videoBean.title ?: "")

        titleView?.text = titleBuilder

        val mainPrice = videoBean.sellPrice
        val hasCoupon = videoBean.itemCoupon
        val couponPrice = hasCoupon?.couponPrice
        // The coupon price, when present, is shown instead of the sell price.
        val priceStr = formatPrice(price = couponPrice ?: mainPrice)

        val priceBuilder = SpanTextBuilder()
        priceBuilder.appendSpan("￥", RelativeSizeSpan(0.75f), StyleSpan(Typeface.BOLD))
        // Splits at the first '.': "1,234.5" becomes "1,234" in bold and ".5" in bold at 0.75
        // size. "-" and whole numbers such as "12" take the else branch.
        if (priceStr.contains(".")) {
            val index = priceStr.indexOf(".")
            val intPartStr = priceStr.substring(0, index)
            val publicPricePart = priceStr.substring(index)
            priceBuilder.appendSpan(intPartStr, StyleSpan(Typeface.BOLD))
            priceBuilder.appendSpan(publicPricePart, RelativeSizeSpan(0.75f), StyleSpan(Typeface.BOLD))
            // The suffix label marks a coupon price and is added in both branches only when
            // couponPrice is non-null.
            if (couponPrice != null) {
                priceBuilder.appendSpan(" 优惠价", RelativeSizeSpan(0.75f), StyleSpan(Typeface.NORMAL))
            }

        } else {
            priceBuilder.appendSpan(priceStr, StyleSpan(Typeface.BOLD))
            if (couponPrice != null) {
                priceBuilder.appendSpan(" 优惠价", RelativeSizeSpan(0.75f), StyleSpan(Typeface.NORMAL))
            }
        }
        priceView?.text = priceBuilder

        // taskId is read when the click happens, from the stat params captured at bind time.
        itemView.setOnClickAction {
            val taskId = vodGoodsStatParams?.taskId
            VodStatsHelper.setTaskId(taskId)
            val jumpUrl = buildJumpUrl(videoBean, taskId)
            // Re-assigned from the captured videoBean, so the click reports the goods this handler
            // was bound with.
            itemId = videoBean.itemId
            // With an empty URL nothing is logged and no navigation happens, though the task id
            // has already been passed to VodStatsHelper.
            if (!jumpUrl.isNullOrEmpty()) {
                val params = VodStatsHelper.buildParams(true)
                params["num"] = (adapterPosition + 1).toString()
                params["goods_id"] = itemId.toString()
                EventTracker.click("video_page", "goods_card", null, null, params)
                Logger.i("VodGoodsCardHolder click id=" +itemId.toString()+ " ,params=" + params)

                loginThenJump(jumpUrl, vodGoodsStatParams, itemId)
            }
        }
    }

    /**
     * Source-id fields go into the JSON only when non-empty. from_goods_id and enter_goods_detail
     * are always set, and the user id and nickname only when logged in with a login adapter
     * available.
     */
    private fun buildStatParams(statParams: VodGoodsStatParams?, itemId: Long): String {
        val obj = JSONObject()
        val shortViewId = statParams?.shortVideoId
        val anchorId = statParams?.anchorId
        val liveRoomId = statParams?.liveRoomId
        val liveId = statParams?.liveId
        if (!shortViewId.isNullOrEmpty()) {
            obj.put("from_shortvideo_id", shortViewId)
        }
        if (!anchorId.isNullOrEmpty()) {
            obj.put("from_anchor_id", anchorId)
        }
        if (!liveRoomId.isNullOrEmpty()) {
            obj.put("from_liveroom_id", liveRoomId)
        }
        if (!liveId.isNullOrEmpty()) {
            obj.put("from_live_id", liveId)
        }
        obj.put("from_goods_id", itemId)
        val adapterManager = LiveAdapterManager.getInstance()
        val loginAdapter = adapterManager.bizLiveLoginAdapter
        if (LoginUtil.isLoggedIn() && loginAdapter != null) {
            obj.put("from_user_id", loginAdapter.userId)
            obj.put("from_nickname", loginAdapter.nickName)
        }
        obj.put("enter_goods_detail", getCardName())
        return obj.toString()
    }

    private fun loginThenJump(jumpUrl: String?, stats: VodGoodsStatParams?, itemId: Long) {
        LoginUtil.ensureLoggedInAndRun(Runnable {
            // Built inside the runnable, so the login check in buildStatParams sees the state at
            // run time, after login has been ensured.
            val statParams = buildStatParams(stats, itemId)
            jumpToJym(jumpUrl, statParams)
            LiveLogBuilder
                .create("vod_goods_click")
                .put("goods_params", statParams)
                .commitInBackground()
        })
    }

    private fun jumpToJym(jumpUrl: String?, statParams: String) {
        val adapterManager = LiveAdapterManager.getInstance()
        // Without a page navigator the jump is skipped silently; the click event has already been
        // sent.
        val pageNavigator = adapterManager.pageNavigator ?: return

        Logger.d("VodGoodsCardHolder jump to jym,jumpUrl=$jumpUrl")
        Logger.d("VodGoodsCardHolder jump to jym,paramsJson=$statParams")
        val bundle = Bundle()
        bundle.putString("tradeInfoExt", statParams)
        bundle.putString("card_name", getCardName())
        // The JSON goes under tradeInfoExt, alongside the card name and a position that is always
        // "0".
        bundle.putString("position","0")

        val environment = FrameworkFacade.getInstance().environment
        pageNavigator.nav(environment.context, jumpUrl, bundle)
    }

    private fun buildJumpUrl(goods: LiveGoodsInfo, taskId: String?): String? {
        val bizType = LiveManager.getServices().getBizType()
        // the JYM business jumps to the original goods url
        val jumpUrl = if (bizType == LiveBizType.JYM) goods.originJumpUrl else goods.jumpUrl
        // A null or empty URL or task id returns the URL unchanged. Otherwise task_id is appended
        // with '&' if a query exists, else '?': "a?x=1" with task "t 1" gives "a?x=1&task_id=t+1".
        return if (jumpUrl.isNullOrEmpty() || taskId.isNullOrEmpty()) {
            jumpUrl
        } else {
            jumpUrl + (if (jumpUrl.contains("?")) "&task_id=" else "?task_id=") + URLEncoder.encode(taskId, "UTF-8")
        }
    }

    /**
     * The same constant is written into the JSON and into the navigation bundle.
     */
    fun getCardName(): String {
        return "shortvideo_popup"
    }
}
