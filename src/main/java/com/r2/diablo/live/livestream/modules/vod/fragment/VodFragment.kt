/*
 * Hosts a vertically paged video feed. onCreate turns the fragment arguments into VodHostParams
 * and picks either a recommend or an anchor-video view model. onViewCreated builds the ViewPager2
 * with its adapter and a load-more footer, then wires LiveData observers that drive the status
 * layout, the list, single-item updates, the jump position and the paging state. Page changes flow
 * from the ViewPager2 callback into handlePageSelected, which records mCurPos and
 * mCurrentVodListItem, tells the adapter and the view model, preloads the next videos and settles
 * the footer; playback, statistics, preloading and both guide popups all read that shared state.
 * The host must call onFragmentForeground and onFragmentBackground, because onResume, onPause and
 * the delayed next-item switch only act while the foreground flag is set.
 */
package com.r2.diablo.live.livestream.modules.vod.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager as AppStatusManager
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.modules.vod.guide.GuidePopup
import com.r2.diablo.live.livestream.modules.vod.guide.GuidePopupManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import threading.MainThreadHandler
import app.core.base.live.stream.utils.NotchUtils
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper
import com.r2.diablo.live.livestream.modules.vod.entity.VodGoodsUpdate
import lib.shared.core.live.stream.vod.info.LiveInfoStore as LiveInfoManager
import lib.shared.core.live.stream.vod.monitor.LivePlayStats as VodLiveMonitor
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import app.core.base.live.stream.vod.player.preload.VodPreloadManager
import app.util.ToastUtils as TipToast
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage
import com.r2.diablo.live.base.entity.PagerState
import com.r2.diablo.live.base.ktutils.enforceSingleScrollDirection
import com.r2.diablo.live.base.ktutils.getRecyclerView
import com.r2.diablo.live.base.ktutils.setCurrentItemSafe
import com.r2.diablo.live.export.base.data.VodHostParams
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.modules.vod.adapter.VodAdapter
import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem
import com.r2.diablo.live.livestream.modules.vod.entity.event.VodStatisticsEvent
import com.r2.diablo.live.livestream.modules.vod.viewholder.BaseVodViewHolder
import com.r2.diablo.live.livestream.modules.vod.viewmodel.BaseVodViewModel
import com.r2.diablo.live.livestream.modules.vod.viewmodel.VodAnchorVideoViewModel
import com.r2.diablo.live.livestream.modules.vod.viewmodel.VodRecommendViewModel
import com.r2.diablo.live.livestream.modules.vod.widget.GuideView
import com.r2.diablo.live.livestream.ui.view.VodLoadMoreView
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout
import com.taobao.mediaplay.model.MediaLiveInfo
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlin.math.min

/**
 * Implements Handler.Callback so that mWeakHandler hands its delayed next-item message to
 * handleMessage on the main thread.
 */
class VodFragment : BaseFragment(), Handler.Callback {
    companion object {
        const val TAG = "VodFragment"
        /**
         * Argument key read in onCreate: 1 selects the recommend feed and 2 the anchor video list.
         * Null arguments fall back to 1, while a Bundle without the key reads as 0.
         */
        const val PARAM_FROM = "param_from"

        /**
         * Name returned by LikeGuidePopup.getPopName when it is queued with GuidePopupManager.
         */
        const val POP_NAME_LIKE_GUIDE = "pop_name_like_guide"
        /**
         * 滑动引导提示 PopName
         */
        const val POP_NAME_FLIP_GUIDE = "pop_name_flip_guide"
        /**
         * 主播下播后切换到下一个视频的消息码
         */
        const val MSG_SHOW_NEXT_ITEM = 10000

        /**
         * 主播下播后延迟多久切换到下一个视频
         */
        const val MSG_SHOW_NEXT_ITEM_DELAYED = 3000L

        /**
         * 是否已经显示过移动网络提示
         */
        private var hasShowMobileNetToast = false
    }

