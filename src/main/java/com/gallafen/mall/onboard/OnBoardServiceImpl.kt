package com.gallafen.mall.onboard

import android.app.Activity
import android.os.Bundle
import base.app.mall.onboard.OnboardRepository
import com.gallafen.arch.core.axis.Axis
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.OnBoardCallback
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.onboard.fragment.OnBoardSelectGameFragment
import com.gallafen.mall.onboard.model.HotGameData
import com.gallafen.startup.api.IDelayTask
import com.gallafen.startup.api.IStartUpService
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.ChannelUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The new user's onboarding: once, the page to pick a game the user is interested in
 * (OnBoardSelectGameFragment), when the server offers hot games. The callback hears whether a game
 * was picked (the home page then reloads).
 */
class OnBoardServiceImpl : IOnBoardService {

    override fun startOnBoard(activity: Activity, callback: OnBoardCallback) {
        if (EnvironmentSettings.getInstance().keyValueStorage.get(KEY_CHECKED, false)) {
            callback.onComplete(false)
            return
        }
        GrayManager.loadGray(Runnable { openWhenOffered(callback) })
    }

    /** The onboarding of the old index: the same page. */
    fun startOnBoardOld(activity: Activity, callback: OnBoardCallback) = startOnBoard(activity, callback)

    /** Whether the user is in the gray test of the new index page. */
    override fun newIndex(): Boolean = GrayManager.isNewIndex()

    /** The games the user picked, as SelectedGameManager keeps them. */
    override val userSelectedGames: List<SimpleGameItem>?
        get() = SelectedGameManager.getSavedGames()

    private fun openWhenOffered(callback: OnBoardCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = ResultConverter.convert(OnboardRepository.requestHotGames(48, ChannelUtil.getChannelName() != "JYM_1015"))
            val games = ((result as? ResultState.ResultSuccess)?.data as DiabloDataResult<HotGameData>?)?.result?.games
            if (games.isNullOrEmpty()) {
                callback.onComplete(false)
                return@launch
            }
            FrameworkFacade.getInstance().environment.startFragmentForResult(
                OnBoardSelectGameFragment::class.java.name, Bundle(), object : IResultListener() {
                    override fun onResult(bundle: Bundle?) {
                        callback.onComplete(bundle?.getBoolean("onBoardPerformed") == true && SelectedGameManager.getSavedGames() != null)
                    }
                })
        }
    }

    /** After the home page shows: the gray test is asked again, for the next start. */
    override fun registerDelayTask() {
        Axis.getService(IStartUpService::class.java)?.registerIndexDelayTask(object : IDelayTask {
            override fun executeTask(activity: Activity?) {
                GlobalScope.launch { GrayManager.loadNet() }
            }

            override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.IO

            override fun taskId(): String = "OnBoardGrayTask"
        })
    }

    companion object {
        /** Set by the onboarding page when it closes. */
        const val KEY_CHECKED = "app_on_board_checked"
    }
}
