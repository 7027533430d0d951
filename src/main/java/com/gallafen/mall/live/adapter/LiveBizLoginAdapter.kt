/*
 * Bridges the live module's login adapter to the mall's login code. Identity queries read from
 * UserLoginHelper or from the ILoginService found through the ServiceLocator, and login requests
 * go to that service with callback wrappers. Plain login goes through LiveBizLoginCallback, while
 * the NG authorisation path goes through LiveBizNgLoginCallback. Each method first checks the
 * shared `$ipChange` hook: when AndroidInstantRuntime.support accepts it for the method's key, the
 * call and its arguments go to ipc$dispatch, that result is returned, and the body below is
 * skipped. When no service is found, queries fall back to 0, null or false and login requests do
 * nothing.
 */
package com.gallafen.mall.live.adapter

import android.app.Activity
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter

class LiveBizLoginAdapter : LiveLoginAdapter {

    /**
     * Public mutable flag, exposed to Java as a plain field. getLoggedIn returns it as stored,
     * while isLoggedIn asks the login helper again.
     */
    @JvmField
    var loggedIn = false

    /**
     * Delegates to getLoginUserId, so both report the same id unless a hook takes over one of
     * them. The hook branch casts whatever ipc$dispatch returns to Long.
     */
    override fun getUserId(): Long {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "712570689")) {
            return instantPatch!!.`ipc$dispatch`("712570689", arrayOf(this)) as Long
        }
        return getLoginUserId()
    }

    override fun getNgUserId(): Long {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "329538258")) {
            return instantPatch!!.`ipc$dispatch`("329538258", arrayOf(this)) as Long
        }
        // Starts at 0, so both a missing service and a null ngUserId yield 0.
        var ngUserId = 0L
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            val id = api.ngUserId
            ngUserId = id ?: 0L
        }
        return ngUserId
    }

    override fun getLoginUserId(): Long {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-854024737")) {
            return instantPatch!!.`ipc$dispatch`("-854024737", arrayOf(this)) as Long
        }
        // Stays 0 when the helper gives null or when the conversion in the try throws, so callers
        // always get a number.
        var loginUserId: Long = 0
        try {
            val jymUserId = UserLoginHelper.getUserId()
            if (jymUserId != null) {
                loginUserId = jymUserId.toLong()
            }
        } catch (e: Exception) {
            // an id that is not a number counts as no user
        }
        return loginUserId
    }

    override fun isLogin(): Boolean {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "423755884")) {
            return instantPatch!!.`ipc$dispatch`("423755884", arrayOf(this)) as Boolean
        }
        // Needs both the helper's login state and a non-empty session id. If the helper reports
        // login but the service has no user information, getSessionId yields null and the result
        // is false.
        if (UserLoginHelper.isLogin()) {
            val string = getSessionId()
            return !(string == null || string.isEmpty())
        }
        return false
    }

    /**
     * Returns null when the service or its user information is missing. getNickName and
     * getSessionId use the same two-step lookup.
     */
    override fun getAvatarUrl(): String? {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1061471187")) {
            return instantPatch!!.`ipc$dispatch`("1061471187", arrayOf(this)) as String?
        }
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            val userInformation = api.getUserInformation()
            if (null != userInformation) {
                return userInformation.avatar
            }
        }
        return null
    }

    override fun getNickName(): String? {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1352806557")) {
            return instantPatch!!.`ipc$dispatch`("1352806557", arrayOf(this)) as String?
        }
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            val userInformation = api.getUserInformation()
            if (null != userInformation) {
                return userInformation.nickName
            }
        }
        return null
    }

    override fun getSessionId(): String? {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1132604507")) {
            return instantPatch!!.`ipc$dispatch`("1132604507", arrayOf(this)) as String?
        }
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            val userInformation = api.getUserInformation()
            if (null != userInformation) {
                return userInformation.sessionId
            }
        }
        return null
    }

    override fun login(activity: Activity?, callback: LiveLoginAdapter.FansBadgeCallback?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1221889416")) {
            instantPatch!!.`ipc$dispatch`("-1221889416", arrayOf(this, activity, callback))
            return
        }
        // The service's login result reaches callback through LiveBizLoginCallback. If no service
        // is found, callback is never called.
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            api.login(LiveBizLoginCallback(callback))
        }
    }

    override fun loginWithScene(activity: Activity?, connectScene: String, callback: LiveLoginAdapter.FansBadgeCallback?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1721123035")) {
            instantPatch!!.`ipc$dispatch`("-1721123035", arrayOf(this, activity, connectScene, callback))
            return
        }
        // Delegates to the plain login flow. The scene-aware NG path is loginLiveBiz.
        login(activity, callback)
    }

    override fun getLoggedIn(): Boolean {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1626541153")) {
            return instantPatch!!.`ipc$dispatch`("-1626541153", arrayOf(this)) as Boolean
        }
        // Reads only the stored flag and does not consult the login helper.
        return loggedIn
    }

    override fun isLoggedIn(): Boolean {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-1616010903")) {
            return instantPatch!!.`ipc$dispatch`("-1616010903", arrayOf(this)) as Boolean
        }
        // Answers through isLogin, so it needs both helper login and a non-empty session id.
        return isLogin()
    }

    override fun checkNgAuth(): Boolean {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "191874203")) {
            return instantPatch!!.`ipc$dispatch`("191874203", arrayOf(this)) as Boolean
        }
        // Stays false when the service is unavailable.
        var isAuth = false
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            isAuth = api.checkNGAuth()
        }
        return isAuth
    }

    override fun loginLiveBiz(activity: Activity?, connectScene: String, callback: LiveLoginAdapter.FansBadgeCallback?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "1301679369")) {
            instantPatch!!.`ipc$dispatch`("1301679369", arrayOf(this, activity, connectScene, callback))
            return
        }
        val api = ServiceLocator.getService(ILoginService::class.java)
        if (null != api) {
            // On success, LiveBizNgLoginCallback sends an app-wide notification before it notifies
            // callback.
            api.ngAuth(connectScene, LiveBizNgLoginCallback(callback))
        }
    }

    companion object {

        /**
         * A single hook shared by all instances, so installing one affects every adapter of this
         * class at once.
         */
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
