package lib.mall.common.manager.bizlog

import com.gallafen.common.stat.BizLogBuilder

/** Start of the biz log: from then on the app's biz log events are kept and sent. */
object BizLogSdk {
    object Init {
        @JvmStatic
        fun start() {
            BizLogBuilder.setBizLogEnable(true)
        }
    }
}
