/*
 * Shows a paginated list of favorited shops, with each row wrapped in a selectable, swipeable
 * holder. The row's inner content comes from a second item registry. Pages, list contents,
 * selection changes and selection mode all come from the view model's shopManager. The fragment
 * only requests pages and reacts to those streams. Because the observers are attached in
 * onInitView, viewModel has to be assigned before the view is initialised, or nothing is observed.
 */
package com.gallafen.mall.favorite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gallafen.mall.favorite.holder.FavoriteShopHolder
import com.gallafen.mall.favorite.model.ShopListBean
import com.gallafen.mall.pagination.LiveDataPaginationFragment
import com.gallafen.mall.recyclerview.select.SimpleSelectViewHolder
import com.gallafen.mall.recyclerview.swiped.ItemTouchHelperExtension
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import app.base.mall.module.MiscManager as SharedRouter
import com.gallafen.mall.pagination.PageData
import com.gallafen.mall.recyclerview.select.ItemActionListener as SelectListener
import com.gallafen.mall.recyclerview.swiped.SwipeCallback
import com.gallafen.mall.recyclerview.swiped.SwipeConfig
import shared.app.mall.swipe.touch.SwipeDelegate
import shared.app.mall.stat.listener.ShopItemListener
import shared.app.mall.stat.log.FavLogger
import shared.app.mall.res.R
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.common.mtop.ResultState

class ShopFavListFragment : LiveDataPaginationFragment<ShopListBean>() {

    /**
     * Registry for the inner shop content view. A click opens the dialog service with the shop's
     * url and logs a non-exposure event. A show logs an exposure keyed by the shop name's hash,
     * which is 0 when the bean is null.
     */
    private val internalShopFactory = ItemTypeRegistry<ShopListBean>().also {
        it.register(0, R.layout.holder_fav_shop_item, FavoriteShopHolder::class.java, object : ShopItemListener {
            override fun onItemClick(bean: ShopListBean?, position: Int) {
                SharedRouter.getDialogService().open(Bundle().also {
                    it.putString("url", bean?.url)
                })
                FavLogger.report(bean, view = this@ShopFavListFragment, spm = generateCurrentSpm("merchantunit"), isExposure = false)
            }

            override fun onItemShow(bean: ShopListBean?, position: Int) {
                FavLogger.report(bean, bean?.shopName.hashCode(), this@ShopFavListFragment, generateCurrentSpm("merchantunit"), true)
            }
        })
    }

    /**
     * Outer registry for type 0, built lazily. Its binder places the inner registry's view inside
     * each SimpleSelectViewHolder and adds one action item.
     */
    private val shopFactory by lazy {
        ItemTypeRegistry<ShopListBean>().also {
            // One object serves as both the selection listener and the swipe-action callback,
            // through the function type.
            val helper = object : SelectListener<ShopListBean>, (Int, Int, ShopListBean?) -> Unit {
                override fun onSelect(position: Int, data: ShopListBean?, selected: Boolean) {
                    viewModel?.shopManager?.selectItem(position, selected)
                }

                override fun invoke(position: Int, actionId: Int, data: ShopListBean?) {
                    // Closes any swiped-open row before acting, so no stale row stays open after a
                    // removal.
                    touchHelper?.closeOpened()
                    // Only action id 0 removes the favourite by shopId and logs the hidden-button
                    // click. Other ids do nothing beyond closing the row.
                    if (actionId == 0) {
                        viewModel?.removeFavItemById(data, data?.shopId)
                        FavLogger.report(data, view = this@ShopFavListFragment, spm = generateCurrentSpm("hiddenbutton"),
                            isExposure = false, title = "", position = 1, clickType = 1)
                    }
                }
            }
            it.register(
                0, SimpleSelectViewHolder.layoutRes,
                SimpleSelectViewHolder::class.java, helper
            )

            it.setItemBinder(object : ItemTypeRegistry.ItemBinder {
                override fun bind(itemType: Int, viewHolder: ItemViewHolder<Any>?) {
                    (viewHolder as? SimpleSelectViewHolder<ShopListBean>)?.also {
                        it.createContentView(0, internalShopFactory)
                        it.addActions(SimpleSelectViewHolder.ActionItem("", ""))
                    }
                }

            })
        }
    }

    private val adapter by lazy {
        // Lazy, because requireContext throws until the fragment is attached.
        RecyclerViewAdapter(requireContext(), shopFactory)
    }

    private val callback = SwipeCallback(object : SwipeDelegate<ShopListBean> {
        override fun onHiddenExpose(viewHolder: RecyclerView.ViewHolder, position: Int, data: ShopListBean?) {
            // Position is sent one-based. The name is concatenated first, so a null shopName
            // hashes the text "null" rather than giving 0 as in onItemShow.
            FavLogger.report(data, (data?.shopName + "").hashCode(), spm = generateCurrentSpm("hiddenbutton"), position = position + 1,
                clickType = 1, isExposure = true, title = "", view = this@ShopFavListFragment)
        }

        override fun itemType(): Int {
            // Must match the type 0 under which rows are registered.
            return 0
        }
    })

    override fun getContentAdapter(): RecyclerViewAdapter<ShopListBean> {
        return adapter
    }

    override fun getPaginationDataLiveData(): LiveData<ResultState<PageData<ShopListBean>>> {
        // Without a view model this returns an empty LiveData that never emits.
        return viewModel?.shopManager?.result ?: MutableLiveData()
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        (getRecyclerView()?.itemAnimator as? SimpleItemAnimator)?.also {
            // Turns off change crossfades, so the notifyItemChanged calls on selection rebind rows
            // without animation.
            it.supportsChangeAnimations = false
        }
        touchHelper = ItemTouchHelperExtension(callback, SwipeConfig())
        touchHelper?.attachToRecyclerView(getRecyclerView())
        viewModel?.shopManager?.data?.also {
            it.observe(this, Observer {
                // The empty page is shown, yet the list is still handed to the adapter, so stale
                // rows are replaced.
                if (it == null || it.isEmpty()) {
                    showEmptyPage()
                }
                adapter.b(it)
            })
        }
        viewModel?.shopManager?.selectedPosition?.observe(this, Observer {
            // Rebinds only the row whose selection changed.
            adapter.notifyItemChanged(it)
        })
        viewModel?.shopManager?.selectEnable?.observe(this, Observer {
            // Swiping is disabled while selection mode is on, and any open row is closed.
            callback.enableSwipe(!it)
            touchHelper?.closeOpened()
        })
        FavLogger.send()
    }

    override fun requestRemoteData(page: Int) {
        // Paging is delegated to shopManager. Its results arrive through the LiveData returned
        // above.
        viewModel?.shopManager?.loadData(page)
    }

    override fun getBizLogPageName() = "collectionpage"

    override fun isImmerse(): Boolean {
        return true
    }

    private var touchHelper: ItemTouchHelperExtension? = null
    /**
     * Assigned from outside. Every call into it is null-safe, so an unset view model silently does
     * nothing.
     */
    var viewModel: MyFavoriteViewModel? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
