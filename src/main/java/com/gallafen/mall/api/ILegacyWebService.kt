package com.gallafen.mall.api

import androidx.annotation.Keep

/** Web page addresses of the legacy module: a path on the app's web host. */
@Keep
interface ILegacyWebService {
    fun getWebUrl(path: String): String?
}
