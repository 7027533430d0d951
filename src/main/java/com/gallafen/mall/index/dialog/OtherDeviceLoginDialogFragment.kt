/*
 * Shows a dialog with a fixed heading and mMsg and two buttons: the positive one dismisses and
 * calls UserLoginHelper.login, and the negative one only dismisses. getPriority returns 900, lower
 * than ChangePwdDialogFragment's 1000.
 */
package com.gallafen.mall.index.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.mall.login.api.UserLoginHelper

class OtherDeviceLoginDialogFragment() : BaseWindowDialogFragment() {

	var mMsg = ""

	/**
	 * Stores msg for onCreateDialog; a fragment recreated by the system goes through the
	 * no-argument constructor, so mMsg starts empty and only a "title" argument can restore the
	 * text.
	 */
	constructor( msg: String) : this() {
		this.mMsg = msg
	}

	override fun getPriority(): Int {
		return 900
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// A "title" argument replaces any message set by the secondary constructor; without one,
		// that message stays.
		mMsg = bundleArguments.getString("title") ?: mMsg
		val builder = DialogHelper.instance.createDialog(
			context!!,
			"异地登录通知",
			mMsg,
			"重新登录",
			"取消",
			DialogInterface.OnClickListener { dialog, which ->
				if (which == DialogInterface.BUTTON_POSITIVE) {
					dialog?.dismiss()
					UserLoginHelper.login()
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {
					dialog?.dismiss()
				}
			},
			false
		)
		return builder
	}
}
