package com.r2.diablo.live.livestream.ui.frame;

/** Told when the back key reaches a live frame that asked for it. */
public interface BackPressedListener {
    void onBackPressed();
}
