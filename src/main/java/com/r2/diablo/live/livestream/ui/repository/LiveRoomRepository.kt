/*
 * Wraps the live-room MTop endpoints of LiveRoomApi as cold flows. Each function builds
 * RequestParams from its arguments, makes one API call when the flow is collected, and emits a
 * RemoteResult. A response counts as success only when isSuccess holds and its data is non-null.
 * Otherwise the server's error code and message are wrapped in a DataException. All calls share
 * one lazily created API proxy, and getRoomActivityList also converts the returned
 * ActivityComponent list through convertActivityComponents and convertActivityComponent.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.component.ActivityComponent
import com.r2.diablo.live.livestream.entity.component.ActivityComponentResponse
import com.r2.diablo.live.livestream.entity.game.SimpleGameInfo
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansResponse
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail
import com.r2.diablo.live.livestream.entity.room.ScheduleInfo
import com.r2.diablo.live.livestream.entity.room.UserOnlineInfo
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.api.LiveRoomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 直播间相关请求仓库层
 */
class LiveRoomRepository {
    /**
     * Built on first use, which happens inside a flow body, so for the functions ending in
     * flowOn(Dispatchers.IO) the proxy is created on an IO thread. The default lazy mode lets only
     * one thread run the initialiser.
     */
    private val mRoomApiService : LiveRoomApi by lazy {
        DiablobaseData.getInstance().createMTopInterface(LiveRoomApi::class.java)
    }

