package com.gallafen.mall.spm

import android.os.Bundle
import com.gallafen.common.stat.BizLogBuilder

/**
 * Sends a click with the spm that a page put into a bundle (putSpmBundle), and the bundle's other values.
 */
object SpmManager {

    class Sender {
        fun send(bundle: Bundle) {
            val builder = BizLogBuilder.makeClick("click")
            for (key in bundle.keySet()) {
                builder.put(key, bundle.get(key))
            }
            builder.commit()
        }
    }

    @JvmStatic
    fun sender(): Sender = Sender()
}
