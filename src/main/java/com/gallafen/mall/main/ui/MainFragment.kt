/*
 * Builds a vertical list whose row layout is picked by each component's type, then fills it from
 * the MainService looked up through Axis. When the view is created, it loads the cache only if the
 * service holds neither fresh nor cached data, shows what it has at once, and then redraws on each
 * mainConfig value. Both paths go through show, which drops the types the factory has no holder
 * for.
 */
package com.gallafen.mall.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.arch.core.axis.Axis
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.R
import com.gallafen.mall.main.MainService
import com.gallafen.mall.main.api.IMainService
import com.gallafen.mall.main.bean.ComponentBean
import com.gallafen.mall.main.viewholder.AnnouncementViewHolder
import com.gallafen.mall.main.viewholder.EntranceBigViewHolder
import com.gallafen.mall.main.viewholder.FeedsTitleViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory

/**
 * The home tab of the new shell (IMainService.getMainFragment): the home components MainService
 * holds, one row each, first those from the cache or the bundled default, then the backend's
 * answer once loadMainData has it. Component types without a holder in this feed are not shown.
 */
class MainFragment : BaseBizFragment() {

    private var adapter: RecyclerViewAdapter<ComponentBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view type of a row is its component's type, so the keys of the add calls below must
        // be those same type numbers.
        val factory = ItemViewHolderFactory<ComponentBean> { data, position -> data[position].type }
        factory.add(TYPE_ENTRANCE_BIG, R.layout.home_page_item_entrance_big, EntranceBigViewHolder::class.java, null)
        factory.add(TYPE_ANNOUNCEMENT, R.layout.main_item_announcement, AnnouncementViewHolder::class.java, null)
        factory.add(TYPE_FEEDS, R.layout.home_page_item_view_pager_title, FeedsTitleViewHolder::class.java, null)
        adapter = RecyclerViewAdapter(inflater.context, factory)
        return RecyclerView(inflater.context).apply {
            id = R.id.recycler_view
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@MainFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the service is null or not a MainService, the as? cast gives null and the method
        // returns, so the list stays empty.
        val service = Axis.getService(IMainService::class.java) as? MainService ?: return
        // Reading the cache only when both are null means a cache or backend answer already held
        // is not read again.
        if (service.newData == null && service.cacheData == null) {
            service.loadCacheData()
        }
        // Fresh data wins over the cache; if both are still null, show empties the list.
        show(service.newData ?: service.cacheData)
        // Observing through viewLifecycleOwner stops the updates once the view is destroyed, so a
        // late value does not reach a dead view's adapter.
        service.mainConfig.observe(viewLifecycleOwner) { show(it) }
    }

    private fun show(components: List<ComponentBean>?) {
        // orEmpty turns null into no rows. For types [2, 5, 8], the list shows two rows, and type
        // 5 is dropped because no holder is registered for it.
        adapter?.setAll(components.orEmpty().filter { it.type in SHOWN_TYPES })
    }

    companion object {
        const val TYPE_ENTRANCE_BIG = 2
        const val TYPE_FEEDS = 7
        const val TYPE_ANNOUNCEMENT = 8
        /**
         * Must match the factory.add calls in onCreateView, because a type allowed here but not
         * registered there would have no layout.
         */
        private val SHOWN_TYPES = setOf(TYPE_ENTRANCE_BIG, TYPE_FEEDS, TYPE_ANNOUNCEMENT)
    }
}
