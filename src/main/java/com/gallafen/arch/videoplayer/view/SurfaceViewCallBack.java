/*
 * Callback contract for surface create, change and destroy events, plus a measure hook that
 * receives width and height and returns a boolean.
 */
package com.gallafen.arch.videoplayer.view;

public interface SurfaceViewCallBack {
    public void onSurfaceCreated();
    public void onSurfaceChanged();
    public void onSurfaceDestroyed();
    public boolean onMeasure(int width,int height);
}
