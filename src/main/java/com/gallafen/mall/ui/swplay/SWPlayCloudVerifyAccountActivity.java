/*
 * Runs a remote-device play session for account verification. It reads a pad code, remaining
 * seconds and a JSON ext blob from the launching intent, requires Wi-Fi or a user's go-ahead, asks
 * OrderApi for a pad code when none was given, loads the player SDK and streams into the container
 * fragment. Player callbacks drive the UI: time ticks update the overlay and a low-time toast,
 * property and real-time callbacks fill the debug text views, and errors or a timeout raise retry
 * or verify-account dialogs. After play starts, a background thread reports cached stats every ten
 * seconds, and exits go through exitActivity.
 */
package com.gallafen.mall.ui.swplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.caldalor.player.playinterface.IPlayCallback;
import com.caldalor.player.playinterface.SWPlayLoader;
import com.caldalor.player.playinterface.SWPlayer;
import com.caldalor.player.playinterface.SWPlayerProperty;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.third.swplaysdk.SWPlayManager;
import com.gallafen.mall.ui.swplay.contract.OrderApi;
import com.gallafen.mall.ui.swplay.contract.PlayControlListener;
import com.gallafen.mall.ui.swplay.model.OrderEvent;
import com.gallafen.mall.ui.swplay.impl.DefaultPadCodeFetcher;
import com.gallafen.mall.ui.swplay.toastview.SWPlayToast;
import com.gallafen.mall.ui.swplay.widget.CommonDialog;
import com.gallafen.mall.ui.swplay.widget.SWPlayLoadView;
import com.gallafen.mall.ui.swplay.widget.SWPlayTouchView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 及时游戏容器
 */

