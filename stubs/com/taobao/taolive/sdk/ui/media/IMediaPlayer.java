/* Stand-in for the live SDK (taolive, not served): the player API of the SDK (implemented by MediaPlayController,
   which wraps the player the host app's IMediaPlayerCreator makes). The listener types are named by the
   API; no caller uses their methods. */
package com.taobao.taolive.sdk.ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import com.taobao.taolive.sdk.model.message.TLiveMsg;
import java.io.Serializable;
import java.util.HashMap;

public interface IMediaPlayer {
    interface OnBufferingUpdateListener {
    }

    interface OnCompletionListener {
    }

    interface OnErrorListener {
    }

    interface OnInfoListener {
    }

    interface OnPauseListener {
    }

    interface OnPreparedListener {
    }

    interface OnSeekCompleteListener {
    }

    interface OnStartListener {
    }

    interface OnVideoSizeChangedListener {
    }

    /** A video plugin (no caller uses its methods). */
    interface IVFPlugin {
    }

    /** A playable source: its play url. */
    class MediaData implements Serializable {
        public String playUrl;
    }

    void addOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void addOnCompletionListener(OnCompletionListener onCompletionListener);

    void addOnErrorListener(OnErrorListener onErrorListener);

    void addOnInfoListener(OnInfoListener onInfoListener);

    void addOnPauseListener(OnPauseListener onPauseListener);

    void addOnPreparedListener(OnPreparedListener onPreparedListener);

    void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void addOnStartListener(OnStartListener onStartListener);

    void addOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void addPlayExpUtParams(HashMap<String, String> hashMap);

    void addVFPlugin(String str);

    void changeQuality(int i);

    void createInstance(Context context);

    void destroy();

    long getCurrentPosition();

    MediaData getDataSource();

    long getDuration();

    String getPlayUrl();

    IVFPlugin getVFPlugin();

    int getVideoHeight();

    String getVideoToken();

    View getVideoView();

    int getVideoWidth();

    boolean isLooping();

    boolean isMuted();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    void release();

    void removeVFPlugin();

    void reset();

    void seekTo(long j);

    void setAccountId(String str);

    void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener);

    void setCoverImg(Drawable drawable, boolean z);

    void setDataSource(MediaData mediaData, String str);

    void setDefinition(String str);

    void setDeviceLevel(String str);

    void setFeedId(String str);

    void setFirstRenderTime();

    void setLooping(boolean z);

    void setLowDeviceFirstRender(boolean z);

    void setMediaSourceType(String str);

    void setMuted(boolean z);

    void setPlayRate(float f);

    void setPlayerType(int i);

    void setPropertyFloat(int i, float f);

    void setPropertyLong(int i, long j);

    void setRenderType(int i);

    void setScenarioType(int i);

    void setScreenOnWhilePlaying(boolean z);

    void setShowNoWifiToast(boolean z);

    void setSubBusinessType(String str);

    void setTLiveMsg(TLiveMsg tLiveMsg);

    void setTransH265(boolean z);

    void setUseArtp(boolean z);

    void setUseBfrtc(boolean z);

    void setUseRtcLive(boolean z);

    void setUserId(String str);

    void setUserStartTime(long j);

    void setVideoToken(String str);

    void setVolume(float f, float f2);

    void start();

    void startByToken();

    void stop();

    ViewGroup getView();
}
