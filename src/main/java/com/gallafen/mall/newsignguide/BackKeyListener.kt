/*
 * Swallows back-key events for any dialog it is set on, through one shared instance that holds no
 * state.
 */
package com.gallafen.mall.newsignguide

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        return KeyEvent.KEYCODE_BACK == i
    }

    companion object {
        // 单例
        val instance: BackKeyListener = BackKeyListener()
    }
}
