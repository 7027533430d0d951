/*
 * Produces a ViewModelStore on demand. Each call runs the given producer and returns the
 * viewModelStore of the owner it yields, so the store is looked up at call time rather than fixed
 * when this object is built.
 */
package com.gallafen.mall.im.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import kotlin.jvm.functions.Function0

class ChatFragmentViewModelStoreOwner(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val ipChange = ChatFragmentViewModelStoreOwner.`$ipChange`
    if (AndroidInstantRuntime.support(ipChange, "1092376649")) {
        return ipChange!!.`ipc$dispatch`("1092376649", *arrayOf<Any?>(this)) as ViewModelStore
    }
    // Whatever the producer returns must implement ViewModelStoreOwner. Anything else, null
    // included, makes this cast throw.
    val viewModelStore = (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    return viewModelStore
  }
  companion object {
    @JvmField
    @Transient
    var `$ipChange` : IpChange?= null
  }
}
