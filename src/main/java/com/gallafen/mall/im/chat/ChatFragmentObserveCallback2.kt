/*
 * Works like the real-name callback but for real-person authentication. A code equal to SUCCESS
 * makes the chat view model run checkCanSendMessage again for the bundle's target and toasts
 * success. Because the literal is compared first, a null code counts as failure.
 */
package com.gallafen.mall.im.chat

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.authenticate.api.IAuthenticateCallback

import app.util.ToastUtils as ToastUtil

class ChatFragmentObserveCallback2(val observer: ChatFragmentObserver<*>)  : IAuthenticateCallback {
  override fun onFinish(code: String?, msg: String?, data: String?) {
    val ipChange = ChatFragmentObserveCallback2.`$ipChange`
    // A supported $ipChange takes over the call with this, code, msg and data, and the method
    // returns.
    if (AndroidInstantRuntime.support(ipChange, "-750384913")) {
        ipChange!!.`ipc$dispatch`("-750384913", *arrayOf<Any?>(this, code, msg, data))
        return
    }
    //通过回调判断是否成功      code,"SUCCESS"
    if ("SUCCESS" == code) {
        observer.fragment.viewModel.checkCanSendMessage(
            observer.fragment.viewModel.getTargetIdFromBundle(
                observer.fragment.bundleWrapper
            )
        )
        ToastUtil.show("实人认证成功")
    } else {
        ToastUtil.show("实人认证失败")
    }
  }
  companion object {
    @JvmField
    @Transient
    var `$ipChange` : IpChange?= null
  }
}
