/*
 * Plain mutable holder of touch-gesture state: first and last positions, starting size, distance,
 * scale, ratio, and moving and long-press markers; toString returns an empty string.
 */
package com.gallafen.mall.tortemex.view.standout.ui;

public class TouchInfo {
    public int firstX;
    public int firstY;
    public int lastX;
    public int lastY;
    public double firstWidth;
    public double firstHeight;
    public double dist;
    public double scale;
    public float ratio;
    public boolean moving;
    public boolean isLongPress;

    @Override
    public String toString() {
        return  "";
    }
}
