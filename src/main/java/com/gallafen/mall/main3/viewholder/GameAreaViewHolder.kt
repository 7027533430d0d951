/*
 * Shows a five-column grid of games read from the listener as a GameListSource, and reloads it
 * whenever an "action_switch_game" event arrives. The first bind builds the adapter and adds an
 * attach listener that registers the holder on the framework event bus while attached and
 * unregisters it on detach. Every bind, every attach and every event then calls refreshData.
 * Registration also happens immediately if the view is already attached, since the attach callback
 * would not fire for that case.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.main3.bean.GameBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import shared.app.biz.main.R
import com.gallafen.mall.main3.listener.GameListSource
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification as NotifyEvent
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotifyListener
class GameAreaViewHolder(itemView: View) : LogViewHolder<Void?>(itemView), NotifyListener {
    /**
     * Null until the first bind; refreshData does nothing while it is null.
     */
    private var adapter: RecyclerViewAdapter<GameBean>? = null

    /**
     * The Void data is not used; the grid's content comes only from the listener.
     */
    override fun bind(data: Void?) {
        super.bind(data)
        initAdapter()
        refreshData()
    }

    private fun initAdapter() {
        // Setup runs on the first bind only. Later binds just reload the list, so the event
        // attach listener is added once per holder.
        if (adapter == null) {
            val registry = ItemTypeRegistry<GameBean>()
            // Every game cell gets the same listener that this holder uses as its game source.
            registry.addWithListener(0, GameItemHolder.LAYOUT_ID, GameItemHolder::class.java, getListener())
            adapter = RecyclerViewAdapter(itemView.context, registry)
            adapter?.setHasStableIds(true)
            // Five columns, so games fill the grid in rows of five.
            val gridLayoutManager = GridLayoutManager(itemView.context, 5)
            val recyclerView = getViewFinder().find(R.id.followed_list) as RecyclerView
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    FrameworkFacade.getInstance()
                        .eventBus
                        .register("action_switch_game", this@GameAreaViewHolder)
                    // A switch made while detached was not heard.
                    refreshData()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    FrameworkFacade.getInstance()
                        .eventBus
                        .unregister("action_switch_game", this@GameAreaViewHolder)
                }
            })
            if (itemView.isAttachedToWindow) {
                FrameworkFacade.getInstance()
                    .eventBus
                    .register("action_switch_game", this)
            }
        }
    }

    private fun refreshData() {
        if (adapter != null) {
            // A null listener passes null to setAll.
            adapter!!.setAll((getListener() as GameListSource?)?.getGameList())
        }
    }


    // Reloads the game list when the selected game changes
    override fun onNotify(event: NotifyEvent?) {
        val key = event?.name
        // Any other event name is ignored.
        when (key) {
            "action_switch_game" -> {
                refreshData()
            }
        }
    }

    companion object {
        val layoutId: Int
            get() = R.layout.main3_page_item_game_area
    }
}
