package lib.shared.core.framework.event.listener

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners of one kind: each is kept once, and dispatch reaches every listener registered at that moment. */
class ListenerList<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    fun dispatch(action: (T?) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }
}
