package com.r2.diablo.live.livestream.widget.status

/**
 * A layout that shows loading, empty, error, network-error or content states (null arguments keep
 * the layout's own texts, button text and pictures).
 */
interface LayoutStatusHandler {
    fun showLoading(animationPath: String?, tips: String? = null)

    fun showEmpty(text: String? = null, buttonText: String? = null, drawableResId: Int? = null)

    fun showError(text: String? = null, buttonText: String? = null, drawableResId: Int? = null)

    fun showNetworkError(text: String? = null, buttonText: String? = null, drawableResId: Int? = null)

    fun showContent()

    fun hide()

    /** Shows a state with the layout's own texts and pictures. */
    companion object StatusLayoutHelper {
        fun showLoading(handler: LayoutStatusHandler) = handler.showLoading(null, null)

        fun showEmpty(handler: LayoutStatusHandler) = handler.showEmpty(null, null, null)

        fun showError(handler: LayoutStatusHandler, text: String? = null, buttonText: String? = null) =
            handler.showError(text, buttonText, null)

        fun showNetworkError(handler: LayoutStatusHandler) = handler.showNetworkError(null, null, null)
    }
}
