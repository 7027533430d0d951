package com.r2.diablo.live.export.base.adapter;

import android.content.Context;
import android.os.Bundle;

/** Opens host-app pages for the live SDK. */
public interface PageNavigator {
    void nav(Context context, String url, Bundle extras);

    void openLiveRoom(String roomId, String liveId, String from);

    void openAnchorPage(String anchorId);

    /** Opens {@code url} from no particular page, with no extras. */
    default void navigate(String url) {
        nav(null, url, null);
    }
}
