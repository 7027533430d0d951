/*
 * Shows a full-screen horizontal pager of goods items backed by a shared view model, and loads
 * more items as the user nears the end. onInitView picks a view model from the PRE_FRAGMENT_NAME
 * argument and keeps it as the GoodsBrowserOperate that the adapter, the size observer, the page
 * callback and the footer all share. Each size emission sets the adapter count and the footer
 * state; the first emission also jumps to the starting item. Page selection and the footer's
 * load-more both call loadMore, gated by preLoadSize. On destroy, an exit log records how many
 * positions are in the visit set.
 */
package com.gallafen.mall.goodslist3.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.recycler.RecyclerViewAbilities
import com.gallafen.common.ext.SharedViewModelStoreOwner
import com.gallafen.common.ext.viewModelStoreOwnerMap
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.browser.GoodsBrowserOperate
import com.gallafen.mall.goodslist3.browser.ViewPagerUtils
import com.gallafen.mall.goodslist3.game.GameRecommendViewModel
import com.gallafen.mall.goodslist3.stat.createBizLog
import com.gallafen.mall.goodslist3.ui.list.GoodsListViewModel3
import com.gallafen.mall.goodslist3.utils.GameRecommendViewModelFactory
import com.gallafen.mall.goodslist3.utils.GoodsListViewModelFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class GoodsListBrowserFragment : BaseBizRootViewFragment() {
    companion object {
        /**
         * A page-driven loadMore fires when the selected position is within this many items of the
         * current size; for example, size 20 at position 17 gives 3, which triggers it.
         */
        const val PRELOAD_LAST = 3
    }

    private var goodsBrowserOperate: GoodsBrowserOperate? = null
    private var spmUrl: String? = null

    /**
     * Stays true until the first size emission has positioned the pager; later emissions take the
     * refresh path instead.
     */
    var isFirst: Boolean = true
    /**
     * Positions shared with the adapter; it is a set, so revisits count once in the logged "num".
     */
    private val visitSet = mutableSetOf<Int>()
    /**
     * Holds the size at which abc last requested more data; starting at -1 lets the first known
     * size pass the greater-than checks.
     */
    private var preLoadSize:Int = -1

    override fun getContentLayout(): Int {
        val viewModelStore = requireActivity().viewModelStore

        return R.layout.fragment_goodslist_browser
    }

    override fun lightStatusBar() = false

    override fun getPageBgColor(): Int = Color.BLACK

    override fun getBizLogPageName(): String {
        return "goodlistimgmode"
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun onInitView(view: View) {
        initRefreshLayout(view)

        val scopeViewModelKey = bundleWrapper.getString("SCOPE_VIEW_MODEL")

        spmUrl = bundleWrapper.getString("spm")

        val factory: ViewModelProvider.Factory
        // Every branch registers this fragment with the owner stored under the scope key, creating
        // that owner on first use. It then takes the view model from that owner's store, falling
        // back to the fragment's own store when the owner has none. GameRecommendFragment gets
        // GameRecommendViewModel, and any other name gets GoodsListViewModel3.
        val operate: GoodsBrowserOperate = when (bundleArguments.getString("PRE_FRAGMENT_NAME")) {
            "GoodsListFragment3" -> {
                factory = GoodsListViewModelFactory()

                viewModelStoreOwnerMap.getOrPut(scopeViewModelKey) { SharedViewModelStoreOwner() }.apply {
                    register(this@GoodsListBrowserFragment)
                }.run {
                    ViewModelProvider(this.viewModelStore ?: this@GoodsListBrowserFragment.viewModelStore, factory).get(GoodsListViewModel3::class.java)
                }
            }
            "GameRecommendFragment" -> {
                factory = GameRecommendViewModelFactory()

                viewModelStoreOwnerMap.getOrPut(scopeViewModelKey) { SharedViewModelStoreOwner() }.apply {
                    register(this@GoodsListBrowserFragment)
                }.run {
                    ViewModelProvider(this.viewModelStore ?: this@GoodsListBrowserFragment.viewModelStore, factory).get(GameRecommendViewModel::class.java)
                }
            }
            else -> {
                factory = GoodsListViewModelFactory()

                viewModelStoreOwnerMap.getOrPut(scopeViewModelKey) { SharedViewModelStoreOwner() }.apply {
                    register(this@GoodsListBrowserFragment)
                }.run {
                    ViewModelProvider(this.viewModelStore ?: this@GoodsListBrowserFragment.viewModelStore, factory).get(GoodsListViewModel3::class.java)
                }
            }
        }
        goodsBrowserOperate = operate

        val adapter = GoodsListBrowserAdapter(visitSet, operate, this)

        requireView().findViewById<ViewPager2>(R.id.goods_viewpager).apply { this.adapter = adapter }
        (requireView().findViewById<ViewPager2>(R.id.goods_viewpager))?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        goodsBrowserOperate?.getSizeLiveData()?.observe(this) {
            // A size equal to the adapter's current count means no new items arrived, so the
            // footer finishes as unsuccessful.
            if (null != it && it == adapter.count) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore(false)
            }

            // When the operate reports no more data, the footer finishes after 300 ms with its
            // no-more-data flag set.
            if (goodsBrowserOperate == null || !goodsBrowserOperate!!.hasMore()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore(300, true, true)
            }
            adapter.count = it
            // The first emission jumps without animation to the itemPosition from the log bundle,
            // mapped through getBrowserPosition, and marks that page visited.
            if (isFirst) {
                var position = 0
                if (null != goodsBrowserOperate) {
                    position = bizLogPageBundleWrapper?.getInt("itemPosition", 0) ?: 0
                }
                position = goodsBrowserOperate?.getBrowserPosition(position) ?: 0
                visitSet.add(position)
                (requireView().findViewById<ViewPager2>(R.id.goods_viewpager))?.run {
                    ViewPagerUtils.setCurrentItem(this, position, false)
                }
                isFirst = false
            } else {
                (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))!!.finishLoadMore()
                // Later emissions end the footer's loading state first and redraw every page only
                // after 300 ms.
                TaskExecutor.scheduleTaskOnUiThread(300L, Runnable {
                    adapter.notifyDataSetChanged()
                })
            }
        }

        (requireView().findViewById<ViewPager2>(R.id.goods_viewpager)).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The operate learns the selection first, then abc decides whether to prefetch.
                goodsBrowserOperate?.onPageSelected(position)
                abc(position)
            }
        })

        (requireView().findViewById<ViewPager2>(R.id.goods_viewpager)).offscreenPageLimit = 1
        // keep only one cached page in the pager's inner RecyclerView
        ((requireView().findViewById<ViewPager2>(R.id.goods_viewpager))?.getChildAt(0) as? RecyclerView)
            ?.run {
                setItemViewCacheSize(1)
                // The inner RecyclerView is taken as the pager's first child; if that child is not
                // a RecyclerView, the safe cast skips this block.
                RecyclerViewAbilities.injectAbilities(this)
            }
    }

    /**
     * Pull-to-refresh is turned off, so the load-more footer, drawn by GoodsBrowserLoadMoreView,
     * is this layout's only gesture.
     */
    private fun initRefreshLayout(view: View) {
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.setRefreshFooter(GoodsBrowserLoadMoreView(requireContext()))
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                Logger.d("LoadMore getRecommendList")
                // A footer request goes through only when a size is known and exceeds preLoadSize,
                // and it leaves preLoadSize unchanged.
                if (goodsBrowserOperate?.getSizeLiveData()?.value != null && goodsBrowserOperate?.getSizeLiveData()?.value!! > preLoadSize) {
                    goodsBrowserOperate?.loadMore()
                }
            }
        })
    }

    /**
     * Prefetches when the selected page is near the end. With size 20, preLoadSize -1 and position
     * 17: 3 ≤ 3 and 20 > -1, so preLoadSize becomes 20 and loadMore runs. Selecting 18 at size 20
     * then does nothing until the size grows. A null size returns early, and when there is no more
     * data the footer finishes with no-more-data set.
     */
    private fun abc(position: Int) {
        if (goodsBrowserOperate?.hasMore() == true) {
            val currentSize = goodsBrowserOperate?.getSizeLiveData()?.value ?: return
            if ((currentSize - position <= PRELOAD_LAST) && (currentSize > preLoadSize)) {
                preLoadSize = currentSize
                goodsBrowserOperate?.loadMore()
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(300, true, true)
        }
    }

    // Does not save any instance state.
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Sends an exit log only when the operate has goods list params: the spm is built for
     * "exitbtn", num is the visit-set size and spm_url comes from the arguments.
     */
    override fun onDestroy() {
        super.onDestroy()
        goodsBrowserOperate?.getGoodsListParams()?.run {
            createBizLog(false)
                ?.apply {
                    setSpm(generateCurrentSpm("exitbtn"), this@GoodsListBrowserFragment)
                    put("num", visitSet.size)
                    put("spm_url", spmUrl)
                }?.commit()
        }
    }
}
