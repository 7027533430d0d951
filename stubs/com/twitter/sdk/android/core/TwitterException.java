/* Stand-in for the Twitter Kit SDK (not served): the error of a Twitter call. */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
