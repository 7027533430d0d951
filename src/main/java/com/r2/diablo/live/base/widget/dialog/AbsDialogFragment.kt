/*
 * Fills the DialogFragment hooks from four abstract answers: the style in onCreate, the layout in
 * onCreateView, cancellation in onCreateDialog and the window attributes in onStart.
 */
package com.r2.diablo.live.base.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

/**
 * A live room dialog: the subclass gives its style, its layout, the window's attributes and whether a tap outside
 * or back closes it; findViewById looks in the dialog's content.
 */
abstract class AbsDialogFragment : DialogFragment() {

    @StyleRes
    abstract fun getDialogStyle(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setWindowAttributes(window: Window)

    abstract fun canCancel(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which onCreate guarantees;
        // STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, getDialogStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // canCancel is read twice and sets both the back-key cancel and the outside-tap cancel to
        // the same value.
        isCancelable = canCancel()
        dialog.setCanceledOnTouchOutside(canCancel())
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart, so these attributes are applied again each
        // time the fragment starts; a missing window is skipped.
        dialog?.window?.let { setWindowAttributes(it) }
    }

    fun <T : View> findViewById(@IdRes id: Int): T? {
        // Null before onCreateView has run or after the view is destroyed.
        return view?.findViewById(id)
    }
}
