/*
 * Shows an entrance strip for the weekly top-fans ranking inside a live room, using either a
 * landscape or a portrait layout. onCreateView inflates the stub, binds the views, sets up a
 * horizontal RecyclerView and then starts observing room detail, the weekly ranking LiveData and a
 * ranking-changed message from the event bus. Ranking updates keep at most the first three fans,
 * replace the current user's avatar with the latest one, reverse them and show or hide the
 * container. Room detail updates set the entrance text and colour style. The shared exposed flag
 * lets only one exposure event fire, from whichever path first sees the needed conditions. Tapping
 * the text or any avatar goes through openRankList.
 */
package com.r2.diablo.live.livestream.ui.frame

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
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.isNotNullNotBlank
import com.r2.diablo.live.livestream.entity.event.common.LandscapePanelShowEvent
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansInfo
import com.r2.diablo.live.livestream.entity.msg.WeeklyTopFansChangedMsg
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ui.viewholder.WeeklyTopFansViewHolder
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.theme.ThemeManager
import app.platform.module.live.biz.common.config.EntranceTextProvider
import com.r2.diablo.live.livestream.log.EventTracker
import app.platform.module.live.core.R
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Description : 周榜粉丝入口
 */
class WeeklyTopFansEntranceFrame(
    context: Context,
    landscape: Boolean
) : BaseLiveFrame(context, landscape) {

    /**
     * These views are set only in initViews; lineView and arrowImage exist only in landscape and
     * iconImage only in portrait, so every use is null-safe.
     */
    private var fansList: RecyclerView? = null
    private var lineView: View? = null
    private var entranceText: AppCompatTextView? = null
    private var iconImage: AppCompatImageView? = null
    private var arrowImage: AppCompatImageView? = null

    private var adapter: RecyclerViewAdapter<WeeklyTopFansInfo>? = null
    /**
     * Stamped at the end of onCreateView; openRankList subtracts it to log how many milliseconds
     * passed before a failed open.
     */
    private var createTime: Long = 0
    /** 入口是否已曝光 */
    private var exposed = false

    override fun onCreateView(viewStub: ViewStub?) {
        // A null stub leaves mContainer and every view null, so later updates do nothing visible.
        viewStub ?: return
        viewStub.layoutResource = if (mLandscape) {
            R.layout.live_stream_frame_weekly_top_fans
        } else {
            R.layout.live_stream_frame_weekly_top_fans_portrait
        }
        mContainer = viewStub.inflate()
        // Order matters: initAdapter attaches to fansList found here, and observeData comes last
        // so callbacks find views and adapter ready.
        initViews()
        initAdapter()
        observeData()
        createTime = System.currentTimeMillis()
    }

    private fun initViews() {
        if (mLandscape) {
            lineView = mContainer?.findViewById(R.id.weekly_top_fans_line)
            arrowImage = mContainer?.findViewById(R.id.weekly_top_fans_more)
        } else {
            iconImage = mContainer?.findViewById(R.id.weekly_icon_img)
            val icon = VectorDrawableCompat.create(
                mContext.resources, R.drawable.live_stream_icon_live_vip, mContext.theme
            )
            // VectorDrawableCompat.create can return null, in which case no icon is set.
            icon?.setTint(ThemeManager.getInstance().themeColor)
            iconImage?.setImageDrawable(icon)
        }
        entranceText = mContainer?.findViewById(R.id.weekly_top_fans_text)
        fansList = mContainer?.findViewById(R.id.weekly_top_fans_list)

        entranceText?.setOnClickListener {
            openRankList()
        }

        // Stays hidden until updateFansList receives a non-empty ranking.
        mContainer?.visibility = View.GONE
    }

    private fun initAdapter() {
        // Without a context no adapter is built, and later setAll calls are skipped.
        val context = mContext ?: return
        val registry = ViewTypeRegistry<WeeklyTopFansInfo>(ViewTypeRegistry.DefaultFactoryHelper())
        // A single view type 0; clicking any avatar behaves like clicking the entrance text.
        registry.register(
            0,
            WeeklyTopFansViewHolder.layoutId,
            WeeklyTopFansViewHolder::class.java,
            object : OnItemClickListener<WeeklyTopFansInfo> {
                override fun onItemClicked(
                    view: View?,
                    holder: ItemListProvider<*>?,
                    position: Int,
                    data: WeeklyTopFansInfo?
                ) {
                    openRankList()
                }
            })
        adapter = RecyclerViewAdapter(context, arrayListOf(), registry)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager.stackFromEnd = true
        // reverseLayout places adapter position 0 at the far end of the row, which undoes the
        // reversal in updateFansList so the first-ranked fan sits at the start edge.
        layoutManager.reverseLayout = true
        fansList?.layoutManager = layoutManager
        fansList?.adapter = adapter
        fansList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val recyclerAdapter = adapter
                val size = recyclerAdapter?.dataList?.size
                // With no data the default zero offsets are kept.
                if (size == null || size <= 0) {
                    return
                }
                try {
                    // Every item except position size-1 (the first-ranked fan after reversal) gets
                    // a -5 dp left offset so avatars overlap; with three items, positions 0 and 1
                    // shift and position 2 does not.
                    if (parent.getChildLayoutPosition(view) != size - 1) {
                        outRect.left = DensityUtil.dp2px(context, -5f)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun observeData() {
        val model = LiveRoomHelper.viewModelProviders.getLiveRoomViewModel()
        // Observers are bound to this frame as lifecycle owner.
        model?.roomDetailLiveData?.observe(this, Observer<RoomDetail> {
            updateRoomDetail(it)
        })
        model?.weeklyTopFansLiveData?.observe(this, Observer {
            Logger.d("WeeklyTopFansEntranceDelegate WeeklyTopFansResponse data")
            updateFansList(it?.rankingData)
        })
        DiablobaseEventBus.getInstance().getLiveDataObservable(WeeklyTopFansChangedMsg::class.java)
            .observe(this, Observer {
                Logger.d("WeeklyTopFansEntranceDelegate WeeklyTopFansChangedMsg data")
                // Both the LiveData and the event-bus message feed the same method, so the latest
                // ranking from either source wins.
                updateFansList(it?.rankingData)
            })
    }

    private fun updateRoomDetail(detail: RoomDetail?) {
        // Without roomInfo nothing changes, including visibility.
        if (detail?.roomInfo == null) {
            return
        }
        if (LiveInteractManager.getInstance().isInteractEnabled()) {
            entranceText?.text = EntranceTextProvider.getEntranceText()
            if (mLandscape) {
                applyColorStyle(false)
            } else {
                // In portrait the line and arrow views are null, so only the text colour actually
                // changes there.
                if (LiveInteractManager.getInstance().isEntranceVisibleInPortrait()) {
                    applyColorStyle(true)
                } else {
                    applyColorStyle(false)
                }
            }
            // Exposure here needs the container already visible, meaning a non-empty ranking
            // arrived first; updateFansList covers the opposite order.
            if (!exposed && mContainer?.visibility == View.VISIBLE) {
                exposed = true
                EventTracker.trackExpose("fan_weeklylist_entrance")
                Logger.d("WeeklyTopFans entrance  exposure")
            }
        } else {
            // Interaction being off hides the whole entrance.
            mContainer?.visibility = View.GONE
        }
    }

    private fun applyColorStyle(darkStyle: Boolean) {
        if (darkStyle) {
            lineView?.setBackgroundColor(Color.parseColor("#C2C5CC"))
            entranceText?.setTextColor(Color.parseColor("#616366"))
            arrowImage?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_grey)
        } else {
            lineView?.setBackgroundColor(Color.parseColor("#80FFFFFF"))
            entranceText?.setTextColor(Color.WHITE)
            arrowImage?.setImageResource(R.drawable.live_stream_icon_live_arrow_right_s_white)
        }
    }

    private fun updateFansList(rankingData: List<WeeklyTopFansInfo>?) {
        // Starts empty, so null or empty input falls through to hiding the container.
        var rankingDataList: List<WeeklyTopFansInfo> = ArrayList()
        if (!rankingData.isNullOrEmpty()) {
            // Caps at three: five entries use indices 0 to 2, two entries use 0 to 1.
            val max = 3.coerceAtMost(rankingData.size)
            val loginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
            val rankingDataTmp = ArrayList<WeeklyTopFansInfo>()
            for (i in 0..max - 1) {
                val info = rankingData[i]
                if (loginAdapter.isLoggedIn()) {
                    val userId = info.userId
                    val myUserId = loginAdapter.userId
                    // A null userId never matches, so the avatar is kept as received.
                    if (userId != null && userId == myUserId) {
                        // 如果是自己，则使用最新头像
                        val avatar = loginAdapter.avatarUrl
                        if (isNotNullNotBlank(avatar)) {
                            // Writes into the incoming info object, so the source list sees the
                            // new avatar too.
                            info.fansAvatar = avatar
                        }
                    }
                }
                rankingDataTmp.add(info)
            }
            // For example [A, B, C] becomes [C, B, A], which pairs with the reversed layout.
            rankingDataList = rankingDataTmp.reversed()
        }
        Logger.d("WeeklyTopFansEntranceDelegate updateWeeklyTopFansList data size=${rankingDataList.size}")
        if (rankingDataList.isNotEmpty()) {
            mContainer?.visibility = View.VISIBLE
            // setAll replaces the whole previous ranking.
            adapter?.setAll(rankingDataList)
            // Reads the current room detail value directly because the ranking may arrive before
            // any room detail callback.
            val roomInfo = LiveRoomHelper.viewModelProviders.getLiveRoomViewModel()?.roomDetailLiveData?.value?.roomInfo
            if (!exposed && roomInfo != null && LiveInteractManager.getInstance().isInteractEnabled()) {
                exposed = true
                EventTracker.trackExpose("fan_weeklylist_entrance")
                Logger.d("WeeklyTopFans entrance  exposure")
            }
        } else {
            mContainer?.visibility = View.GONE
        }
    }

    private fun openRankList() {
        val componentEnabled = LiveRoomHelper.viewModelProviders
            .getLiveRoomViewModel()
            ?.isComponentEnable("@ali/alivemodx-ieu-vip-rank") ?: false
        Logger.d("WeeklyTopFansEntranceDelegate 打开粉丝榜单h5页面,当前是否横屏=$mLandscape, " +
                "mH5ComponentComplete=$componentEnabled")
        // The anchor check runs first: it shows a toast and returns before the component check, so
        // no failure log is written.
        if (LiveInteractManager.getInstance().isAnchorLiving()) {
            ToastUtils.show("主播开播后查看")
            return
        }
        if (!componentEnabled) {
            // Logs k1 as elapsed milliseconds since createTime, k2 as the orientation and k3 as a
            // fixed failure marker; created at 1000 and tapped at 4500 gives k1 "3500".
            val map = HashMap<String, String>()
            val cost = System.currentTimeMillis() - createTime
            map["k1"] = cost.toString()
            map["k2"] = if (mLandscape) "landscape" else "portrait"
            map["k3"] = "open_fail"
            LiveLogBuilder.create("live_weekly_top_fans_entrance")
                .putAll(map)
                .commitInBackground()
            Logger.d("WeeklyTopFansEntranceDelegate openWeeklyTopFansList tbInteractComponentState is false, cost=$cost")
            return
        }
        // Opens the ranking component with an empty parameter map.
        AnalyticsTracker.getInstance()
            .open("@ali/alivemodx-ieu-vip-rank", LinkedHashMap<String, Any>())
        if (mLandscape) {
            // Landscape also posts a panel-show event carrying the same component id for other
            // listeners.
            DiablobaseEventBus.getInstance()
                .getLiveDataObservable(LandscapePanelShowEvent::class.java)
                .post(LandscapePanelShowEvent("@ali/alivemodx-ieu-vip-rank"))
        }
        // The click event is tracked only when neither early return was taken.
        EventTracker.click("fan_weeklylist_entrance")
    }
}
