package platform.shared.core.live.stream.home.data.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.modules.home.entity.AnchorHomePageVideo
import com.r2.diablo.live.livestream.modules.home.entity.VideoAnchorInfo

/** The anchor home page's mtop apis (the anchor's card and the anchor's videos). Like LiveRoomApi, each name starts with "mtop.ieu.live.". */
interface VideoUserProfileApiService {

    @ApiName("mtop.ieu.live.anchor.home.info")
    @ApiVersion("1.0")
    suspend fun getVideoAnchorInfo(@ParamMap params: RequestParams): Response<VideoAnchorInfo>

    @ApiName("mtop.ieu.live.anchor.home.videos")
    @ApiVersion("1.0")
    suspend fun getAnchorHomepageVideoList(@ParamMap params: RequestParams): Response<AnchorHomePageVideo>
}
