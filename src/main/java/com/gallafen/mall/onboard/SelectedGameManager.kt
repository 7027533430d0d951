/*
 * A process-wide singleton that holds up to five saved games as JSON under "onboard_saved_game" in
 * key-value storage and loads them on first access. replaceSavedGames swaps in the whole list.
 * addSavedGame moves or inserts one game at the front. Every accepted change goes through
 * saveAndUpload, which persists the list, sends two framework notifications and uploads the game
 * ids.
 */
package com.gallafen.mall.onboard

import android.text.TextUtils
import com.gallafen.mall.onboard.api.SimpleGameItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.gallafen.common.mtop.RequestParams as UploadRequest
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import lib.mall.onboard.api.SelectedGameService

object SelectedGameManager {
    /**
     * Exposes the object itself to Java callers as a static getter.
     */
    @JvmStatic
    val instance: SelectedGameManager get() = this

    private var savedGames: List<SimpleGameItem>? = null
    private val remoteService = ApiServiceFactory.create(SelectedGameService::class.java)

    init {
        loadSavedGames()
    }

    fun loadSavedGames() {
        val json = EnvironmentSettings.getInstance().getKeyValueStorage().get("onboard_saved_game", "")
        savedGames = JsonUtils.parseArray(json, SimpleGameItem::class.java)
    }

    fun replaceSavedGames(items: List<SimpleGameItem>?): Boolean {
        // Compares list contents, so an equal non-null list returns false with no save or upload.
        if (savedGames != null && savedGames == items) {
            return false
        }
        // Copies into a fresh mutable list, which addSavedGame later casts to MutableList.
        val replaceGames = mutableListOf<SimpleGameItem>()
        if (items != null) {
            replaceGames.addAll(items)
        }
        savedGames = replaceGames
        saveAndUpload(replaceGames)
        return true
    }

    fun addSavedGame(newGame: SimpleGameItem?): Boolean {
        if (newGame == null || TextUtils.isEmpty(newGame.gameId)) {
            return false
        }
        // With nothing loaded, the new game becomes a one-element list.
        return if (null == savedGames) {
            replaceSavedGames(mutableListOf(newGame))
        } else {
            val first = savedGames!!.firstOrNull()
            // A game that is already first changes nothing and returns false.
            if (first != null && first.gameId == newGame.gameId) {
                return false
            }
            val mutableGames = savedGames as MutableList<SimpleGameItem>
            // A matching id copies over a missing name or icon from the old entry. The loop breaks
            // right after removing that entry, so iteration never continues over the changed list.
            for (game: SimpleGameItem in mutableGames) {
                if (game.gameId == newGame.gameId) {
                    if (TextUtils.isEmpty(newGame.gameName)) {
                        newGame.gameName = game.gameName
                    }
                    if (TextUtils.isEmpty(newGame.iconUrl)) {
                        newGame.iconUrl = game.iconUrl
                    }
                    mutableGames.remove(game)
                    break
                }
            }
            // For example, [A,B,C,D,E] plus C gives [C,A,B,D,E], and plus F gives [F,A,B,C,D,E],
            // which then drops E.
            mutableGames.add(0, newGame)
            if (mutableGames.size > 5) {
                mutableGames.removeLast()
            }
            saveAndUpload(mutableGames)
            return true
        }
    }

    fun getSavedGames(): List<SimpleGameItem>? {
        return savedGames
    }

    fun getSavedGameIds(): List<String>? {
        // Entries with a null gameId are left out.
        return savedGames?.mapNotNull {
            it.gameId
        }
    }

    fun containsGameId(gameId: String?): Boolean {
        return savedGames?.any {
            gameId == it.gameId
        } ?: false
    }

    private fun saveAndUpload(replaceGames: List<SimpleGameItem>) {
        EnvironmentSettings.getInstance().getKeyValueStorage().put("onboard_saved_game", JsonUtils.toJsonString(replaceGames))
        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_switch_game")
        FrameworkFacade.getInstance().getEnvironment().sendNotification("refreshMainConfig")
        // Both callers update savedGames before calling here, so getSavedGameIds reflects the new
        // list.
        val args = UploadRequest.builder().put("gameIds", JsonUtils.toJsonString(getSavedGameIds())).build()
        // Fire-and-forget upload on the IO dispatcher; the result is not examined.
        GlobalScope.launch(Dispatchers.IO) {
            remoteService.uploadSelectedGames(args)
        }
    }
}
