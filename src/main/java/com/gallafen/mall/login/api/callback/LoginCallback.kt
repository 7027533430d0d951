package com.gallafen.mall.login.api.callback

import user.login.event.UserLoginEvent

/**
 * 登录回调接口
 */
interface LoginCallback {

    /**
     * 登录成功
     * @param event 返回 event 对象给 登录回调
     */
   fun onSuccess(event: UserLoginEvent)

    /**
     * 失败
     */
    fun onFailed(e: java.lang.Exception)

    /**
     * 取消
     */
    fun onCancel()

}
