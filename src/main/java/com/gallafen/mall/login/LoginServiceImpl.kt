/*
 * Wraps the member SDK behind the app's login service. init builds or reuses the SDK once,
 * choosing its environment from the app build, and registers a single listener for its login
 * reports. A successful login becomes an event that passes through the added interceptors in
 * order; at the end of the chain, the callbacks queued by login(callback) are answered and the
 * pages are notified. Logout, account removal, kick-off and unbind run the same chain but end in a
 * logout notification. A failed or cancelled login skips the chain and empties the queue directly.
 * The partner uid found by ngAuth is kept until a logout chain reaches its end.
 */
package com.gallafen.mall.login

import android.app.Activity
import cn.selberix.ieu.accountlink.mtop.MtopIeuMemberAccountConnectRelationGetRequest
import cn.selberix.ieu.accountlink.mtop.MtopIeuMemberAccountConnectRelationGetResponseData
import cn.selberix.ieu.member.BizDataManager
import cn.selberix.ieu.member.MemberServiceImpl
import cn.selberix.ieu.member.api.export.IMemberService
import cn.selberix.ieu.member.api.export.MemberSdk
import cn.selberix.ieu.member.base.export.callback.BooleanCallback
import cn.selberix.ieu.member.base.export.callback.IntegerCallback
import cn.selberix.ieu.member.base.export.constants.EnvType
import cn.selberix.ieu.member.core.export.listener.ILoginListener
import com.alibaba.fastjson.JSON
import com.gallafen.commonlibrary.channel.ChannelUtil
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.utils.DeviceUuidUtil
import com.gallafen.mall.common.AppEnvironment
import com.gallafen.mall.common.UTDIDHelper
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.LoginInterceptor
import com.gallafen.mall.login.api.callback.LoginCallback
import com.gallafen.mall.login.api.callback.SimpleCallback
import com.gallafen.mall.login.api.model.UserLoginInfo
import com.gallafen.mall.mtop.MtopManager
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness
import com.tencent.mm.opensdk.modelbase.BaseResp
import framework.sdk.base.common.environment.build.BuildInfo
import user.login.event.UserLoginEvent
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's login service (Axis ILoginService), over the member SDK: it starts the SDK, and every
 * login or logout the SDK reports runs through the login interceptors (mtop session, cookies, the
 * clean-up on logout) before the waiting callbacks hear of it and the pages get the
 * "action_account_login" / "action_account_logout" notification.
 */
class LoginServiceImpl : ILoginService {

    /**
     * Interceptors are read by index as a chain advances, so one added during a chain is still
     * reached if its index has not yet been passed.
     */
    private val interceptors = CopyOnWriteArrayList<LoginInterceptor>()
    /**
     * Holds callbacks from login(callback) calls made while logged out; the next login success,
     * failure or cancel empties it.
     */
    private val waiting = CopyOnWriteArrayList<LoginCallback>()

    /**
     * Set before the SDK is built, so every later init() returns at once.
     */
    @Volatile
    private var initialized = false

    /** Set by the SDK's login report: whether that login registered a new account. */
    @Volatile
    private var firstRegister = false

    /** The partner account linked to the signed-in user, as the account link's relation answered it. */
    @Volatile
    private var partnerUid: String? = null

    /**
     * Read afresh on each use; while no SDK instance exists it is null, and the calls below then
     * do nothing or report false.
     */
    private val member: IMemberService?
        get() = MemberServiceImpl.getInstance()

    override fun init() {
        if (initialized) {
            return
        }
        initialized = true
        val app = EnvironmentSettings.getInstance().application
        // An existing SDK instance is reused, and only its listener is added; otherwise one is
        // built here.
        val service = member ?: MemberSdk.Builder(
            app,
            UTDIDHelper.getUTDID(),
            DeviceUuidUtil.getUUID(app),
            when {
                // Release is checked first, then pre-release, and any other build falls to DAILY.
                AppEnvironment.isRelease() -> EnvType.PROD
                AppEnvironment.isPreRelease() -> EnvType.PRE
                else -> EnvType.DAILY
            },
            BuildInfo.signKey,
            BuildInfo.applicationId,
            BuildInfo.applicationId,
            BuildInfo.applicationId,
            ChannelUtil.getChannelId(app),
            BuildInfo.versionName,
            0,
            null,
            null,
            AppEnvironment.isDebug()
        ).build()
        // The listener is added before init() so that a report made during init already finds it.
        service.addLoginListener(memberListener)
        service.init()
    }

    override fun isInit(): Boolean = initialized

    /**
     * When already logged in, the callback is answered at once with the current user, or empty
     * info, and is never queued. Otherwise it waits for the next SDK report; with no SDK instance
     * it stays queued.
     */
    override fun login(callback: LoginCallback) {
        if (isLogin()) {
            callback.onSuccess(UserLoginEvent(getUserInformation() ?: UserLoginInfo.empty(), true))
            return
        }
        waiting.add(callback)
        member?.login()
    }

