/*
 * Account reminder event named "account", held by EventCenter until allowed.
 */
package sdk.app.core.live.stream.remind.event

class AccountRemindEvent : RemindEvent("account")
