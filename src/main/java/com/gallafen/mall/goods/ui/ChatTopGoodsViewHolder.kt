/*
 * Binds one goods item to a card at the top of a chat, filling an image, title, price and a status
 * button from the bound bean. Tapping the card opens the goods detail URL, and the status button
 * also opens it, but it is only enabled for status 3. When the current user is the seller, the
 * status button becomes a manage button. It stays disabled until a request for the management URL
 * succeeds, and then it opens that URL. The holder records the bound goods before that request
 * starts, so a response that arrives later can tell whether the holder still shows the same goods.
 */
package com.gallafen.mall.goods.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.mall.goods.api.GoodsAPI
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import lib.mall.module.base.R as BaseR
import lib.mall.module.goods.GoodsFormatter
import lib.mall.module.goods.R
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.mtop.RequestParams as RequestBuilder
import com.r2.diablo.arch.library.base.log.Logger

class ChatTopGoodsViewHolder(itemView: View) :
    LogViewHolder<ChatTopBannerBean<GoodsListBean>>(itemView){
    /**
     * Set on every bind, to null when the bean or its data is null; the manage-URL callback
     * compares it by identity with the goods it was started for.
     */
    private var boundGoods: GoodsListBean? = null

    companion object {
        val cardLayoutRes : Int = R.layout.chat_top_goods_card

    }

    override fun onBindData(bean: ChatTopBannerBean<GoodsListBean>?) {
        super.onBindData(bean)
        boundGoods = bean?.data
        bean?.data?.let {
            setImages(itemView.findViewById(R.id.image_goods), it.images)
            itemView.findViewById<TextView>(R.id.tv_title)?.text = GoodsFormatter.formatTitle(it)

            // A null or empty price shows an empty string instead of going through the formatter.
            itemView.findViewById<TextView>(R.id.tv_price)?.text =
                if (it.price.isNullOrEmpty()) "" else GoodsFormatter.formatPrice(it.price)

            itemView.setOnClickListener(DetailClickListener(it))

            // Reset to disabled on each bind so a reused holder never keeps an earlier item's
            // enabled state; only status 3 enables it again below.
            itemView.findViewById<ButtonView>(R.id.goddsStatus).isEnabled=false
            itemView.findViewById<ButtonView>(R.id.goddsStatus).setOnClickListener(StatusClickListener(it))
            // Statuses 2 to 6 have fixed labels; any other value, including null, falls to the
            // default label.
            itemView.findViewById<ButtonView>(R.id.goddsStatus).text = when (it.status) {
                2 -> "约好交易"
                3 -> {
                    itemView.findViewById<ButtonView>(R.id.goddsStatus).isEnabled = true;
                    "立即购买"
                }
                4 -> "已下架"
                5 -> "已售罄"
                6 -> "已删除"
                else -> "审核中"
            }
            // The seller gets a manage button, enabled once the management URL has been loaded
            if (UserLoginHelper.getUserId() == it.sellerId) {
                // This overrides the label and enabled state chosen by the status block above,
                // whatever the status is.
                itemView.findViewById<ButtonView>(R.id.goddsStatus).isEnabled = false;
                itemView.findViewById<ButtonView>(R.id.goddsStatus).text = "管理商品"
                val goods = it
                (getContext() as? LifecycleOwner)?.launchAndCollect({
                    val api = ApiServiceFactory.create(GoodsAPI::class.java)
                    val params = RequestBuilder.newBuilder()
                        .put("goodsId", it.goodsId)
                        .build()
                    api.getGoodsManagerUrl(params)
                }, {
                    onSuccess {
                        // Here it is the returned URL, not the goods; if the holder was rebound to
                        // other goods before the response came back, nothing is changed.
                        if (it != null && boundGoods === goods) {
                                itemView.findViewById<ButtonView>(R.id.goddsStatus).isEnabled = true;
                            itemView.findViewById<ButtonView>(R.id.goddsStatus)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // Opens the management URL with a fixed spm value in the
                                        // bundle.
                                        Router.open(it, Bundle().apply {
                                            putString("spm", "gcmall.chat_detail.goods.0")
                                        })
                                    }
                                })

                        }

                    }

                    onFailed { code, msg ->
                        Logger.error("attachGoodsInfoCards:code =${code}, msg= ${msg}, goodsId= ${it.goodsId}")
                    }
                })

            }
        }
    }

    /**
     * Opens the goods detail URL with no extra arguments.
     */
    class DetailClickListener(private val bean: GoodsListBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            Router.open(bean.detailUrlSeo, null)
        }
    }

    /**
     * Also opens the detail URL; it is attached to the status button, which is enabled only for
     * status 3 and for non-sellers.
     */
    class StatusClickListener(private val bean: GoodsListBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            Router.open(bean.detailUrlSeo, null)
        }
    }

    /**
     * Hides the image view when the list is null or empty; otherwise it loads one URL taken from
     * the first image only.
     */
    fun setImages(iv: ImageLoadView?, images: List<GoodsListBean.Images>?) {
        if (images.isNullOrEmpty()) {
            iv?.visibility = View.GONE
        } else {
            iv?.visibility = View.VISIBLE
            // The thumbnail is preferred, then the original, then an empty string; for example, a
            // null thumbnail with origin "a.jpg" loads "a.jpg".
            val imageUrl =
                if (!images?.get(0)?.fixedWapThumbnail.isNullOrEmpty()) images?.get(0)?.fixedWapThumbnail else if (!images?.get(
                        0
                    )?.fixedOriginImage.isNullOrEmpty()
                ) images?.get(0)?.fixedOriginImage else ""
            Logger.debug("attachGoodsInfoCards imageUrl=$imageUrl")
            // The placeholder drawable is shown while the image loads.
            ImageHelper.load(iv, imageUrl, ImageHelper.options().placeholder(BaseR.drawable.common_image_placeholder)
            )
        }
    }
}
