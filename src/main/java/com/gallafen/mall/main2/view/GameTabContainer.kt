/*
 * Paints a background behind its children: a shape with rounded top corners filled by a vertical
 * gradient, plus a thin divider near the bottom. setProgress changes the gradient's bottom colour,
 * and onLayout rebuilds the gradient for the current height. setFullBg decides whether the fill
 * stops at the divider or reaches the bottom. Each setter invalidates, so dispatchDraw repaints
 * the background before the children.
 */
package com.gallafen.mall.main2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.library.base.util.DimenUtils

class GameTabContainer : FrameLayout {

    /**
     * Blend factor in [0,1]: 0 gives a white-to-white fill, and 1 ends the gradient at endColor.
     */
    private var progress = 0f

    /**
     * Height of the divider above the bottom edge, and of the fill's bottom edge when fullBg is
     * false.
     */
    private val lineOffset = DimenUtils.dpToPx(3f).toFloat()
    private val cornerRadius = DimenUtils.dpToPx(16f).toFloat()

    private val endColor = Color.parseColor("#F1F3F4")

    private val linePaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FFE6E8EB")
        strokeWidth = DimenUtils.dpToPx(0.5f).toFloat()
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
    }

    private val clipPath = Path()

    private var fullBg = false

    fun setProgress(progress: Float) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-388476995")) {
            ipTmp!!.`ipc$dispatch`("-388476995", arrayOf(this, progress))
            return
        }
        // Values outside [0,1] and unchanged values are ignored, so the shader is not rebuilt for
        // nothing.
        if (progress != this.progress && !(progress < 0f) && !(progress > 1f)) {
            this.progress = progress
            updateGradient()
            invalidate()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchDraw(canvas: Canvas) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "1426529272")) {
            ipTmp!!.`ipc$dispatch`("1426529272", arrayOf(this, canvas))
            return
        }
        val r = width.toFloat()
        val b = height.toFloat() - (if (fullBg) 0.0f else lineOffset)

        // The path runs bottom-left, then bottom-right, then up the right side to cornerRadius.
        // Counter-clockwise quarter arcs cross both top corners, and close() draws the left side
        // back to the start.
        clipPath.reset()
        // 从底部左下角开始绘制
        clipPath.moveTo(0f, b)
        // 底部边缘，从左下到右下
        clipPath.lineTo(r, b)
        // 右边缘，从右下到右上
        clipPath.lineTo(r, cornerRadius)
        // 右上角圆弧
        clipPath.arcTo(
            r - cornerRadius * 2, 0f, r, cornerRadius * 2,
            0f, -90f, false
        )
        // 上边缘，从右上到左上
        clipPath.lineTo(cornerRadius, 0f)
        // 左上角圆弧
        clipPath.arcTo(
            0f, 0f, cornerRadius * 2, cornerRadius * 2,
            270f, -90f, false
        )

        clipPath.close()

        canvas.drawPath(clipPath, fillPaint)

        // Drawn after the fill, so the divider stays visible even when fullBg extends the fill
        // beneath it.
        canvas.drawLine(0f, height.toFloat() - lineOffset, width.toFloat(), height.toFloat() - lineOffset, linePaint)

        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "1876512434")) {
            ipTmp!!.`ipc$dispatch`("1876512434", arrayOf(this, changed, left, top, right, bottom))
            return
        }
        super.onLayout(changed, left, top, right, bottom)
        // The gradient's length is bottom - top, which is only known after layout; before the
        // first layout it spans zero height.
        updateGradient()
    }

    fun setFullBg(full: Boolean) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-2065542421")) {
            ipTmp!!.`ipc$dispatch`("-2065542421", arrayOf(this, full))
            return
        }
        this.fullBg = full
        // The gradient does not depend on fullBg, so a redraw is enough.
        invalidate()
    }

    private fun updateGradient() {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-92199921")) {
            ipTmp!!.`ipc$dispatch`("-92199921", arrayOf(this))
            return
        }
        // Each channel moves linearly from white toward endColor. With endColor's red of 241 and
        // progress 0.5, red = 255 + (241 - 255) * 0.5 = 248.
        val s = Color.WHITE

        // 根据进度计算渐变颜色
        val e = Color.rgb(
            (Color.red(s) + (Color.red(endColor) - Color.red(s)) * progress).toInt(),
            (Color.green(s) + (Color.green(endColor) - Color.green(s)) * progress).toInt(),
            (Color.blue(s) + (Color.blue(endColor) - Color.blue(s)) * progress).toInt()
        )

        // CLAMP repeats the end colour past the gradient's length.
        fillPaint.shader = LinearGradient(
            0f, 0f, 0f, 1f * (bottom - top),
            s, e, Shader.TileMode.CLAMP
        )
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
