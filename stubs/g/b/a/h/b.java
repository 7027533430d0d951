/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the answer to one
   request. An NG server answers {"state":{"code":200,"msg":"..."},"data":...}: the call succeeds when the HTTP status
   is 200 and state.code is 200; data is kept as JSON. */
package g.b.a.h;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

public class b {

    public static final int CODE_SUCCESS = 200;

    public boolean success;
    public int code;
    public a_2 error;
    public Object data;
    public String raw;

    public b() {
    }

    /** Copies another answer. */
    public b(b other) {
        if (other != null) {
            this.success = other.success;
            this.code = other.code;
            this.error = other.error;
            this.data = other.data;
            this.raw = other.raw;
        }
    }

    /** Reads the answer from the HTTP status (or client error code) and body bytes of request. */
    public static b a(g.b.a.h.a_2 request, int httpCode, byte[] body) {
        b response = new b();
        response.code = httpCode;
        response.raw = body == null ? "" : new String(body, Charset.forName("UTF-8"));
        if (httpCode != 200) {
            response.error = new a_2("HTTP", httpCode, "http error " + httpCode, response.raw);
            return response;
        }
        try {
            JSONObject json = JSON.parseObject(response.raw);
            JSONObject state = json == null ? null : json.getJSONObject("state");
            if (state == null) {
                response.error = new a_2("NG", httpCode, "no state in answer", response.raw);
                return response;
            }
            response.code = state.getIntValue("code");
            response.data = json.get("data");
            response.success = response.code == CODE_SUCCESS;
            if (!response.success) {
                response.error = new a_2("NG", response.code, state.getString("msg"), response.raw);
            }
        } catch (Throwable e) {
            response.error = new a_2("NG", httpCode, "bad answer: " + e.getMessage(), response.raw);
        }
        return response;
    }

    public void a(boolean success) {
        this.success = success;
    }

    public void a(int code) {
        this.code = code;
    }

    public void a(a_2 error) {
        this.error = error;
    }

    /** Whether the call succeeded. */
    public boolean b() {
        return success;
    }

    /** The code: the server's state code, or the HTTP or client error code. */
    public int a_7() {
        return code;
    }

    /** The error; for a success an empty one. */
    public a_2 a_6() {
        return error == null ? new a_2("", code, "", "") : error;
    }

    @Override
    public String toString() {
        return "NGResponse{success=" + success + ", code=" + code + ", error=" + error + ", data=" + data + '}';
    }

    /** Why a call failed: domain, code, message and detail. */
    public static class a_2 {
        public final String domain;
        public final int code;
        public final String message;
        public final String detail;

        public a_2(String domain, int code, String message, String detail) {
            this.domain = domain;
            this.code = code;
            this.message = message;
            this.detail = detail;
        }

        /** The message. */
        public String a_5() {
            return message;
        }

        @Override
        public String toString() {
            return domain + "#" + code + ": " + message + (detail == null || detail.isEmpty() ? "" : " (" + detail + ")");
        }
    }
}
