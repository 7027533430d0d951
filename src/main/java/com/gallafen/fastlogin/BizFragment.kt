/*
 * Base fragment that sets slide animations for opening and closing and names ExecScriptActivity as
 * its host.
 */
package com.gallafen.fastlogin

import app.base.fastlogin.R
import com.gallafen.common.adapter.gundamx.BaseBizFragment

abstract class BizFragment : BaseBizFragment() {
    init {
        mEnterAnimRes = R.anim.uikit_open_slide_in
        mExitAnimRes = R.anim.uikit_open_slide_out
        mPopEnterAnimRes = R.anim.uikit_close_slide_in
        mPopExitAnimRes = R.anim.uikit_close_slide_out
    }
    override fun getHostActivity(): Class<*> {
        return ExecScriptActivity::class.java
    }
}
