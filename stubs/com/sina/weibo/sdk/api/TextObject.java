/* Stand-in for the old Weibo SDK (its API is not served): the text of a Weibo post. */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
