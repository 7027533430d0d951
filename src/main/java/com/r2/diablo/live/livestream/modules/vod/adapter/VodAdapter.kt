/*
 * Drives a paged list of live and video items through ListAdapter, using VodListDiffCallback for
 * diffs and a load-more row for any other kind of item. Bound holders are stored in holderMap by
 * position, and currentPosition marks the selected page. onPageSelected, the current-holder
 * methods, handleSwipe and reset all reach the selected holder through that map. Recycling and
 * reset call onShow on holders and remove them from the map.
 */
package com.r2.diablo.live.livestream.modules.vod.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.library.base.log.Logger
import app.base.common.live.stream.R
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.viewholder.BaseVodViewHolder
import com.r2.diablo.live.livestream.modules.vod.viewholder.VodLivingViewHolder
import com.r2.diablo.live.livestream.modules.vod.viewholder.VodViewHolder

class VodAdapter(private val context: Context) :
    ListAdapter<VodListItem, RecyclerView.ViewHolder>(
        VodListDiffCallback()
    ) {

    companion object {
        const val TYPE_COMMON = 1
        const val TYPE_LIVE = 2
        const val TYPE_LOAD = 3
    }

    private var currentPosition = 0
    /**
     * Copied into each holder when it is created, so a listener set later does not reach holders
     * that already exist.
     */
    private var callback: VodItemListener? = null
    private var firstItemAttached = false
    /**
     * Read once when the adapter is built, from the live_vod storage with true as the default, and
     * passed to every VodViewHolder created after that.
     */
    private var showLikeGuide = DiablobaseLocalStorage.getInstance(
        "live_vod"
    ).getBool("key_show_like_guide", true)

    /**
     * Filled only by the full bind. A position with no bound holder has no entry, so calls made
     * through the map are skipped for it.
     */
    private val holderMap = hashMapOf<Int, BaseVodViewHolder>()

    /**
     * pos must be a valid index, because getItemAt is called with it. The old holder gets onPlay
     * only when the page really changes. Selecting the same page again still reports the item to
     * VodStatsHelper and still calls onPause2.
     */
    fun onPageSelected(pos: Int) {
        Logger.log("VodAdapter onPageSelected pos=$pos")
        val oldPos = currentPosition
        currentPosition = pos
        val oldHolder = holderMap[oldPos]
        if (oldPos != pos) {
            Logger.logWithArgs("VodAdapter onPageSelected old pause")
            oldHolder?.onPlay()
        }

        VodStatsHelper.onItemSelected(
            getItemAt(
                currentPosition
            )
        )

        val currHolder = holderMap[pos]
        Logger.logWithArgs("VodAdapter onPageSelected new resume")
        currHolder?.onPause2()
    }


    /**
     * Each of these four methods forwards one call to the holder at currentPosition and does
     * nothing if that position has no bound holder.
     */
    fun startCurrentHolder() {
        holderMap[currentPosition]?.onHide()
    }

    fun prepareCurrentHolder() {
        holderMap[currentPosition]?.onRelease()
    }

    fun pauseCurrentHolder() {
        holderMap[currentPosition]?.onRecycle()
    }

    fun resumeCurrentHolder() {
        holderMap[currentPosition]?.onDestroy()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Live is checked before video, so an item that matches both gets TYPE_LIVE.
        return when {
            item.isLive() -> TYPE_LIVE
            item.isVideo() -> TYPE_COMMON
            else -> TYPE_LOAD
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.logWithArgs("VodAdapter onBindViewHolder s1 start pos=$position")
        if (holder is BaseVodViewHolder) {
            // Only BaseVodViewHolder instances are registered and bound; the load-more holder
            // takes no data.
            holderMap[position] = holder
            holder.bind(currentList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COMMON -> {
                VodViewHolder(
                    context,
                    LayoutInflater.from(parent.context)
                        .inflate(VodViewHolder.getLayoutId(), parent, false),
                    showLikeGuide
                ).apply {
                    setVodListener(callback)
                }
            }
            TYPE_LIVE -> {
                VodLivingViewHolder(
                    context,
                    LayoutInflater.from(parent.context)
                        .inflate(VodLivingViewHolder.getLayoutId(), parent, false)
                ).apply {
                    setVodListener(callback)
                }
            }
            else -> {
                LoadMoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.live_stream_item_vod_load_more, parent, false)
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VodViewHolder && holder.adapterPosition == 0 && !firstItemAttached && currentPosition == 0) {
            firstItemAttached = true
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseVodViewHolder) {
            holder.onShow()
        }
        // Uses the holder's adapter position at the moment it is recycled as the key to remove.
        holderMap.remove(holder.adapterPosition)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation calls the two-argument onBindViewHolder, so every payload
        // bind also registers and fully binds the holder before bindWithPayloads applies the
        // payload.
        super.onBindViewHolder(holder, position, payloads)

        Logger.logWithArgs("VodAdapter onBindViewHolder s2 start pos=$position ,payloads_size=${payloads.size}")
        if (payloads.isEmpty()) {
            if (holder is BaseVodViewHolder) {
            }
        } else {
            if (holder is BaseVodViewHolder) {
                holder.bindWithPayloads(currentList[position], position, payloads)
            }
        }
    }

    /**
     * While swiping, a request is dropped on the first page when isEdge is false and on the last
     * page when isEdge is true. For example, with 5 items, currentPosition 4, isSwipe true and
     * isEdge true returns early. With isSwipe false the call always reaches updateVisibility.
     */
    fun handleSwipe(isSwipe: Boolean, isEdge: Boolean) {
        if (isSwipe) {
            if (currentPosition == 0 && !isEdge) {
                return
            }
            if (currentPosition == itemCount - 1 && isEdge) {
                return
            }
        }
        holderMap[currentPosition]?.updateVisibility(isSwipe, isEdge)
    }

    /**
     * 恢复到初始状态
     */
    fun reset() {
        // Holders get onShow, the same call made on recycle, before the map is cleared. The list
        // data is left unchanged.
        currentPosition = 0
        holderMap.forEach {
            it.value.onShow()
        }
        holderMap.clear()
    }

    fun getCurrentPosition() = currentPosition

    fun getItemAt(position: Int): VodListItem {
        return getItem(position)
    }

    fun setCallback(listener: VodItemListener?) {
        callback = listener
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.loadMoreText).apply {

            }
        }

    }
}
