/*
 * Pairs an int type code with any data; the defaults are 0 and null.
 */
package com.gallafen.mall.home.data

class HandleBean(
        val type: Int = 0,
        val data: Any? = null
) {

    override fun toString() = "HandleBean(type=$type, data=$data)"

    companion object {
    }
}
