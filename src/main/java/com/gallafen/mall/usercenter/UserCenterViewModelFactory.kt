package com.gallafen.mall.usercenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class UserCenterViewModelFactory : ViewModelProvider.Factory {

    companion object {
        // Instant-run patch hook, looked up by name at runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Creates a new [UserCenterViewModel], whatever class is requested.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Read once so the check and the dispatch use the same patch.
        val instance = `$ipChange`
        // When an installed patch supports this method id, its result replaces the default body
        // entirely.
        if (AndroidInstantRuntime.support(instance, "496202689")) {
            return instance?.`ipc$dispatch`("496202689", arrayOf(this ,modelClass)) as T
        }
        // modelClass is never consulted.
        return UserCenterViewModel() as T
    }
}
