package app.im.ui.chat.item

import androidx.lifecycle.LifecycleOwner

/** A chat item's listener that hands the item the page's lifecycle (the card buttons act within it). */
interface LifecycleProvider {
    fun getLifecycleOwner(): LifecycleOwner?
}
