package com.gallafen.commonlibrary.ui;

/** Where one frame of a frame animation lies in its sprite sheet, in pixels. */
public class Frame {
    private int x;
    private int y;
    private int w;
    private int h;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
