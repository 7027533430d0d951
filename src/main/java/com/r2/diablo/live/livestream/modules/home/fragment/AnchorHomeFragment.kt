/*
 * Shows an anchor's home page: a profile header with follow controls, above a two-column staggered
 * grid of the anchor's short videos, under a toolbar that turns opaque once the list is scrolled.
 * onViewCreated builds the list, then the header and toolbar, then the load-more footer, and
 * finally observe. observe registers every LiveData and event-bus observer before it parses the
 * arguments and asks AnchorHomePageViewModel for data. The view model reports anchor info, load
 * states, pages of items and follow requests back through LiveData; pages are appended to the
 * adapter. Each new anchor load, whether from the arguments, onNewIntent or a VodItemSelectEvent,
 * first clears the list and scrolls it to the top. Follow and unfollow go through
 * FollowerInstanceManager, and the result comes back as a FollowerStatusEvent that re-enables the
 * follow button.
 */
package com.r2.diablo.live.livestream.modules.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.event.vod.FollowerStatusEvent
import com.r2.diablo.live.livestream.entity.event.vod.OpenVodListEvent
import com.r2.diablo.live.livestream.modules.home.entity.HomepageVideoInfo
import com.r2.diablo.live.livestream.modules.home.entity.VideoAnchorInfo
import com.r2.diablo.live.livestream.modules.home.videmodel.AnchorHomePageViewModel
import com.r2.diablo.live.livestream.modules.home.view.SpaceItemDecoration
import com.r2.diablo.live.livestream.modules.home.viewholder.AnchorHomePageInfoHolder
import com.r2.diablo.live.livestream.modules.home.viewholder.ShortVideoListViewHolder
import com.r2.diablo.live.livestream.modules.video.util.FollowerInstanceManager
import com.r2.diablo.live.livestream.modules.vod.entity.event.VodItemSelectEvent
import com.r2.diablo.live.livestream.ui.viewmodel.PagerViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.widget.status.TextStatusLayout
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler
import app.util.ToastUtils as TipToast
import com.r2.diablo.live.base.lib.dialog.DialogHelper.DialogBuilder
import com.r2.diablo.live.base.lib.dialog.DialogHelper.DialogCallback

class AnchorHomeFragment : BaseFragment() {

    /**
     * Returns null unless the call is forwarded through ipChange, in which case the dispatched
     * result is returned instead.
     */
    override fun getHostActivity(): Class<*>? {
        val ipChange = ipChange
        return if (AndroidInstantRuntime.support(ipChange, "-1029501163")) {
            ipChange!!.`ipc$dispatch`("-1029501163", arrayOf<Any>(this)) as Class<*>?
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "339592730")) {
            ipChange!!.`ipc$dispatch`("339592730", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onCreate(savedInstanceState)
        // The FROM_ANCHOR fallback applies only when arguments is null. A bundle without the key
        // gives Bundle.getInt's default of 0, which the back button treats like FROM_ANCHOR
        // because it only tests for FROM_SHORT_VIDEO.
        mPageFrom = arguments?.getInt(PARAM_FROM) ?: FROM_ANCHOR
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1788691754")) {
            return ipChange!!.`ipc$dispatch`(
                    "1788691754",
                    arrayOf<Any?>(this, inflater, container, savedInstanceState)
            ) as View?
        }
        // The root view is inflated once and kept across onCreateView calls, so a recreated view
        // reuses the same RecyclerView and toolbar widgets; initListView relies on this through
        // mListDecorated.
        if (mRootView == null) {
            mRootView = inflater.inflate(LayoutIds.live_stream_fragment_anchor_home, container, false)
        }
        toolBar = mRootView?.findViewById(ResId.toolBar)
        // Sizes the toolBar view to the status bar height, so the content below it starts under
        // the system status bar.
        toolBar?.let { view ->
            val params = view.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.height = ScreenUtils.getStatusBarHeight()
            }
            view.layoutParams = params
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-918551757")) {
            ipChange!!.`ipc$dispatch`("-918551757", arrayOf<Any?>(this, view, savedInstanceState))
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView adds the header to mAdapter, which initListView creates.
        // initLoadView wraps that same adapter. observe must run last, because it triggers the
        // first load, which calls resetUI on the adapter.
        initListView()
        initView()
        initLoadView()

        observe()
    }

