/* Stand-in for the old Weibo SDK (its API is not served): the share API type the app passes around; nothing in
 * the app calls it. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
}
