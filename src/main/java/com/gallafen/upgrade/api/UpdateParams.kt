package com.gallafen.upgrade.api

/** Version fields sent with an upgrade check; also read from a "need upgrade" answer's message. */
class UpdateParams {
    var versionCode: String? = null
    var versionName: String? = null
}
