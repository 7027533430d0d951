/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the answer handed
   to ApiClient callbacks, with readable getters over the NGNet answer. */
package g.b.a.h;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ApiResponse extends b {

    public ApiResponse(b response) {
        super(response);
    }

    public boolean isSuccess() {
        return b();
    }

    public int getCode() {
        return a_7();
    }

    /** The same as getCode. */
    public int a_5() {
        return a_7();
    }

    public String getMessage() {
        return a_6().a_5();
    }

    /** The data as a JSON object; empty when the answer has none or it is not an object. */
    public JSONObject getJsonBody() {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String) {
            try {
                JSONObject json = JSON.parseObject((String) data);
                if (json != null) {
                    return json;
                }
            } catch (Throwable ignore) {
            }
        }
        return new JSONObject();
    }

    /** The same as getJsonBody. */
    public JSONObject a_8() {
        return getJsonBody();
    }
}
