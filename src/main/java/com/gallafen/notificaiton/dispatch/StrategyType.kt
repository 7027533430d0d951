package com.gallafen.notificaiton.dispatch

/** How a notification is shown, by the type code that callers of showNotification pass (INotificationService.SHOW_*). */
enum class StrategyType(val code: Int) {
    /** In the system's notification bar. */
    System(1),

    /** As a card over the app's own screen. */
    Inner(2)
}
