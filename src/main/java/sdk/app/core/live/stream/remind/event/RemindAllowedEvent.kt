/*
 * Posting this to EventCenter allows reminders; it is never queued itself.
 */
package sdk.app.core.live.stream.remind.event

class RemindAllowedEvent : RemindEvent("allowed")
