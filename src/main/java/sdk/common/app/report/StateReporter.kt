package sdk.common.app.report

import com.gallafen.common.stat.BizLogBuilder

/** Reports an api answer whose state code needs attention (e.g. not logged in) as a tech log. */
object StateReporter {
    fun report(url: String?, code: String?, message: String?, channel: String?) {
        BizLogBuilder.makeTech("state_code")
            .put("url", url)
            .put("code", code)
            .put("message", message)
            .put("channel", channel)
            .commit()
    }
}
