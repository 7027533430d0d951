/*
 * Supplies the ViewModelProvider.Factory for the chat list as a Function0 singleton. Each invoke
 * returns a new ChatListViewModelFactory unless the hook takes the call.
 */
package com.gallafen.mall.im.chat.list

import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import kotlin.jvm.functions.Function0

internal object ViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    override fun invoke(): ViewModelProvider.Factory {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1767328891")) {
            return change!!.`ipc$dispatch`("1767328891", *arrayOf<Any?>(this))
                    as ViewModelProvider.Factory
        }

        // A fresh factory is made on each call; ChatListViewModelFactory holds no instance state,
        // so any two instances behave alike.
        return ChatListViewModelFactory()
    }
}
