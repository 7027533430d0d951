package app.home.api

import com.gallafen.operation.api.HomePopupConfig

import app.network.annotation.http.Post
import app.network.annotation.api.ApiName
import app.network.annotation.api.ApiVersion
import app.network.annotation.api.NeedSession
import app.network.annotation.param.Field
import app.network.call.MtopResponse

interface HomePopupApi {

    /**
     * Session-bound POST; the params map is sent as form fields, and the body parses to
     * HomePopupConfig.
     */
    @ApiName("mtop.jym.appserver.home.popup.config.get")
    @ApiVersion("1.0")
    @Post
    @NeedSession
    fun getPopupConfig(@Field params: Map<String, String>): MtopResponse<HomePopupConfig>
}