    private fun initListView() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "2093475746")) {
            ipChange!!.`ipc$dispatch`("2093475746", arrayOf<Any>(this))
            return
        }
        // A new adapter with an empty list is created on every call, but the decoration and scroll
        // listener are guarded by mListDecorated. Adding them again to the reused RecyclerView
        // would stack spacing and fire showToolBarUi twice per scroll.
        mRecyclerView = mRootView?.findViewById(ResId.recyclerView)
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.itemAnimator = null
        mAdapter = RecyclerViewAdapter<HomepageVideoInfo>(requireContext(), emptyList(), setupAdapterFactory())
        if (!mListDecorated) getItemDecoration()?.let {
            mRecyclerView?.addItemDecoration(it)
        }
        // Stable ids let RecyclerView keep item identity across the appends made by the
        // itemsLiveData observer.
        mAdapter?.setHasStableIds(true)
        mRecyclerView?.adapter = mAdapter
        if (!mListDecorated) mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "2110967552")) {
                    ipChange!!.`ipc$dispatch`("2110967552", arrayOf<Any>(this, recyclerView, dx, dy))
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
                Logger.d("AnchorHomeFragment  OnScroll = " + mRecyclerView?.computeVerticalScrollOffset())
                // The toolbar switches to its opaque state at a vertical scroll offset of 260
                // pixels. For example, an offset of 259 keeps it transparent, while 260 or more
                // shows the avatar, divider line and follow background.
                showToolBarUi((mRecyclerView?.computeVerticalScrollOffset() ?: 0) >= 260)
            }
        })
        mListDecorated = true
    }

    private fun initLoadView() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1268642394")) {
            ipChange!!.`ipc$dispatch`("1268642394", arrayOf<Any>(this))
            return
        }
        // The footer is attached to mAdapter, and reaching it calls loadPage. Its state is then
        // driven by the loadMoreLiveData observer in observe.
        mLoadMoreView = LoadMoreView.create(mAdapter) {
            mViewModel.loadPage()
        }


        mLoadMoreView?.setLoadMoreEnabled(true)
        // Each footer state gets its own TextStatusLayout, showing the no-more, loading or
        // network-error text.
        mLoadMoreView?.setNoMoreView(createTextView("没有更多~"))
        mLoadMoreView?.setLoadingView(createTextView("加载中…"))
        mLoadMoreView?.setErrorView(createTextView("网络异常,请重试"))
    }

    private fun initView() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "376276512")) {
            ipChange!!.`ipc$dispatch`("376276512", arrayOf<Any>(this))
            return
        }
        // When the page was opened from the short-video flow, back posts OpenVodListEvent for
        // another observer to handle instead of leaving the activity. Any other mPageFrom value
        // calls the activity's onBackPressed.
        mRootView?.findViewById<AppCompatImageView>(ResId.goBackImageView)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "-667582924")) {
                    ipChange!!.`ipc$dispatch`("-667582924", arrayOf<Any>(this, v))
                    return
                }
                if (mPageFrom == FROM_SHORT_VIDEO) {
                    DiablobaseEventBus.getInstance().getLiveDataObservable(OpenVodListEvent::class.java)
                            .post(OpenVodListEvent())
                } else {
                    activity?.onBackPressed()
                }
            }
        })
        smallAnchorAvatarImageView = mRootView?.findViewById(ResId.smallAnchorAvatarImageView)
        toolBarLayout = mRootView?.findViewById(ResId.toolBarLayout)
        // 拦截工具栏上的点击
        toolBarLayout?.setOnClickListener { }
        follower = mRootView?.findViewById(ResId.follower)
        followerBg = mRootView?.findViewById(ResId.followerBg)
        report = mRootView?.findViewById(ResId.report)
        toolBarLine = mRootView?.findViewById(ResId.toolBarLine)
        // The header holder is inflated without a parent and is given the toolbar's small avatar,
        // follow button and follow background, so that it can update them from anchor info and
        // follow state. It is inserted at header position 0 of the adapter.
        anchorHomePageInfoHolder = AnchorHomePageInfoHolder(
                layoutInflater.inflate(AnchorHomePageInfoHolder.LAYOUT_ID, null),
                smallAnchorAvatarImageView, follower, followerBg, mViewModel)
        anchorHomePageInfoHolder?.let { holder ->
            mAdapter?.addHeader(0, holder)
        }
        report?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "-739969482")) {
                    ipChange!!.`ipc$dispatch`("-739969482", arrayOf<Any>(this, v))
                    return
                }
                // Reporting only records the click through trackReport(false) and shows a toast
                // directing the user to customer service; no report request is made here.
                mViewModel.trackReport(false)
                TipToast.show("如需投诉，请联系客服处理")
            }
        })
    }

    /**
     * Reuses the existing view for a new anchor: the new bundle is parsed the same way as the
     * arguments, and the list is reset.
     */
    override fun onNewIntent(bundle: Bundle?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1768406180")) {
            ipChange!!.`ipc$dispatch`("-1768406180", arrayOf<Any?>(this, bundle))
            return
        }
        super.onNewIntent(bundle)
        parsePageParamsAndLoadAnchorInfo(bundle)
    }


    /**
     * Requests the anchor's info and first page from the view model, then clears the current list.
     * Results arrive later through the LiveData observers, so clearing right after the request
     * still runs before the new items are appended.
     */
    private fun loadAnchorInfo(anchorId: Long?, contentId: String?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1215197237")) {
            ipChange!!.`ipc$dispatch`("1215197237", arrayOf<Any?>(this, anchorId, contentId))
            return
        }
        Logger.d("AnchorHomeFragment AnchorHomeFragment loadAnchorInfo anchorId = $anchorId, contentId= $contentId")
        mViewModel.loadVideoAnchorInfo(anchorId, contentId)
        resetUI()
    }

    private fun observe() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "513084985")) {
            ipChange!!.`ipc$dispatch`("513084985", arrayOf<Any>(this))
            return
        }
        // Selecting a VOD item clears the header's anchor info and reloads the page for that
        // item's anchor and content id.
        DiablobaseEventBus.getInstance().getLiveDataObservable(VodItemSelectEvent::class.java).observe(viewLifecycleOwner, object : Observer<VodItemSelectEvent?> {
            override fun onChanged(event: VodItemSelectEvent?) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "-226622442")) {
                    ipChange!!.`ipc$dispatch`("-226622442", arrayOf<Any?>(this, event))
                    return
                }
                anchorHomePageInfoHolder?.resetAnchorInfoUI()
                loadAnchorInfo(event!!.anchorId, event.contentId)
            }
        })
        // 初始化 数据加载类的状态监听
        mViewModel.state?.observe(viewLifecycleOwner, object : Observer<StateViewModel.State?> {
            override fun onChanged(state: StateViewModel.State?) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "-2063646362")) {
                    ipChange!!.`ipc$dispatch`("-2063646362", arrayOf<Any?>(this, state))
                    return
                }
                when (state) {
                    StateViewModel.State.ERROR -> {
                        anchorHomePageInfoHolder?.resetAnchorInfoUI()
                        ToastUtils.show("数据异常请稍后重试.")
                    }
                    StateViewModel.State.NETWORK_ERROR -> {
                        anchorHomePageInfoHolder?.resetAnchorInfoUI()
                        ToastUtils.show("网络异常请稍后重试.")
                    }
                    else -> {}
                }
            }
        })
        //接收基础信息
        mViewModel.anchorInfo?.observe(viewLifecycleOwner, object : Observer<VideoAnchorInfo?> {
            override fun onChanged(info: VideoAnchorInfo?) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "345936499")) {
                    ipChange!!.`ipc$dispatch`("345936499", arrayOf<Any?>(this, info))
                    return
                }
                // Each new VideoAnchorInfo fills the header and, through the views handed to the
                // holder, the toolbar.
                anchorHomePageInfoHolder?.showAnchorInfoUI(info!!)
            }
        })
        // 刷新数据列表时的状态监听
        mViewModel.stateLive
                ?.observe(viewLifecycleOwner, object : Observer<StateViewModel.State?> {
                    override fun onChanged(state: StateViewModel.State?) {
                        val ipChange = ipChange
                        if (AndroidInstantRuntime.support(ipChange, "1173482856")) {
                            ipChange!!.`ipc$dispatch`("1173482856", arrayOf<Any?>(this, state))
                            return
                        }
                        // The list's load state is mapped onto the header's statusLayout. CONTENT,
                        // null and any unlisted state hide it, and LOADING, NETWORK_ERROR, ERROR
                        // and EMPTY each show the matching LayoutStatusHandler view.
                        when (state) {
                            StateViewModel.State.CONTENT -> {
                                anchorHomePageInfoHolder?.statusLayout?.hide()
                            }
                            StateViewModel.State.LOADING -> {
                                anchorHomePageInfoHolder?.statusLayout?.let {
                                    LayoutStatusHandler.showLoading(it)
                                }
                            }
                            StateViewModel.State.NETWORK_ERROR -> {
                                anchorHomePageInfoHolder?.statusLayout?.let {
                                    LayoutStatusHandler.showNetworkError(it)
                                }
                            }
                            StateViewModel.State.ERROR -> {
                                anchorHomePageInfoHolder?.statusLayout?.let {
                                    LayoutStatusHandler.showError(it)
                                }
                            }
                            StateViewModel.State.EMPTY -> {
                                anchorHomePageInfoHolder?.statusLayout?.let {
                                    LayoutStatusHandler.showEmpty(it)
                                }
                            }
                            else -> {
                                anchorHomePageInfoHolder?.statusLayout?.hide()
                            }
                        }
                    }
                })
        mViewModel.loadMoreLiveData
                ?.observe(viewLifecycleOwner, object : Observer<PagerViewModel.LoadMoreState?> {
                    override fun onChanged(status: PagerViewModel.LoadMoreState?) {
                        val ipChange = ipChange
                        if (AndroidInstantRuntime.support(ipChange, "443706518")) {
                            ipChange!!.`ipc$dispatch`("443706518", arrayOf<Any?>(this, status))
                            return
                        }
                        Logger.d("AnchorHomeFragment ===> status = $status， mLoadMoreView = ${mLoadMoreView == null}")
                        // Maps the pager's load-more state onto the footer. Null or any unlisted
                        // state hides the footer.
                        when (status) {
                            PagerViewModel.LoadMoreState.SHOW_LOADING -> {
                                mLoadMoreView?.showLoadingMore()
                            }
                            PagerViewModel.LoadMoreState.HAS_MORE -> {
                                mLoadMoreView?.showHasMore()
                            }
                            PagerViewModel.LoadMoreState.NO_MORE -> {
                                mLoadMoreView?.showNoMore()
                            }
                            PagerViewModel.LoadMoreState.ERROR -> {
                                mLoadMoreView?.showLoadError()
                            }
                            else -> {
                                mLoadMoreView?.hide()
                            }
                        }
                    }
                })
        // 数据列表有变化时插入数据
        mViewModel.itemsLiveData
                ?.observe(viewLifecycleOwner, object : Observer<MutableList<HomepageVideoInfo>?> {
                    override fun onChanged(list: MutableList<HomepageVideoInfo>?) {
                        val ipChange = ipChange
                        if (AndroidInstantRuntime.support(ipChange, "-1168224121")) {
                            ipChange!!.`ipc$dispatch`("-1168224121", arrayOf<Any?>(this, list))
                            return
                        }
                        // Each emitted page is appended to the adapter's existing data rather than
                        // replacing it, so the only thing that empties the list is resetUI's
                        // clear.
                        mAdapter?.dataList?.addAll(list!!)
                    }
                })
        // 关注和取消关注事件
        mViewModel.followState
                ?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
                    override fun onChanged(isFollow: Boolean?) {
                        val ipChange = ipChange
                        if (AndroidInstantRuntime.support(ipChange, "-720233544")) {
                            ipChange!!.`ipc$dispatch`("-720233544", arrayOf<Any?>(this, isFollow))
                            return
                        }
                        // With no anchorId no request is sent, and only setFollowClickable(true) is
                        // called on the holder.
                        if (mViewModel.anchorId != null) {
                            // Following is sent at once, while unfollowing first asks for
                            // confirmation. Either way the result comes back through
                            // FollowerStatusEvent below.
                            if (isFollow!!) {
                                FollowerInstanceManager
                                        .follow(mViewModel.anchorId.toString())
                            } else {
                                DialogBuilder.create()
                                        .setTitle("确认取消关注？")
                                        .setPositiveText("取消关注")
                                        .setNegativeText("再想想")
                                        .setCancelable(true)
                                        .setCallback(object : DialogCallback {
                                            override fun onDismiss(confirm: Boolean) {
                                                val ipChange = ipChange
                                                if (AndroidInstantRuntime.support(ipChange, "-764954520")) {
                                                    ipChange!!.`ipc$dispatch`("-764954520", arrayOf<Any>(this, confirm))
                                                    return
                                                }
                                                // onDismiss calls setFollowClickable(true) whatever
                                                // confirm is, including after a confirmed unfollow.
                                                anchorHomePageInfoHolder?.setFollowClickable(true)
                                            }

                                            // Only a confirmed dialog sends the unfollow request
                                            // for the current anchorId.
                                            override fun onConfirm() {
                                                val ipChange = ipChange
                                                if (AndroidInstantRuntime.support(ipChange, "-1809904220")) {
                                                    ipChange!!.`ipc$dispatch`("-1809904220", arrayOf<Any>(this))
                                                    return
                                                }
                                                FollowerInstanceManager
                                                        .unfollow(mViewModel.anchorId.toString())
                                            }
                                        })
                                        .show(FrameworkFacade.getInstance().environment.context)
                            }
                        } else {
                            anchorHomePageInfoHolder?.setFollowClickable(true)
                        }
                    }
                })
        // 关注事件
        DiablobaseEventBus.getInstance().getLiveDataObservable(FollowerStatusEvent::class.java).observe(viewLifecycleOwner, object : Observer<FollowerStatusEvent?> {
            override fun onChanged(event: FollowerStatusEvent?) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "1495246649")) {
                    ipChange!!.`ipc$dispatch`("1495246649", arrayOf<Any?>(this, event))
                    return
                }
                // setFollowClickable(true) runs for every event. The follow state is updated only on
                // success, and a null isAddFollower counts as not following.
                anchorHomePageInfoHolder?.setFollowClickable(true)
                if (event!!.isSuccess) {
                    anchorHomePageInfoHolder?.setFollowState(event.isAddFollower ?: (false))
                }
            }
        })
        // Parsing and loading happen only after all observers are registered, so the first results
        // and states from the view model reach the UI.
        parsePageParamsAndLoadAnchorInfo(arguments)
    }

    private fun parsePageParamsAndLoadAnchorInfo(bundleParams: Bundle?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-414135369")) {
            ipChange!!.`ipc$dispatch`("-414135369", arrayOf<Any?>(this, bundleParams))
            return
        }
        // A missing anchor id gives null, and a non-numeric one such as "abc" throws
        // NumberFormatException, which is caught and also gives null. "12345" becomes 12345L.
        val anchorId: Long? = try {
            bundleParams?.getString(PARAM_ANCHOR_ID)?.toLong()
        } catch (e: java.lang.Exception) {
            null
        }
        val contentId: String = try {
            // A missing content id becomes an empty string, so loadAnchorInfo always receives a
            // non-null contentId from this path.
            bundleParams?.getString(PARAM_CONTENT_ID, "") ?: ""
        } catch (e: Exception) {
            ""
        }
        loadAnchorInfo(anchorId, contentId)
    }

    private fun getItemDecoration(): RecyclerView.ItemDecoration? {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "92938924")) {
            return (ipChange!!.`ipc$dispatch`("92938924", arrayOf<Any>(this)) as RecyclerView.ItemDecoration?)
        }
        // A new SpaceItemDecoration is built on each call; initListView calls this only while
        // mListDecorated is false.
        return SpaceItemDecoration()
    }

    private fun resetUI() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1177903662")) {
            ipChange!!.`ipc$dispatch`("-1177903662", arrayOf(this))
            return
        }
        // Scrolls to the top before clearing the list and forces the transparent toolbar. The
        // scroll listener would not fire for the cleared list, so the toolbar would otherwise stay
        // opaque.
        mRecyclerView?.scrollToPosition(0)
        showToolBarUi(false)
        mAdapter?.clear()
    }

    private fun setupAdapterFactory(): ViewTypeRegistry<HomepageVideoInfo> {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1993730410")) {
            return (ipChange!!.`ipc$dispatch`("-1993730410", arrayOf<Any>(this)) as ViewTypeRegistry<HomepageVideoInfo>)
        }

        // Registers view type 0 for the video cards and passes a listener through the registry's
        // default factory helper to each ShortVideoListViewHolder.
        val registry: ViewTypeRegistry<HomepageVideoInfo> = ViewTypeRegistry<HomepageVideoInfo>(ViewTypeRegistry.DefaultFactoryHelper())
        registry.add(0, ShortVideoListViewHolder.layoutId, ShortVideoListViewHolder::class.java, object : ShortVideoListViewHolder.VideoActionListener {
            override fun onVideoClick(info: HomepageVideoInfo?, pos: Int) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "1647364659")) {
                    ipChange!!.`ipc$dispatch`("1647364659", arrayOf<Any?>(this, info, pos))
                    return
                }
                // Click and exposure events share the same extra fields, with empty strings for
                // absent values. For example, tapping the card at position 3 records num "3", plus
                // the video's contentId, the anchor id and the current task id.
                val ext = mutableMapOf<String, String>()
                ext["num"] = pos.toString()
                ext["video_id"] = info?.videoInfo?.contentId ?: ""
                ext["anchor_id"] = mViewModel.anchorId?.toString() ?: ""
                ext["task_id"] = VodStatsHelper.getTaskId() ?: ""
                EventTracker.trackClick("anchor_page", "shortvideo_card", null, null, ext)
                LiveAdapterManager.getInstance().pageNavigator
                        ?.nav(context, LIVE_ANCHOR_VIDEO_PAGE, mViewModel.buildArguments(mAdapter?.dataList, pos))
            }

            // Sends an exposure event for the card, with the same extra fields as a click, under
            // the same page and card names.
            override fun onVideoExpose(info: HomepageVideoInfo?, pos: Int) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "380701763")) {
                    ipChange!!.`ipc$dispatch`("380701763", arrayOf<Any?>(this, info, pos))
                    return
                }
                val ext = mutableMapOf<String, String>()
                ext["num"] = pos.toString()
                ext["video_id"] = info?.videoInfo?.contentId ?: ""
                ext["anchor_id"] = mViewModel.anchorId?.toString() ?: ""
                ext["task_id"] = VodStatsHelper.getTaskId() ?: ""
                EventTracker.trackExpose("anchor_page", "shortvideo_card", null, null, ext)
            }
        })
        return registry
    }

    /**
     * Switches between the two toolbar looks: scrolled down shows a white background, divider,
     * small avatar and follow background, and hides the report button; at the top, the reverse
     * with a transparent background.
     */
    private fun showToolBarUi(isShow: Boolean) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1503878257")) {
            ipChange!!.`ipc$dispatch`("1503878257", arrayOf<Any?>(this, isShow))
            return
        }
        if (isShow) {
            report?.visibility = View.GONE
            toolBarLine?.visibility = View.VISIBLE
            // The literal is opaque white in ARGB; toInt is needed because 0xFFFFFFFF exceeds
            // Int's range and is typed as Long in Kotlin.
            toolBarLayout?.setBackgroundColor(0xFFFFFFFF.toInt())
            followerBg?.visibility = View.VISIBLE
            smallAnchorAvatarImageView?.visibility = View.VISIBLE
        } else {
            report?.visibility = View.VISIBLE
            toolBarLayout?.setBackgroundColor(Color.TRANSPARENT)
            followerBg?.visibility = View.GONE
            toolBarLine?.visibility = View.GONE
            smallAnchorAvatarImageView?.visibility = View.GONE
        }
    }

    override fun onBackground() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1968875144")) {
            ipChange!!.`ipc$dispatch`("1968875144", arrayOf(this))
            return
        }
        super.onBackground()

        Logger.d("loadVideoAnchorInfo == onBackground")
    }

    override fun onForeground() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1697931693")) {
            ipChange!!.`ipc$dispatch`("-1697931693", arrayOf(this))
            return
        }
        super.onForeground()
        // Each return to the foreground asks the header holder to send its live-room exposure
        // event.
        anchorHomePageInfoHolder?.trackLiveRoomShown()
        Logger.d("loadVideoAnchorInfo == onForeground")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onFragmentForeground() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-300704541")) {
            ipChange!!.`ipc$dispatch`("-300704541", arrayOf(this))
            return
        }
        // Asks StatusBarUtil for a light status bar on the host activity, and only while the
        // fragment is attached.
        activity?.let {
            StatusBarUtil.setLightStatusBar(it, true)
        }
    }

    fun onFragmentBackground() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-928865000")) {
            ipChange!!.`ipc$dispatch`("-928865000", arrayOf(this))
        }
    }

    companion object {
        /**
         * Patch hook read by the methods here: when AndroidInstantRuntime.support accepts it for a
         * method's key, the call is forwarded to ipc$dispatch with the receiver and arguments.
         * Most methods then return the dispatched result instead of running their own body.
         */
        @JvmField
        @Transient
        var ipChange: IpChange? = null

        const val TAG = "AnchorHomeFragment"
        /** The anchor's replays, opened on a tap of one of the anchor's videos. */
        const val LIVE_ANCHOR_VIDEO_PAGE = "com.gallafen.mall.live.fragment.LiveAnchorVideoFragment"
        /**
         * PARAM_FROM selects the back-button behaviour. PARAM_ANCHOR_ID is read as a string and
         * parsed to Long, and PARAM_CONTENT_ID is read as a string.
         */
        const val PARAM_FROM = "param_from"; const val FROM_SHORT_VIDEO = 1; const val FROM_ANCHOR = 2
        const val PARAM_ANCHOR_ID = "anchor_id"; const val PARAM_CONTENT_ID = "content_id"
    }

    private var mPageFrom: Int = 0
    /**
     * The view model is obtained lazily, scoped to this fragment, so it survives view recreation
     * along with its LiveData.
     */
    private val mViewModel: AnchorHomePageViewModel by lazy {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-399161485")) {
            return@lazy ipChange!!.`ipc$dispatch`(
                    "-399161485",
                    arrayOf<Any>(this@AnchorHomeFragment)
            ) as AnchorHomePageViewModel
        }
        LiveRoomHelper.ViewModelProviders.get(
                this@AnchorHomeFragment,
                AnchorHomePageViewModel::class.java
        )
    }

    private var mRootView: View? = null
    private val layoutManager by lazy {
        // Two columns, vertical. Being lazy, one manager instance belongs to the fragment and is
        // reassigned to the reused RecyclerView on each initListView.
        object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {}
    }
    private var mRecyclerView: RecyclerView? = null
    /**
     * Becomes true after the first initListView, so the decoration and scroll listener are added
     * to the RecyclerView only once.
     */
    private var mListDecorated = false
    private var mAdapter: RecyclerViewAdapter<HomepageVideoInfo>? = null
    private var mLoadMoreView: LoadMoreView? = null
    private var anchorHomePageInfoHolder: AnchorHomePageInfoHolder? = null

    /* 顶部布局对象 */
    private var toolBar: View? = null

    /**
     * The toolbar views are looked up in initView and toggled by showToolBarUi; several of them
     * are also passed to the header holder.
     */
    private var toolBarLayout: ConstraintLayout? = null
    private var smallAnchorAvatarImageView: LiveUrlImageView? = null
    private var follower: AppCompatCheckedTextView? = null
    private var followerBg: FrameLayout? = null
    private var report: AppCompatImageView? = null
    private var toolBarLine: View? = null

    /**
     * Builds one footer state view for LoadMoreView from a status text.
     */
    private fun createTextView(text: String): View? {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1023336237")) {
            return (ipChange!!.`ipc$dispatch`("-1023336237", arrayOf<Any>(this, text)) as View)
        }
        val textStatusLayout: TextStatusLayout = TextStatusLayout(requireContext())
        textStatusLayout.setStatusText(text)
        return textStatusLayout
    }
}
