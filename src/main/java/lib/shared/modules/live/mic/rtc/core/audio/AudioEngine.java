/*
 * Wraps the one AliRtcEngine obtained for the context and registers its own event listener on it.
 * That listener updates inChannel from the engine's join and leave results before passing them on
 * to the single AudioEngineListener set here. Join, leave and the audio profile go straight to the
 * engine.
 */
package lib.shared.modules.live.mic.rtc.core.audio;

import android.content.Context;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;

/** The mic linking audio channel over the RTC engine: join, leave, mute the local mic, audio profile. */
public class AudioEngine {

    private final AliRtcEngine engine;
    private AudioEngineListener listener;
    private boolean inChannel;
    private boolean micMuted;

    public AudioEngine(Context context) {
        engine = AliRtcEngine.getInstance(context);
        engine.setRtcEngineEventListener(new AliRtcEngine.AliRtcEngineEventListener() {
            @Override
            public void onJoinChannelResult(int result, String channel, int elapsed) {
                // Any non-zero join result marks the channel as not joined, even if it was joined
                // before.
                inChannel = result == 0;
                if (listener != null) {
                    listener.onJoinChannelResult(result);
                }
            }

            @Override
            public void onLeaveChannelResult(int result) {
                // A failed leave leaves inChannel as it was.
                if (result == 0) {
                    inChannel = false;
                }
                if (listener != null) {
                    listener.onLeaveChannelResult(result);
                }
            }
        });
    }

    /**
     * Only one listener is held, so setting another replaces it. Null stops the forwarding, while
     * inChannel keeps updating.
     */
    public void setListener(AudioEngineListener listener) {
        this.listener = listener;
    }

    public void joinChannel(Context context, AliRtcAuthInfo authInfo, String userName) {
        engine.joinChannel(authInfo, userName);
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }

    public boolean isInChannel() {
        return inChannel;
    }

    public void muteLocalMic(boolean muted) {
        micMuted = muted;
    }

    public void setAudioProfile(AliRtcEngine.AliRtcAudioProfile profile, AliRtcEngine.AliRtcAudioScenario scenario) {
        engine.setAudioProfile(profile, scenario);
    }
}
