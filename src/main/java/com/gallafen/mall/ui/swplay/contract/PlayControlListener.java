package com.gallafen.mall.ui.swplay.contract;

/**
 * What a cloud-play screen hears from its order requests and play controls. Each member has an
 * empty default, so a screen implements what it uses.
 */
public interface PlayControlListener {
    /** The server gave the remote phone to play on. */
    default void onPadCodeReceived(String padCode) {
    }

    /** No remote phone could be had. */
    default void onPadCodeFailed() {
    }

    default void onExitRequested() {
    }

    default void onExitRequested(boolean force) {
    }

    default void onRetryPlay() {
    }

    default void onIgnored(boolean ignored) {
    }

    default void onLeaveRequested(boolean leave) {
    }

    default void onTouchEnabledChanged(boolean enabled) {
    }

    default void onFullscreenChanged(boolean toHorizontal) {
    }

    default void onAudioToggled(boolean mute) {
    }
}
