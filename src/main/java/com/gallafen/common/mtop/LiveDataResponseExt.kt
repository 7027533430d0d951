/*
 * Converts an already obtained response into a ResultState inside a LiveData, running
 * ResponseConverter.convert on Dispatchers.Default and emitting once; a null response emits an
 * error state carrying the same message and code that executeLiveData uses.
 */
package com.gallafen.common.mtop

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.gallafen.common.mtop.ResultConverter as ResponseConverter
import com.gallafen.common.mtop.ResultState as ResponseResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Converts the response off the main thread and emits the result into a LiveData.
 */

fun executeResponseLiveData(response: ApiResponse<*>?): LiveData<ResponseResult<JSONObject>> {

    return if(response == null){
        liveData {
            emit(ResponseResult.ResultError<JSONObject>("mtop not initialize", "-999"))
        }
    }else{
        liveData {
            run {
                // The conversion runs on Dispatchers.Default, and emit happens back in the
                // liveData block's own context.
                val result = withContext(Dispatchers.Default){
                    ResponseConverter.convert(response as ApiResponse<JSONObject>)
                }
                emit(result)
            }
        }
    }
}
