package com.gallafen.base.common

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Finds the activity behind a context that may be wrapped (a themed or dialog context).
 */
object ContextWrapperUtil {
    @JvmStatic
    fun getFragActFromContext(context: Context?): FragmentActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
