/*
 * Runs the audio co-hosting session for a live room. It listens for framework notifications
 * (server mic commands, live room switches and logout) and keeps a small State machine. It wraps
 * the audio engine and the mike repository, and sends each outcome to the UI as a
 * notify_rtc_room_data notification that carries an RtcAudioRoomNotifyData. A typical path: a
 * conf_online command for this user while AUDIO_APPLYING leads to handleCmd, which builds the
 * engine, fetches a channel token and joins. The engine listener then sets AUDIO_ONLINE and
 * reports the status to the server. Room identity lives in roomInfo: liveId is used for server
 * calls and channelId for matching incoming commands.
 */
package com.r2.diablo.live.rtcmic.rtc;

import com.r2.diablo.arch.componnent.gundamx.core.INotify;

import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alivc.rtc.AliRtcEngine;
import com.r2.diablo.base.data.mtop.BooleanResult;
import com.r2.diablo.live.export.base.data.LiveLoginStatus;
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomCmd;
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomNotifyData;
import com.r2.diablo.live.rtcmic.rtc.data.RtcRoomInfo;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeApplyInfo;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeAuth;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeAuthUser;

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.Logger;
import app.util.ToastUtils;
import com.r2.diablo.live.livestream.log.EventTracker;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import lib.shared.modules.live.mic.rtc.MikeRepository;
import lib.shared.modules.live.mic.rtc.NetworkMonitor;
import lib.shared.modules.live.mic.rtc.core.audio.AudioEngine;
import lib.shared.modules.live.mic.rtc.core.audio.AudioEngineListener;
import lib.shared.modules.live.mic.rtc.session.MikeSession;
import com.r2.diablo.live.base.lib.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class RtcAudioRoomManager implements INotify {

    public static RtcAudioRoomManager instance;

    /**
     * Creates the shared manager lazily, with a second null check inside the class lock so two
     * callers racing on first use do not both construct it.
     */
    public static RtcAudioRoomManager getInstance() {
        if (instance == null) {
            synchronized (RtcAudioRoomManager.class) {
                if (instance == null) {
                    instance = new RtcAudioRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until initRtcEngine runs; isOnMike and leaveRtcChannel treat a null engine as
     * being off the mic.
     */
    public AudioEngine audioEngine;
    /**
     * Created lazily by setChannelId or setLiveId; a positive liveId gates every server call, and
     * channelId is what incoming commands are matched against.
     */
    public RtcRoomInfo roomInfo;
    /**
     * Holds the last auth answer that had a channel id, with its user block overwritten by the
     * local account.
     */
    public LiveMikeAuth liveMikeAuth;
    public final MikeRepository mikeRepository;
    /**
     * Written only through setState, which allows any transition.
     */
    public State state;
    // 被踢下麦或异常下麦后置位，避免正常下麦回调重复上报
    public boolean kicked;

    /**
     * Only read by isNetworkAvailable and its getter.
     */
    public NetworkMonitor networkMonitor = new NetworkMonitor();


    /**
     * The constructor starts in UN_INIT; engine creation and every reset give INIT; join, leave
     * and the mute commands move between the AUDIO_ states. AUDIO_APPLYING is only read by this
     * class, through isApplying and isInState.
     */
    public enum State {
        UN_INIT,
        INIT,
        AUDIO_APPLYING,
        AUDIO_ONLINE,
        AUDIO_OFFLINE,
        AUDIO_MUTE_MIC,
        AUDIO_MUTE_MIC_BY_ANCHOR
    }

    /**
     * Returns an empty string when no account adapter is registered; getNickName below follows the
     * same rule.
     */
    public String getAvatarUrl() {
        if (LiveAdapterManager.getInstance().getAccountAdapter() != null) {
            return LiveAdapterManager.getInstance().getAccountAdapter().getAvatarUrl();
        }
        return "";
    }

    public String getNickName() {
        if (LiveAdapterManager.getInstance().getAccountAdapter() != null) {
            return LiveAdapterManager.getInstance().getAccountAdapter().getNickName();
        }

        return "";
    }


    /**
     * Starts in UN_INIT, so the first initRtcEngine always builds an engine. It registers for the
     * three notification names that onNotify dispatches on.
     */
    public RtcAudioRoomManager() {
        setState(State.UN_INIT);
        mikeRepository = new MikeRepository();
        FrameworkFacade.getInstance().getEnvironment().registerNotification("rtc_room_audio_cmd", this);
        FrameworkFacade.getInstance().getEnvironment().registerNotification("live_room_live_id_change", this);
        FrameworkFacade.getInstance().getEnvironment().registerNotification("live_biz_account_status_changed", this);
    }

    @Override
    public void onNotify(Notification message) {
        if ("rtc_room_audio_cmd".equals(message.messageName)) {
            // The server command travels in the bundle under "rtc_data", the same key
            // publishNotifyData uses for outgoing data.
            RtcAudioRoomCmd cmd =  message.bundleData.getParcelable("rtc_data");
            // A command is used only when its liveId field equals the stored channel id string, so
            // every command is ignored until a channel id has been stored.
            if (roomInfo == null || roomInfo.channelId == null || !roomInfo.channelId.equals(cmd.liveId)) {
                return;
            }
            // This is 0 when no account adapter exists, and it is compared with each command's uid
            // to tell own commands from other users'.
            long selfUserId = getUid();
            if ("msg_live_mike_conf_online".equals(cmd.cmd)) {
                // Only applies while this user is applying and the command names this user's uid;
                // otherwise the online confirmation is ignored.
                if (isApplying() && cmd.uid == selfUserId) {
                    if (cmd.isAnchor) { // 主播主动抱麦，自动播放连麦
                        handleCmd(cmd);
                    } else { // 主播邀请连麦，上麦需要观众确认
                        // The dialog cannot be dismissed, so the viewer must pick one of its
                        // buttons. The listener holds this manager and the command so an accept
                        // can later call handleCmd with it.
                        DialogHelper.DialogBuilder.create()
                                .setMessage("你已被主播抱上麦，请确认是否上麦")
                                .setConfirmText("确认上麦")
                                .setCancelText("不上麦")
                                .setCancelable(false).setCallback(new MikeInviteConfirmListener(this, cmd))
                                .show(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity());
                    }
                }
            } else if ("msg_live_mike_conf_close".equals(cmd.cmd)) { //关闭你的麦
                // This is skipped when the user has already muted themselves, so a self mute is
                // not turned into an anchor mute.
                if (cmd.uid == selfUserId && isOnMike() && !isInState(State.AUDIO_MUTE_MIC)) {
                    // With byUser false, setMicMuted mutes the engine, broadcasts
                    // notify_rtc_room_mute_by_anchor, reports ADMIN_CLOSE, shows a toast and sets
                    // AUDIO_MUTE_MIC_BY_ANCHOR.
                    setMicMuted(true, false);
                    setState(State.AUDIO_MUTE_MIC_BY_ANCHOR);
                }
            } else if ("msg_live_mike_conf_open".equals(cmd.cmd)) { //打开你的麦
                // Only an anchor mute is undone here; a mute the user set (AUDIO_MUTE_MIC) stays
                // in place.
                if (cmd.uid == selfUserId && isInState(State.AUDIO_MUTE_MIC_BY_ANCHOR)) {
                    setMicMuted(false, false);
                    setState(State.AUDIO_ONLINE);
                }
            } else if ("msg_live_mike_start".equals(cmd.cmd)) {
                notifyRoomEvent("notify_rtc_room_open_by_anchor", true, 0);
            } else if ("msg_live_mike_end".equals(cmd.cmd)) { //主播结束连麦
                // 被动下麦
                if (isOnMike()) {
                    // leaveRtcChannel leaves the engine channel; the engine's leave callback then
                    // reports OFFLINE and sends the mic_end event.
                    leaveRtcChannel();
                    ToastUtils.showToast("连麦已结束");
                } else if (isApplying()) {
                    ToastUtils.showToast("连麦已结束");
                }
                // This runs on every end command, so the state ends in INIT even when there was no
                // engine or the user was neither on the mic nor applying.
                resetToInit();
                notifyRoomEvent("notify_rtc_room_close_by_anchor", true, 0);
            } else if ("msg_live_mike_online".equals(cmd.cmd)) {
                // Other users' mic changes are forwarded from server commands only while this user
                // is off the mic; while on the mic, the engine's remote-user callbacks broadcast
                // them.
                if (cmd.uid != selfUserId && !isOnMike()) {
                    publishNotifyData("confirmed_online", true,
                            cmd.uid, cmd.nick, cmd.avatar, cmd.isAnchor);
                }
            } else if ("msg_live_mike_offline".equals(cmd.cmd)) {
                if (cmd.uid != selfUserId && !isOnMike()) {
                    notifyRoomEvent("confirmed_offline", true, cmd.uid);
                }
            } else if ("msg_live_mike_open".equals(cmd.cmd)) {
                if (cmd.uid != selfUserId && !isOnMike()) {
                    notifyRoomEvent("notify_rtc_room_mute_remote", false, cmd.uid);
                }
            } else if ("msg_live_mike_close".equals(cmd.cmd)) { // 关麦通知
                if (cmd.uid != selfUserId && !isOnMike()) {
                    notifyRoomEvent("notify_rtc_room_mute_remote", true, cmd.uid);
                }
            }
        } else if ("live_room_live_id_change".equals(message.messageName)) { //上麦情况下切换直播间，结束连麦
            String liveId = message.bundleData.getString("live_id");
            // A room switch ends the session only when on the mic and the new live id differs from
            // the stored channel id; a missing live id is ignored.
            if (isOnMike() && liveId != null && !liveId.equals(getChannelId())) {
                leaveRtcChannel();
            }
        } else if ("live_biz_account_status_changed".equals(message.messageName)) {
            // A missing status reads as 0, and only the BIZ_LOGOUT value acts here.
            int loginStatus = message.bundleData.getInt("login_status", 0);
            if (loginStatus == LiveLoginStatus.BIZ_LOGOUT.getStatus()) {
                if (isOnMike()) {
                    leaveRtcChannel();
                } else if (isApplying()) {
                    // An application that is still open is dropped locally by resetting and
                    // broadcasting init; no release request is sent on this path.
                    reinitRoom();
                }
            }
        }
    }

    public long getUid() {
        return LiveAdapterManager.getInstance().getAccountAdapter() != null ? LiveAdapterManager.getInstance().getAccountAdapter().getUserId() : 0;
    }


    // 直播间离开通道（结束连麦）
    public final void leaveRtcChannel() {
        // With no engine this does nothing, not even a state reset. With an engine, the state goes
        // to INIT at once, and the engine's onLeaveChannelResult later sets AUDIO_OFFLINE on
        // success.
        if (audioEngine != null) {
            audioEngine.leaveChannel();
            resetToInit();
        }
    }

    // 重置状态并通知连麦直播间重新初始化
    public final void reinitRoom() {
        // Unlike resetToInit alone, this also tells listeners to redraw the room from scratch.
        resetToInit();
        notifyRoomEvent("notify_rtc_room_init", true, 0);
    }

    public final void resetToInit() {
        // This returns to INIT rather than UN_INIT, so initRtcEngine keeps the existing engine.
        setState(State.INIT);
    }

    public final boolean isNetworkAvailable() {
        // Returns false when no monitor is set.
        return networkMonitor != null && networkMonitor.isConnected();
    }

    // 在麦上（在线、闭麦）或音频引擎仍在通道中
    public final boolean isOnMike() {
        // An engine that still reports being in the channel counts even in INIT or AUDIO_OFFLINE,
        // so the early INIT set by leaveRtcChannel does not hide a live channel.
        if (audioEngine != null && state != State.UN_INIT) {
            return state == State.AUDIO_ONLINE || state == State.AUDIO_MUTE_MIC
                    || state == State.AUDIO_MUTE_MIC_BY_ANCHOR || audioEngine.isInChannel();
        }
        return false;
    }

    public final void requestExit(DialogHelper.DialogCallback callback) {
        // Entry point for exits that do not come from the small window; only the tracking page
        // differs.
        confirmExit(false, callback);
    }

    /**
     * 退出正在连麦或正在申请连麦的直播间时需要二次确认
     *
     * @param callback 确认或取消时回调，可为空
     */
    public final void confirmExit(final boolean fromSmallWindow, final DialogHelper.DialogCallback callback) {
        // With neither an active mic nor an application, no dialog is shown and the callback is
        // never called, so a caller must not wait on it in that case.
        if (isOnMike()) {
            DialogHelper.DialogBuilder.create()
                    .setMessage("你正在与主播连麦，退出直播间将自动断开连麦，是否继续？")
                    .setConfirmText("退出并断开连麦").setCancelText("取消").setCancelable(false)
                    .setCallback(new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Order matters here: resetToInit does not clear roomInfo, so the EXIT
                            // report after the leave still finds the live id. The caller's
                            // onConfirm runs after the leave has been started.
                            leaveRtcChannel();
                            reportMikeStatus("EXIT");
                            if (callback != null) {
                                callback.onConfirm();
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("k4", "2");
                            if (fromSmallWindow) {
                                EventTracker.trackPage("small_window", 2101, "live_mic", "mic_quit_confirm", "mic_quit_confirm", null, map);
                            } else {
                                EventTracker.track("live_mic", "mic_quit_confirm", "mic_quit_confirm", null, map);
                            }
                        }

                        @Override
                        public void onCancel(boolean doNotAsk) {
                            if (callback != null) {
                                callback.onCancel(doNotAsk);
                            }
                        }
                    }).show(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity());
            // Showing the prompt is tracked here, and the confirm handler above tracks the
            // confirmation as its own event.
            Map<String, String> map = new HashMap<>();
            map.put("k4", "2");
            if (fromSmallWindow) {
                EventTracker.trackPage("small_window", 2101, "live_mic", "mic_quit", "mic_quit", null, map);
            } else {
                EventTracker.track("live_mic", "mic_quit", "mic_quit", null, map);
            }
        } else if (isApplying()) {
            // This dialog can be dismissed; dismissal only reaches the caller if DialogHelper
            // calls onCancel for it.
            DialogHelper.DialogBuilder.create()
                    .setMessage("当前正在申请连麦，退出直播间将自动取消申请")
                    .setConfirmText("确定").setCancelText("取消")
                    .setCancelable(true)
                    .setCallback(new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (roomInfo != null && roomInfo.liveId > 0) {
                                // A successful release also calls reinitRoom, which resets once
                                // more and broadcasts init to listeners.
                                releaseMike(roomInfo.liveId, new ResultCallback<BooleanResult>() {
                                    @Override
                                    public void onSuccess(BooleanResult data) {
                                        // A null or false reply leaves the state at the INIT set
                                        // just below, with no broadcast.
                                        if (data != null && data.result) {
                                            reinitRoom();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMsg) {
                                        ToastUtils.showToast(errorMsg);
                                    }
                                });
                                reportMikeStatus("EXIT");
                            }
                            // The state drops to INIT at once, without waiting for the release
                            // reply and even when no live id was known.
                            resetToInit();
                            if (callback != null) {
                                callback.onConfirm();
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("k4", "2");
                            EventTracker.track("live_mic", "join_cancel_confirm", "join_cancel_confirm", null, map);
                        }

                        @Override
                        public void onCancel(boolean doNotAsk) {
                            if (callback != null) {
                                callback.onCancel(doNotAsk);
                            }
                        }
                    }).show(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity());
            Map<String, String> map = new HashMap<>();
            map.put("k4", "2");
            EventTracker.track("live_mic", "join_cancel", "join_cancel", null, map);
        }
    }


    /**
     * Only forwards the request; this method changes no state, so the application result arrives
     * solely through the callback.
     */
    public final void applyForMike(long liveId, String liveType, String reason, ResultCallback<LiveMikeApplyInfo> callback) {
        if (mikeRepository != null) {
            mikeRepository.applyMike(liveId, liveType, reason, callback);
        }
    }

    public final void releaseMike(long liveId, ResultCallback<BooleanResult> callback) {
        if (mikeRepository != null) {
            mikeRepository.releaseMike(liveId, callback);
        }
    }

    public final void reportMikeStatus(String status) {
        // Skipped without a positive live id. The null callback means a failed report goes
        // unnoticed; the statuses sent are ONLINE, OFFLINE, EXIT, OPEN, CLOSE, ADMIN_OPEN and
        // ADMIN_CLOSE.
        if (roomInfo != null && roomInfo.liveId > 0 && mikeRepository != null) {
            mikeRepository.reportStatus(roomInfo.liveId, status, null);
        }
    }

    public final NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public final MikeRepository getMikeRepository() {
        return mikeRepository;
    }


    /**
     * 功能介绍：初始化RTC业务模块 {@link AliRtcEngine}
     */
    public final void initRtcEngine() {
        // Builds a new engine only when none exists or the state is UN_INIT; otherwise it returns
        // at once, so handleCmd can call it every time. All engine events come back through the
        // listener set here.
        if (audioEngine == null || isInState(State.UN_INIT)) {
            Application context = EnvironmentSettings.getInstance().getApplication();
            audioEngine = new AudioEngine(context);
            audioEngine.setListener(new AudioEngineListener() {

                @Override
                public void onJoinChannelResult(int errCode) {
                    // 0 means the join worked; any other code is tracked as an error and leaves
                    // the state unchanged.
                    if (errCode == 0) {
                        reportMikeStatus("ONLINE");
                        setState(State.AUDIO_ONLINE);
                        notifyRoomEvent("notify_rtc_room_online", true, getUid());
                        // The live player is muted on join, and onLeaveChannelResult sends the
                        // matching cancel-mute notification.
                        FrameworkFacade.getInstance().getEnvironment().sendNotification("live_msg_player_mute");
                        EventTracker.track("live_mic", "mic_start", "mic_start", "live_mic_start", null);
                        // reportMicEnd later uses MikeSession.getDuration() as the duration of
                        // this session.
                        MikeSession.start();
                    } else {
                        notifyRoomEvent("notify_rtc_room_online", false, getUid());
                        Map<String, String> map = new HashMap<>();
                        map.put("k4", String.valueOf(errCode));
                        EventTracker.track("live_mic", "mic-interrupt", "mic-interrupt", "live_mic_error", map);
                    }
                }

                @Override
                public void onForcedOffline(int errCode) {
                    // The server is not told OFFLINE here, unlike onKickedOut. Setting kicked
                    // makes the next successful leave skip its reason-1 mic_end, since reason 3
                    // was already sent.
                    setState(State.AUDIO_OFFLINE);
                    notifyRoomEvent("notify_rtc_room_offline", true, getUid());
                    reportMicEnd("3", MikeSession.getDuration());
                    kicked = true;
                }

                @Override
                public void onKickedOut() {
                    reportMikeStatus("OFFLINE");
                    setState(State.AUDIO_OFFLINE);
                    notifyRoomEvent("notify_rtc_room_offline", true, getUid());
                    ToastUtils.showToast("你被主播踢下麦位");
                    // Reason 2 marks a kick. Setting kicked stops onLeaveChannelResult from
                    // sending a second mic_end with reason 1.
                    reportMicEnd("2", MikeSession.getDuration());
                    kicked = true;
                }

                @Override
                public void onLeaveChannelResult(int errCode) {
                    // Only a successful leave updates anything; a nonzero code leaves both the
                    // state and kicked as they were.
                    if (errCode == 0) {
                        reportMikeStatus("OFFLINE");
                        setState(State.AUDIO_OFFLINE);
                        notifyRoomEvent("notify_rtc_room_offline", true, getUid());
                        //Live Room 通知播放器取消静音
                        FrameworkFacade.getInstance().getEnvironment().sendNotification("live_msg_player_cancel_mute");
                        if (!kicked) {
                            reportMicEnd("1", MikeSession.getDuration());
                        }
                        // Clearing the flag here means the next session's normal leave reports
                        // reason 1 again.
                        kicked = false;
                    }

                }

                @Override
                public void onRemoteUserOnline(String deviceName, int deviceType) {
                    try {
                        // parseUid already turns a null or non-numeric device name into 0, so this
                        // catch only guards the broadcast itself.
                        notifyRoomEvent("notify_rtc_room_online_other_user", true, parseUid(deviceName));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                public void onOtherUsersDisconnected() {
                    // -1 is passed in place of a user id because this event names no single user.
                    notifyRoomEvent("notify_rtc_room_disconnect_other_user", true, -1);
                }

                @Override
                public void onRemoteUserOffline(String deviceName, @Nullable AliRtcEngine.AliRtcUserOfflineReason reason) {
                    try {
                        notifyRoomEvent("notify_rtc_room_offline_other_user", true, parseUid(deviceName));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                public void onRemoteTrackAvailable(String uid, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {

                }

                @Override
                public void onUserAudioMuted(String deviceName, boolean muted) {
                    try {
                        // The muted flag is sent as the event's result, and the parsed device name
                        // as its user id.
                        notifyRoomEvent("notify_rtc_room_mute_remote", muted, parseUid(deviceName));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                public void onActiveSpeaker(@Nullable String deviceName) {
                    try {
                        notifyRoomEvent("notify_rtc_room_talking_user", true, parseUid(deviceName));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                public void onOccurError(int error, String message) {
                    // Only this one error code changes the state and warns the user that the
                    // channel dropped. Every error, this one included, is tracked with its code
                    // and message.
                    if (17105410 == error) {
                        ToastUtils.showToast("连麦通道断联，检查网络连接是否正常！");
                        setState(State.AUDIO_OFFLINE);
                        notifyRoomEvent("notify_rtc_room_offline", true, getUid());
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("k4", "onOccurError-" + error + "-" + message);
                    EventTracker.track("live_mic", "mic-interrupt", "mic-interrupt", "live_mic_error", map);
                }
            });
            // INIT is set only after the listener is attached, and only when a new engine was
            // built.
            setState(State.INIT);
        }
    }


    public final void handleCmd(final RtcAudioRoomCmd cmd) {
        initRtcEngine();
        // Anchor commands switch the engine to the high-quality music profile; initRtcEngine just
        // ran, so the engine exists at this point.
        if (cmd.isAnchor) {
            applyMusicAudioProfile();
        }
        // Without a positive live id no token is fetched and no join happens, even though the
        // engine may just have been built.
        if (roomInfo != null && roomInfo.liveId > 0) {
            mikeRepository.queryMikeAuth(roomInfo.liveId, new ResultCallback<LiveMikeAuth>() {
                @Override
                public void onSuccess(LiveMikeAuth data) {
                    // An answer without a channel id is dropped without any toast, unlike a failed
                    // request.
                    if (data == null || data.authInfo == null ||
                            TextUtils.isEmpty(data.authInfo.channelId)) {
                        return;
                    }
                    liveMikeAuth = data;
                    // Storing the auth channel id makes later server commands pass the channel
                    // check in onNotify.
                    RtcAudioRoomManager.this.setChannelId(liveMikeAuth.authInfo.channelId);
                    // The user block is replaced with the local account's uid, nick and avatar.
                    // The nick is then passed to joinChannel as the display name.
                    liveMikeAuth.user = new LiveMikeAuthUser();
                    liveMikeAuth.user.uid = getUid();
                    liveMikeAuth.user.nick = getNickName();
                    liveMikeAuth.user.avatar = getAvatarUrl();
                    if (data != null && data.authInfo != null && data.user != null) {
                        audioEngine.joinChannel(EnvironmentSettings.getInstance().getApplication(), data.toAliRtcAuthInfo(), data.user.nick);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // The same toast is shown for every failure code.
                    ToastUtils.showToast("连麦授权Token无效，连麦失败");
                }
            });
        }
    }

    public final void setChannelId(String channelId) {
        // Each setter creates roomInfo if needed but sets only its own field, so a room can have a
        // channel id and no live id, or the reverse.
        if (roomInfo == null) {
            roomInfo = new RtcRoomInfo();
        }
        roomInfo.channelId = channelId;
    }

    public final String getChannelId() {
        return roomInfo != null ? roomInfo.channelId : null;
    }

    public final void setLiveId(long liveId) {
        if (roomInfo == null) {
            roomInfo = new RtcRoomInfo();
        }
        roomInfo.liveId = liveId;
    }

    /**
     * Packs one event into a notify_rtc_room_data notification under "rtc_data". The channel id is
     * read at send time and is null when no room exists.
     */
    public final void publishNotifyData(String type, boolean result, long ucid,
                                   String nick, String avatar, boolean isAnchor) {
        RtcAudioRoomNotifyData data = new RtcAudioRoomNotifyData();
        data.type = type;
        data.result = result;
        data.ucid = ucid;
        data.channelId = getChannelId();
        data.nick = nick;
        data.avatar = avatar;
        data.isAnchor = isAnchor;
        Bundle bundle = new Bundle();
        bundle.putParcelable("rtc_data", data);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.create("notify_rtc_room_data", bundle));
    }

    public final void notifyRoomEvent(String type, boolean result, long ucid) {
        // Carries no nick or avatar, and isAnchor is always false; ucid is the user concerned:
        // this user, another user, 0 or -1.
        publishNotifyData(type, result, ucid, null, null, false);
    }

    public final void reportMicEnd(String reason, long duration) {
        // k4 carries the end reason: "1" for a normal leave, "2" for a kick and "3" for a forced
        // offline. The duration is sent as a decimal string.
        Map<String, String> map = new HashMap<>();
        map.put("k4", reason);
        map.put("duration", "" + duration);
        EventTracker.track("live_mic", "mic_end", "mic_end", "live_mic_end", map);
    }

    /**
     * Device names are expected to be numeric user ids. For example "12345" gives 12345; "abc" is
     * logged and gives 0; null gives 0 without logging.
     */
    public final long parseUid(String deviceName) {
        long uid = 0;
        try {
            if (deviceName != null) {
                uid = Long.parseLong(deviceName);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return uid;
    }

    public final void setState(State s) {
        state = s;
    }

    public final boolean isInState(State s) {
        return state == s;
    }

    public final boolean isApplying() {
        return state == State.AUDIO_APPLYING;
    }

    /**
     * Requires an existing engine. byUser picks the user's own path (AUDIO_MUTE_MIC, OPEN or
     * CLOSE, notify_rtc_room_mute) or the anchor's (AUDIO_MUTE_MIC_BY_ANCHOR, ADMIN_ reports,
     * notify_rtc_room_mute_by_anchor); unmuting goes back to AUDIO_ONLINE on both paths.
     */
    public final void setMicMuted(boolean muted, boolean byUser) {
        audioEngine.muteLocalMic(muted);
        if (byUser) {
            if (muted) {
                setState(State.AUDIO_MUTE_MIC);
                reportMikeStatus("CLOSE");
                ToastUtils.showToast("已闭麦，别人将听不到你说的话");
            } else {
                setState(State.AUDIO_ONLINE);
                reportMikeStatus("OPEN");
                ToastUtils.showToast("已开麦，插上耳机说话更清晰哦");
            }
            notifyRoomEvent("notify_rtc_room_mute", muted, getUid());
        } else {
            // The anchor path broadcasts before changing state, while the user path broadcasts
            // after.
            notifyRoomEvent("notify_rtc_room_mute_by_anchor", muted, getUid());
            if (muted) {
                setState(State.AUDIO_MUTE_MIC_BY_ANCHOR);
                reportMikeStatus("ADMIN_CLOSE");
                ToastUtils.showToast("主播已将你闭麦");
            } else {
                setState(State.AUDIO_ONLINE);
                reportMikeStatus("ADMIN_OPEN");
                ToastUtils.showToast("主播已将你开麦");
            }
        }
    }

    public final void applyMusicAudioProfile() {
        AliRtcEngine.AliRtcAudioProfile profile = AliRtcEngine.AliRtcAudioProfile.AliRtcEngineHighQualityMode;
        AliRtcEngine.AliRtcAudioScenario scenario = AliRtcEngine.AliRtcAudioScenario.AliRtcSceneMusicMode;
        // Does nothing when no engine has been built yet.
        if (audioEngine != null) {
            audioEngine.setAudioProfile(profile, scenario);
        }
    }

}
