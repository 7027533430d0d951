/*
 * Declares the chat requests as suspend functions. Each is sent under its ApiName at version 1.0
 * with the caller's RequestParams, and its answer comes back in a Response.
 */
package com.r2.diablo.live.livestream.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.livestream.entity.comment.CommentFontColorResponse
import com.r2.diablo.live.livestream.entity.comment.LiveCommentResponse
import com.r2.diablo.live.livestream.entity.comment.PostCommentResponse

/** The live room chat's mtop apis: the comment list, sending a comment, the comment font colours. Like LiveRoomApi, each name starts with "mtop.ieu.live.". */
interface ChatApiService {

    @ApiName("mtop.ieu.live.comment.list")
    @ApiVersion("1.0")
    suspend fun fetchComments(@ParamMap params: RequestParams): Response<LiveCommentResponse>

    /**
     * Answers with a PostCommentResponse, unlike setCommentFontColor, which answers only with a
     * BooleanResult.
     */
    @ApiName("mtop.ieu.live.comment.send")
    @ApiVersion("1.0")
    suspend fun sendComment(@ParamMap params: RequestParams): Response<PostCommentResponse>

    /**
     * The colour list and the colour setting are separate apis, so setting a colour does not
     * return the new list.
     */
    @ApiName("mtop.ieu.live.comment.color.list")
    @ApiVersion("1.0")
    suspend fun getCommentFontColorList(@ParamMap params: RequestParams): Response<CommentFontColorResponse>

    @ApiName("mtop.ieu.live.comment.color.set")
    @ApiVersion("1.0")
    suspend fun setCommentFontColor(@ParamMap params: RequestParams): Response<BooleanResult>
}
