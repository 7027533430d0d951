/*
 * Binds one game result row showing the game name, either a description or an account-transfer
 * badge, and the icon, and reports events to the holder's listener cast to SearchItemListener.
 * onBindData fills the views and installs a new click listener that captures the bound item on
 * every bind, while onVisible reports the current item and position as a show event.
 */
package com.gallafen.mall.search.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.search.model.GameDeliverItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import core.app.module.search.R
import core.app.module.search.listener.SearchItemListener

class GameBuyerResultItemHolder(itemView: View) : LogViewHolder<GameDeliverItem>(itemView) {
    override fun onBindData(item: GameDeliverItem?) {
        super.onBindData(item)
        val name = viewHelper().findViewById<TextView>(R.id.tv_name)
        val descText = viewHelper().findViewById<TextView>(R.id.tv_desc)
        val iconImage = viewHelper().findViewById<ImageView>(R.id.im_icon)
        val vipSpec = viewHelper().findViewById<View>(R.id.tv_support_account_transfer)
        name.text = item?.data?.gameName

        // The description and the badge exclude each other, and each branch sets both visibilities
        // because a recycled row may still show the other state; a null item or flag takes the
        // else branch.
        if (item?.data?.supportAccountTransfer == true) {
            descText.visibility = View.GONE
            vipSpec.visibility = View.VISIBLE
        } else {
            vipSpec.visibility = View.GONE
            descText.visibility = View.VISIBLE
            descText.text = item?.data?.desc
        }
        val url = item?.data?.iconUrl
        url.let {
            ImageHelper.loadImage(iconImage, url)
        }

        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener is cast when the click happens, and a null listener makes the click
                // do nothing.
                val lister = listener as SearchItemListener?
                lister?.onItemClick(item, position())
            }
        })

    }

    override fun onVisible() {
        super.onVisible()
        val lister = listener as SearchItemListener?
        lister?.onItemShow(item(), position())
    }

    companion object {
        val layoutResId = R.layout.game_search_list_item
    }

}
