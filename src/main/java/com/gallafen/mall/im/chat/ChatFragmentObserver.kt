/*
 * Reacts to each new send-message status for the chat screen. It hands the status to the
 * SendMessageComponents view. Then, based on the status code, it starts real-name or real-person
 * authentication through IAuthenticateService using the login token, or only logs when neither is
 * needed. Results come back through ChatFragmentObserveCallback1 or ChatFragmentObserveCallback2.
 * Each callback holds this observer so it can reach the fragment, its view model and its bundle.
 */
package com.gallafen.mall.im.chat

import androidx.lifecycle.Observer

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.mall.im.bean.GoodsChatDialogHintEnum
import com.gallafen.mall.im.bean.SendMessageStatusDTO
import com.gallafen.mall.login.api.ILoginService

import com.gallafen.mall.res.ViewIds
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.arch.core.axis.Axis as Services
class ChatFragmentObserver<T>(val fragment: ChatFragment) : Observer<SendMessageStatusDTO> {

  override fun onChanged(sendMessageStatusDTO: SendMessageStatusDTO?) {
    val ipChange = ChatFragmentObserver.`$ipChange`
    if (AndroidInstantRuntime.support(ipChange, "1845364483")) {
        ipChange!!.`ipc$dispatch`("1845364483", *arrayOf<Any?>(this, sendMessageStatusDTO))
        return
    }
    var mToken : String? = null
    val loginService : ILoginService? = Services.get(ILoginService::class.java)
    // The token stays null when Services.get returns no ILoginService, and authentication is still
    // requested with that null token.
    mToken = loginService?.getToken()
    val sendMessageComponents =
      fragment.view?.findViewById<SendMessageComponents>(ViewIds.sendMessageComponents)
    sendMessageComponents?.updateSendStatus(sendMessageStatusDTO)
    // The status itself must not be null here because of !!. A null code is looked up as 0.
    when (GoodsChatDialogHintEnum.valueOf(sendMessageStatusDTO!!.code ?: 0)) {
      GoodsChatDialogHintEnum.TAOBAO_NOT_REALNAME -> {
        // 实名认证
        val authenticateSernvice : IAuthenticateService? = Services.get(IAuthenticateService::class.java)
        // If no IAuthenticateService is registered, nothing is started and no callback fires.
        authenticateSernvice?.realNameAuth(
          fragment.activity,
          token = mToken,
          callback = ChatFragmentObserveCallback1(this)
        )
      }
      GoodsChatDialogHintEnum.USER_NOT_REAL_PEOPLE -> {
        // 实人认证
        val authenticateSernvice : IAuthenticateService? = Services.get(IAuthenticateService::class.java)
        authenticateSernvice?.realPersonAuth(
          fragment.activity,
          token = mToken,
          callback = ChatFragmentObserveCallback2(this)
        )
      }
      else -> {
        // Every code other than the two authentication cases ends here with only a log line.
        Logger.log("不需要实人/实名 status= " + sendMessageStatusDTO.code)
      }
    }
  }
  companion object {
    @JvmField
    @Transient
    var `$ipChange` : IpChange?= null
  }
}
