/* Stand-in for fastjson's JSONException (the maker's JSON library, not served): thrown on text that does not
 * parse, wrapping Gson's error. */
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException() {
        super();
    }

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
