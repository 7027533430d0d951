/* Stand-in for the old Weibo SDK (its API is not served): the error of a Weibo call. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
