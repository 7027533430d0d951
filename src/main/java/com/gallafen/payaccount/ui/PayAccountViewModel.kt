package com.gallafen.payaccount.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lib.base.network.model.result.ActionResult
import com.gallafen.arch.netadapter.chain.ChainCallback
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.arch.core.axis.Axis
import com.gallafen.bind.api.IBindResult
import com.gallafen.bind.api.IBindService
import com.gallafen.mall.member.bind.BindViewModel
import com.gallafen.mall.entity.login.AlipayAccount
import com.gallafen.mall.entity.login.TaobaoAccount
import com.gallafen.mall.entity.login.UserIncomeAccount
import com.gallafen.payaccount.net.PayAccountApi
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

/**
 * The receiving accounts of the logged-in user (the server's income account: Alipay and Taobao),
 * loaded on every refresh; a failed load is told through toastMessage.
 */
class PayAccountViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val alipayAccount = MutableLiveData<AlipayAccount?>()
    val taobaoAccount = MutableLiveData<TaobaoAccount?>()
    val bindResult = MutableLiveData<ActionResult>()
    val toastMessage = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()

    private val api: PayAccountApi by lazy { ApiServiceManager.getService(PayAccountApi::class.java) }

    fun refresh() {
        loading.value = true
        api.incomeAccountGetRequest(HashMap()).enqueue(object : ChainCallback<UserIncomeAccount> {
            override fun onFinish(response: Response<UserIncomeAccount>) {
                loading.value = false
                val accounts = response.data
                if (!response.isSuccess || accounts == null) {
                    toastMessage.value = response.message
                    return
                }
                alipayAccount.value = accounts.alipayAccount
                taobaoAccount.value = accounts.taobaoAccount
            }
        })
    }

    /**
     * Opens the bound phone's verification page before an account change (the binding service);
     * the token it gives binds the Taobao account: a bound account is loaded again, a failed binding
     * is told through bindResult.
     */
    fun startVerify(phone: String, fragment: Fragment) {
        Axis.getService(IBindService::class.java)?.enterChangeBindAccountPage(object : IResultListener() {
            override fun onResult(bundle: Bundle?) {
                val token = bundle?.getString("token") ?: return
                val activity = fragment.activity ?: return
                BindViewModel().bindTaobao(activity, token, object : IBindResult {
                    override fun onComplete(param: String) {
                        refresh()
                    }

                    override fun onError(error: String, errorCode: Int?) {
                        bindResult.postValue(ActionResult.Failure(error))
                    }
                })
            }
        }, phone)
    }
}