public class SWPlayCloudVerifyAccountActivity extends AppCompatActivity
        implements IPlayCallback.IPlayListener, IPlayCallback.IPlayPropertyChangedListener
        , IPlayCallback.IPlayRealTimeListener, SWPlayTouchView.MenuClickListener
        , SWPlayToast.OnToastClickListener, PlayControlListener {

    private static final String TAG = "SWPlayCloudVerifyAccountActivity";
    /**
     * Intent extra keys. start2 writes the pad code, remaining time and ext but not the token, so
     * accessToken stays null unless another launcher sets KEY_TOKEN.
     */
    private static final String KEY_TOKEN = "accessToken";
    private static final String KEY_PAD_CODE = "padCode";
    private static final String KEY_REMAIN_TIME = "remainTime";
    private static final String KEY_EXT = "ext";
    private SWPlayToast toast;
    private SWPlayTouchView touchView;
    private SWPlayLoadView loadView;
    private CommonDialog networkDialog;
    private CommonDialog retryDialog;
    private CommonDialog serviceDialog;

    private SWPlayer player;
    /**
     * Built during construction, so it posts to the main looper. It carries the 500 ms reveal in
     * onPlayStarted and is cleared in onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Reset by each startPlayer, so the under-three-minute toast is forced open once per player
     * instance.
     */
    private boolean timeWarned;
    /**
     * Set on the first onPlayStarted and never reset, so startTime keeps the first start across
     * replays and new intents.
     */
    private boolean startTimeRecorded;
    /**
     * Set by onPlayStarted; onBackPressed uses it to decide between opening the menu and exiting.
     */
    private boolean playing;
    /**
     * Seconds, not millis: first the intent value, then overwritten by onPlayStarted and by every
     * time tick, and passed to startPlayPad and the buy/leave reports.
     */
    private long remainTime;
    /**
     * Cleared right after startPlayPad, so a later startPlayFlow from a retry button asks orderApi
     * for a fresh code instead of reusing this one.
     */
    private String padCode;
    private String accessToken;

    /**
     * -1 means no sample has arrived yet; PlayStatsReporter skips any metric still at -1.
     */
    private int networkDelay = -1;
    private int frameCount = -1;
    private int decodeTime = -1;

    private LinearLayout debugLayout;
    private TextView padCodeText;
    private TextView decodeTimeText;
    private TextView currentFpsText;
    private TextView netDelayText;
    private TextView qualityText;
    private TextView bitrateText;
    private TextView targetFpsText;
    private TextView encodeTypeText;
    private TextView maxIdrText;
    private TextView resolutionText;

    private String refillUrl;
    private String orderId;
    private String gameName;
    /**
     * -1 until the first onPlayStarted; exit and feedback reports then send a play time of 0.
     */
    private long startTime = -1;
    /**
     * JSON of the five ext keys passed on by uploadExtInfo; it stays null when ext is missing or
     * fails to parse, and the menu then skips the upload.
     */
    private String extJson;

    private PlayStatsReporter reportTask;
    private OrderApi orderApi;
    private String exitUrl;

    /**
     * Ordering matters: the exit page is opened before the exit report and finish(), so it
     * launches while this activity is still alive.
     */
    private void exitActivity() {
        if (!TextUtils.isEmpty(exitUrl)) {
            Utility.open(SWPlayCloudVerifyAccountActivity.this, exitUrl, PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
        }

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {

            long playTime;
            if (startTime == -1) {
                playTime = 0;
            } else {
                // Whole seconds, truncated. Example: start at 1,000,000 ms and exit at 1,125,500
                // ms gives 125,500 / 1000 = 125.
                playTime = (System.currentTimeMillis() - startTime) / 1000l;
            }
            BehaviorReporter.reportExit(SWPlayCloudVerifyAccountActivity.this, orderId, gameName, playTime);
        } else {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
        }

        finish();

    }

    /**
     * Reads the current intent; it is called from onCreate and again from onNewIntent after
     * setIntent. Only exitUrl and refillUrl are reset, so orderId, gameName and extJson keep
     * earlier values when the new ext lacks them or is absent.
     */
    private void parseIntent() {
        exitUrl = null;
        refillUrl = null;
        accessToken = getIntent().getStringExtra(KEY_TOKEN);
        // Defaults to 0 when the extra is missing.
        remainTime = getIntent().getLongExtra(KEY_REMAIN_TIME, 0);
        String ext = getIntent().getStringExtra(KEY_EXT);
        padCode = getIntent().getStringExtra(KEY_PAD_CODE);

        // token and ext carry credentials, so only their presence is logged
        LogUtil.i(TAG, "accessToken = " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
        LogUtil.i(TAG, "mPlayTotalTime = " + remainTime + " s");
        LogUtil.i(TAG, "ext = " + (TextUtils.isEmpty(ext) ? "empty" : "***"));
        LogUtil.i(TAG, "padCode = " + padCode);

        // optString yields an empty string for missing keys, so later TextUtils.isEmpty checks
        // treat an absent key like no value. Malformed JSON throws in the constructor, is logged,
        // and leaves every field as it was.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject obj = new JSONObject(ext);
                exitUrl = obj.optString("exitUrl");
                refillUrl = obj.optString("refillUrl");
                orderId = obj.optString("order");
                gameName = obj.optString("gameName");
                // Each copied key is written as a string; keys missing from ext become empty
                // strings rather than being dropped.
                JSONObject obj2  = new JSONObject();
                obj2.put("picUploadUrl", obj.optString("picUploadUrl"));
                obj2.put("client", obj.optString("client"));
                obj2.put("passwordToken", obj.optString("passwordToken"));
                obj2.put("token", obj.optString("token"));
                obj2.put("canRanking", obj.optString("canRanking"));
                extJson = obj2.toString();
            } catch (Exception e) {
                LogUtil.e(e);
            }

        }
    }

    /**
     * Called on every startPlayFlow that has a pad code, so a retry runs init again.
     */
    private void initSdk() {
        SWPlayManager.init();
    }

    private void initViews() {
        loadView = findViewById(R.id.play_load);
        toast = findViewById(R.id.toast);
        touchView = findViewById(R.id.play_touch);
        toast.setOnToastClickListener(this);
        touchView.setOnMenuClickListener(this);
        // Setting a click listener, even null, makes the view clickable, so the loading overlay
        // swallows taps meant for views beneath it.
        loadView.setOnClickListener(null);

        debugLayout = findViewById(R.id.play_debug);
        padCodeText = findViewById(R.id.play_debug_padcode);
        decodeTimeText = findViewById(R.id.play_debug_decode);
        currentFpsText = findViewById(R.id.play_debug_cur_fps);
        netDelayText = findViewById(R.id.play_debug_net_delay);
        qualityText = findViewById(R.id.play_debug_quality);
        bitrateText = findViewById(R.id.play_debug_bitrate);
        targetFpsText = findViewById(R.id.play_debug_fps);
        encodeTypeText = findViewById(R.id.play_debug_encode_type);
        maxIdrText = findViewById(R.id.play_debug_max_idr);
        resolutionText = findViewById(R.id.play_debug_resolution);

        // The quality menu stays disabled until startPlayer has handed the player its stream
        // properties.
        touchView.setQualityEnable(false);

        if (!AppEnvironment.isRelease()) {
            debugLayout.setVisibility(View.VISIBLE);
        }

        debugLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the loading state, then waits for the loader's callback: success goes on to
     * startPlayer, and load failure or a missing loader ends in the retryable error dialog.
     */
    private void loadPlayer() {
        SWPlayLoader playLoader = SWPlayLoader.get();
        if (playLoader != null) {
            loadView.setState(1);
            playLoader.setDebugMode(false);
            playLoader.setListener(new SWPlayLoader.LoaderCallback() {
                @Override
                public void onLoadError(int errorCode, String errorMessage) {
                    showErrorWithRes("onLoadError, errorCode=" + errorCode
                            + ", errorMessage=" + errorMessage, R.string.swplay_fail_load);
                }

                @Override
                public void onLoadSuccess() {
                    startPlayer();
                }
            });
            playLoader.load(this);
            return;
        }

        showErrorWithRes("loadPlay error, loader is null", R.string.swplay_fail_load);
    }

    /**
     * Two-step entry point. Without a pad code it asks orderApi, whose callbacks
     * (onPadCodeReceived or onPadCodeFailed) later re-enter here or show an error. With a code it
     * shows it in the debug panel, initialises the SDK and loads the player.
     */
    private void startPlayFlow() {
        if (TextUtils.isEmpty(padCode)) {
            orderApi.requestPadCode(accessToken);
        } else {
            padCodeText.setText(padCode);
            initSdk();
            loadPlayer();
        }
    }

    /**
     * Shows the verify-account dialog for timeouts, 403 and 196646 errors and toast retries.
     * Either button ends the order and finishes the activity; left first opens the exit page and
     * right the refill page, each only when its URL is non-empty.
     */
    private void showRetryDialog() {
        if (touchView != null && touchView.isMenuShowing()) {
            touchView.dismissMenu();
        }

        if (toast != null && toast.isShown()) {
            toast.hide();
        }
        toast.hide();


        // Built again unless a dialog shows, since showErrorDialog builds its own into this field.
        if (retryDialog == null || !retryDialog.isShowing()) {
            CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
            builder.setContent(R.string.dialog_swplay_verify_account_content);
            builder.setLeftButtonText(R.string.dialog_swplay_button_left);
            builder.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(exitUrl)) {
                        Utility.open(SWPlayCloudVerifyAccountActivity.this, exitUrl, PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    orderApi.finishOrder(orderId);
                    finish();
                }
            });
            builder.setMessageSpacing(10);
            builder.setRightButtonText(R.string.dialog_swplay_button_right);
            builder.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(refillUrl)) {
                        Utility.open(SWPlayCloudVerifyAccountActivity.this, refillUrl, PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    orderApi.finishOrder(orderId);
                    finish();
                }
            });
            retryDialog = builder.build();
        }
        // A dialog already on screen (this one or an error dialog sharing the field) is left alone
        // rather than shown twice.
        if (retryDialog.isShowing()) {
            return;
        }
        retryDialog.setCancelable(false);
        retryDialog.show();
    }

    /**
     * Only Wi-Fi counts as connected; mobile data or no network brings up the choice dialog, whose
     * right button continues anyway and whose left button finishes.
     */
    private void checkNetworkAndStart() {
        boolean connected = isWifiConnected(this);
        if (connected) {
            startPlayFlow();
            return;
        }

        CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
        builder.setContent(R.string.dialog_swplay_network);
        builder.setLeftButtonText(R.string.dialog_swplay_network_button_left);
        builder.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButtonText(R.string.dialog_swplay_network_button_right);
        builder.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayFlow();
            }
        });

        // A new dialog is built on each call and replaces any earlier one in the field.
        networkDialog = builder.build();
        networkDialog.setCancelable(false);
        networkDialog.show();
    }

    private boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, which yields false here.
        NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return wifiNetworkInfo != null
                && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Creates the player, wires the listeners and the time callback, mounts its fragment, then
     * starts the stream. The listeners are set before startPlayPad so that no early callback is
     * lost. A constructor exception shows the retryable load error; retry re-runs startPlayFlow
     * with the pad code still set.
     */
    private void startPlayer() {
        timeWarned = false;
        try {
            player = new SWPlayer();
        } catch (Exception e) {
            showErrorWithRes("SWPlayer create exception " + e.getMessage(), R.string.swplay_fail_load);
            return;
        }

        // Sent before the stream starts, so it also fires for attempts that later fail.
        orderApi.notifyPlayStart(orderId);

        player.setPlayListener(this);
        player.setPlayPropertyChangedListener(this);
        player.setPlayRealTimeListener(this);
        player.setEnableQueue(true);

        player.setPlayTimeListener(new IPlayCallback.IPlayTimeListener() {
            @Override
            public void onPlayTimeTick(final long remainTimeMillis) {
                LogUtil.i(TAG, "onPlayTimeTick " + remainTimeMillis);

                String time = SWPlayTimeFormatter.format(remainTimeMillis, 2, 2);
                touchView.setRemainTime(time);

                // Threshold is 3 * 60 * 1000 = 180,000 ms. Example: the first tick at 179,000 sets
                // timeWarned and forces the toast open; later ticks under the threshold only
                // refresh its text, and only while the user has left it shown.
                if (remainTimeMillis < 3 * 60 * 1000 && !timeWarned) {
                    timeWarned = true;
                    LogUtil.i(TAG, "onPlayTimeTick1 " + remainTimeMillis);
                    long minutes = remainTimeMillis / (1000 * 60);
                    toast.hide();
                    toast.showLeftTimeMessage(time);
                    toast.show();
                } else if (remainTimeMillis < 3 * 60 * 1000 && toast.isShown()) {
                    toast.showLeftTimeMessage(time);
                }

                // Truncating millis to seconds, e.g. 179,999 becomes 179, which the buy and leave
                // reports then send.
                remainTime = remainTimeMillis / 1000;
            }

            @Override
            public void onPlayTimeOut() {
                LogUtil.i(TAG, "onPlayTimeOut");
                // The stream is stopped before the dialog appears, so the remote session ends even
                // if the user leaves the dialog open.
                player.stopPlay();
                showRetryDialog();
            }
        });

        // commitAllowingStateLoss lets the fragment go in even when the load callback arrives
        // after the activity state was saved, at the cost of that change not being restored.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, player.getFragment())
                .commitAllowingStateLoss();

        // Fixed starting settings sent once with startPlayPad; later changes come back through the
        // property callbacks into the debug panel.
        SWPlayerProperty property = new SWPlayerProperty();
        property.setFps(30);
        property.setResolutionLevel(2);
        property.setBitrate(3600);
        property.setEnableAudio(true);
        property.setEncodeType(2);
        property.setMaxIdr(100);
        player.startPlayPad(this, padCode, remainTime, property);
        padCode = null;

        touchView.setQualityEnable(true);
    }

    /**
     * Resolves the user-facing text from resources; the first argument is only logged, and an
     * empty one suppresses the dialog in showErrorDialog.
     */
    private void showErrorWithRes(String errorMsg, int msgId) {
        String msg = getString(msgId);
        showErrorDialog(errorMsg, msg);
    }

    /**
     * Shows a dialog whose Exit button finishes and whose Retry button re-runs startPlayFlow. With
     * an empty errorMsg no dialog appears and only a network-retry toast is hidden, so an error
     * code that arrives with an empty SDK message shows nothing.
     */
    private void showErrorDialog(String errorMsg, String dialogMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            LogUtil.w(TAG, "exit by error: " + errorMsg);
            // Any dialog already showing in retryDialog wins; further errors while it is up are
            // only logged.
            if (retryDialog != null && retryDialog.isShowing()) {
                return;
            }
            // Built for each error, so its text is this error's and not a verify-account dialog's.
            if (retryDialog == null || !retryDialog.isShowing()) {
                CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
                builder.setContent(dialogMsg);
                builder.setLeftButtonText(R.string.dialog_swplay_button_left);
                builder.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                builder.setRightButtonText(R.string.dialog_swplay_retry);
                builder.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayFlow();
                    }
                });

                retryDialog = builder.build();
            }

            retryDialog.setCancelable(false);
            retryDialog.show();
        }

        // Runs on every call, including when the dialog was skipped, so a stale reconnect counter
        // never sits over an error.
        toast.hideIfNetworkRetry();
    }

    /**
     * The support dialog is built once and reused, and unlike the others it can be cancelled with
     * back or an outside tap.
     */
    private void showServiceDialog() {
        if (touchView != null && touchView.isMenuShowing()) {
            touchView.dismissMenu();
        }

        if (serviceDialog != null && serviceDialog.isShowing()) {
            return;
        }

        if (serviceDialog == null) {
            CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
            builder.setContent("亲，转人工客服后，您可能需要继续排队等待客服接待，小猫建议您自助验号。");
            builder.setRightButtonText("继续验号");
            builder.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchView.dismissMenu();
                }
            });
            builder.setLeftButtonText("转客服");
            builder.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player != null) {
                        // Sends a Home key to the remote device before handing off to support;
                        // player is null if the session never started.
                        player.sendHomeKeyEvent();
                    }
                    touchView.dismissMenu();
                    serviceDialog.cancel();

                    orderApi.requestCustomerService(orderId);
                }
            });

            serviceDialog = builder.build();
        }

        serviceDialog.setCancelable(true);
        serviceDialog.show();

    }

    /**
     * Stores the code and re-enters startPlayFlow, which now takes the load branch; an empty code
     * would send it to request another one.
     */
    @Override
    public void onPadCodeReceived(String padCode) {
        LogUtil.i(TAG, "getPadCodeSuccess padCode = " + padCode);
        this.padCode = padCode;
        startPlayFlow();
    }

    @Override
    public void onPadCodeFailed() {
        showErrorWithRes("get padCode failure", R.string.swplay_fail_padcode);
    }

    /**
     * While playing, the first back opens the overlay menu and a second back (menu showing) exits;
     * before play starts, back exits at once.
     */
    @Override
    public void onBackPressed() {
        if (playing && touchView != null && !touchView.isMenuShowing()) {
            touchView.showMenu();
            return;
        }
        exitActivity();
    }

    ///////////////////////////////////////////////////////////////////////
    // ///////////////////////IPlayListener//////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onPlayReady(boolean fullscreen) {
        LogUtil.i(TAG, "onPlayReady, portrait:" + fullscreen);
    }

    /**
     * seconds replaces remainTime. The loader is hidden and the touch overlay revealed 500 ms
     * later. Any earlier stats thread is told to stop and a new one starts, so each start gets its
     * own ten-second reporting loop.
     */
    @Override
    public void onPlayStarted(int seconds) {
        LogUtil.i(TAG, "playStarted " + seconds);
        playing = true;
        remainTime = seconds;
        if (!startTimeRecorded) {
            startTimeRecorded = true;
            startTime = System.currentTimeMillis();
        }

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {
            BehaviorReporter.reportPlayStarted(SWPlayCloudVerifyAccountActivity.this, orderId, gameName);
        } else {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadView.setState(2);
                touchView.setVisibility(View.VISIBLE);
                touchView.setSWPlayer(player);
            }
        }, 500);

        // Only the flag is cleared: the old thread finishes its current sleep and sends one more
        // report before its loop check ends it.
        if (reportTask != null) {
            reportTask.running = false;
        }

        reportTask = new PlayStatsReporter(this);
        reportTask.start();

    }

    /**
     * Only logs, reports the error code and updates the retry toast with the attempt count; the
     * player itself drives the reconnection.
     */
    @Override
    public void onPlayReconnectStart(int count, int status,
                                     int errorFrom, int errorCode, String errorMsg) {
        LogUtil.i(TAG, "网络异常，尝试重连次数：" + count + ", status = " + status
                + ", errorFrom = " + ", errorCode = " + errorCode
                + ", errorMessage = " + errorMsg);

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {

            BehaviorReporter.reportReconnect(SWPlayCloudVerifyAccountActivity.this, orderId, gameName, errorCode);
        } else {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
        }

        toast.showNetworkRetry(count, 5);
    }

    @Override
    public void onPlayReconnectSuccess() {
        // Also dismisses any error or verify-account dialog, since both share retryDialog; a
        // recovered stream should not stay behind a failure prompt.
        LogUtil.i(TAG, "重连成功");
        toast.hideIfNetworkRetry();
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
    }

    /**
     * Reports the error, then picks a dialog by code. 499, -2222, -3333 and -4444 show the
     * retryable dialog with the retry-failed text, 196646 and 403 show the verify-account dialog,
     * and any other code shows the retryable dialog with the code formatted into its text.
     */
    @Override
    public void onPlayError(int status, int errorFrom, int errorCode, String errorMsg) {
        String errorStr = "onPlayError, status=" + status + ", errorFrom=" + errorFrom
                + ", errorCode=" + errorCode + ", errorMessage=" + errorMsg;
        LogUtil.w(TAG, errorStr);

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {

            BehaviorReporter.reportPlayError(SWPlayCloudVerifyAccountActivity.this, orderId, gameName, errorCode);
        } else {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
        }

        if (errorCode == 499) {
            showErrorWithRes(errorMsg, R.string.dialog_swplay_retry_fail);
        } else if (errorCode == -2222
                || errorCode == -3333
                || errorCode == -4444) {
            showErrorWithRes(errorMsg, R.string.dialog_swplay_retry_fail);
        } else if (errorCode == 196646) {
            showRetryDialog();
        } else if (errorCode == 403) {
            showRetryDialog();
        } else {
            // errorStr is never empty, so this branch always shows a dialog unless one is already
            // up.
            showErrorDialog(errorStr, getString(R.string.dialog_swplay_fail, errorCode));
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // /////////////////IPlayPropertyChangedListener/////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onBitrateChanged(int bitrate) {
        // Property callbacks only refresh the debug panel text; the panel is hidden unless opened
        // from the menu.
        LogUtil.i(TAG, "onBitrateChanged bitrate = " + bitrate);
        bitrateText.setText("视频码率：" + bitrate);
    }

    @Override
    public void onFpsChanged(int fps) {
        LogUtil.i(TAG, "onFpsChanged fps = " + fps);
        targetFpsText.setText("视频帧率：" + fps);
    }

    @Override
    public void onQualityLevelChanged(int qualityLevel) {
        LogUtil.i(TAG, "onQualityLevelChanged qualityLevel = " + qualityLevel);
        qualityText.setText("画质级别：" + qualityLevel);
        // Keeps the overlay's quality picker in step with the level the stream reports.
        touchView.selectQuality(qualityLevel);
    }

    @Override
    public void onResolutionLevelChanged(int width, int height) {
        LogUtil.i(TAG, "onResolutionLevelChanged " + width + "x" + height);
        resolutionText.setText("分辨率：" + width + "x" + height);
    }

    @Override
    public void onEncodeTypeChanged(int encodeType) {
        LogUtil.i(TAG, "onEncodeTypeChanged encodeType = " + encodeType);
        encodeTypeText.setText("压码方式：" + encodeType);
    }

    @Override
    public void onMaxIdrChanged(int maxIdr) {
        LogUtil.i(TAG, "onMaxIdrChanged maxIdr = " + maxIdr);
        maxIdrText.setText("I帧间隔：" + maxIdr);
    }

    ///////////////////////////////////////////////////////////////////////
    // /////////////////IPlayRealTimeListener////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onUpdateNetworkDelay(int delay) {
        // Cached for PlayStatsReporter, which reads it from its own thread, and also shown on the
        // overlay.
        LogUtil.i(TAG, "onUpdateNetworkDelay mNetworkDelay = " + delay);
        networkDelay = delay;
        touchView.setNetworkDelay(delay);
        netDelayText.setText("网络延迟：" + delay);
    }

    @Override
    public void onUpdateAVDetail(int frameRate, int videoTotalLost,
                                 int todayNetWorkFlow, int currentFrameLost) {
        // Only the frame rate is kept; the loss and traffic counters are logged but not reported.
        LogUtil.i(TAG, "onUpdateAVDetail frameCount = " + frameRate);
        frameCount = frameRate;
        currentFpsText.setText("实时帧率：" + frameRate);
    }

    @Override
    public void onUpdatePlayDetail(int detailType, int arg1, int arg2) {
        LogUtil.i(TAG, "onUpdatePlayDetail type = " + detailType + " val1 = " + arg1 + " val2 = " + arg2);

        // type 1 carries the decode time
        if (detailType == 1) {
            decodeTime = arg1;
            decodeTimeText.setText("解码时间：" + arg1);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // /////////MenuClickListener/////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onMenuItemClick(int id) {
        // Dispatches overlay menu ids. 4 uploads ext and exits, 1 and 2 show and hide the debug
        // panel, 6 uploads ext, reports feedback with seconds played and opens the feedback page,
        // 5 reports a buy click and ends the order while staying here, and 7 opens the support
        // dialog. Any other id does nothing.
        switch (id) {
            case 4:
                if (!TextUtils.isEmpty(extJson)) {
                    orderApi.uploadExtInfo(accessToken, extJson);
                }
                exitActivity();
                break;
            case 2:
                debugLayout.setVisibility(View.GONE);
                break;
            case 1:
                debugLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (!TextUtils.isEmpty(extJson)) {
                    orderApi.uploadExtInfo(accessToken, extJson);
                }
                long playTime;
                if (startTime == -1) {
                    playTime = 0;
                } else {
                    playTime = (System.currentTimeMillis() - startTime) / 1000;
                }
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {

                    BehaviorReporter.reportFeedback(SWPlayCloudVerifyAccountActivity.this, orderId, gameName, playTime);
                } else {
                    LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
                }
                Utility.open(SWPlayCloudVerifyAccountActivity.this,
                        "https://feedback.example/wap/feedback/feedback/index?uid=YOUR_APP_ID&instance=YOUR_INSTANCE&pf=145&self_service=true#/",
                        PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                break;
            case 5:
                // Unlike most reports, this one runs even when orderId or gameName is empty.
                BehaviorReporter.reportBuyClick(this, orderId, gameName, remainTime);
                orderApi.finishOrder(orderId);
                break;
            case 7:
                showServiceDialog();
                break;
        }
    }

    /**
     * A retry from the toast shows the verify-account dialog, not a direct restart.
     */
    @Override
    public void onRetryPlay() {
        showRetryDialog();
    }


    ///////////////////////////////////////////////////////////////////////
    // ////标准Activity生命周期//////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        // Undoes the keep-screen-on flag from onCreate and drops the pending overlay reveal so it
        // cannot run after teardown. It then closes the menu and dialogs, stops the stream and
        // tells the stats thread to end after its current sleep.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeCallbacksAndMessages(null);

        if (touchView != null && touchView.isMenuShowing()) {
            touchView.dismissMenu();
        }

        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }

        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }

        if (player != null) {
            player.stopPlay();
            player = null;
        }

        if (reportTask != null) {
            reportTask.running = false;
        }

        super.onDestroy();
    }

    /**
     * Polls the latest delay, frame-rate and decode-time samples written by the player callbacks
     * and reports them every ten seconds. It runs until running is cleared by a newer start or by
     * onDestroy.
     */
    private class PlayStatsReporter extends Thread {
        boolean running = true;
        private WeakReference<SWPlayCloudVerifyAccountActivity> activityRef;

        PlayStatsReporter(SWPlayCloudVerifyAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // The sleep comes first, so the first report goes out ten seconds after play
                    // starts, and each loop after the flag drops still sends one more.
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
                reportPlayStats();
            }
        }

        /**
         * Each metric is sent once its first sample has arrived; the value is the latest sample,
         * so a metric that stops updating is sent again unchanged every ten seconds. A collected
         * activity skips the whole round.
         */
        private void reportPlayStats() {
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {
                SWPlayCloudVerifyAccountActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                if (networkDelay != -1) {
                    BehaviorReporter.reportNetworkDelay(activity, orderId, gameName, networkDelay);
                }

                if (frameCount != -1) {
                    BehaviorReporter.reportFrameRate(activity, orderId, gameName, frameCount);
                }

                if (decodeTime != -1) {
                    BehaviorReporter.reportDecodeTime(activity, orderId, gameName, decodeTime);
                }
            } else {
                LogUtil.w(TAG, "order or gameName is empty!  order = " + orderId + ", gameName = " + gameName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required order: the window flags are set before the content view, and orderApi must
        // exist before checkNetworkAndStart, since startPlayFlow may call requestPadCode right
        // away.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sw_play_clound_verify_account_activity);
        parseIntent();
        initViews();
        orderApi = new DefaultPadCodeFetcher(this);
        checkNetworkAndStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first because parseIntent reads getIntent(); views and orderApi from
        // onCreate are reused for the new session.
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
        checkNetworkAndStart();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LogUtil.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Re-opening a visible menu makes it show again in the new orientation.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                && touchView.isMenuShowing()) {
            touchView.dismissMenu();
            touchView.showMenu();
        }
        FrameLayout frameLayout = findViewById(R.id.container);
        // Landscape letterboxes the video to 16:9 on the short screen side. Example: a short side
        // of 1080 gives a width of 1080 * 16 / 9 = 1920, centred; portrait fills the parent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = DeviceInfoUtil.getScreenShortSize(this);
            int width = screenWidth * 16 / 9;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, screenWidth);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(layoutParams);
        } else {
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 启动及时游戏
     */
    public static void start2(Activity activity, String padCode, long totalTime, String ext) {
        // Refuses to launch without a pad code and shows an error toast instead, so the activity
        // never starts needing a pad code request from this entry point.
        if (TextUtils.isEmpty(padCode)) {
            Toast.makeText(activity.getApplicationContext(), R.string.toast_swplay_error, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(activity, SWPlayCloudVerifyAccountActivity.class);
        intent.putExtra(KEY_PAD_CODE, padCode);
        intent.putExtra(KEY_REMAIN_TIME, totalTime);
        intent.putExtra(KEY_EXT, ext);
        activity.startActivity(intent);
    }


    /**
     * Toast menu 1 is the purchase confirmation: it reports and ends the order but leaves the
     * session running.
     */
    @Override
    public void onToastClick(int menuId) {
        if (menuId == 1) {
            LogUtil.i(TAG, "confirm buy");
            BehaviorReporter.reportConfirmBuy(this, orderId, gameName, remainTime);
            orderApi.finishOrder(orderId);
        }
    }

    /**
     * The force flag is not read; every request takes the same exit path.
     */
    @Override
    public void onExitRequested(boolean force) {
        exitActivity();
    }

    @Override
    public void onIgnored(boolean ignored) {

    }

    @Override
    public void onLeaveRequested(boolean leave) {
        // The leave report goes before exitActivity, which sends its own exit report and finishes.
        BehaviorReporter.reportLeave(this, orderId, gameName, remainTime);
        exitActivity();
    }

    @Override
    public void onQualityChanged(OrderEvent event) {
        // Reports the index of the chosen quality entry, and only when both order id and game name
        // are set.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(gameName)) {
            BehaviorReporter.reportQualityLevel(this, orderId, gameName, event.index);
        }
    }
}
