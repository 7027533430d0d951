/*
 * Backs the bottom comment input: it loads the room's comment font colors, sends comments and
 * changes the user's chosen font color. The color list LiveData is shared state. getFontColorList
 * fills it from the server, profileObserver rewrites each item's lock flag, and setFontColor
 * rewrites each item's selected flag; both edit the items in place and re-post the same list. The
 * profile observer is attached forever in init and must be removed in onCleared. The
 * commentSentData and fontColorUpdating flags are set to false when a request starts and to true
 * after it completes.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.base.ktutils.parseColorOrDefault
import com.r2.diablo.live.base.ktutils.withAlpha
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.comment.CommentFontColor
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.ui.repository.InputRepository
import com.taobao.taolive.sdk.adapter.TLiveAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.r2.diablo.live.base.lib.event.EventBus
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class BottomInputViewModel : BaseViewModel() {

    //评论字体颜色
    private val mFontColorListLiveData = MutableLiveData<List<CommentFontColor>>()
    /**
     * Same object as the private field, so anyone observing this sees every in-place edit and
     * re-post made by the observer and setFontColor.
     */
    val fontColorListData: MutableLiveData<List<CommentFontColor>> = mFontColorListLiveData

    //粉丝等级说明地址
    private val explanationUrlLiveData = MutableLiveData<String>()
    val explanationUrlData: MutableLiveData<String> = explanationUrlLiveData

    private val mInputRepository: InputRepository by lazy { InputRepository() }
    /**
     * Starts false and only turns true after a successful send, so a failed or thrown send leaves
     * it false.
     */
    private val commentSentLiveData = MutableLiveData(false)
    val commentSentData: MutableLiveData<Boolean> = commentSentLiveData

    //用户信息
    private val profileObserver = object : Observer<LiveProfileInfo> {
        // Lock rule, for example: an item needing fans level 3 is locked for a subscribed user at
        // level 2, unlocked at level 5, and locked for any unsubscribed user. Items with a null or
        // zero fansLevel are always locked.
        override fun onChanged(info: LiveProfileInfo?) {
            // Before the list has loaded, profile changes are ignored; loading the list does not
            // run this relock by itself.
            val colorList = mFontColorListLiveData.value ?: return
            if (colorList.isNotEmpty() && info != null) {
                for (colorItem in colorList) {
                    val fansLevel = colorItem.fansLevel
                    if (fansLevel != null && fansLevel > 0) {
                        colorItem.lock = !info.isSubscribedRoom || fansLevel > info.level
                    } else {
                        colorItem.lock = true
                    }
                }
            }
            // Re-posts even when info is null or the list is empty, leaving the items unchanged.
            mFontColorListLiveData.postValue(colorList)
        }
    }
    //更新评论字体颜色
    var fontColorUpdating: MutableLiveData<Boolean>
        private set

    /**
     * profileObserver is declared above this block, so it is already initialized when registered
     * here.
     */
    init {
        val liveProfileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
        // observeForever is used because a ViewModel has no lifecycle owner, so the observer stays
        // attached until onCleared removes it.
        liveProfileViewModel?.let {
            it.profileInfo?.observeForever(profileObserver)
        }

        fontColorUpdating = MutableLiveData(true)
    }

    override fun onCleared() {
        super.onCleared()
        val liveProfileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
        liveProfileViewModel?.let {
            it.profileInfo?.removeObserver(profileObserver)
        }
    }

    /** getFontColorList() under the name the input frame calls. */
    fun loadFontColorList() = getFontColorList()

    /**
     * roomId is read when the call is made. Both thrown errors and Failure results show a toast.
     * Success replaces the whole list, so lock and selected flags start as the server sent them.
     */
    fun getFontColorList() {
        val roomId = LiveContextManager.getInstance().roomId
        viewModelScope.launch {
            liveCatch(mInputRepository.getFontColorList(roomId)) {
                ToastUtils.showToast(it.errorMessage)
            }.collectLatest {
                //评论颜色list
                if(it is RemoteResult.Success){
                    val remoteFontColor = it.value
                    explanationUrlLiveData.postValue(remoteFontColor.fansLevelExplanationUrl)
                    mFontColorListLiveData.postValue(remoteFontColor.commentFontColorList)
                }
                //评论颜色list失败
                if(it is RemoteResult.Failure) {
                    ToastUtils.showToast(it.throwable.message)
                }
            }
        }
    }

    /**
     * 发送评论
     */
    fun sendComment(content: String?) {
        // Null content returns without touching commentSentData; an empty string is still sent.
        content?:return
        commentSentLiveData.postValue(false)
        //读取用户信息
        var color: String? = null
        var colorId: String? = null
        var fansLevel: Int? = null
        var fansLabel: String? = null
        val liveProfileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
        // The profile's color and fans fields are used only for a subscribed room. Otherwise all
        // four stay null, and the local message gets fans level 0 and the default color.
        liveProfileViewModel?.profileInfo?.value?.let {
            if (it.isSubscribedRoom) {
                colorId = it.userCommentColorId
                color = it.commentColor
                fansLevel = it.level
                fansLabel = it.fansLabel
            }
        }
        val nick = LiveAdapterManager.getInstance().loginAdapter?.nickName
        // The non-null assertion throws before any request if there is no login adapter or its
        // userId is null.
        val uId = LiveAdapterManager.getInstance().loginAdapter?.userId!!
        //读取房间信息
        val roomId = LiveContextManager.getInstance().roomId
        val liveId = LiveContextManager.getInstance().liveId
        val biaAnchorId = LiveContextManager.getInstance().biaAnchorId
        viewModelScope.launch {
            liveCatch(
                mInputRepository.sendComment(roomId, liveId, biaAnchorId, nick, content, colorId, color, fansLevel, fansLabel)
            ) {
                ToastUtils.showToast(it.errorMessage)
            }.flowOn(Dispatchers.Main).collectLatest {
                //发送评论成功
                if(it is RemoteResult.Success) {
                    val remoteComment = it.value
                    //进行本地添加
                    val commentMsg = CommentMsg()
                    commentMsg.messageType = CommentMsg.MessageType.TXT
                    commentMsg.commentId = remoteComment.commentId
                    commentMsg.senderType = remoteComment.senderType
                    commentMsg.senderLabel = remoteComment.senderLabel
                    commentMsg.fansLabel = fansLabel
                    commentMsg.fansLevel = fansLevel ?: 0
                    commentMsg.userId = uId
                    commentMsg.userNick = nick
                    commentMsg.content = content
                    // A null or unparseable color falls back to CommentFontColor.defColorInt.
                    // White text gets the default background. Any other color gets a background of
                    // that color at alpha 0.1, or the default if withAlpha returns null.
                    commentMsg.fontColor = color.parseColorOrDefault(CommentFontColor.defColorInt)
                    if (commentMsg.fontColor == Color.WHITE) {
                        commentMsg.bgColor = CommentMsg.DEFAULT_BG_COLOR
                    } else {
                        commentMsg.bgColor = commentMsg.fontColor.withAlpha(0.1f)
                            ?: CommentMsg.DEFAULT_BG_COLOR
                    }
                    val timestampSynchronizer = TLiveAdapter.getInstance().timestampSynchronizer
                    // Left null when no timestamp synchronizer is available.
                    commentMsg.sendTime = timestampSynchronizer?.serverTime
                    withContext(Dispatchers.Main) {
                        val eventBus = EventBus.getInstance()
                        // Hands the locally built comment to whatever listens for this event key,
                        // posted on the main thread.
                        eventBus.post("com.taobao.taolive.room.add_item", commentMsg)
                    }
                    //发送埋点数据
                    EventTracker.track(
                        "live_panel",
                        "danmu_send",
                        "danmu_send",
                        null,
                        mapOf("k4" to (commentMsg.commentId ?: ""))
                    )
                    commentSentLiveData.postValue(true)
                }

                //发送评论失败
                if(it is RemoteResult.Failure) {
                    ToastUtils.showToast(it.throwable.message)
                }

            }
        }
    }

    /**
     * 改变字体颜色
     */
    fun setFontColor(colorId: String?, color: String?) {
        fontColorUpdating.postValue(false)
        viewModelScope.launch {
            val roomId = LiveContextManager.getInstance().roomId
            liveCatch(mInputRepository.setFontColor(roomId, colorId)) {
                ToastUtils.showToast(it.errorMessage)
            }.collectLatest {
                //更新成功
                if(it is RemoteResult.Success) {
                    val res = it.value
                    //用户本地数据更新
                    val colorList = mFontColorListLiveData.value
                    // If the list has not loaded, neither the profile nor the selection is
                    // updated, but fontColorUpdating is still restored below.
                    colorList?.let {it1->
                        val liveProfileViewModel = LiveRoomHelper.getUserLiveProfileViewModel()
                        liveProfileViewModel?.profileInfo?.value?.let { info->
                            info.commentColorId = colorId
                            // A null color is stored in the profile as white.
                            info.commentColor = color ?: "#FFFFFF"
                            liveProfileViewModel.setProfileInfo(info)
                        }
                        //ui数据更新
                        for (colorItem in it1) {
                            // Marks only the items whose colorId equals the one requested; a null
                            // colorId matches items whose colorId is null.
                            colorItem.selected = colorItem.colorId == colorId
                        }
                        mFontColorListLiveData.postValue(it1)
                    }
                }
                //更新失败
                if(it is RemoteResult.Failure) {
                    ToastUtils.showToast(it.throwable.message)
                }
                // Runs after each emitted result, on success or on failure.
                fontColorUpdating.postValue(true)
            }
        }
    }
}
