/*
 * Declares a single session-bound gateway call that returns the logged-in user's detail wrapped in
 * DiabloDataResult.
 */
package app.core.mall.user

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.usercenter.api.model.UserInfoDetail

/** The logged-in user's detail (name, avatar, real-name and Zhima states, receiving account). */
@Keep
interface UserInfoApiService {
    @ApiName("mtop.jym.appserver.user.info.detail.get")
    @ApiVersion("1.0")
    @NeedSession
    suspend fun getUserInfoDetail(): Response<DiabloDataResult<UserInfoDetail>>
}
