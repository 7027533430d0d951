/* Stand-in for the maker's launch library (superlaunch): an event of the app that runs the stage named after it. */
@file:JvmName("TriggerKt")
package lib.launch.core.trigger

import com.norrirel.superlaunch.base.BaseScheduler

fun BaseScheduler.triggerEvent(event: String, data: Any?) {
    schedule("event_$event", null)
}
