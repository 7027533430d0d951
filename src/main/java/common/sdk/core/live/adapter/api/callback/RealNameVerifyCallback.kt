package common.sdk.core.live.adapter.api.callback

/**
 * Told how a real-name verification that the live room started goes.
 */
interface RealNameVerifyCallback {
    fun onStart()

    fun onSuccess(code: String)

    fun onFail(errorCode: String, errorMsg: String)

    fun onCancel()
}
