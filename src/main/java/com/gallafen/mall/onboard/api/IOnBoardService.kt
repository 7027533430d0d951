package com.gallafen.mall.onboard.api

import android.app.Activity

/** New-user onboarding (picking games) shown over the home screen. */
interface IOnBoardService {
    fun startOnBoard(activity: Activity, callback: OnBoardCallback)

    /** Hands the onboarding's work for after the home page shows to the start (DelayRegisterTask). */
    fun registerDelayTask()
}
