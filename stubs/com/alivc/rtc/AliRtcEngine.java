/* Stand-in for the RTC SDK (alivc, not served): the audio/video channel engine. No media flows: joining a
   channel with complete credentials succeeds locally (result 0) and leaving reports 0; credentials without
   channel id, user id or token fail with ERR_JOIN_BAD_AUTH. Results go to the event listener on the
   calling thread. */
package com.alivc.rtc;

import android.content.Context;
import android.text.TextUtils;

public class AliRtcEngine {
    public static final int ERR_JOIN_BAD_AUTH = 0x01020204;

    public enum AliRtcAudioProfile {
        AliRtcEngineHighQualityMode,
    }

    public enum AliRtcAudioScenario {
        AliRtcSceneMusicMode,
    }

    /** Why a remote user left (named by the listener API; no value is used). */
    public enum AliRtcUserOfflineReason {
    }

    /** Audio track of a remote user (named by the listener API; no value is used). */
    public enum AliRtcAudioTrack {
    }

    /** Video track of a remote user (named by the listener API; no value is used). */
    public enum AliRtcVideoTrack {
    }

    /** Results of the engine's calls. */
    public abstract static class AliRtcEngineEventListener {
        public void onJoinChannelResult(int result, String channel, int elapsed) {
        }

        public void onLeaveChannelResult(int result) {
        }
    }

    public static AliRtcEngine sInstance;

    public final Context context;
    public AliRtcEngineEventListener listener;
    public AliRtcAudioProfile audioProfile;
    public AliRtcAudioScenario audioScenario;
    public String channel;
    public String userName;

    AliRtcEngine(Context context) {
        this.context = context;
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliRtcEngine(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) {
        this.audioProfile = profile;
        this.audioScenario = scenario;
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        boolean complete = authInfo != null && !TextUtils.isEmpty(authInfo.channelId) && !TextUtils.isEmpty(authInfo.userId)
                && !TextUtils.isEmpty(authInfo.token);
        if (complete) {
            this.channel = authInfo.channelId;
            this.userName = userName;
        }
        if (listener != null) {
            listener.onJoinChannelResult(complete ? 0 : ERR_JOIN_BAD_AUTH, complete ? channel : null, 0);
        }
    }

    public void leaveChannel() {
        channel = null;
        if (listener != null) {
            listener.onLeaveChannelResult(0);
        }
    }

    public void destroy() {
        channel = null;
        listener = null;
        synchronized (AliRtcEngine.class) {
            if (sInstance == this) sInstance = null;
        }
    }
}
