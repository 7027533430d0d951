/*
 * Empty TypeToken subclass for Object that holds its HPHttpReqeustProxy; Gson reads the type
 * argument from this subclass.
 */
package com.gallafen.mall.common.plugin;

import com.google.gson.reflect.TypeToken;

class HPHttpReqeustProxy$1 extends TypeToken<Object> {
    final HPHttpReqeustProxy proxy;

    HPHttpReqeustProxy$1(HPHttpReqeustProxy proxy) {
        this.proxy = proxy;
    }
}
