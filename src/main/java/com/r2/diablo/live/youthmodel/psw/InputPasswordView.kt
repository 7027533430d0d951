/*
 * Draws a row of password cells and takes numeric input straight from the soft keyboard, with no
 * EditText. The view reports itself as a text editor and hands the keyboard a custom
 * BaseInputConnection, whose key events feed inputDigit and deleteLastDigit. Those update
 * passwordDigits, inputIndex and passwordFull, then request a redraw. onDraw paints an underline
 * per cell, a blinking cursor at inputIndex and a dot in each filled cell, all placed from
 * borderWidth and itemSpacing, which onMeasure may reset. Attaching starts the blink loop and
 * opens the keyboard; detaching or losing window focus hides it, and PasswordListener hears when
 * the last cell is filled.
 */
package com.r2.diablo.live.youthmodel.psw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

import com.r2.diablo.live.export.base.theme.ThemeManager

class InputPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    var passwordListener: PasswordListener? = null

    interface PasswordListener {
        fun onPasswordComplete(password: String?)
    }

    private lateinit var cursorShowRunnable: Runnable
    private var cursorVisible = false
    private var passwordFull = false
    /**
     * Index of the next cell to fill, from 0 up to passwordLength once every cell holds a digit.
     */
    private var inputIndex = 0
    /**
     * Read once at construction; activeColor and inactiveColor are both copied from this value.
     */
    private val themeColor: Int = ThemeManager.instance.themeColor
    private var paint = Paint()

    private var passwordDigits: Array<String>
    private var inputMethodManager: InputMethodManager

    var passwordLength: Int = 4

    /**
     * Side of each square cell in pixels; onMeasure overwrites it when the width is EXACTLY given.
     */
    var borderWidth: Int = dpToPx(48.0f)

    var borderHeight: Int = dpToPx(0.5f)

    private val inactiveColor: Int = themeColor

    private var itemSpacing: Int = dpToPx(29.5f)

    var passwordSize: Int = dpToPx(10.0f)

    var cursorWidth: Int = dpToPx(1.5f)

    var cursorHeight: Int = dpToPx(24.0f)

    private val activeColor: Int = themeColor

    var cursorBlinksTime: Long = 700L

    /**
     * Joins only the non-empty slots, so a full four-cell entry yields a four-character string of
     * digits.
     */
    private val password: String
        get() {
            val psd = StringBuilder()
            for (digit in passwordDigits) {
                if (!TextUtils.isEmpty(digit)) {
                    psd.append(digit)
                }
            }

            return psd.toString()
        }

    /**
     * The keyboard talks to the view only through this connection, so every digit and deletion
     * arrives here rather than through onKeyDown.
     */
    private val inputConnection = object : BaseInputConnection(this, false) {
        // Any deletion request from the keyboard is turned into a single DEL press, so one cell is
        // cleared per call whatever lengths are passed.
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        // Only ACTION_DOWN is acted on, so each physical press counts once; other down keys return
        // false, and non-down events go to the base class.
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (val keyCode = event.keyCode) {
                    KeyEvent.KEYCODE_DEL -> deleteLastDigit()
                    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                        inputDigit(keyCode)
                    }
                    else -> return false
                }
                return true
            }
            return super.sendKeyEvent(event)
        }
    }

    fun showKeyboard() {
        requestFocus()
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }


    fun startCursorBlink() {
        // Each run toggles visibility, redraws, then calls startCursorBlink again, which stores a
        // fresh runnable; the field therefore always holds the pending one, and that is the one
        // stopCursorBlink removes.
        cursorShowRunnable = object : Runnable {
            override fun run() {
                cursorVisible = !cursorVisible
                postInvalidate()
                startCursorBlink()
            }
        }
        postDelayed(cursorShowRunnable, cursorBlinksTime)
    }

    fun stopCursorBlink() {
        removeCallbacks(cursorShowRunnable)
    }

    init {
        // Sized from passwordLength's value at construction, which is 4.
        passwordDigits = Array(passwordLength) {
            ""
        }
        isFocusableInTouchMode = true
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        paint.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCursorBlink()
        // Opening the keyboard is delayed 100 ms after attach, not done in the same call.
        postDelayed({
            showKeyboard()
        }, 100)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Stops the keyboard from switching to its full-screen extract editor, which would cover
        // the cells.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        return inputConnection
    }

    /**
     * Returning true tells the input method framework that this view accepts text, which it needs
     * before it will show the soft keyboard for it.
     */
    override fun onCheckIsTextEditor() = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCursorBlink()
        hideKeyboard()

    }

    override fun onDraw(canvas: Canvas) {
        drawDividers(canvas, paint)
        drawCursor(canvas, paint)
        drawDots(canvas, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var width = 0
        val height: Int

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                width = MeasureSpec.getSize(widthMeasureSpec)
                // Fits the cells into the given width. At density 2, itemSpacing is 59 px, so a
                // 300 px width with four cells gives (300 - 177) / 4 = 30 px per cell.
                borderWidth = ((width - itemSpacing * (passwordLength - 1)) / passwordLength)
            }
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                // Width is computed from the current cell size; at density 2 that is 96 * 4 + 59 *
                // 3 = 561 px.
                width = borderWidth * passwordLength + itemSpacing * (passwordLength - 1)
            }
        }
        // Height equals the cell side, so every cell is square.
        height = borderWidth

        setMeasuredDimension(width, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Any touch-down reopens the keyboard and consumes the gesture.
            MotionEvent.ACTION_DOWN -> {
                showKeyboard()
                return true
            }
            else -> super.onTouchEvent(event)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            hideKeyboard()
        }
    }

    /**
     * Empties every slot and rewinds to the first cell without notifying the listener.
     */
    fun clear() {
        val length = passwordDigits.size
        for (i in 0 until length) {
            passwordDigits[i] = ""
        }

        inputIndex = 0
        passwordFull = false
        postInvalidate()
    }

    private fun drawCursor(canvas: Canvas, paint: Paint) {
        paint.color = activeColor
        paint.strokeWidth = cursorWidth.toFloat()
        paint.style = Paint.Style.FILL
        // Drawn in the phase when cursorVisible is false, and hidden once all cells are filled or
        // the view loses focus.
        if (!cursorVisible && !passwordFull && hasFocus()) {
            // Centres the cursor vertically in the square cell; at density 2, (96 - 48) / 2 leaves
            // 24 px above and below.
            val verticalPadding = (borderWidth - cursorHeight) / 2
            canvas.drawLine(
                    (paddingLeft + borderWidth / 2 + (borderWidth + itemSpacing) * inputIndex).toFloat(),
                    (paddingTop + verticalPadding).toFloat(),
                    (paddingLeft + borderWidth / 2 + (borderWidth + itemSpacing) * inputIndex).toFloat(),
                    (paddingTop + borderWidth - verticalPadding).toFloat(),
                    paint)
        }
    }

    private fun drawDividers(canvas: Canvas, paint: Paint) {
        paint.strokeWidth = borderHeight.toFloat()
        paint.style = Paint.Style.FILL

        val last = passwordLength - 1
        for (i in 0..last) {
            //当前输入位置下方的分隔线使用activeColor，其余位置使用inactiveColor
            paint.color = if (inputIndex == i) {
                activeColor
            } else {
                inactiveColor

            }
            val indexX: Float = (paddingLeft + (borderWidth + itemSpacing) * i).toFloat()
            // Underlines sit on the bottom edge of each square cell, spanning its full width.
            val indexY: Float = (paddingTop + borderWidth).toFloat()
            val lastX = (paddingLeft + (borderWidth + itemSpacing) * i + borderWidth).toFloat()
            val lastY = (paddingTop + borderWidth).toFloat()
            canvas.drawLine(indexX, indexY, lastX, lastY, paint)
        }
    }

    private fun drawDots(canvas: Canvas, paint: Paint) {
        paint.color = Color.parseColor("#222426")//密码点统一颜色
        paint.style = Paint.Style.FILL
        val length = passwordDigits.size

        for (i in 0 until length) {
            if (passwordDigits[i].isEmpty()) {
                continue
            }
            // One dot per non-empty slot, centred in its cell, with a radius of half of
            // passwordSize.
            canvas.drawCircle((paddingLeft + (borderWidth + itemSpacing) * i + borderWidth / 2).toFloat(), (paddingTop + borderWidth / 2).toFloat(), (passwordSize / 2f),
                    paint)
        }
    }

    private fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun inputDigit(keyCode: Int): String {
        // Further digits are ignored once every cell is filled.
        if (passwordFull) return ""

        // Digit key codes are consecutive, so the offset from KEYCODE_0 gives the digit 0 to 9.
        val digit = (keyCode - KeyEvent.KEYCODE_0).toString()
        passwordDigits[inputIndex] = digit
        // Full is decided before the increment; after the fourth digit inputIndex becomes 4 and
        // the listener receives the joined password.
        passwordFull = inputIndex == passwordLength - 1
        inputIndex++

        if (passwordFull) {
            passwordListener?.onPasswordComplete(password)
        }

        postInvalidate()
        return digit
    }

    private fun deleteLastDigit(): String {
        // An empty first slot means nothing has been entered, so there is nothing to delete.
        if (passwordDigits.first().isNullOrEmpty()) return ""
        // Steps back onto the last filled cell; from a full entry, inputIndex 4 becomes 3 and the
        // fourth slot is cleared.
        if (inputIndex >= 0) inputIndex--
        val digit = passwordDigits[inputIndex]
        passwordDigits[inputIndex] = ""
        passwordFull = false
        postInvalidate()
        return digit
    }

    private fun dpToPx(dp: Float): Int {
        // 1、拿到此控件的有效目标，并拿到目标的分辨率里面的视觉密度值
        val density = context.resources.displayMetrics.density
        // 2、利用DP值乘以密度，密度决定有效视觉单位，让dp在各个不同密度的屏幕上都有最佳的显示效果
        return (dp * density + 0.5f).toInt()
    }
}
