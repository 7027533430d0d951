/*
 * Shows the search results for one keyword in a paged list, driven by a search view model shared
 * with the parent fragment. onViewCreated reads the arguments, builds the list and starts the
 * first search. updateSearch then fetches pages of 20, and its observer either opens an activity
 * link or fills the adapter. Game ids seen since the last first page are kept in a set so that
 * later pages drop repeats. mPage holds the last page that added results, and the load-more
 * listener steps on from it.
 */
package com.gallafen.mall.search.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeDelegate
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener
import com.r2.diablo.arch.component.navigation.Navigation as Navigator
import com.gallafen.mall.search.LoadStatusHelper
import app.shop.core.search.R
import app.shop.core.search.paging.isFirstPage
import com.gallafen.mall.stat.SpmUrlBuilder as UrlBuilder
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.api.ILegacyLogService
import com.gallafen.mall.search.holder.ResultItemHolder
import com.gallafen.mall.search.model.GameItem
import com.gallafen.mall.search.model.GameSearchResult
import com.gallafen.mall.search.viewmodel.SearchViewModel
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.gallafen.arch.core.axis.Axis

/**
 * One fragment for pid and non-pid result.
 */
class SearchResultFragment : BaseBizFragment() {
    /**
     * These three are read from the arguments in initData and passed to every search; if no
     * arguments arrive they keep these defaults.
     */
    private var mPid = 0
    private var mPName = ""
    private var mSearchType = 1
    /**
     * The owner is the parent fragment, so this fragment shares one view model and its current
     * session with the parent and any sibling scoped to it.
     */
    private val mSearchViewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var mResultList: RecyclerView
    private var mAdapter: RecyclerViewAdapter<GameItem>? = null
    private var loadStatusHelper: LoadStatusHelper? = null
    private var mLoadMoreView: LoadMoreView? = null
    private var mCurrentKeyword: String? = null
    /**
     * Changes only when a page adds results, so after a failed or empty load, load-more asks for
     * the same page again.
     */
    private var mPage = 1
    /**
     * Set by onEmpty and never reset; getPageViewExtArgs reports it as status "0".
     */
    private var isEmpty = false

    /**
     * Game ids already added since the last first-page response; cleared there so a new keyword
     * starts fresh.
     */
    private val mGameIdFilters: MutableSet<Int> = mutableSetOf()

    /**
     * Removes items in place whose id is already in the set and records the rest, so repeats
     * within one page are dropped too; for example, ids [3,5,3] with set {5} become [3] and the
     * set becomes {5,3}. A null list is left alone.
     */
    private fun filterByGameId(gameList: MutableList<GameItem>?) {
        var iterator: MutableIterator<GameItem>? = gameList?.iterator()
        iterator?.apply {
            while (hasNext()) {
                val gameItem = next()
                val gameId = gameItem.gameId
                if (mGameIdFilters.contains(gameId)) {
                    remove()
                } else {
                    mGameIdFilters.add(gameId)
                }
            }
        }
    }

    private fun initData() {
        getBundleWrapper()?.apply {
            mPid = getInt("pId", 0)
            mPName = getString("pName", "")
            mSearchType = getInt("searchType", 1)
        }
    }

