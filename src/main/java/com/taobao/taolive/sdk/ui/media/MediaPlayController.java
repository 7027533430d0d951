/*
 * Wraps a media player made by the adapter's player creator and puts it inside a centred,
 * full-size FrameLayout that callers place in their own layout. Nearly every interface method
 * forwards to that inner player only when it exists. Before createInstance runs, setters and
 * actions do nothing and getters return fixed defaults. Two things are handled here rather than by
 * the inner player: the mute flag, which is kept locally, and setDataSource, which logs a
 * stability track point before forwarding. createInstance must run before anything else has an
 * effect.
 */
package com.taobao.taolive.sdk.ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.taolive.sdk.adapter.TLiveAdapter;
import com.taobao.taolive.sdk.model.message.TLiveMsg;
import com.taobao.taolive.sdk.stability.StabilityManager;
import com.taobao.taolive.sdk.stability.XJSON;

import java.util.HashMap;

/**
 * The fields are public, so outside code can read or replace the inner player and root view
 * directly. Each forwarding method reads mMediaPlayer afresh on every call.
 */
public class MediaPlayController implements IMediaPlayer {
    /**
     * Holds the last value passed to setMuted while an inner player existed. It starts false and
     * isMuted returns it without asking the inner player.
     */
    public boolean isMute = false;
    /**
     * Stays null until createInstance assigns it, which is why every forwarding method checks it
     * first.
     */
    public IMediaPlayer mMediaPlayer;
    /**
     * Container whose child at index 0 is the inner player's view. getView returns it, so it is
     * null before createInstance.
     */
    public FrameLayout mRootView;

