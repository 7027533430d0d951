/*
 * Singleton that creates AccountAPI once and offers two account requests. queryEnvInfo returns its
 * call as LiveData. taobaoTokenVerifyApplyRequest is a suspend function that awaits its call and
 * returns the result directly.
 */
package com.gallafen.mall.member.net

import androidx.lifecycle.LiveData
import com.gallafen.common.mtop.ApiServiceManager as ServiceFactory
import com.gallafen.common.mtop.executeLiveData as toLiveData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import lib.net.mtop.adapter.coroutine.call.awaitResult

object AccountManager {

    /**
     * Typed as nullable, so both requests below reach it only through safe calls.
     */
    private var api:AccountAPI? = ServiceFactory.create(AccountAPI::class.java)

    fun queryEnvInfo(envInfo:String) : LiveData<ApiResult<String>> {
        var params = HashMap<String, String>();
        // The app flag is always sent as the string "1", together with the caller's envInfo.
        params.put("app", "1");
        params.put("envInfo", envInfo);
        return toLiveData(api?.queryEnvInfoRequest(params));
    }

    suspend fun taobaoTokenVerifyApplyRequest(verificationCode: String?):ApiResult<String>? {
        val params = HashMap<String, String?>()
        params["verificationCode"] = verificationCode

        // The call is awaited on the dispatcher from Dispatchers.Default, not on the caller's.
        return withContext(Dispatchers.Default) {
            // Yields null when api or the created call is null. A null verificationCode is still
            // put into the map as a null value.
            api?.taobaoTokenApply(params)?.let { awaitResult(it) }
        }
    }

}
