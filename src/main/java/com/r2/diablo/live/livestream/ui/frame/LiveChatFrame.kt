/*
 * Runs the live room's chat list, a RecyclerView backed by ChatMsgAdapter that is filled from
 * LiveChatViewModel streams and keeps only the newest 200 messages. onCreateView inflates the
 * stub, builds the list and then subscribes the observers. Every add copies the adapter's current
 * list, appends, trims and submits it, which fires the data observer that scrolls to the bottom
 * unless the user is scrolling; it then reports audience and anchor counts. Revoke events rebuild
 * the list without the named ids, and fan-level rises add a badge message. onDestroy unregisters
 * the observer, empties the adapter and resets the view model.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.text.SpannableString
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.dpToPxWithContext
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.entity.comment.RevokeLiveComment
import com.r2.diablo.live.livestream.entity.event.giftqueue.GiftQueueReceiveEvent
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.entity.room.RoomNoticeInfo
import com.r2.diablo.live.livestream.ui.chat.ChatMsgAdapter
import com.r2.diablo.live.livestream.ui.viewholder.CommentViewHolder
import com.r2.diablo.live.livestream.ui.viewmodel.LiveChatViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.UserLiveProfileViewModel
import com.r2.diablo.live.livestream.utils.decoration.DividerItemDecoration
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import sdk.shared.core.live.stream.fans.badge.FansBadgeHelper
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.context.LiveInteractManager
import sdk.shared.core.live.stream.stats.CommentStatsReporter

/**
 * desc   : 直播聊天区
 */
