/*
 * Host activity for BizFragment pages; its onCreate only defers to the base activity.
 */
package com.gallafen.fastlogin

import android.os.Bundle
import com.gallafen.common.adapter.gundamx.BaseBizActivity

class ExecScriptActivity : BaseBizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
