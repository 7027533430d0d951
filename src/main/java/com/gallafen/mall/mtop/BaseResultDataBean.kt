/*
 * Keeps only baseOutDo as a property; the response, success flag and errorType are constructor
 * parameters that are not stored.
 */
package com.gallafen.mall.mtop

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class BaseResultDataBean(
    mtopResponse: MtopResponse?,
    val baseOutDo: BaseOutDo?,
    isSuccess: Boolean,
    errorType: Int? = -1
)