    @Override
    public void addOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        // Without an inner player the listener is dropped, not queued. Listeners must therefore be
        // added after createInstance, and the same holds for the other add methods.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnBufferingUpdateListener(onBufferingUpdateListener);
        }

    }

    @Override
    public void addOnCompletionListener(OnCompletionListener onCompletionListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnCompletionListener(onCompletionListener);
        }

    }

    @Override
    public void addOnErrorListener(OnErrorListener onErrorListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnErrorListener(onErrorListener);
        }

    }

    @Override
    public void addOnInfoListener(OnInfoListener onInfoListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnInfoListener(onInfoListener);
        }

    }

    @Override
    public void addOnPauseListener(OnPauseListener onPauseListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnPauseListener(onPauseListener);
        }

    }

    @Override
    public void addOnPreparedListener(OnPreparedListener onPreparedListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnPreparedListener(onPreparedListener);
        }

    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnSeekCompleteListener(onSeekCompleteListener);
        }

    }

    @Override
    public void addOnStartListener(OnStartListener onStartListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnStartListener(onStartListener);
        }

    }

    @Override
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addOnVideoSizeChangedListener(onVideoSizeChangedListener);
        }

    }

    @Override
    public void addPlayExpUtParams(HashMap<String, String> hashMap) {
        // The map is handed over as is, so later changes the caller makes to it may reach the
        // inner player.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addPlayExpUtParams(hashMap);
        }

    }

    @Override
    public void addVFPlugin(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addVFPlugin(str);
        }

    }

    @Override
    public void changeQuality(int i) {
        if (this.mMediaPlayer != null) {
            // The quality value is passed through unchecked; what it means is left to the inner
            // player.
            this.mMediaPlayer.changeQuality(i);
        }

    }

    @Override
    public void createInstance(Context context) {
        // The root container is built first so it exists before the player view is attached to it.
        this.mRootView = new FrameLayout(context);
        // There is no null check here: if the creator, or the instance it returns, is null, a
        // NullPointerException is thrown and mMediaPlayer stays null or unusable.
        this.mMediaPlayer = TLiveAdapter.getInstance().getMediaPlayerCreator().createInstance();
        // The inner player is set up with the same context before its view is requested on the
        // next lines.
        this.mMediaPlayer.createInstance(context);
        // -1 and -1 are MATCH_PARENT for width and height, and 17 is Gravity.CENTER, so the player
        // view fills the container and is centred in it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        // Index 0 keeps the player view underneath any children added to the root view later.
        this.mRootView.addView(this.mMediaPlayer.getView(), 0, layoutParams);
    }

    @Override
    public void destroy() {
        if (this.mMediaPlayer != null) {
            // The field is not cleared and the view stays attached, so later calls still reach the
            // destroyed inner player.
            this.mMediaPlayer.destroy();
        }

    }

    @Override
    public long getCurrentPosition() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getCurrentPosition();
        }
        // With no inner player the position reads as 0, which callers cannot tell apart from a
        // real start position.
        return 0;
    }

    @Override
    public MediaData getDataSource() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getDataSource();
        }
        // Null here can mean either that no inner player exists or that the inner player has no
        // source.
        return null;
    }

    @Override
    public long getDuration() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public String getPlayUrl() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getPlayUrl();
        }
        return null;
    }

    @Override
    public IVFPlugin getVFPlugin() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getVFPlugin();
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public String getVideoToken() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getVideoToken();
        }
        // Unlike the other object getters, this one returns an empty string rather than null when
        // there is no inner player.
        return "";
    }

    @Override
    public View getVideoView() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getVideoView();
        }
        // This is the inner player's own video view, not the wrapping container that getView
        // returns.
        return null;
    }

    @Override
    public int getVideoWidth() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.isLooping();
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        // Reads the local flag only, so muting done directly on the inner player is not seen here.
        return this.isMute;
    }

    @Override
    public boolean isPlaying() {
        if (this.mMediaPlayer != null) {
            return this.mMediaPlayer.isPlaying();
        }
        // Defaults to false, so callers treat a missing inner player as not playing.
        return false;
    }

    @Override
    public void pause() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.pause();
        }

    }

    @Override
    public void prepareAsync() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.prepareAsync();
        }

    }

    @Override
    public void release() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
        }

    }

    @Override
    public void removeVFPlugin() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.removeVFPlugin();
        }

    }

    @Override
    public void reset() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.reset();
        }

    }

    @Override
    public void seekTo(long j) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.seekTo(j);
        }

    }

    @Override
    public void setAccountId(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setAccountId(str);
        }

    }

    @Override
    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setAudioFocusChangeListener(onAudioFocusChangeListener);
        }

    }

    @Override
    public void setCoverImg(Drawable drawable, boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setCoverImg(drawable, z);
        }

    }

    @Override
    public void setDataSource(MediaData mediaData, String str) {
        // The source is logged before the null check on the inner player, so a track point is
        // written even when nothing gets played.
        if (mediaData != null) {
            // A non-null MediaData is serialised to JSON for the log, and the url string is not
            // logged in that case.
            StabilityManager.getInstance().trackPoint("setDataSource:MediaData:", XJSON.toJSONString(mediaData));
        } else {
            // With no MediaData the url string is logged instead, and it may itself be null.
            StabilityManager.getInstance().trackPoint("setDataSource:Url:", str);
        }
        if (this.mMediaPlayer != null) {
            // Both arguments are forwarded together, so the inner player decides which one to use.
            this.mMediaPlayer.setDataSource(mediaData, str);
        }

    }

    @Override
    public void setDefinition(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setDefinition(str);
        }

    }

    @Override
    public void setDeviceLevel(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setDeviceLevel(str);
        }

    }

    @Override
    public void setFeedId(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setFeedId(str);
        }

    }

    @Override
    public void setFirstRenderTime() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setFirstRenderTime();
        }

    }

    @Override
    public void setLooping(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setLooping(z);
        }

    }

    @Override
    public void setLowDeviceFirstRender(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setLowDeviceFirstRender(z);
        }

    }

    @Override
    public void setMediaSourceType(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setMediaSourceType(str);
        }

    }

    @Override
    public void setMuted(boolean z) {
        if (this.mMediaPlayer != null) {
            // The flag changes only together with the forwarded call. Without an inner player,
            // setMuted(true) leaves isMuted returning its old value.
            this.isMute = z;
            this.mMediaPlayer.setMuted(z);
        }

    }

    @Override
    public void setPlayRate(float f) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setPlayRate(f);
        }

    }

    @Override
    public void setPlayerType(int i) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setPlayerType(i);
        }

    }

    @Override
    public void setPropertyFloat(int i, float f) {
        if (this.mMediaPlayer != null) {
            // Property ids and values pass through unchanged; their meaning is defined by the
            // inner player.
            this.mMediaPlayer.setPropertyFloat(i, f);
        }

    }

    @Override
    public void setPropertyLong(int i, long j) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setPropertyLong(i, j);
        }

    }

    @Override
    public void setRenderType(int i) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setRenderType(i);
        }

    }

    @Override
    public void setScenarioType(int i) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setScenarioType(i);
        }

    }

    @Override
    public void setScreenOnWhilePlaying(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setScreenOnWhilePlaying(z);
        }

    }

    @Override
    public void setShowNoWifiToast(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setShowNoWifiToast(z);
        }

    }

    @Override
    public void setSubBusinessType(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setSubBusinessType(str);
        }

    }

    @Override
    public void setTLiveMsg(TLiveMsg tLiveMsg) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setTLiveMsg(tLiveMsg);
        }

    }

    @Override
    public void setTransH265(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setTransH265(z);
        }

    }

    @Override
    public void setUseArtp(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUseArtp(z);
        }

    }

    @Override
    public void setUseBfrtc(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUseBfrtc(z);
        }

    }

    @Override
    public void setUseRtcLive(boolean z) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUseRtcLive(z);
        }

    }

    @Override
    public void setUserId(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUserId(str);
        }

    }

    @Override
    public void setUserStartTime(long j) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUserStartTime(j);
        }

    }

    @Override
    public void setVideoToken(String str) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setVideoToken(str);
        }

    }

    @Override
    public void setVolume(float f, float f2) {
        if (this.mMediaPlayer != null) {
            // Volume is forwarded without touching isMute, so setting both channels to 0 still
            // leaves isMuted false.
            this.mMediaPlayer.setVolume(f, f2);
        }

    }

    @Override
    public void start() {
        if (this.mMediaPlayer != null) {
            // start does not call prepareAsync or check for a data source; that order is left to
            // the caller and the inner player.
            this.mMediaPlayer.start();
        }

    }

    @Override
    public void startByToken() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.startByToken();
        }

    }

    @Override
    public void stop() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.stop();
        }

    }

    @Override
    public ViewGroup getView() {
        // Returns the container, not the inner player's view. This is what callers add to their
        // own hierarchy, and it is null before createInstance.
        return this.mRootView;
    }
}
