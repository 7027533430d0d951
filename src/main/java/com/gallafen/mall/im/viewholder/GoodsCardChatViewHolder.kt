/*
 * Fills a goods card row with a product image loaded at a 60dp size, the title, the paid-price
 * line, and optional order-number and order-time rows. The views are looked up once in init.
 * bindContent can run again on the same holder, so each optional row has its visibility set in
 * both branches and does not keep a state from an earlier bind.
 */
package com.gallafen.mall.im.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.chat.list.GoodsCardContent
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.gallafen.commonlibrary.utils.DateUtils

/**
 * 商品卡片消息渲染
 */
class GoodsCardChatViewHolder(itemView: View) : BaseCardChatViewHolder(itemView) {

    /**
     * All five views are nullable and only used through safe calls, so a layout that lacks one of
     * these ids still binds the rest.
     */
    private val goodsImage: ImageLoadView?
    private val orderIdText: TextView?
    private val orderTimeText: TextView?
    private val titleText2: TextView?
    private val priceText: TextView?

    init {
        goodsImage = itemView.findViewById(ResIds.image_goods)
        orderIdText = itemView.findViewById(ResIds.orderId)
        orderTimeText = itemView.findViewById(ResIds.orderTime)
        titleText2 = itemView.findViewById(ResIds.tv_title)
        priceText = itemView.findViewById(ResIds.tv_price)
    }

    override fun bindContent(vo: MessageVo<CardItem>?) {


        // When the message, its data or the parsed GoodsCardContent is null, nothing is touched,
        // and the views keep whatever an earlier bind left in them.
        vo?.data?.let { chatMessage ->

            val contentObject = chatMessage.getContentObject(
                GoodsCardContent::class.java
            )

            contentObject?.let {
                // The image URL is resized for a 60dp target, converted to pixels, before loading,
                // and a placeholder shows until it arrives.
                val imageOption = ImageHelper.resizeUrl(
                    contentObject.image,
                    DensityUtils.dp2px(60f)
                )

                ImageHelper.loadImage(
                    goodsImage, imageOption,
                    ImageHelper.defaultOptions().placeholder(ResDrawables.common_image_placeholder)
                )

                titleText2?.text = contentObject.realTitle
                priceText?.text = "实付款：¥${contentObject.price}"

                if (!TextUtils.isEmpty(contentObject.orderId)) {
                    orderIdText?.visibility = View.VISIBLE
                    orderIdText?.text = "订单编号: ${contentObject.orderId}"
                } else {
                    orderIdText?.visibility = View.GONE
                }

                // orderTime is stored as text but must hold a number, because toLong throws on
                // non-numeric text. The number is then formatted as a full date and time down to
                // seconds.
                if (!TextUtils.isEmpty(contentObject.orderTime)) {
                    orderTimeText?.visibility = View.VISIBLE
                    orderTimeText?.text =
                        "下单时间: " + DateUtils.format(contentObject.orderTime?.toLong() ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } else {
                    orderTimeText?.visibility = View.GONE
                }
            }

        }



    }


}
