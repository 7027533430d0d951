package sdk.app.core.live.adapter.api.service

/**
 * The host's ad reminder of the live room, attached to the room's context; a host hands it to
 * LiveAdapterManager.setAdapter (this app hands none).
 */
interface LiveAdapter {
    /** Told when the host's ad reminder wants to show. */
    interface Listener {
        fun onRemind()
    }

    val isAvailable: Boolean

    fun attach(roomContext: Any?, listener: Listener?)
}
