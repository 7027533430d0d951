package com.gallafen.authenticate

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.base.net.host.Env
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.taobao.mtop.MtopWVPluginRegister
import app.lib.auth.VerifyRepository
import app.lib.auth.cert.CertHelper
import app.lib.auth.verify.VerifyHelper
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import dialog.LoadingDialog
import app.util.ToastUtils

@ServiceRegister(serviceInterface = IAuthenticateService::class)
class AuthenticateService : IAuthenticateService {
    @JvmField
    var loadingDialog: LoadingDialog? = null

    private fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    private fun showLoading(context: Context) {
        if (context !is Activity || (context as Activity).isFinishing) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
            loadingDialog!!.setCancelable(true)
        }
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    override fun init(context: Context, envMode: Env) {
        MtopWVPluginRegister.register()
        VerifyHelper.init(context, envMode)
        CertHelper.init(context, envMode)
    }

    override fun certVerify(
        context: Context?,
        certScene: String?,
        ticketId: String?,
        callback: IAuthenticateCallback
    ) {
        context?.also {
            showLoading(it)
            VerifyRepository.requestCertVerifyToken(certScene, ticketId).observe(
                it as LifecycleOwner,
                Observer { result: DataResult<String?> ->
                    hideLoading()
                    if (result is DataResult.Success && result.data != null) {
                        val data = JSON.parseObject(result.data)
                        val verifyToken = data.getString("verifyToken")
                        startVerifyByActivity(it, verifyToken, callback)
                    } else {
                        val statEvent = StatEvent.create("cert_verify_error")
                        statEvent.put("code", result.code())
                        statEvent.put("message", result.message())
                        statEvent.put("k1", result.data)
                        statEvent.put("k2", ticketId)
                        statEvent.commit()
                        ToastUtils.show("获取验证码失败")
                    }
                })
        }
    }

    override fun taobaoVerifyToken(context: Context?, callback: IAuthenticateCallback) {
        context?.also {
            showLoading(it)
            VerifyRepository.requestTaobaoVerifyToken().observe(
                it as LifecycleOwner,
                Observer { result: DataResult<String?> ->
                    hideLoading()
                    if (result is DataResult.Success && result.data != null) {
                        val data = JSON.parseObject(result.data)
                        val verifyToken = data.getString("verifyToken")
                        startVerifyByActivity(it, verifyToken, callback)
                    } else {
                        ToastUtils.show("获取验证码失败")
                    }
                })
        }
    }

    override fun startVerifyByActivity(context: Context, verifyToken: String, callback: IAuthenticateCallback) {
        VerifyHelper.startVerify(context,verifyToken,callback)
    }

    override fun getAuthenticateBridgeHandler(): BridgeHandler {
        return VerifyBridgeHandler()
    }
}
