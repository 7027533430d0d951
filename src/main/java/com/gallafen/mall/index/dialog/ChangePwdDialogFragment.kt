/*
 * Builds its dialog through DialogHelper.createDialog, passing the "title" argument (an empty
 * string if absent) and no click listener; getPriority returns 1000, and context!! throws if the
 * fragment is not attached.
 */
package com.gallafen.mall.index.dialog

import android.app.Dialog
import android.os.Bundle
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment

class ChangePwdDialogFragment : BaseWindowDialogFragment() {

	override fun getPriority(): Int {
		return 1000
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = DialogHelper.instance.createDialog(
			context!!,
			"",
			bundleArguments.getString("title") ?: "",
			"确定",
			"",
			null,
			false
		)
		return builder
	}
}
