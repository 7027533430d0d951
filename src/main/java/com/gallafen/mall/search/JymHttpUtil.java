package com.gallafen.mall.search;

import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;

/** GET requests of the old search through the app's shared http client. */
class JymHttpUtil {

    static String get(String url, JymHttpHandler handler) {
        return JymaoHttpClient.getJymHttpInstance().httpGet(url, null, handler);
    }

    /** The same GET; the client's cookies carry the login. */
    static String getNeedLogin(String url, JymHttpHandler handler) {
        return get(url, handler);
    }
}
