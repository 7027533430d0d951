/*
 * An observer that ignores every value, for code that must subscribe to a result but does not need
 * what it holds.
 */
package com.gallafen.authenticate

import androidx.lifecycle.Observer
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
class NoOpObserver<T> : Observer<DataResult<String>?> {
    override fun onChanged(t: DataResult<String>?) {}
    companion object {
        val noOpObserver = NoOpObserver<Any>()
    }
}
