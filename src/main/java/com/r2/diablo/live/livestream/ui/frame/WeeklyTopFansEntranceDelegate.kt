/*
 * Shows a strip of up to three weekly top-fan avatars under a title, and opens the rank H5
 * component when the title or an avatar is tapped. inflateView is the entry point: it inflates the
 * layout, finds the views, builds the adapter, registers observers against the live fragment's
 * lifecycle and starts the timer. Room-detail updates set the title and theme, while ranking
 * responses and changed messages both go through updateWeeklyTopFansList, which alone makes the
 * container visible. The h5ComponentComplete flag is set by completion events and cleared by
 * destroy events or reset; it decides whether a tap opens the component or only logs the elapsed
 * time since startTimeMillis.
 */
package com.r2.diablo.live.livestream.ui.frame

import com.r2.diablo.arch.component.hradapter.model.ItemListProvider

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentCompleteEvent
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentDestroyEvent
import com.r2.diablo.live.livestream.entity.event.common.LandscapePanelShowEvent
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansInfo
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansResponse
import com.r2.diablo.live.livestream.entity.msg.WeeklyTopFansChangedMsg
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ktutils.isNotEmptyString
import com.r2.diablo.live.livestream.ui.viewholder.WeeklyTopFansViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils as ToastUtil
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager as LiveHost
import com.r2.diablo.live.export.api.config.LiveConfig
import com.r2.diablo.live.livestream.log.EventTracker as LiveStat
import lib.live.core.stream.impl.R
import com.r2.diablo.live.livestream.context.LiveInteractManager as RoomDataManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveRoomViewModelHelper
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker as H5ComponentManager

/**
 * 周榜粉丝入口功能组件
 *
 */
