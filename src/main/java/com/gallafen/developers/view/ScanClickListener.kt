/*
 * Launches the scan screen through the shared router whenever the view is clicked.
 */
package com.gallafen.developers.view

import android.view.View
import app.base.mall.module.MiscManager as SharedRouter
open class ScanClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SharedRouter.instance.scan().start()
    }
}
