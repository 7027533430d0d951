/*
 * Declares the suspend mtop calls behind replay videos: the anchor's videos and recommended videos
 * both come back as VodResponse, a single video's detail as VodVideoContent, adding and cancelling
 * a like as BooleanResult, and the video's goods as a list of LiveGoodsInfo. Each method takes one
 * RequestParams map as its request parameters. Every return type is nullable, so a caller has to
 * handle a null response as well as a failed one.
 */
package app.core.lib.live.service.vod

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent

/**
 * The replay (vod) mtop apis VodRepository calls. Like LiveRoomApi, every name starts with "mtop.ieu.live.".
 */
interface ApiService {

    @ApiName("mtop.ieu.live.vod.anchor.list")
    @ApiVersion("1.0")
    suspend fun getAnchorVideos(@ParamMap params: RequestParams): Response<VodResponse>?

    @ApiName("mtop.ieu.live.vod.recommend.list")
    @ApiVersion("1.0")
    suspend fun getRecommends(@ParamMap params: RequestParams): Response<VodResponse>?

    @ApiName("mtop.ieu.live.vod.detail")
    @ApiVersion("1.0")
    suspend fun getVodDetail(@ParamMap params: RequestParams): Response<VodVideoContent>?

    @ApiName("mtop.ieu.live.vod.like.add")
    @ApiVersion("1.0")
    suspend fun addLike(@ParamMap params: RequestParams): Response<BooleanResult?>?

    @ApiName("mtop.ieu.live.vod.like.cancel")
    @ApiVersion("1.0")
    suspend fun cancelLike(@ParamMap params: RequestParams): Response<BooleanResult?>?

    @ApiName("mtop.ieu.live.vod.goods.list")
    @ApiVersion("1.0")
    suspend fun getGoodsInfo(@ParamMap params: RequestParams): Response<DiabloDataResult<List<LiveGoodsInfo>>?>?
}
