/*
 * Drives a verification screen: it submits an entered code through AccountManager, publishes the
 * response, and runs a sixty-step countdown. Observers read verifyResultLive and
 * countdownSecondsLive, both fed by postValue from coroutines. The countdown job sits in one
 * field, so a restart or onCleared can cancel it.
 */
package com.gallafen.mall.member.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallafen.mall.member.net.AccountManager

import com.gallafen.arch.netadapter.retrofit.base.Response as NetResult

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangeBindVerifyModel : ViewModel() {
    private val codeVerified = MutableLiveData<Boolean>()

    private val verifyResult = MutableLiveData<NetResult<String>>()
    val verifyResultLive: LiveData<NetResult<String>> = verifyResult

    private val pendingMessage = MutableLiveData<String>()
    private var countdownJob: Job? = null
    private val countdownSeconds =  MutableLiveData<Int>(); //验证码倒计时
    val countdownSecondsLive:LiveData<Int> = countdownSeconds;

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }
    fun checkMobileCode(code: String) {
        viewModelScope.launch {
           val request= AccountManager.taobaoTokenVerifyApplyRequest(code)
            // A null result posts nothing, so observers keep their previous value.
            request?.let {
                codeVerified.postValue(true)
                verifyResult.postValue(it)
            }
        }
    }

    fun startCountdown() {
        // Cancelling first keeps two loops from posting interleaved seconds.
        countdownJob?.cancel()
        countdownJob= GlobalScope.launch {
            // The first value, 59, arrives one second after the call, and the last, 0, arrives at
            // sixty seconds.
            for (i in 59 downTo 0) {
                delay(1000L) // 等待1秒钟
                countdownSeconds.postValue(i)
            }
        }
        countdownJob?.start()
    }

    /**
     * Each call returns the LiveData that AccountManager gives.
     */
    fun fetchEnvVerifyResult(envInfo: String):LiveData<NetResult<String>>{
         return AccountManager.queryEnvInfo(envInfo)
    }

}
