/*
 * Appends nothing: appenderKeySets returns an empty array and getAppenderValue returns null for
 * any key.
 */
package com.r2.diablo.live.ralvitix_impl

import ralvitix.stat.AppenderConfig as LogAppenderProvider

/**
 * @description 空实现，大部分具备返回值的方法返回 null.
 */
class NoOpAppenderProvider : LogAppenderProvider {
    /**
     * @description 外部注入需要添加的HearderKeySet
     */
    override fun appenderKeySets(): Array<String> {
        return arrayOf()
    }

    /**
     * @description 外部注入需要添加的Value
     */
    override fun getAppenderValue(headerKey: String): String? {
        return null
    }
}
