/* Stand-in for the old Weibo SDK (its API is not served): a post of text plus one medium. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
