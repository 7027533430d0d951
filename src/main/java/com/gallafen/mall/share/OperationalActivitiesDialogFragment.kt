/*
 * Adds nothing to BaseWindowDialogFragment yet: both overrides only call through to the base
 * class.
 */
package com.gallafen.mall.share

import android.app.Dialog
import android.os.Bundle
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment

class OperationalActivitiesDialogFragment : BaseWindowDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
