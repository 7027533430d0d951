/*
 * Splits a query string on & and = into a map of string keys and values, without URL-decoding
 * anything.
 */
package app.common.util;

import com.gallafen.commonlibrary.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import com.gallafen.commonlibrary.utils.StringUtils;

public class Url2MapUtil {

    public static Map<String, Object> parseUrlParams(String url) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (StringUtils.isEmpty(url)) {
            return params;
        }
        // For example, a=1&b=2=3&c= gives {a=1}, because b has three parts and c has one. Later
        // duplicate keys overwrite earlier ones, and a leading path before ? stays part of the
        // first key.
        String[] ps = url.split("&");
        for (int i = 0; i < ps.length; i++) {
            String[] p = ps[i].split("=");
            if (p.length == 2) {
                params.put(p[0], p[1]);
                LogUtil.d("Url2MapUtil", "params[i]=" + ps[i] + " ,p[0]=" + p[0] + " ,p[]1=" + p[1]);
            }
        }
        return params;
    }
}
