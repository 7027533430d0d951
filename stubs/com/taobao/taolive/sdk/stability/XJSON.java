/* Stand-in for the live SDK (taolive, not served): JSON text of an object (through Gson). */
package com.taobao.taolive.sdk.stability;

import com.google.gson.Gson;

public class XJSON {
    public static String toJSONString(Object object) {
        return new Gson().toJson(object);
    }
}
