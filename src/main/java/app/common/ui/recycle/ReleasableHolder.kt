package app.common.ui.recycle

/** A row holder that frees what it holds (players, timers, images) when its row is recycled. */
interface ReleasableHolder {
    fun release()
}
