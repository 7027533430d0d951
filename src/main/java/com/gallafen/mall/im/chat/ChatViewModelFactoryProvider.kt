/*
 * Exposes the chat screen's ViewModelProvider.Factory as a singleton no-argument function. Unless
 * a supported $ipChange handles the call, each call builds a fresh ChatViewModelFactory, whose
 * create returns a new ChatViewModel.
 */
package com.gallafen.mall.im.chat

import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import kotlin.jvm.functions.Function0

object ChatViewModelFactoryProvider : Function0<ViewModelProvider.Factory>{
  @JvmField
  @Transient
  var `$ipChange` : IpChange?= null

  override fun invoke(): ViewModelProvider.Factory {
    val ipChange = ChatViewModelFactoryProvider.`$ipChange`
    if (AndroidInstantRuntime.support(ipChange, "-358486414")) {
        return ipChange!!.`ipc$dispatch`("-358486414", *arrayOf<Any?>(this)) as ViewModelProvider.Factory
    }
    return ChatViewModelFactory()
  }

}
