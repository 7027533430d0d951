/*
 * Host activity that clears the module's whole activity stack when it finishes while still
 * registered in ActivityStack, then finishes normally.
 */
package com.gallafen.mall.activity

import app.base.mall.module.MiscManager
import com.gallafen.common.adapter.gundamx.BaseBizActivity
import com.r2.diablo.arch.component.navigation.ActivityStack

class DefaultHostActivity : BaseBizActivity() {

    override fun finish() {
        if (ActivityStack.getInstance().contains(this)) {
            MiscManager.getModuleInstance().clearStack();
        }
        super.finish()
    }

}
