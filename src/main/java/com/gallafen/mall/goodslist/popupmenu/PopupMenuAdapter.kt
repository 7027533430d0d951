/*
 * RecyclerView adapter for a popup menu. setData swaps in a list of PopupBean rows, and
 * onBindViewHolder fills each inflated row with its title, icon and optional badge. Row taps are
 * forwarded to clickListener with the row index and the bean's type. Row views are looked up once
 * per holder in ViewHolder.
 */
package com.gallafen.mall.goodslist.popupmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.algame.badge.count.BadgeCountManager
import com.gallafen.mall.goodslist.bean.PopupBean
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.base.uikit.widget.RedNoticeTextView

import com.algame.badge.count.BadgeCountOptions as BadgeCountCallback
import com.gallafen.mall.res.IdRes
import com.gallafen.mall.res.LayoutRes

class PopupMenuAdapter : RecyclerView.Adapter<PopupMenuAdapter.ViewHolder>() {
    /**
     * After setData this holds the caller's list by reference, not a copy.
     */
    private var menuItems = mutableListOf<PopupBean>()

    var clickListener: OnMenuClickListener? = null

    interface OnMenuClickListener {
        fun onMenuClick(position: Int, type: Int)
    }


    override fun getItemCount(): Int {
        return menuItems.size
    }

    fun setData(datas: ArrayList<PopupBean>) {
        // The previously held list is emptied before it is replaced. The check skips this when the
        // same list is passed again, since clearing it would also empty the new data.
        if (menuItems !== datas) menuItems.clear()
        menuItems = datas
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutRes.item_search_bar_menu,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = menuItems[position].menuTitle
        // icon 字段存放的是 drawable 资源 id
        holder.icon2.setImageDrawable(holder.icon2.resources.getDrawable(Integer.valueOf(menuItems[position].icon)))
        // The badge count is read from BadgeCountManager under "msgTab". It is shown only when the
        // row asks for it and the user is logged in; otherwise the badge view is hidden.
        if (menuItems[position].isShowRedPoint && UserLoginHelper.isLogin()) {
            holder.redPoint.setMsgCount(
                BadgeCountManager.getCount(
                    "msgTab",
                    BadgeCountCallback()
                )
            )
        } else {
            holder.redPoint.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // type must be non-null here, or the tap throws.
            clickListener?.onMenuClick(position, menuItems[position].type!!)
        }
    }

    /**
     * The id equals the row index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var icon: ImageView

        val title: TextView
        val redPoint: RedNoticeTextView

        /**
         * Read-only access to the private icon field.
         */
        val icon2: ImageView
            get() = icon

        init {
            icon = view.findViewById(IdRes.imgGoodsMenuIcon)
            title = view.findViewById(IdRes.tvGoodsMenuTitle)
            redPoint = view.findViewById(IdRes.redPointGoodsMenu)
        }
    }
}
