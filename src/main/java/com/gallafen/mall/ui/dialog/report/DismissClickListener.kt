/*
 * Click listener that dismisses the given ReportBottomDialog; the report dialog's close icon uses
 * it.
 */
package com.gallafen.mall.ui.dialog.report

import android.view.View

/**
 * 关闭对话框
 */
class DismissClickListener constructor(private val dialog: ReportDialogFragment.ReportBottomDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
