/*
 * Routes each message to the system or in-app notifier according to its strategy type. Both
 * notifiers are created once and reused, so the in-app notice state carries over between
 * dispatches.
 */
package notify.dispatch

import com.gallafen.notificaiton.dispatch.StrategyType
import com.gallafen.notification.api.NotifyMessage

class NotifyDispatcher {
    private val systemNotifier: SystemNotifier = SystemNotifier()
    private val innerNotifier: InnerNotifier = InnerNotifier()

    fun dispatch(type: StrategyType, msg: NotifyMessage) {
        val listener = when (type) {
            StrategyType.System -> systemNotifier
            StrategyType.Inner -> innerNotifier
        }
        listener.onMessage(msg)
    }
}
