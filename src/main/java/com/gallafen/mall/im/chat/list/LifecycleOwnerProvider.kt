/*
 * Gives chat view holders a LifecycleOwner by returning the fragment held by ChatListItemFactory,
 * so they observe against that fragment's lifecycle.
 */
package com.gallafen.mall.im.chat.list

import androidx.lifecycle.LifecycleOwner

import app.im.ui.chat.item.LifecycleProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

internal class LifecycleOwnerProvider(private val factory: ChatListItemFactory) : LifecycleProvider {
    override fun getLifecycleOwner(): LifecycleOwner {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1610538514")) {
            return change!!.`ipc$dispatch`("-1610538514", *arrayOf<Any?>(this))
                    as LifecycleOwner
        }

        // Read through the factory on each call, so it returns the fragment the factory was
        // constructed with.
        return factory.fragment
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
