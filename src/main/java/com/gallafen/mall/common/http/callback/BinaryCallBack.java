package com.gallafen.mall.common.http.callback;

import org.apache.http.Header;

/**
 * Callback for an HTTP exchange whose body is handled as raw bytes rather than text or JSON.
 */
public interface BinaryCallBack {

    /**
     * callback do after successfully done with http
     *
     * @param statusCode http response status line
     * @param headers    response headers if any
     * @param binaryData http response body bytes
     */
    void onSuccess(int statusCode, Header[] headers,
                          byte[] binaryData);

    /**
     * callback do if http request failing
     *
     * @param statusCode http response status line
     * @param headers    response headers if any
     * @param binaryData http response body bytes
     * @param error cause why request failing
     */
    void onFailure(int statusCode, Header[] headers,
                          byte[] binaryData, Throwable error);

    /**
     * callback do when http request progressing
     */
    void onProgress(int writed, int totalSize);

}
