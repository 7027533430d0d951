/*
 * Lets a player query the current video's id, release type, quality and title.
 */
package com.gallafen.arch.videoplayer.core;

public interface MediaPlayerCallback {
    int getVideoId();

    // 视频的发布类型
    int getVideoType();

    // 视频的清晰度
    int getQuality();

    //视频的名称
    String getFileTitle();

}
