/*
 * Declares the live room's requests as suspend functions. The mtop interface made from this type
 * sends each under its ApiName at version 1.0 with the caller's RequestParams, and answers with a
 * Response around the typed result. No parameters are fixed here; each call's keys come from its
 * caller.
 */
package com.r2.diablo.live.livestream.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.component.ActivityComponentResponse
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansResponse
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail
import com.r2.diablo.live.livestream.entity.room.ScheduleInfo
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail
import com.r2.diablo.live.livestream.entity.room.UserOnlineInfo
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.RealNameInfo

/**
 * The live room's mtop apis. Every name starts with "mtop.ieu.live.", the prefix under which
 * LiveManager collects the live requests' statistics.
 */
interface LiveRoomApi {

    /**
     * getSimpleRoomDetail sends this same api; the two differ only in the type the answer is
     * parsed into.
     */
    @ApiName("mtop.ieu.live.room.detail")
    @ApiVersion("1.0")
    suspend fun getRoomDetail(@ParamMap params: RequestParams): Response<RoomDetail>

    /** The same room detail, read as the short form that chat banners and the facade hand out. */
    @ApiName("mtop.ieu.live.room.detail")
    @ApiVersion("1.0")
    suspend fun getSimpleRoomDetail(@ParamMap params: RequestParams): Response<SimpleRoomDetail>

    /**
     * A separate api from the room detail. Its RoomSliceDetail is the type LiveInteractManager
     * keeps for the room's slice.
     */
    @ApiName("mtop.ieu.live.room.slice.detail")
    @ApiVersion("1.0")
    suspend fun getSliceDetail(@ParamMap params: RequestParams): Response<RoomSliceDetail>

    @ApiName("mtop.ieu.live.room.schedule")
    @ApiVersion("1.0")
    suspend fun getScheduleRoom(@ParamMap params: RequestParams): Response<ScheduleInfo>

    /**
     * Its RoomInteractInfo is the type LiveInteractManager reads the mic, estimate, share and
     * anchor ranking switches from.
     */
    @ApiName("mtop.ieu.live.room.interact.info")
    @ApiVersion("1.0")
    suspend fun getInteractInfo(@ParamMap params: RequestParams): Response<RoomInteractInfo>

    @ApiName("mtop.ieu.live.room.activity.components")
    @ApiVersion("1.0")
    suspend fun getActivityComponents(@ParamMap params: RequestParams): Response<ActivityComponentResponse>

    @ApiName("mtop.ieu.live.anchor.info")
    @ApiVersion("1.0")
    suspend fun getAnchorInfo(@ParamMap params: RequestParams): Response<AnchorInfo>

    /**
     * Answers with UserOnlineInfo rather than a BooleanResult like the follow calls below.
     */
    @ApiName("mtop.ieu.live.room.user.online")
    @ApiVersion("1.0")
    suspend fun putUserOnline(@ParamMap params: RequestParams): Response<UserOnlineInfo>

    @ApiName("mtop.ieu.live.room.fans.weeklyTop")
    @ApiVersion("1.0")
    suspend fun getWeeklyTopFans(@ParamMap params: RequestParams): Response<WeeklyTopFansResponse>

    /**
     * addFollow and removeFollow are two separate apis. Each answers only with a BooleanResult, so
     * the caller gets no new follow state back.
     */
    @ApiName("mtop.ieu.live.follow.add")
    @ApiVersion("1.0")
    suspend fun addFollow(@ParamMap params: RequestParams): Response<BooleanResult>

    @ApiName("mtop.ieu.live.follow.remove")
    @ApiVersion("1.0")
    suspend fun removeFollow(@ParamMap params: RequestParams): Response<BooleanResult>

    /**
     * A third follow api, separate from follow.add, also answering only with a BooleanResult.
     */
    @ApiName("mtop.ieu.live.anchor.follow")
    @ApiVersion("1.0")
    suspend fun followAnchor(@ParamMap params: RequestParams): Response<BooleanResult>

    /**
     * The answer type comes from the gift recharge module's dto package.
     */
    @ApiName("mtop.ieu.live.user.realName")
    @ApiVersion("1.0")
    suspend fun getRealNameInfo(@ParamMap params: RequestParams): Response<RealNameInfo>

    @ApiName("mtop.ieu.live.room.user.profile")
    @ApiVersion("1.0")
    suspend fun getUserProfile(@ParamMap params: RequestParams): Response<LiveProfileInfo>
}
