package com.gallafen.common.mtop

/**
 * One mtop call as DiabloMtopAPI sends it: api, version, method, wua flag and the business params.
 */
class MtopRequest(var api: String? = null) {
    var version: String? = null
    var needWua: Boolean = false
    var usePost: Boolean = true
    var paramsMap: MutableMap<String, Any?>? = null

    fun putParam(key: String, value: Any?) {
        val map = paramsMap ?: LinkedHashMap<String, Any?>().also { paramsMap = it }
        map[key] = value
    }

    fun addParam(key: String, value: Any?) = putParam(key, value)

    override fun toString(): String = "MtopRequest(api=$api, version=$version, usePost=$usePost, params=$paramsMap)"
}
