package com.r2.diablo.live.ralvitix_impl

import com.alibaba.fastjson.JSON
import com.r2.diablo.arch.component.diablolog.DiabloLog
import java.util.concurrent.ConcurrentHashMap

/**
 * One live log of an action: its params are kept here until finish() hands them to the alias's
 * DiabloLog, which stores and sends them in batches; getContent() is the log as one JSON text.
 */
class LiveLogItem(private val log: DiabloLog, private val action: String) {
    private val params = ConcurrentHashMap<String, String>()

    fun put(key: String, value: String?): LiveLogItem {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    /** Adds the local time of the log's creation ("lt", ms). */
    fun addLt(): LiveLogItem = put("lt", System.currentTimeMillis().toString())

    fun finish() {
        log.createLog(action).putAll(params).commit()
    }

    fun getContent(): String {
        val content = LinkedHashMap<String, String>()
        content["ac_action"] = action
        content.putAll(params)
        return JSON.toJSONString(content)
    }

    override fun toString(): String = getContent()
}