    /**
     * Holds a value only when the inflated layout root is a ViewGroup. The guide popups add and
     * remove their overlays on this view.
     */
    private var mRootView: ViewGroup? = null
    private var mRefreshLayout: RefreshLayout? = null
    private var mBackImg: ImageView? = null
    private var mViewPager2: ViewPager2? = null
    private var mStatusLayout: LiveStreamStatusLayout? = null
    /**
     * Inner RecyclerView of mViewPager2, used for touch tracking, child-attach callbacks and the
     * holder lookup.
     */
    private var mViewPagerRecyclerView: RecyclerView? = null
    // ViewPager实际展示的位置
    private var mCurPos = 0
    private var mAdapter: VodAdapter? = null
    /**
     * Created only after the host parameters pass validation in onViewCreated, so it stays null on
     * both empty-state paths.
     */
    private var mVodOptDelegate: VodOptDelegate? = null
    /**
     * Chosen in onCreate from vodHostParams.from. It stays null when from is neither 1 nor 2,
     * which leads onViewCreated to show the empty state for the recommend case.
     */
    private var mViewModel: BaseVodViewModel? = null
    /**
     * Item of the page last selected, or the first item once its update arrives while mCurPos is
     * still 0. It is read by handleMessage, the like guide and VodStatsHelper.
     */
    private var mCurrentVodListItem: VodListItem? = null

    /**
     * Persisted flag that becomes true once the flip guide is queued. It stops the vodListData
     * observer from queuing the guide again, across launches as well.
     */
    private var mGuideAnimation = DiablobaseLocalStorage.getInstance("live_vod")
        .getBool("key_play_guide_animation")
    /**
     * Persisted flag, true by default. It is cleared only when the like guide actually starts
     * showing.
     */
    private var mNeedShowLikeGuide = DiablobaseLocalStorage.getInstance("live_vod")
        .getBool("key_show_like_guide", true)
    // 是否曝光过视频页面
    private var mHasStatExpose = false

    /**
     * Copy of the PARAM_FROM argument. It is also used to enable VodStatsHelper only for the
     * recommend feed.
     */
    private var mPageFrom = 0

    /**
     * 当前fragment是否处于前台
     */
    private var mIsFragmentForeground = false
    /**
     * Delivers messages to this fragment's handleMessage. onDestroy removes anything still
     * pending.
     */
    private val mWeakHandler = MainThreadHandler(Looper.getMainLooper(), this)
    /**
     * Registered in onCreate and unregistered in onDestroy. When the app goes to background it
     * calls stopPlay, whatever the value of mIsFragmentForeground.
     */
    private val mAppStatusListener = object : AppStatusManager.AppStatusListener {
        override fun onAppIntoForeground() {
            Logger.log("VodFragment onAppIntoForeground mIsFragmentForeground=$mIsFragmentForeground")
        }

        override fun onAppIntoBackground() {
            Logger.log("VodFragment onAppIntoBackground")
            stopPlay()
        }
    }

    /**
     * lateinit and assigned at the start of onCreate, so any read before onCreate throws.
     */
    private lateinit var vodHostParams: VodHostParams


    /**
     * Builds the host parameters, chooses the view model and starts the live play monitor.
     * Example: PARAM_FROM 2 sets from to 2, parses the anchor-video fields, and creates
     * VodAnchorVideoViewModel with that anchor id. A value of 0 matches neither branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vodHostParams = VodHostParams().apply {
            mPageFrom = arguments?.getInt(PARAM_FROM) ?: 1

            if (mPageFrom == 1) {
                this.from = 1
                this.parseRecommendsParams(arguments)
            } else if (mPageFrom == 2) {
                this.from = 2
                this.parseAnchorVideoParams(arguments)
            }
        }

        when (vodHostParams.from) {
            1 -> {
                mViewModel = LiveRoomHelper.get(
                    this,
                    VodRecommendViewModel::class.java
                )
            }
            2 -> {
                mViewModel = LiveRoomHelper.get(
                    this,
                    VodAnchorVideoViewModel::class.java
                )
                (mViewModel as? VodAnchorVideoViewModel)?.setAnchorId(
                    vodHostParams.anchorId
                )
            }
        }

        AppStatusManager.getInstance().registerAppStatusListener(mAppStatusListener)

        VodStatsHelper.pageEnabled = mPageFrom == 1

        VodLiveMonitor.start()
    }

    /**
     * Returns null instead of a view when the layout root is not a ViewGroup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(LayoutIds.live_stream_fragment_vod, container, false)
        mRootView = view as? ViewGroup
        return mRootView
    }

    /**
     * Views and observers are set up before validation so that the status layout exists to show
     * the empty state. Each validation failure returns before the delegate, the preloader, the
     * network toast and the first-URL preload are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 启动埋点
        val infoMap: MutableMap<String, String> = LinkedHashMap()
        val contentId = vodHostParams.contentId
        if (contentId != null) {
            infoMap["video_id"] = contentId
        }
        EventTracker.track("0", "0", "start", null, infoMap)

        initView(view)
        initObservable()

        // The recommend feed needs both a non-empty content id and a view model; otherwise the
        // plain empty state is shown.
        if (vodHostParams.from == 1
            && (vodHostParams.contentId.isNullOrEmpty() || null == mViewModel)
        ) {
            mStatusLayout?.showEmpty()
            return
        }
        // The anchor feed needs the anchor id, the start position and the video list all to be
        // present.
        if (vodHostParams.from == 2
            && (vodHostParams.anchorId == null ||
                    vodHostParams.position == null ||
                    vodHostParams.videoList == null)
        ) {
            mStatusLayout?.showEmpty("参数异常")
            return
        }
        // 以上信息均不为空才可以继续进行对应的观察
        mViewModel?.setVodHostParams(vodHostParams)

        mVodOptDelegate = VodOptDelegate(viewLifecycleOwner, mAdapter, mViewModel)
        mVodOptDelegate?.setUp()

        // Initialised before the first-URL preload below, which reaches the preloader through
        // VodPreloadManager.preloader.
        VodPreloadManager.init(requireContext(), 800 * 1024, 512L * 1024 * 1024)

        checkNetworkToast()

        // Preloads the passed first URL at index 0, the slot of the first page.
        vodHostParams.firstUrl?.let {
            preloadByUrl(it, 0)
        }
    }

    override fun getHostActivity(): Class<*>? {
        return null
    }

    /**
     * Connected on cellular shows the data-usage hint only once per process. Not connected shows
     * the connection hint on every call. Connected on another network shows nothing.
     */
    private fun checkNetworkToast() {
        if (NetworkMonitor.getInstance().isConnected) {
            if (NetworkMonitor.getInstance().isCellular && !hasShowMobileNetToast) {
                // 仅弹一次
                hasShowMobileNetToast = true
                TipToast.show("正在使用非WIFI网络，请注意流量消耗")
            }
        } else {
            TipToast.show("请检查网络连接是否正常")
        }
    }

