/*
 * Shows a searchable two-column grid of servers for one client and tracks which server ids and
 * names the user has picked. applySelection or showClientTips sets the client and asks the view
 * model for its servers. The LiveData observers set up in bindViewModel feed results back into the
 * adapter. Taps go through the view holder callback, which edits selectedIds and selectedNames
 * together and reports them to ServerSelectListener. In locked mode several servers can be picked;
 * otherwise a tap replaces the selection, and the entry with value -1 stands for all servers.
 */
package com.gallafen.mall.goodslist3.menu

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goodslist3.menu.bean.ClientTips
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.gallafen.mall.goodslist3.menu.bean.QueryServerResponse
import com.gallafen.mall.goodslist3.menu.viewholder.GoodsServerViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView as LoadMoreHelper
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener as LoadMoreCallback
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.util.DeviceInfo

class MenuServerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Registers type 0 only, which matches ItemTypeResolver always returning 0. The callback
     * decides how a tap changes the selection.
     */
    private val factory: ItemTypeRegistry<GoodsServerBean> by lazy {
        ItemTypeRegistry<GoodsServerBean>(ItemTypeResolver).apply {
            register(
                0,
                LayoutIds.item_server,
                GoodsServerViewHolder::class.java,
                object : GoodsServerViewHolder.CenterSelectListener {
                    override fun onSelected(position: Int, items: MutableList<GoodsServerBean>?) {
                        if (items != null) {
                            val selected: GoodsServerBean? = items[position]
                            if (null != selected) {
                                // Tapping an entry that is already picked removes it. When
                                // isSelectable holds, the selection then resets to the -1 entry.
                                // Unlocked example: [5], tap 5, then [] becomes [-1].
                                if(selectedIds.contains(selected.value)){
                                    selectedIds.remove(selected.value)
                                    selectedNames.remove(selected.name)
                                    if(isSelectable(selected.value!!)){
                                        selectedIds.clear()
                                        selectedNames.clear()
                                        selectedIds.add(-1)
                                        selectedNames.add("全部服务器")
                                    }
                                }else {
                                    // Unlocked, or the -1 entry tapped: the selection is cleared
                                    // first, so [5] and a tap on 7 gives [7]. Locked with a real
                                    // server: the -1 entry is dropped and the id is appended, so
                                    // [-1] then 5 then 7 gives [5,7].
                                    if(isSelectable(selected.value!!)){
                                        selectedIds.clear()
                                        selectedNames.clear()
                                    }else{
                                        selectedIds.remove(-1)
                                        selectedNames.remove("全部服务器")
                                    }
                                    selectedIds.add(selected.value!!)
                                    selectedNames.add(selected.name)
                                }
                                // Flags are rewritten on the current rows, so the adapter refresh
                                // below shows the new selection.
                                items.forEach { it?.selected = selectedIds.contains(it.value) }
                                listener?.select(clientId, selectedIds, severName, selectionLocked)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                })
        }
    }

    private var adapter: RecyclerViewAdapter<GoodsServerBean>? = null
    private var clientTips: ImageLoadView? = null
    /**
     * Starts at 0 and is set only in showClientTips when the client is not intervened. A value of
     * -1 turns on the paged load-more footer for search results.
     */
    private var clientId = 0L
    /**
     * Search page number: set to 1 by a new keyword search, raised by load-more, and lowered again
     * when a later page comes back empty.
     */
    private var pageIndex = 0
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var noDataTipsView: TextView? = null
    private var listener: ServerSelectListener? = null
    private var viewModel: GoodsListMenuViewModel3? = null
    private var searchContainer: View? = null
    /**
     * Is a var because applySelection swaps in a fresh list. selectedNames must be kept in step
     * with it.
     */
    private var selectedIds = mutableListOf<Long>()
    private val selectedNames = mutableListOf<String>()
    private var loadMoreView: LoadMoreView? = null
    private var keyword: String? = null
    private var selectionLocked = false
    /**
     * Once set by applySelection, this makes every full server response report the selection with
     * refresh = true.
     */
    private var notifySelect = false
    /**
     * Last full server list for the client, without the -1 entry. A keyword search for a real
     * client is scoped to this list.
     */
    private var serverList: MutableList<GoodsServerBean>? = null
    /**
     * One-shot flag: the next full server response calls notifyListener and then clears it.
     */
    private var notifyPending = false
    init {
        LayoutInflater.from(context).inflate(LayoutIds.item_server_menu_right_3, this)
        // Two spans, so a real server takes half a row.
        val layoutManager = GridLayoutManager(context, 2)

        clientTips = findViewById<ImageLoadView>(MenuViewIds.client_tips)
        emptyView = findViewById(MenuViewIds.layout_empty_search)
        searchContainer = findViewById(MenuViewIds.search_container)
        loadingView = findViewById(MenuViewIds.loading_view)
        noDataTipsView = findViewById<TextView>(MenuViewIds.tv_no_data_tips)
        noDataTipsView?.setText("暂无数据")

        // The "all servers" entry (value <= 0) spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val list = adapter?.getDataList() as? MutableList<GoodsServerBean>
                val bean = list?.get(position)
                // A missing bean counts as value 0 and gets the full width. For example, -1 gives
                // 2 spans and 42 gives 1 span.
                val value = bean?.value ?: 0L
                return if (value > 0) {
                    1
                } else {
                    2
                }
            }

        }

        findViewById<RecyclerView>(MenuViewIds.recyclerViewRight).apply {
            this.layoutManager = layoutManager
        }
        adapter = RecyclerViewAdapter<GoodsServerBean>(context, factory)

        loadMoreView = LoadMoreHelper.create(findViewById<RecyclerView>(MenuViewIds.recyclerViewRight), adapter!!, object : LoadMoreCallback{
            // Paging is only for keyword search. Each call asks for the next page of 20, and the
            // result arrives through the serverList observer.
            override fun onLoadMore() {
                if (!TextUtils.isEmpty(keyword)) {
                    viewModel?.let {
                        pageIndex++
                        it.searchServerByKeyWord(keyword!!, pageIndex, 20, null)
                    }
                } else {
                    loadMoreView?.showNoMore()
                }
            }
        }, "")
        findViewById<RecyclerView>(MenuViewIds.recyclerViewRight).adapter = adapter
        findViewById<EditText>(MenuViewIds.edt_search).addTextChangedListener(object : TextWatcher {
            // Every edit reloads. An empty text reloads the full list for the client; any other
            // text starts a search at page 1.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(MenuViewIds.iv_clean_search_text).visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                loadServers(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        } )
        findViewById<EditText>(MenuViewIds.edt_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the search action after hiding the keyboard. Other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceInfo.hideKeyboard(v)
                    loadServers(v!!.text.toString())
                    return true
                }
                return false
            }

        })
        findViewById<ImageView>(MenuViewIds.iv_clean_search_text)?.setOnClickListener {
            // Clearing the text goes through the watcher, so it also reloads the full list.
            findViewById<EditText>(MenuViewIds.edt_search).setText("")
        }
    }

    private fun hideLoading(){
        loadingView?.visibility = View.GONE
    }

    fun showLoading(){
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    /**
     * Does not re-add the -1 entry or notify the listener. severName then falls back to the
     * all-servers label.
     */
    fun clearSelection(){
        selectedIds.clear()
        selectedNames.clear()
        val list = adapter?.getDataList() as? MutableList<GoodsServerBean>
        list?.forEach { it.selected = false }
        adapter?.notifyDataSetChanged()
    }

    fun notifyListener(){
        // Always reports lock = false and refresh = false, whatever selectionLocked holds.
        listener?.select(clientId, selectedIds, severName, false, false)
    }

    fun bindViewModel(
        viewModel: GoodsListMenuViewModel3?,
        owner: LifecycleOwner,
        listener: ServerSelectListener?
    ){
        this.viewModel = viewModel
        this.listener = listener
        // Handles keyword search results. Footers are rebuilt on each delivery.
        viewModel?.serverList?.observe(owner, object : Observer<MutableList<GoodsServerBean>?>{
            override fun onChanged(t: MutableList<GoodsServerBean>?) {
                hideLoading()
                adapter?.removeAllFooters()
                if (clientId == -1L) {
                    adapter?.addFooter(loadMoreView)
                }
                if(t.isNullOrEmpty()){
                    // An empty first page means no matches, so the list is cleared and the
                    // no-match tip is shown. An empty later page only undoes the page increment
                    // from load-more.
                    if(pageIndex == 1) {
                        adapter?.setAll(null)
                        noDataTipsView?.setText("没有找到符合的区服")
                        emptyView?.visibility = View.VISIBLE
                    }else {
                        pageIndex -= 1
                    }
                    if (clientId == -1L) {
                        loadMoreView?.showNoMore()
                    }
                } else {
                    // The adapter data is replaced by this result, and then the grid scrolls to
                    // the top.
                    adapter?.setAll(markSelected(t))
                    findViewById<RecyclerView>(MenuViewIds.recyclerViewRight)?.scrollToPosition(0)
                    if (clientId == -1L) {
                        // Fewer than 20 rows marks the last page, so the load-more footer is
                        // dropped. For example, 12 rows means no footer.
                        if (t.size < 20) {
                            adapter?.removeAllFooters()
                        } else {
                            loadMoreView?.showHasMore()
                        }
                    }
                }
            }
        })
        viewModel?.serverResponse?.observe(owner, object :Observer<QueryServerResponse>{
            override fun onChanged(t: QueryServerResponse) {
                handleServerResponse(t)
            }
        })
    }

    /**
     * Handles a full server list for a client. The -1 entry is placed first, and the selection is
     * marked on the rows before they are shown.
     */
    private fun handleServerResponse(t: QueryServerResponse) {
        hideLoading()
        val newList  = arrayListOf<GoodsServerBean>()
        serverList = t.serverList as MutableList<GoodsServerBean>?
        newList.add( GoodsServerBean("全部服务器", -1, false))
        newList.addAll(t.serverList)
        adapter?.setAll(markSelected(newList))
        adapter?.removeAllFooters()
        // The size includes the added -1 entry, so 100 servers give 101 rows and the hint footer
        // is shown.
        if(t.clientId == -1L && newList.size > 100){
            adapter?.addFooter(LayoutInflater.from(context).inflate(LayoutIds.layout_server_more_hint, null))
        }
        if (notifySelect) {
            listener?.select(clientId, selectedIds, severName, selectionLocked, true)
        }
        if (notifyPending) {
            notifyListener()
            notifyPending = false
        }
    }

    fun setServers(servers: List<GoodsServerBean>?) {
        // Uses the current clientId. A null list shows only the all-servers entry.
        handleServerResponse(QueryServerResponse(clientId, servers ?: emptyList()))
    }

    /**
     * Changes the beans in place. It also rebuilds selectedNames from matching rows, because
     * applySelection supplies ids only. With an empty selection, the rows keep their existing
     * flags.
     */
    private fun markSelected(t: MutableList<GoodsServerBean>?): MutableList<GoodsServerBean>? {
        if (selectedIds.isNotEmpty() && !t.isNullOrEmpty()) {
            t.forEach {
                if (selectedIds.contains(it.value)) {
                    it.selected = true
                    if (!selectedNames.contains(it.name)) {
                        selectedNames.add(it.name)
                    }
                } else {
                    it?.selected = false
                }
            }
        }
        return t
    }

    val serverId: Long?
        get() = if (selectionLocked) null else selectedIds.firstOrNull()

    val serverIds: String?
        get() = if (selectionLocked && selectedIds.isNotEmpty() && selectedIds.firstOrNull()?:0L > 0) {
            selectedIds.joinToString(",")
        } else null

    val severName: String
        get() = if (selectedNames.isNullOrEmpty()) "全部服务器" else selectedNames.joinToString(",")

    fun applySelection(
        clientId: Long,
        serverName: String?,
        clientTips: ClientTips?,
        selectLock: Boolean,
        serverIds: MutableList<Long>?,
        notifySelect: Boolean,
        force: Boolean,
        notifyPending: Boolean
    ){
        // Does nothing for the same client unless force is set. clientId only changes inside
        // showClientTips, and only when the client is not intervened.
        if (this.clientId != clientId || force) {
            val keyword = findViewById<EditText>(MenuViewIds.edt_search).text
            if (!TextUtils.isEmpty(keyword?.toString())) {
                // With the gate off, the watcher triggered by clearing the text shows loading but
                // sends no query. The single query then comes from showClientTips.
                searchEnabled = false
                findViewById<EditText>(MenuViewIds.edt_search).setText("")
                searchEnabled = true
            }
            // The passed id list is copied, not kept. Names are cleared so markSelected can
            // rebuild them from the next list.
            selectedIds = mutableListOf()
            serverIds?.forEach { selectedIds.add(it) }
            selectedNames.clear()
            this.notifySelect = notifySelect
            this.selectionLocked = selectLock
            this.notifyPending = notifyPending
            showClientTips(clientId, serverName, clientTips)
        }
    }

    private var searchEnabled = true
    private fun loadServers(keyword: String?){
        showLoading()
        if (TextUtils.isEmpty(keyword)) {
            // searchEnabled is false only while applySelection clears the search field.
            if (searchEnabled) {
                viewModel?.queryServerInfo(clientId!!)
            }
        } else {
            pageIndex = 1
            // Requests page 1 of 20. For client -1 the search is not scoped; otherwise it is
            // limited to the last full server list.
            viewModel?.searchServerByKeyWord(keyword!!, pageIndex, 20, if (clientId == -1L) null else serverList)
        }
    }

    fun showClientTips(clientId: Long, clientName: String?, clientTips: ClientTips?) {
        var intervened = false
        this.clientTips?.visibility = View.GONE
        clientTips?.let {
            this.clientTips?.visibility = View.VISIBLE
            // Keeps the banner at the image's aspect ratio. For example, 750x225 gives 0.3;
            // without usable sizes, 0.3 is the default.
            if(it.imageWidth > 0 && it.imageHeight > 0){
                this.clientTips?.setHeightRatio((it.imageHeight.toFloat()/it.imageWidth).toFloat())
            }else {
                this.clientTips?.setHeightRatio(0.3f)
            }

            ImageHelper.load(this.clientTips, it.imageUrl)
            StatEventBuilder.makeShow("block_show").location("goods_listpage", "S3_client_notice", "0")
                .put("cid", viewModel?.getOptionParams()?.categoryId).put("k1", clientId)
                .put("k2", clientName).send()
            this.clientTips?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A positive redirectId opens the game index; otherwise a non-empty
                    // redirectUrl is opened through the router.
                    if (it.redirectId > 0) {
                        viewModel?.openGameIndex(it.redirectId!!)
                    } else if (!TextUtils.isEmpty(it.redirectUrl)) {
                        Router.open(it.redirectUrl, null)
                    }
                    StatEventBuilder.makeClick("block_click")
                        .location("goods_listpage", "S3_client_notice", "0")
                        .put("cid", viewModel?.getOptionParams()?.categoryId)
                        .put("k1", clientId)
                        .put("k2", clientName)
                        .send()
                }
            })
            intervened = it.isIntervened
        }?:let {
            this.clientTips?.visibility = View.GONE
        }
        // For an intervened client, search is hidden, the empty view is shown, and clientId and
        // the list are left as they were.
        if (intervened) {
            searchContainer?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            searchContainer?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            this.clientId = clientId
            showLoading()
            viewModel?.queryServerInfo(clientId)
        }
    }

    private fun isSelectable(value: Long): Boolean {
        // True when unlocked or for the -1 entry. For example, locked with 5 gives false, and
        // locked with -1 gives true.
        return !(selectionLocked && value != -1L)
    }

    interface ServerSelectListener{
        /**
         * refresh is true only from handleServerResponse when notifySelect is set.
         */
        fun select(
            clientId: Long,
            serverIds: MutableList<Long>?,
            serverName: String,
            selectLocked: Boolean,
            refresh: Boolean = false
        )
    }
}
