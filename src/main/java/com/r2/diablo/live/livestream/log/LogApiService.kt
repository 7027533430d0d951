package com.r2.diablo.live.livestream.log

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.base.data.mtop.BooleanResult

/** The live log upload: "logs" is the gzipped, Base64 text of the logs, one JSON a line. */
interface LogApiService {
    @ApiName("mtop.ieu.live.log.userlog.uploadLog")
    @ApiVersion("1.0")
    suspend fun uploadLogs(@ParamMap params: RequestParams): Response<BooleanResult>
}
