package com.r2.diablo.live.base.widget.image

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import i.a0.y.a.b
import i.a0.y.k.f.h_2
import i.a0.y.n.d

class WebpImageView : LiveUrlImageView {
    private var autoPlay = true
    private var webpDrawable: b? = null

    var imagePath: String? = null

    constructor(context: Context) : this(context, null as AttributeSet?)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Registered once here so every instance records the drawable from a successful load.
        registerSuccessListener()
    }

    fun loadUrl(url: String) {
        skipAutoSize = false
        imageUrl = url
    }

    fun release() {
        val webpDrawable = webpDrawable
        webpDrawable?.h()
        // Clearing the reference also ends the per-frame redraw posted from onDraw.
        this.webpDrawable = null
        imageUrl = null
        imagePath = null
    }

    fun registerSuccessListener() {
        setSuccessListener(object : i.a0.y.k.f.b<h_2> {
            override fun a(successPhenixEvent: h_2): Boolean {
                val drawable = successPhenixEvent.a_6()
                // Only drawables of type b are kept; other results leave the previous reference in
                // place.
                if (drawable is b) {
                    webpDrawable = drawable
                    if (!autoPlay) {
                        webpDrawable?.f()
                    }
                }
                return true
            }
        })
    }

    fun stopAnimation() {
        val webpDrawable = webpDrawable
        webpDrawable?.g()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Released on detach, so a view shown again needs a fresh load.
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keep redrawing while an animated drawable is attached
        if (webpDrawable != null) {
            postInvalidateOnAnimation()
        }
    }

    fun loadImage(path: String, autoPlay: Boolean) {
        // Set before imageUrl, since the success listener reads autoPlay when the drawable
        // arrives.
        this.autoPlay = autoPlay
        imagePath = path
        imageUrl = d.b(path)
    }

    fun loadResource(resId: Int, autoPlay: Boolean) {
        this.autoPlay = autoPlay
        imageUrl = d.a(resId)
    }
}
