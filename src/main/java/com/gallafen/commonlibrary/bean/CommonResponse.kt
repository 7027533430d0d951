/*
 * Generic business response carrying a result code, an optional payload and a success flag.
 */
package com.gallafen.commonlibrary.bean

/**
 * 业务数据返回的Bean
 */
class CommonResponse<T> {

    var responseCode: Int = 0
    var data: T? = null
    var isSuccess: kotlin.Boolean? = false

}
