/*
 * Wraps three chat API calls (sending a comment, fetching the comment font colors, setting the
 * user's font color) as cold flows that run on the IO dispatcher and do nothing until collected.
 * Each flow builds RequestParams, calls the lazily created ChatApiService and emits exactly one
 * RemoteResult. A failed response becomes a Failure carrying the server code and message. An empty
 * or negative payload becomes a Failure with a local code, and anything else becomes a Success.
 * The color list also passes through MarkedColorFlow, which rewrites each result with
 * markColorStates before the collector sees it.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.comment.CommentFontColorResponse
import com.r2.diablo.live.livestream.entity.comment.PostCommentResponse
import com.r2.diablo.live.livestream.ui.viewmodel.UserLiveProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.api.ChatApiService
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class InputRepository {

    /**
     * Created on first access, which is the first collection of any of these flows, so creation
     * happens on the IO dispatcher.
     */
    private val chatApiService: ChatApiService by lazy {
        DiablobaseData.getInstance().createMTopInterface(ChatApiService::class.java)
    }

    /**
     * 发送评论
     */
    fun sendComment(
        roomId: String?,
        liveId: String?,
        bizAnchorId: String?,
        nick: String?,
        content: String,
        colorId: String?,
        color: String?,
        fansLevel: Int?,
        fansLabel: String?
    ): Flow<RemoteResult<PostCommentResponse>> {
        return flow {
            val params = RequestParams.newBuilder()
                .put("roomId", roomId)
                .put("liveId", liveId)
                .put("bizAnchorId", bizAnchorId)
                .put("userNick", nick)
                .put("content", content)
                .put("colorId", colorId)
                .put("color", color)
                .put("fansLevel", fansLevel)
                .put("fansLabel", fansLabel)
                .build()
            // No try/catch surrounds the call, so any exception it throws reaches the collector
            // instead of becoming a Failure.
            val resp = getChatApiService().sendComment(params)
            if (!resp.isSuccess) {
                emit(RemoteResult.Failure(DataException(resp.code, resp.errorMsg)))
                // Returning here keeps each flow to a single emission; without it the success
                // branch below would also run.
                return@flow
            }
            val postCommentResponse = resp.data
            // isNullOrEmpty covers a null payload as well as a null or empty commentId, so a
            // Success always carries a response with a non-empty id.
            if (postCommentResponse?.commentId.isNullOrEmpty()) {
                Logger.d("服务器返回的评论id为空！")
                emit(RemoteResult.Failure(DataException("-1", "服务器返回的评论id为空！")))
            } else {
                Logger.d("评论发送成功！")
                emit(RemoteResult.Success(postCommentResponse))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取字体颜色列表
     */
    fun getFontColorList(roomId: String?): Flow<RemoteResult<CommentFontColorResponse>> {
        val requestFlow = flow<RemoteResult<CommentFontColorResponse>> {
            val params = RequestParams.newBuilder()
                .put("roomId", roomId)
                .put("theme", 2)
                .build()
            val resp = getChatApiService().getCommentFontColorList(params)
            if (!resp.isSuccess) {
                emit(RemoteResult.Failure(DataException(resp.code, resp.errorMsg)))
                return@flow
            }
            val colorList = resp.data
            // A null or empty list fails here with code "0", so the non-null assertion in
            // markColorStates only meets lists that passed this check.
            if (colorList == null || colorList.commentFontColorList.isNullOrEmpty()) {
                emit(RemoteResult.Failure(DataException("0", "获取颜色列表失败，数据为空")))
            } else {
                emit(RemoteResult.Success(colorList))
            }
        }

        // The wrapper is applied before flowOn, so the marking also runs on the IO dispatcher.
        return MarkedColorFlow(requestFlow, this)
            .flowOn(Dispatchers.IO)
    }

    /**
     * 标记字体颜色
     */
    private fun markColorStates(result:RemoteResult<CommentFontColorResponse>): RemoteResult<CommentFontColorResponse>{
        // Failure results are returned unchanged.
        if(result is RemoteResult.Success){
            val colorList = result.value.commentFontColorList
            val userModel: UserLiveProfileViewModel? =
                LiveRoomHelper.userLiveProfileViewModel
            val profile = userModel?.profileInfo?.value
            // Only the two listed colorIds count as default and are never locked. Any other color
            // is locked when its fansLevel (null counts as 0) exceeds the profile level (null
            // counts as 0), or when the user is not subscribed; a missing profile also counts as
            // not subscribed. For example, fansLevel 5 against level 3 locks the color, while
            // fansLevel 2 against level 3 on a subscribed user does not. Both selected and lock
            // are only ever set to true here, so flags that arrive already set stay set.
            colorList!!.forEach { item ->
                if (item.colorId == profile?.userCommentColorId) item.selected =
                    true
                if (item.colorId == "color_black" || item.colorId == "color_white_v2") {
                    item.default = true
                } else {
                    item.default = false
                    if ((item.fansLevel
                            ?: 0) > (profile?.level ?: 0) || profile?.isSubscribedRoom != true
                    ) {
                        item.lock = true
                    }
                }

            }
        }
        return result
    }
    /**
     * 装饰颜色列表
     */
    @OptIn(InternalCoroutinesApi::class)
    private class MarkedColorFlow constructor(
        private val source: Flow<RemoteResult<CommentFontColorResponse>>,
        private val repository: InputRepository
    ) : Flow<RemoteResult<CommentFontColorResponse>> {

        /**
         * Each collection starts a fresh collection of the source and routes every value through
         * MarkingCollector.
         */
        override suspend fun collect(collector: FlowCollector<RemoteResult<CommentFontColorResponse>>) {
            source.collect(MarkingCollector(collector, repository))
        }

        private class MarkingCollector(
            private val collector: FlowCollector<RemoteResult<CommentFontColorResponse>>,
            private val repository: InputRepository
        ) : FlowCollector<RemoteResult<CommentFontColorResponse>> {

            /**
             * Maps one to one: every source value is marked, then forwarded exactly once.
             */
            override suspend fun emit(value: RemoteResult<CommentFontColorResponse>) {
                collector.emit(repository.markColorStates(value))
            }
        }
    }

    /**
     * 设置字体颜色
     */
    fun setFontColor(roomId: String?, colorId: String?): Flow<RemoteResult<Boolean>> {
        return flow<RemoteResult<Boolean>> {
            val params = RequestParams.newBuilder()
                .put("roomId", roomId)
                .put("colorId", colorId)
                .build()
            val resp = getChatApiService().setCommentFontColor(params)
            if (!resp.isSuccess) {
                emit(RemoteResult.Failure(DataException(resp.code, resp.errorMsg)))
                return@flow
            }
            val booleanResult = resp.data
            // A missing payload or a false result both count as failure, with code "0".
            if (booleanResult == null || !booleanResult.result) {
                emit(RemoteResult.Failure(DataException("0", "设置评论颜色失败")))
            } else {
                emit(RemoteResult.Success(true))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Gives this method a distinct JVM name so it does not collide with the getter of the lazy
     * chatApiService property, which has the same name.
     */
    @JvmName("chatApiServiceOnce")
    private fun getChatApiService(): ChatApiService {
        return chatApiService
    }

    companion object
}
