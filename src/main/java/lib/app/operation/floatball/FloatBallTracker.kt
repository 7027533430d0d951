/*
 * Show, click and close events go through the same builder path. Each picks an event name, then
 * fill adds the spm and the ball's id, target url and crowd label fields, and commit sends it.
 */
package lib.app.operation.floatball

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.operation.api.FloatBallBean

/** Biz-log events of the float ball: shown, clicked and closed, with the page and spm it sits on. */
object FloatBallTracker {
    fun defaultBlock(): String = "floatball"

    fun trackFloatBall(isShow: Boolean, floatBall: FloatBallBean, page: String?, spm: String?) {
        val event = if (isShow) BizLogBuilder.makeShow("floatball_show") else BizLogBuilder.makeClick("floatball_click")
        fill(event, floatBall, page, spm).commit()
    }

    fun trackClose(floatBall: FloatBallBean, page: String?, spm: String?) {
        fill(BizLogBuilder.makeClick("floatball_close"), floatBall, page, spm).commit()
    }

    /**
     * The two trailing spm parts are passed empty, and the ball's id goes under k1.
     */
    private fun fill(event: BizLogBuilder, floatBall: FloatBallBean, page: String?, spm: String?): BizLogBuilder =
        event.withSpm(page, spm, "", "")
            .put("k1", floatBall.id)
            .put("url", floatBall.targetUrl)
            .put("crowd_label_id", floatBall.davinciId)
            .put("crowd_label_name", floatBall.davinciName)
}
