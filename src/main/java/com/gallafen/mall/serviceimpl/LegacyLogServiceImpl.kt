/*
 * Maps the ILegacyLogService calls onto LogClient.uploadStatistics. The click, page-view and
 * foreground calls pass the application context and the default module. Page-view and foreground
 * put the page name where the click call puts its action, followed by "page_view" or "foreground".
 */
package com.gallafen.mall.serviceimpl

import com.gallafen.commonlibrary.log.LogClient
import com.gallafen.mall.JymApplication
import com.gallafen.mall.api.ILegacyLogService

/** The app's event log (LogClient) in the forms the search pages use. */
class LegacyLogServiceImpl : ILegacyLogService {
    override fun logEvent(action: String, args: Map<String, String>?, eventId: String, block: String) {
        // Unlike the other three calls, the first argument is an empty string, not a context, and
        // another empty string sits between eventId and block.
        LogClient.uploadStatistics("", action, args, eventId, "", block)
    }

    override fun logClickEvent(action: String, arg1: String?, arg2: String?) {
        LogClient.uploadStatistics(JymApplication.getContext(), LogClient.MODULE_DEFAULT, action, arg1, arg2, null)
    }

    override fun logPageView(pageName: String) {
        LogClient.uploadStatistics(JymApplication.getContext(), LogClient.MODULE_DEFAULT, pageName, "page_view", null, null)
    }

    override fun logForeground(pageName: String) {
        LogClient.uploadStatistics(JymApplication.getContext(), LogClient.MODULE_DEFAULT, pageName, "foreground", null, null)
    }
}