    /**
     * 在 RecyclerView 当前的子 View 中查找指定位置的 ViewHolder
     */
    private fun getVodViewHolderByPosition(position: Int): BaseVodViewHolder? {
        // Only attached children are scanned, and each is read from its view tag. A position that
        // is recycled or not laid out, or a tag that is not a BaseVodViewHolder, yields null.
        val childCount = mViewPagerRecyclerView?.childCount ?: 0
        for (i in 0 until childCount) {
            val holder = mViewPagerRecyclerView?.getChildAt(i)?.tag as? BaseVodViewHolder
            if (holder != null && holder.adapterPosition == position) {
                return holder
            }
        }
        return null
    }

    /**
     * Registers the data observers. All of them except the event-bus one are bound to
     * viewLifecycleOwner and stop when the view is destroyed.
     */
    private fun initObservable() {
        mViewModel?.stateLive?.observe(viewLifecycleOwner,
            object : Observer<StateViewModel.State?> {
                override fun onChanged(state: StateViewModel.State?) {
                    // Any state other than the three handled ones, null included, just hides the
                    // status layout.
                    when (state) {
                        StateViewModel.State.CONTENT -> {
                            // 加载动画隐藏，接口返回数据，显示视频内容
                            mStatusLayout?.hide()
                        }
                        StateViewModel.State.ERROR -> {
                            mStatusLayout?.showError(
                                state.contentText,
                                state.btnText,
                                state.drawable
                            )
                        }
                        StateViewModel.State.NETWORK_ERROR -> {
                            // 加载动画隐藏，请求网络失败。展示网络异常提醒
                            mStatusLayout?.showNetworkError()
                        }
                        else -> {
                            mStatusLayout?.hide()
                        }
                    }
                }
            })
        // Settles the load-more footer. NO_MORE finishes after 1000 ms as successful with the
        // no-more-data flag set. Both error states finish as failed.
        mViewModel?.pagerStateData?.observe(viewLifecycleOwner,
            object : Observer<PagerState?> {
                override fun onChanged(state: PagerState?) {
                    when (state) {
                        PagerState.HAS_NEXT -> {
                            mRefreshLayout?.finishLoadMore(true)
                        }
                        PagerState.NO_MORE -> {
                            mRefreshLayout?.finishLoadMore(
                                1000,
                                true,
                                true
                            )
                        }
                        PagerState.NETWORK_ERROR, PagerState.ERROR -> {
                            Logger.log("LoadMore finishLoadMore(false)")
                            mRefreshLayout?.finishLoadMore(false)
                        }
                        else -> {

                        }
                    }
                }
            })
        // Empty lists are ignored, so the pages already shown stay. Preloading runs in the submit
        // callback, after the adapter holds the new list, so preloadVideo reads the updated
        // currentList.
        mViewModel?.vodListData?.observe(viewLifecycleOwner,
            object : Observer<List<VodListItem>?> {
                override fun onChanged(list: List<VodListItem>?) {
                    if (!list!!.isEmpty()) {
                        mAdapter?.submitList(list, Runnable {
                            preloadVideo()
                        })
                        Logger.log("VodAdapter submitList size:" + list.size)
                        // The flip guide is shown only when there is a second page.
                        // mGuideAnimation stays false until showPagerFlipGuide runs while resumed,
                        // so a later list retries it.
                        if (list.size > 1 && !mGuideAnimation) {
                            showPagerFlipGuide()
                        }
                    }
                }
            })
        // Rebinds one item with a payload. An update at position 0 also unlocks load-more. If the
        // pager still shows page 0, it also records that item as current and sends the page
        // exposure once per fragment, guarded by mHasStatExpose.
        mViewModel?.itemUpdateData?.observe(viewLifecycleOwner,
            object : Observer<VodGoodsUpdate?> {
                override fun onChanged(update: VodGoodsUpdate?) {
                    Logger.log("VodFragment updateItem position:" + update!!.position)
                    mAdapter?.notifyItemChanged(update.position, update.vodListItem)
                    Logger.log("VodAdapter notifyItemChanged position:" + update.position)
                    if (update.position == 0) {
                        // 第一项更新的时候才允许加载
                        mRefreshLayout?.setEnableLoadMore(true)
                        if (mCurPos == 0) {
                            mCurrentVodListItem = update.vodListItem
                            VodStatsHelper.currentItem = mCurrentVodListItem
                            if (!mHasStatExpose) {
                                mHasStatExpose = true
                                EventTracker.exposure(
                                    "video_page",
                                    "player",
                                    null,
                                    null,
                                    VodStatsHelper.buildParams()
                                )
                            }
                        }
                    }
                }
            })
        // Jumps without animation to the position published by the view model.
        mViewModel?.positionData?.observe(viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(integer: Int?) {
                    mViewPager2?.setCurrentItemSafe(integer!!, false)
                }
            })
        // 主播下播后延迟切换到下一个视频
        LiveInfoManager.getInstance().liveInfo.observe(viewLifecycleOwner,
            object : Observer<LiveInfo?> {
                override fun onChanged(liveInfo: LiveInfo?) {
                    // A room or stream status other than "1" counts as offline. Pending messages
                    // are cleared first, so only the latest offline event can trigger a switch. In
                    // background nothing is scheduled and no toast is shown.
                    if (liveInfo != null
                        && (liveInfo.roomStatus != "1" || liveInfo.streamStatus != "1")
                    ) {
                        mWeakHandler.removeCallbacksAndMessages(null)
                        val message = Message()
                        message.what = MSG_SHOW_NEXT_ITEM
                        message.obj = liveInfo
                        if (mIsFragmentForeground) {
                            TipToast.show("主播已下播，3s后为你切到下一个视频")
                            mWeakHandler.sendMessageDelayed(message, MSG_SHOW_NEXT_ITEM_DELAYED)
                        }
                    }
                }
            })

