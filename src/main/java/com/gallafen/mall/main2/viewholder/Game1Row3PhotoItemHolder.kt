/*
 * Binds one goods item into a grid cell: its title, a formatted price and its first image. Clicks
 * and exposures go to the callback as IViewholderItemCallback, with the holder's position.
 * formatPrice builds the price text with a smaller currency sign and decimals.
 */
package com.gallafen.mall.main2.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.r2.diablo.arch.library.base.util.DimenUtils

class Game1Row3PhotoItemHolder(view: View) : LogViewHolder<GoodsListBean>(view) {

    override fun bindData(goods: GoodsListBean?) {
        super.bindData(goods)
        (helper().getView(ResIds.tv_icon_name) as TextView).text = goods?.title
        // A null or empty price shows an empty string; otherwise the text of formatPrice is set.
        val s = if (TextUtils.isEmpty(goods?.price)) "" else formatPrice(goods!!.price).toString()
        helper().setText(ResIds.tv_price, s)
        var imgUrl: String? = ""
        goods?.images?.let { list ->
            if (list.isNotEmpty()) imgUrl = list[0]?.originImage
            val iv_icon = helper().getView(ResIds.iv_icon) as ImageView
            ImageLoader.loadImage(iv_icon, imgUrl, ImageLoader.newOptions().radius(DimenUtils.dp2px(5f)).placeholder(ResDrawables.icon_goods_list_default).size(DimenUtils.dp2px(104f), DimenUtils.dp2px(104f)))
        }
        itemView.setOnClickListener {
            (callback() as IViewholderItemCallback?)?.gotoGoodsDetail(goods, position())
        }
    }

    override fun onExposure() {
        val callback = callback() as IViewholderItemCallback?

        val item = item()
        callback?.exposure(item as GoodsListBean?, position())
    }

    private fun formatPrice(inputPrice: String): SpannableString {
        var price = inputPrice
        // "15.0" becomes "15"; replace drops every ".0" in the string, not only the one at the
        // end.
        if (price.endsWith(".0")) {
            price = price.replace(".0", "") //当小数点 1.0 时，去除
        }
        val newPrice = SpannableString("\uffe5$price")
        newPrice.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //减小指定位置的字符大小百分比
        /**当小数点存在时改变小数点及小数后面的字号  */
        if (price.contains(".")) {
            // Offsets shift by one for the leading currency sign: "12.5" gives the sign plus
            // "12.5", and the span covers 3 to 5, which is ".5".
            newPrice.setSpan(RelativeSizeSpan(0.7f),
                    price.indexOf(".") + 1, price.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return newPrice

    }
}
