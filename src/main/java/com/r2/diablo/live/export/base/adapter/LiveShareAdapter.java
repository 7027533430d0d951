package com.r2.diablo.live.export.base.adapter;

import com.r2.diablo.live.export.base.data.LiveShareInfo;

/** Shares a live room through the host app. */
public interface LiveShareAdapter {

    interface ShareResult {
        void success();

        void fail();
    }

    void share2(LiveShareInfo info, ShareResult shareCallback);
}
