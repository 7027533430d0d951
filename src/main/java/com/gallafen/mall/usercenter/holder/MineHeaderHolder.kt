/*
 * Fills the user-center header from one UserCenterData: avatar, nickname, Zhima credit status, a
 * price-drop tip card for a favorited item, and a four-column asset grid. UserLoginHelper's login
 * state decides which avatar layout and whether the Zhima row are visible. The favorites block's
 * badge fields are changed in place before the block list is handed to the grid adapter. Clicks
 * and exposure logs go through eventDispatcher, which is cast to UserCenterPresenter or
 * FavoriteNotifyLogger. onViewAttachedToWindow reads the data and the price label that bindData
 * last set.
 */
package com.gallafen.mall.usercenter.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.model.SimpleUserInfo
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.model.UserCenterData
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.common.imageloader.ImageHelper
import lib.app.modules.usercenter.R
import lib.app.modules.usercenter.presenter.FavoriteNotifyLogger
import lib.app.modules.usercenter.presenter.UserCenterPresenter
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import java.text.DecimalFormat

class MineHeaderHolder(itemView: View) :
    LogViewHolder<UserCenterData>(itemView) {

    var recyclerView: RecyclerView? = null
    var adapter: RecyclerViewAdapter<UserCenterBlockInfo>? = null

    override fun bindData(data: UserCenterData?) {
        super.bindData(data)
        val favoriteNotify = data?.favoriteNotify
        var avatar = helper.getView(R.id.userAvatar) as ImageLoadView
        ImageHelper.loadImage(avatar,data?.myInfo?.avatar,
            options = ImageHelper.createOptions().apply { placeholderRes = R.drawable.img_default_avatar })
        helper.setText(R.id.userNickname,data?.myInfo?.name)
        helper.setVisible(R.id.zhimaRootView,UserLoginHelper.isLogin())
        // The tip card is shown only when notifyType is 1. Its image is the default image's
        // fixedOriginImage, or else that of the first entry in images.
        val isShowTips = favoriteNotify?.notifyType == 1
        val imgUrl = favoriteNotify?.goods?.defaultImage?.fixedOriginImage?:favoriteNotify?.goods?.images?.firstOrNull()?.fixedOriginImage
        helper.setVisible(R.id.clFavInfo,isShowTips)
        // Exactly one of the two avatar layouts is visible, chosen by login state.
        helper.setVisible(R.id.unuserAvatarLayout,!UserLoginHelper.isLogin())
        helper.setVisible(R.id.userAvatarLayout,UserLoginHelper.isLogin())
        if(isShowTips) {
            ImageHelper.loadImage(
                itemView.findViewById<ImageLoadView>(R.id.tipsIcon),
                imgUrl,
                options = ImageHelper.createOptions().setRoundRadius(DensityUtils.dpToPx(4f)).placeholder(R.drawable.common_image_placeholder).limitSize(
                    DensityUtils.dpToPx(118f),
                    DensityUtils.dpToPx(118f)
                )
            )
            // A missing bargainPrice is shown as "¥0". This label is read back later by the click
            // handler and by onViewAttachedToWindow to build the log text.
            helper.setText(R.id.tvPrice, "¥${formatPrice(favoriteNotify?.bargainPrice ?: 0.0)}")
            helper.setText(R.id.tipsText, favoriteNotify?.goods?.title)
            helper.setText(R.id.goText, "去查看")
        }
        helper.setVisible(R.id.img_bubble_top,isShowTips)
        // Logs the click with the price text first. Opening the fav_notify path then happens only
        // through runIfLoggedIn. This call passes true as the last argument, while the avatar
        // handlers pass false.
        helper.onClick(R.id.clFavInfo) {
            val str = "收藏的商品降价了" + itemView.findViewById<TextView>(R.id.tvPrice)?.text.toString()
            (eventDispatcher as FavoriteNotifyLogger?)?.showFavoriteViewLog(false,str,favoriteNotify)
            UserLoginHelper.runIfLoggedIn({
                (eventDispatcher as UserCenterPresenter?)?.openNextPath(
                    "fav_notify",
                    false
                )
            },true)
        }
        // Both avatar layouts open the same "profilephoto" path, whichever one is visible.
        helper.onClick(R.id.userAvatarLayout) {
            UserLoginHelper.runIfLoggedIn({
                (eventDispatcher as UserCenterPresenter?)?.openNextPath(
                    "profilephoto",
                    false
                )
            },false)
        }
        helper.onClick(R.id.unuserAvatarLayout) {
            UserLoginHelper.runIfLoggedIn({
                (eventDispatcher as UserCenterPresenter?)?.openNextPath(
                    "profilephoto",
                    false
                )
            },false)
        }

        bindZhimaAuth(data?.myInfo)

        // Builds the grid before setAll so the adapter exists on the first bind.
        initAdapter()
        data?.let{
            // Mark the favorites entry with a price-drop badge
            var targetLayout = it.blockList?.find { it.iconBizType == "MY_GOODS_FAVORITE" }
            targetLayout?.let {
                val showBadge = favoriteNotify?.isShowBadge() ?: false
                it.isShowBadge = showBadge
                it.badgeText = "降价"
                it.iconBizNum = if(showBadge) 1 else 0
            }
            adapter?.setAll(it.blockList)
        }
    }

    /**
     * Null info leaves the Zhima views as the previous bind left them. The light icon and blue
     * text need newZhimaAuthState true and needUpgrade false. Any other case is grey, and
     * needUpgrade picks the text. For example, state true with needUpgrade true gives grey with
     * the upgrade message.
     */
    fun bindZhimaAuth(info: SimpleUserInfo?) {
        info ?: return
        if (info.newZhimaAuthState && !info.needUpgrade) {
            helper.setImageResId(R.id.zhimaIcon, R.drawable.icon_zhima_light)
            (helper.getView(R.id.userZhimaAuth) as TextView).apply {
                setTextColor(Color.parseColor("#1677FF"))
                // An empty or null levelName falls back to the fixed authorized text, otherwise
                // the level name follows the Zhima prefix.
                text = if (info.levelName.isNullOrEmpty()) {
                    "芝麻信用已授权"
                } else {
                    "芝麻${info.levelName}"
                }
            }

        } else {
            helper.setImageResId(R.id.zhimaIcon, R.drawable.icon_zhima_grey)
            (helper.getView(R.id.userZhimaAuth) as TextView).apply {
                setTextColor(context.resources.getColor(R.color.color_text_4))
                text = if (info.needUpgrade) {
                    "芝麻信用需升级授权"
                } else {
                    "芝麻信用未授权"
                }
            }

        }
    }

    /**
     * Same one-time setup as the block grid, but on assetList with AssetBlockItemHolder for every
     * item.
     */
    fun initAdapter() {
        if (recyclerView != null) {
            return
        }

        recyclerView = helper.getView(R.id.assetList) as RecyclerView
        // Every asset block uses the same item type
        val itemTypeRegistry =
            ItemTypeRegistry<UserCenterBlockInfo>(ItemTypeRegistry.ItemTypeGetter<UserCenterBlockInfo> { _, _ -> 1 })
        itemTypeRegistry.add(
            1,
            R.layout.layout_asset_block_info_item,
            AssetBlockItemHolder::class.java,
            eventDispatcher
        )
        adapter = RecyclerViewAdapter(
            context,
            itemTypeRegistry
        )
        recyclerView?.apply {
            val linearLayoutManager = GridLayoutManager(this@MineHeaderHolder.context, 4).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                })
            }
            layoutManager = linearLayoutManager
        }
        // Set before attaching the adapter below, because RecyclerView refuses this change once
        // the adapter is registered.
        adapter?.setHasStableIds(true)
        recyclerView?.adapter = adapter
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 3.0 gives "3", 12.5 gives
     * "12.5" and 19.999 gives "20".
     */
    fun formatPrice(price: Double):String {
        val numberFormat = DecimalFormat("#.##")
        return numberFormat.format(price)
    }


    companion object {
        private val LAYOUT_ID = R.layout.holder_user_center_header

        fun getLayoutId() = LAYOUT_ID

    }
    /**
     * Runs on each attach, so these path exposures and the log may repeat when the row scrolls
     * back into view. A null cert counts as not false and skips the certification target. For
     * example, cert false with displayZmCreditGuide true reports "zhima_card", and otherwise
     * "realpersoncertification".
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        (eventDispatcher as UserCenterPresenter?)?.let {
            it.openNextPath("profilephoto",true)
            if(getData()?.myInfo?.cert == false) {
                var target = if (getData()?.myInfo?.displayZmCreditGuide == true) "zhima_card" else "realpersoncertification"
                it.openNextPath(target,true)
            }
        }
        (eventDispatcher as FavoriteNotifyLogger?)?.let {
            var str = "收藏的商品降价了" + itemView.findViewById<TextView>(R.id.tvPrice)?.text.toString()
            var data = getData()?.favoriteNotify
            // The favorite exposure is logged only when notifyType is 1, the same condition that
            // shows the tip card in bindData.
            if(data?.notifyType == 1) {
                it.showFavoriteViewLog(true,str,data)
            }
        }
    }
}
