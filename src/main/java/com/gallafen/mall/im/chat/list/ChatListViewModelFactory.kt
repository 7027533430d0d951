/*
 * Supplies the chat list's ViewModel. create ignores the requested modelClass and returns a new
 * ChatListViewModel cast to T, unless the companion hook takes the call.
 */
package com.gallafen.mall.im.chat.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.im.viewmodel.ChatListViewModel

internal class ChatListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1275411538")) {
            return change!!.`ipc$dispatch`("1275411538", *arrayOf<Any?>(this, modelClass))
                    as T
        }

        // Callers must ask for ChatListViewModel or a supertype of it, because the cast to T is
        // unchecked at runtime.
        return (ChatListViewModel() as T)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
