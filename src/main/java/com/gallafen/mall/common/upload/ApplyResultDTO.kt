/*
 * Groups an upload environment, credentials and a list of path strings into one object.
 */
package com.gallafen.mall.common.upload

import androidx.annotation.Keep

@Keep
class ApplyResultDTO {
    var env: EnvDTO? = null
    var credentials: CredentialDTO? = null
    var pathList: List<String>? = null
}
