/*
 * Drop-down popup whose content is a RecyclerView bound to the private items list. Callers fill it
 * with setItems, register a listener with setOnItemClickListener, then open it with show under an
 * anchor view. Each row bind sets a click handler that first dismisses the popup, then passes the
 * row's view, holder, current position and bound MenuItem to the listener.
 */
package com.gallafen.base.uikit.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.mall.R

/**
 * The "more" drop-down menu of the action bars: a list of [MenuItem] rows (icon, text, badge)
 * under a divider each; a tap on a row closes the menu and tells the listener.
 */
class JymPopupMenu(context: Context) : PopupWindow(context) {

    /**
     * Backing list read only by the adapter; setItems replaces its contents and never keeps the
     * caller's list.
     */
    private val items = ArrayList<MenuItem>()
    private var listener: ItemClickListener<in MenuItem>? = null

    private val adapter = object : RecyclerView.Adapter<ItemHolder<Any>>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder<Any> =
            ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_bar_menu, parent, false))

        override fun onBindViewHolder(holder: ItemHolder<Any>, position: Int) {
            val item = items[position]
            holder.data = item
            // Drives the row's selected drawable and text states.
            holder.itemView.isSelected = item.selected
            holder.itemView.findViewById<TextView>(R.id.tvGoodsMenuTitle).text = item.title
            val icon = holder.itemView.findViewById<ImageView>(R.id.imgGoodsMenuIcon)
            // Icon 0 clears the image, so a recycled row does not keep the previous row's icon.
            if (item.icon != 0) icon.setImageResource(item.icon) else icon.setImageDrawable(null)
            holder.itemView.findViewById<RedNoticeTextView>(R.id.redPointGoodsMenu).setMsgCount(item.badgeCount)
            holder.itemView.setOnClickListener { view ->
                dismiss()
                // The position is read at click time, while item is the one captured at bind.
                listener?.onItemClick(view, holder, holder.bindingAdapterPosition, item)
            }
        }
    }

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Draws a light-grey divider from the item decoration between rows.
            addItemDecoration(MenuItemDecoration(ColorDrawable(Color.LTGRAY)))
            adapter = this@JymPopupMenu.adapter
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // Together with the focusable and outside-touchable flags, a background lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setItems(list: List<MenuItem>?) {
        // A null list leaves the menu empty.
        items.clear()
        list?.let { items.addAll(it) }
        // The whole list may change at once, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<in MenuItem>?) {
        this.listener = listener
    }

    /** Opens under the anchor, right edges aligned, moved sideways by offsetDp. */
    fun show(anchor: View, offsetDp: Float) {
        // Converts dp to pixels; for example, 8dp at density 2.0 gives 16px, and toInt truncates
        // any fraction.
        val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, anchor.resources.displayMetrics)
        // With Gravity.END, the popup's right edge lines up with the anchor's right edge, and the
        // x offset moves it from there.
        showAsDropDown(anchor, offset.toInt(), 0, Gravity.END)
    }
}
