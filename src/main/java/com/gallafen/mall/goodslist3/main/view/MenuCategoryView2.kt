/*
 * Shows goods categories as a three-column grid inside a frame layout and passes the user's taps
 * on to the view model. The init block needs a fixed order: inflate the layout, give the left list
 * a grid manager, build and attach the adapter, and only then observe. The order matters because
 * the observers use the adapter field. One listener, registered with the item type, handles both
 * taps and the selected-state checks. On a tap it skips re-selecting the current index, records a
 * "filter" stat, and then asks the view model to select by id. A platform change hands the view
 * model's categories to the adapter, and a category change redraws every row so the highlight
 * moves.
 */
package com.gallafen.mall.goodslist3.main.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist3.main.GameIndexViewModel
import com.gallafen.mall.goodslist3.main.viewholder.CategoryViewHolder2
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.common.IGenerateGoodsStatBuilder
import app.mall.goods.list.common.listener.CategoryActionListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class MenuCategoryView2(
    context: Context,
    private val viewModel: GameIndexViewModel?,
    owner: LifecycleOwner,
    val iGenerateGoodsStatBuilder: IGenerateGoodsStatBuilder)
    : FrameLayout(context) {

    /**
     * Maps each view id to its findViewById result, so repeated lookups skip the tree search.
     */
    private val viewCache = hashMapOf<Int, View>()
    private var adapter: RecyclerViewAdapter<GoodsCategoryBean>? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_menu_category2, this)
        (getCachedView(MenuViewIds.recyclerviewLeft) as RecyclerView?)?.apply {
            layoutManager = GridLayoutManager(context, 3)
        }
        // The adapter is built before observing, so an observer that runs right away already finds
        // it set.
        initAdapter()
        observeViewModel(owner)
    }

    private fun initAdapter() {
        val itemTypeHelper = ItemTypeRegistry<GoodsCategoryBean>().apply {
            register(0,
                CategoryViewHolder2.factory.getLayoutRes(), CategoryViewHolder2::class.java,
                    object : CategoryActionListener {
                        override fun onCategorySelected(gameCategory: GoodsCategoryBean?, s: Int) {
                            // If s equals the view model's current index, for example a tap with s
                            // = 2 while index 2 is current, nothing happens: no stat and no
                            // reload.
                            if (viewModel?.getCurrentCategoryIndex() == s) {
                                return // already selected, no need to reload
                            }
                            gameCategory?.let {
                                it.statItemName = it.name
                            }
                            // When createStat returns null, no stat is sent, but the selection
                            // below still runs.
                            iGenerateGoodsStatBuilder.createStat(false, "filter")
                                ?.let {
                                    it.put("item_name", gameCategory?.name)
                                    it.put("filter_name", "类目快筛")
                                    it.put("btn_name", "filter_1_finish")
                                    it.commit()
                                }
                            // A null category or a null id falls back to id 0.
                            viewModel?.selectCategoryById((gameCategory?.id ?: 0).toLong(), "fromuser")

                        }

                        override fun isCategorySelected(gameCategory: GoodsCategoryBean?): Boolean {
                            // The match uses the bean's equals, not reference identity.
                            return viewModel?.currentCategory == gameCategory
                        }
                    }
            )
        }
        adapter = context?.let { RecyclerViewAdapter<GoodsCategoryBean>(it, itemTypeHelper) }

        (getCachedView(MenuViewIds.recyclerviewLeft) as RecyclerView?)?.apply {
            adapter = this@MenuCategoryView2.adapter
        }
    }

    private fun observeViewModel(owner: LifecycleOwner) {
        viewModel?.selectedPlatform?.observe(owner, Observer {
            // A null category list becomes an empty list.
            adapter?.b(viewModel.selectedCategories ?: emptyList())
        })
        viewModel?.mutableCategoryChanged?.observe(owner, Observer {
            // Every row is rebound, so each holder asks isCategorySelected again and updates its
            // highlight.
            adapter?.notifyDataSetChanged();
        })
    }

    private fun getCachedView(id: Int): View? {
        // A null lookup result is stored but never served from the cache, so it is searched again
        // on every call.
        if (viewCache[id] != null) {
            return viewCache[id]
        }
        val view = findViewById<View>(id)
        viewCache[id] = view
        return view
    }
}
