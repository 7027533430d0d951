/* Stand-in for the mtop SDK's ReflectUtil (the maker's network SDK, not served): turns request parameters into
 * the JSON object text sent as a request's data. */
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class ReflectUtil {
    public static String convertMapToDataStr(Map<String, String> map) {
        return map == null ? "{}" : JSON.toJSONString(map);
    }
}
