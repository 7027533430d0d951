package com.gallafen.mall.common.upload

import androidx.annotation.Keep

/**
 * All four fields start as null unless set.
 */
@Keep
class EnvDTO {
    /**
     * 上传的oss bucket名称
     */
    var bucket: String? = null

    /**
     * 上传的oss endpoint
     */
    var endpoint: String? = null

    /**
     * 上传的oss 外网endpoint
     */
    var publicEndpoint: String? = null

    /**
     * 上传的的返回url
     */
    var domain: String? = null
}
