/*
 * Shows one of several status presentations (loading, empty, error, network error, content,
 * hidden) by toggling the visibility of an image, a text, a button and a Lottie loading animation,
 * all inflated from one layout. Default texts and drawables for each state live in two maps. XML
 * attributes fill these maps during construction, and the set*Content and setLoadingAnimation
 * setters can replace entries afterwards. Each show call resolves its own arguments against those
 * maps and the shared button text, so setters only affect show calls made after them. The show
 * methods also replace the whole layout's click listener: they route taps to the empty or error
 * listener, or clear the listener for loading, content and hide.
 */
package com.r2.diablo.live.livestream.widget.status

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.noober.background.view.BLLinearLayout
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.StyleableIds
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler

/**
 * All three constructors end in init, so the child views and the XML-derived defaults exist before
 * any setter or show call.
 */
class LiveStreamStatusLayout : BLLinearLayout,
    LayoutStatusHandler {

    private var emptyClickListener: View.OnClickListener? = null

    private var errorClickListener: View.OnClickListener? = null

    private var statusImage: ImageView? = null
    private var statusText: TextView? = null
    private var loadingView: LottieAnimationView? = null
    private var animationPath: String? = null

    /**
     * Holds entries only for states that were given a drawable. A missing entry reads as null, and
     * a null drawable hides the image.
     */
    private val stateDrawables: MutableMap<LayoutState, Drawable?> = mutableMapOf()

    /**
     * Fallback texts for show calls that pass null or empty text. An empty entry, such as LOADING
     * by default, hides the text view.
     */
    private val stateTexts: MutableMap<LayoutState, CharSequence> = mutableMapOf(
        LayoutState.LOADING to "",
        LayoutState.EMPTY to "数据为空",
        LayoutState.ERROR to "数据加载出错了...",
        LayoutState.NETWORK_ERROR to "网络异常",
        LayoutState.CONTENT to ""
    )

    /**
     * Shared by the empty, error and network-error states. While it is empty, the button stays
     * hidden unless a show call supplies its own text.
     */
    private var buttonText: CharSequence = ""

    private var statusButton: TextView? = null

    fun setEmptyClickListener(emptyClickListener: View.OnClickListener?) {
        this.emptyClickListener = emptyClickListener
    }

    fun setErrorClickListener(errorClickListener: View.OnClickListener?) {
        this.errorClickListener = errorClickListener
    }

    /**
     * Null or empty input is ignored, so this method can never clear text that was set earlier.
     */
    fun setStatusButtonText(btnText: String?) {
        if (!btnText.isNullOrEmpty()) buttonText = btnText
    }

    constructor(context: Context?) : super(context) {
        init(null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attaches the layout's children to this view; the findViewById lookups below depend on
        // this.
        inflate(context, LayoutIds.live_stream_layout_status_view, this)

        statusImage = findViewById(ResId.statusImageView)
        statusText = findViewById(ResId.statusTextView)
        statusButton = findViewById(ResId.statusButton)
        loadingView = findViewById(ResId.loadingView)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.LiveStreamStatusLayout,
            defStyleAttr,
            0
        )

        typedArray.getDrawable(StyleableIds.LiveStreamStatusLayout_emptyDrawable)?.let {
            stateDrawables[LayoutState.EMPTY] = it
        }
        typedArray.getText(StyleableIds.LiveStreamStatusLayout_emptyText)?.let { emptyText ->
            if (emptyText.isNotEmpty()) {
                stateTexts[LayoutState.EMPTY] = emptyText
            }
        }

        // If the attribute is absent, Color.WHITE is used. A resolved value of 0 is skipped, which
        // keeps the text view's own color. The color goes straight onto the shared text view, so
        // it applies in every state, not only the empty one.
        typedArray.getColor(StyleableIds.LiveStreamStatusLayout_emptyTextColor, Color.WHITE)
            .takeIf { it != 0 }
            ?.let { color -> statusText?.setTextColor(color) }
        typedArray.getDrawable(StyleableIds.LiveStreamStatusLayout_errorDrawable)?.let {
            stateDrawables[LayoutState.ERROR] = it
        }
        typedArray.getText(StyleableIds.LiveStreamStatusLayout_errorText)?.let { errorText ->
            if (errorText.isNotEmpty()) {
                stateTexts[LayoutState.ERROR] = errorText
            }
        }

        // The network-error state reads the same error drawable and error text attributes, so both
        // error states start with identical defaults. Only setNetworkErrorContent can make them
        // differ.
        typedArray.getDrawable(StyleableIds.LiveStreamStatusLayout_errorDrawable)?.let {
            stateDrawables[LayoutState.NETWORK_ERROR] = it
        }
        typedArray.getText(StyleableIds.LiveStreamStatusLayout_errorText)?.let { errorText ->
            if (errorText.isNotEmpty()) {
                stateTexts[LayoutState.NETWORK_ERROR] = errorText
            }
        }

        val statusBtnText = typedArray.getText(StyleableIds.LiveStreamStatusLayout_statusButtonText)
        if (!TextUtils.isEmpty(statusBtnText)) {
            buttonText = statusBtnText
        }

        // Every attribute read happens before this point; the typed array must not be used after
        // recycling.
        typedArray.recycle()
    }

    /**
     * Applies the path to the view at once and also stores it, so later showLoading calls without
     * a path fall back to it. Null or empty arguments leave the current values unchanged.
     */
    fun setLoadingAnimation(animationPath: String? = null, tips: String? = null) {
        if (!animationPath.isNullOrEmpty()) {
            this.animationPath = animationPath
            loadingView?.setAnimation(animationPath)
        }
        if (!tips.isNullOrEmpty()) stateTexts[LayoutState.LOADING] = tips
    }

    /**
     * A null resource id keeps the stored drawable. If loading the drawable throws, the exception
     * is only logged, and the tips update is skipped as well.
     */
    fun setErrorContent(@DrawableRes drawableResId: Int? = null, tips: String? = null) {
        try {
            drawableResId?.let {
                stateDrawables[LayoutState.ERROR] =
                    (ContextCompat.getDrawable(context, it))
            }

            if (!TextUtils.isEmpty(tips)) {
                tips?.let { stateTexts[LayoutState.ERROR] = it }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }
    }

    /**
     * Works the same way as setErrorContent, but writes only the NETWORK_ERROR entries.
     */
    fun setNetworkErrorContent(@DrawableRes drawableResId: Int? = null, tips: String? = null) {
        try {
            drawableResId?.let {
                stateDrawables[LayoutState.NETWORK_ERROR] =
                    (ContextCompat.getDrawable(context, it))
            }

            if (!TextUtils.isEmpty(tips)) {
                tips?.let { stateTexts[LayoutState.NETWORK_ERROR] = it }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }
    }

    /**
     * Works the same way as setErrorContent, but writes only the EMPTY entries.
     */
    fun setEmptyContent(@DrawableRes drawableResId: Int? = null, tips: String? = null) {
        try {
            drawableResId?.let {
                stateDrawables[LayoutState.EMPTY] =
                    (ContextCompat.getDrawable(context, it))
            }

            if (!TextUtils.isEmpty(tips)) {
                tips?.let { stateTexts[LayoutState.EMPTY] = it }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }
    }

    /**
     * 显示空状态
     */
    override fun showEmpty(
        text: String?,
        buttonText: String?,
        @DrawableRes drawableResId: Int?
    ) {
        // Stops a loading animation that may still be running from an earlier showLoading call.
        loadingView?.cancelAnimation()
        loadingView?.visibility = View.GONE
        // Text passed to this call wins. Null or empty text falls back to the stored EMPTY text,
        // so showEmpty(null, null, null) shows whatever XML or setEmptyContent last stored.
        val statusText =
            if (text.isNullOrEmpty()) stateTexts[LayoutState.EMPTY] else text
        if (TextUtils.isEmpty(statusText)) {
            this.statusText?.visibility = View.GONE
        } else {
            this.statusText?.visibility = View.VISIBLE
            this.statusText?.text = statusText
        }
        // A resource id passed to this call is loaded for this call only and is not stored.
        // Without one, the stored drawable is used.
        val drawable = if (drawableResId != null) ContextCompat.getDrawable(context, drawableResId)
        else stateDrawables[LayoutState.EMPTY]
        if (drawable == null) {
            statusImage?.visibility = View.GONE
        } else {
            statusImage?.visibility = View.VISIBLE
            statusImage?.setImageDrawable(drawable)
        }
        // The button text passed to this call overrides the shared button text for this call only.
        val btnStatusText = if (buttonText.isNullOrEmpty()) this.buttonText else buttonText
        if (btnStatusText.isEmpty()) {
            statusButton?.visibility = View.GONE
        } else {
            statusButton?.visibility = View.VISIBLE
            statusButton?.text = btnStatusText
        }

        this.visibility = View.VISIBLE
        // Taps anywhere on the layout, not only on the button, reach the empty listener. The
        // listener is read at tap time, so a listener set after showEmpty still fires.
        this.setOnClickListener {
            if (emptyClickListener != null) {
                emptyClickListener?.onClick(it)
            }
        }
    }

    override fun showError(
        text: String?,
        buttonText: String?,
        @DrawableRes drawableResId: Int?
    ) {
        loadingView?.cancelAnimation()
        loadingView?.visibility = View.GONE
        // Resolves text, drawable and button the same way as showEmpty, but uses the ERROR
        // entries.
        val statusText =
            if (text.isNullOrEmpty()) stateTexts[LayoutState.ERROR] else text
        if (statusText.isNullOrEmpty()) {
            this.statusText?.visibility = View.GONE
        } else {
            this.statusText?.visibility = View.VISIBLE
            this.statusText?.text = statusText
        }
        val drawable = if (drawableResId != null) ContextCompat.getDrawable(context, drawableResId)
        else stateDrawables[LayoutState.ERROR]
        if (drawable == null) {
            this.statusImage?.visibility = View.GONE
        } else {
            statusImage?.visibility = View.VISIBLE
            statusImage?.setImageDrawable(drawable)
        }
        val btnStatusText = if (buttonText.isNullOrEmpty()) this.buttonText else buttonText
        if (btnStatusText.isNotEmpty()) {
            statusButton?.visibility = View.VISIBLE
            statusButton?.text = btnStatusText
        } else {
            statusButton?.visibility = View.GONE
        }

        this.visibility = View.VISIBLE
        // Taps go to the error listener as it is at tap time; nothing happens if that listener is
        // null.
        this.setOnClickListener {
            errorClickListener?.onClick(it)
        }
    }

    /**
     * Animation source order: the path passed to this call, then the path stored by
     * setLoadingAnimation, then whatever animation the view already holds. The path passed to this
     * call is not stored.
     */
    override fun showLoading(animationPath: String?, tips: String?) {
        this.statusImage?.visibility = View.GONE
        this.visibility = View.VISIBLE
        loadingView?.run {
            visibility = View.VISIBLE
            if (!animationPath.isNullOrEmpty()) {
                setAnimation(animationPath)
            } else if (!this@LiveStreamStatusLayout.animationPath.isNullOrEmpty()) {
                setAnimation(this@LiveStreamStatusLayout.animationPath)
            }
            playAnimation()
        }

        // Null or empty tips fall back to the stored LOADING text. That text is empty unless
        // setLoadingAnimation was given tips, and empty text hides the text view.
        val statusText =
            if (tips.isNullOrEmpty()) stateTexts[LayoutState.LOADING] else tips
        if (statusText.isNullOrEmpty()) {
            this.statusText?.visibility = View.GONE
        } else {
            this.statusText?.visibility = View.VISIBLE
            this.statusText?.text = statusText
        }
        // During loading the button is always hidden and the tap handler is removed.
        statusButton?.visibility = View.GONE
        this.setOnClickListener(null)
    }

    /**
     * Keeps the layout itself visible but hides all of its children. By contrast, hide sets the
     * whole layout to GONE.
     */
    override fun showContent() {
        this.statusImage?.visibility = View.GONE
        this.statusText?.visibility = View.GONE
        statusButton?.visibility = View.GONE
        this.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        loadingView?.cancelAnimation()
        this.setOnClickListener(null)
    }

    override fun showNetworkError(
        text: String?,
        buttonText: String?,
        @DrawableRes drawableResId: Int?
    ) {
        loadingView?.cancelAnimation()
        loadingView?.visibility = View.GONE
        // Resolves values the same way as showError, but uses the NETWORK_ERROR entries.
        val statusText =
            if (text.isNullOrEmpty()) stateTexts[LayoutState.NETWORK_ERROR] else text
        if (statusText.isNullOrEmpty()) {
            this.statusText?.visibility = View.GONE
        } else {
            this.statusText?.visibility = View.VISIBLE
            this.statusText?.text = statusText
        }
        val drawable = if (drawableResId != null) ContextCompat.getDrawable(context, drawableResId)
        else stateDrawables[LayoutState.NETWORK_ERROR]
        if (drawable != null) {
            statusImage?.visibility = View.VISIBLE
            statusImage?.setImageDrawable(drawable)
        } else {
            statusImage?.visibility = View.GONE
        }

        val btnStatusText = if (buttonText.isNullOrEmpty()) this.buttonText else buttonText
        if (btnStatusText.isNotEmpty()) {
            statusButton?.visibility = View.VISIBLE
            statusButton?.text = btnStatusText
        } else {
            statusButton?.visibility = View.GONE
        }

        this.visibility = View.VISIBLE
        // Network errors share the error listener with showError; there is no separate network
        // listener.
        this.setOnClickListener {
            if (errorClickListener != null) {
                errorClickListener?.onClick(it)
            }
        }
    }

    /**
     * Cancels the animation before hiding, so it does not keep running while the layout is gone.
     */
    override fun hide() {
        loadingView?.cancelAnimation()
        loadingView?.visibility = View.GONE
        this.visibility = View.GONE
        this.setOnClickListener(null)
    }

    /**
     * Keys for stateTexts and stateDrawables.
     */
    enum class LayoutState {
        LOADING, ERROR, NETWORK_ERROR, CONTENT, EMPTY
    }
}
