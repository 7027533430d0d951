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

    /** The game the game home shows: the one the user picked last (first of [userSelectedGames] as SelectedGameManager keeps them). */
    val currentSelectedGame: SimpleGameItem?
        get() = com.gallafen.mall.onboard.SelectedGameManager.getSavedGames()?.firstOrNull()

    /** Opens the game switch dialog over the activity. */
    fun showSwitchGameDialog(activity: Activity) {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.let {
            com.gallafen.mall.onboard.fragment.SwitchGameDialogFragment().show(it, "SwitchGameDialogFragment")
        }
    }

    /** Whether the user is in the gray test of the new index page. */
    fun newIndex(): Boolean
}
