/*
 * Shows a two-pane category menu: the left list holds top-level categories and the right list
 * holds the children of the chosen one. Selection lives in selectedLeftIndex and
 * selectedRightIndex plus each bean's isSelected flag. selectCategory rebuilds all of these from a
 * category id whenever one of the menu view model's LiveData sources emits. Left clicks swap the
 * child list locally, while right clicks either confirm a sub-category through the menu view model
 * or open the item's url. The layout and layout managers are set up before the adapters are
 * attached and the observers are registered.
 */
package com.gallafen.mall.goodslist.ui.menu

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.gallafen.mall.goodslist.R
import com.gallafen.mall.goodslist.bean.DropOption
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel
import com.gallafen.mall.goodslist.ui.menu.CategoryClickListener
import com.gallafen.mall.goodslist.ui.menu.viewholder.CategoryRightViewHolder
import com.gallafen.mall.goodslist.ui.menu.viewholder.CategoryViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

/**
 * 左右分屏的分类菜单页面.
 * 左边是分类列表, 右边是所选分类的子分类列表
 */
class MenuCategoryView(
        context: Context,
        private val menuViewModel: GoodsListMenuViewModel?,
        owner: LifecycleOwner,
        private val goodsListViewModel: GoodsListViewModel?
) : FrameLayout(context) {
    // 左侧分类
    private var leftAdapter: RecyclerViewAdapter<GoodsCategoryBean>? = null
    // 右侧子分类
    private var rightAdapter: RecyclerViewAdapter<GoodsCategoryBean>? = null
    /**
     * Positions of the highlighted parent and child. The right index is -1 after a left click when
     * no child matches the current category id.
     */
    private var selectedLeftIndex: Int = 0
    private var selectedRightIndex: Int = 0

    init {
        LayoutInflater.from(this.context).inflate(R.layout.layout_menu_category, this)
        findViewById<RecyclerView?>(R.id.recyclerviewLeft)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView?>(R.id.recyclerviewRight)?.layoutManager = LinearLayoutManager(context)
        setupAdapters()
        observeViewModel(owner)
    }

    /**
     * 选择分类
     */
    private fun selectCategory(categories: List<GoodsCategoryBean>?, categoryId: Long): GoodsCategoryBean? {
        // Marks the child whose id equals categoryId, and its parent, as selected. It falls back
        // to the first parent and its first child when the id is zero, negative or not found. For
        // example, id 42 found as the third child of the second parent gives indices 1 and 2.
        // Returns the selected child, or null when the chosen parent has too few children.
        if (categories.isNullOrEmpty()) {
            return null
        }
        if (categoryId > 0) {
            var isValid = false
            categories.forEachIndexed { i1, it ->
                it.statItemName = it.name
                var isSubSelected = false
                it.children?.forEachIndexed { i2, it2 ->
                    val selected = it2.id == categoryId
                    if (selected) {
                        selectedLeftIndex = i1
                        selectedRightIndex = i2
                        isValid = true
                        isSubSelected = true
                    }
                    it2.isSelected = selected
                }
                // A parent is flagged only when one of its own children matched, so every other
                // parent's flag is cleared on each pass.
                it.isSelected = isSubSelected
            }
            if (!isValid) {
                selectedLeftIndex = 0
                selectedRightIndex = 0
            }
        } else {
            selectedLeftIndex = 0
            selectedRightIndex = 0
        }
        // This runs after the loop so that the fallback parent at index 0 is highlighted even when
        // no child matched.
        categories[selectedLeftIndex].isSelected = true
        leftAdapter?.b(categories)
        val subCategories = categories[selectedLeftIndex].children
        // getOrNull covers a parent whose children list is empty or shorter than the index.
        subCategories?.getOrNull(selectedRightIndex)?.isSelected = true
        rightAdapter?.b(subCategories)
        return subCategories?.getOrNull(selectedRightIndex)
    }

    // 列表为空时不做选择
    private fun selectCategoryIfNotEmpty(categories: List<GoodsCategoryBean>?, categoryId: Long): GoodsCategoryBean? {
        // A null list counts as size 0 here.
        if ((categories?.size ?: 0) > 0) {
            return selectCategory(categories, categoryId)
        }
        return null
    }

    private fun setupAdapters() {
        // 左侧
        val viewTypeRegistry2 = ViewTypeRegistry<GoodsCategoryBean>()
        viewTypeRegistry2.register(0, R.layout.item_category3_menu, CategoryViewHolder::class.java, object : CategoryClickListener {
            override fun onItemClick(item: GoodsCategoryBean?, adapterPosition: Int) {
                // Clicking the parent that is already selected changes nothing.
                if (selectedLeftIndex == adapterPosition) { // 选择的是同一个
                    return
                }
                val url = item?.url
                // A parent with a url clears the drop option and navigates instead of changing the
                // selection, so both indices keep their old values.
                if (!TextUtils.isEmpty(url)) {
                    menuViewModel?.setDropOption(DropOption())
                    menuViewModel?.openUrl(url!!)
                    goodsListViewModel?.trackCategoryClick(item, menuViewModel?.currentParams)
                    return
                }
                leftAdapter?.a()?.get(selectedLeftIndex)?.isSelected = false
                leftAdapter?.a()?.get(adapterPosition)?.isSelected = true
                // Both the new row and the old row are refreshed before the index is overwritten.
                // Each call passes its position as the payload.
                leftAdapter?.notifyItemChanged(adapterPosition, adapterPosition)
                leftAdapter?.notifyItemChanged(selectedLeftIndex, selectedLeftIndex)
                selectedLeftIndex = adapterPosition
                // -1 means no child is highlighted unless the loop below finds one.
                selectedRightIndex = -1
                val subCategory = item?.children
                subCategory?.forEachIndexed { i, o ->
                    if (o?.id == menuViewModel?.currentParams?.categoryId) {
                        selectedRightIndex = i
                        subCategory[i].isSelected = true
                    } else {
                        subCategory[i].isSelected = false
                    }
                }
                rightAdapter?.b(subCategory)
            }
        })
        leftAdapter = context?.let { RecyclerViewAdapter(it, viewTypeRegistry2) }
        findViewById<RecyclerView?>(R.id.recyclerviewLeft)?.adapter = leftAdapter
        // 右侧
        val viewTypeRegistry3 = ViewTypeRegistry<GoodsCategoryBean>()
        viewTypeRegistry3.register(0, R.layout.item_category4_menu, CategoryRightViewHolder::class.java, object : CategoryClickListener {
            override fun onItemClick(item: GoodsCategoryBean?, adapterPosition: Int) {
                val url = item?.url
                // The selection changes locally only for a child with no url that differs from the
                // current one.
                if (TextUtils.isEmpty(url) && selectedRightIndex != adapterPosition) { // 两个一样表示选择的是同一个
                    // The bounds check is needed because the index can be -1 after a left click.
                    if (selectedRightIndex >= 0 && selectedRightIndex < (rightAdapter?.a()?.size ?: 0)) {
                        rightAdapter?.a()?.get(selectedRightIndex)?.isSelected = false
                    }
                    rightAdapter?.a()?.get(adapterPosition)?.isSelected = true
                    selectedRightIndex = adapterPosition
                    rightAdapter?.notifyDataSetChanged()
                    item?.statItemName = item?.name
                    goodsListViewModel?.trackCategoryClick(item, menuViewModel?.currentParams, "filter_1_finish")
                    menuViewModel?.confirmSubCategory(item, forceRequest = false)
                    return
                }
                // This is reached for a url item or for a repeated click on the current child.
                // When there is no url, only the drop-option reset and tracking happen.
                menuViewModel?.setDropOption(DropOption())
                url?.also { menuViewModel?.openUrl(it) }
                goodsListViewModel?.trackCategoryClick(item, menuViewModel?.currentParams)
            }
        })
        rightAdapter = context?.let { RecyclerViewAdapter(it, viewTypeRegistry3) }
        findViewById<RecyclerView?>(R.id.recyclerviewRight)?.adapter = rightAdapter
    }

    private fun observeViewModel(owner: LifecycleOwner) {
        // The id is read once when observing starts, so the first two observers keep using it even
        // if currentParams changes later.
        val currentCategoryId = menuViewModel?.currentParams?.categoryId ?: 0L
        menuViewModel?.subCategories?.observe(owner) {
            selectCategoryIfNotEmpty(it, currentCategoryId)
            // Params are reset after every sub-category emission, including an empty list.
            menuViewModel.resetParams()
        }
        menuViewModel?.categoryTreeSource?.observe(owner) {
            selectCategory(it, currentCategoryId)
        }
        menuViewModel?.lastParams?.observe(owner) {
            // Each lastParams emission reselects against the current tree. The resulting child is
            // confirmed with forceRequest true and resetParams false.
            val item: GoodsCategoryBean? = selectCategoryIfNotEmpty(menuViewModel.categoryTreeSource.value, it.categoryId)
            item?.also { menuViewModel.confirmSubCategory(it, resetParams = false, forceRequest = true, defaultFilter = true) }
        }
        menuViewModel?.selectedCategory?.observe(owner) {
            // The tree is reselected by the emitted category's own id.
            selectCategory(menuViewModel.categoryTreeSource.value, it.id)
        }
    }

}
