package com.gallafen.push.agoo

import android.content.Context
import app.push.PushReceiver
import com.r2.diablo.arch.library.base.log.Logger
import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.agoo.ICallback
import com.taobao.agoo.IRegister
import com.taobao.agoo.TaobaoRegister

/**
 * Sets up the ACCS channel and registers this device with Agoo for the push service.
 */
class AgooAdapter private constructor() {

    /**
     * env: 0 online, 1 pre-release, 2 test; appKey names the app to the push channel. Messages come in
     * through the SDK's intent service, not through here, so [receiver] is not kept.
     */
    fun init(context: Context, env: Int, appKey: String, @Suppress("UNUSED_PARAMETER") receiver: PushReceiver) {
        try {
            ACCSClient.setEnvironment(context, env)
            TaobaoRegister.setEnv(context, env)
            ACCSClient.init(
                context,
                AccsClientConfig.Builder().setAppKey(appKey).setConfigEnv(env).setTag(TAG).build()
            )
            TaobaoRegister.register(context, TAG, appKey, null, "", object : IRegister() {
                override fun onSuccess(deviceToken: String) {
                    Logger.info("AgooAdapter register onSuccess deviceToken=$deviceToken")
                    TaobaoRegister.bindAgoo(context, object : ICallback() {
                        override fun onSuccess() {
                            Logger.info("AgooAdapter bindAgoo onSuccess")
                        }

                        override fun onFailure(errCode: String, errDesc: String) {
                            Logger.warn("AgooAdapter bindAgoo onFailure $errCode $errDesc")
                        }
                    })
                }

                override fun onFailure(errCode: String, errDesc: String) {
                    Logger.warn("AgooAdapter register onFailure $errCode $errDesc")
                }
            })
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    companion object {
        private const val TAG = "default"

        private val sInstance by lazy { AgooAdapter() }

        @JvmStatic
        fun getInstance(): AgooAdapter = sInstance
    }
}
