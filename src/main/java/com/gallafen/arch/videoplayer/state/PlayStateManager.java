/*
 * Exposes a single int query for the current play state and holds no fields.
 */
package com.gallafen.arch.videoplayer.state;

public class PlayStateManager {

    public int getCurrState() {
        throw null;
    }
}
