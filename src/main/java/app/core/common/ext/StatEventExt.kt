package app.core.common.ext

import com.gallafen.common.stat.BizLogBuilder

/** Adds one parameter to a statistics event and hands the event on (the chat cards' position). */
object StatEventExt {
    @JvmStatic
    fun putParam(builder: BizLogBuilder, key: String, value: Any?): BizLogBuilder = builder.put(key, value)
}