class WeeklyTopFansEntranceDelegate constructor(
    private val context: Context,
    private val landscape: Boolean
) {
    /**
     * Set at inflation and again on each H5 destroy event; a tap made before completion reports
     * the time since then.
     */
    private var startTimeMillis = 0L
    private var containerView: View? = null
    private var dividerView: View? = null
    private var titleView: AppCompatTextView? = null
    private var arrowView: AppCompatImageView? = null
    private var listView: RecyclerView? = null
    private var adapter: RecyclerViewAdapter<WeeklyTopFansInfo>? = null
    /**
     * Becomes true only when a completion event names the rank component; while it is false, taps
     * are logged instead of opening anything.
     */
    private var h5ComponentComplete = false

    /**
     * The observers are kept as fields so unobserveLiveData can remove these same instances; a new
     * lambda there would not match and nothing would be removed.
     */
    private val roomDetailObserver = Observer<RoomDetail> { updateRoomDetail(it) }
    /**
     * A null response passes a null list on, which hides the container.
     */
    private val rankingObserver = Observer<WeeklyTopFansResponse> {
        Logger.log("WeeklyTopFansEntranceDelegate WeeklyTopFansResponse data")
        updateWeeklyTopFansList(it?.rankingData)
    }
    /**
     * Pushed ranking changes share the same update path as the LiveData response, so whichever
     * arrives last wins.
     */
    private val changedMsgObserver = Observer<WeeklyTopFansChangedMsg> {
        Logger.log("WeeklyTopFansEntranceDelegate WeeklyTopFansChangedMsg data")
        updateWeeklyTopFansList(it?.rankingData)
    }

    private fun initViews() {
        dividerView = containerView?.findViewById(R.id.weekly_top_fans_line)
        titleView = containerView?.findViewById(R.id.weekly_top_fans_text)
        arrowView = containerView?.findViewById(R.id.weekly_top_fans_more)
        listView = containerView?.findViewById(R.id.weekly_top_fans_list)
        titleView?.setOnClickListener {
            openWeeklyTopFansList()
        }
        // Stays hidden until updateWeeklyTopFansList gets a non-empty list; updateRoomDetail can
        // hide the container but never shows it.
        containerView?.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // A single view type 0; clicking any avatar does the same thing as clicking the title.
        val builder = ItemViewHolderFactory<WeeklyTopFansInfo>(ItemViewHolderFactory.DefaultViewTypeConverter())
        builder.add(0, WeeklyTopFansViewHolder.layoutId, WeeklyTopFansViewHolder::class.java, object : OnItemClickListener<WeeklyTopFansInfo> {
            override fun onItemClicked(view: View, holder: ItemListProvider<*>, position: Int, data: WeeklyTopFansInfo) {
                openWeeklyTopFansList()
            }
        })
        adapter = RecyclerViewAdapter(context, mutableListOf<WeeklyTopFansInfo>(), builder)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // With reverseLayout on a horizontal list, adapter position 0 sits at the end side, the
        // right in a left-to-right layout, so the reversed list shows rank 1 leftmost.
        layoutManager.stackFromEnd = true
        layoutManager.reverseLayout = true
        listView?.layoutManager = layoutManager
        listView?.adapter = adapter

        listView?.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Uses the adapter's own list size, so the decoration follows the latest setAll.
                val adapterData = adapter?.getDataList()
                val size = adapterData?.size
                if (size != null && size > 0) {
                    try {
                        val position = parent.getChildLayoutPosition(view)
                        //最后一个示例的左侧面不需要设置重叠效果
                        if (position != (size - 1)) {
                            // The negative inset in pixels pulls each avatar 5dp under the one to
                            // its left.
                            outRect.left = DensityUtil.dp2px(getContext(), -5f)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Removes only the three field observers; the flag is cleared so taps log instead of opening
     * until a new completion event arrives.
     */
    public fun reset() {
        unobserveLiveData()
        h5ComponentComplete = false
    }

    private fun openWeeklyTopFansList() {
        Logger.log("""WeeklyTopFansEntranceDelegate 打开粉丝榜单h5页面,当前是否横屏=$landscape, mH5ComponentComplete=$h5ComponentComplete""")
        // Checked first, so before the live starts a tap only shows a toast and neither opens nor
        // logs anything.
        if (RoomDataManager.getInstance().isLiveNotStarted()) {
            ToastUtil.show("主播开播后查看")
            return
        }

        if (h5ComponentComplete) {
            val positionUrl = "@ali/alivemodx-ieu-vip-rank"
            H5ComponentManager.getInstance().open(positionUrl, mutableMapOf<String, Any>())
            // In landscape the same component name is also posted as a LandscapePanelShowEvent.
            if (landscape) {
                DiablobaseEventBus.getInstance()
                    .getLiveDataObservable(LandscapePanelShowEvent::class.java)
                    .post(LandscapePanelShowEvent(positionUrl))
            }
            LiveStat.trackClick("fan_weeklylist_entrance")
        } else {//H5组件未加载完成
            val args = hashMapOf<String, String>()
            // Example: inflation at 1000 ms and a tap at 4500 ms with no completion gives k1 =
            // "3500".
            val costTime = System.currentTimeMillis() - startTimeMillis
            args["k1"] = costTime.toString()
            args["k2"] = if (landscape) "landscape" else "portrait"
            args["k3"] = "open_fail"
            val builder: LiveLogBuilder = LiveLogBuilder.create("live_weekly_top_fans_entrance")
            builder.addArgs(args).commit()
            Logger.log("WeeklyTopFansEntranceDelegate openWeeklyTopFansList mH5ComponentComplete is false, cost=$costTime")
        }
    }

    /**
     * Null-safe throughout: with no view model, only the event-bus observer is removed.
     */
    private fun unobserveLiveData() {
        val viewModel = LiveRoomViewModelHelper.getLiveRoomViewModel()
        viewModel?.getRoomDetailLiveData()?.removeObserver(roomDetailObserver)
        viewModel?.getWeeklyTopFansLiveData()?.removeObserver(rankingObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(WeeklyTopFansChangedMsg::class.java)
            .removeObserver(changedMsgObserver)
    }

    private fun observeLiveData() {
        // Without a live fragment nothing is observed, so the entrance stays hidden and the flag
        // stays false.
        val lifecycleOwner = LiveHost.getInstance().getLiveFragment() ?: return
        //观察直播间信息
        val viewModel = LiveRoomViewModelHelper.getLiveRoomViewModel()
        // Observers are bound to the fragment's lifecycle, so LiveData stops delivering to them
        // once it is destroyed.
        viewModel?.getRoomDetailLiveData()?.observe(lifecycleOwner, roomDetailObserver)
        //观察数据更新
        viewModel?.getWeeklyTopFansLiveData()?.observe(lifecycleOwner, rankingObserver)
        DiablobaseEventBus.getInstance().getLiveDataObservable(WeeklyTopFansChangedMsg::class.java)
            .observe(lifecycleOwner, changedMsgObserver)

        //观察H5组件状态
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(
                H5ComponentDestroyEvent::class.java.name,
                H5ComponentDestroyEvent::class.java
            )
            .observe(lifecycleOwner, Observer<H5ComponentDestroyEvent> {
                // Restarts the timer so the next failed tap measures the time since the component
                // was destroyed.
                startTimeMillis = System.currentTimeMillis()
                h5ComponentComplete = false
            })
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(H5ComponentCompleteEvent::class.java)
            .observe(lifecycleOwner, Observer<H5ComponentCompleteEvent> {
                // Completion events for other components are ignored.
                if ("@ali/alivemodx-ieu-vip-rank" == it.name) {
                    h5ComponentComplete = true
                }
            })
    }

    public fun getContext(): Context = context

    /**
     * A null stub does nothing. Views must be found before the RecyclerView setup uses listView,
     * and the adapter must exist before observing, since LiveData can deliver its current value as
     * soon as an observer is added to an active owner.
     */
    public fun inflateView(stub: ViewStub?) {
        if (stub != null){
            stub.layoutResource = R.layout.live_stream_frame_weekly_top_fans
            containerView = stub.inflate()
            initViews()
            initRecyclerView()
            observeLiveData()
            startTimeMillis = System.currentTimeMillis()
        }
    }


    /**
     * A missing roomInfo leaves the current state unchanged.
     */
    private fun updateRoomDetail(value: RoomDetail?) {
        if (value == null || value.roomInfo == null)
            return
        // When the feature is enabled, this sets the title and theme but not visibility, which
        // still depends on the ranking list.
        if (RoomDataManager.getInstance().isWeeklyTopFansEnabled()) {
            titleView?.text = LiveConfig.getWeeklyTopFansTitle()
            // Landscape always uses the false theme; in portrait the choice follows isEuRoom.
            if (landscape) {
                applyTheme(false)
            } else {
                if (RoomDataManager.getInstance().isEuRoom()) {
                    applyTheme(true)
                } else {
                    applyTheme(false)
                }
            }
            // Exposure is tracked again on every room-detail emission that passes the check, not
            // just once.
            LiveStat.trackExposure("fan_weeklylist_entrance")
        } else {
            //不满足展示条件时隐藏入口
            containerView?.visibility = View.GONE
        }
    }

    /**
     * true selects the grey arrow and its fixed divider and text colours; false selects white
     * title text and the white arrow.
     */
    private fun applyTheme(iseu: Boolean) {
        if (iseu) {
            dividerView?.setBackgroundColor(Color.parseColor("#C2C5CC"))
            titleView?.setTextColor(Color.parseColor("#222426"))
            arrowView?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_grey)
        } else {
            dividerView?.setBackgroundColor(Color.parseColor("#80FFFFFF"))
            titleView?.setTextColor(Color.WHITE)
            arrowView?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_white)
        }
    }

    private fun updateWeeklyTopFansList(rankDataList: List<WeeklyTopFansInfo>?) {
        // Stays empty for a null or empty input, which hides the container below.
        var realRankList: List<WeeklyTopFansInfo> = mutableListOf<WeeklyTopFansInfo>()
        if (rankDataList != null && rankDataList.isNotEmpty()) {
            //最多展示3个
            val min = rankDataList.size.coerceAtMost(3)

            val accountAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
            val list = mutableListOf<WeeklyTopFansInfo>()
            for (i in 0 until min) {
                val fansInfo = rankDataList[i]
                //当前登录用户使用本地头像
                if (accountAdapter.isLogin()) {
                    val fansUserId = fansInfo.userId
                    val userId = accountAdapter.getUserId()
                    // Overwrites the avatar on the received object itself, so the source list also
                    // carries the local avatar afterwards.
                    if (fansUserId != null && fansUserId == userId && isNotEmptyString(accountAdapter.getAvatarUrl())) {
                        fansInfo.fansAvatar = accountAdapter.getAvatarUrl()
                    }
                }
                list.add(fansInfo)
            }
            // Example: ranks [A, B, C] become [C, B, A], which the reversed layout draws as A, B,
            // C from left to right.
            realRankList = list.reversed()
        }

        Logger.log("""WeeklyTopFansEntranceDelegate updateWeeklyTopFansList data size=${realRankList.size}""")
        // setAll runs only for a non-empty list; an empty update hides the container but keeps the
        // old adapter items.
        if (realRankList.isNotEmpty()) {
            containerView?.visibility = View.VISIBLE
            adapter?.setAll(realRankList)
        } else {
            containerView?.visibility = View.GONE
        }
    }
}
