/*
 * Names two mini live states: closed and global window.
 */
package com.r2.diablo.live.livestream.mini;

public enum MiniLiveState {
    LiveStatusClosed,
    LiveStatusGlobalWindow,
}
