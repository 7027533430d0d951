/*
 * Shows a looping chat top banner with a dot indicator, fed from a view model's banner list. The
 * constructor inflates the layout, builds an item-type registry that the IM module fills with view
 * holders, and connects the adapter and the page listener that moves the indicator.
 * observeViewModel must then be called to push data in, and an empty list hides the whole
 * component.
 */
package com.gallafen.mall.im.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gallafen.mall.im.IMModule
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.viewmodel.ChatViewModel
import com.gallafen.mall.ui.RoundPointIndicatorView
import com.gallafen.mall.ui.banner.LoopBannerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResIds
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class ChatTopBannerComponents @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val indicatorView: RoundPointIndicatorView

    val loopBannerView: LoopBannerView<HomeItem<ChatTopBannerBean<*>>>

    val adapter: RecyclerViewAdapter<HomeItem<ChatTopBannerBean<*>>>

    init {
        LayoutInflater.from(context).inflate(LayoutIds.im_chat_top_banner, this)
        indicatorView = findViewById(ResIds.indicator_view)
        loopBannerView = findViewById(ResIds.loopBannerView)
        // View types come from each item's own itemType through the shared resolver, and holders
        // are registered on this registry below only when the IM service is an IMModule.
        val registry = ItemTypeRegistry(ItemTypeResolver.instance)
        val imService = ServiceManager2.getService(IMService::class.java)
        if (imService is IMModule) {
            imService.attachChatTopBannerViewHolder(this, registry)
        }
        adapter = RecyclerViewAdapter(context, registry)
        loopBannerView.setAdapter(adapter)
        // Selected page positions are passed straight to the indicator, so both views rely on
        // indexing the same list that observeViewModel sets.
        loopBannerView.setOnPageChangeListener(object : LoopBannerView.PageChangeListener {
            override fun onPageSelected(position: Int) {
                indicatorView.setSelectItem(position)
            }
        })
    }

    /**
     * Each emitted list replaces the banner data and sizes the indicator to match, while an empty
     * list hides this view and leaves the last data in the banner.
     */
    fun observeViewModel(owner: LifecycleOwner, viewModel: ChatViewModel) {
        viewModel.bannerData.observe(owner, object : Observer<List<HomeItem<ChatTopBannerBean<*>>>> {
            override fun onChanged(t: List<HomeItem<ChatTopBannerBean<*>>>) {
                if (t.isEmpty()) {
                    visibility = GONE
                } else {
                    visibility = VISIBLE
                    loopBannerView.setData(t)
                    indicatorView.setPointCount(t.size)
                    // The dots stay hidden for one or two items and show from three up, so size 2
                    // gives GONE and size 3 gives VISIBLE, though the point count is set in both
                    // cases.
                    indicatorView.visibility = if (t.size <= 2) GONE else VISIBLE
                }
            }
        })
    }

    // Resolves the view type of each banner item from its own item type
    class ItemTypeResolver<T> : ItemTypeRegistry.ItemTypeGetter<HomeItem<ChatTopBannerBean<*>>> {

        companion object {
            val instance = ItemTypeResolver<Any>()
        }
        override fun getItemType(itemData: List<HomeItem<ChatTopBannerBean<*>>>, position: Int): Int {
            return itemData[position].itemType
        }
    }
}
