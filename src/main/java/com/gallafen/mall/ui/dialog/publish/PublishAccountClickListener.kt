/*
 * When tapped, puts the button's url under "navigationUrl" in a new Bundle, passes it to
 * setResultBundle on the dialog, then dismisses the dialog.
 */
package com.gallafen.mall.ui.dialog.publish

import android.os.Bundle
import android.view.View

class PublishAccountClickListener(
    private val button: PopButton,
    private val roleFragment: RolePublishDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("navigationUrl", button.url)
        roleFragment.setResultBundle(bundle)
        roleFragment.dismiss()
    }
}
