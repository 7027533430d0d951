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

    /** The ids of [userSelectedGames]. */
    val userSelectedGameIds: List<String>?
        get() = userSelectedGames?.mapNotNull { it.gameId }

    /** Adds a game to the games the user picked (kept by SelectedGameManager). */
    fun addToSelectedGame(item: SimpleGameItem) {
        com.gallafen.mall.onboard.SelectedGameManager.addSavedGame(item)
    }

    /** Whether the user is in the gray test of the new index page. */
    fun newIndex(): Boolean
}