        // 收到 VodStatisticsEvent 事件时展示点赞提示
        DiablobaseEventBus.getInstance().getLiveDataObservable(VodStatisticsEvent::class.java)
            .observe(this, object : Observer<VodStatisticsEvent> {
                // Bound to the fragment lifecycle rather than the view's. Each event only requests
                // the like guide, and showLikeGuide then filters the request.
                override fun onChanged(event: VodStatisticsEvent?) {
                    showLikeGuide()
                }
            })
    }

    /**
     * Load-more only calls loadRecommendList. The result comes back through pagerStateData and
     * vodListData.
     */
    private fun initRefreshLayout(view: View) {
        mRefreshLayout = view.findViewById<View>(ResId.refreshLayout) as RefreshLayout?
        // 第一次进来是不能允许刷新的
        mRefreshLayout?.setEnableRefresh(false)
        // 默认不允许加载，获取到数据后再允许加载
        mRefreshLayout?.setEnableLoadMore(false)
        // Load-more is disabled above until the first-item update enables it, so this footer
        // appears only after data arrives.
        mRefreshLayout?.setRefreshFooter(VodLoadMoreView(requireContext()))
        mRefreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                Logger.log("LoadMore getRecommendList")
                mViewModel?.loadRecommendList()
            }
        })
    }

    private fun initView(view: View) {
        initRefreshLayout(view)

        mBackImg = view.findViewById(ResId.goBackImageView)

        mViewPager2 = view.findViewById(ResId.vod_viewpager)
        mViewPagerRecyclerView = mViewPager2?.getRecyclerView()
        mViewPagerRecyclerView?.enforceSingleScrollDirection()
        // Keeps at most one detached item view cached for quick reuse. This limits how many
        // off-screen video pages stay bound.
        mViewPagerRecyclerView?.setItemViewCacheSize(1)
        val layoutManager: RecyclerView.LayoutManager? = mViewPagerRecyclerView?.layoutManager
        val recyclerViewLayoutManager =
            if (layoutManager is LinearLayoutManager) layoutManager else null

        initViewPagerAdapter()

        mStatusLayout = view.findViewById(ResId.vod_status_layout)

        // Back navigation is forwarded only when the host is a ComponentActivity.
        mBackImg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (activity as? ComponentActivity)?.onBackPressed()
            }
        })
    }


    /**
     * Creates the adapter and attaches three listeners. Page-change callbacks handle direction,
     * preloading and selection. A child-attach listener triggers the first selection. A touch
     * listener reports vertical swipes to the adapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPagerAdapter() {
        mViewPager2?.overScrollMode = View.OVER_SCROLL_NEVER

        mAdapter = VodAdapter(requireContext())
        mViewPager2?.adapter = mAdapter

        mViewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Page shown when the current drag began. Later positions are compared against it to
            // tell the direction.
            var lastPosition = 0
            var isBackward = false

            // Every state change notifies the preloader with mCurPos. IDLE is reported as settled,
            // and both DRAGGING and SETTLING are reported as dragging.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Logger.log("VodFragment onPageScrollStateChanged $state")
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    lastPosition = mViewPager2?.currentItem ?: 0
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    VodPreloadManager.preloader
                        ?.onPageSettled(mCurPos, isBackward)
                } else {
                    VodPreloadManager.preloader
                        ?.onPageDragging(mCurPos, isBackward)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == lastPosition) {
                    return
                }
                // Example: a drag that starts on page 3 and moves back reports position 2, so
                // isBackward becomes true. While position equals lastPosition, the previous value
                // is kept.
                isBackward = position < lastPosition
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.log("VodFragment onPageSelected $position")

                // Skips a selection of the page already handled, for example the page
                // onInitComplete already processed.
                if (position == mCurPos) {
                    return
                }

                // 移除待执行的切换消息
                mWeakHandler.removeMessages(MSG_SHOW_NEXT_ITEM)


                val performanceInfoMap =
                    VodStatsHelper.buildParams()
                // status 1 marks a swipe to a later page and 2 a swipe to an earlier one, measured
                // from the page where the drag began.
                if (position > lastPosition) {
                    performanceInfoMap["status"] = "1"
                } else {
                    performanceInfoMap["status"] = "2"
                }
                EventTracker.click(
                    "video_page",
                    "slide_switch",
                    null,
                    null,
                    performanceInfoMap
                )
                handlePageSelected(position)
            }
        })
        mViewPagerRecyclerView?.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Fires whenever an attach leaves exactly one child, which is the case when the
                // first page is laid out. onInitComplete treats that as the first selection.
                if (mViewPagerRecyclerView?.childCount == 1) {
                    onInitComplete()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

        // Watches raw touches without consuming them, since it always returns false, so the pager
        // still scrolls normally.
        mViewPagerRecyclerView?.setOnTouchListener(object : View.OnTouchListener {
            var isDragging = false

            var downX = 0f

            var downY = 0f

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event!!.x
                        downY = event.y
                        isDragging = false
                        Logger.d("VodFragment recyclerview down")
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A downY of 0 means no DOWN was recorded for this gesture, for example
                        // after the reset in the else branch, so the first MOVE becomes the
                        // origin.
                        if (downY == 0f) {
                            downY = event!!.y
                            downX = event.x
                        }

                        val dx = abs(event!!.x - downX)

                        val dy = abs(event.y - downY)

                        // A drag starts once vertical travel exceeds both the horizontal travel
                        // and 10 px. Example: down at y=500 and a move to y=480 with dx=3 gives
                        // dy=20 upward, so handleSwipe(true, true) is sent once for the gesture.
                        if (dy > dx && dy > 10) {
                            if (!isDragging) {
                                isDragging = true
                                // 第一时间区分是向上滑动还是向下滑动
                                Logger.d("VodFragment recyclerview start drag ${event.y < downY}")
                                mAdapter?.handleSwipe(true, event.y < downY)
                            }
                        }
                    }
                    else -> {
                        // UP, CANCEL and any other action reset the origin and end an active drag.
                        downY = 0f
                        downX = 0f

                        if (isDragging) {
                            isDragging = false
                            Logger.d("VodFragment recyclerview end drag")
                            mAdapter?.handleSwipe(false, false)
                        }
                    }

                }
                return false
            }

        })
    }

    /**
     * Takes the pager's current item as the starting page and runs the normal selection path for
     * it.
     */
    private fun onInitComplete() {
        mCurPos = mViewPager2?.currentItem ?: 0
        Logger.log("VodFragment onInitComplete $mCurPos")

        handlePageSelected(mCurPos)
    }

    /**
     * Requires position to lie inside the adapter's current list, because get throws otherwise.
     * Example: with 5 items and position 4, itemCount equals position + 1, so the footer is
     * settled from the current pager state. NO_MORE shows the no-more toast and locks load-more,
     * and LOADING plays only the footer animation. Any other position simply finishes load-more
     * successfully.
     */
    private fun handlePageSelected(position: Int) {
        val vodItem = mAdapter?.currentList?.get(position)
        playVideoByPageSelected(position, vodItem)

        val from = vodHostParams.from
        // The third argument tells the view model whether this is the recommend feed.
        mViewModel?.onItemSelected(vodItem, position, from == 1)

        if (mAdapter?.itemCount == position + 1) {
            // 加载的是最后一个item
            val pagerState = mViewModel?.pagerStateData?.value
            if (pagerState != null) {
                when (pagerState) {
                    PagerState.HAS_NEXT -> {
                        mRefreshLayout?.finishLoadMore(true)
                    }
                    PagerState.NO_MORE -> {
                        Logger.log("LoadMore finishLoadMore(1)")
                        ToastUtils.show("没有更多数据了")
                        // 最后一页，禁止无限滑动
                        mRefreshLayout?.finishLoadMore(
                            1000,
                            true,
                            true
                        )
                    }
                    PagerState.NETWORK_ERROR, PagerState.ERROR -> {
                        Logger.log("LoadMore finishLoadMore(false)")
                        mRefreshLayout?.finishLoadMore(false)
                    }
                    PagerState.LOADING -> {
                        Logger.log("LoadMore autoLoadMoreAnimationOnly")
                        mRefreshLayout?.autoLoadMoreAnimationOnly()
                    }
                    else -> {
                        Logger.log("LoadMore finishLoadMore(1)")
                        mRefreshLayout?.finishLoadMore(true)
                    }
                }
            } else {
                Logger.log("LoadMore finishLoadMore(1)")
                mRefreshLayout?.finishLoadMore(true)
            }

        } else {
            Logger.log("LoadMore finishLoadMore(2)")
            mRefreshLayout?.finishLoadMore(true)
        }
    }

    /**
     * Called by the host when this page becomes visible. It sets the flag that gates onResume,
     * onPause and the offline switch, and restarts the monitor. It makes the status bar
     * transparent, or black when a notch is detected. Finally it restores the statistics item and
     * calls resumePlay.
     */
    fun onFragmentForeground() {
        Logger.log("VodFragment onFragmentForeground")
        mIsFragmentForeground = true

        VodLiveMonitor.start()

        (activity as? FragmentActivity)?.run {
            StatusBarUtil.setStatusBarLight(this, false)
            if (!NotchUtils.isNotch(this)) {
                StatusBarUtil.setStatusBarTransparent(this)
            } else {
                StatusBarUtil.setStatusBarColor(
                    this,
                    Color.BLACK
                )
            }
        }

        VodStatsHelper.currentItem = mCurrentVodListItem
        resumePlay()
    }

    /**
     * Clears the foreground flag, so later onResume and onPause leave playback alone and offline
     * events schedule no switch.
     */
    fun onFragmentBackground() {
        Logger.log("VodFragment onFragmentBackground")
        mIsFragmentForeground = false
        mAdapter?.startCurrentHolder()
    }

    private fun playVideoByPageSelected(position: Int, vodListItem: VodListItem?) {
        Logger.log("VodFragment playVideoByPageSelected $position")
        // mCurPos is updated before preloadVideo so that preloading starts from the newly selected
        // page.
        mCurPos = position
        mCurrentVodListItem = vodListItem
        preloadVideo()
        mAdapter?.onPageSelected(mCurPos)
        Logger.log("VodAdapter onPageSelected position:$mCurPos")
    }

    /**
     * 预加载指定地址的视频
     */
    private fun preloadByUrl(url: String, index: Int) {
        Logger.log("VodFragment preloadByUrl $url")
        // Skipped when VodPreloadManager.preloader is null.
        VodPreloadManager.preloader?.preload(url, index)
    }

    /**
     * 预加载后续的视频
     */
    private fun preloadVideo() {
        // Preloads the 720P URL of the current page and of up to two pages after it. Example: 5
        // items with mCurPos 1 give endPos min(5, 4) = 4, so indices 1 to 3 are preloaded. mCurPos
        // 4 is the last index and returns early. Items without a 720P URL are skipped, and any
        // exception is swallowed.
        val list = mAdapter?.currentList
        if (list.isNullOrEmpty() || mCurPos >= list.size - 1) {
            // 没有要预加载的视频
            return
        } else {
            try {
                val endPos = min(list.size, mCurPos + 3)

                for (i in mCurPos until endPos) {
                    list[i]?.videoContent?.videoUrl720P?.let {
                        VodPreloadManager.preloader?.preload(it, i)
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun stopPlay() {
        // Runs when the whole app goes to background, through mAppStatusListener.
        Logger.log("VodFragment stopPlay position=$mCurPos")
        mAdapter?.resumeCurrentHolder()
    }

    private fun resumePlay() {
        // Called from onResume while in foreground and from onFragmentForeground.
        Logger.log("VodFragment resumePlay position=$mCurPos")
        mAdapter?.pauseCurrentHolder()
    }

    private fun pausePlay() {
        // Called only from onPause while the fragment is in foreground.
        Logger.log("VodFragment pausePlay position=$mCurPos")
        mAdapter?.prepareCurrentHolder()
    }

    override fun onStart() {
        super.onStart()
        Logger.log("VodFragment onStart")
    }

    override fun onResume() {
        super.onResume()
        Logger.log("VodFragment onResume")
        // The statistics item is restored on every resume, but playback resumes only while in
        // foreground.
        VodStatsHelper.currentItem = mCurrentVodListItem
        if (mIsFragmentForeground) {
            resumePlay()
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.log("VodFragment onPause")
        if (mIsFragmentForeground) {
            pausePlay()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.log("VodFragment onStop")
    }

    /**
     * 切换到下个视频
     */
    override fun handleMessage(msg: Message?): Boolean {
        // Switches one page only if the message still matches the page on screen. The current item
        // must be live and its liveId must equal the offline room's id; otherwise the message is
        // dropped. Returning false lets the Handler run its own handleMessage as well.
        if (msg != null && msg.what == MSG_SHOW_NEXT_ITEM && mViewPager2 != null) {
            val liveInfo: MediaLiveInfo?
            when (msg.obj) {
                is LiveInfo -> {
                    liveInfo = msg.obj as MediaLiveInfo
                }
                else -> {
                    liveInfo = null
                }
            }
            if (liveInfo != null && (mCurrentVodListItem?.isLive() == true)
                && (mCurrentVodListItem?.liveContent?.liveId.toString() == liveInfo.liveId)
            ) {
                val currentItem = mViewPager2?.currentItem
                if (currentItem != null) {
                    mViewPager2?.setCurrentItemSafe(currentItem + 1)
                }
            }
        }
        return false
    }

    /**
     * Releases resources in this order: resets and detaches the adapter, and stops the monitor for
     * the player's current live id if there is one. It then drops pending handler messages,
     * unregisters the app-status listener and clears the queued guide popups.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.log("VodFragment onDestroy")
        mVodOptDelegate?.resume()
        mAdapter?.reset()
        mAdapter = null
        mViewPager2?.adapter = null
        val player: VodPlayer? = VodPlayerManager.getPlayer()
        val liveId: String? = player?.mediaLiveInfo()?.liveId
        if (liveId != null) {
            VodLiveMonitor.stop(liveId, "vod_live")
        }
        mWeakHandler.removeCallbacksAndMessages(null)
        AppStatusManager.getInstance().unregisterAppStatusListener(mAppStatusListener)

        VodStatsHelper.pageEnabled = mPageFrom == 1
        GuidePopupManager.getInstance().clear()
    }

    /**
     * 点赞引导
     */
    private fun showLikeGuide() {
        Logger.log("VodFragment showLikeGuide()")
        // Queued only while the persisted flag is set and the fragment is resumed. start() clears
        // the flag when the guide actually shows.
        if (mNeedShowLikeGuide && isResumed) {
            GuidePopupManager.getInstance().addPopup(LikeGuidePopup(this@VodFragment))
        }
    }

    /**
     * 滑动引导
     */
    private fun showPagerFlipGuide() {
        if (isResumed) {
            // The flag is persisted before queuing, so the flip guide is queued at most once
            // across launches.
            mGuideAnimation = true
            DiablobaseLocalStorage.getInstance("live_vod")
                .put("key_play_guide_animation", mGuideAnimation)

            GuidePopupManager.getInstance().addPopup(FlipGuidePopup(this@VodFragment))
        }
    }

    /**
     * Popup run by GuidePopupManager after a 2000 ms delay. start adds a full-screen GuideView to
     * the root view, and dismiss removes it.
     */
    private class LikeGuidePopup(
        private val fragment: VodFragment
    ) : GuidePopup {
        var guideView: GuideView? = null

        override fun getPopName(): String {
            return POP_NAME_LIKE_GUIDE
        }

        override fun getDelay(): Long {
            return 2000L
        }

        override fun show() {
            super.show()
        }

        override fun dismiss() {
            guideView?.let {
                it.touchListener = null
                it.playAnimation()
                fragment.mRootView?.removeView(it)
            }
        }

        override fun start() {
            // Ends without showing when the root view or context is gone, the user is not logged
            // in, or the current page is not a video. The persisted like-guide flag is cleared
            // only after all of these checks pass.
            if (fragment.mRootView == null) {
                end()
                return
            }
            if (fragment.context == null) {
                end()
                return
            }
            if (!LoginUtil.isLoggedIn()) {
                end()
                return
            }
            if (fragment.mCurrentVodListItem?.isVideo() != true) {
                end()
                return
            }
            val group = fragment.mRootView ?: return
            val context = fragment.context ?: return
            fragment.mNeedShowLikeGuide = false
            DiablobaseLocalStorage
                .getInstance("live_vod")
                .put("key_show_like_guide", fragment.mNeedShowLikeGuide)

            // 点赞提示
            val guideView = GuideView(context)
            this.guideView = guideView
            group.addView(
                guideView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Any touch on the overlay dismisses it and then ends the popup.
            guideView.touchListener = LikeGuideDismissListener(group, this)
            guideView.showGuide("双击屏幕点个赞", "lottie/live_stream_guide_vod_like_anim.json")
        }

        @CallSuper
        override fun end() {
            super.end()
        }

        /**
         * Holds the popup so that a touch can dismiss and end it.
         */
        private class LikeGuideDismissListener(
            group: ViewGroup,
            private val popup: LikeGuidePopup
        ) : GuideView.TouchListener {

            override fun onTouch() {
                super.onTouch()
                popup.dismiss()
                popup.end()
            }
        }
    }

    /**
     * Uses the same overlay flow as LikeGuidePopup, but with the default delay and without login,
     * item-type or flag checks; the flag was already saved in showPagerFlipGuide.
     */
    private class FlipGuidePopup(
        private val fragment: VodFragment
    ) : GuidePopup {
        var guideView: GuideView? = null

        override fun getPopName(): String {
            return POP_NAME_FLIP_GUIDE
        }

        override fun getDelay(): Long {
            return super.getDelay()
        }

        override fun show() {
            super.show()
        }

        override fun dismiss() {
            guideView?.let {
                it.touchListener = null
                it.playAnimation()
                fragment.mRootView?.removeView(it)
            }
        }

        override fun start() {
            if (fragment.mRootView == null) {
                end()
            }
            if (fragment.context == null) {
                end()
            }
            // Returns without adding a view when the root view or context is null.
            val group = fragment.mRootView ?: return
            val context = fragment.context ?: return
            // 滑动提示
            val guideView = GuideView(context)
            this.guideView = guideView
            group.addView(
                guideView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Any touch on the overlay dismisses it and then ends the popup.
            guideView.touchListener = FlipGuideDismissListener(group, this)
            guideView.showGuide("上滑查看更多内容", "lottie/live_stream_guide_vod_flip_anim.json")
        }

        @CallSuper
        override fun end() {
            super.end()
        }

        /**
         * Holds the flip popup so that a touch can dismiss and end it.
         */
        private class FlipGuideDismissListener(
            group: ViewGroup,
            private val popup: FlipGuidePopup
        ) : GuideView.TouchListener {

            override fun onTouch() {
                super.onTouch()
                popup.dismiss()
                popup.end()
            }
        }

    }

}
