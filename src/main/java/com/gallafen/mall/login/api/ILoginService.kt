package com.gallafen.mall.login.api

import android.app.Activity
import androidx.annotation.Keep
import com.gallafen.mall.login.api.callback.LoginCallback
import com.gallafen.mall.login.api.callback.SimpleCallback
import com.gallafen.mall.login.api.model.UserLoginInfo
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 用户登录服务
 */
@Keep
interface ILoginService {

    /**
     * 初始化一个登录对象
     */
    fun init()

    /**
     * 是否已初始化
     */
    fun isInit() : Boolean

    /**
     * The result of this attempt is reported through the callback's onSuccess, onFailed or
     * onCancel.
     */
    fun login(callback: LoginCallback)

    /**
     * Overload with no callback, so the caller gets no result from this call.
     */
    fun login()

    /**
     * 是否登录
     */
    fun isLogin(): Boolean


    /**
     * 拦截登录
     */
    fun addLoginInterceptor(interceptor: LoginInterceptor)

    /**
     * 获取 token
     */
    fun getToken(): String?

    /**
     * 扩展 Token
     */
    fun getExtToken(): String?

    /**
     * 获取用户信息
     */
    fun getUserInformation(): UserLoginInfo?

    fun onWXResponse(activity: Activity, resp: BaseResp)

    fun autoLogin()


    fun logout()

    fun enterAccountAndSafe()

    /**
     * 更新用户头像
     */
    fun updateUserPicUrl(avatarUrl: String, callback : SimpleCallback<Boolean>)

    /**
     * 更新用户昵称
     */
    fun updateNickName(name: String, callback : SimpleCallback<Boolean>)


    /**
     * The partner-platform ("NG") account that live pages ask for: its user id once linked, whether
     * the signed-in user is authorised with it, and the authorisation for a scene.
     */
    val ngUserId: Long?

    fun checkNGAuth(): Boolean

    fun ngAuth(scene: String, callback: SimpleCallback<String>)
}