class LiveChatFrame(context: Context, landscape: Boolean) :
    BaseLiveFrame(context, landscape) {

    private val context = context

    /**
     * Null until initRecyclerView runs inside onCreateView.
     */
    private var recyclerView: RecyclerView? = null
    private var chatAdapter: ChatMsgAdapter? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Last state reported by scrollListener; it starts at 0, which is SCROLL_STATE_IDLE, so
     * scrollToBottom works before any scroll has happened.
     */
    private var scrollState: Int = 0

    /**
     * 粉丝卡等级
     */
    private var fansLevel: Int = 0

    /**
     * 消息列表适配器是否已创建
     */
    private var adapterReady = false

    /**
     * 获取ChatViewModel实例
     */
    private val chatViewModel: LiveChatViewModel by lazy {
        // Resolved on first use, with this frame as owner; observeLiveData is the first caller in
        // the normal flow.
        LiveRoomHelper.ViewModelProviders.getViewModel(this, LiveChatViewModel::class.java)
    }

    /**
     * Ids of comments that arrived in batches through addComments; a commentLive message whose id
     * is already here is skipped so the same comment is not shown twice.
     */
    private val recentCommentIds: MutableList<String> = mutableListOf<String>()
    /**
     * 对列表尾插入元素关注
     */
    private val msgDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            // Fires whenever the adapter reports inserted rows, whichever add path caused them, so
            // every append ends with an attempt to scroll to the newest message.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                scrollToBottom()
            }
        }

    /**
     * 请求数据
     */
    private fun loadInitialMessages() {
        // Results come back through the comments LiveData observed in observeLiveData and reach
        // the list via addComments.
        chatViewModel.pullLatestComments()
    }

    /**
     * 监听ChatViewModel数据返回
     */
    private fun observeLiveData() {
        //用户评论
        val commentLiveData: LiveData<ArrayList<CommentMsg>>? = chatViewModel.comments
        // Each stream is nullable on the view model; a null stream is simply not observed, and
        // every observer is tied to this frame's lifecycle.
        if (commentLiveData != null) {
            commentLiveData.observe(this, object : Observer<ArrayList<CommentMsg>> {
                override fun onChanged(list: ArrayList<CommentMsg>?) {
                    // Null or empty batches are dropped, so nothing is submitted or reported for
                    // them.
                    if (!list.isNullOrEmpty()) {
                        addComments(list)
                    }
                }
            })
        }

        //后台推送的通知消息
        val noticeLiveData: LiveData<RoomNoticeInfo>? = chatViewModel.notice
        if (noticeLiveData != null) {
            noticeLiveData.observe(this, object : Observer<RoomNoticeInfo> {
                override fun onChanged(room: RoomNoticeInfo?) {
                    if (room != null) {
                        val content: String? = room.content
                        // A notice without content adds no row; the title and content are turned
                        // into a post-style CommentMsg.
                        if (!content.isNullOrEmpty()) {
                            val msg: CommentMsg = CommentMsg.toPostMsg(room.title, content)
                            addComment(msg)
                        }
                    }
                    // Runs on every notice emission, even when the notice is null or empty, so the
                    // notice stream is what triggers the comment pull.
                    loadInitialMessages()
                }
            })
        }

        // 直播间弹幕等
        val commentLive: LiveData<CommentMsg>? = chatViewModel.commentLive
        if (commentLive != null) {
            commentLive.observe(this, object : Observer<CommentMsg> {
                override fun onChanged(msg: CommentMsg?) {
                    if (msg != null) {
                        // Single pushed comments are checked against ids already added from pulled
                        // batches.
                        if (!recentCommentIds.contains(msg.commentId)) {
                            addComment(msg)
                        }
                    }
                }
            })
        }
        // 消息撤回处理
        val revoke: LiveData<RevokeLiveComment>? = chatViewModel.revoke
        if (revoke != null) {
            revoke.observe(this, object : Observer<RevokeLiveComment?> {
                override fun onChanged(comment: RevokeLiveComment?) {
                    val adapter = chatAdapter
                    if (adapter != null) {
                        val list = adapter.currentList
                        if (list != null) {
                            val userId = LiveAdapterManager.getInstance().getAccountAdapter().getUserId()
                            // The ids to remove; only messages whose commentId matches one of them
                            // are dropped.
                            val commentIds = comment!!.commentIds
                            // 当前用户的评论数
                            var count = 0
                            if (commentIds != null && commentIds!!.isNotEmpty()) {
                                val newList = ArrayList<CommentMsg>()
                                // Each current message is checked against every revoked id.
                                // Example: list [A by me, B by other, C by me] and ids [A, B] give
                                // newList [C] and count 1.
                                for (any in list) {
                                    val finalMsg = any as CommentMsg
                                    var isRemoved = false
                                    for (cid in commentIds!!) {
                                        if (finalMsg.commentId == cid) {
                                            // Only removals of the signed-in user's own messages
                                            // are counted, for the toast below.
                                            if (finalMsg.userId == userId) {
                                                count++
                                            }
                                            isRemoved = true
                                            break
                                        }
                                    }
                                    if (!isRemoved) {
                                        newList.add(finalMsg)
                                    }
                                }
                                // No trim is needed here, since removal only shrinks the list.
                                chatAdapter?.submitList(newList)
                            }
                            // The toast shows only when at least one of the user's own messages
                            // was removed.
                            if (count > 0) {
                                ToastUtils.show("您有 $count 条消息违规，已撤回")
                            }
                        }
                    }
                }
            })
        }
        // 消息队列处理
        DiablobaseEventBus.getInstance().getLiveDataObservable(
            GiftQueueReceiveEvent::class.java
        ).observe(this, object : Observer<GiftQueueReceiveEvent?> {
            override fun onChanged(event: GiftQueueReceiveEvent?) {
                // Gift-queue events add no row here; their data is handed to the view model's
                // addGiftMessage.
                chatViewModel.addGiftMessage(event!!.data)
            }
        })

        val liveProfileInfo: UserLiveProfileViewModel? =
            LiveRoomHelper.ViewModelProviders.getUserLiveProfileViewModel()
        if (liveProfileInfo != null) {
            val mLiveProfileInfo: LiveData<LiveProfileInfo>?
            mLiveProfileInfo = liveProfileInfo.profileInfo
            mLiveProfileInfo?.observe(this, object : Observer<LiveProfileInfo?> {
                override fun onChanged(liveProfileInfo: LiveProfileInfo?) {
                    if (liveProfileInfo != null) {
                        val level: Int = liveProfileInfo!!.level
                        val fansLabel: String? = liveProfileInfo!!.fansLabel
                        Logger.debug(
                            "LiveChatFrame mLiveProfileInfo update data" +
                                    " mFansLevel=${fansLevel} newLevel=${level}"
                        )
                        // fansLevel 0 means no level seen yet, so the first update only records
                        // it. Example: first update 3 is stored silently; 3 to 5 with a non-empty
                        // label, while not restricted, adds an upgrade message; 5 to 4 adds
                        // nothing.
                        if (fansLevel != 0 && level > fansLevel) {
                            if (!fansLabel.isNullOrEmpty()) {  //新增粉丝标签
                                if (!LiveInteractManager.getInstance().isRestricted()) {
                                    handleFansLevelUpgrade(level, fansLabel)
                                }
                            }
                        }
                        // Stored on every non-null update, even when no message was added.
                        fansLevel = level
                    }
                }
            })
        }
    }

    /**
     * 初始化接收消息列表
     */
    private fun initRecyclerView() {
        mContainer?.apply {
            // Looked up in the freshly inflated container, so mContainer must already be set.
            recyclerView = findViewById(ResId.msgRecyclerView)
            val viewTypeRegistry: ViewTypeRegistry<Any> =
                ViewTypeRegistry(ViewTypeRegistry.DefaultConfig())
            viewTypeRegistry.add(
                0,
                CommentViewHolder.layoutId,
                CommentViewHolder::class.java
            )
            chatAdapter = ChatMsgAdapter()
            // Registered before the adapter is attached, so the first inserted rows already
            // trigger scrolling.
            chatAdapter!!.registerAdapterDataObserver(msgDataObserver)
            val layoutManager = LinearLayoutManager(this@LiveChatFrame.context)
            // Stacking from the end keeps a short list pinned to the bottom, where new messages
            // appear.
            layoutManager.setStackFromEnd(true)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = chatAdapter
            // Adds 4dp spacing between items; the two flags are passed as false.
            val decoration = DividerItemDecoration(
                intDpToPx(4),
                false, false
            )
            recyclerView?.addItemDecoration(decoration)
            // The listener is created only once and reused if this method runs again.
            if (scrollListener == null) {
                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollState = newState
                    }
                }
            }
            scrollListener?.let { recyclerView?.addOnScrollListener(it) }
            // Set last; addComment ignores messages until the adapter exists.
            adapterReady = true
        }
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        // Jumps only when the list is idle, so a user dragging or flinging through older messages
        // is not pulled away. Example: 10 items scroll to position 9 with offset 0.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager: LinearLayoutManager? =
                recyclerView?.layoutManager as LinearLayoutManager?
            layoutManager?.scrollToPositionWithOffset((chatAdapter?.itemCount ?: 1) - 1, 0)
        }
    }

    /**
     * 界面创建回调
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.apply {
            layoutResource = LayoutIds.live_stream_frame_live_chat
            // mContainer is assigned before initRecyclerView reads it, and the adapter is built
            // before observers are registered, so early emissions have a list to go into.
            mContainer = inflate()
            initRecyclerView()
            observeLiveData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer is removed first so emptying the list does not trigger scrolling, then the
        // adapter is cleared and dropped, and the view model state is reset.
        chatAdapter?.let { it.unregisterAdapterDataObserver(msgDataObserver) }
        chatAdapter?.submitList(emptyList<CommentMsg>())
        chatAdapter = null
        chatViewModel.resetState()
    }

    override fun onResume() {
        super.onResume()
        // Skips scrolling when the list is empty or not yet built.
        if ((chatAdapter?.itemCount ?: 0) > 0) {
            scrollToBottom()
        }
    }

    override fun show() {
        super.show()
        if ((chatAdapter?.itemCount ?: 0) > 0) {
            scrollToBottom()
        }
    }

    /**
     * 核心：加载粉丝等级富文本，添加到公屏消息中
     */
    private fun handleFansLevelUpgrade(level: Int, fansLabel: String?) {
        Logger.debug("LiveChatFrame handleFansLevelUpgrade level=${level}")
        // A 21dp badge size converted to pixels for the loader.
        val imageSize = 21f.dpToPxWithContext(mContext)
        FansBadgeHelper.Companion.loadLevelBadge(
            level,
            imageSize.toInt(),
            object : FansBadgeHelper.Callback {
                // The upgrade row is added only when the badge finishes loading, with the rendered
                // badge as its text.
                override fun onBadgeLoaded(string: SpannableString) {
                    Logger.debug("LiveChatFrame handleFansLevelUpgrade add msg to list")
                    addComment(CommentMsg.toFansLevelUpgrade(level, fansLabel, string))
                }
            })
    }

    /**
     * 弹幕分析埋点：上报弹幕数量统计
     */
    private fun reportCommentStats(total: Int, audienceCount: Int, anchorCount: Int) {
        // Zero totals are not reported.
        if (total > 0) {
            CommentStatsReporter.getInstance().report(total, audienceCount, anchorCount)
        }
    }

    /**
     * 添加消息
     */
    private fun addComments(comments: ArrayList<CommentMsg>?) {
        if (comments == null || comments.isEmpty()) return
        // Ids are recorded before submitting, so later pushed duplicates of this batch are
        // skipped.
        comments.mapNotNullTo(recentCommentIds) { it.commentId }
        val originalList = chatAdapter?.currentList
        val newList: MutableList<CommentMsg> = ArrayList<CommentMsg>()
        // The adapter's list is copied, not changed in place; the appended batch is then trimmed
        // and submitted.
        originalList?.let { newList.addAll(it) }
        newList.addAll(comments)
        // 最多支持200条
        chatAdapter?.submitList(trimToLimit(newList));
        var userCount = 0
        var anchorCount = 0
        for (comment in comments) {
            // senderType 1 counts as audience and 2 as anchor; other types count only in the
            // total. Example: types [1, 1, 2, 3] report (4, 2, 1).
            if (comment.senderType == 1) {
                userCount++
            } else if (comment.senderType == 2) {
                anchorCount++
            }
        }
        reportCommentStats(comments.size, userCount, anchorCount)
    }

    /**
     * 限制最多支持200条
     */
    private fun trimToLimit(data: List<CommentMsg>): List<CommentMsg> {
        // Keeps the newest 200 from the end. Example: 230 items give subList(30, 230).
        return if (data.size > 200) {
            data.subList(data.size - 200, data.size)
        } else {
            data;
        }
    }

    /**
     * 添加消息
     */
    private fun addComment(comment: CommentMsg?) {
        // Messages arriving before initRecyclerView finishes are ignored.
        if (adapterReady) {
            val originalList = chatAdapter?.currentList
            val newList: MutableList<CommentMsg> = ArrayList<CommentMsg>()
            originalList?.let { newList.addAll(it) }
            // Appended to a copy of the current list, then trimmed to 200 and submitted, which
            // fires the scroll observer.
            newList.add(comment!!)
            chatAdapter?.submitList(trimToLimit(newList))
            // Each single message is reported as one, flagged as audience or anchor by its
            // senderType.
            val isAudience = if (comment?.senderType == 1) 1 else 0
            val isAnchor = if (comment?.senderType == 2) 1 else 0
            reportCommentStats(1, isAudience, isAnchor)
        }
    }

    fun getGoodsRecommendContainer(): FrameLayout? {
        // Found in the inflated chat layout; null before onCreateView has run.
        return mContainer?.findViewById(ResId.goods_recommend_container)
    }

    override fun getComponentName(): String {
        // The name this frame returns as its component name.
        return "LiveChatFrame"
    }

    companion object
}
