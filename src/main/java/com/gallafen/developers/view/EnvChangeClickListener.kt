/*
 * Opens the environment switch screen through the shared router on each click.
 */
package com.gallafen.developers.view

import android.view.View
import app.base.mall.module.MiscManager as SharedRouter
open class EnvChangeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SharedRouter.instance.envChange().start()
    }
}
