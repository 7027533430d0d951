package app.common.business.api

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.mall.user.api.IMUserInfo
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body

/** The users a list of uids names ("uidList", a JSON array), for the IM user service. */
@Keep
interface UserInfoPresenter {
    @ApiName("mtop.jym.appserver.user.info.list.query")
    @ApiVersion("1.0")
    @NeedSession
    fun fetchUserInfos(@Body params: Map<String, String>): Call<List<IMUserInfo>>
}
