/*
 * Binds one home-feed short-video entry to a list item. It sizes the cover by its shape, loads a
 * cover URL scaled to the view width, and fills the title, game name and goods title. Clicks and
 * exposure are forwarded to the holder's listener when it is a VideoActionListener. The init block
 * sets placeholder and error images once at construction, before any bind. bindGoodsTitle uses
 * parseColorOrDefault so that style colours that fail to parse fall back to a blue background and
 * white text.
 */
package com.r2.diablo.live.livestream.modules.home.viewholder

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.r2.diablo.arch.library.base.util.DimenUtils
import com.r2.diablo.arch.library.base.log.Logger
import app.shared.common.live.stream.R
import app.shared.common.live.stream.image.url.CoverUrlLoader
import com.gallafen.library.uikit.richtext.span.TagSpan as CategoryTagSpan
import com.r2.diablo.live.livestream.modules.home.entity.CommonStyle
import com.r2.diablo.live.livestream.modules.home.entity.HomepageVideoInfo
import com.r2.diablo.live.livestream.modules.home.entity.SvodGoodsInfo
import com.r2.diablo.live.livestream.modules.home.view.LogViewHolder
import kotlinx.android.synthetic.main.live_stream_short_video_item.view.*

class ShortVideoListViewHolder(itemView: View) : LogViewHolder<HomepageVideoInfo>(itemView) {
    companion object {
        val layoutId = R.layout.live_stream_short_video_item
    }

    override fun onBindData(data: HomepageVideoInfo) {
        super.onBindData(data)
        Logger.debug("coverStaticHeight =${data?.videoInfo?.coverStaticHeight}, coverStaticWidth=${data?.videoInfo?.coverStaticWidth}")
        // Height-to-width ratio of the cover: square, taller than wide, or wider than tall
        val wr: Float = if (data?.videoInfo?.coverStaticHeight?:0 == data?.videoInfo?.coverStaticWidth?:0) {
            1f
        } else {
            if ((data?.videoInfo?.coverStaticHeight?:0) > (data?.videoInfo?.coverStaticWidth?:0)) {
                4f / 3
            } else {
                9f / 16
            }
        }
        itemView.iv_img?.setHeightRatio(wr)
        itemView.iv_img.apply {
            // An unmeasured view (width 10 or less, as on a first bind) asks for the cover's own
            // width instead of the view width.
            setImageUrl(
                CoverUrlLoader.buildUrl(
                    data?.videoInfo?.coverStaticUrl,
                    if (itemView.iv_img?.measuredWidth ?: 0 <= 10) data?.videoInfo?.coverStaticWidth else itemView.iv_img?.measuredWidth,
                    50
                )
            )
        }
        itemView.justSee.visibility = if (data?.isShowPlaying == true) LinearLayout.VISIBLE else LinearLayout.GONE
        itemView.tv_title.text = data?.videoInfo?.remark
        itemView.tv_price.text = data?.gameName

        // Cleared first so that a reused item whose data has no goods does not keep an earlier
        // item's text.
        itemView.goodsTitle?.text = null
        data?.goods?.let { bindGoodsTitle(it, itemView.goodsTitle) }

        itemView.setOnClickListener {
            // The listener is read when the click happens, but the data and position come from the
            // holder at that time.
            val listener = listener as VideoActionListener?
            listener?.onVideoClick(data, getDataPosition())
        }
    }

    // Reports the currently bound data. Nothing is sent unless the listener implements
    // VideoActionListener.
    override fun onExposed() {
        super.onExposed()
        val listener = listener as? VideoActionListener
        listener?.onVideoExpose(getData(), getDataPosition())
    }

    // Tags only the category-name prefix. For example, "Hot" plus title "Boots" becomes "Hot
    // Boots" with the tag over 0..3. A title starting with 【 gets no space, and a null title
    // leaves only the category name.
    fun bindGoodsTitle(goods: SvodGoodsInfo, view: AppCompatTextView?) {
        if (goods.goodsPromotionCategory != null && !TextUtils.isEmpty(goods.goodsPromotionCategory?.firstCategoryName)) {
            val categoryName = StringBuilder()
            categoryName.append(goods.goodsPromotionCategory?.firstCategoryName)
            if (goods.title?.startsWith("【") == false) categoryName.append(" ")
            categoryName.append(goods.title ?: "")
            val spanString = SpannableString(categoryName.toString())

            var backgroundColor = Color.parseColor("#05B4FF")
            var frontColor = Color.WHITE
            var style: CommonStyle? = goods.goodsPromotionCategory?.style
            val span = CategoryTagSpan(
                goods.goodsPromotionCategory?.firstCategoryName ?: "",
                parseColorOrDefault(style?.getBackgroundColor(),backgroundColor),
                frontColor,
                DimenUtils.dpToPx(4f)
            )
            // The text colour is set after construction, from the style's front colour, with white
            // as the default.
            span.setTextColor(parseColorOrDefault(style?.getFrontColor(),frontColor))
            spanString.setSpan(span, 0, goods.goodsPromotionCategory?.firstCategoryName?.length?:0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            view?.text = spanString
        } else {
            view?.text = goods.title
        }
    }

    // Any exception from Color.parseColor, including one for a null or badly formatted string, is
    // swallowed and def is returned.
    fun parseColorOrDefault(color:String?,def:Int):Int {
        var realColor = def
        try {
            realColor = Color.parseColor(color)
        } catch (e:Exception) {
        }
        return realColor
    }

    // Receives the bound data and its getDataPosition() index for taps and exposure.
    interface VideoActionListener {
        fun onVideoClick(videoInfo: HomepageVideoInfo?, position: Int)
        fun onVideoExpose(videoInfo: HomepageVideoInfo?, position: Int)
    }

    init {
        itemView.apply {
            iv_img?.setPlaceHoldImageResId(R.drawable.live_stream_bg_goods_defalut_img)
            iv_img?.setErrorImageResId(R.drawable.live_stream_bg_goods_defalut_img)
        }
    }
}
