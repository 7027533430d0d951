/* Stand-in for the old Weibo SDK (its API is not served): a web page shared in a Weibo post. */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
