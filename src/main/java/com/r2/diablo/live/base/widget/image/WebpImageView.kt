/*
 * Shows a loaded image and, when the loader's success event delivers an animated drawable, keeps
 * it so playback can be controlled. The load methods set autoPlay before assigning imageUrl, and
 * the success listener registered in the constructor then stops the animation if autoPlay is
 * false. While a drawable is held, onDraw schedules another frame, and detaching from the window
 * calls release, which stops it and clears the URL and path.
 */
package com.r2.diablo.live.base.widget.image

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.taobao.phenix.animate.AnimatedImageDrawable
import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.SuccPhenixEvent
import com.taobao.phenix.request.SchemeInfo

class WebpImageView : LiveUrlImageView {
    private var autoPlay = true
    private var webpDrawable: AnimatedImageDrawable? = null

    var imagePath: String? = null

    constructor(context: Context) : this(context, null as AttributeSet?)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The listener reads autoPlay only when a load succeeds, so autoPlay must be set before
        // imageUrl changes.
        registerSuccessListener()
    }

    fun loadUrl(url: String) {
        // autoPlay is left unchanged, so it keeps the value from the last loadImage or
        // loadResource call.
        skipAutoSize = false
        imageUrl = url
    }

    fun release() {
        val webpDrawable = webpDrawable
        webpDrawable?.stop()
        this.webpDrawable = null
        imageUrl = null
        imagePath = null
    }

    fun registerSuccessListener() {
        setSuccessListener(object : IPhenixListener<SuccPhenixEvent> {
            override fun onHappen(successPhenixEvent: SuccPhenixEvent): Boolean {
                val drawable = successPhenixEvent.drawable
                // Only animated drawables are kept; other results clear the previous reference.
                if (drawable is AnimatedImageDrawable) {
                    webpDrawable = drawable
                    if (!autoPlay) {
                        webpDrawable?.stop()
                    }
                } else {
                    webpDrawable = null
                }
                return true
            }
        })
    }

    fun stopAnimation() {
        val webpDrawable = webpDrawable
        webpDrawable?.stop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keep redrawing while an animated drawable is attached
        if (webpDrawable != null) {
            // Once release clears webpDrawable, the next draw stops scheduling further frames.
            postInvalidateOnAnimation()
        }
    }

    fun loadImage(path: String, autoPlay: Boolean) {
        this.autoPlay = autoPlay
        imagePath = path
        imageUrl = SchemeInfo.wrapFile(path)
    }

    fun loadResource(resId: Int, autoPlay: Boolean) {
        this.autoPlay = autoPlay
        imageUrl = SchemeInfo.wrapRes(resId)
    }
}
