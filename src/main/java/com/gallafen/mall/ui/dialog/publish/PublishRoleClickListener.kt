/*
 * The listener for the PUBLISH_ROLE slot: it puts the button's url under "navigationUrl", hands
 * that bundle to setResultBundle, then dismisses the dialog.
 */
package com.gallafen.mall.ui.dialog.publish

import android.os.Bundle
import android.view.View

class PublishRoleClickListener(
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