    /**
     * sliceId is sent under the key "sectionId". jymGoodsId and roomId are nullable and are added
     * as given.
     */
    fun getRoomDetailBySliceId(
        sliceId: String,
        jymGoodsId: String?,
        roomId: String?,
    ): Flow<RemoteResult<RoomSliceDetail>> {
        // Nothing is requested until the flow is collected, and each collection sends a fresh
        // request. flowOn(Dispatchers.IO) keeps the blocking call off the collector's thread, and
        // any exception from building the params or making the call is emitted as a Failure rather
        // than thrown.
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("sectionId", sliceId)
                    .add("jymGoodsId", jymGoodsId)
                    .add("roomId", roomId)
                    .build()

                val response = mRoomApiService.getSliceDetail(requestParams)
                val data = response.data
                // Both checks are needed: a response flagged successful but with null data still
                // takes the failure branch, carrying whatever code and message that response
                // holds.
                if (response.isSuccess && data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    Logger.i("LiveController LiveRoomRepository getRoomDetailBySliceId fail, code: ${response.errorCode}, msg: ${response.errorMsg}" )
                    emit(RemoteResult.Failure(DataException(response.errorCode, response.errorMsg)))
                }
            } catch (exception: Exception) {
                emit(RemoteResult.Failure(exception))
            }
        }.flowOn(Dispatchers.IO)
    }

    /** The room's detail, under the name the room view model uses. */
    fun getRoomDetail(roomId: String): Flow<RemoteResult<RoomDetail>> = getRoomDetailById(roomId)

    fun getRoomDetailById(roomId: String) : Flow<RemoteResult<RoomDetail>>{
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("id", roomId)
                    .build()
                // This endpoint takes the room id under the key "id", not "roomId" as the other
                // room calls do.
                val roomDetail = mRoomApiService.getRoomDetail(requestParams)

                val data = roomDetail.data
                if (roomDetail.isSuccess && data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    Logger.i("LiveController LiveRoomRepository getRoomDetailById fail, code: ${roomDetail.errorCode}, msg: ${roomDetail.errorMsg}" )
                    emit(RemoteResult.Failure(DataException(roomDetail.errorCode, roomDetail.errorMsg)))
                }
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other requests, this body has no try/catch, so an exception from building the
     * params or from the call reaches the collector instead of becoming a Failure.
     */
    fun getScheduleRoomInfo(scheduleId: String): Flow<RemoteResult<ScheduleInfo>> {
        return flow {
            val params = RequestParams.newBuilder()
                .add("carouselId", scheduleId)
                .build()

            val response = mRoomApiService.getScheduleRoom(params)
            val data = response.data
            // Keeps the two failure cases apart: a successful response without data yields
            // DataException.emptyData(), while an unsuccessful one carries the server's code and
            // message.
            if (response.isSuccess ){
                if (data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    emit(RemoteResult.Failure(DataException.emptyData()))
                }
            } else {
                emit(RemoteResult.Failure(DataException(response.errorCode, response.errorMsg)))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * nick is sent as "watcherName", the same key putLiveRoomUserOnline uses. Null nick or goodsId
     * values are passed to the builder unchanged.
     */
    fun getInteractInfo(roomId: String, nick: String?, goodsId: String?) : Flow<RemoteResult<RoomInteractInfo>>{
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("roomId", roomId)
                    .add("watcherName", nick)
                    .add("goodsId", goodsId)
                    .build()
                val interactInfoResponse = mRoomApiService.getInteractInfo(requestParams)
                val interactInfo = interactInfoResponse.data

                if (interactInfoResponse.isSuccess && interactInfo != null) {
                    // The raw JSON object is serialised again and parsed into SimpleGameInfo so
                    // collectors get a typed value. If parsing throws, simpleGameInfo is left as
                    // it was and the info is still emitted as Success.
                    val simpleInfoJson = interactInfo.brivoViaSimpleInfo
                    if (simpleInfoJson != null) {
                        try {
                            val simpleGameInfo = JSON.parseObject(simpleInfoJson.toJSONString(), SimpleGameInfo::class.java)
                            interactInfo.simpleGameInfo = simpleGameInfo
                        } catch (ignore: Exception) {
                        }
                    }
                    emit(RemoteResult.Success(interactInfo))
                } else {
                    Logger.i("LiveController LiveRoomRepository getInteractInfo fail, code: ${interactInfoResponse.errorCode}, msg: ${interactInfoResponse.errorMsg}" )
                    emit(RemoteResult.Failure(DataException(interactInfoResponse.errorCode, interactInfoResponse.errorMsg)))
                }

            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getRoomActivityList(roomId: String?): Flow<RemoteResult<List<TBLiveInteractiveComponent>>> {
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("liveRoomId", roomId)
                    .build()
                val activityComponentsResponse = mRoomApiService.getActivityComponents(requestParams)
                val response = activityComponentsResponse.data

                if (activityComponentsResponse.isSuccess) {
                    // A null body or an empty result list is reported as a Failure with
                    // emptyData(), not as a Success with an empty list. The converted list can
                    // still be empty if every item fails conversion.
                    if (response != null && !response.result.isNullOrEmpty()) {
                        val result = convertActivityComponents(response.result)
                        emit(RemoteResult.Success(result))
                    } else {
                        emit(RemoteResult.Failure(DataException.emptyData()))
                    }
                } else {
                    emit(RemoteResult.Failure(DataException(activityComponentsResponse.errorCode, activityComponentsResponse.errorMsg)))
                }
            } catch (ignored: Exception) {
                // Exceptions are turned into a DataException with code "0" and the exception's
                // message, or an empty message when it has none, rather than being emitted as the
                // exception itself.
                emit(RemoteResult.Failure(DataException("0", ignored.message ?: "")))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getAnchorInfo(anchorId: String): Flow<RemoteResult<AnchorInfo>> {
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("anchorId", anchorId)
                    .build()

                val anchorInfoResponse = mRoomApiService.getAnchorInfo(requestParams)
                val data = anchorInfoResponse.data

                if (anchorInfoResponse.isSuccess && data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    Logger.i("LiveController LiveRoomRepository getAnchorInfo fail, code: ${anchorInfoResponse.errorCode}, msg: ${anchorInfoResponse.errorMsg}" )
                    emit(RemoteResult.Failure(DataException(anchorInfoResponse.errorCode, anchorInfoResponse.errorMsg)))
                }
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun putLiveRoomUserOnline(roomId: String, liveId: String?, goodsId: String?, nick: String?): Flow<RemoteResult<UserOnlineInfo>> {
        // This flow has no flowOn, and neither does getWeeklyTopFansList, so their network calls
        // run in the collector's own context. Their failures are emitted without being logged.
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("roomId", roomId)
                    .add("liveId", liveId)
                    .add("goodsId", goodsId)
                    .add("watcherName", nick)
                    .build()

                val userOnlineInfoResponse = mRoomApiService.putUserOnline(requestParams)
                val data = userOnlineInfoResponse.data
                if (userOnlineInfoResponse.isSuccess && data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    emit(RemoteResult.Failure(DataException(userOnlineInfoResponse.errorCode, userOnlineInfoResponse.errorMsg)))
                }
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }
    }

    fun getWeeklyTopFansList(roomId: String, size: String): Flow<RemoteResult<WeeklyTopFansResponse>> {
        return flow {
            try {
                val requestParams = RequestParams.newBuilder()
                    .add("roomId", roomId)
                    .add("size", size)
                    .build()

                // Same success rule as the other lookups: isSuccess plus non-null data, with any
                // exception emitted as a Failure.
                val fansInfoResponse = mRoomApiService.getWeeklyTopFans(requestParams)
                val data = fansInfoResponse.data
                if (fansInfoResponse.isSuccess && data != null) {
                    emit(RemoteResult.Success(data))
                } else {
                    emit(RemoteResult.Failure(DataException(fansInfoResponse.errorCode, fansInfoResponse.errorMsg)))
                }
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }
    }

    /**
     * Returns a new mutable list in input order, and null or empty input gives an empty list. Null
     * elements and items whose conversion returns null are dropped, so [A, null, B] where B throws
     * during conversion yields [A].
     */
    fun convertActivityComponents(components: List<ActivityComponent>?): List<TBLiveInteractiveComponent> {
        val result: MutableList<TBLiveInteractiveComponent> = ArrayList<TBLiveInteractiveComponent>()
        if (components == null || components.isEmpty()) {
            return result
        }

        components.forEach {component->
            component?.let {
                val activityComponent = convertActivityComponent(it)
                if (activityComponent != null) {
                    result.add(activityComponent)
                }
            }
        }

        return result
    }

    /**
     * Maps one ActivityComponent onto an entrance component. position fills both fedName and name,
     * iconUrl and title fill the icon and label, and the display flags are fixed to true. Any
     * exception while building is logged and returns null, which convertActivityComponents then
     * skips.
     */
    fun convertActivityComponent(component: ActivityComponent): TBLiveInteractiveComponent? {
        try {
            val result = TBLiveInteractiveComponent()
            result.fedName = component.position
            result.name = component.position
            result.migrationFlag = true
            result.rightShowFlag = true
            result.isNeedShowEntrance = true
            result.notificationViewParams = JSONObject()
            result.iconViewStyle = "normal"
            result.iconUrl = component.iconUrl
            result.label = component.title
            // viewParams repeats the icon URL and title under "imgUrl" and "text" and marks the
            // entrance as shown by the client.
            val viewParams = JSONObject()
            viewParams["showEntranceByClient"] = true
            viewParams["imgUrl"] = component.iconUrl
            viewParams["text"] = component.title
            val style: Map<String, String>? = component.style
            if (style != null) {
                // Style entries are written after the fixed keys, so a style entry such as "text"
                // replaces the title set above. Entries with a null or empty key or value are
                // skipped, so {"color": ""} adds nothing.
                for (entry in style.entries) {
                    if (!entry.key.isNullOrEmpty() && !entry.value.isNullOrEmpty()) {
                        viewParams[entry.key] = entry.value
                    }
                }
            }
            result.viewParams = viewParams
            return result
        } catch (e: Exception) {
            Logger.e(e)
            return null
        }
    }
}
