/*
 * Declares the suspend network calls for the chat screen, so each one must run inside a coroutine.
 * Every call is a POST that needs a session, names its mtop API and version, and takes a single
 * RequestParams argument. Each result is wrapped first in the network Response and then in
 * DiabloDataResult. The calls fetch conversation info, check whether a message may be sent, block
 * and unblock, report, check the receiver's blacklist state, load top cards and the title, check
 * links against the whitelist, and ask the server to send a goods card.
 */
package com.gallafen.mall.im.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.im.bean.ChatTitleInfo
import com.gallafen.mall.im.bean.SendMessageStatusDTO
import com.gallafen.mall.im.bean.ServerChatInfo
import com.gallafen.mall.im.bean.UrlWhitelistDto

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as RequestParam
import com.gallafen.common.mtop.RequestParams

/**
 * Only getServerChatInfo and checkSendMessageStatus allow both the DiabloDataResult and its
 * payload to be null, so callers of these two must handle null at both levels.
 * checkSendMessageStatus is the only call at API version 2.0, while all the others use 1.0.
 * pullBlack and cancelPullBlack return a Boolean payload, and the report, blacklist-check and
 * goods-card calls return a String. getConversationDetail returns a list of ChatTopBannerTypeBean,
 * which an IChatTopBannerTypeStrategy can turn into adapter rows through getTypeEntry.
 */
interface IMChatAPI {
    /**
     * 获取聊天会话信息
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.com.jym.imserver.IMPaasConversation.getConversation")
    @NeedSession
    @Post
    suspend fun getServerChatInfo(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<ServerChatInfo?>?>

    /**
     * 检查消息发送状态
     */
    @ApiVersion("2.0")
    @MtopApi("mtop.com.jym.imserver.core.IMPaasMsg.canSendMsgByMiddle")
    @NeedSession
    @Post
    suspend fun checkSendMessageStatus(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<SendMessageStatusDTO?>?>

    /**
     * 拉黑
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.com.jym.imserver.core.IMPaasUserHSFService.pullBlack")
    @NeedSession
    @Post
    suspend fun pullBlack(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<Boolean>>

    /**
     * 取消拉黑
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.com.jym.imserver.core.IMPaasUserHSFService.cancelPullBlack")
    @NeedSession
    @Post
    suspend fun cancelPullBlack(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<Boolean>>

    /**
     * 举报
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.com.jym.imserver.user.biz.send.event")
    @NeedSession
    @Post
    suspend fun sendReportEvent(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<String>>

    /**
     * 检查接收方是否在黑名单中
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.jym.appserver.user.checkReceiverInBlackList")
    @NeedSession
    @Post
    suspend fun checkReceiverInBlackList(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<String>>

    /**
     * 获取聊天会话详情
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.jym.imserver.presale.conversation.top.card.get")
    @NeedSession
    @Post
    suspend fun getConversationDetail(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<List<ChatTopBannerTypeBean>>>

    /**
     * 获取会话标题信息
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.jym.imserver.presale.conversation.title.get")
    @NeedSession
    @Post
    suspend fun getChatTitleInfo(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<ChatTitleInfo>>
    /**
     * 校验发送的链接是否在白名单内
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.jym.imserver.impaas.biz.checkAndConvertUrlMessage")
    @NeedSession
    @Post
    suspend fun checkUrlIsWhitelist(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<UrlWhitelistDto>>
    /**
     * 服务端发送商品卡片消息
     */
    @ApiVersion("1.0")
    @MtopApi("mtop.jym.imserver.presale.goods.card.send")
    @NeedSession
    @Post
    suspend fun requestServerSendGoodsMessage(@RequestParam params: RequestParams): ApiResult<DiabloDataResult<String>>
}
