package com.gallafen.common.mtop

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.picker.res.lib.network.mtop.MtopCall
import app.picker.res.lib.network.mtop.MtopResponse2
import app.picker.res.lib.network.mtop.MtopResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * encapsulation of Mtop request
 */

fun <T> executeLiveData(caller: MtopResponse2<T>?): LiveData<MtopResult<T>> = if(caller == null){
    // A null caller never reaches the network and emits a fixed "-999" error instead.
    liveData {
        emit(MtopResult.Error("mtop not initialize", "-999"))
    }
}else{
    liveData {
        // The blocking call runs on the IO pool, because the liveData block otherwise runs on the
        // main thread.
        val response = withContext(Dispatchers.IO){
            MtopCall.execute(caller)
        }
        emit(response)
    }
}
