/*
 * Wraps an observer so it sees a single delivered value: onChanged forwards the value, then
 * removes this wrapper from liveData.
 */
package com.r2.diablo.live.livestream.ktutils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class ObserveOnce : Observer<Any?> {

    companion object {
        @Transient
        private var ipChange: IpChange? = null
    }

    /**
     * Both must be set before the wrapper is registered; otherwise onChanged throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveData: LiveData<Any?>
    lateinit var observer: Observer<Any?>

    override fun onChanged(t: Any?) {
        val change = ipChange
        if (AndroidInstantRuntime.support(change, "572810756")) change!!.`ipc$dispatch`(
            "572810756",
            arrayOf<Any?>(this, t)
        ) else {
            observer.onChanged(t)
            liveData.removeObserver(this)
        }
    }
}
