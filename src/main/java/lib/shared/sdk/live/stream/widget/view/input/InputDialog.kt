/*
 * The Builder collects a Config, whose setters write straight into a
 * CommonInputDialog.InputDialogBuilder, and a ResultCallback. build unwraps the context to an
 * Activity and adapts the callback to CommonInputDialog's own callback type.
 */
package lib.shared.sdk.live.stream.widget.view.input

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import lib.core.kit.live.stream.widget.dialog.input.CommonInputDialog

/** The number/text input dialog in the form the gift panel calls; it hands on to [CommonInputDialog]. */
class InputDialog private constructor(private val dialog: Dialog?) {

    interface ResultCallback {
        fun onResult(content: String)
    }

    class Config {
        internal val builder = CommonInputDialog.InputDialogBuilder()

        fun setMaxValue(maxValue: Int) {
            builder.setMaxValue(maxValue)
        }

        /**
         * The hint is shown as the underlying builder's title.
         */
        fun setHint(hint: String?) {
            builder.setTitle(hint)
        }

        fun setInputType(inputType: Int) {
            builder.setInputType(inputType)
        }
    }

    class Builder(private val context: Context) {
        private var config = Config()
        private var callback: ResultCallback? = null

        fun setConfig(config: Config): Builder = apply { this.config = config }

        fun setCallback(callback: ResultCallback?): Builder = apply { this.callback = callback }

        fun build(): InputDialog {
            var ctx: Context? = context
            // Walks baseContext down through the wrappers until it reaches an Activity or a
            // context that is not a wrapper. For example, a ContextThemeWrapper around an Activity
            // yields that Activity, while an application context yields none.
            while (ctx is ContextWrapper && ctx !is Activity) {
                ctx = ctx.baseContext
            }
            val activity = ctx as? Activity ?: return InputDialog(null)
            // Read once here, so a callback set on the Builder after build is not used by this
            // dialog.
            val cb = callback
            val inputCallback = object : CommonInputDialog.InputCallback {
                override fun onResult(content: String) {
                    cb?.onResult(content)
                }
            }
            return InputDialog(CommonInputDialog.InputDialog(activity, config.builder, inputCallback).build())
        }
    }

    /** Shows the dialog; without an activity behind the context there is none to show. */
    fun show() {
        dialog?.show()
    }
}
