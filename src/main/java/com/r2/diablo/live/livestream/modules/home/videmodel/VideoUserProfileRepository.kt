/*
 * Fetches an anchor's profile and a page of their homepage videos through an mtop API service,
 * wrapping each outcome as a RemoteResult. Both methods follow one path: build RequestParams, call
 * the service, then emit Success when the response succeeds with non-null data, or else log and
 * emit a Failure holding a DataException with the response code and message. An Exception thrown
 * along the way also becomes a Failure. The service is created once, on first use, and shared by
 * both methods.
 */
package com.r2.diablo.live.livestream.modules.home.videmodel

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.home.entity.AnchorHomePageVideo
import com.r2.diablo.live.livestream.modules.home.entity.VideoAnchorInfo
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import platform.shared.core.live.stream.home.data.api.VideoUserProfileApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VideoUserProfileRepository {

  /**
   * Built lazily, so the interface is only created when the first flow is collected.
   */
  private val videoUserProfileApiService: VideoUserProfileApiService by lazy {
    DiablobaseData.getInstance().createMTopInterface(VideoUserProfileApiService::class.java)
  }


  /**
   * 获取主播信息
   */
  fun getVideoAnchorInfo(anchorId: Long): Flow<RemoteResult<VideoAnchorInfo>> {
    // The flow is cold: nothing is sent until it is collected, and each collection sends a new
    // request. flowOn runs the request on the IO dispatcher, while results reach the collector in
    // its own context.
    return flow {
      try {
        val params = RequestParams.builder().put("anchorId", anchorId).build()
        val response = videoUserProfileApiService.getVideoAnchorInfo(params)
        val videoAnchorInfo = response.data
        // A response flagged as successful but with null data still counts as a failure, so
        // Success never carries null.
        if (response.isSuccess && videoAnchorInfo != null) {
          emit(RemoteResult.Success(videoAnchorInfo))
        } else {
          Logger.log("LiveController VideoUserProfileRepository getVideoAnchorInfo fail, code: ${response.code}, msg: ${response.errorMsg}")
          emit(RemoteResult.Failure(DataException(response.code, response.errorMsg)))
        }
      } catch (e: Exception) {
        // An Exception thrown by the request reaches the collector inside a Failure instead of
        // ending the flow with an error.
        emit(RemoteResult.Failure(e))
      }
    }.flowOn(Dispatchers.IO)
  }

  /**
   * 获取视频列表
   */
  fun getAnchorHomepageVideoList(anchorId: Long, pageNo: Int, pageSize: Int) : Flow<RemoteResult<AnchorHomePageVideo>> {
    return flow {
      try {
        // pageNo and pageSize are sent unchanged with no range check; for example, pageNo 2 and
        // pageSize 20 are passed through exactly as given.
        val params = RequestParams.builder().put("anchorId", anchorId).put("pageNo", pageNo).put("pageSize", pageSize).build()
        val response = videoUserProfileApiService.getAnchorHomepageVideoList(params)
        val anchorHomePageVideo = response.data
        if (response.isSuccess && anchorHomePageVideo != null) {
          emit(RemoteResult.Success(anchorHomePageVideo))
        } else {
          Logger.log("LiveController VideoUserProfileRepository getAnchorHomepageVideoList fail, code: ${response.code}, msg: ${response.errorMsg}")
          emit(RemoteResult.Failure(DataException(response.code, response.errorMsg)))
        }
      } catch (e: Exception) {
        emit(RemoteResult.Failure(e))
      }
    }.flowOn(Dispatchers.IO)
  }
}
