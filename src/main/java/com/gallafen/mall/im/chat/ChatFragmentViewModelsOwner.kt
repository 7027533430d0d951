/*
 * Wraps one Fragment as a no-argument function that returns that same fragment on every plain
 * call. This lets it act as an owner producer, for example the one ChatFragmentViewModelStoreOwner
 * expects.
 */
package com.gallafen.mall.im.chat

import androidx.fragment.app.Fragment

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import kotlin.jvm.functions.Function0

class ChatFragmentViewModelsOwner(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment {
    val ipChange = ChatFragmentViewModelsOwner.`$ipChange`
    if (AndroidInstantRuntime.support(ipChange, "1839604623")) {
        return ipChange!!.`ipc$dispatch`("1839604623", *arrayOf<Any?>(this)) as Fragment
    }
    return fragment
  }
  companion object {
    @JvmField
    @Transient
    var `$ipChange` : IpChange?= null
  }
}
