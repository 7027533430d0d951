/*
 * Declares the player view's API: setters for quality, layout, deinterlacing, looping, HTTP
 * headers, background, layout params, buffer size and fit modes, and getters for position,
 * duration, buffering, video size, aspect ratio, the current frame and player type. Every method
 * body executes `throw null`, which in Java raises a NullPointerException, so no call here returns
 * normally.
 */
package com.gallafen.arch.videoplayer.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;

import java.util.Map;

public class PlayerVideoView {

    public void setVideoQuality(int qulity){
        throw null;
    }
    public void setVideoLayout(int layout){
        throw null;
    }

    public void setDeinterlace(boolean deinterlace){
        throw null;
    }

    public void setLooping(boolean shouldLoop) {
        throw null;
    }
    public void setHttpHeaders(Map<String, String> headers) {
        throw null;
    }

    public void setBackgroundColor(int color){
        throw null;
    }
    public int getCurrentPosition(){
        throw null;
    }
    public int getDuration() {
        throw null;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        throw null;
    }

    public int getBufferPercentage() {
        throw null;
    }

    public float getVideoAspectRatio() {
        throw null;
    }

    /**
     * The annotation tells lint to treat this method as targeting API level GINGERBREAD_MR1 and
     * above.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getCurrentFrame() {
        throw null;
    }
    public int getVideoWidth() {
        throw null;
    }
    public int getVideoHeight() {
        throw null;
    }

    public void setBufferSize(long bufferSize) {
        throw null;
    }
    public void setAdapterWidth(boolean adapterWidth) {
        throw null;
    }

    public void setFitXY(boolean isFitXY) {
        throw null;
    }

    public int getPlayerType() {
        throw null;
    }
}
