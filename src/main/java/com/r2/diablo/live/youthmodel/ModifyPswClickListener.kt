package com.r2.diablo.live.youthmodel

import android.os.Bundle
import android.view.View
import base.core.lib.live.youth.YouthModelRouter
import base.core.lib.live.youth.YouthModelTracker

/**
 * Holds no state, so one shared instance serves any button. It opens step 1001, then records the
 * click.
 */
object ModifyPswClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        YouthModelRouter.getInstance().routerNavigator.withBundle(Bundle().also {
            it.putInt("youth_model_key_step", 1001)
        }).open()

        YouthModelTracker.trackModifyPswClick()
    }
}
