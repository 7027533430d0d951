/*
 * Shows a search panel with the user's past search words and server-sent hot search words, and
 * turns taps on them into goods-list searches. The list and menu view models are supplied from
 * outside through bindGoodsListViewModel and must be bound before onInitView runs, because that is
 * when the history key suffix and the first recommendation request are read from them. History
 * comes from the local view model; hot words arrive later through the hotSearch LiveData and are
 * drawn by updateHotSearch. Each word added to a layout reports a stat with true, and each tap
 * reports one with false.
 */
package com.gallafen.mall.goodslist.search

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.common.bean.Track
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.goodslist3.bean.GoodsSearchHistoryStatBean
import com.gallafen.mall.goodslist.bean.HotSearchBean
import com.gallafen.mall.goodslist.bean.HotSearchResult
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel
import com.gallafen.mall.goodslist.ui.menu.GoodsListMenuViewModel
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.gallafen.base.uikit.BaseDialog as CommonDialog
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.ui.dialog.DialogHelper as CommonDialogFactory
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import java.util.UUID

class GoodsListSearchFragment : BaseBizRootViewFragment() {

    private val viewModel: GoodsListSearchViewModel by viewModels()
    /**
     * Set only by bindGoodsListViewModel; while null, the search type, query id and A/B fields in
     * stat beans are left unset.
     */
    private var goodsListViewMode: GoodsListViewModel? = null
    private var goodsListMenuViewMode: GoodsListMenuViewModel? = null

    override fun getContentLayout(): Int {
        return LayoutIds.fragment_goods_search_2
    }

