package com.gallafen.mall.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a share screen (a ShareActivity) for a title, text, link, image and logo, on the given platforms
 * (comma separated; all when null).
 */
public class ShareTracker {

    public void share(Activity activity, Class<? extends ShareActivity> shareScreen, String title, String content,
                      String targetUrl, String imgUrl, int logoId, String shareTypes) {
        Intent intent = new Intent(activity, shareScreen);
        intent.putExtra(ShareContants.Keys.TITLE, title);
        intent.putExtra(ShareContants.Keys.CONTENT, content);
        intent.putExtra(ShareContants.Keys.TARGETURL, targetUrl);
        intent.putExtra(ShareContants.Keys.IMGURL, imgUrl);
        intent.putExtra(ShareContants.Keys.LOGOID, logoId);
        intent.putExtra(ShareActivity.KEY_SHARE_TYPES, shareTypes);
        activity.startActivity(intent);
    }
}
