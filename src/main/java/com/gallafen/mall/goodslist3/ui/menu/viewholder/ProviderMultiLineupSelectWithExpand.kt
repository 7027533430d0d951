/*
 * Binds one multi-select search condition into a view: a strip of option-group tabs, a
 * three-column grid of option tags for the current tab, and an expand control for groups with more
 * than nine options. bindData loads selectedValueIds from the query that the OptionQueryCallback
 * listener holds under the condition's groupKey. It then builds the grid adapter, writes the query
 * back and fills the tabs with position 0 selected. Selecting a tab marks its options from
 * selectedValueIds and fills the grid; tapping a tag toggles it and replaces the stored query. The
 * tab handler uses the adapter that setupTagList creates, so setupTagList must run first.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.gallafen.mall.goodslist3.view.GoodsRecyclerTabLayout
import com.gallafen.mall.ui.CustomGridDecoration
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.DensityUtils

/**
 * 阵营选择 + 展开
 */
class ProviderMultiLineupSelectWithExpand(itemView: View) :
    ItemViewHolder<SearchCondition>(itemView) {

    private val tvExpand = getViewHelper().findView(MenuViewIds.tv_expand) as TextView
    private val ivExpand = getViewHelper().findView(MenuViewIds.iv_expand) as ImageView
    private val expandLayout =
        getViewHelper().findView(MenuViewIds.expand_layout) as LinearLayout
    private val goodsRecyclerTabLayout =
        getViewHelper().findView(MenuViewIds.tlGameCategory) as GoodsRecyclerTabLayout

    /**
     * A new adapter is created by setupTagList on every bind with option groups. While it is null,
     * setTagData and the tag toggle do nothing.
     */
    private var adapter: RecyclerViewAdapter<ConditionOptionNodeDTO>? = null

    // 当前条件的selectType
    private var selectType: Int? = null

    private var displayType: String? = null
    /**
     * Nothing resets this on bind or on a tab switch, so a newly selected tab opens in the
     * previous expand state.
     */
    private var expanded: Boolean = false


    //多选的时候需要记录下
    private val selectedValueIds = mutableListOf<String>()


    override fun bindData(condition: SearchCondition?) {
        super.bindData(condition)
        selectType = condition?.selectType
        displayType = condition?.displayType
        getViewHelper().setText(MenuViewIds.tv_title, condition?.groupName)

        //构建selectedValueIds
        val conditionList = (getListener() as? OptionQueryCallback)?.getQuery(
            condition?.groupKey)?.conditionList
        // Cleared before copying so a recycled holder does not keep ids from the condition it
        // showed before.
        selectedValueIds.clear()
        if(conditionList != null){
            selectedValueIds.addAll(
                    (getListener() as? OptionQueryCallback)?.getQuery(
                            condition?.groupKey)?.conditionList!!)
        }else{
            selectedValueIds.clear()
        }


        val recyclerView = getViewHelper().findView(MenuViewIds.recyclerView_tag) as RecyclerView
        val tabRootLayout = getViewHelper().findView(MenuViewIds.tabRootLayout) as FrameLayout
        // With no option groups, the grid, tab strip and tab root are all hidden, and no adapter
        // or tab listener is set up.
        if (condition?.optionGroupList.isNullOrEmpty()){
            recyclerView.visibility = View.GONE
            goodsRecyclerTabLayout.visibility = View.GONE
            tabRootLayout.visibility = View.GONE
        }else{
            setupTagList(condition)
            saveQuery(condition)
            setupTabs(condition)
        }


    }

    /**
     * Rebuilds the stored query from the loaded ids only when there is at least one; an empty
     * selection leaves the listener's queries untouched.
     */
    private fun saveQuery(condition: SearchCondition?){
        //判断当前是否有已经选中的数据,有值的时候再添加到缓存中
        if(selectedValueIds.size > 0){
            val dto = buildSearchConditionDTO(condition?.groupName)
            if (getListener() is OptionQueryCallback){
                (getListener() as OptionQueryCallback).addQuery(condition?.groupKey,dto)
            }
        }
    }

    private fun setupTagList(condition: SearchCondition?){

        val recyclerView = getViewHelper().findView(MenuViewIds.recyclerView_tag) as RecyclerView
        recyclerView.visibility = View.VISIBLE
        // The three columns match the span count passed to CustomGridDecoration below.
        recyclerView.layoutManager = GridLayoutManager(getContext(), 3)

        // The guard keeps repeated binds on the same RecyclerView from stacking decorations and
        // adding the 10dp gaps again.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                CustomGridDecoration(
                    3,
                    DensityUtils.dpToPx(10f),
                    DensityUtils.dpToPx(10f)
                )
            )
        }

        val typeRegistry = ItemTypeRegistry<ConditionOptionNodeDTO>()
        typeRegistry.register(
            0,
            LayoutIds.item_option_tag_3,
            LineupMultiSelectViewHolder::class.java,
            object :
                LineupMultiSelectViewHolder.SelectionListener {
                override fun onSelectionChanged(optionList: MutableList<ConditionOptionNodeDTO?>?, position: Int) {
                    val node = optionList?.get(position)
                    // Flips the tapped node, so a selected node becomes unselected and the
                    // reverse. With valueId "a", the first tap adds "a" to selectedValueIds and
                    // the second tap removes it.
                    optionList?.get(position)?.isSelected = optionList?.get(position)?.isSelected == false
                    // Rebinds every visible tag so the new selection state is drawn.
                    adapter?.notifyDataSetChanged()
                    //用于保存选中的数据
                    val valueId = node?.valueId
                    if(node?.isSelected == true && valueId != null){
                        selectedValueIds.add(valueId)
                    }else{
                        node?.valueId?.let { selectedValueIds.remove(it) }
                    }

                    // Every toggle rewrites the group's stored query, including when the last
                    // selection is removed.
                    replaceQuery(condition)

                }
            })
        adapter = RecyclerViewAdapter(getContext(), typeRegistry)
        recyclerView.adapter = adapter
    }

    private fun setupTabs(condition: SearchCondition?){
        val optionGroupList = condition?.optionGroupList
        //设置tab数据
        goodsRecyclerTabLayout.setupWithViewHolder(
            LineupTabViewHolder.layoutId,
            LineupTabViewHolder::class.java
        )
        //点击事件
        goodsRecyclerTabLayout.onTabSelectedListener = (object :
            RecyclerTabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                position: Int,
                last: ItemViewHolder<*>?,
                current: ItemViewHolder<*>?
            ) {
                Logger.log("ProviderMultiLineupSelectWithExpand  onTabSelected $position")
                val node = optionGroupList?.get(position)
                // The expand control is shown only when the group has more than nine children.
                setExpandLayoutVisible(shouldCollapse(node?.childList))

                // Sets each child's flag from selectedValueIds, so a tab redrawn later shows the
                // selections made on it earlier.
                node?.childList?.forEach {
                    it.isSelected = selectedValueIds.contains(it.valueId)
                }

                // The click listener is replaced on each tab selection, so it always uses the
                // current tab's node.
                expandLayout?.setOnClickListener {

                    //点击了展开的按钮
                    expanded = !expanded

                    if(shouldCollapse(node?.childList)){
                        //选项多于9个的时候
                        updateExpandView()
                    }
                    setTagData(node?.childList, expanded)

                }
                setTagData(node?.childList, expanded)

            }
        })
        // Hands all option groups to the tab strip with the first tab selected.
        goodsRecyclerTabLayout.setDataAndSelect(optionGroupList, 0)

    }

    private fun setExpandLayoutVisible(visible: Boolean) {
        expandLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }


    // 折叠时只显示前9个选项
    private fun setTagData(
        list: List<ConditionOptionNodeDTO>?, isExpand: Boolean
    ) {
        // With 12 options, the collapsed view shows subList(0, 9), the first nine, and the
        // expanded view shows all 12. A list of nine or fewer is always shown whole.
        if (shouldCollapse(list) && !isExpand) {
            adapter?.setData(list?.subList(0, 9))
        } else {
            adapter?.setData(list)
        }
    }

    /**
     * 替换全局query
     */
    private fun replaceQuery(condition: SearchCondition?) {
        // 注意：即使 selectedValueIds 为空，也需要先清空队列
        (getListener() as OptionQueryCallback?)?.removeQuery(condition?.groupKey)

        // The query is added back only when ids remain, so deselecting the last tag leaves the
        // group with no query.
        if (selectedValueIds.size > 0) {
            (getListener() as OptionQueryCallback?)
                ?.addQuery(condition?.groupKey, buildSearchConditionDTO(condition?.groupName))
        }

    }

    /**
     * 构造查询条件DTO
     */
    private fun buildSearchConditionDTO(groupName: String?): SearchConditionDTO? {
        // toList copies the ids, so later toggles do not change a DTO already handed to the
        // listener. Both condition lists receive the same ids.
        return SearchConditionDTO().apply {
            conditionList = selectedValueIds.toList()
            statConditionList = selectedValueIds.toList()
            selectType = this@ProviderMultiLineupSelectWithExpand.selectType
            displayType = this@ProviderMultiLineupSelectWithExpand.displayType
            this.groupName = groupName
        }
    }

    private fun updateExpandView() {
        // The label and arrow are updated in a posted task, so they change after the click handler
        // returns.
        MainThreadExecutor.post(object : Runnable {
            override fun run() {
                if (expanded) {
                    //当前是展开态，需要显示收起状态
                    tvExpand.text = "收起"
                    // A rotation of 180 turns the arrow over, and 360 draws it the same as no
                    // rotation.
                    ivExpand.rotation = 180f
                } else {
                    tvExpand.text = "展开"
                    ivExpand.rotation = 360f
                }
            }
        })
    }

    private fun shouldCollapse(list: List<ConditionOptionNodeDTO>?): Boolean {
        // A null list counts as size 0, so it never collapses. Ten or more options collapse; nine
        // do not.
        return (list?.size ?: 0) > 9
    }

}
