/*
 * Declares three parameterless suspend mtop calls, all at version 1.0. @Keep stops code shrinking
 * from removing or renaming the interface and its methods.
 */
package shared.app.module.usercenter

import androidx.annotation.Keep
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.usercenter.model.UserCenterBizNumListResult
import com.gallafen.mall.usercenter.model.UserCenterResult

/** The "mine" page's mtop apis: its layout, the counts of its icons, and the report that a price-cut notice was seen. */
@Keep
interface UserCenterRepository {
    @ApiName("mtop.jym.appserver.user.center.layout.get")
    @ApiVersion("1.0")
    suspend fun getUserCenterData(): Response<DiabloDataResult<UserCenterResult>>

    @ApiName("mtop.jym.appserver.user.center.biznum.list")
    @ApiVersion("1.0")
    @NeedSession
    suspend fun getBizNumList(): Response<DiabloDataResult<UserCenterBizNumListResult>>

    /**
     * The report's outcome arrives as a Boolean in the data result.
     */
    @ApiName("mtop.jym.appserver.user.center.favorite.notify.report")
    @ApiVersion("1.0")
    @NeedSession
    suspend fun reportFavoriteNotify(): Response<DiabloDataResult<Boolean>>
}
