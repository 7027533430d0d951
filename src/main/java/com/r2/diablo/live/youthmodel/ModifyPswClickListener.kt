/*
 * Click handler that opens the youth-mode page at step 1001, then records a modify-password click
 * event.
 */
package com.r2.diablo.live.youthmodel

import android.os.Bundle
import android.view.View

object ModifyPswClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        YouthModelRouter.youthModelPage.jumpTo(Bundle().also {
            it.putInt("youth_model_key_step", 1001)
        })

        YouthModelTracker.trackModifyPswClick()
    }
}
