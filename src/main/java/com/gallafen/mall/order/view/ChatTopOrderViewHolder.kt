/*
 * Binds a chat-top banner carrying an order to a card showing a goods image, a title led by an
 * outlined order tag, a formatted price, an order-status button and an optional conversation
 * entrance. The init block looks up each child view once, and onBindData reads every order field
 * through a nullable chain, so a missing view or empty field skips that part. The card, status
 * button and entrance each navigate to a URL from the bound order; the last two first commit a
 * click stat event. onExposed commits a show event with the same order and chat identifiers and a
 * one-based position.
 */
package com.gallafen.mall.order.view

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.order.bean.OrderBean
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import lib.core.res.R
import com.gallafen.library.uikit.richtext.span.TagSpan
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.util.DensityUtils

class ChatTopOrderViewHolder(itemView: View) :
    LogViewHolder<ChatTopBannerBean<OrderBean?>?>(itemView) {
    /**
     * Each view is nullable because findViewById returns null when the layout lacks the ID, so
     * every use below is guarded by a null check or safe call.
     */
    private val goodsImage: ImageLoadView?
    private val titleView: TextView?
    private val priceView: TextView?
    private val statusButton: ButtonView?
    private val goneView: View?
    private val csimEntrance: ChatCSIMEntranceView?
    public override fun onBindData(data: ChatTopBannerBean<OrderBean?>?) {

        super.onBindData(data)
        if (goodsImage != null) {
            goodsImage.setVisibility(
                if (!TextUtils.isEmpty(data?.data?.iconUrl)) View.VISIBLE else View.GONE
            )
            if (!TextUtils.isEmpty(data?.data?.iconUrl)) {
                // The icon URL is resized for a 57dp slot, converted to pixels, and a placeholder
                // shows until loading ends.
                val display = ImageHelper.resizeUrl(
                    data?.data?.iconUrl,
                    DensityUtils.dp2px(57f)
                )
                ImageHelper.loadImage(
                    goodsImage, display,
                    ImageHelper.newOptions().placeholder(R.drawable.common_image_placeholder)
                )
            }
        }
        if (!TextUtils.isEmpty(data?.data?.title)) {
            // With orderTag "Paid" and title "Shoes" this gives "Paid Shoes"; a null tag leaves
            // only the title.
            var descriptionString = ((data?.data?.orderTag?.let { "$it " } ?: "")
                    + data?.data?.title)
            val builder = SpannableString(descriptionString)
            // outlined tag drawn over the leading order tag text
            val span = TagSpan(
                data?.data?.orderTag, context.resources
                    .getColor(R.color.color_main_1),
                context.resources.getColor(R.color.color_main_1),
                DensityUtils.dp2px(4f).toFloat(), Paint.Style.STROKE, 1
            )
            // The span covers index 0 up to the tag length, so in "Paid Shoes" it outlines "Paid"
            // but not the space; with a null tag the range is empty.
            builder.setSpan(
                span, 0, data?.data?.orderTag?.length ?: 0,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            titleView?.setText(builder)
        }
        // goodsPrice is in hundredths: 1999 becomes "19.99" before styling. If the goods service
        // is absent, styleString is null and the price view is hidden.
        var goodsPrice = data?.data?.goodsPrice ?: 0L
        if (goodsPrice > 0) {
            val service = ServiceManager.getService(IGoodsService::class.java)
            val styleString = service?.getGoodsPriceStyleString(
                (goodsPrice / 100.0).toString(), 10
            )
            priceView?.setVisibility(
                if (!TextUtils.isEmpty(styleString)) View.VISIBLE else View
                    .GONE
            )
            if (!TextUtils.isEmpty(styleString)) priceView?.setText(
                styleString
            )
        }
        if (!TextUtils.isEmpty(data?.data?.detailUrl)) {
            itemView.setOnClickListener(DetailClickListener(data))
        } else {
            // Clearing the listener stops a reused holder from keeping the previous item's
            // navigation when this item has no detail URL.
            itemView.setOnClickListener(null)
        }
        if (statusButton != null) {
            statusButton.setVisibility(
                if (!TextUtils.isEmpty(data?.data?.orderDetailUrl)) View.VISIBLE else View
                    .GONE
            )
            if (!TextUtils.isEmpty(data?.data?.orderDetailUrl)) {
                // The lambda captures this bind's data, but itemPosition is read at click time and
                // logged one-based.
                statusButton.setOnClickListener { v ->
                    val builder = StatEventBuilder.makeShow("show")
                        .setArgs("chat_detail", "order_card_detail", "clk")
                        .addParam("order_id", data?.data?.orderId)
                        .addParam("chat_id", data?.conversationId)
                        .put("url", data?.data?.orderDetailUrl)
                        .addParam("position", (itemPosition + 1).toString())
                    builder.commit()
                    Router.navigate(data?.data?.orderDetailUrl, null)
                }
            }
        }
        val url = data?.data?.onSaleConversationUrl
        // The entrance and goneView are always shown or hidden together, keyed on the conversation
        // URL.
        if (!TextUtils.isEmpty(url)) {
            csimEntrance?.let { it.setText(data?.data?.onSaleConversationBtnName) }
            csimEntrance?.setVisibility(View.VISIBLE)
            goneView?.setVisibility(View.VISIBLE)
            csimEntrance?.setOnClickListener { v ->
                val builder = StatEventBuilder.makeShow("show")
                    .setArgs("chat_detail", "order_card_chat", "clk")
                    .addParam("order_id", data?.data?.orderId)
                    .addParam("chat_id", data?.conversationId)
                    .put("url", data?.data?.onSaleConversationUrl)
                    .addParam("position", (itemPosition + 1).toString())
                builder.commit()
                Router.navigate(data?.data?.onSaleConversationUrl, null)
            }
            csimEntrance?.setShown(true)
        } else {
            csimEntrance?.setVisibility(View.GONE)
            goneView?.setVisibility(View.GONE)
        }
    }

    public override fun onExposed() {
        super.onExposed()
        // The exposure event uses "0" where the click events use "clk", and casts data back to the
        // banner type to read its IDs.
        val builder = StatEventBuilder.makeShow("show").setArgs("chat_detail", "order_card", "0")
            .addParam("order_id", (data as ChatTopBannerBean<OrderBean?>?)?.data?.orderId)
            .addParam("chat_id", (data as ChatTopBannerBean<OrderBean?>?)?.conversationId)
            .addParam("position", (itemPosition + 1).toString())
        builder.commit()
    }

    /**
     * Keeps the bean from bind time, so a click navigates to that bean's detail URL even after
     * later binds.
     */
    internal inner class DetailClickListener(private val bean: ChatTopBannerBean<OrderBean?>?) : View.OnClickListener {
        public override fun onClick(v: View) {
            Router.navigate(bean?.data?.detailUrl, null)
        }
    }

    companion object {
        /**
         * The layout that supplies every view ID looked up in the init block.
         */
        val layoutId: Int = R.layout.chat_top_order_card
    }

    /**
     * Runs at construction and assigns the declared vals before any onBindData call reads them.
     */
    init {
        goodsImage = itemView.findViewById(R.id.image_goods)
        titleView = itemView.findViewById(R.id.tv_title)
        priceView = itemView.findViewById(R.id.tv_price)
        statusButton = itemView.findViewById(R.id.goodsStatus)
        csimEntrance = itemView.findViewById(R.id.csimEntrance)
        goneView = itemView.findViewById(R.id.goneView)
    }
}
