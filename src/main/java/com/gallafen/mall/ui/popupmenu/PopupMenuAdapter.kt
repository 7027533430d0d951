/*
 * Shows popup menu entries in a RecyclerView, each row with a title, an icon and an optional
 * message badge, and passes row clicks to a listener. setMenuItems swaps in the caller's list and
 * redraws every row. onBindViewHolder reads each row from that list and sets its click handler, so
 * the list must not shrink between binding and a click.
 */
package com.gallafen.mall.ui.popupmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.algame.badge.count.BadgeCountManager
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.mall.login.api.UserLoginHelper

import app.mall.main.R
import com.algame.badge.count.BadgeCountOptions as MessageBadgeCounter
import app.mall.main.menu.model.PopupMenuItem

class PopupMenuAdapter : RecyclerView.Adapter<PopupMenuAdapter.ViewHolder>() {
    private var menuItems: MutableList<PopupMenuItem> = ArrayList()
    var listener: OnMenuItemClickListener? = null

    interface OnMenuItemClickListener {
        fun onMenuClick(position: Int, menuId: Int)
    }

    fun setMenuItems(datas: ArrayList<PopupMenuItem>) {
        if (menuItems !== datas) menuItems.clear()
        // The previously set list is emptied first, unless the same list is passed again. The caller's list is then kept by reference,
        // so later changes to it show here once a notify is issued.
        menuItems = datas
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view ) {
        val icon : ImageView = view.findViewById(R.id.imgGoodsMenuIcon)
        val title : TextView = view.findViewById(R.id.tvGoodsMenuTitle)
        val redPoint : RedNoticeTextView = view.findViewById(R.id.redPointGoodsMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_bar_menu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = menuItems.get(position).title
        holder.icon.setImageDrawable(holder.icon.resources.getDrawable(menuItems.get(position).icon))

        // The badge shows the message count from BadgeCountManager under "msgTab" only when the
        // item asks for it and a user is logged in; otherwise the badge is hidden.
        if (menuItems.get(position).showRedPoint && UserLoginHelper.isLoggedIn()) {
            holder.redPoint.setMsgCount(BadgeCountManager.getCount("msgTab", MessageBadgeCounter()))
        } else {
            holder.redPoint.visibility = View.GONE
        }

        // The listener gets the position captured at bind time along with the item's id; a null id
        // throws NullPointerException on click.
        holder.itemView.setOnClickListener {
            listener?.onMenuClick(position, menuItems.get(position).id!!)
        }
    }

    /**
     * Ids are the row positions, so an id follows the slot, not the item, when rows move or are
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
