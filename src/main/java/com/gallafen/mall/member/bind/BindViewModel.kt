/*
 * Drives binding of a Taobao account. requestData issues the token verify-apply request through
 * BindTaobaoApi and returns it as LiveData. bindTaobao gives a token to the UccService member SDK
 * through TokenProvider, and BindCallback reports the outcome to an IBindResult.
 */
package com.gallafen.mall.member.bind

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ali.user.open.core.AliMemberSDK
import com.ali.user.open.core.callback.MemberCallback
import com.ali.user.open.ucc.UccCallback
import com.ali.user.open.ucc.UccDataProvider
import com.ali.user.open.ucc.UccService
import com.gallafen.bind.api.IBindResult
import com.gallafen.common.mtop.ApiServiceManager as ServiceFactory
import com.gallafen.common.mtop.executeLiveData as toLiveData
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
class BindViewModel : ViewModel() {
    /**
     * Created once per ViewModel instance and reused by every requestData call.
     */
    private var accountApi = ServiceFactory.create(BindTaobaoApi::class.java)

    fun requestData(): LiveData<ApiResult<String>> {
        // Sends an empty parameter map, and each call wraps a new request in its own LiveData.
        return toLiveData(accountApi.taobaoTokenVerifyApplyRequest(HashMap<String, String>()))
    }

    fun bindTaobao(activity: Activity, token: String?, result:IBindResult?) {
        (AliMemberSDK.getService(UccService::class.java) as UccService).setUccDataProvider(TokenProvider(token))
        // The provider is set before bind so that it already holds this token when binding runs.
        AliMemberSDK.getService(UccService::class.java)
            .bind(activity, "taobao",BindCallback(result))
    }



    /**
     * Adapts UccCallback to IBindResult. When result is null, only the log line is written.
     */
    class BindCallback( private val result: IBindResult?):UccCallback{
        override fun onFail(s: String, code: Int, message: String) {
            Logger.log("bindTaoBao:淘宝绑定失败:$message")
            // Passes on the message and the numeric code, but not the first argument s.
            result?.onError(message,code)
        }

        override fun onSuccess(type: String, result2: Map<*, *>?) {
            Logger.log("bindTaoBao:淘宝绑定成功")
            // Only the bind type is forwarded, and the result map is dropped.
            result?.onComplete(type)
        }

    }
    /**
     * Answers every token request with the token given at construction, even if that token is
     * null, whatever key s is passed.
     */
    private class TokenProvider(private val token: String?) : UccDataProvider {
        override fun getUserToken(s: String?, callback: MemberCallback<String>) {
            callback.onSuccess(token)
        }
    }
}
