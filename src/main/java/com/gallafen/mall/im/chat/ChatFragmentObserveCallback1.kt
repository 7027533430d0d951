/*
 * Handles the result of the real-name authentication started by ChatFragmentObserver. On a SUCCESS
 * code it asks the chat fragment's view model to check again whether the target read from the
 * fragment's bundle can receive messages, then shows a success toast. Any other code, null
 * included, only shows a failure toast.
 */
package com.gallafen.mall.im.chat

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.authenticate.api.IAuthenticateCallback

import app.util.ToastUtils as ToastUtil

class ChatFragmentObserveCallback1(val observer: ChatFragmentObserver<*>) : IAuthenticateCallback {
    override fun onFinish(code: String?, msg: String?, data: String?) {
        val ipChange = ChatFragmentObserveCallback1.`$ipChange`
        // If support accepts $ipChange for this key, the whole call with this, code, msg and data
        // goes to it, and nothing below runs.
        if (AndroidInstantRuntime.support(ipChange, "-504071826")) {
            ipChange!!.`ipc$dispatch`("-504071826", *arrayOf<Any?>(this, code, msg, data))
            return
        }
        //通过回调判断是否成功      code,"SUCCESS"
        if ("SUCCESS" == code) {
            // The target id is read again from bundleWrapper at callback time, not kept from the
            // earlier check.
            observer.fragment.viewModel.checkCanSendMessage(
                observer.fragment.viewModel.getTargetIdFromBundle(
                    observer.fragment.bundleWrapper
                )
            )
            ToastUtil.show("实名认证成功")
        } else {
            ToastUtil.show("实名认证失败")
        }
    }
    companion object {
        @JvmField
        @Transient
        var `$ipChange` : IpChange?= null
    }
}
