/*
 * Fetches a live room's latest comments over an MTop interface and turns them into display
 * messages, paging with a context string returned by the server. getLastedCommentList captures the
 * stored context, sends it with the room identifiers, and on a successful response stores the
 * returned context for the next call. The raw list then passes through convertComments on the IO
 * dispatcher, which drops the user's own comments when asked, maps the comment type and copies
 * fields and colors. resetContext puts the stored context back to empty.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.withAlpha
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.entity.comment.LiveComment
import com.r2.diablo.live.livestream.entity.comment.LiveCommentResponse
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.api.ChatApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LiveChatRepository {

    private val api = DiablobaseData.getInstance().createMTopInterface(
        ChatApiService::class.java
    ) as ChatApiService

    /**
     * Paging state shared by all calls on this instance. It starts empty, and resetContext sets it
     * empty again. It becomes null if a successful response has no body or no context.
     */
    private var lastContext: String? = ""

    /**
     * @param includeSelf true 表示需要包含自己
     */
    fun getLastedCommentList(
        roomId: String,
        liveId: String,
        bizAnchorId: String,
        roomStatus: String,
        includeSelf: Boolean,
    ): Flow<RemoteResult<ArrayList<CommentMsg>>> {
        // 使用调用时的分页上下文
        val currentContext = lastContext
        // The flow is cold, so the request runs only when it is collected. The context was read
        // when this method was called, but lastContext only changes after collection. Two calls
        // made before either is collected therefore send the same context.
        return flow<RemoteResult<List<LiveComment>>> {
            try {
                Logger.log("$currentContext")
                val params = RequestParams.builder()
                    .put("roomId", roomId)
                    .put("roomStatus", roomStatus)
                    .put("bizAnchorId", bizAnchorId)
                    .put("liveId", liveId)
                    .put("context", currentContext)
                    .put("theme", 2)
                    .build()
                // This request runs on Dispatchers.IO because of the flowOn below.
                val result = api.fetchComments(params)
                if (result.isSuccess) {
                    val wrapper: LiveCommentResponse? = result.data
                    val list: ArrayList<LiveComment>? = wrapper?.comments
                    // Updated on every successful response, even when the list is missing and a
                    // Failure is emitted.
                    lastContext = wrapper?.context

                    if (list != null) {
                        Logger.log("${list.size}")
                        emit(
                            RemoteResult.Success(list)
                        )
                    } else {
                        emit(
                            RemoteResult.Failure(
                                DataException(result.errorCode, "评论信息为空")
                            )
                        )
                    }
                } else {
                    Logger.log("${result.errorCode}${result.errorMsg}")
                    emit(
                        RemoteResult.Failure(
                            DataException(result.errorCode, result.errorMsg)
                        )
                    )
                }
            } catch (e: Exception) {
                // Errors from building params or from the request become a Failure instead of
                // ending the flow. Errors thrown later, in convertComments, are not caught here.
                emit(RemoteResult.Failure(e))
            }
        }.map {
            convertComments(it, includeSelf)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A Success is mapped item by item. A Failure passes through unchanged. Any other result
     * becomes a Failure holding a bare RuntimeException.
     */
    private fun convertComments(result: RemoteResult<List<LiveComment>>, includeSelf: Boolean): RemoteResult<ArrayList<CommentMsg>> {
        return if (result is RemoteResult.Success) {
            val loginService =
                LiveAdapterManager.getInstance().loginAdapter
            val userId = loginService?.userId
            val array = ArrayList<CommentMsg>()
            for (comment in result.value) {
                // Comments are only skipped when includeSelf is false and senderUid is positive. A
                // uid of 0 or less is never skipped. A null userId (no login adapter) never
                // matches, so nothing is skipped.
                if (!includeSelf && comment.senderUid > 0 && comment.senderUid == userId) {
                    // 自发不回显
                    continue
                }

                val msg = CommentMsg()

                // Codes outside the three known types fall back to TXT, the same as NORMAL.
                msg.messageType =
                    when (comment.commentType) {
                        LiveComment.CommentType.NORMAL.code -> CommentMsg.MessageType.TXT
                        LiveComment.CommentType.WELCOMES.code -> CommentMsg.MessageType.WELCOMES
                        LiveComment.CommentType.SAFE_REMIND.code -> CommentMsg.MessageType.SAFE_REMIND
                        else -> CommentMsg.MessageType.TXT
                    }

                msg.commentId = comment.commentId
                msg.content = comment.content
                msg.userNick = comment.senderNick
                msg.userId = comment.senderUid
                msg.sendTime = comment.sendTime

                msg.fontColor = comment.fontColor
                // 白-1-展示默认字色
                if (msg.fontColor == -1) {
                    msg.bgColor = CommentMsg.DEFAULT_BG_COLOR
                } else {
                    // The background is the font color passed through withAlpha with 0.1f. If that
                    // returns null, the default background is used.
                    msg.bgColor = withAlpha(msg.fontColor, 0.1f) ?: CommentMsg.DEFAULT_BG_COLOR
                }

                msg.fansLevel = comment.fansLevel
                msg.fansLabel = comment.fansLabel
                msg.senderType = comment.senderType
                msg.senderLabel = comment.senderLabel

                array.add(msg)
            }
            RemoteResult.Success(array)
        } else if (result is RemoteResult.Failure) {
            result
        } else {
            RemoteResult.Failure(RuntimeException())
        }
    }

    /**
     * Call this before fetching from the start again, for example on room change. The next
     * getLastedCommentList call then sends an empty context.
     */
    fun resetContext() {
        lastContext = ""
    }
}
