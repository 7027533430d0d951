/*
 * Shows a vertical list of client entries, keeps one of them selected and reports the chosen
 * client's id, name, tips and server id list to a host through SelectionCallback. observeModel
 * must be called first: it stores the callback and subscribes to the model. bindClientBean then
 * builds the entry list, and applyModel picks the selection from the model's optionParams,
 * notifies the host and hands the list to the adapter. Taps from the view holders reach
 * selectItem, which moves the selected flag and notifies again; selectedIdsByClient holds the
 * server ids keyed by client id.
 */
package com.gallafen.mall.goodslist3.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.menu.bean.ClientTips
import com.gallafen.mall.goodslist3.menu.bean.GoodsClientBean
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.gallafen.mall.goodslist3.menu.viewholder.GoodsSerVerLeftViewHolder
import com.gallafen.mall.goodslist3.menu.viewholder.GoodsServerViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

/**
 * 客户端菜单组件：展示客户端列表并处理客户端切换。
 *
 */
class MenuClientComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 客户端选择结果回调：把选中的客户端ID、名称、提示和服务器ID列表传给宿主页。
     */
    interface SelectionCallback {
        /**
         * Every call from this component passes true for refreshList.
         */
        fun onSelectionChanged(clientId: Long, clientName: String?, tips: ClientTips?, serverIds: List<Long>?,
                               multiChoiceSupported: Boolean, sendEvent: Boolean, refreshList: Boolean, fromUserClick: Boolean)
    }

    /**
     * bindClientBean only appends to this list and never clears it; its positions match the
     * adapter's dataList after applyModel calls setAll.
     */
    private val serverBeans = mutableListOf<GoodsServerBean>()
    /**
     * Created on first access in init, which also builds factory.
     */
    private val adapter by lazy { RecyclerViewAdapter<GoodsServerBean>(context, factory) }
    private var recyclerView: RecyclerView? = null
    var mSelClientId: Long = 0
    var mSelClientName: String? = null
    /**
     * Position of the selected entry. It starts at 0, which is the "全部客户端" entry unless that entry
     * is hidden.
     */
    private var selectedIndex = 0
    private var multiChoiceSupported = false
    private val selectedIdsByClient = mutableMapOf<Long, List<Long>>()
    private var callback: SelectionCallback? = null

    private val factory by lazy {
        /**
         * 注册客户端菜单项类型，点击条目后回到 selectItem(...)。
         */
        ItemTypeRegistry<GoodsServerBean>(ItemTypeRegistry.ItemTypeGetter<GoodsServerBean> { _, _ -> 0 }).apply {
            // The type getter returns 0 for every item, so all entries use this layout and holder.
            // The listener looks up the tapped bean by position and does nothing for a null list.
            add(0, R.layout.item_server_menu_left_3, GoodsSerVerLeftViewHolder::class.java, object : GoodsServerViewHolder.CenterSelectListener {
                override fun onSelected(position: Int, list: MutableList<GoodsServerBean>?) {
                    list?.get(position)?.let {
                        selectItem(position, it)
                    }
                }
            })
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_server_menu_left_3, this, true)
        recyclerView = findViewById(R.id.recyclerViewLeft)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /**
     * 只保留指定客户端下选中的服务器ID
     */
    fun setSelectedIds(clientId: Long, serverIds: List<Long>?) {
        // Ids for only one client are kept. For example, storing ids for client 5 drops those of
        // client 3, so a later selectItem on client 3 passes null ids.
        selectedIdsByClient.clear()
        selectedIdsByClient.put(clientId, serverIds?.toMutableList() ?: mutableListOf())
    }

    fun observeModel(model: GoodsListMenuViewModel3?, lifecycleOwner: LifecycleOwner, callback: SelectionCallback) {
        this.callback = callback
        // Each clientBean emission goes through bindClientBean, which appends entries and then
        // applies the model.
        model?.clientBean?.observe(lifecycleOwner, Observer {
            bindClientBean(it, model)
        })
        // Any loading change re-applies the model whatever the value; applyModel returns early
        // while there are no entries.
        model?.loading?.observe(lifecycleOwner, Observer {
            applyModel(model)
        })
    }

    /**
     * 多选模式下重新通知当前选中的客户端
     */
    fun notifyCurrentSelection() {
        // This does nothing unless multi-choice is supported; the tips come from the entry at
        // selectedIndex.
        if (multiChoiceSupported) {
            val serverIds = selectedIdsByClient[mSelClientId]
            notifySelection(serverIds, serverBeans[selectedIndex].tips, sendEvent = true)
        }
    }

    /**
     * 客户端点击事件
     */
    fun selectItem(index: Int, item: GoodsServerBean, sendEvent: Boolean = false, fromUserClick: Boolean = false) {
        // The old entry is cleared before selectedIndex is overwritten. Both indices address
        // adapter.dataList.
        setItemSelected(selectedIndex, false)

        mSelClientName = item.name
        mSelClientId = item.value
        val tips = item.tips

        setItemSelected(index, true)
        selectedIndex = index
        // These ids are null if setSelectedIds last stored ids for another client.
        val serverIds = selectedIdsByClient[mSelClientId]
        notifySelection(serverIds, tips, sendEvent, fromUserClick)
    }

    /**
     * 选中值与 serverId 相同的条目，并去掉前缀列表中已有的服务器ID
     */
    fun selectServerValue(serverId: Long, prefixServerIds: List<Long>?) {
        for ((index, item) in adapter.dataList.withIndex()) {
            if (item.value == serverId) {
                // Reads the ids stored for the client that is selected before the switch.
                val serverIds = selectedIdsByClient[mSelClientId]?.toMutableList() ?: mutableListOf()
                val curSelectedIds = mutableListOf<Long>()
                // Remove the value that in the prefix of the selected list
                serverIds.forEach {
                    // A null prefix list removes nothing, so every stored id is kept.
                    if (prefixServerIds?.contains(it) != true) {
                        curSelectedIds.add(it)
                    }
                }
                if (curSelectedIds.isEmpty()) {
                    // With stored ids [10,20] and prefix [10,20], nothing is left, so [-1] is
                    // stored, the same value the default entry uses. With prefix [10], [20] is
                    // kept.
                    curSelectedIds.add(-1)
                }
                // Stored under serverId so that selectItem, which sets mSelClientId to item.value
                // (equal to serverId), reads these ids back.
                setSelectedIds(serverId, curSelectedIds)
                selectItem(index, item, sendEvent = true, fromUserClick = true)
                return
            }
        }
    }
    
    private fun bindClientBean(clientBean: GoodsClientBean?, model: GoodsListMenuViewModel3?) {
        if (clientBean?.hideDefaultOption != true) {
            // The default entry has value -1. It is added when clientBean is null or
            // hideDefaultOption is not true.
            serverBeans.add(GoodsServerBean("全部客户端", -1, false))
        }
        clientBean?.list?.let { list ->
            serverBeans.addAll(list)
        }
        // With a single entry there is nothing to switch between, so the component is hidden.
        if (serverBeans.size == 1) {
            visibility = GONE
        }
        // A null flag keeps the earlier mode.
        clientBean?.multiChoiceSupported?.let {
            multiChoiceSupported = it
        }
        applyModel(model)
    }

    /**
     * 设置选择上的客户端
     */
    private fun applyModel(model: GoodsListMenuViewModel3?) {
        if (serverBeans.isEmpty()) {
            return
        }
        mSelClientId = model?.optionParams?.clientId ?: 0
        // If no entry matches, every entry is unselected, while selectedIndex and mSelClientName
        // keep their earlier values.
        if (mSelClientId > 0) {
            serverBeans.forEachIndexed { index, serverBean ->
                if (serverBean.value == mSelClientId) {
                    selectedIndex = index
                    mSelClientName = serverBean.name
                    serverBean.selected = true
                } else {
                    serverBean.selected = false
                }
            }
        } else {
            // Without a positive clientId, the entry at the current selectedIndex (0 at first)
            // becomes the selection.
            mSelClientId = serverBeans[selectedIndex].value
            mSelClientName = serverBeans[selectedIndex].name
            serverBeans[selectedIndex].selected = true
        }

        val serverIds = mutableListOf<Long>()
        // A single positive serverId is used only when the serverIds string below is empty.
        if ((model?.optionParams?.serverId ?: 0) > 0) {
            serverIds.add(model?.optionParams?.serverId!!)
        }

        if (!model?.optionParams?.serverIds.isNullOrEmpty()) {
            serverIds.clear()
            // Takes comma-separated ids. For "12,abc,0,7", "abc" fails to parse and stays 0, and
            // zeros are dropped, giving [12,7].
            model?.optionParams?.serverIds?.split(Regex(","))?.forEach {
                var id = 0L
                try {
                    id = java.lang.Long.parseLong(it)
                } catch (ignore: Exception) {
                }
                if (id > 0) {
                    serverIds.add(id)
                }
            }
        }

        // The first entry with no ids gets [-1].
        if (selectedIndex == 0 && serverIds.isEmpty()) {
            serverIds.add(-1)
        }
        val selectServerBean = serverBeans.getOrNull(selectedIndex)
        // The host is notified before the ids are stored and before the adapter receives the list.
        notifySelection(serverIds, selectServerBean?.tips, sendEvent = true)
        selectedIdsByClient[mSelClientId] = serverIds
        adapter.setAll(serverBeans)
    }

    private fun notifySelection(serverIds: List<Long>?, tips: ClientTips?, sendEvent: Boolean, fromUserClick: Boolean = false) {
        // The current client id and name are read from the fields, so callers must set them first.
        callback?.onSelectionChanged(mSelClientId, mSelClientName, tips, serverIds, multiChoiceSupported, sendEvent, true, fromUserClick)
    }

    private fun setItemSelected(index: Int, selected: Boolean) {
        val item = adapter.dataList[index]
        item.selected = selected
        // The index is passed as the change payload.
        adapter.notifyItemChanged(index, index)
    }
}
