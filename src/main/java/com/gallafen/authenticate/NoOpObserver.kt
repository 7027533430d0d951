package com.gallafen.authenticate

import androidx.lifecycle.Observer
import app.lib.common.network.model.result.DataResult

class NoOpObserver<T> : Observer<DataResult<String?>?> {
    override fun onChanged(t: DataResult<String?>?) {}
    companion object {
        val noOpObserver = NoOpObserver<Any>()
    }
}
