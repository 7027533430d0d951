/*
 * Declares one mtop call that needs a logged-in session. The body carries the uid list, and the
 * answer is the users' IMUserInfo list.
 */
package lib.app.user.service

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.usercenter.api.model.IMUserInfo
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body

/** The users a list of uids names ("uidList", a JSON array). */
@Keep
interface UserApiService {
    @ApiName("mtop.jym.appserver.user.info.list.query")
    @ApiVersion("1.0")
    @NeedSession
    suspend fun queryUserList(@Body body: RequestParams): Response<DiabloDataResult<List<IMUserInfo>>>
}
