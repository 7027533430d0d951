package base.network.setup

import app.download2.AsyncHttpUtil
import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.mall.JymApplication

/**
 * Sets up the shared http client: timeout, device and json headers, user agent and cookie policy.
 */
object NetworkingModule {
    @JvmStatic
    fun init() {
        AsyncHttpUtil.configureClient(JymApplication.getInstance(), JymaoHttpClient.getJymHttpInstance().asyncHttpClient)
    }
}
