/*
 * Shows live rooms for one tab in a two-column staggered list and pages through them with the view
 * model's fetchRoomList. onCreate copies the tab id and name from the arguments into the view
 * model and keeps a fallback track. initData then either fills the list from a first page passed
 * in the arguments or requests that page. On the subscription tab, login and logout notifications
 * reload the list at once in foreground, or set isReload so onForeground reloads later. Room
 * subscription change events also reload that tab. Item exposures and clicks are reported through
 * the view model, and a click opens the room page.
 */
package com.gallafen.mall.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory as ListBuilder
import com.gallafen.arch.netadapter.retrofit.base.Response as RequestResult
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription as NotifyAction
import com.r2.diablo.arch.componnent.gundamx.core.Notification as NotifyEvent
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotifyListener
import com.r2.diablo.arch.library.base.log.ErrorLogger
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.R
import com.gallafen.mall.live.entity.LiveItemData
import com.gallafen.mall.live.view.SpaceItemDecoration
import com.gallafen.mall.live.viewholder.LiveListItemViewHolder
import com.gallafen.mall.live.viewmodel.LiveListViewModel
import com.gallafen.mall.pagination.PaginationDataResult
import com.gallafen.mall.pagination.PaginationFragment
import com.r2.diablo.arch.component.navigation.Navigation
import lib.app.base.live.stream.route.LiveRouteHandler
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.export.base.data.event.RoomSubscribeChangedEvent

@NotifyAction("action_account_login", "action_account_logout")
class LiveListFragment: PaginationFragment<LiveItemData>(), NotifyListener {

    /**
     * Set when an account change reaches the subscription tab while the page is not in foreground.
     * onForeground clears it before reloading, so several changes in the background lead to a
     * single reload.
     */
    private var isReload = false

    /**
     * Shared state for the page: tab id and name, page fetching and exposure/click reporting.
     */
    private val mViewModel by viewModels<LiveListViewModel>()

    init {
        enableAnim(false)
    }

    override fun getPageBgColor(): Int {
        return Color.parseColor("#FFF1F3F4")
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return SpaceItemDecoration().apply { spacing = DensityUtil.dp2px(8f) }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two spans laid out vertically, so items fill two columns of varying height.
        return object : StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {


            override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
                // Deliberately skips the default detach handling
            }

            /**
             * An exception from the default layout pass is logged and not rethrown.
             */
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (error: Exception) {
                    ErrorLogger.log(error)
                }
            }
        }
    }

    override fun loadingLayout(): Int {
        return R.layout.live_skeleton_loading
    }

    override fun getContentAdapter(): RecyclerViewAdapter<LiveItemData> {
        // A single view type, keyed 0, so every item is bound by LiveListItemViewHolder with this
        // one listener.
        val builder = ListBuilder<LiveItemData>(null)
        builder.add(
                0, LiveListItemViewHolder.getLayoutRes(), LiveListItemViewHolder::class.java,
                object : LiveListItemViewHolder.LiveItemActionListener {
                    override fun onExposed(data: LiveItemData?, position: Int) {
                        if (data != null) {
                            // Exposure passes true as the first argument and a click passes false;
                            // both use the adapter's zero-based position.
                            mViewModel.reportRoomEvent(true, position, data, getTrack())
                        }
                    }

                    override fun onItemClick(data: LiveItemData?, position: Int) {
                        Navigation.jumpTo(
                                LiveRouteHandler.PAGE_TYPE,
                                putSpmBundle(null, "room_card", position + 1).also {
                                    // With null data the room page still opens, and both ids become
                                    // the text "null".
                                    it.putString("param_live_id", data?.liveId.toString())
                                    it.putString("param_room_id", data?.roomId.toString())
                                }
                            )
                        if (data != null) {
                            mViewModel.reportRoomEvent(false, position, data, getTrack())
                        }
                    }
                }
            )
        // The adapter starts empty; rows arrive through the first-page and paging paths.
        return RecyclerViewAdapter(requireContext(), ArrayList(), builder)
    }

    override fun getBizLogPageName(): String = "zhibo_list"

    override fun getPageViewExtArgs(): MutableMap<String, Any> {
        val args = HashMap<String, Any>()
        // Missing tab values are stored as empty strings, so the map never holds null.
        args["tab_id"] = mViewModel.tabId ?: ""
        args["tab_name"] = mViewModel.tabName ?: ""
        return args
    }

    /**
     * The inherited track wins; the first_track from the arguments is used only when it is null.
     */
    override fun getTrack(): Track? {
        if (super.getTrack() == null) {
            return childTrack
        }
        return super.getTrack()
    }

    override fun initData() {
        val parcelableArrayList =
            bundleWrapper.sourceBundle?.getParcelableArrayList<LiveItemData>("first_page")
        if (parcelableArrayList != null) {
            initFirstPage(parcelableArrayList)
            // An absent first_has_next counts as false, which shows the no-more footer.
            val fisrtHasNext = bundleWrapper?.getBoolean("first_has_next", false) ?: false
            if (fisrtHasNext) {
                loadMoreView?.showHasMore()
            } else {
                loadMoreView?.showNoMore()
            }
        } else {
            // Without a bundled first page, the first page is requested through requestBlock.
            loadFirstPage()
        }
    }

    /**
     * initData decides how the first page is obtained.
     */
    override fun isIgnoreAutoLoadFirst(): Boolean = true

    /**
     * Filled in onCreate from the arguments, and read only by getTrack as a fallback.
     */
    private var childTrack: Track? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.tabName = bundleWrapper.getString("tab_name")
        mViewModel.tabId = bundleWrapper.getString("tab_id")
        childTrack = bundleWrapper.sourceBundle?.getParcelable<Track>("first_track")
        if (mViewModel.tabId == "2") {
            emptyTips = "订阅直播后即可在此查看"
        }
    }

    // Tab "2" lists the subscribed rooms
    private fun checkSubscribe(): Boolean {
        return mViewModel.tabId == "2"
    }

    override fun onForeground() {
        super.onForeground()
        if (isReload) {
            isReload = false
            loadFirstPage()
        }
    }

    override fun onNotify(event: NotifyEvent?) {
        super.onNotify(event)
        when (event?.action) {
            "action_account_login", "action_account_logout" -> {
                // Accounts change only the subscription tab. Other tabs neither reload nor set
                // isReload.
                if (isForeground() && checkSubscribe()) {
                    loadFirstPage()
                } else {
                    if (checkSubscribe()) {
                        isReload = true
                    }
                }
            }
            else -> {}
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. If
        // the bus returns null, no observer is attached and subscription changes are not seen.
        DiablobaseEventBus.getInstance().getLiveDataObservable<RoomSubscribeChangedEvent>(
            RoomSubscribeChangedEvent::class.java)?.observe(viewLifecycleOwner,
            object : Observer<RoomSubscribeChangedEvent> {
                override fun onChanged(t: RoomSubscribeChangedEvent?) {
                    // Subscription changes reload only the subscription tab, even when the page is
                    // in background.
                    if (checkSubscribe()) {
                        loadFirstPage()
                    }
                }
            })
    }

    override suspend fun requestBlock(page: Int): RequestResult<DiabloDataResult<PaginationDataResult<List<LiveItemData>>>> {
        // The page number is passed to the view model unchanged, and its response goes back to the
        // pagination base as is.
        return mViewModel.fetchRoomList(page)
    }
}
