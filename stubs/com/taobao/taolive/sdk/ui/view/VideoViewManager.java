/* Stand-in for the live SDK (taolive, not served): the room video of the SDK. The stand-in plays no time-shifted video: its status stays normal. */
package com.taobao.taolive.sdk.ui.view;

import com.taobao.taolive.sdk.utils.VideoStatus;

public class VideoViewManager {
    public static final VideoViewManager INSTANCE = new VideoViewManager();

    public static VideoViewManager getInstance() {
        return INSTANCE;
    }

    public VideoStatus videoStatus() {
        return VideoStatus.VIDEO_NORMAL_STATUS;
    }
}
