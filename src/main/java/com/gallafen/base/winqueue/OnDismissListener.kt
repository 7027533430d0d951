/*
 * Callback a window invokes when dismissed; WindowQueue uses it to advance.
 */
package com.gallafen.base.winqueue

interface OnDismissListener {
    fun onDismiss()
}
