/* Stand-in for the old Weibo SDK (its API is not served): an image of a Weibo post. */
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
}
