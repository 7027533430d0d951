/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): why a cache request failed. */
package com.taobao.zcache;

public class Error {
    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
