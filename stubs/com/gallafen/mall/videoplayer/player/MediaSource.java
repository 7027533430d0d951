/*
 * Stand-in for the app's video player engine (its native decoder can't load on the JVM): a plain player
 * that keeps the state of a video (path, prepared, playing, position) and tells its listener, with
 * no picture or sound.
 */
package com.gallafen.mall.videoplayer.player;

import tv.privilin.ijk.media.player.IMediaPlayer;

/** The playing source of a video view, as its listener receives it. */
public interface MediaSource extends IMediaPlayer {
    String getDataSource();
}
