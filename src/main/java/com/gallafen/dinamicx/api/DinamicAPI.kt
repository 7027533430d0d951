/*
 * Declares one suspending remote call that sends the built RequestParams under the API name and
 * version in its annotations. It returns a page of content inside the network wrappers.
 * DinamicRepository builds the parameters and gets an implementation of this interface from the
 * service factory.
 */
package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.bean.DxPageResult
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ResultWrapper
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker as ApiMethod
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.RequestParams

interface DinamicAPI {

    @ApiName("mtop.jym.appserver.home.goods.list.get")
    @ApiMethod
    @ApiVersion(value = "1.0")
    suspend fun getDxPage(
        @Params params: RequestParams
    ):ResultWrapper<DiabloDataResult<DxPageResult>>
}
