/*
 * Builds an action-bar "more" button that opens a popup menu (home, messages, sell) and shows the
 * unread count of the "msgTab" badge. Init inflates the layout, fills the menu once, wires the
 * button and sets the notice count if logged in. While attached to a window, it follows "msgTab"
 * badge changes. Picking a menu item opens the home target with that item's key as the tab and
 * reports the item's statValue to the optional StatCallBack.
 */
package com.gallafen.mall.goodslist3.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.algame.badge.count.BadgeCountManager
import com.gallafen.base.uikit.menu.JymPopupMenu
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.mall.login.api.UserLoginHelper
import com.algame.badge.count.BadgeChangeListener as BadgeListener
import com.gallafen.base.uikit.menu.MenuItem as MenuItemData
import com.gallafen.mall.res.DrawableIds
import app.base.mall.module.MiscManager
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.feature.goodslist.callback.StatCallBack
import com.algame.badge.count.BadgeCountOptions as BadgeCountOptions
import com.gallafen.base.uikit.menu.ItemHolder as ListHolder
import com.gallafen.base.uikit.menu.ItemClickListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class MoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BadgeListener {

    private var popupMenu: JymPopupMenu? = null

    @Override
    override fun badgeChange(badgeId: String) {
        if (UserLoginHelper.isLogin()) {
            this@MoreItemView.findViewById<RedNoticeTextView>(
                MenuViewIds.actionbar_msg_notice
            )?.setMsgCount(BadgeCountManager.getBadgeCount("msgTab", BadgeCountOptions()))
        } else {
            this@MoreItemView.findViewById<RedNoticeTextView>(
                MenuViewIds.actionbar_msg_notice
            )?.setVisibility(GONE)
        }
    }

    init {
        // Inflates into this view; this must come first so the findViewById lookups below find the
        // notice and the more button.
        LayoutInflater.from(context).inflate(LayoutIds.view_more_red_poin, this)
        popupMenu = JymPopupMenu(context)
        popupMenu?.setItems(
            listOf(
                MenuItemData("回到首页", DrawableIds.ic_icon_home, key = "main"),
                MenuItemData(
                    "消息",
                    DrawableIds.ic_icon_msg,
                    key = "message",
                    badgeCount = if (UserLoginHelper.isLogin()) BadgeCountManager.getBadgeCount(
                        "msgTab",
                        BadgeCountOptions()
                    ) else 0
                ),
                MenuItemData("我要卖", DrawableIds.ic_icon_sell, false, "seller")
            )
        )
        popupMenu?.setOnItemClickListener(object : ItemClickListener<MenuItemData?> {
            override fun onItemClick(
                view: View?,
                holder: ListHolder<Any?>?,
                position: Int,
                item: MenuItemData?
            ) {
                trackTab(item?.key!!)
                iStatCallBack?.onMenuClick(item?.statValue)
            }

        })
         // iStatCallBack is read when the button is clicked, so a callback set after construction
         // is still used.
         this.findViewById<ImageView>(MenuViewIds.actionbar_more)?.setOnClickListener {
              popupMenu?.show(it, -15f)
              iStatCallBack?.onMenuClick("更多入口")
          }
        if (UserLoginHelper.isLogin()) {
            this@MoreItemView.findViewById<RedNoticeTextView>(
                MenuViewIds.actionbar_msg_notice
            )?.setMsgCount(
                BadgeCountManager.getBadgeCount("msgTab", BadgeCountOptions())
            )
        }
    }
    /**
     * Kotlin runs this initializer after the init block above, which sets the field back to null,
     * so it must not be assigned during init; setIStatCallBack sets it later.
     */
    private var iStatCallBack: StatCallBack? = null

    fun setIStatCallBack(iStatCallBack: StatCallBack) {
        this.iStatCallBack = iStatCallBack
    }

    @Override
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view listens only while attached; the removal on detach pairs with this call.
        BadgeCountManager.addBadgeListener("msgTab", this@MoreItemView)
    }

    @Override
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BadgeCountManager.removeBadgeListener("msgTab", this@MoreItemView)
    }

    /**
     * For example, tapping 消息 opens the home target with tab "message" and the fixed spm value.
     */
    private fun trackTab(ket: String?)  {
        val extras = ExtraBundle()
            .put("tab", ket)
            .put("spm", "gcmall.goods_list.0.0")
            .build()
        MiscManager.homeTarget().open(extras)
    }
}
