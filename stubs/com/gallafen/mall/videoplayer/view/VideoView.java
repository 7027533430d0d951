/*
 * Stand-in for the app's video player engine (its native decoder can't load on the JVM): a plain player
 * that keeps the state of a video (path, prepared, playing, position) and tells its listener, with
 * no picture or sound.
 */
package com.gallafen.mall.videoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.gallafen.mall.videoplayer.manager.PlayerControlListener;
import com.gallafen.mall.videoplayer.player.MediaSource;

import java.util.Map;

/**
 * The video area: starting a path makes it prepared and playing (the listener hears onPrepared and
 * the state); an empty path is an error. Time does not pass by itself, only seeks move it.
 */
public class VideoView extends FrameLayout implements MediaSource {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    private PlayerControlListener listener;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean volumeMute;
    private int position;

    public VideoView(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public void configure(boolean onlySystemPlayer, int surfaceType) {
    }

    public void setPlayerListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    @Override
    public String getDataSource() {
        return path;
    }

    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
        playing = false;
        position = 0;
        if (listener != null) {
            listener.onSourceChanged(this);
        }
    }

    public void setHttpHeaders(Map<String, String> headers) {
    }

    /**
     * In this stub, start prepares the source and reports onPrepared and the playing state at
     * once, on the calling thread; a real decoder-backed player prepares the source asynchronously
     * first.
     */
    public void start() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            listener.onError(this, 1, 0);
            return;
        }
        if (!prepared) {
            prepared = true;
            listener.onPrepared(this);
        }
        playing = true;
        listener.onStateChanged(STATE_PLAYING, true, true);
    }

    public void onStartPlaying() {
        start();
    }

    public void onStopPlaying() {
        playing = false;
        if (listener != null) {
            listener.onStateChanged(STATE_PAUSED, false, prepared);
        }
    }

    public void seekTo(int msec, boolean isContinue) {
        position = Math.max(0, msec);
        if (listener != null) {
            listener.onTimeUpdate(position);
        }
    }

    public void reload() {
        prepared = false;
        start();
    }

    public void prepareReplay() {
        position = 0;
    }

    public void reset() {
        prepared = false;
        playing = false;
        position = 0;
    }

    public void close() {
        reset();
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLive() {
        return false;
    }

    /**
     * This stub always reports a duration of 0, where a real player reports the prepared video's
     * length in milliseconds.
     */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    public int getPlayerType() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public float getVideoAspectRatio() {
        return 0;
    }

    public Bitmap getCurrentFrame() {
        return null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }

    public void setFixXY(boolean fixXY) {
    }

    public void setAdapterWidth(boolean adapterWidth) {
    }

    public void setVideoLayout(int layout) {
    }

    public void setVideoLayoutParams(FrameLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    public void setBufferSize(long bufSize) {
    }

    public void setVideoQuality(int quality) {
    }

    public void setDeinterlace(boolean enable) {
    }
}
