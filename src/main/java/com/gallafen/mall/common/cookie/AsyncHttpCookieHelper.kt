package com.gallafen.mall.common.cookie

import android.app.Application
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.PersistentCookieStore

/**
 * Gives the async http client a cookie store kept in the app's preferences, so its cookies last
 * across requests and launches.
 */
object AsyncHttpCookieHelper {
    @JvmStatic
    fun attach(application: Application, client: AsyncHttpClient) {
        client.setCookieStore(PersistentCookieStore(application))
    }
}
