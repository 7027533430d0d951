/*
 * Dialog reminder event named "dialog", held by EventCenter until allowed.
 */
package sdk.app.core.live.stream.remind.event

class DialogRemindEvent : RemindEvent("dialog")
