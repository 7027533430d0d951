/*
 * A side letter index bar: it stacks the letters from setLetters in a column at the right edge and
 * shows a tip drawable with the chosen letter to the left while a finger is down. Colors, sizes
 * and the tip drawable are read once from XML attributes into the paints at construction.
 * onMeasure sizes each letter cell from the bounds of "W". onDraw and onTouchEvent both map
 * between a row and an index using that cell height and an offset of half the tip drawable's
 * height. Touch input updates chooseIndex, calls the listener when the index changes, and toggles
 * tip visibility between down and up or cancel.
 */
package com.gallafen.mall.onboard.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.gallafen.mall.onboard.R

/**
 * 游戏选择页的侧边字母索引条
 **/
class GameSelectIndexBar @JvmOverloads constructor(
        context: Context?, attr: AttributeSet?, defStyle: Int = 0
) : View(context, attr, defStyle) {

    private var textColor = 0 //字体画笔颜色
    private var tipsTextColor = 0 //提示文字颜色
    private var chooseTextColor = 0 //选中字母颜色
    private var chooseBackgroundColor = 0 //选中背景颜色
    private var textSize = 0f //字体大小
    private var tipsTextSize = 0f //提示文字大小
    private var textPadding = 0f //字间距
    /**
     * Only widens the measured width, as a gap next to the tip drawable; drawing never reads it.
     */
    private var tipsOffset = 0f
    /**
     * Assigning this after construction does not refresh drawableWidth, drawableHeight or the
     * tint, because initDrawable and initAttributes read them only once.
     */
    var tipsDrawable: Drawable? = null

    private var letters: Array<String>? = null //字母表

    /**
     * Stays set after the finger lifts, so the last letter stays highlighted; -1 or any
     * out-of-range value highlights nothing.
     */
    private var chooseIndex = -1//选中的字母所在数组的位置

    private var textPaint: Paint = Paint()
    private var tipsPaint: Paint = Paint()
    private var chooseTextPaint: Paint = Paint()
    private var circlePaint: Paint = Paint()
    private var drawablePaint: Paint? = null

    private var tipsVisible: Boolean = false
    /**
     * Scratch rect shared by onMeasure and drawTips, so neither keeps its contents between calls.
     */
    private val textBounds: Rect

    private var drawableWidth = 0
    private var drawableHeight = 0
    /**
     * Cell size of one letter, written only in onMeasure; both are 0 until the first measure pass,
     * which collapses touch mapping and drawing.
     */
    private var letterWidth = 0
    private var letterHeight = 0

    private var touchListener: IndexBarTouchListener? = null

    init {
        // A null context throws here; attributes are read before textBounds exists, which is fine
        // since initAttributes does not touch it.
        initAttributes(context!!, attr)
        textBounds = Rect()
    }

    fun setOnIndexBarTouchListener(touchListener: IndexBarTouchListener?) {
        this.touchListener = touchListener
    }

    /**
     * Without an AttributeSet all colors and sizes stay 0, so the paints get text size 0 and
     * transparent colors.
     */
    private fun initAttributes(context: Context, attr: AttributeSet?) {
        if (attr != null) {
            val typedArray: TypedArray = getContext().obtainStyledAttributes(attr, R.styleable.GameSelectIndexBar)
            textColor = typedArray.getColor(
                R.styleable.GameSelectIndexBar_gameIndexBarTextColor,
                Color.BLACK
            )
            tipsTextColor = typedArray.getColor(
                R.styleable.GameSelectIndexBar_gameIndexBarTipsTextColorChoose,
                Color.BLACK
            )
            chooseTextColor = typedArray.getColor(
                R.styleable.GameSelectIndexBar_gameIndexBarTextColorChoose,
                Color.BLACK
            )
            chooseBackgroundColor = typedArray.getColor(
                R.styleable.GameSelectIndexBar_gameIndexBarTextColorBackgroundChoose,
                Color.TRANSPARENT
            )
            textSize = typedArray.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTextSize, 16f)
            tipsTextSize = typedArray.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTipsTextSize, 16f)
            textPadding = typedArray.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTextPadding, 10f)
            tipsOffset = typedArray.getDimension(R.styleable.GameSelectIndexBar_gameIndexBarTipsOffset, 10f)
            tipsDrawable = typedArray.getDrawable(R.styleable.GameSelectIndexBar_gameIndexBarTipsDrawable)
            // Color.TRANSPARENT is 0, so with the default background the drawable keeps its own
            // colors and is not tinted.
            if (chooseBackgroundColor != 0) {
                tipsDrawable?.setTint(chooseBackgroundColor)
            }
            typedArray.recycle()
        }
        initPaints()
        initDrawable()
    }

    private fun initDrawable() {
        // With no drawable, drawableWidth and drawableHeight stay 0, so the top offset, the tip
        // column and the extra measured height all drop to zero.
        if (tipsDrawable == null) return

        drawablePaint = Paint()
        drawablePaint?.isAntiAlias = true

        drawableWidth = tipsDrawable!!.intrinsicWidth
        drawableHeight = tipsDrawable!!.intrinsicHeight
    }

    //字体画笔
    private fun initPaints() {
        //文字居中的两种设置
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true

        tipsPaint.textSize = tipsTextSize
        tipsPaint.color = tipsTextColor
        tipsPaint.textAlign = Paint.Align.CENTER
        tipsPaint.isAntiAlias = true

        chooseTextPaint.textSize = textSize
        chooseTextPaint.textAlign = Paint.Align.CENTER
        chooseTextPaint.color = chooseTextColor
        chooseTextPaint.isAntiAlias = true

        circlePaint.isAntiAlias = true
        circlePaint.color = chooseBackgroundColor
    }

    /**
     * 设置字母表
     */
    fun setLetters(letters: Array<String>?) {
        this.letters = letters
        // Layout is requested because the wanted height grows with the letter count; chooseIndex
        // is not reset, so it may now point past a shorter array.
        requestLayout()
        invalidate()
    }

    fun setChooseIndex(index: Int) {
        this.chooseIndex = index
        // No range check here; drawLetters and drawTips tolerate out-of-range values.
        invalidate()
    }

    /**
     * 根据测量规则，换算尺寸
     *
     * @param measureSpec 测量规则，包括测量模式和申请的尺寸
     * @param defaultSize 本视图需要的尺寸
     * @return 符合测量模式的视图尺寸
     */
    private fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        var measureSize = defaultSize
        val measureMode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // EXACTLY takes the parent's size, AT_MOST caps the wanted size at it (wanted 300, limit
        // 200 gives 200), and UNSPECIFIED keeps the wanted size.
        measureSize = when (measureMode) {
            MeasureSpec.EXACTLY -> {
                size
            }// 精确size
            MeasureSpec.AT_MOST -> {
                Math.min(defaultSize, size)
            }// 最大模式，不超过申请的尺寸
            else -> defaultSize
        }
        return measureSize
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val lastChooseIndex = chooseIndex //上次触摸的索引
        //滑动时的索引
        var moveChooseIndex = -1

        val touchX = event.getX()//触摸点X坐标
        val touchY = event.getY()//触摸点Y坐标
        val action = event.action//触摸类型
        if (letters != null) {
            val offset = drawableHeight.toFloat() / 2
            val showHeight = (letterHeight * letters!!.size).toFloat()
            var innerTouchY = touchY
            // Clamps the touch to the letter column: above it selects the first row, and below it
            // gives innerTouchY = showHeight, which maps to index size and is rejected by the
            // range checks.
            if (touchY < offset) {
                innerTouchY = 0f
            } else if (touchY > showHeight + offset) {
                innerTouchY = showHeight
            } else {
                innerTouchY -= offset
            }
            // This equals innerTouchY / letterHeight; e.g. letterHeight 40, drawableHeight 60
            // (offset 30), touchY 130 gives 100 / 40 = 2.5, index 2.
            moveChooseIndex = (innerTouchY / showHeight * letters!!.size).toInt()
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Presses on the tip area to the left, or in the half-drawable margins, fall
                // through to the default handling, so only presses on the column start a gesture.
                if (!isTouchInside(touchX, touchY)) return super.onTouchEvent(event)
                // The listener fires only when the index changes, so pressing the letter that is
                // already chosen does not notify again.
                if (lastChooseIndex != moveChooseIndex) {
                    //按下区域再次重置判断chooseIndex和lastChooseIndex
                    if (letters != null && moveChooseIndex >= 0 && moveChooseIndex < letters!!.size) {
                        chooseIndex = moveChooseIndex
                        if (touchListener != null) {
                            val bounds = Rect()
                            textPaint.getTextBounds(letters!![chooseIndex],
                                    0, letters!![chooseIndex].length, bounds)
                            touchListener?.onLetterSelected(letters!![moveChooseIndex])
                        }
                    }
                    invalidate()
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Showing the tip on press is what makes drawTips draw anything; it stays on
                    // through moves until up or cancel.
                    tipsVisible = true
                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves are not checked against isTouchInside, so a drag that started inside keeps
                // selecting by Y even after leaving the view horizontally.
                if (lastChooseIndex != moveChooseIndex) {
                    //滑动时再次重置判断chooseIndex和lastChooseIndex
                    if (letters != null && moveChooseIndex >= 0 && moveChooseIndex < letters!!.size) {
                        chooseIndex = moveChooseIndex
                        if (touchListener != null) {
                            val bounds = Rect()
                            textPaint.getTextBounds(letters!![chooseIndex],
                                    0, letters!![chooseIndex].length, bounds)
                            touchListener?.onLetterSelected(letters!![moveChooseIndex])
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

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only the tip is hidden; chooseIndex is kept, so the highlight remains after
                // release.
                tipsVisible = false
                invalidate()
                return true
            }

        }
        // Other actions are not consumed.
        return false
    }

    //在父类所提供的空间内画出自己的内容
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画字母
        drawLetters(canvas)
        drawTips(canvas)
    }

    /**
     * 画字母
     *
     * @param canvas 画布
     */
    private fun drawLetters(canvas: Canvas) {
        val letters = letters ?: return

        val count = letters.size
        // 顶部偏移，提示图高度的一半
        val offset = drawableHeight.toFloat() / 2

        // 画出每个字母
        for (i in 0 until count) {
            val p = if (i == chooseIndex) chooseTextPaint else textPaint
            // Each letter is centered horizontally in a cell of width letterWidth at the right
            // edge, with its baseline at offset + letterHeight * (i + 0.5); e.g. offset 30 and
            // letterHeight 40 give y = 50 for i = 0.
            val x = width.toFloat() - letterWidth / 2f
            val y = offset + letterHeight * (i + 1) - letterHeight / 2f

            //位置处理
            if (i == chooseIndex) {
                // Raises the circle center from the baseline by half the glyph height
                // (letterHeight minus textPadding); with y 50, letterHeight 40 and textPadding 10
                // the center is 35.
                canvas.drawCircle(x, y - letterHeight / 2 + textPadding / 2, letterWidth / 2f, circlePaint)
            }
            canvas.drawText(letters[i], x, y, p)

        }
    }

    /**
     * 画选中字母的提示

     * @param canvas 画布
     */
    private fun drawTips(canvas: Canvas) {
        if (tipsDrawable == null || !tipsVisible) return
        val x = 0
        // Tip top for index 0 is letterHeight / 2; e.g. letterHeight 40, textPadding 10 and index
        // 2 give 20 + 80 - 5 = 95.
        var y = letterHeight / 2f
        if (chooseIndex > 0) {
            y += letterHeight * chooseIndex - textPadding / 2f
        }

        tipsDrawable!!.setBounds(x, y.toInt(), tipsDrawable!!.intrinsicWidth, (tipsDrawable!!.intrinsicHeight + y).toInt())
        tipsDrawable!!.draw(canvas)

        val letters = letters
        if (null != letters && chooseIndex in letters.indices && null != letters[chooseIndex]) {
            val text: String = letters[chooseIndex]
            tipsPaint.getTextBounds(text, 0, text.length, textBounds)
            // With center alignment the letter is centered at one third of the drawable width, and
            // the baseline sits half the glyph height below the drawable's middle, so the glyph is
            // vertically centered in it.
            canvas.drawText(text, (drawableWidth.toFloat()) / 3, (y + drawableHeight * 0.5f) + textBounds.height() * 0.5f, tipsPaint)
        }
    }

    /**
     * 测量方法
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //测量字母W的尺寸
        textPaint.getTextBounds("W", 0, 1, textBounds)
        // Every cell uses the size of "W" plus textPadding; bounds of 20 by 30 with textPadding 10
        // give a 30 by 40 cell.
        letterWidth = textBounds.width() + textPadding.toInt()
        letterHeight = textBounds.height() + textPadding.toInt()

        val wantedWidth = paddingLeft + letterWidth + paddingRight + drawableWidth + tipsOffset.toInt()
        // drawableHeight is added whole: half for the top offset used in drawing and touch
        // mapping, half as a matching margin at the bottom.
        val wantedHeight = paddingTop + letterHeight * (letters?.size ?: 0) + paddingBottom + drawableHeight

        setMeasuredDimension(measureSize(widthMeasureSpec, wantedWidth), measureSize(heightMeasureSpec, wantedHeight))

    }

    private fun isTouchInside(pointX: Float, pointY: Float): Boolean {
        val offset = drawableHeight / 2f
        // X must lie right of the tip column, and Y must lie inside the vertical half-drawable
        // margins.
        return pointX >= drawableWidth && pointX <= width && pointY > offset && pointY < height - offset
    }

    //索引触摸事件监听器
    interface IndexBarTouchListener {
        /**
         * 当触摸的字母索引区域改变时的回调方法
         *
         * @param letter
         */
        fun onLetterSelected(letter: String) = onLetterChanged(letter)

        /** The same event as the first game picker writes it. */
        fun onLetterChanged(letter: String) {}
    }

    /** The listener under the name the second game picker writes. */
    interface OnIndexBarTouchListener : IndexBarTouchListener
}
