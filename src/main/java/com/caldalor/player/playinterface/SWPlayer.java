/*
 * Runs one cloud-play session on top of an engine loaded by reflection. A start method sends a
 * play request over the network, and on success the response is stored, a play property is picked
 * (the caller's pad property, or one built from the returned config list), the engine is started
 * and a countdown timer runs for the allowed play time. Engine callbacks come back through dynamic
 * proxies into invoke and are forwarded to the app's listeners and to playStatistics. While the
 * countdown runs, a connect request goes out every minute and duration logs go out at chosen
 * minutes. stopPlay stops the engine, logs once and sends one disconnect request; the started,
 * ready, stopped and playedMinutes fields track where the session is.
 */
package com.caldalor.player.playinterface;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldalor.player.core.IPlayEngine;
import com.caldalor.player.core.PlayCallback;
import com.caldalor.player.core.StatisticV2;
import com.caldalor.player.core.SWPlayProperty;
import com.caldalor.player.playinterface.net.ConnectTask;
import com.caldalor.player.playinterface.net.DisconnectTask;
import com.caldalor.player.playinterface.net.NetworkRequest;
import com.caldalor.player.playinterface.net.PlayRequestTask;
import com.caldalor.player.playinterface.net.SendLogTask;
import com.caldalor.player.playinterface.net.UnbindTask;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.caldalor.player.playinterface.util.SystemUtils;
import com.caldalor.player.playinterface.model.PlayConfig;
import com.caldalor.player.playinterface.model.PlayLogEvent;
import com.caldalor.player.playinterface.model.PlayQueueInfo;
import com.caldalor.player.playinterface.model.StatisticEvent;
import com.caldalor.player.playinterface.model.StatisticEventImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SWPlayer implements ISWPlayer, IPlayCallback.IPlayListener, IPlayCallback.IPlayRealTimeListener, IPlayCallback.IPlayPropertyChangedListener, InvocationHandler, NetworkRequest.NetworkListener {
    private static final Logger LOGGER = Logger.getLogger("SWPlayer");
    private static final long TIME_SECOND = 1000;
    private static final long TIME_MINUTE = 60 * 1000;
    /**
     * Play levels are matched against PlayConfig.getPlayLevel() by findVipPlayConfig (which looks
     * for HIGH) and by changePlayLevel; NONE is stored when a lookup finds nothing.
     */
    public static final int PLAY_LEVEL_NONE = 0;
    public static final int PLAY_LEVEL_HIGH = 1;
    public static final int PLAY_LEVEL_MIDDLE = 2;
    public static final int PLAY_LEVEL_LOW = 3;
    public static final int UNBIND_TYPE_CLOUD_GAME_TIME_OVER = 0;
    public static final int UNBIND_REASON_EXIT_BY_UNKNOWN = -1;
    public static final int UNBIND_REASON_EXIT_BY_USER = 0;
    public static final int UNBIND_REASON_EXIT_BY_ERROR = 1;
    public static final int UNBIND_REASON_EXIT_BY_TIME_OVER = 2;
    /**
     * Final and set once in the constructor, so every command and getter in this class goes to the
     * same engine instance.
     */
    private final IPlayEngine engine;
    private PlayRequestTask playRequestTask;
    private DisconnectTask disconnectTask;
    private ConnectTask connectTask;
    private UnbindTask unbindTask;
    private Context context;
    /**
     * Bound to the main looper; onNetworkSuccess uses it to post the startPlay failure instead of
     * reporting it inline.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private IPlayCallback.IPlayListener playListener;
    private IPlayCallback.IPlayRealTimeListener realTimeListener;
    private IPlayCallback.IPlayPropertyChangedListener propertyChangedListener;
    private IPlayCallback.IPlayTimeListener timeListener;
    private String playId;
    private String padCode;
    private String customParamOne, customParamTwo;
    private Map<String, String> customHeaders;
    /**
     * Set as a side effect of findNormalPlayConfig, findVipPlayConfig and a successful
     * changePlayLevel.
     */
    private int playLevel;
    /**
     * Seconds, replaced by the play request response; PlayTimer runs for maxPlayTime * TIME_SECOND
     * ms, so the default 600 gives 600000 ms, or ten minutes.
     */
    private int maxPlayTime = 600;
    private boolean vipPlay;
    private List<PlayConfig> playConfigList;
    private PlayTimer playTimer;
    private int renewTipsTime = 0;
    private int renewKeepTime = 0;
    private PlayStatistics playStatistics;
    private PlayQueueInfo queueInfo;
    private boolean enableQueue = false;
    /**
     * disconnectSent and unbindSent are never cleared in this class, so each request is sent at
     * most once per instance.
     */
    private boolean disconnectSent = false;
    private boolean unbindSent = false;

    /**
     * -1 means play has not started and keeps PlayTimer from counting; onPlayStarted sets it to 0,
     * and each full minute adds one.
     */
    private int playedMinutes = -1;
    /**
     * Minutes at which a duration log is sent during play; the play response may replace these
     * defaults.
     */
    private int[] timeOptionsMinutes = {15, 30, 60, 120};

    private boolean started = false;
    private boolean stopped = false;
    /**
     * started and ready choose which statistics call onPlayError makes: onPlayError once play has
     * started, and onPlayStartError (given ready) before that.
     */
    private boolean ready = false;
    /**
     * Holds the error code from the last reconnect start so onPlayReconnectSuccess can report it;
     * reset to 0 after the report.
     */
    private int reconnectReason;

    /**
     * Creates the engine from the class held by SWPlayLoader. Any Exception or Error, such as a
     * missing or incompatible class, is wrapped in SWPlayException, so the caller gets no
     * half-built player.
     */
    public SWPlayer() throws SWPlayException {
        try {
            this.engine = (IPlayEngine) SWPlayLoader.get().engineClass.newInstance();
            playStatistics = new PlayStatistics();
        } catch (Exception e) {
            throw new SWPlayException(e);
        } catch (Error error) {
            throw new SWPlayException(error);
        }
    }

    /**
     * Returns the first non-null config marked default and records its level. With no default it
     * sets PLAY_LEVEL_NONE; a null or empty list returns null and leaves playLevel unchanged.
     */
    private PlayConfig findNormalPlayConfig() {
        if (playConfigList == null || playConfigList.size() == 0) {
            return null;
        }
        for (int i = 0; i < playConfigList.size(); i++) {
            PlayConfig playConfig = playConfigList.get(i);
            if (playConfig != null && playConfig.isDefault()) {
                playLevel = playConfig.getPlayLevel();
                return playConfig;
            }
        }
        playLevel = PLAY_LEVEL_NONE;
        return null;
    }

    /**
     * Returns the first non-null config whose level is PLAY_LEVEL_HIGH (1). With no match,
     * playLevel becomes PLAY_LEVEL_NONE; a null or empty list leaves it as it was.
     */
    private PlayConfig findVipPlayConfig() {
        if (playConfigList == null || playConfigList.size() == 0) {
            return null;
        }
        for (int i = 0; i < playConfigList.size(); i++) {
            PlayConfig playConfig = playConfigList.get(i);
            if (playConfig != null && playConfig.getPlayLevel() == PLAY_LEVEL_HIGH) {
                playLevel = playConfig.getPlayLevel();
                return playConfig;
            }
        }
        playLevel = PLAY_LEVEL_NONE;
        return null;
    }

    /**
     * Pushes fps, resolution and bitrate from the first config with the wanted level to the
     * engine. For example, with configs at levels 1 and 2, changePlayLevel(3) returns false and
     * playLevel keeps its old value. The list is filled only in onNetworkSuccess when no pad
     * property was given.
     */
    public boolean changePlayLevel(int playLevel) {
        if (playConfigList == null || playConfigList.size() == 0) {
            LOGGER.info("changePlayLevel error: playConfigList is empty");
            return false;
        }
        for (int i = 0; i < playConfigList.size(); i++) {
            PlayConfig playConfig = playConfigList.get(i);
            if (playConfig != null && playConfig.getPlayLevel() == playLevel) {
                setFps(playConfig.getFps());
                setResolution(playConfig.getResolutionLevel());
                setBitrate(playConfig.getBitrate());
                this.playLevel = playLevel;
                LOGGER.info("changePlayLevel success playLevel " + playLevel);
                return true;
            }
        }
        LOGGER.info("changePlayLevel error: not find playLevel " + playLevel);
        return false;
    }

    public int getCurrentPlayLevel() {
        return playLevel;
    }

    @Override
    public Fragment getFragment() {
        return engine.getFragment();
    }

    public String getPadCode() {
        return padCode;
    }

    public String getPlayId() {
        return playId;
    }

    public PlayQueueInfo getPlayQueueInfo() {
        return queueInfo;
    }

    public int getRenewKeepTime() {
        return renewKeepTime;
    }

    public int getRenewTipsTime() {
        return renewTipsTime;
    }

    public boolean hasQueueInfo() {
        return queueInfo != null;
    }

    // Engine callbacks arrive through dynamic proxies and are forwarded to the same-named method of this class.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if ("onFirstFrameDrew".equals(method.getName())) {
                // The engine has no same-named method here, so its first-frame callback is treated
                // as play start, using maxPlayTime from the last successful request.
                onPlayStarted(maxPlayTime);
            } else {
                Method m = getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
                m.invoke(this, args);
            }
        } catch (Throwable e) {
            LOGGER.error("invoke method " + method.getName() + " failed", e);
        }
        return null;
    }

    public boolean isEnableQueue() {
        return enableQueue;
    }

    public boolean isGrayMode() {
        return engine.isGrayMode();
    }

    public boolean isVipPlay() {
        return vipPlay;
    }

    @Override
    public void onBitrateChanged(int bitrate) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onBitrateChanged(bitrate);
        }
    }

    @Override
    public void onEncodeTypeChanged(int encodeType) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onEncodeTypeChanged(encodeType);
        }
    }

    @Override
    public void onFpsChanged(int fps) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onFpsChanged(fps);
        }
    }

    @Override
    public void onMaxIdrChanged(int maxIdr) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onMaxIdrChanged(maxIdr);
        }
    }

    @Override
    public void onNetworkError(@NonNull NetworkRequest request, @NonNull String error) {
        LOGGER.info("onNetworkError:" + request + " error:" + error);
        // Only play request failures are handled; errors from connect, disconnect, unbind and log
        // tasks are logged and otherwise ignored.
        if (request == playRequestTask) {
            if (isEnableQueue()) {
                // With the queue enabled, the failed request's queue info is kept so the caller
                // can read it through getPlayQueueInfo after the error.
                this.queueInfo = playRequestTask.getQueueInfo();
            }
            int errCodeDetail = request.getErrorCode();
            String errMsg = request.getErrorMessage();
            // The server gives no engine or client code, so both are -1 and only the detail code
            // and message come from the request.
            onPlayError(-1, -1, errCodeDetail, errMsg);
            playStatistics.onRequestError(context, errCodeDetail, errMsg);
        }
    }

    @Override
    public void onNetworkSuccess(@NonNull NetworkRequest request) {
        // Responses from other tasks are ignored, so the timer and engine start only after the
        // play request succeeds.
        if (request == playRequestTask) {
            playId = playRequestTask.getPlayId();
            padCode = playRequestTask.getPadCode();
            maxPlayTime = playRequestTask.getMaxPlayTime();
            vipPlay = playRequestTask.isVipPlay();
            renewTipsTime = playRequestTask.getRenewTipsTime();
            renewKeepTime = playRequestTask.getRenewKeepTime();
            if (playRequestTask.getTimeOptions() != null) {
                timeOptionsMinutes = playRequestTask.getTimeOptions();
            }
            // A property given to startPlayPad wins. Otherwise one is built from the VIP or
            // default config; if neither is found the new property keeps its default values.
            SWPlayerProperty property = this.pendingProperty;
            if (property == null) {
                property = new SWPlayerProperty();
                playConfigList = playRequestTask.getPlayConfigList();
                PlayConfig playConfig = vipPlay ? findVipPlayConfig() : findNormalPlayConfig();
                if (playConfig != null) {
                    property.setResolutionLevel(playConfig.getResolutionLevel());
                    property.setBitrate(playConfig.getBitrate());
                    property.setFps(playConfig.getFps());
                    property.setEnableAudio(playConfig.isEnableAudio());
                    property.setEncodeType(playConfig.getEncodeType());
                    property.setMaxIdr(playConfig.getMaxIdr());
                }
            }
            boolean bSuccess = startPlay(playRequestTask.getPlayToken(), playRequestTask.getPkgName(), customParamOne, customParamTwo, customHeaders, property);
            if (!bSuccess) {
                // When this runs on the main thread, the posted error runs after the new PlayTimer
                // below is created, so onPlayError cancels that timer.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlayError(-1, -1, -1, "startPlay failed");
                    }
                });
            }
            // Cancels any timer left from an earlier request so only one countdown sends connect
            // requests.
            if (playTimer != null) {
                playTimer.cancel();
            }
            playTimer = new PlayTimer(maxPlayTime * TIME_SECOND);
            playTimer.start();
            playStatistics.setPlayInfo(playId, playRequestTask.getPlayToken(), padCode, playRequestTask.getPkgName());

            playStatistics.onEvent(context, PlayStatistics.EVENT_PLAY_REQUEST_SUCCESS);
        }
    }

    @Override
    public void onPlayError(int errCode, int clientErrCode, int errCodeDetail, String errMsg) {
        // started is set by onPlayStarted, so failures before the first frame are recorded as
        // start errors.
        if (started) {
            playStatistics.onPlayError(context, errCode, clientErrCode, errCodeDetail, errMsg);
        } else {
            playStatistics.onPlayStartError(context, ready, errCode, clientErrCode, errCodeDetail, errMsg);
        }
        if (playListener != null) {
            playListener.onPlayError(errCode, clientErrCode, errCodeDetail, errMsg);
        }
        // Stops the countdown, so no more connect requests or time callbacks follow an error.
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    @Override
    public void onPlayReady(boolean displayed) {
        if (playListener != null) {
            playListener.onPlayReady(displayed);
        }

        // Set after the listener runs; a start error reported later records that the player had
        // been ready.
        ready = true;
    }

    @Override
    public void onPlayReconnectStart(int errCode, int networkState, int interval, int tryCnt, String errMsg) {
        if (playListener != null) {
            playListener.onPlayReconnectStart(errCode, networkState, interval, tryCnt, errMsg);
        }
        reconnectReason = errCode;

        playStatistics.onReconnectStart(context, errCode, networkState, interval, tryCnt, errMsg);
    }

    @Override
    public void onPlayReconnectSuccess() {
        if (playListener != null) {
            playListener.onPlayReconnectSuccess();
        }

        playStatistics.onReconnectSuccess(context, reconnectReason);
        reconnectReason = 0;
    }

    @Override
    public void onPlayStarted(int maxPlayTime) {
        if (playListener != null) {
            playListener.onPlayStarted(maxPlayTime);
        }
        started = true;
        // Turns on minute counting in PlayTimer; before this playedMinutes is -1 and ticks don't
        // count minutes.
        playedMinutes = 0;
        playStatistics.onEvent(context, PlayStatistics.EVENT_PLAY_STARTED);
    }

    @Override
    public void onQualityLevelChanged(int qualityLevel) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onQualityLevelChanged(qualityLevel);
        }
    }

    @Override
    public void onResolutionLevelChanged(int resolutionLevel, int value) {
        if (this.propertyChangedListener != null) {
            this.propertyChangedListener.onResolutionLevelChanged(resolutionLevel, value);
        }
    }

    @Override
    public void onUpdateAVDetail(int videoRate, int audioRate, int playRate, int delay) {
        if (this.realTimeListener != null) {
            this.realTimeListener.onUpdateAVDetail(videoRate, audioRate, playRate, delay);
        }
    }

    @Override
    public void onUpdateNetworkDelay(int delay) {
        if (this.realTimeListener != null) {
            this.realTimeListener.onUpdateNetworkDelay(delay);
        }
    }

    @Override
    public void onUpdatePlayDetail(int fps, int bitrate, int gopCacheLen) {
        if (this.realTimeListener != null) {
            this.realTimeListener.onUpdatePlayDetail(fps, bitrate, gopCacheLen);
        }
    }

    public void play() {
        setEnablePlay(true);
    }

    @Override
    public void sendBackKeyEvent() {
        engine.sendBackKeyEvent();
    }

    @Override
    public void sendHomeKeyEvent() {
        engine.sendHomeKeyEvent();
    }

    @Override
    public void sendMenuKeyEvent() {
        engine.sendMenuKeyEvent();
    }

    @Override
    public void setBitrate(int bitrate) {
        engine.setBitrate(bitrate);
    }

    /**
     * play() calls this with true.
     */
    public void setEnablePlay(boolean enablePlay) {
        engine.setEnablePlay(enablePlay);
    }

    public void setEnableQueue(boolean enableQueue) {
        this.enableQueue = enableQueue;
    }

    /**
     * Turns statistics on or off both in the engine and in the local playStatistics.
     */
    public void setEnableStatistic(boolean enable) {
        engine.enableStatistic(enable);
        playStatistics.setEnabled(enable);
    }

    @Override
    public void setFps(int fps) {
        engine.setFps(fps);
    }

    public void setGrayMode(boolean grayMode) {
        engine.setGrayMode(grayMode);
    }

    /**
     * Wraps this object in a proxy of the loader's class and hands it to the engine, so engine
     * callbacks arrive in invoke and then in the same-named method here. The cast succeeds only if
     * that class is or extends PlayCallback.PlayListener.
     */
    @Override
    public void setPlayListener(IPlayCallback.IPlayListener playListener) {
        this.playListener = playListener;
        Class<?> callbackClass = SWPlayLoader.get().queueClass;
        PlayCallback.PlayListener listener = (PlayCallback.PlayListener) Proxy.newProxyInstance(callbackClass.getClassLoader(),
                new Class[]{callbackClass}, this);
        engine.setPlayListener(listener);
    }

    @Override
    public void setPlayPropertyChangedListener(IPlayCallback.IPlayPropertyChangedListener playPropertyChangedListener) {
        this.propertyChangedListener = playPropertyChangedListener;
        Class<?> callbackClass = SWPlayLoader.get().proxyClass;
        PlayCallback.PlayPropertyChangedListener listener = (PlayCallback.PlayPropertyChangedListener) Proxy.newProxyInstance(callbackClass.getClassLoader(),
                new Class[]{callbackClass}, this);
        engine.setPlayPropertyChangedListener(listener);
    }

    @Override
    public void setPlayRealTimeListener(IPlayCallback.IPlayRealTimeListener playRealTimeListener) {
        this.realTimeListener = playRealTimeListener;
        Class<?> callbackClass = SWPlayLoader.get().helperClass;
        PlayCallback.PlayRealTimeListener listener = (PlayCallback.PlayRealTimeListener) Proxy.newProxyInstance(callbackClass.getClassLoader(),
                new Class[]{callbackClass}, this);
        engine.setPlayRealTimeListener(listener);
    }

    /**
     * Only stored; PlayTimer calls it with remaining milliseconds on each tick and on time-out,
     * and the engine never sees it.
     */
    public void setPlayTimeListener(IPlayCallback.IPlayTimeListener playTimeListener) {
        this.timeListener = playTimeListener;
    }

    @Override
    public void setQuality(int quality) {
        engine.setQuality(quality);
    }

    @Override
    public void setResolution(int resolution) {
        engine.setResolution(resolution);
    }

    public boolean startPlay(Context context, String token) {
        return startPlayInternal(context, token, null, null, null, null, null, null, 0);
    }

    public boolean startPlayApp(Context context, String pkgName, String appKey) {
       return startPlayInternal(context, null, pkgName, null, null, null, appKey, null, 0);
    }

    public boolean startPlayPad(Context context, String padCode, long retryTime, SWPlayerProperty property) throws IllegalArgumentException {
        return startPlayPad(context,padCode,retryTime, null, null, null, null, null, property);
    }


    @Override
    public void stopPlay() {
        engine.stopPlay();
        if (this.playTimer != null) {
            this.playTimer.cancel();
        }
        // The duration log and stop event are sent only on the first call; if play never started,
        // the logged duration is -1.
        if (!stopped) {
            sendPlayDurationLog(context, playedMinutes);
            playStatistics.onEvent(context, PlayStatistics.EVENT_PLAY_STOPPED);
        }
        disconnectIfNeeded();
        stopped = true;
    }

    public void unbindDevice(final String playId, final String userId, final int reason, final int type, final String msg) {
        // Returns without sending when playId is null, which it is until a play request succeeds,
        // or when an unbind was already sent.
        LOGGER.debug("unbindDevice playId:" + playId + " appId:" + userId + " send:" + unbindSent);
        if (playId == null) {
            return;
        }
        if (unbindSent) {
            return;
        }
        unbindSent = true;
        unbindTask = new UnbindTask(playId, userId, reason, type, msg);
        unbindTask.setListener(this);
        unbindTask.start(context);
    }

    private void disconnectIfNeeded() {
        // Sends at most one disconnect per instance, and none before a play request has set
        // playId.
        LOGGER.debug("doDisconnectIfNeed playId:" + playId + " send:" + disconnectSent);

        if (playId == null) {
            return;
        }
        if (disconnectSent) {
            return;
        }
        disconnectSent = true;
        disconnectTask = new DisconnectTask(playId);
        disconnectTask.setListener(this);
        disconnectTask.start(context);
    }

    public boolean startPlay(Context context, String token, String appKey) {
        return startPlayInternal(context, token, null,null, null, null, appKey, null, 0);
    }

    public boolean startPlayApp(Context context, String pkgName, String customParamOne, String customParamTwo, Map<String, String> headers, String appkey) {
        return startPlayInternal(context, null, pkgName, customParamOne, customParamTwo, headers, appkey, null, 0);
    }

    public boolean startPlayPad(Context context, String padCode, long retryTime) throws IllegalArgumentException {
        return startPlayPad(context,padCode,retryTime, null, null, null, null, null, null);
    }

    /**
     * Returns false without side effects while an earlier play request is still running or when
     * context is null. Otherwise it stores the application context and starts a new request whose
     * result arrives in onNetworkSuccess or onNetworkError.
     */
    private boolean startPlayInternal(Context context, String token, String pkgName, String customParamOne, String customParamTwo, Map<String, String> headers,
                                   String appKey, String padCode, long retryTime) {
        if (playRequestTask != null && playRequestTask.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext();
        this.customParamOne = customParamOne;
        this.customParamTwo = customParamTwo;
        this.customHeaders = headers;
        // Non-pad starts drop any pad property from an earlier call; startPlayPad sets
        // pendingProperty before calling here, so that order keeps its property.
        if (padCode == null) {
            this.pendingProperty = null;
        }
        playRequestTask = new PlayRequestTask(token, pkgName, enableQueue, appKey, padCode, retryTime);
        playRequestTask.setListener(this);
        playRequestTask.start(context);

        playStatistics.onEvent(this.context, PlayStatistics.EVENT_PLAY_REQUEST);
        return true;
    }

    public boolean startPlay(Context context, String token, String customParamOne, String customParamTwo, Map<String, String> headers) {
        return startPlayInternal(context, token, null, customParamOne, customParamTwo, headers, null, null, 0);
    }

    /**
     * Throws on a null or empty padCode before any state changes. The property given here
     * overrides config-based selection in onNetworkSuccess.
     */
    public boolean startPlayPad(Context context, String padCode, long retryTime, String token, String customParamOne, String customParamTwo, Map<String, String> headers, String appKey, SWPlayerProperty property) throws IllegalArgumentException {
        if (TextUtils.isEmpty(padCode)) {
            throw new IllegalArgumentException("padCode can not be empty");
        }
        this.pendingProperty = property;
        return startPlayInternal(context, token, null, customParamOne, customParamTwo, headers, appKey, padCode, retryTime);
    }

    @Override
    public boolean startPlay(String playId, String pkgName, SWPlayerProperty property) {

        return startPlay(playId, pkgName, null, null, null, property);
    }

    @Override
    public boolean startPlay(String playId, String pkgName, String customParamOne, String customParamTwo, Map<String, String> headers, SWPlayerProperty property) {
        SWPlayProperty swPlayProperty = new SWPlayProperty();
        swPlayProperty.setQualityLevel(property.getQualityLevel());
        swPlayProperty.setEncodeType(property.getEncodeType());
        swPlayProperty.setResolutionLevel(property.getResolutionLevel());
        swPlayProperty.setEnableAudio(property.isEnableAudio());
        swPlayProperty.setBitrate(property.getBitrate());
        swPlayProperty.setFps(property.getFps());
        swPlayProperty.setMaxIdr(property.getMaxIdr());
        swPlayProperty.setEnableAVDetail(property.isEnableAVDetail());
        swPlayProperty.setEnableShowDelay(property.isEnableShowDelay());

        // The shorter engine overload is used only when all three custom values are null.
        if (customParamOne == null && customParamTwo == null && headers == null) {
            return engine.startPlay(playId, pkgName, swPlayProperty);
        }
        return engine.startPlay(playId, pkgName, customParamOne, customParamTwo, headers, swPlayProperty);
    }

    int getMaxPlayTime() {
        return maxPlayTime;
    }

    /**
     * Sends a duration log when the minute count equals an option; with the defaults {15, 30, 60,
     * 120}, logs go out at minutes 15, 30, 60 and 120 and at no other minute.
     */
    private void reportIfTimeOption(int playedMinutes) {
        if (timeOptionsMinutes == null) {
            return;
        }
        for (int i : timeOptionsMinutes) {
            if (i == playedMinutes) {
                sendPlayDurationLog(context, playedMinutes);
                return;
            }
        }
    }

    /**
     * Does nothing when the engine has no StatisticV2. Otherwise it wraps the engine statistics,
     * duration, device details, network type and screen orientation into one event and sends it
     * with SendLogTask.
     */
    private void sendPlayDurationLog(Context context, int playDuration) {
        StatisticV2 statisticV2 = engine != null ? engine.getStatisticV2() : null;
        if (statisticV2 == null) {
            return;
        }
        LOGGER.debug("sendLogEvent playDuration: " + playDuration);
        List<StatisticEvent> perfStatEvtList = new ArrayList<>();
        PlayLogEvent playLogEvent = new PlayLogEvent();
        playLogEvent.setStatistic(statisticV2);
        playLogEvent.setPlayDuration(playDuration);
        playLogEvent.setPackageName(context.getPackageName());
        // Any value other than portrait, including an undefined orientation, is logged as
        // landscape.
        playLogEvent.setOrientation(getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");
        playLogEvent.setModel(DeviceInfo.getModel());
        playLogEvent.setBrand(DeviceInfo.getBrand());
        playLogEvent.setOsVersion(DeviceInfo.getOsVersion());
        playLogEvent.setDeviceId(DeviceInfo.getDeviceId(context));
        playLogEvent.setNetworkType(SystemUtils.getNetworkType(context));

        StatisticEvent logEvent = new StatisticEventImpl();
        logEvent.setData(playLogEvent);
        perfStatEvtList.add(logEvent);

        new SendLogTask(perfStatEvtList).start(context);
    }

    /**
     * Falls back to portrait when the engine has no fragment or reading its configuration throws,
     * for example when the fragment is detached.
     */
    private int getScreenOrientation() {
        if (engine != null && engine.getFragment() != null) {
            try {
                return engine.getFragment().getResources().getConfiguration().orientation;
            } catch (Exception e) {
            }
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    // Counts down the allowed play time; sends a connect request every minute while playing.
    private class PlayTimer extends CountDownTimer {
        /**
         * Minutes are counted in ticks rather than wall time: the value grows by one second per
         * tick and resets after 60 ticks.
         */
        private long elapsedMillis = 0;

        PlayTimer(long millisInFuture) {
            super(millisInFuture, TIME_SECOND);
        }

        @Override
        public void onFinish() {
            LOGGER.debug("PlayTimer time out");
            if (timeListener != null) {
                timeListener.onPlayTimeOut();
            }
            // The minute in progress at time-out counts as a full minute, but no time-option log
            // is checked here; stopPlay sends the final duration.
            if (playedMinutes != -1) {
                playedMinutes++;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            elapsedMillis += TIME_SECOND;
            if (elapsedMillis >= TIME_MINUTE) {
                elapsedMillis = 0;
                // Sent every minute from the first tick, even before playedMinutes starts
                // counting, using the playId from the last successful request.
                startConnectTask();
                if (playedMinutes != -1) {
                    playedMinutes++;
                    reportIfTimeOption(playedMinutes);
                }
            }

            if (timeListener != null) {
                // millisUntilFinished is the remaining allowed time in ms; for a 600-second limit
                // the first tick reports about 599000.
                timeListener.onPlayTimeTick(millisUntilFinished);
            }
        }
    }

    /**
     * A new task is made each minute, and connectTask holds only the latest.
     */
    private void startConnectTask() {
        connectTask = new ConnectTask(playId);
        connectTask.setListener(this);
        connectTask.start(context);
    }

    /**
     * Set by startPlayPad, cleared by non-pad starts and read once per successful play request in
     * onNetworkSuccess.
     */
    private SWPlayerProperty pendingProperty;
}
