/* Stand-in for xUtils 2's ResponseInfo (not served by any registry): a finished download's status and result. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
