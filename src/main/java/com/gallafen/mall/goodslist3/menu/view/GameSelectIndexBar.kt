/*
 * Draws a vertical column of index letters along the right edge and reports the letter under the
 * finger to a listener, with an optional bubble bitmap to the left showing the picked letter.
 * Styled attributes are read once at construction into the paints and the bubble bitmap. onMeasure
 * then derives the per-letter cell size from the letter paint, and onDraw, onTouchEvent and
 * drawTips all share that cell size, tipsHeight and chooseIndex. The touch handler maps y to an
 * index, stores it in chooseIndex, toggles tipsVisible and invalidates, so the next draw
 * highlights the letter and shows or hides the bubble.
 */
package com.gallafen.mall.goodslist3.menu.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import com.gallafen.mall.goodslist3.R

import kotlin.math.min

class GameSelectIndexBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 字体颜色
    private var textColor = 0
    private var tipsTextColor = 0
    /**
     * Index of the highlighted letter; -1 means nothing is highlighted.
     */
    private var chooseTextColor = 0

    // 字体大小
    private var textSize = 0f
    private var tipsTextSize = 0f
    /**
     * Intrinsic size of the bubble drawable; both stay 0 when no drawable is set, so measuring,
     * drawing and hit-testing then reserve no bubble space.
     */
    private var tipsWidth = 0
    private var tipsHeight = 0
    /**
     * Size of one letter cell, set in onMeasure from the bounds of "W" plus textPadding; it is 0
     * until the first measure pass.
     */
    private var letterWidth = 0
    private var letterHeight = 0

    private var circlePaint = Paint()
    private var letterPaint = Paint()
    private var tipsPaint = Paint()
    private var chooseTextPaint = Paint()
    private var tipsBitmap: Bitmap? = null
    private var bitmapPaint: Paint? = null

    // 字母内边距
    private var textPadding = 0f

    // tipsview 偏移
    private var tipsOffset = 0f

    // 索引数组
    private var letters: Array<String>? = null
    /**
     * Set true on ACTION_DOWN inside the touch area and false on ACTION_UP or ACTION_CANCEL;
     * drawTips draws the bubble only while it is true.
     */
    private var tipsVisible = false

    // 选择的索引
    private var chooseIndex = -1
    private var listener: OnIndexBarTouchListener? = null
    private var tipsDrawable: Drawable? = null
    /**
     * Scratch rect reused by onMeasure and drawTips, assigned in init after readAttributes, which
     * does not use it.
     */
    private val textBounds: Rect

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // When the shared `$ipChange` is set and support accepts this method's key, the call is
        // handed to it and the body here is skipped; every method below opens with the same check.
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-757567160")) {
            change!!.`ipc$dispatch`("-757567160", arrayOf(this, context, attrs))
            return
        }
        // Without attrs every size and color keeps its 0 default, so the paints get size 0 and a
        // transparent color. getDimension returns pixels, and -0x1000000 is opaque black.
        attrs?.let {
            val array = getContext().obtainStyledAttributes(it, R.styleable.GameSelectIndexBar)
            textColor = array.getColor(R.styleable.GameSelectIndexBar_gameIndexBarTextColor, -0x1000000)
            tipsTextColor = array.getColor(R.styleable.GameSelectIndexBar_gameIndexBarTipsTextColorChoose, -0x1000000)
            chooseTextColor = array.getColor(R.styleable.GameSelectIndexBar_gameIndexBarTextColorChoose, -0x1000000)
            textSize =
                array.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTextSize, 16f)

            tipsTextSize =
                array.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTipsTextSize, 16f)

            textPadding =
                array.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTextPadding, 10f)

            tipsOffset =
                array.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTipsOffset, 10f)

            tipsDrawable =
                array.getDrawable(R.styleable.GameSelectIndexBar_gameIndexBarTipsDrawable)

            array.recycle()
        }
        // initPaints and prepareTips run whether or not attrs was given.
        initPaints()
        prepareTips()
    }

    private fun initPaints() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-71382739")) {
            change!!.`ipc$dispatch`("-71382739", arrayOf(this))
            return
        }
        letterPaint.textSize = textSize
        letterPaint.color = textColor
        letterPaint.textAlign = Paint.Align.CENTER
        letterPaint.isAntiAlias = true
        tipsPaint.textSize = tipsTextSize
        tipsPaint.color = tipsTextColor
        tipsPaint.textAlign = Paint.Align.CENTER
        tipsPaint.isAntiAlias = true
        chooseTextPaint.textSize = textSize
        chooseTextPaint.textAlign = Paint.Align.CENTER
        chooseTextPaint.color = chooseTextColor
        chooseTextPaint.isAntiAlias = true
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.parseColor("#FF9900")
    }

    /**
     * Builds the bubble bitmap once from tipsDrawable and records its intrinsic size, which
     * onMeasure and the touch math later use.
     */
    private fun prepareTips() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-66997718")) {
            change!!.`ipc$dispatch`("-66997718", arrayOf(this))
            return
        }
        if (tipsDrawable == null) {
            return
        }
        bitmapPaint = Paint()
        bitmapPaint?.isAntiAlias = true
        tipsWidth = tipsDrawable!!.intrinsicWidth
        tipsHeight = tipsDrawable!!.intrinsicHeight
        tipsBitmap = drawableToBitmap(tipsDrawable!!)
    }

    override fun onDraw(canvas: Canvas) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1319431190")) {
            change!!.`ipc$dispatch`("1319431190", arrayOf(this, canvas))
            return
        }
        super.onDraw(canvas)
        drawLetters(canvas)
        drawTips(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1889910329")) {
            change!!.`ipc$dispatch`("1889910329", arrayOf(this, widthMeasureSpec, heightMeasureSpec))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // "W" serves as the reference glyph for the cell. Example: bounds 20x14 with textPadding
        // 10 give letterWidth 30 and letterHeight 24.
        letterPaint.getTextBounds("W", 0, 1, textBounds)
        letterWidth = textBounds.width() + textPadding.toInt()
        letterHeight = textBounds.height() + textPadding.toInt()
        var requiredWidth = paddingLeft + letterWidth + paddingRight
        // 加上tips区域
        requiredWidth += tipsWidth + tipsOffset.toInt()
        // Height is letters.size cells plus padding plus the full bubble height, which leaves half
        // a bubble above the first letter and half below the last. With no letters it is padding
        // plus tipsHeight only.
        var requiredHeight = letters?.size?.times(letterHeight) ?: 0
        // 上下各留tipsView的一半用于绘制tips
        requiredHeight += paddingTop + paddingBottom + tipsHeight
        setMeasuredDimension(
            resolveMeasuredSize(widthMeasureSpec, requiredWidth),
            resolveMeasuredSize(heightMeasureSpec, requiredHeight)
        )
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the desired size (desired 150, spec 100 gives
     * 100), and UNSPECIFIED keeps the desired size.
     */
    private fun resolveMeasuredSize(measureSpec: Int, desiredSize: Int): Int {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "775365996")) {
            return change!!.`ipc$dispatch`("775365996", arrayOf(this, measureSpec, desiredSize)) as Int
        }
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var result = desiredSize
        when (specMode) {
            MeasureSpec.EXACTLY -> {
                result = specSize
            }

            MeasureSpec.AT_MOST -> {
                result = min(desiredSize, specSize)
            }
        }
        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1837249809")) {
            return change!!.`ipc$dispatch`("1837249809", arrayOf(this, event)) as Boolean
        }
        val action = event.action
        val x = event.x
        val y = event.y
        val oldChooseIndex = chooseIndex
        var newChooseIndex = -1
        if (letters != null) {
            // Letters start tipsHeight/2 below the top. y is clamped to the letter column and
            // scaled to an index. Example: tipsHeight 40, letterHeight 30, 5 letters: y 100 gives
            // 80/150, which is index 2. A y below the column clamps to 150, which is index 5, out
            // of range, so the range checks below ignore it.
            val letterY = y - tipsHeight / 2f
            val totalLetterHeight = letterHeight * letters!!.size
            val adjustedLetterY: Float
            adjustedLetterY = if (y < tipsHeight / 2f) {
                0f
            } else if (y > tipsHeight / 2f + totalLetterHeight) {
                totalLetterHeight.toFloat()
            } else {
                letterY
            }
            val c = adjustedLetterY / totalLetterHeight
            newChooseIndex = (c * letters!!.size).toInt()
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the letter column is left to View's default handling, and no
                // selection or bubble is shown.
                if (!isInTouchArea(x, y)) {
                    return super.onTouchEvent(event)
                }
                // The listener fires only when the index changes to a valid one, so dragging
                // within one cell reports the letter once.
                if (oldChooseIndex != newChooseIndex) {
                    if (letters != null && newChooseIndex >= 0 && newChooseIndex < letters!!.size) {
                        chooseIndex = newChooseIndex
                        if (listener != null) {
                            val rect = Rect()
                            letterPaint.getTextBounds(
                                letters!![chooseIndex], 0, letters!![chooseIndex].length, rect
                            )
                            listener?.onLetterSelected(letters!![newChooseIndex])
                        }
                    }
                    invalidate()
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tipsVisible = true
                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (oldChooseIndex != newChooseIndex) {
                    if (letters != null && newChooseIndex >= 0 && newChooseIndex < letters!!.size) {
                        chooseIndex = newChooseIndex
                        if (listener != null) {
                            val rect = Rect()
                            letterPaint.getTextBounds(
                                letters!![chooseIndex], 0, letters!![chooseIndex].length, rect
                            )
                            listener?.onLetterSelected(letters!![newChooseIndex])
                        }
                    }
                    invalidate()
                }
                // 如果手指不抬起就一直显示
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tipsVisible = true
                    invalidate()
                }
                return true
            }

            // Lifting or cancelling hides the bubble but keeps chooseIndex, so the letter stays
            // highlighted.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                tipsVisible = false
                invalidate()
                return true
            }

            else -> return false
        }
    }

    /**
     * No range check is made: drawLetters highlights nothing for an index outside the array, and
     * drawTips draws the bubble without text.
     */
    fun setChooseIndex(chooseIndex: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1344809430")) {
            change!!.`ipc$dispatch`("-1344809430", arrayOf(this, chooseIndex))
            return
        }
        this.chooseIndex = chooseIndex
        invalidate()
    }

    /**
     * requestLayout is needed because the measured height depends on the letter count.
     */
    fun setLetters(letters: Array<String>?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "35799960")) {
            change!!.`ipc$dispatch`("35799960", arrayOf(this, letters))
            return
        }
        this.letters = letters
        requestLayout()
        invalidate()
    }

    fun setOnIndexBarTouchListener(listener: OnIndexBarTouchListener?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "946401284")) {
            change!!.`ipc$dispatch`("946401284", arrayOf(this, listener))
            return
        }
        this.listener = listener
    }

    interface OnIndexBarTouchListener {
        fun onLetterSelected(letter: String)
    }

    /**
     * 绘制字母列表索引
     */
    private fun drawLetters(canvas: Canvas) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-512097834")) {
            change!!.`ipc$dispatch`("-512097834", arrayOf(this, canvas))
            return
        }
        if (letters == null) {
            return
        }
        val length = letters!!.size
        val startY = tipsHeight / 2f
        for (i in 0 until length) {
            // The chosen letter uses chooseTextPaint and gets an orange circle behind it.
            val paint = if (i == chooseIndex) chooseTextPaint else letterPaint
            // 字母中心 x 坐标，靠右对齐
            val x = width - letterWidth / 2f
            // y1 is the text baseline in the middle of cell i. Example: tipsHeight 40,
            // letterHeight 30, i 1 gives 20 + 60 - 15 = 65.
            val y1 = startY + letterHeight * (i + 1) - letterHeight / 2f
            if (i == chooseIndex) {
                // letterHeight / 2 is integer division. With the example above and textPadding 10,
                // the circle centre is 65 - 15 + 5 = 55 with radius letterWidth/2.
                val y = y1 - letterHeight / 2 + textPadding / 2
                canvas.drawCircle(x, y, letterWidth / 2F, circlePaint)
            }
            canvas.drawText(letters!![i], x, y1, paint)
        }
    }

    private fun drawTips(canvas: Canvas) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-540613969")) {
            change!!.`ipc$dispatch`("-540613969", arrayOf(this, canvas))
            return
        }
        // tips visible while pressed, but not visible in idle
        if (tipsDrawable == null || !tipsVisible || tipsBitmap == null) {
            return
        }
        // The bubble top follows the chosen cell. Example: letterHeight 30 and textPadding 10 give
        // top 15 for index 0 and 15 + 60 - 5 = 70 for index 2.
        var tipsTop = letterHeight / 2f
        if (chooseIndex > 0) {
            tipsTop = letterHeight / 2f + letterHeight * chooseIndex - textPadding / 2f
        }
        // draw tips bg bitmap
        canvas.drawBitmap(tipsBitmap!!, 0f, tipsTop, bitmapPaint)
        // Nothing is drawn over the bubble when there are no letters or chooseIndex is outside
        // the array.
        val c = letters?.getOrNull(chooseIndex) ?: return
        // draw tips text
        tipsPaint.getTextBounds(c, 0, c.length, textBounds)
        // The letter sits one third into the bubble horizontally, and its baseline is the bubble's
        // vertical centre plus half the text height, which centres the glyph vertically.
        canvas.drawText(
            c,
            tipsWidth / 3f,
            tipsTop + tipsHeight * 0.5f + textBounds.height() * 0.5f,
            tipsPaint
        )
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Any other drawable is rendered at its
     * intrinsic size into a new ARGB_8888 bitmap, which needs a positive intrinsic width and
     * height.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "873463372")) {
            return change!!.`ipc$dispatch`("873463372", arrayOf(this, drawable)) as Bitmap
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun isInTouchArea(x: Float, y: Float): Boolean {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-290216950")) {
            return change!!.`ipc$dispatch`("-290216950", arrayOf(this, x, y)) as Boolean
        }
        // The hit area starts right of the bubble's width and spans the letter column vertically,
        // excluding the half bubble kept at the top and bottom.
        return (x >= tipsWidth && x <= width && y > tipsHeight / 2f
                && y < height - tipsHeight / 2f)
    }

    /**
     * Shared by all instances; while it is null every method runs its own body.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    init {
        // A null context throws here.
        readAttributes(context!!, attrs)
        textBounds = Rect()
    }
}
