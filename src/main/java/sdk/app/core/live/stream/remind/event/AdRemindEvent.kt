/*
 * Ad reminder event named "ad", held by EventCenter until allowed.
 */
package sdk.app.core.live.stream.remind.event

class AdRemindEvent : RemindEvent("ad")
