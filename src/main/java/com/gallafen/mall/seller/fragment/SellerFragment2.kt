/*
 * Shows a seller page as a five-column grid of recommended games, an account header and resellable
 * accounts, fed by SellerViewModel's result LiveData through the pagination base class. Each
 * remote request reloads the whole seller page. Click and show callbacks registered per item type
 * log stat events with a section-specific spm, then route to publish URLs, sometimes through a
 * role-publish dialog. A successful result passing through the mapped LiveData sets isFirstLoad,
 * which onForeground reads to choose the argument for loadFirstPage.
 */
package com.gallafen.mall.seller.fragment

import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.pagination.LiveDataPaginationFragment
import com.gallafen.mall.seller.bean.SellerAccount
import com.gallafen.mall.seller.bean.SellerGame
import com.gallafen.mall.seller.viewholder.RecGameViewHolder
import com.gallafen.mall.seller.viewholder.SellerAccountHeaderViewHolder
import com.gallafen.mall.seller.viewholder.SellerAccountViewHolder
import com.gallafen.mall.seller.viewmodel.SellerViewModel
import com.gallafen.mall.ui.dialog.publish.RolePublishComponents
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.pagination.PageData
import app.common.mall.seller.R
import app.common.mall.seller.listener.AccountClickListener
import app.common.mall.seller.listener.AccountHeaderListener
import app.common.mall.seller.listener.GameClickListener
import app.tracking.SpmUtils as BizLogHelper
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.component.navigation.Navigation as Router

class SellerFragment2 : LiveDataPaginationFragment<HomeItem<*>>() {

    /**
     * The factory builds SellerViewModel with no arguments; the unchecked cast holds only because
     * this fragment requests SellerViewModel alone.
     */
    private val viewModels by viewModels<SellerViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return SellerViewModel() as T
            }
        }
    }
    private var rolePublish: RolePublishComponents? = null

    /**
     * The page number is ignored, so every request reloads the full seller page rather than a
     * further page.
     */
    override fun requestRemoteData(page: Int) {
        viewModels.loadSellerPage()
    }

    override fun getBizLogPageName(): String {
        return "me_sell"
    }

    override fun loadingLayout(): Int {
        return R.layout.item_seller_loading
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_seller2
    }

    /**
     * Null means no load-more footer, which matches loading everything in one request.
     */
    override fun getLoadMoreView(recyclerView: RecyclerView?, listener: LoadMoreListener): LoadMoreView? {
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(context, 5)
        // Type 1 items take one of five spans, so five games fit per row; every other type fills a
        // whole row. For example, games at positions 0 to 4 share a row, and a header at position
        // 5 gets the next row to itself.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (sellerAdapter.getItemViewType(position) == 1) {
                    1
                } else {
                    5
                };
            }
        };
        return layoutManager
    }

    override fun getContentAdapter(): RecyclerViewAdapter<HomeItem<*>> {
        return sellerAdapter
    }

    override fun isIgnoreAutoLoadFirst(): Boolean {
        // 首次加载不要自动调用
        return true
    }

    private val sellerAdapter by lazy {
        val registry = ItemTypeRegistry<HomeItem<*>>(
                SellerItemTypeResolver.resolver
        )
        registry.register(1, RecGameViewHolder.layoutRes, RecGameViewHolder::class.java, object : GameClickListener {
            override fun onItemClick(position: Int, item: SellerGame?) {
                // The moreGameId entry logs a "search" click with no game fields. Other games log
                // "choose" with name and id. Both cases then open the game's link.
                if (item?.gameId == RecGameViewHolder.moreGameId) {
                    val spm = generateCurrentSpm("search")
                    StatEventBuilder.makeClick("click").withSpm(spm, this@SellerFragment2).commit()
                } else {
                    val spm = generateCurrentSpm("choose")
                    StatEventBuilder.makeClick("click").withSpm(spm, this@SellerFragment2)
                            .put("game_name", item?.name)
                            .put("game_id", item?.gameId)
                            .commit()
                }
                // A null item is still logged but opens nothing.
                item?.let { onGameClick(it, position) }
            }

            override fun onItemShow(position: Int, item: SellerGame?) {

            }
        })
        registry.register(2, SellerAccountHeaderViewHolder.layoutRes, SellerAccountHeaderViewHolder::class.java, object : AccountHeaderListener {
            override fun onHeaderShow(position: Int, count: Int) {
                val spm = generateCurrentSpm("resell")
                StatEventBuilder.makeShow("show").withSpm(spm, this@SellerFragment2).put("num", count).commit()
            }

            override fun onMoreClick(url: String) {
                Router.navigate(url, null)
                val spm = generateCurrentSpm("moreaccount")
                StatEventBuilder.makeClick("click").withSpm(spm, this@SellerFragment2).commit()
            }
        })

        registry.register(3, SellerAccountViewHolder.layoutRes, SellerAccountViewHolder::class.java, object : AccountClickListener {
            override fun onItemShow(position: Int, item: SellerAccount?) {

            }

            override fun onItemClick(position: Int, item: SellerAccount?) {
                val spm = generateCurrentSpm("resellbtn")
                StatEventBuilder.makeClick("click").withSpm(spm, this@SellerFragment2).put("price", item?.price).put("title", item?.title).commit()

                // The role-publish helper is created at most once per fragment and only while an
                // activity is attached; if it stays null, the click logs but routes nowhere. The
                // dialog callback routes to the returned URL when it is non-empty, otherwise to
                // the item's publishUrl.
                if (item?.needCheckIntercept == true) {
                    if (rolePublish == null) {
                        rolePublish = activity?.let { RolePublishComponents(it) }
                    }
                    rolePublish?.checkShowRolePublishDialog(item?.categoryId ?: 0) {
                        if (!TextUtils.isEmpty(it)) {
                            Router.navigate(it, null)
                        } else {
                            Router.navigate(item?.publishUrl, null)
                        }
                    }
                } else {
                    Router.navigate(item?.publishUrl, null)
                }
            }
        })
        // requireContext throws if the adapter is first built while the fragment has no context.
        RecyclerViewAdapter<HomeItem<*>>(requireContext(), registry)
    }

    override fun getPaginationDataLiveData(): LiveData<ResultState<PageData<HomeItem<*>>>> {
        // States pass through unchanged. The only side effect is marking isFirstLoad on a success,
        // and nothing here resets it.
        return Transformations.map(viewModels.result) {
            if (it is ResultState.ResultSuccess) {
                isFirstLoad = true
            }
            it
        }
    }

    private fun onGameClick(item: SellerGame, position: Int) {
        val bizSpm = generateCurrentSpm("choose")
        // The spm is appended to the game's publishUrl before opening, so the opened page carries
        // the "choose" tracking value.
        openLink(BizLogHelper.appendSpm(item.publishUrl, bizSpm))
    }

    private fun openLink(url: String?) {
        val fragmentActivity = activity
        // A null url opens nothing; the possibly-null activity is passed through as is.
        url?.let { UserLoginHelper.openUrl(fragmentActivity, it) }
    }

    private var isFirstLoad = false

    /**
     * Until a success has arrived this passes true, and afterwards false. For example, returning
     * to the foreground after the page has loaded calls loadFirstPage(false).
     */
    override fun onForeground() {
        super.onForeground()
        loadFirstPage(!isFirstLoad)
    }
}
