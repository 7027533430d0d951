/*
 * Supplies the chat action bar's ViewModelProvider.Factory as a no-argument singleton function, so
 * it can be passed where a factory producer is expected.
 */
package com.gallafen.mall.im.chat

import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import kotlin.jvm.functions.Function0

object ChatActionViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
  @JvmField
  @Transient
  var `$ipChange` : IpChange?= null
  override fun invoke(): ViewModelProvider.Factory {
    val ipChange = ChatActionViewModelFactoryProvider.`$ipChange`
    // Unless a supported $ipChange answers first, each call builds a new
    // ChatActionViewModelFactory, whose create returns a new ChatActionBarViewModel.
    if (AndroidInstantRuntime.support(ipChange, "-190275776")) {
        return ipChange!!.`ipc$dispatch`("-190275776", *arrayOf<Any?>(this)) as ViewModelProvider.Factory
    }
    return ChatActionViewModelFactory()
  }
}
