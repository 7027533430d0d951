/*
 * Sharing contract: one call prepares sharing for an activity and a share URL, the other shares a
 * title, content, image URL and target URL to a platform passed as a Class, along with a whichFrom
 * int.
 */
package com.gallafen.mall.share;

import android.app.Activity;

public interface IshareManager {

    public void oneKeyShare(Activity activity, Class platformClass, String title, String content, String imgUrl, String targetUrl, final int whichFrom);

    public void initShare(final Activity activity, String shareUrl);
}