    private fun initList() {
        mResultList.run {
            // Catches and logs IndexOutOfBoundsException from the layout pass so it does not
            // propagate out of layout.
            layoutManager = object : LinearLayoutManager(this@SearchResultFragment.context) {
                override fun onLayoutChildren(
                    recycler: RecyclerView.Recycler?,
                    state: RecyclerView.State?
                ) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: IndexOutOfBoundsException) {
                        Logger.d(e)
                    }
                }
            }
            // Every item resolves to TYPE1, so this one registration covers the whole list and
            // sends each click to onResultClick.
            val multiTypeDelegate = MultiTypeDelegate<GameItem>(ItemTypeResolver.instance).apply {
                register(ItemTypeResolver.TYPE1, ResultItemHolder.create(),
                        ResultItemHolder::class.java,
                        object : OnItemClickListener<GameItem> {
                            override fun onItemClicked(
                                view: View?,
                                itemHolder: ItemListProvider<*>?,
                                position: Int,
                                item: GameItem
                            ) {
                                onResultClick(item, position)
                            }
                        })
            }
            // Stays null when there is no context; every later use goes through safe calls.
            this@SearchResultFragment.mAdapter = this@SearchResultFragment.context?.let { context ->
                RecyclerViewAdapter(context, multiTypeDelegate)
            }
            mAdapter?.setHasStableIds(true)
            // Asks for the page after the last one that added results, using the current keyword.
            mLoadMoreView = LoadMoreView.create(mAdapter, object : LoadMoreListener {
                override fun onLoadMore() {
                    mLoadMoreView?.showLoading()
                    loadNextPage(mPage + 1)
                }
            })
            adapter = mAdapter
        }
    }

    private fun loadNextPage(page: Int) {
        Logger.log("load next page:${page}")
        // If mCurrentKeyword is null or empty, updateSearch returns without loading.
        updateSearch(mCurrentKeyword, page)
    }

    private fun onEmpty() {
        isEmpty = true
        loadStatusHelper?.showEmpty()
        // Marks the page empty for page-view arguments and tells the current session, if any, that
        // this fragment found nothing.
        mSearchViewModel.currentSession()?.notifyEmpty(this@SearchResultFragment)
    }

    private fun onResultClick(result: GameItem, pos: Int) {
        // Records the click, and the keyword if one is set, before leaving the page through the
        // item's navigation link with tracking added.
        mSearchViewModel.currentSession()?.recordClick(result)
        mCurrentKeyword?.apply {
            mSearchViewModel.recordKeyword(this)
        }
        Navigator.open(replaceSpmAndQueryId(result.navigation), null)
    }

    /**
     * Adds the spm built with "0" and the current session's query id to the link. The query id may
     * be null when there is no session.
     */
    private fun replaceSpmAndQueryId(originalNavigation: String?): String {
        return UrlBuilder(originalNavigation).apply {
            addSpm(generateCurrentSpm("0"), true, true)
            append("query_id", mSearchViewModel.currentSession()?.queryId())
        }.build()
    }

    override fun getPageViewExtArgs(): Map<String, Any>? {
        // Gives the custom arguments only when a session exists and is not disabled; otherwise it
        // falls back to the base class.
        mSearchViewModel.currentSession()?.let {
            if (!it.isDisabled()) {
                val hashMap = HashMap<String, Any>()
                hashMap["query_id"] = it.queryId()
                hashMap["keyword_type"] = it.keywordType()
                hashMap["keyword"] = it.keyword()
                hashMap["status"] = if (isEmpty) "0" else "1"
                return hashMap
            }
        }
        return super.getPageViewExtArgs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onForeground() {
        super.onForeground()
        Axis.getService(ILegacyLogService::class.java)?.logForeground(this@SearchResultFragment::class.java.simpleName)
    }

    /**
     * initData must run before updateSearch, which sends mSearchType and mPid. initList must also
     * run first so the adapter and load-more view exist when results arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        mResultList = view.findViewById(R.id.result_list)
        val loading: View = view.findViewById(R.id.loading)
        loadStatusHelper = LoadStatusHelper(
            loading,
            view.findViewById(R.id.load_error),
            view.findViewById(R.id.no_data),
            mResultList
        ).apply {
            // Clears mCurrentKeyword first; otherwise updateSearch would treat the same keyword as
            // a repeat and skip the retry.
            setOnRetryListener(View.OnClickListener {
                val keyword = mCurrentKeyword
                mCurrentKeyword = null
                updateSearch(keyword)
            })
        }
        initList()
        updateSearch(arguments?.getString("keyword"))
        mSearchViewModel.currentSession()?.clear()
    }


    /**
     * Does nothing unless the fragment is attached and the keyword is non-empty. A first-page call
     * with the current keyword is ignored, while a new keyword shows loading and clears the
     * session. Later pages skip that check and always fetch.
     */
    fun updateSearch(keyword: String?, page: Int = 1) {
        if (isAdded && !isDetached) {
            if (keyword.isNullOrEmpty()) {
                return
            }
            if (page.isFirstPage()) {
                if (!mCurrentKeyword.equals(keyword)) {
                    loadStatusHelper?.showLoading()
                    mCurrentKeyword = keyword
                } else {
                    return
                }
                mSearchViewModel.currentSession()?.clear()
            }
            mSearchViewModel.search(mSearchType, keyword, page, 20, mPid).observe(
                viewLifecycleOwner,
                Observer<GameSearchResult> { result ->
                    if (result.success()) {
                        // A non-empty activity url means the search redirects: the link opens, the
                        // keyword is recorded, the redirect flag is set, and the list is left
                        // unchanged.
                        result.getGameActivityInfo()?.url.let {
                            if (!it.isNullOrEmpty()) {
                                Navigator.open(
                                    replaceSpmAndQueryId(
                                        result.getGameActivityInfo()?.url
                                    ),
                                    null
                                )
                                mCurrentKeyword?.apply {
                                    mSearchViewModel.recordKeyword(this)
                                }
                                mSearchViewModel.setActivityRedirect(true)
                            } else {
                                // Track ids are stored before the list changes.
                                result.getTrack()?.apply {
                                    mSearchViewModel.currentSession()?.setExperimentId(experimentId)
                                    mSearchViewModel.currentSession()?.setAbtestId(abtestId)
                                }
                                // Clears the old rows and seen ids before filtering, so ids from
                                // the previous keyword do not hide new results.
                                if (page.isFirstPage()) {
                                    mAdapter?.clear()
                                    mGameIdFilters.clear()
                                }
                                // Filtering runs before the emptiness check, so a page made only
                                // of repeats counts as empty: on the first page that shows the
                                // empty state, and on later pages it shows no more.
                                filterByGameId(result.getGameList())
                                if (result.getGameList() == null || result.getGameList()
                                        .isNullOrEmpty()
                                ) {
                                    if (page.isFirstPage()) {
                                        onEmpty()
                                    } else {
                                        mLoadMoreView?.showNoMore()
                                    }
                                } else {
                                    // Stores the page only once it has added rows, so the next
                                    // load-more asks for page + 1.
                                    mPage = page
                                    mSearchViewModel.currentSession()?.addResults(result.getGameList())
                                    mAdapter?.addAll(result.getGameList())
                                    loadStatusHelper?.showContent()
                                    mSearchViewModel.currentSession()?.recordResults(result.getGameList())
                                    mLoadMoreView?.showHasMore()
                                }
                                if (page.isFirstPage()) {
                                    loadComplete()
                                }
                            }
                        }
                    } else {
                        // Shows a first-page failure as a full error view; a later failure only
                        // marks load-more as failed and keeps the rows shown.
                        if (page.isFirstPage()) {
                            loadStatusHelper?.showError()
                        } else {
                            mLoadMoreView?.showLoadError()
                        }
                    }
                })
        }
    }

    override fun getBizLogPageName(): String = "search_srp"

    override fun getPageBgColor(): Int = Color.WHITE

    override fun isImmerse(): Boolean = true
}
