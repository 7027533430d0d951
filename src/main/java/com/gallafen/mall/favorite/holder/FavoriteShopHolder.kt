/*
 * Binds a ShopListBean into a favorite-shop row (avatar, name, goods counts and credit-level
 * icons) and reports exposures and clicks to the holder's listener. onBindData keeps the bean in
 * shopBean so that onExpose, through onExposure, can later report it with the item position. Both
 * the exposure and click paths cast getListener() to IShopHolderItemCallback with a plain as, so
 * the listener must be that type and non-null or the cast throws. Every method first offers the
 * call to $ipChange through AndroidInstantRuntime.
 */
package com.gallafen.mall.favorite.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.library.base.util.DpUtils
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.exposure.IExposeItem
import com.gallafen.mall.favorite.model.ShopListBean
import com.gallafen.mall.resource.R
import com.gallafen.base.uikit.widget.LogViewHolder

class FavoriteShopHolder(itemView: View) : LogViewHolder<ShopListBean>(itemView), IExposeItem<ShopListBean> {
    var shopBean: ShopListBean? = null
    override fun onBindData(bean: ShopListBean?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1840464975")) {
            `$ipChange`!!.`ipc$dispatch`("1840464975", arrayOf(this, bean))
            return
        } else {

            super.onBindData(bean)
            // Assigned before the null check, so binding null also clears what onExposure will
            // report.
            shopBean = bean
            var shopAvatar = itemView.findViewById<ImageLoadView>(R.id.shop_avatar)
            var shopName = itemView.findViewById<TextView>(R.id.shop_name)
            var shopNum = itemView.findViewById<TextView>(R.id.goods_num)
            var shopLevel = itemView.findViewById<LinearLayout>(R.id.shop_level)
            if (bean != null) {
                ImageHelper.loadImage(shopAvatar, bean?.imageUrl)
                shopName.text = bean.shopName
                // With newestGoodsNum 5 and totalGoodsNum 120 this reads "上新数量 5 ｜ 商品数量 120".
                shopNum.text =
                    "上新数量 ${bean.newestGoodsNum} ｜ 商品数量 ${bean.totalGoodsNum}"
                val creditLevel = bean.creditLevel
                // A null creditLevel hides shopLevel, the same as an empty one.
                if (creditLevel != null) {
                    if (creditLevel.isEmpty()) {
                        shopLevel.visibility = View.GONE
                    } else {
                        shopLevel.visibility = View.VISIBLE
                        // Clearing first matters because a rebound row would otherwise keep the
                        // icons from its previous shop and append the new ones after them.
                        shopLevel.removeAllViews()
                        creditLevel.forEach {
                            addLevelIcon(shopLevel, it)
                        }
                    }
                } else {
                    shopLevel.visibility = View.GONE
                }
                // Each non-null bind replaces the click listener; a null bean leaves the views and
                // the earlier listener as they were.
                itemView.setOnClickListener(ShopClickListener(bean, this, shopAvatar, shopName, shopNum, shopLevel))
            }
        }
    }

    override fun onExposure() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1181174397")) {
            `$ipChange`!!.`ipc$dispatch`("1181174397", arrayOf(this))
            return
        } else {
            var presenter: IShopHolderItemCallback = getListener() as IShopHolderItemCallback
            presenter.onItemExpose(shopBean, getItemPosition())
        }
    }

    // Level 1 is a star, 2 a diamond, 3 a crown
    fun addLevelIcon(shopLevel: LinearLayout, it: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-403819737")) {
            `$ipChange`!!.`ipc$dispatch`("-403819737", arrayOf(this, shopLevel, it))
            return
        } else {

            // One icon is added per creditLevel entry, so [1, 1, 3] gives two stars followed by a
            // crown.
            var img = ImageView(getContext())
            when (it) {
                1 -> {
                    img.setImageResource(R.drawable.icon_shop_level_star)
                }
                2 -> {
                    img.setImageResource(R.drawable.icon_shop_level_diamond)
                }
                3 -> {
                    img.setImageResource(R.drawable.icon_shop_level_crown)
                }
            }
            // Values other than 1 to 3 still add a blank 15dp square, so they take space in the
            // row.
            shopLevel.addView(img, LinearLayout.LayoutParams(DpUtils.dpToPx(getContext(), 15.0), DpUtils.dpToPx(getContext(), 15.0)))
        }

    }

    override fun onExpose() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1703854125")) {
            `$ipChange`!!.`ipc$dispatch`("-1703854125", arrayOf(this))
        } else {
            onExposure()
        }
    }

    class ShopClickListener(
        shopBean: ShopListBean,
        holder: FavoriteShopHolder,
        shopAvatar: ImageLoadView?,
        shopName: TextView?,
        shopNum: TextView?,
        shopLevel: LinearLayout
    ) : View.OnClickListener {
        var shopBean = shopBean
        private var holder = holder
        override fun onClick(v: View?) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1710704156")) {
                `$ipChange`!!.`ipc$dispatch`("1710704156", arrayOf(this, v))
                return
            } else {

                var presenter: IShopHolderItemCallback = holder.getListener() as IShopHolderItemCallback
                // The bean is the one captured at bind time, while the position is read at click
                // time.
                presenter.onItemClick(shopBean, holder.getItemPosition())
            }
        }

        companion object {
            @JvmField
            @Transient
            var `$ipChange`: IpChange? = null
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