    override fun login() {
        if (!isLogin()) {
            member?.login()
        }
    }

    /**
     * A null member gives null here, which is not true, so it reads as logged out.
     */
    override fun isLogin(): Boolean = member?.checkSessionValid() == true

    override fun addLoginInterceptor(interceptor: LoginInterceptor) {
        interceptors.addIfAbsent(interceptor)
    }

    override fun getToken(): String? = member?.sid

    override fun getExtToken(): String? = member?.bizSid

    /**
     * The uid, nick and avatar come from BizDataManager and the token from bizSid; firstRegister
     * is whatever the last login report set.
     */
    override fun getUserInformation(): UserLoginInfo? {
        if (!isLogin()) {
            return null
        }
        val user = BizDataManager.getInstance().userInfo
        return UserLoginInfo(user?.uid, user?.nickName, user?.avatar, member?.bizSid, firstRegister)
    }

    /** No page hands a WeChat answer here; the member SDK takes its own sign-in answers. */
    override fun onWXResponse(activity: Activity, resp: BaseResp) {
        LogUtil.d(TAG, "WeChat response ${resp.type} ${resp.errCode} not for the login service")
    }

    override fun autoLogin() {
        member?.autoLogin()
    }

    override fun logout() {
        member?.logout()
    }

    override fun enterAccountAndSafe() {
        member?.enterAccountSafe(object : BooleanCallback() {
            override fun onSuccess() {
                LogUtil.d(TAG, "account page opened")
            }

            override fun onError(code: String?, message: String?, vararg args: Any?) {
                LogUtil.e(TAG, "account page: $code $message")
            }
        })
    }

    override fun updateUserPicUrl(avatarUrl: String, callback: SimpleCallback<Boolean>) {
        // With no member the whole call is null, so the callback fails with NO_SERVICE as both its
        // code and its message.
        member?.updateAvatar(avatarUrl, answer(callback)) ?: callback.onFailed(NO_SERVICE, NO_SERVICE)
    }

    override fun updateNickName(name: String, callback: SimpleCallback<Boolean>) {
        member?.updateNick(name, answer(callback)) ?: callback.onFailed(NO_SERVICE, NO_SERVICE)
    }

    /**
     * A non-numeric uid gives null, just as no uid does: "12345" gives 12345, "abc" gives null.
     */
    override val ngUserId: Long?
        get() = partnerUid?.toLongOrNull()

    /**
     * Both a valid session and a partner uid from an earlier successful ngAuth are required.
     */
    override fun checkNGAuth(): Boolean = isLogin() && !partnerUid.isNullOrEmpty()

    /**
     * Asks the member server for the partner account linked to the signed-in user (the account
     * link's relation, for the scene); a linked one authorises the user, else the callback is told.
     */
    override fun ngAuth(scene: String, callback: SimpleCallback<String>) {
        // Each field is read from the SDK as it is now; when logged out they can be null and the
        // request is still sent.
        val request = MtopIeuMemberAccountConnectRelationGetRequest()
        request.sessionId = member?.bizSid
        request.uid = BizDataManager.getInstance().userInfo?.uid
        request.bizId = MemberServiceImpl.getInstance()?.config?.bizId
        request.sceneId = scene
        MtopBusiness.build(MtopManager.getMtopInstance(), request).registerListener(object : IRemoteBaseListener {
            override fun onSuccess(type: Int, response: MtopResponse, output: BaseOutDo?, context: Any?) {
                // The response data is parsed into the relation type only to take targetUid;
                // missing data and an empty uid both count as not linked.
                val linked = response.dataJsonObject?.let {
                    JSON.parseObject(it.toString(), MtopIeuMemberAccountConnectRelationGetResponseData::class.java)?.targetUid
                }
                if (linked.isNullOrEmpty()) {
                    callback.onFailed(NOT_LINKED, "未关联直播账号")
                } else {
                    // Stored so that checkNGAuth and ngUserId see the link until a logout chain
                    // clears it.
                    partnerUid = linked
                    callback.onSuccess(linked)
                }
            }

            // Business errors and system errors both pass the server's retCode and retMsg straight
            // on.
            override fun onError(type: Int, response: MtopResponse, context: Any?) {
                callback.onFailed(response.retCode, response.retMsg)
            }

            override fun onSystemError(type: Int, response: MtopResponse, context: Any?) {
                callback.onFailed(response.retCode, response.retMsg)
            }
        }).startRequest()
    }

