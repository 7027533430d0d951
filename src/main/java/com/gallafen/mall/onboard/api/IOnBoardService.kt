package com.gallafen.mall.onboard.api

import android.app.Activity

/** New-user onboarding (picking games) shown over the home screen. */
interface IOnBoardService {
    fun startOnBoard(activity: Activity, callback: OnBoardCallback)

    /** Hands the onboarding's work for after the home page shows to the start (DelayRegisterTask). */
    fun registerDelayTask()

    /** The games the user picked in the onboarding; null when none were picked. */
    val userSelectedGames: List<SimpleGameItem>?
        get() = null

    /** Whether the user is in the gray test of the new index page. */
    fun newIndex(): Boolean
}
