/*
 * Builds a one-field input dialog from a builder's title, input type and largest value.
 * InputDialog.build makes an EditText whose length is limited to the digit count of maxValue and
 * wraps it in an AlertDialog with Cancel and OK. On OK it passes the text to the callback, capped
 * at maxValue when it parses as a number above it.
 */
package lib.core.kit.live.stream.widget.dialog.input

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

/** A dialog that asks for one value: a title, the input type and a largest number; OK hands the text to the callback. */
object CommonInputDialog {

    interface InputCallback {
        fun onResult(content: String)
    }

    class InputDialogBuilder {
        var title: String? = null
            private set
        var maxValue: Int = Int.MAX_VALUE
            private set
        var inputType: Int = InputType.TYPE_CLASS_TEXT
            private set

        fun setTitle(title: String?): InputDialogBuilder = apply { this.title = title }

        fun setMaxValue(maxValue: Int): InputDialogBuilder = apply { this.maxValue = maxValue }

        fun setInputType(inputType: Int): InputDialogBuilder = apply { this.inputType = inputType }
    }

    class InputDialog(private val activity: Activity, private val builder: InputDialogBuilder, private val callback: InputCallback?) {

        fun build(): Dialog {
            val input = EditText(activity)
            input.inputType = builder.inputType
            // The limit counts characters: maxValue 500 gives 3 characters, so 999 can still be
            // typed and is capped on OK; the default Int.MAX_VALUE allows 10.
            input.filters = arrayOf(InputFilter.LengthFilter(builder.maxValue.toString().length))
            return AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val text = input.text.toString()
                    // A number past the largest allowed becomes the largest.
                    val number = text.toLongOrNull()
                    // Text that is not a number, empty text included, is passed unchanged; with no
                    // callback, OK only closes the dialog.
                    callback?.onResult(if (number != null && number > builder.maxValue) builder.maxValue.toString() else text)
                }
                .create()
        }
    }
}