    /**
     * Order matters here: the history key suffix is assigned before loading histories, so the
     * history list is read for the current game.
     */
    override fun onInitView(view: View) {
        //处理删除历史搜索
        this.view?.findViewById<ImageView>(ViewIds.iv_delete)?.setOnClickListener {
            showDeleteHistoryDialog()

            GoodsSearchHistoryStatBean().apply {
                page = bizLogPageName
                currentSpm = SpmBuilder.get("gsearch", "history", -1)
                spmUrl = SpmBuilder.getSpmUrl(this@GoodsListSearchFragment)
                // When the menu view model or its params is null, gameId here becomes the string
                // "null" rather than null, because toString is called on a nullable value.
                goodsListMenuViewMode?.currentParams.let {
                    gameId = it?.gameId.toString()
                    gameName = it?.gameName
                    selectId = it?.selectId
                }
                btnName = "btn_delete"
                track = Track().also {
                    it.abtestId = goodsListViewMode?.abtestId
                    it.experimentId = goodsListViewMode?.experimentId
                }
            }.let {
                viewModel.reportSearchStat(false, it)
            }
        }

        // With no bound menu params this suffix is the string "null", so history is then stored
        // under that shared key.
        viewModel.historyKeySuffix = goodsListMenuViewMode?.currentParams?.gameId.toString()
        viewModel.loadSearchHistories().observe(viewLifecycleOwner) {
            updateHistorySearch(it)
        }

        // Hot words are drawn only when this LiveData emits; loadRecommend merely starts the
        // request.
        viewModel.hotSearch.observe(viewLifecycleOwner) {
            updateHotSearch(it)
        }
        //加载热门推荐
        loadRecommend(goodsListMenuViewMode?.currentParams)
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getBizLogPageName(): String {
        return "gsearch"
    }

    /**
     * Requests hot words only for non-null params whose isSelectList is false. It hides both
     * recommend views first, so stale words stay hidden until updateHotSearch shows fresh ones;
     * otherwise nothing changes.
     */
    private fun loadRecommend(params: GoodsListParams2?) {
        if (params != null && !params.isSelectList) {
            view?.findViewById<TextView>(ViewIds.rv_recommend)?.visibility = View.GONE
            view?.findViewById<FlowLayout>(ViewIds.flow_recommend)?.visibility = View.GONE
            viewModel.loadRecommend(params.gameId.toString(), params.pid, params.categoryId, params.platformId)
        }
    }

    /**
     * A null keyword is ignored, but an empty one still goes on to set the keyword and redraw
     * history. Each call gets a fresh random queryId, so repeating the same word gives two
     * distinct queries.
     */
    fun searchGoods(keyword: String?, searchType: String?) {
        if (keyword == null) return
        goodsListViewMode?.keywordType = searchType
        goodsListViewMode?.queryId = UUID.randomUUID().toString()
        goodsListMenuViewMode?.setKeyword(keyword)
        addSearchHistory(keyword)
    }

    /**
     * Built on first use and reused, so the click listener it holds is created only once.
     */
    private var mDialog: CommonDialog? = null

    //删除历史记录
    private fun showDeleteHistoryDialog() {
        if (mDialog == null) {
            // If the fragment has no context yet, the whole method returns and no dialog is shown.
            mDialog = CommonDialogFactory.createDialog(context ?: return, "", "确定清除搜索记录？", "确定", "取消",
                    DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            // Confirm hides the history block, empties its layout and clears the
                            // stored history; any other button only dismisses.
                            DialogInterface.BUTTON_POSITIVE -> {
                                view?.findViewById<RelativeLayout>(ViewIds.rv_history)?.visibility = View.GONE
                                requireView().findViewById<FlowLayout>(ViewIds.flow_layout).removeAllViews()
                                viewModel.clearHistory()
                                dialog.dismiss()
                            }
                            else -> dialog.dismiss()
                        }
                    }, true)
        }
        mDialog?.show()
    }

    /**
     * 刷新历史搜索记录
     */
    private fun updateHistorySearch(list: List<String>?) {
        // The layout is emptied on every call, so calling again redraws the list instead of
        // appending to it.
        view?.findViewById<FlowLayout>(ViewIds.flow_layout)?.removeAllViews()
        if(list.isNullOrEmpty()){
            view?.findViewById<RelativeLayout>(ViewIds.rv_history)?.visibility = View.GONE
            return
        }

        view?.findViewById<RelativeLayout>(ViewIds.rv_history)?.visibility = View.VISIBLE
        list.forEachIndexed { index, historyString ->
            //历史记录
            val item = LayoutInflater.from(context).inflate(LayoutIds.item_search_history, null)
            item.tag = historyString
            val textView = item!!.findViewById<TextView>(ViewIds.textView)
            //设置搜索内容
            textView?.text = historyString
            // Two beans per word: this one is reused for every tap on the word, while bean2 is
            // reported once when the word is added.
            val bean = createStatBean(index, historyString)
            textView?.setOnClickListener {
                //执行搜索
                searchGoods(historyString, "history")
                //上报日志
                bean.btnName = "btn_his"
                viewModel.reportSearchStat(false, bean)
            }
            view?.findViewById<FlowLayout>(ViewIds.flow_layout)?.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(activity, 27f)))
            val bean2 = createStatBean(index, historyString)
            // num carries the full list size, for example 4 on each of the four exposure reports
            // of a four-word history.
            bean2.num = list.size
            viewModel.reportSearchStat(true, bean2)
        }
    }

    /**
     * 刷新热门搜索
     */
    private fun updateHotSearch(response: HotSearchResult?) {
        if (response == null) return
        val hotKeys = response.hotkeyDTOS
        val track = response.track


        view?.findViewById<FlowLayout>(ViewIds.flow_recommend)?.removeAllViews()
        // An empty or null list still reports one exposure, at position 0 with no key, so the
        // server's track is logged even when nothing is shown.
        if(hotKeys.isNullOrEmpty()){
            view?.findViewById<TextView>(ViewIds.rv_recommend)?.visibility = View.GONE
            val bean = createStatHotBean(0, null, track)
            viewModel.reportSearchStat(true, bean)
            return
        }
        view?.findViewById<FlowLayout>(ViewIds.flow_recommend)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.rv_recommend)?.visibility = View.VISIBLE
        // If any word is an activity word, no word gets the flame styling below.
        val hasActHot = hotKeys.any { hot -> HotSearchBean.isAct(hot) }

        hotKeys.forEachIndexed { index, hotKey ->
            val item = LayoutInflater.from(context).inflate(LayoutIds.item_search_history_tag, null)
            item.tag = hotKey.hotkey
            val textView = item!!.findViewById<TextView>(ViewIds.textView)
            val cardRoot = item.findViewById<CardView>(ViewIds.cardRoot)
            val iconView = item.findViewById<ImageLoadView>(ViewIds.tagIcon)
            //设置搜索内容
            var hotKeyText = hotKey.hotkey
            val fontColor: Int
            // 无活动词时前三个热词加火焰标识
            val bgColor = if (index < 3 && !hasActHot) {
                hotKeyText = String.format("%s%s", "🔥", hotKey.hotkey)
                fontColor = 0xFFFF8A05.toInt()
                Color.parseColor("#FFF3E6")
            } else {
                fontColor = HotSearchBean.getFontColor(hotKey)
                HotSearchBean.getBgColor(hotKey)
            }
            textView.text = hotKeyText
            textView.setTextColor(fontColor)
            cardRoot.setCardBackgroundColor(bgColor)

            // The icon is shown and loaded only for a non-empty imageUrl; otherwise it is set to
            // GONE, so a reused item never shows an old icon.
            if (!hotKey.imageUrl.isNullOrEmpty()) {
                iconView.visibility = View.VISIBLE
                ImageLoader.loadImage(iconView, hotKey.imageUrl)
            } else {
                iconView.visibility = View.GONE
            }


            val bean = createStatHotBean(index, hotKey, track)
            bean.num = hotKeys.size
            item.setOnClickListener(View.OnClickListener {
                //上报日志
                bean.btnName = "btn_hot"
                viewModel.reportSearchStat(false, bean)
                // Activity words open their landing URL with this bean's spm added instead of
                // searching; when landingUrl is null, null is passed to navigate.
                if (HotSearchBean.isAct(hotKey)) {
                    RouterNavigator.navigate(hotKey.landingUrl?.let { com.gallafen.common.url.UrlHelper.appendParams(it, mapOf(Pair("spm", bean.currentSpm))) }, null)
                } else {
                    //执行搜索
                    searchGoods(hotKey.hotkey, "hot_search")
                }
            })
            view?.findViewById<FlowLayout>(ViewIds.flow_recommend)?.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(activity, 27f)))
            val bean2 = createStatHotBean(index, hotKey, track)
            bean2.num = hotKeys.size
            viewModel.reportSearchStat(true, bean2)
        }
    }

    /**
     * Empty keywords are not stored, but history is still redrawn and hot words are requested
     * again when menu params exist.
     */
    fun addSearchHistory(keyword: String) {
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.addSearchWord(keyword)
        }
        updateHistorySearch(viewModel.getHistoryList())
        //加载热门推荐
        val params = goodsListMenuViewMode?.currentParams
        if (params != null) {
            loadRecommend(params)
        }
    }

    override fun getPageViewExtArgs(): Map<String, Any>? {
        return mutableMapOf<String, Any>().apply {
            // Missing params become empty strings, so every key is always present in the map.
            put("game_id", goodsListMenuViewMode?.currentParams?.gameId ?: "")
            put("select_id", goodsListMenuViewMode?.currentParams?.selectId ?: "")
            put("game_name", goodsListMenuViewMode?.currentParams?.gameName ?: "")
        }
    }

    /**
     * 展示历史搜索及热门推荐
     */
    fun showSearchHistory(params: GoodsListParams2?) {
        updateHistorySearch(viewModel.getHistoryList())
        loadRecommend(params)
    }

    /**
     * Builds a stat bean for one item: cardName and position make the spm, for example cardName
     * "history" and position 2 give SpmBuilder.get("gsearch", "history", 2). The track takes the
     * list view model's A/B ids.
     */
    private fun createStatBean(line: Int, keyword: String?, cardKey: String = "history"): GoodsSearchHistoryStatBean {
        val bean = GoodsSearchHistoryStatBean()
        bean.cardName = cardKey
        bean.position = line
        bean.page = bizLogPageName
        bean.currentSpm = SpmBuilder.get("gsearch", bean.cardName, bean.position)
        bean.spmUrl = SpmBuilder.getSpmUrl(this)
        goodsListMenuViewMode?.currentParams.let {
            bean.gameId = it?.gameId.toString()
            bean.gameName = it?.gameName
        }
        bean.itemName = keyword
        bean.track = Track().also {
            it.abtestId = goodsListViewMode?.abtestId
            it.experimentId = goodsListViewMode?.experimentId
        }
        return bean
    }

    /**
     * Starts from the history bean with card "hot_search", then replaces the A/B track with the
     * server's track and adds the word type, URL and current category and platform fields.
     */
    private fun createStatHotBean(line: Int, hotKey: HotSearchBean?, track: Track?): GoodsSearchHistoryStatBean {
        val bean = createStatBean(line, hotKey?.hotkey, "hot_search")
        bean.track = track
        bean.itemType = hotKey?.type
        bean.url = hotKey?.landingUrl
        goodsListMenuViewMode?.currentParams?.let { params ->
            bean.pid = params.pid.toString()
            bean.pname = params.pIdName
            bean.cid = params.categoryId.toString()
            bean.cname = params.cIdName
            bean.game_os = params.platformName
        }
        return bean
    }


    /**
     * Only setter for both view models; it does not reload anything, so it is meant to be called
     * before the view is set up.
     */
    fun bindGoodsListViewModel(viewModel: GoodsListViewModel?, goodsListMenuViewMode: GoodsListMenuViewModel?) {
        this.goodsListViewMode = viewModel
        this.goodsListMenuViewMode = goodsListMenuViewMode
    }

    /**
     * Stores the params keyword without redrawing history or requesting hot words; a null or empty
     * keyword is skipped.
     */
    fun checkAddHistory(params: GoodsListParams2?) {
        val keyword = params?.keyword
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.addSearchWord(keyword!!)
        }
    }
}
