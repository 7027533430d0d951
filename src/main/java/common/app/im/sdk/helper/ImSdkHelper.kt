package common.app.im.sdk.helper

import cn.gardero.im.core.DingPaasPlugin
import com.gallafen.mall.common.UTDIDHelper
import cn.gardero.im.sdk.export.IMSdk
import cn.gardero.im.sdk.export.config.IMSdkConfig
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.mall.im.api.IMAPI
import com.gallafen.mall.im.manager.TokenProviderImpl
import com.gallafen.mall.im.model.IMToken
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Starts the IM SDK for this app (its token comes from the app's backend through TokenProviderImpl).
 */
object ImSdkHelper {

    const val APP_ID = "jym"

    @JvmStatic
    fun start() {
        val config = IMSdkConfig.setup()
            .setContext(EnvironmentSettings.getInstance().context)
            .setAppId(APP_ID)
            .setAppName(APP_ID)
            .setTokenProvider(TokenProviderImpl())
            // The device id the IM token is asked for with.
            .setUtdid(UTDIDHelper.getUTDID() ?: "")
        // The messaging engine: the chat's conversations and messages go through it.
        config.sdkPluginList.add(DingPaasPlugin().setPassAppId(APP_ID).setAppKey(APP_ID))
        IMSdk.getInstance().init(config, null)
    }

    /** Asks the backend for the IM token of the logged-in user (accessToken) on this device. */
    @JvmStatic
    fun fetchToken(accessToken: String, deviceId: String): Caller<IMToken>? {
        return ApiServiceManager.create(IMAPI::class.java)
            .getToken(mapOf("accessToken" to accessToken, "deviceId" to deviceId))
    }
}
