/*
 * The join and leave results arrive with the engine's code, which AudioEngine reads as success
 * when it is 0. The other callbacks carry the device names or uids of remote users and their
 * tracks, and the offline reason or the active speaker may be null, as annotated.
 */
package lib.shared.modules.live.mic.rtc.core.audio;

import androidx.annotation.Nullable;

import com.alivc.rtc.AliRtcEngine;

/** Events of the audio channel that RtcAudioRoomManager turns into mic states and room notifications. */
public interface AudioEngineListener {
    void onJoinChannelResult(int errCode);

    void onForcedOffline(int errCode);

    void onKickedOut();

    void onLeaveChannelResult(int errCode);

    void onRemoteUserOnline(String deviceName, int deviceType);

    void onOtherUsersDisconnected();

    void onRemoteUserOffline(String deviceName, @Nullable AliRtcEngine.AliRtcUserOfflineReason reason);

    void onRemoteTrackAvailable(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onUserAudioMuted(String deviceName, boolean muted);

    void onActiveSpeaker(@Nullable String deviceName);

    void onOccurError(int error, String message);
}
