/*
 * Implements the authentication service behind IAuthenticateService: init sets up the
 * verification, upload and real-name SDKs, and the other methods start verification flows.
 * certVerify and taobaoVerifyToken show a loading dialog, observe a token request from
 * VerifyManager on the caller's lifecycle, read verifyToken from the JSON reply and pass it to
 * startVerifyByActivity. The real-name and real-person entry points go to RNRPManager, with the
 * caller's callback wrapped in RNRPCallback. The loadingDialog field is the only state kept
 * between calls. realNameAuth reads its biz id from the RNRPManager configuration that init
 * builds.
 */
package com.gallafen.authenticate

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.base.net.host.Env
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.taobao.mtop.MtopWVPluginRegister
import cn.selberix.ieu.member.api.export.IMemberService
import cn.selberix.ieu.rnrp.OnRNRPStateChangeListener
import cn.selberix.ieu.rnrp.RNRPManager
import cn.selberix.ieu.rnrp.RespInfo
import cn.selberix.ieu.rnrp.config.Configuration
import com.r2.diablo.base.DiablobaseApp
import mtopsdk.mtop.domain.EnvModeEnum
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import dialog.LoadingDialog
import app.util.ToastUtils

@ServiceRegister(serviceInterface = IAuthenticateService::class)
class AuthenticateService : IAuthenticateService {
    /**
     * The one dialog that showLoading and hideLoading share, so a second token request reuses it
     * instead of stacking windows.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null

    /**
     * The reference is cleared even when the dialog was not showing, so the next showLoading
     * builds a fresh dialog for whatever Activity it is given.
     */
    private fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    private fun showLoading(context: Context) {
        // Application or service contexts and finishing activities get no dialog, because a dialog
        // needs a live Activity window.
        if (context !is Activity || (context as Activity).isFinishing) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
            // Cancelable, so the user can close it with back; the result observer still calls
            // hideLoading later.
            loadingDialog!!.setCancelable(true)
        }
        // Showing only when hidden keeps repeated calls from re-showing the same dialog.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    override fun init(context: Context, envMode: Env) {
        MtopWVPluginRegister.register()
        RPSdkManager.init(context, envMode)
        AruploadManager.init(context, envMode)
        // EnvModeEnum.valueOf(envMode.name) needs each Env constant name to match an EnvModeEnum
        // name, or it throws IllegalArgumentException.
        RNRPManager.init(Configuration.Builder(context.applicationContext).BizId(IMemberService.BIZ_ID_JYM)
            .MTopKey(DiablobaseApp.getInstance().options.appKey).envMode(EnvModeEnum.valueOf(envMode.name).envMode).build())
    }

    override fun certVerify(
        context: Context?,
        certScene: String?,
        ticketId: String?,
        callback: IAuthenticateCallback
    ) {
        // A null context does nothing at all, and the callback is never called.
        context?.also {
            showLoading(it)
            VerifyManager.getCertVerifyToken(certScene, ticketId).observe(
                it as LifecycleOwner,
                Observer { result: DataResult<String> ->
                    hideLoading()
                    // Success alone is not enough; the data string must also be non-null before it
                    // is parsed as JSON.
                    if (result is DataResult.Success && result.data != null) {
                        val data = JSON.parseObject(result.data)
                        val verifyToken = data.getString("verifyToken")
                        startVerifyByActivity(it, verifyToken, callback)
                    } else {
                        // On failure the callback is not called. The response code, message and
                        // raw data go into the error event along with ticketId, and then a toast
                        // is shown.
                        val statEvent = StatEvent.create("cert_verify_error")
                        statEvent.put("code", result.code)
                        statEvent.put("message", result.message)
                        statEvent.put("k1", result.data)
                        statEvent.put("k2", ticketId)
                        statEvent.commit()
                        ToastUtils.show("获取验证码失败")
                    }
                })
        }
    }

    /**
     * Same flow as certVerify without scene or ticket arguments, and failures only show the toast
     * without logging an event.
     */
    override fun taobaoVerifyToken(context: Context?, callback: IAuthenticateCallback) {
        context?.also {
            showLoading(it)
            VerifyManager.getTaobaoVerifyToken().observe(
                it as LifecycleOwner,
                Observer { result: DataResult<String> ->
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

    /**
     * The shared last step of both token flows: the token and callback go to RPSdkManager.
     */
    override fun startVerifyByActivity(context: Context, verifyToken: String, callback: IAuthenticateCallback) {
        RPSdkManager.startVerifyByActivity(context,verifyToken,callback)
    }

    /**
     * Each read builds a new handler, so handlers share no state.
     */
    override val authenticateBridgeHandler: BridgeHandler
        get() = VerifyBridgeHandler()

    override fun realNameAuth(activity: FragmentActivity?, token: String?, callback: IAuthenticateCallback) {
        // Real-name auth always uses the full-window feature, no scene and game id 0.
        startRNByNative(activity, RNRPManager.get().configuration.bizId, token, RNRPManager.FEATURE_FULL_WINDOW, null, 0, callback)
    }

    override fun realPersonAuth(activity: FragmentActivity?, token: String?, callback: IAuthenticateCallback) {
        RNRPManager.startQuickRPByNative(activity, token, RNRPCallback(callback))
    }

    override fun startRPByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                                 scene: String?, callback: IAuthenticateCallback) {
        RNRPManager.startRPByNative(activity, bizId, accessToken, windowFeature, scene, RNRPCallback(callback))
    }

    override fun startRNRPByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                                   scene: String?, gameId: Long, callback: IAuthenticateCallback) {
        RNRPManager.startRNRPByNative(activity, bizId, accessToken, windowFeature, scene, gameId, RNRPCallback(callback))
    }

    override fun startRNByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                                 scene: String?, gameId: Long, callback: IAuthenticateCallback) {
        RNRPManager.startRNByNative(activity, bizId, accessToken, windowFeature, scene, gameId, RNRPCallback(callback))
    }

    /** Hands the real-name SDK's result (code, message, data) on to the caller's callback. */
    private class RNRPCallback(private val callback: IAuthenticateCallback) : OnRNRPStateChangeListener {
        /**
         * The start event is ignored; only the finish event reaches the caller.
         */
        override fun onStart() {}

        override fun onFinish(success: Boolean, respInfo: RespInfo) {
            // The success flag is dropped, so the caller must judge the outcome from
            // respInfo.code.
            callback.onFinish(respInfo.code, respInfo.message, respInfo.data)
        }
    }
}
