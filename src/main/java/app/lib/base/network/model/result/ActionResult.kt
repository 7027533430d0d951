package app.lib.base.network.model.result

/** The end of an account action: done, failed with a message, or waiting for the user to verify the bound phone. */
sealed class ActionResult(val message: String?) {
    class Success(message: String? = null) : ActionResult(message)
    class Failure(message: String?) : ActionResult(message)
    class NeedVerify(message: String? = null) : ActionResult(message)
}
