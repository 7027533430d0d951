/*
 * Builds a notice through DialogHelper.createDialog with the "title" argument (an empty string if
 * absent) in the second position, where ChangePwdDialogFragment passes an empty string.
 */
package com.gallafen.mall.index.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment

class CommonNoticeDialogFragment : BaseWindowDialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = DialogHelper.instance.createDialog(
			context!!,
			bundleArguments.getString("title") ?: "",
			"",
			"确定",
			"",
			DialogInterface.OnClickListener { dialog, which ->
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// Only BUTTON_POSITIVE dismisses here; any other button value is ignored by
					// this listener.
					dialog.dismiss()
				}
			},
			false
		)
		return builder
	}
}
