/*
 * Shows the blockList of a UserCenterData as a four-column grid inside this row, using a nested
 * RecyclerView. bindData builds the grid on the first call through initAdapter, then loads the
 * current blocks. Later binds reuse the same adapter and only replace its items. Each block is
 * drawn by ChildBlockItemHolder, which gets this holder's eventDispatcher.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.model.UserCenterData
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import lib.app.modules.usercenter.R
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class MineActivityBlockHolder(itemView: View) :
    LogViewHolder<UserCenterData>(itemView) {

    var recyclerView: RecyclerView? = null
    var adapter: RecyclerViewAdapter<UserCenterBlockInfo>? = null

    override fun bindData(data: UserCenterData?) {
        super.bindData(data)
        initAdapter()
        data?.let{
            // With null data the adapter keeps the blocks from the previous bind.
            adapter?.setAll(it.blockList)
        }
    }

    /**
     * A non-null recyclerView means the grid is already built, so calls after the first one return
     * here and never create a second adapter.
     */
    fun initAdapter() {
        if (recyclerView != null) {
            return
        }

        recyclerView = helper.getView(R.id.activityList) as RecyclerView
        // Every block uses the same item type
        val itemTypeRegistry =
            ItemTypeRegistry<UserCenterBlockInfo>(ItemTypeRegistry.ItemTypeGetter<UserCenterBlockInfo> { _, _ -> 1 })
        // Item type 1 is the only type the getter returns, so every block uses this layout and
        // holder, and shares this row's eventDispatcher.
        itemTypeRegistry.add(
            1,
            R.layout.layout_activity_block_info_item,
            ChildBlockItemHolder::class.java,
            eventDispatcher
        )
        adapter = RecyclerViewAdapter(
            context,
            itemTypeRegistry
        )
        recyclerView?.apply {
            // Four columns with each item taking one span, so six blocks fill one row of four and
            // a second row of two.
            val linearLayoutManager = GridLayoutManager(this@MineActivityBlockHolder.context, 4).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                })
            }
            layoutManager = linearLayoutManager
        }
        // Must run before the adapter is attached on the next line, because RecyclerView rejects
        // this change once the adapter has observers.
        adapter?.setHasStableIds(true)
        recyclerView?.adapter = adapter
    }


    companion object {
        private val LAYOUT_ID = R.layout.holder_user_center_activity_block

        fun getLayoutId() = LAYOUT_ID

    }

}
