package com.r2.diablo.live.export.base.adapter;

/** The host's screen orientation check for the live room: whether the orientation was checked already. */
public interface LiveScreenOrientationAdapter {
    boolean isOrientationChecked();
}
