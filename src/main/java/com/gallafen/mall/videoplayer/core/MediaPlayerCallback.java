/*
 * Collects the events a player core reports to its page and the settings it asks the page for.
 * Event methods do nothing by default. The query methods answer false, 0 or null, except
 * getVideoId and getVideoType at -1 and isAutoPlay at true.
 */
package com.gallafen.mall.videoplayer.core;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * What a page hears from its MediaPlayerCore and what the core asks it. Every member has a default
 * (nothing, or the core's own default answer), so a page implements only what it uses.
 */
public interface MediaPlayerCallback {
    default void onPlayStart() {
    }

    default void onPause() {
    }

    default void onPrepared(IMediaPlayer mp) {
    }

    default boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    default void onCompletion(IMediaPlayer mp) {
    }

    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    default void onBufferingUpdate(int percent) {
    }

    default void onBufferEnd(IMediaPlayer mp) {
    }

    default void onFirstFrame() {
    }

    default void onRenderingStart() {
    }

    /**
     * Separate from the one-argument onStateChanged below; overriding one does not receive calls
     * made to the other.
     */
    default void onStateChanged(int state, boolean playing, boolean prepared) {
    }

    default void onSourceChanged(IMediaPlayer source) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onTimeUpdate(int msec) {
    }

    default void onScale(float scaleX, float scaleY) {
    }

    default void onRetryClick() {
    }

    default void onMuteChanged(boolean muted) {
    }

    default void onScreenModeChanged(int mode) {
    }

    default void onDoubleTap(float x, float y) {
    }

    default void onSeekStart() {
    }

    default void onSeek(int position, boolean fromUser, boolean finished) {
    }

    default void onControllerShown() {
    }

    default void onControllerHidden() {
    }

    /**
     * Default false keeps the controller enabled unless a page overrides this.
     */
    default boolean isControllerDisabled() {
        return false;
    }

    default int getControllerTopMargin() {
        return 0;
    }

    default int getControllerBottomMargin() {
        return 0;
    }

    default int getStartPosition() {
        return 0;
    }

    default String getVideoTitle() {
        return null;
    }

    /**
     * Independent of isLive below; both default to false, and overriding one leaves the other
     * false.
     */
    default boolean isLiveStream() {
        return false;
    }

    default String getFileTitle() {
        return null;
    }

    default int getQuality() {
        return 0;
    }

    /**
     * -1 sets this apart from the int queries that default to 0, so a caller can tell a page that
     * did not override it.
     */
    default int getVideoId() {
        return -1;
    }

    default int getVideoType() {
        return -1;
    }

    /**
     * Unlike every other boolean query this defaults to true, so a page overrides it to return
     * false to opt out.
     */
    default boolean isAutoPlay() {
        return true;
    }

    default boolean isMuted() {
        return false;
    }

    default boolean isScreenLocked() {
        return false;
    }

    default boolean isFullScreen() {
        return false;
    }

    default boolean isLocked() {
        return false;
    }

    default boolean isLive() {
        return false;
    }

    /**
     * Separate from onPlayStart; implementing one does not receive the other's calls.
     */
    default void onStartPlay() {
    }

    default void onPlayerReset() {
    }

    default void onStateChanged(int state) {
    }

    default int getDuration() {
        return 0;
    }

    default int getVideoIndex() {
        return 0;
    }

    default void onVolumeChanged(float left, float right) {
    }

    default void onSeekComplete(IMediaPlayer mp) {
    }

    default void onProgressChanged(int progress, boolean fromUser, boolean userAgent) {
    }

    default void onClickFullScreen() {
    }
}
