/*
 * Shows a three-column filter picker: a left list of top-level option groups, a center list of the
 * chosen group's categories, and a right list of that category's options grouped under letter
 * headers, with a letter index bar beside it. bindData stores the option tree and selects the
 * marked group and category, then buildLetterGroups flattens that category's options into header
 * and item rows and records where each letter starts. Clicking a left or center row moves the
 * highlight and rebuilds the right list. Scrolling moves the index bar's highlight, and touching a
 * letter scrolls to its header. Option checks toggle isSelected on the shared tree, which
 * collectSelectedOptions and clearSelection later read.
 */
package com.gallafen.mall.goodslist3.menu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.mall.goodslist3.menu.viewholder.CategoryRightViewHolder
import com.gallafen.mall.goodslist3.menu.viewholder.HeroLeftViewHolder
import com.gallafen.mall.goodslist3.menu.viewholder.SelectHeroItemHolder
import com.gallafen.mall.goodslist3.menu.viewholder.SelectHeroTitleHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.listener.MenuClickListener
import com.gallafen.mall.goodslist3.menu.HeroItemListener
import com.gallafen.mall.goodslist3.menu.listener.OptionCheckListener
import com.r2.diablo.arch.component.hradapter.model.HomeItem as TypeEntry
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

/**
 * 项目按照左侧分组、中间二级分组、右侧已字母排布的控件
 *
 */
class ItemMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var leftAdapter: RecyclerViewAdapter<ConditionOptionNodeDTO>? = null
    private var rightAdapter: RecyclerViewAdapter<ConditionOptionNodeDTO>? = null
    private var itemAdapter: RecyclerViewAdapter<TypeEntry<*>>? = null
    /**
     * Position of the highlighted row in the left list; click handlers compare against it to skip
     * re-clicks and to clear the old highlight.
     */
    private var selectedLeftIndex = 0
    /**
     * Position of the highlighted row in the center list, reset whenever the left selection or
     * bound data changes.
     */
    private var selectedRightIndex = 0
    private var optionList: List<ConditionOptionNodeDTO>? = null
    private var selectionListener: MenuClickListener? = null

    /**
     * Maps each letter to the position of its header row in the right list. mutableMapOf keeps
     * insertion order, which letterGroupForPosition relies on to turn a position into a letter
     * index.
     */
    private val letterIndexMap = mutableMapOf<String, Int>()

    init {
        // Inflate Layout
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_menu_hero_all, this)

        // The layout must be inflated first, because every findViewById call here and in
        // setupAdapters and setupIndexBar needs the inflated views.
        findViewById<RecyclerView>(MenuViewIds.recyclerViewLeft)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(MenuViewIds.recyclerViewCenter)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(MenuViewIds.recyclerView)?.layoutManager = LinearLayoutManager(context)
        // Keeps up to 15 off-screen rows attached so fast scrolling through letter groups rebinds
        // less.
        findViewById<RecyclerView>(MenuViewIds.recyclerView).setItemViewCacheSize(15)
        // 关闭动画
        findViewById<RecyclerView>(MenuViewIds.recyclerView).itemAnimator = null

        // Adapters must exist before bindData is called, since bindData only passes data to them.
        setupAdapters()
        setupIndexBar()
    }

    /**
     * Passes the selected third-level options, without duplicate value ids, to the listener.
     */
    fun collectSelectedOptions() {
        // Walks the tree three levels deep (group, category, option). distinctBy keeps the first
        // node for each valueId, because the same option can sit under several categories and the
        // check handler marks every copy.
        selectionListener?.let { listener ->
            listener.onOptionsSelected(ArrayList<ConditionOptionNodeDTO>().apply {
                optionList?.forEach { group ->
                    group.childList?.forEach { category ->
                        category.childList?.forEach {
                            if (it.isSelected) {
                                add(it)
                            }
                        }
                    }
                }
            }.distinctBy {
                it.valueId
            })
        }
    }

    fun setupAdapters() {
        // Setup Left Adapter
        leftAdapter = context?.let {
            val registry = ViewTypeRegistry<ConditionOptionNodeDTO>()
            registry.add(
                0,
                HeroLeftViewHolder.itemLayoutId,
                HeroLeftViewHolder::class.java,
                object : HeroItemListener {
                    override fun onItemClick(item: ConditionOptionNodeDTO?, position: Int) {
                        // Re-clicking the highlighted row does nothing, so the right list is not
                        // rebuilt needlessly.
                        if (selectedLeftIndex == position) {
                            return
                        }
                        leftAdapter?.a()?.get(selectedLeftIndex)?.isSelected = false
                        leftAdapter?.a()?.get(position)?.isSelected = true
                        // Both the new and the old row are notified so each redraws its highlight.
                        leftAdapter?.notifyItemChanged(position, position)
                        leftAdapter?.notifyItemChanged(selectedLeftIndex, selectedLeftIndex)
                        selectedLeftIndex = position
                        // Picks the new group's marked category. indexOfSelected also marks the
                        // first category when none is marked, so one center row is always
                        // highlighted.
                        selectedRightIndex = item?.childList?.let { indexOfSelected(it) } ?: 0
                        val childList = item?.childList

                        // Show the children of the newly selected left item in the center list
                        rightAdapter?.b(
                            childList
                        )

                        // Rebuilds the right list from the category chosen on the line above.
                        buildLetterGroups(childList?.get(selectedRightIndex)?.childList)
                    }

                }
            )
            RecyclerViewAdapter<ConditionOptionNodeDTO>(it, registry)
        }
        findViewById<RecyclerView>(MenuViewIds.recyclerViewLeft)?.adapter = leftAdapter

        // Setup Center Adapter
        rightAdapter = context?.let {
            val registry = ViewTypeRegistry<ConditionOptionNodeDTO>()
            registry.add(0,
                CategoryRightViewHolder.itemLayoutId,
                CategoryRightViewHolder::class.java,
                object : HeroItemListener {
                    override fun onItemClick(item: ConditionOptionNodeDTO?, position: Int) {
                        if (selectedRightIndex == position) {
                            return
                        }
                        // Clears the old highlight only when the stored index lies within the
                        // center adapter's current size.
                        if (selectedRightIndex >= 0 && selectedRightIndex < (rightAdapter?.a()?.size
                                ?: 0)
                        ) {
                            rightAdapter?.a()?.get(selectedRightIndex)?.isSelected = false
                        }
                        rightAdapter?.a()?.get(position)?.isSelected = true
                        rightAdapter?.notifyItemChanged(position, position)
                        rightAdapter?.notifyItemChanged(selectedRightIndex, selectedRightIndex)
                        selectedRightIndex = position
                        val childList = item?.childList
                        // Rebuilds the right list from the clicked category's options.
                        buildLetterGroups(childList)
                    }

                }
            )
            RecyclerViewAdapter<ConditionOptionNodeDTO>(it, registry)
        }
        findViewById<RecyclerView>(MenuViewIds.recyclerViewCenter)?.adapter = rightAdapter


        // Setup Items Adapter

        // 监听滚动
        findViewById<RecyclerView>(MenuViewIds.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires for every scroll step, so the index bar follows the list as it
                // moves.
                var llManager = recyclerView.layoutManager as LinearLayoutManager
                var firstItem = llManager.findFirstVisibleItemPosition();
                // The group of the first visible row. The -1 result (no rows), like 0, selects the
                // first letter.
                val index = letterGroupForPosition(firstItem)
                if (index <= 0) {
                    findViewById<GameSelectIndexBar>(MenuViewIds.selectGameIndexBar)?.setChooseIndex(0)
                } else {
                    findViewById<GameSelectIndexBar>(MenuViewIds.selectGameIndexBar)?.setChooseIndex(index)
                }
            }
        })

        itemAdapter = context?.let {
            // View type comes from each entry's itemType. Type 1 uses the letter header holder and
            // type 2 the option holder, matching the type values addLetterGroup assigns.
            val registry = ViewTypeRegistry<TypeEntry<*>> { list, position ->
                list[position].itemType
            }
            // 字母
            registry.add(
               1,
                SelectHeroTitleHolder.layoutId,
                SelectHeroTitleHolder::class.java
            )
            // 项目
            registry.add(
                2,
                SelectHeroItemHolder.layoutId,
                SelectHeroItemHolder::class.java,
                object : OptionCheckListener {
                    override fun onItemCheck(optionNodeDTO: ConditionOptionNodeDTO, isSelected: Boolean, position: Int) {
                        // Flips the node's own flag rather than using the isSelected argument,
                        // then redraws just that row.
                        optionNodeDTO.isSelected = !optionNodeDTO.isSelected
                        itemAdapter?.notifyItemChanged(position, position)
                        // 更新数据源，这里有空可以优化
                        optionList?.forEach { it2 ->
                            it2.childList?.forEach {
                                // Copies the new state to every node with the same valueId
                                // anywhere in the tree, so an option listed under several
                                // categories reads the same everywhere.
                                it.childList?.forEach { it3 ->
                                    if (it3.valueId == optionNodeDTO.valueId) {
                                        it3.isSelected = optionNodeDTO.isSelected
                                    }
                                }
                            }
                        }
                    }
                })
            val adapter = RecyclerViewAdapter<TypeEntry<*>>(it, registry)
            adapter
        }
        itemAdapter?.setHasStableIds(true)
        findViewById<RecyclerView>(MenuViewIds.recyclerView).adapter = itemAdapter
    }

    fun setupIndexBar() {
        val indexBar = findViewById<GameSelectIndexBar>(MenuViewIds.selectGameIndexBar)

        // Touching a letter jumps the right list to that letter's header row.
        indexBar.setOnIndexBarTouchListener(object : GameSelectIndexBar.OnIndexBarTouchListener {
            override fun onLetterSelected(letter: String) {
                val position = indexOfLetter(letter)
                com.r2.diablo.arch.library.base.log.Logger.d("GAME_SELECT", "onLetterChange:$letter, pos:$position")

                // A running fling is stopped first so it does not carry the list past the
                // requested header.
                if (position >= 0) {
                    val recyclerView = findViewById<RecyclerView>(MenuViewIds.recyclerView)
                    recyclerView.stopScroll()
                }

                val layoutManager = findViewById<RecyclerView>(MenuViewIds.recyclerView)?.layoutManager
                layoutManager?.scrollToPosition(position)
            }
        })
    }

    /**
     * Stores the tree and listener, then selects the marked group (or the first), then its marked
     * category (or the first), and finally fills the right list from that category.
     */
    fun bindData(data: List<ConditionOptionNodeDTO>?, listener: MenuClickListener?) {
        this.optionList = data
        // Save the listener when binding data
        this.selectionListener = listener

        data?.let {
            leftAdapter?.a(it)
            selectedLeftIndex = indexOfSelected(it)
            val leftItem = it.get(selectedLeftIndex)
            rightAdapter?.a(leftItem.childList)
            selectedRightIndex = indexOfSelected(leftItem.childList)
            buildLetterGroups(
                leftItem.childList?.get(selectedRightIndex)?.childList
            )
        }
    }

    /**
     * 清除所有的筛选选择项
     */
    fun clearSelection() {
        // Clears only third-level options. The left and center highlights stay as they are.
        optionList?.forEach { item ->
            item.childList?.forEach {
                it.childList?.forEach {
                    it.isSelected = false
                }
            }
        }
        itemAdapter?.notifyDataSetChanged()
    }

    /**
     * Groups options by firstChar in order of first appearance and emits a header node before each
     * group. Example: options with firstChar A, B, A give rows [A header, a1, a2, B header, b1],
     * the map {A→0, B→3}, and index bar letters [A, B]. Options whose firstChar is null are left
     * out.
     */
    fun buildLetterGroups(items: List<ConditionOptionNodeDTO>?) {
        val newData = mutableListOf<TypeEntry<*>>()
        // Old letter positions are dropped because positions are recomputed for the new list.
        letterIndexMap.clear()

        val list = mutableListOf<ConditionOptionNodeDTO>()
        val indexItem = mutableListOf<String>()

        items?.groupBy { it.firstChar }
            ?.forEach {
                if (null !== it.key) {
                    indexItem.add(it.key!!)
                    letterIndexMap[it.key!!] = list.size
                    it.value.forEach { item ->
                        item.firstChar = it.key
                    }
                    addLetterGroup(list, it)
                }
            }
        newData.addAll(toTypeEntries(list))
        val indexBar = findViewById<GameSelectIndexBar>(MenuViewIds.selectGameIndexBar)
        indexBar.setLetters(indexItem.toTypedArray())
        // The adapter is cleared and refilled only when at least one row was produced.
        if (newData.isNotEmpty()) {
            itemAdapter?.clear()
            itemAdapter?.a(newData)
        }
    }

    /**
     * Converts each node in order with toTypeEntry. A null list yields an empty list.
     */
    fun toTypeEntries(nodeList: List<ConditionOptionNodeDTO>?): List<TypeEntry<*>> {
        val list=mutableListOf<TypeEntry<*>>()
        nodeList?.forEach {
            list.add(it.toTypeEntry())
        }
        return list
    }


    /**
     * Appends one header node of type 1 named after the letter, then the group's nodes marked as
     * type 2. Each group therefore takes one more row than it has options.
     */
    fun addLetterGroup(
        list: MutableList<ConditionOptionNodeDTO>,
        entry: Map.Entry<String?, List<ConditionOptionNodeDTO>>
    ) {
        list.add(ConditionOptionNodeDTO().apply {
            type = 1
            name = entry.key
        })
        entry.value.forEach {
            it.type = 2
        }
        list.addAll(entry.value)
    }

    fun indexOfLetter(letter: String): Int {
        // Returns -1 when the letter has no group in the current list.
        return letterIndexMap[letter] ?: -1
    }

    /**
     * Counts the headers at or before pos and returns that count minus one. With the map {A→0,
     * B→4}, pos 2 stops at B and returns 0, and pos 5 passes both headers and returns 1. pos -1
     * returns -1, as does an empty map.
     */
    fun letterGroupForPosition(pos: Int): Int {
        var index = 0
        letterIndexMap.forEach { (_, position) ->
            if (pos < position) {
                return index - 1
            }
            index++
        }
        return if (index >= letterIndexMap.size) index - 1 else index
    }

    fun indexOfSelected(items: List<ConditionOptionNodeDTO>?): Int {
        // Ends on the last marked index. For example, [false, true, true] returns 2.
        var selectedPositionTemp = 0
        items?.forEachIndexed { index, item ->
            if (item.isSelected) {
                selectedPositionTemp = index
            }
        }
        // When no item is marked, or only the first one is, the first item is marked and 0 is
        // returned.
        if (selectedPositionTemp == 0 && items != null) {
            items.first().isSelected = true
        }
        return selectedPositionTemp
    }
}
