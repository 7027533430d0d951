/*
 * Shows a DialogFragment on the FragmentActivity resolved from this context, tagged with the
 * dialog's class string; an unresolvable context does nothing and exceptions are printed.
 */
package com.gallafen.base.uikit.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.gallafen.base.common.ContextWrapperUtil

fun Context?.show(dialogFragment: DialogFragment) {
    try {
        ContextWrapperUtil.getFragActFromContext(this)?.let {
            dialogFragment.show(it.supportFragmentManager, dialogFragment.javaClass.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
