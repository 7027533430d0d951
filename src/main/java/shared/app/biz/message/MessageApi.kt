/*
 * Declares the three message-centre mtop calls. Each one is a suspend POST at version 1.0, is
 * marked NeedLogin, takes a RequestParams and returns a Response that wraps a DiabloDataResult.
 */
package shared.app.biz.message

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.message.model.SecondaryMessageResult

/** The message centre's mtop requests: one category's messages, marking it read, the unread status. */
interface MessageApi {
    /**
     * Returns one category's messages as a SecondaryMessageResult.
     */
    @MtopApi(value = "mtop.jym.appserver.message.category.list")
    @Post
    @ApiVersion("1.0")
    @NeedLogin
    suspend fun fetchList(@Params params: RequestParams): Response<DiabloDataResult<SecondaryMessageResult>>

    /**
     * markRead and fetchStatus differ only in their mtop name. Both carry a Boolean in their data
     * result.
     */
    @MtopApi(value = "mtop.jym.appserver.message.category.read")
    @Post
    @ApiVersion("1.0")
    @NeedLogin
    suspend fun markRead(@Params params: RequestParams): Response<DiabloDataResult<Boolean>>

    @MtopApi(value = "mtop.jym.appserver.message.status.get")
    @Post
    @ApiVersion("1.0")
    @NeedLogin
    suspend fun fetchStatus(@Params params: RequestParams): Response<DiabloDataResult<Boolean>>
}
