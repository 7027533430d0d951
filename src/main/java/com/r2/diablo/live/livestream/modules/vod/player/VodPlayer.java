package com.r2.diablo.live.livestream.modules.vod.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.mediaplay.model.QualityLiveItem;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player the vod pages and the live room share (VodPlayerManager holds it): a VideoView that
 * plays a live's stream url, or an explicit url, and tells its PlayerEventListeners what happens.
 */
public class VodPlayer {

    private final VideoView videoView;
    private final String bizType;
    private final CopyOnWriteArraySet<PlayerEventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaLiveInfo mediaLiveInfo;
    private String playUrl;
    private MediaPlayer mediaPlayer;
    private float playRate = 1f;

    public VodPlayer(Context context, String bizType) {
        this.bizType = bizType;
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyPlayRate();
            if (muted) mp.setVolume(0f, 0f);
            for (PlayerEventListener l : listeners) l.onPrepared();
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            for (PlayerEventListener l : listeners) l.onInfo(what, extra, null);
            return false;
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            for (PlayerEventListener l : listeners) l.onError(what, extra);
            return true;
        });
        videoView.setOnCompletionListener(mp -> {
            for (PlayerEventListener l : listeners) l.onCompletion();
        });
    }

    public String getBizType() {
        return bizType;
    }

    public View getView() {
        return videoView;
    }

    public View playerView() {
        return videoView;
    }

    /**
     * Plays url, or without one the live's first quality (artp, rtc, flv, then hls url). The live
     * info is kept only when updateLiveInfo is set.
     */
    public void setDataSource(MediaLiveInfo info, String url, boolean updateLiveInfo) {
        if (updateLiveInfo) {
            mediaLiveInfo = info;
        }
        playUrl = url != null ? url : urlOf(info);
        if (!TextUtils.isEmpty(playUrl)) {
            videoView.setVideoPath(playUrl);
        }
    }

    private static String urlOf(MediaLiveInfo info) {
        if (info == null || info.liveUrlList == null || info.liveUrlList.isEmpty()) return null;
        QualityLiveItem item = info.liveUrlList.get(0);
        for (String url : new String[]{item.artpUrl, item.rtcLiveUrl, item.flvUrl, item.hlsUrl}) {
            if (!TextUtils.isEmpty(url)) return url;
        }
        return null;
    }

    public MediaLiveInfo mediaLiveInfo() {
        return mediaLiveInfo;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void start() {
        videoView.start();
        for (PlayerEventListener l : listeners) l.onStart();
    }

    public void pause() {
        videoView.pause();
        for (PlayerEventListener l : listeners) l.onPause();
    }

    /** Stops the stream; a later setDataSource and start play again. */
    public void release() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    /** Kept for the next prepared stream too; needs API 23. */
    public void setPlayRate(float rate) {
        playRate = rate;
        applyPlayRate();
    }

    private void applyPlayRate() {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playRate));
        }
    }

    public void detachFromParent() {
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    /** Back on a page: plays on if it had stopped. */
    public void resumeToPage() {
        if (!isPlaying()) {
            start();
        }
    }

    public void addPlayerListener(PlayerEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removePlayerListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    // The live room's player calls (NgVideoFrame2): the same player in live-room mode.
    private boolean liveRoomMode;
    private int bizType2;
    private int playerType;
    private boolean pausedByUser;
    private boolean muted;

    public void setLiveRoomMode(boolean liveRoomMode) {
        this.liveRoomMode = liveRoomMode;
    }

    /** 0 live, 2 replay or preview: what the room plays now. */
    public void setBizType(int bizType) {
        this.bizType2 = bizType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public MediaLiveInfo getLiveInfo() {
        return mediaLiveInfo;
    }

    /** The view that plays the media (this player's VideoView). */
    public Object getMediaPlayer() {
        return videoView;
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void destroy() {
        release();
        detachFromParent();
        listeners.clear();
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** This app opens no floating small window, so the player always plays in its page. */
    public boolean isInSmallWindow() {
        return false;
    }
}