    /**
     * Adapts the SDK's IntegerCallback: the integer value is ignored and success is always
     * reported as true.
     */
    private fun answer(callback: SimpleCallback<Boolean>) = object : IntegerCallback() {
        override fun onSuccess(value: Int?) {
            callback.onSuccess(true)
        }

        override fun onError(code: String?, message: String?, vararg args: Any?) {
            callback.onFailed(code, message)
        }
    }

    /** Runs the event through the interceptors in the order they were added, then ends with [last]. */
    private fun dispatch(event: UserLoginEvent, last: LoginCallback) {
        // Starts at index 0. process receives the event and end callback again, so an interceptor
        // may pass on changed ones to the next step.
        Chain(0, event, last).process(event, last)
    }

    private inner class Chain(
        private val index: Int,
        private val event: UserLoginEvent,
        private val callback: LoginCallback
    ) : LoginInterceptor.Chain {

        /**
         * Each step gives the current interceptor a Chain one index further, and the interceptor
         * moves on by calling process on it. With two interceptors, Chain 0 calls the first with
         * Chain 1, Chain 1 calls the second with Chain 2, and Chain 2 reaches the end. An
         * interceptor that never calls process stops the chain, and the end callback is not
         * reached.
         */
        override fun process(loginEvent: UserLoginEvent, callback: LoginCallback) {
            if (index < interceptors.size) {
                interceptors[index].intercept(Chain(index + 1, loginEvent, callback))
            } else if (loginEvent.isLogin) {
                callback.onSuccess(loginEvent)
            } else {
                callback.onCancel()
            }
        }

        override fun loginEvent(): UserLoginEvent = event

        override fun callback(): LoginCallback = callback
    }

    /** The end of a login's chain: the waiting callbacks, then the pages. */
    private val loginDone = object : LoginCallback {
        override fun onSuccess(event: UserLoginEvent) {
            // The queue is copied before removal, so only the callbacks present at that moment are
            // answered; one added during the loop stays queued.
            val callbacks = ArrayList(waiting)
            waiting.removeAll(callbacks)
            callbacks.forEach { it.onSuccess(event) }
            notifyPages("action_account_login")
        }

        // Login failures reach the waiting callbacks through failWaiting, not through this chain.
        override fun onFailed(e: Exception) {
        }

        override fun onCancel() {
        }
    }

    /** The end of a logout's chain: the pages. */
    private val logoutDone = object : LoginCallback {
        // Logout events are built with isLogin false, so the end of the chain calls onCancel here
        // rather than onSuccess.
        override fun onSuccess(event: UserLoginEvent) {
        }

        override fun onFailed(e: Exception) {
        }

        override fun onCancel() {
            // The partner link is dropped before the pages hear of the logout.
            partnerUid = null
            notifyPages("action_account_logout")
        }
    }

    private fun notifyPages(name: String) {
        // With no environment, no notification is sent.
        FrameworkFacade.getInstance().environment?.sendNotification(name)
    }

    /**
     * Uses the same copy-then-remove step as a login success; cancelled chooses onCancel over
     * onFailed, and the exception's message is the SDK's error code.
     */
    private fun failWaiting(e: Exception, cancelled: Boolean) {
        val callbacks = ArrayList(waiting)
        waiting.removeAll(callbacks)
        callbacks.forEach { if (cancelled) it.onCancel() else it.onFailed(e) }
    }

    private val memberListener = object : ILoginListener {
        override fun onInitCompleted() {
            notifyPages("action_account_init")
        }

        override fun onLoginSuccess(isNewRegister: Boolean, uid: String?) {
            // Set before dispatch, because getUserInformation copies it into the event.
            firstRegister = isNewRegister
            dispatch(UserLoginEvent(getUserInformation() ?: UserLoginInfo.empty(), true), loginDone)
        }

        override fun onLoginFail(errorCode: String?) {
            failWaiting(Exception(errorCode), false)
        }

        override fun onLoginCancel(errorCode: String?) {
            failWaiting(Exception(errorCode), true)
        }

        override fun onLogout() {
            // Logout, account removal, kick-off and unbind all build an event with empty info and
            // isLogin false.
            dispatch(UserLoginEvent(UserLoginInfo.empty(), false), logoutDone)
        }

        override fun onDestroyAccount() {
            dispatch(UserLoginEvent(UserLoginInfo.empty(), false), logoutDone)
        }

        /** Signed in on another device: the login here ends, the account's data stays. */
        override fun onKickOff(reason: String?) {
            // Only the kick-off report passes the extra true to the event.
            dispatch(UserLoginEvent(UserLoginInfo.empty(), false, true), logoutDone)
        }

        override fun onUnbind(uid: String?, reason: String?) {
            dispatch(UserLoginEvent(UserLoginInfo.empty(), false), logoutDone)
        }
    }

    companion object {
        private const val TAG = "LoginService"
        private const val NO_SERVICE = "no member service"
        private const val NOT_LINKED = "NG_NOT_LINKED"
    }
}
