/*
 * Provides the base RecyclerView holder for VOD list items: bind stores the item for later reads
 * through getVodListItem(), while subclasses implement the visibility and playback lifecycle
 * callbacks declared here.
 */
package com.r2.diablo.live.livestream.modules.vod.viewholder

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem

abstract class BaseVodViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    
    internal var vodListItem: VodListItem? = null
    
    /**
     * Only stored here; changing it triggers no view update.
     */
    private var highlighted: Boolean = false

    fun getContext() = context
    
    fun getVodListItem(): VodListItem? = vodListItem
    
    fun isHighlighted() = highlighted
    
    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    /**
     * Overrides must call super, or vodListItem stays null or keeps the previously bound item.
     */
    @CallSuper
    open fun bind(vodListItem: VodListItem, position: Int) {
        this.vodListItem = vodListItem
    }

    /**
     * The default ignores the payloads and does not store the item.
     */
    open fun bindWithPayloads(vodListItem: VodListItem, position: Int, payloads: List<Any>) {

    }

    abstract fun updateVisibility(visible: Boolean, fullScreen: Boolean)

    abstract fun onShow()

    abstract fun onHide()

    abstract fun onPlay()

    abstract fun onPause2()

    abstract fun onRelease()

    abstract fun onRecycle()

    abstract fun onDestroy()
}
