/*
 * Picks at most one splash entry per call from cached JSON and runs the on-screen countdown. It
 * steps through the list during a day by keeping a date-stamped index in preferences.
 * loadSplashImages reads that index with getTodayShownCount and moves it forward with
 * saveShownIndex, so each later call on the same day starts after the last shown entry.
 * startCountdown and cancelCountdown publish through secondsData, where -1 means cancelled.
 */
package com.gallafen.mall.home.viewModel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.utils.ObjectUtils
import com.gallafen.mall.mainpage.bean.bizes.SplashImagesBean
import com.gallafen.mall.utils.PreferenceHelper
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private var countdownJob: Job? = null
    private val showTimeKey = "splash_show_time_key"

    private val secondsLiveData = MutableLiveData<Int>()
    val secondsData: LiveData<Int> = secondsLiveData

    /**
     * The value is stored as 'yyyyMMdd-index'. A value saved today as '<today>-2' returns 2, while
     * another day's value, a missing value or one that fails to parse returns 0.
     */
    fun getTodayShownCount(): Int {
        try {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val todayStr = simpleDateFormat.format(Date())
            val storedShown = PreferenceHelper.getString(showTimeKey, "")
            if (!TextUtils.isEmpty(storedShown) && storedShown.contains("-")) {
                val splashShowTimesArray = storedShown.split("-")
                if (todayStr == splashShowTimesArray[0]) {
                    return splashShowTimesArray[1].toInt()
                }
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        return 0 //0表示未显示
    }

    fun loadSplashImages(): SplashImagesBean? {
        // The config sync hands the splash to the operation service, which keeps it under this key.
        val splashInfo = EnvironmentSettings.getInstance().preferences.get("splash_cache_key", "")
        if (!TextUtils.isEmpty(splashInfo)) {
            val splashImagesBean: SplashImagesBean? = Gson().fromJson(
                splashInfo,
                SplashImagesBean::class.java
            )
            if (splashImagesBean != null) {
                var currentIndex = getTodayShownCount()
                // An index at or past the list size means every entry has already been used today.
                if (ObjectUtils.isEmptyList(splashImagesBean.urls)
                    || currentIndex >= splashImagesBean.urls.size
                ) {
                    return null
                }
                //判断时间是否合理
                val currentTime = System.currentTimeMillis() / 1000
                // Times are compared in seconds with both ends inclusive, and nothing is saved
                // when the current time is outside the window.
                if (currentTime >= splashImagesBean.startTime
                    && currentTime <= splashImagesBean.endTime
                ) {
                    for (i in currentIndex until splashImagesBean.urls.size) {
                        val imagePath = splashImagesBean.urls[i].imageUrl
                        val linkUrl = splashImagesBean.urls[i].linkUrl
                        if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(linkUrl)) {
                            currentIndex = i
                            //可以显示
                            splashImagesBean.currentIndex = currentIndex
                            saveShownIndex(currentIndex + 1) //自增1
                            return splashImagesBean
                        } else {
                            // When no entry from the index onward is usable, saving the size makes
                            // later calls today return null at the size check. For example, with
                            // size 3 and index 1, if both remaining entries are unusable, 3 is
                            // saved.
                            if (i == splashImagesBean.urls.size - 1) {
                                saveShownIndex(i + 1)
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }

    private fun saveShownIndex(index: Int) {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val todayStr = simpleDateFormat.format(Date())
        PreferenceHelper.setString(showTimeKey, "$todayStr-$index")
    }

    fun startCountdown(seconds: Int) {
        // GlobalScope is not tied to this ViewModel, hence the cancel in onCleared, and postValue
        // is used because the loop runs off the main thread. For seconds 3 it posts 3, 2, 1, 0,
        // each after a one-second delay.
        countdownJob = GlobalScope.launch {
            for (i1 in seconds downTo 0) {
                delay(1000)
                secondsLiveData.postValue(i1)
            }
        }
        // launch has already started the job, so this call has no further effect.
        countdownJob?.start()
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
        secondsLiveData.postValue(-1)
    }
}
