/*
 * Wraps a network caller in a LiveData that runs the call once, off the main thread, when the
 * LiveData becomes active, and emits its result; a null caller yields a LiveData that emits an
 * error result instead.
 */
package com.gallafen.common.mtop

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse2
import com.gallafen.arch.netadapter.retrofit.base.Response as MtopResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * encapsulation of Mtop request
 */

fun <T> executeLiveData(caller: MtopResponse2<T>?): LiveData<MtopResult<T>> = if(caller == null){
    liveData {
        // A null caller still returns a LiveData, carrying a fixed message and code, so observers
        // need no null check.
        emit(MtopResult.Error("mtop not initialize", "-999"))
    }
}else{
    liveData {
        // liveData blocks run on the main dispatcher by default, so execute is moved to
        // Dispatchers.IO.
        val response = withContext(Dispatchers.IO){
            caller.execute()
        }
        emit(response)
    }
}

/** The same, called on the caller: `api.request(...).executeLiveData()`. */
@JvmName("executeCallerLiveData")
fun <T> MtopResponse2<T>?.executeLiveData(): LiveData<MtopResult<T>> = executeLiveData(this)
