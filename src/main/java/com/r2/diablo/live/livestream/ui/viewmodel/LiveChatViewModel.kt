/*
 * Feeds a live room's chat view. A handler on its own HandlerThread runs a timed pull of the
 * newest comments from LiveChatRepository, and the EventBus delivers single comments, revokes,
 * notices and pushed items. Comments go through ChatMsgProcess, whose callback posts them to
 * LiveData and rebroadcasts them on the bus. Each pull result, success or failure, schedules the
 * next pull, so one call to getLastedComment starts the loop. isFirstLoad is shared by the pulls
 * and resetState, and onCleared unregisters from the bus, quits the looper and releases the
 * processor.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.entity.comment.RevokeLiveComment
import com.r2.diablo.live.livestream.entity.room.RoomNoticeInfo
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import com.r2.diablo.live.livestream.ui.repository.LiveChatRepository
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.api.config.LiveConfig
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import base.live.sdk.stream.room.chat.process.ChatMsgProcess
import threading.MainThreadHandler
import com.r2.diablo.live.livestream.context.LiveInteractManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LiveChatViewModel : ViewModel(), EventObserver, Handler.Callback {
    companion object Defaults {
    }

    /**
     * The repository is created on first use through mLiveChatRepository, including when
     * resetState calls it before any pull.
     */
    private val repositoryLazy = lazy {
        LiveChatRepository()
    }
    /**
     * comments carries batches from the processor and comment carries single messages; the public
     * getters below return these same objects.
     */
    private val commentsLiveData = MutableLiveData<ArrayList<CommentMsg>>()
    private val noticeLiveData = MutableLiveData<RoomNoticeInfo>()
    private val commentLiveData = MutableLiveData<CommentMsg>()
    private val revokeLiveData = MutableLiveData<RevokeLiveComment>()
    private var isFirstLoad = true
    private val mChatMsgProcess by lazy { ChatMsgProcess() }
    /**
     * The interval is read from LiveConfig once, on first use, so later config changes do not
     * alter the delay.
     */
    private val mPullCommentInterval by lazy { LiveConfig.getPullCommentInterval() }
    /**
     * The first access starts the thread, and handleMessage then runs on that thread rather than
     * the main thread.
     */
    private val mMsgHandler by lazy {
        val thread = HandlerThread("pull_comment_thread")
        thread.start()
        MainThreadHandler(thread.looper, this@LiveChatViewModel)
    }

    val comments: MutableLiveData<ArrayList<CommentMsg>>
        get() = commentsLiveData

    val notice: MutableLiveData<RoomNoticeInfo>
        get() = noticeLiveData

    val comment: MutableLiveData<CommentMsg>
        get() = commentLiveData

    val revoke: MutableLiveData<RevokeLiveComment>
        get() = revokeLiveData

    init {
        EventBus.getInstance().register(this@LiveChatViewModel)
        // postValue lets the callback run off the main thread; the rebroadcast "add_message" event
        // is not in observeEvents, so it does not come back into onEvent.
        mChatMsgProcess.setCallback(object : ChatMsgProcess.Callback {
            override fun onMessage(msg: CommentMsg) {
                commentLiveData.postValue(msg)
                EventBus.getInstance().post("com.taobao.taolive.room.add_message", msg)
            }

            override fun onMessageList(list: ArrayList<CommentMsg>) {
                commentsLiveData.postValue(list)
                EventBus.getInstance().post("com.taobao.taolive.room.add_message", list)
            }

        })
    }

    /**
     * Removing pending 1000 messages first keeps at most one pull queued, so repeated calls
     * restart the delay instead of stacking pulls.
     */
    fun scheduleChatPull() {
        // 1000 is the message id of the periodic comment pull
        mMsgHandler.removeMessages(1000)
        mMsgHandler.sendEmptyMessageDelayed(1000, mPullCommentInterval)
    }

    /**
     * Under the Handler.Callback contract, returning false leaves the message to the handler's own
     * handleMessage as well.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && 1000 == msg.what) {
            getLastedComment()
        }
        return false
    }

    override fun observeEvents(): Array<String> {
        return arrayOf(
            "com.taobao.taolive.room.add_item_lists",
            "com.taobao.taolive.room.add_item",
            "event_user_comment_msg",
            "event_revoke_comment"
        )
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getInstance().unregister(this@LiveChatViewModel)
        releaseMsgHandler()
        mChatMsgProcess.release()
    }

    /**
     * A null event becomes "" and matches no branch.
     */
    override fun onEvent(event: String?, data: Any?) {
        when (event ?: "") {
            "com.taobao.taolive.room.add_item_lists" -> {
                noticeLiveData.postValue(data as RoomNoticeInfo)
            }
            "event_user_comment_msg" -> {
                // The user's own comments are skipped here.
                val userId = LiveAdapterManager.getInstance().getAccountAdapter()?.getUserId()
                if (data is CommentMsg && data.userId != userId) {
                    // setValue must run on the main thread, so it is dispatched there from
                    // whatever thread posted the event.
                    viewModelScope.launch(Dispatchers.Main) {
                        commentLiveData.setValue(data)
                    }
                }
            }
            "event_revoke_comment" -> {
                if (data !is RevokeLiveComment) return@onEvent
                revoke.postValue(data)
            }
            "com.taobao.taolive.room.add_item" -> {
                if (data !is CommentMsg) return@onEvent
                mChatMsgProcess.addMessage(data)
            }
        }
    }

    /** The single live messages (danmaku and the like), as the chat frame reads them. */
    val commentLive: MutableLiveData<CommentMsg>
        get() = comment

    /** Pulls the newest comments now (the pull then repeats on its interval). */
    fun pullLatestComments() = getLastedComment()

    /**
     * Returns without pulling or rescheduling when any id is missing; for example, a null room
     * detail gives anchorBizId "0" and the loop stops until this is called again. roomStatus
     * defaults to "LIVING" when the detail has none.
     */
    fun getLastedComment() {
        val detail = LiveInteractManager.getInstance().getRoomDetail()
        val roomId = LiveInteractManager.getInstance().getRoomIdLong()
        val liveId = LiveInteractManager.getInstance().getLiveIdLong()
        val anchorBizId = detail?.liveInfo?.anchorInfo?.bizAnchorId ?: "0"
        val roomStatus = detail?.roomStatus ?: "LIVING"
        if (roomId == 0L || liveId == 0L || anchorBizId == "0") return

        // Errors thrown by the flow are logged by liveCatch; in that case no result reaches
        // collectLatest, so no next pull is scheduled.
        viewModelScope.launch {
            mLiveChatRepository.getLastedCommentList(
                roomId.toString(),
                liveId.toString(),
                anchorBizId,
                roomStatus,
                isFirstLoad
            ).liveCatch {
                Logger.d(it)
            }.collectLatest { result ->
                if (result is RemoteResult.Success) {
                    // The flag clears only after a success, so pulls after a failure are still
                    // sent as a first load.
                    isFirstLoad = false
                    mChatMsgProcess.addMessages(result.value)
                }
                if (result is RemoteResult.Failure) {
                    Logger.d(result.throwable)
                }
                // This runs for every emitted result, which keeps the periodic pull going.
                scheduleChatPull()
            }
        }
    }


    /**
     * The LiveData are cleared with setValue, so this must be called on the main thread; it leaves
     * any queued pull in place.
     */
    fun resetState() {
        this@LiveChatViewModel.mLiveChatRepository.resetContext()
        isFirstLoad = true
        commentsLiveData.value = null
        noticeLiveData.value = null
        commentLiveData.value = null
        revokeLiveData.value = null
    }

    /**
     * If no pull was ever scheduled, this first access starts the thread just before quitting it;
     * any exception is logged.
     */
    fun releaseMsgHandler() {
        try {
            mMsgHandler.removeCallbacksAndMessages(null)
            mMsgHandler.looper.quit()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    private val mLiveChatRepository
        get() = repositoryLazy.value


    /**
     * Turns a gift event into a chat line, dropped when sender or render info is missing or the
     * gift is silent.
     */
    fun addGiftMessage(giftInfo: GiftGiveInfo) {
        val sender = giftInfo.senderInfo
        if (sender == null || giftInfo.giftRenderInfo == null) {
            return
        }
        if (giftInfo.silentComment) {
            return
        }
        val giftMsg = CommentMsg()
        giftMsg.messageType = CommentMsg.MessageType.GIFT
        val giftData = CommentMsg.GiftData()
        giftData.giftName = giftInfo.giftRenderInfo.name
        giftData.giftImageUrl = giftInfo.res?.giftInfo?.defaultIcon
        giftData.giftCount = giftInfo.giftRenderInfo.cnt

        // The suffix is added only when the gift allows combos and the combo is above one, for
        // example combo 3 gives "3连击".
        if (giftInfo.res?.giftInfo?.comboEnable == true && giftInfo.giftRenderInfo.combo > 1) {
            giftData.giftComboDesc = giftInfo.giftRenderInfo.combo.toString() + "连击"
        }
        giftMsg.giftData = giftData

        giftMsg.commentId = giftInfo.commentId
        giftMsg.userId = giftInfo.senderInfo.userId
        giftMsg.userNick = giftInfo.senderInfo.nick
        giftMsg.content = "send gift msg"

        // A sender color sets only the font color; otherwise the font is white and the default
        // background is applied.
        if (!TextUtils.isEmpty(giftInfo.senderInfo.commentColor)) {
            giftMsg.fontColor = Color.parseColor(giftInfo.senderInfo.commentColor)
        } else {
            giftMsg.fontColor = Color.WHITE
            giftMsg.bgColor = CommentMsg.DEFAULT_BG_COLOR
        }

        giftMsg.fansLevel = giftInfo.senderInfo.fansLevel
        giftMsg.fansLabel = giftInfo.senderInfo.fansLabel
        giftMsg.sendTime = giftInfo.sendTime

        // Gift lines go through the same processor as pulled comments, so they arrive through the
        // same callback.
        mChatMsgProcess.addMessage(giftMsg)

    }
}
