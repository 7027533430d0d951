package com.gallafen.developers.view

import android.view.View
import common.app.service.pages.SharedRouter

open class ScanClickListener : View.OnClickListener {
    /**
     * Each tap starts the scan page through the shared router.
     */
    override fun onClick(v: View?) {
        SharedRouter.instance.scan().start()
    }
}
