/*
 * Declares the mtop call for the user detail through annotations naming the api and its version.
 * @NeedLogin marks it as needing a logged-in user, and @Keep keeps the interface and its
 * annotations through code shrinking.
 */
package core.app.module.userdetail

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.mall.usercenter.api.model.UserInfoDetail

/** The logged-in user's detail for the profile and settings pages. */
@Keep
interface UserDetailApi {
    @ApiName("mtop.jym.appserver.user.info.detail.get")
    @ApiVersion("1.0")
    @NeedLogin
    fun getUserInfoDetail(): Caller<UserInfoDetail>
}
