/*
 * Declares one remote call that fetches the home popup configuration, posted at version 1.0 with
 * @NeedSession.
 */
package app.home.api

import com.gallafen.operation.api.HomePopupConfig

import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data as Field
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse
interface HomePopupApi {

    @ApiName("mtop.jym.appserver.home.popup.config.get")
    @ApiVersion("1.0")
    @Post
    @NeedSession
    fun getPopupConfig(@Field params: Map<String, String?>): MtopResponse<HomePopupConfig>
}
