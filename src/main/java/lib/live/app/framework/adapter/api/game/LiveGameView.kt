package lib.live.app.framework.adapter.api.game

import android.content.Context

/**
 * The host's game view shown in the live room's game card (a host hands a [Factory] to
 * LiveAdapterManager.setGameViewFactory; this app hands none, and the card shows without it).
 */
interface LiveGameView {

    /** Told by the game view about its state. */
    interface ILiveGameViewListener

    interface Factory {
        fun createView(context: Context): LiveGameView?
    }

    fun setListener(listener: ILiveGameViewListener?)

    /** The room the card shows in (sourceFrom, URI-encoded JSON of live_id and live_room_id) and the game's JSON. */
    fun bindSourceData(sourceFrom: String, gameJson: String)
}
