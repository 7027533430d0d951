/*
 * In developer mode only, registerMTopIntercept writes the session tag as a dpath_tag cookie for
 * the web host's domain, then attaches a header interceptor to the chosen mtop instance. init
 * stores the environment adapter and unlocks the developer tool. The cookie write runs on the IO
 * dispatcher in GlobalScope, so it is tied to no lifecycle and may finish after registration has
 * returned.
 */
package com.gallafen.developers

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.gallafen.base.net.host.Env
import com.gallafen.developers.api.EnvAdapter
import com.gallafen.developers.api.IDevelopersService
import com.gallafen.developers.view.DevelopersTool
import com.r2.diablo.base.data.DiablobaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.app.common.env.session.Global
import lib.platform.arch.core.network.mtop.interceptor.MtopInterceptorRegistry as MtopRegistrar
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 服务实现类
 */
class DevelopersService : IDevelopersService {

    var envAdapter: EnvAdapter? = null

    private var isDevelopers: Boolean = false

    fun changeEnvSaveCookie(tagString: String? = null) {
        if (!Env.isDeveloperMode()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {

            var domain = envAdapter?.getWebHost()
            if (domain != null && domain.contains(".")) {
                // For a host a.example.com this keeps .example.com, leading dot included, so the
                // cookie covers sibling subdomains. A host without a dot is used unchanged.
                domain = domain.substring(domain.indexOf("."), domain.length)
            }

            val syncManager = CookieSyncManager.getInstance()

            CookieManager.getInstance()?.apply {
                setAcceptCookie(true)
                setCookie(domain, "dpath_tag=${tagString}")
                syncManager?.sync()
                Logger.d("DevelopersService changeEnvSaveCookie domain=$domain, cookies=${getCookie(domain)}")
            }

        }
    }

    override fun init(envAdapter: EnvAdapter?) {
        isDevelopers = true
        this.envAdapter = envAdapter
    }

    override fun openDevelopersTool(activity: Activity) {
        // Does nothing until init has been called.
        if (isDevelopers) {
            DevelopersTool().attachToActivity(activity)
        }
    }

    override fun registerMTopIntercept(instanceId: String) {
        if (!Env.isDeveloperMode()){
            return
        }
        changeEnvSaveCookie(Global.session.getInstance().getTag())
        MtopRegistrar.register(DiablobaseData.getInstance().getMtop(instanceId),
            MtopHeaderListener(instanceId)
        )
    }

}
