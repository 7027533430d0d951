package lib.app.operation.floatball

import com.gallafen.operation.api.FloatBallBean

/** The float ball the server gives for a page, or null when there is none. */
interface FloatBallCallback {
    fun onResult(floatBall: FloatBallBean?)
}
