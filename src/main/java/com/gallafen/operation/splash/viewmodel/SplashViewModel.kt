package com.gallafen.operation.splash.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The splash page's countdown: seconds, seconds-1, ... 0, one a second; -1 when the user skips or
 * taps the ad.
 */
class SplashViewModel : ViewModel() {
    private val countdown = MutableLiveData<Int>()
    val countdownTime: LiveData<Int> = countdown

    private var countdownJob: Job? = null

    fun startCountdown(seconds: Int) {
        countdownJob?.cancel()
        countdownJob = GlobalScope.launch {
            for (second in seconds downTo 0) {
                delay(1000)
                countdown.postValue(second)
            }
        }
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
        countdown.postValue(-1)
    }

    /** The countdown ran out (while the page was in the background, it still has to close). */
    fun shouldExit(): Boolean = countdown.value == 0

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }
}
