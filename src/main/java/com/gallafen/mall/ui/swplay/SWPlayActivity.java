/*
 * Runs one streamed play session on a remote pad. onCreate reads the intent extras, binds the
 * views and checks the network. On Wi-Fi, or once the user accepts the non-Wi-Fi dialog,
 * requestPadOrPlay either asks padCodeFetcher for a pad code, which comes back through
 * onPadCodeReceived, or loads the player library and starts the stream. Player callbacks update a
 * debug panel, drive the remaining-time display, and cache the latest metrics, which a
 * StatsReporter thread reports every 10 seconds. exitDialog is shared by the error dialog with its
 * retry button and the exit dialog with its exit and refill buttons.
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
import android.util.Log;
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
import com.gallafen.mall.ui.swplay.impl.DefaultPadCodeFetcher;
import com.gallafen.mall.ui.swplay.model.OrderEvent;
import com.gallafen.mall.ui.swplay.toastview.SWPlayToast;
import com.gallafen.mall.ui.swplay.widget.CommonDialog;
import com.gallafen.mall.ui.swplay.widget.SWPlayLoadView;
import com.gallafen.mall.ui.swplay.widget.SWPlayTouchView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * sw云手机播放
 */
public class SWPlayActivity extends AppCompatActivity implements IPlayCallback.IPlayListener
        , IPlayCallback.IPlayPropertyChangedListener
        , IPlayCallback.IPlayRealTimeListener
        , SWPlayTouchView.MenuClickListener
        , PlayControlListener {

    private final static String TAG = "SWPlayActivity";
    /**
     * Created while the activity is constructed, so it posts to the main thread. onPlayStarted
     * uses it to reveal the touch view after a delay, and onDestroy clears every pending callback
     * so that runnable cannot touch views after destruction.
     */
    private final Handler handler = new Handler();
    private SWPlayTouchView touchView;
    /**
     * Null until the loader succeeds and startPlayer builds it, and set back to null in onDestroy
     * after stopPlay.
     */
    private SWPlayer player;

    /**
     * Holds whichever dialog showErrorDialog or showExitDialog built last. onDestroy and
     * onPlayReconnectSuccess dismiss it when it is showing.
     */
    private CommonDialog exitDialog;
    private String exitUrl;
    /**
     * Filled from the "ext" JSON in readIntentExtras. Every BehaviorReporter call is gated on
     * order and gameName both being non-empty.
     */
    private String refillUrl,order,gameName;
    /**
     * Stays -1 until the first onPlayStarted. Exit and feedback reports turn it into whole
     * seconds, and -1 gives a duration of 0.
     */
    private long startTime = -1;
    private String accessToken;
    // debug信息面板
    private LinearLayout debugPanel;
    /**
     * These views are only seen when debugPanel is visible, which happens in non-release builds or
     * after menu item 1.
     */
    private TextView padCodeText, decodeText, realFpsText, netDelayText,fpsText, qualityText, bitrateText,  maxIdrText, resolutionText, encodeTypeText;
    // 游戏剩余时间，秒
    private long remainTime;

    /**
     * Comes from the intent or from onPadCodeReceived. startPlayer clears it right after
     * startPlayPad, so a retry through requestPadOrPlay asks for a fresh code instead of reusing
     * this one.
     */
    private String padCode;

    /**
     * Created in onCreate before checkNetworkAndStart, because that call may reach requestPadCode
     * straight away. Its results come back to this activity through onPadCodeReceived and
     * onPadCodeFailed.
     */
    private OrderApi padCodeFetcher;
    /**
     * Set in onPlayStarted. Once it is true, onBackPressed opens the menu instead of leaving.
     */
    private boolean playing;
    private SWPlayToast toast;
    private SWPlayLoadView loadView;
    /**
     * Reset in startPlayer so that a restarted player can show the low-time reminder once more.
     */
    private boolean remindShown;
    /**
     * Keeps startTime at the first start, so later onPlayStarted calls after a restart do not
     * shorten the reported duration.
     */
    private boolean firstStarted;
    // 持续上报的数据线程
    private StatsReporter statsThread;
    // 最近一次的指标，-1 表示尚无数据
    private int networkDelay = -1;
    /**
     * Like networkDelay, these are written by player callbacks and read by the StatsReporter
     * thread.
     */
    private int frameCount = -1;
    private int decodeTime = -1;
    // 非WiFi网络提示对话框
    private CommonDialog networkDialog;

    // 上报数据的线程
    private class StatsReporter extends Thread {
        // 是否需要一直运行
        boolean running = true;
        // 弱引用持有activity
        private WeakReference<SWPlayActivity> activityRef;

        /**
         * The weak reference lets reportStats skip its work when the activity has already been
         * collected.
         */
        StatsReporter(SWPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Each pass sleeps 10 seconds and then reports. onDestroy and each new onPlayStarted
            // clear running. The flag is only checked after a report, so one more report can
            // follow before the thread ends. An interrupt is only logged, so it just shortens that
            // wait.
            while (running) {
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
                reportStats();
            }
        }

        /**
         * Metrics still at -1 are skipped. Every other metric is sent as its latest value, so a
         * networkDelay of 45 is reported every 10 seconds until the player supplies a new value.
         */
        private void reportStats() {
            if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
                LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
                return;
            }
            final SWPlayActivity activity = activityRef.get();
            if (activity == null) {
                // Activity已被回收
                return;
            }
            if (networkDelay != -1) {
                BehaviorReporter.reportNetworkDelay(activity, order, gameName, networkDelay);
            }
            if (frameCount != -1) {
                BehaviorReporter.reportFrameCount(activity, order, gameName, frameCount);
            }
            if (decodeTime != -1) {
                BehaviorReporter.reportDecodeTime(activity, order, gameName, decodeTime);
            }
        }
    }

    /**
     * Used by a back press when the session is not playing or the menu is already open, and by
     * menu item 4. It opens exitUrl when one is set, reports the play duration, and then finishes
     * the activity.
     */
    private void exitSession() {
        if (!TextUtils.isEmpty(exitUrl)) {
            Utility.open(SWPlayActivity.this, exitUrl,
                    PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
        }
        if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
        } else {
            // The division is integer division, so a session that started 125,400 ms ago reports
            // 125 seconds.
            long duration = startTime == -1 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
            BehaviorReporter.reportPlayExit(SWPlayActivity.this, order, gameName, duration);
        }
        SWPlayActivity.this.finish();
    }

    /**
     * exitUrl and refillUrl are cleared first, so a new intent without "ext" drops the old pages.
     * order, gameName and extraJson are not cleared and keep their earlier values. launch never
     * puts "accessToken", so for intents it builds accessToken is null, and remainTime falls back
     * to 0 when absent.
     */
    private void readIntentExtras() {
        exitUrl = null;
        refillUrl = null;
        accessToken = getIntent().getStringExtra("accessToken");
        remainTime = getIntent().getLongExtra("remainTime", 0);
        String extraJson = getIntent().getStringExtra("ext");
        padCode = getIntent().getStringExtra("padCode");
        LogUtil.i(TAG, "accessToken isEmpty = " + TextUtils.isEmpty(accessToken));
        LogUtil.i(TAG, "mPlayTotalTime = " + remainTime + " s");
        LogUtil.i(TAG, "ext isEmpty = " + TextUtils.isEmpty(extraJson));
        LogUtil.i(TAG, "padCode = " + padCode);

        if(!TextUtils.isEmpty(extraJson)){
            try{
                // optString gives an empty string for a missing key, and the isEmpty checks treat
                // that as unset.
                JSONObject obj = new JSONObject(extraJson);
                exitUrl = obj.optString("exitUrl");
                refillUrl = obj.optString("refillUrl");
                order = obj.optString("order");
                gameName = obj.optString("gameName");
                // Only these five keys are copied from "ext" into extraJson, which menu items 4
                // and 6 later send through submitExtInfo. Missing keys are stored as empty
                // strings.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("picUploadUrl", obj.optString("picUploadUrl"));
                jsonObject.put("client", obj.optString("client"));
                jsonObject.put("passwordToken", obj.optString("passwordToken"));
                jsonObject.put("token", obj.optString("token"));
                jsonObject.put("canRanking", obj.optString("canRanking"));
                this.extraJson = jsonObject.toString();
            }catch (Exception e){
                LogUtil.e(e);
            }
        }
    }

    /**
     * requestPadOrPlay calls this before each loadPlayer, so it runs again on every retry.
     */
    private void initSdk() {
        SWPlayManager.init();
    }

    private void bindViews() {
        loadView = (SWPlayLoadView) findViewById(R.id.play_load);
        toast = (SWPlayToast)findViewById(R.id.toast);
        touchView = (SWPlayTouchView) findViewById(R.id.play_touch);
        touchView.setOnMenuClickListener(this);

        // 屏蔽点击
        loadView.setOnClickListener(null);
        // 调试信息
        debugPanel = (LinearLayout) findViewById(R.id.play_debug);
        padCodeText = (TextView) findViewById(R.id.play_debug_padcode);
        decodeText = (TextView) findViewById(R.id.play_debug_decode);
        realFpsText = (TextView) findViewById(R.id.play_debug_cur_fps);
        netDelayText = (TextView) findViewById(R.id.play_debug_net_delay);
        qualityText = (TextView) findViewById(R.id.play_debug_quality);
        bitrateText = (TextView) findViewById(R.id.play_debug_bitrate);
        fpsText = (TextView) findViewById(R.id.play_debug_fps);
        encodeTypeText = (TextView) findViewById(R.id.play_debug_encode_type);
        maxIdrText = (TextView) findViewById(R.id.play_debug_max_idr);
        resolutionText = (TextView) findViewById(R.id.play_debug_resolution);


        // Quality selection stays off until startPlayer has called startPlayPad.
        touchView.setQualityEnable(false);
        if (!AppEnvironment.isRelease()) {
            debugPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading is asynchronous. Success continues in startPlayer, while a null loader or a load
     * error opens the retry dialog through showErrorWithResId.
     */
    private void loadPlayer() {
        SWPlayLoader loader = SWPlayLoader.get();
        if (loader == null) {
            showErrorWithResId("loadPlay error, loader is null", R.string.swplay_fail_load);
            return;
        }
        //debug
        loader.setDebugMode(false);
        loader.setListener(new SWPlayLoader.LoaderCallback() {
            @Override
            public void onLoadSuccess() {
                startPlayer();
            }

            @Override
            public void onLoadError(int errorCode, String errorMsg) {
                showErrorWithResId("onLoadError, errorCode=" + errorCode + ", errorMessage=" + errorMsg, R.string.swplay_fail_load);
            }
        });

        // The listener is set before load so that a result delivered during load still reaches it.
        loader.load(this);
    }

    private void startPlayer() {
        remindShown = false;

        // If the player cannot be created, the error dialog opens, and its retry button calls
        // requestPadOrPlay again.
        try {
            player = new SWPlayer();
        } catch (Exception e) {
            showErrorWithResId("SWPlayer create exception " + e.getMessage(), R.string.swplay_fail_load);
            return;
        }
        player.setPlayListener(this);
        player.setPlayPropertyChangedListener(this);
        player.setPlayRealTimeListener(this);
        player.setEnableQueue(true);
        player.setPlayTimeListener(new IPlayCallback.IPlayTimeListener() {
            @Override
            public void onPlayTimeTick(long leftTimeMillis) {
                LogUtil.i(TAG, "onPlayTimeTick " + leftTimeMillis);
                // 更新时间
                String leftTimeText = SWPlayTimeFormatter.format(leftTimeMillis, 2, 1);
                touchView.setRemainTime(leftTimeText);
                // The threshold is 900,000 ms. For 870,000 ms left, leftMinute is 14 and the toast
                // shows 15, because the +1 counts the partial minute. remindShown keeps this to
                // one reminder per player.
                if (leftTimeMillis < 15 * 60 * 1000 && !remindShown) {
                    remindShown = true;
                    int leftMinute = (int) (leftTimeMillis / 60000);
                    // 剩余不足15分钟时提醒一次
                    toast.showTimeMessage(leftMinute + 1);
                }
                // Kept in seconds because a retry through startPlayer passes remainTime to
                // startPlayPad again.
                remainTime = leftTimeMillis / 1000;
            }

            @Override
            public void onPlayTimeOut() {
                LogUtil.i(TAG, "onPlayTimeOut");
                // 先停止播放
                player.stopPlay();
                showExitDialog();
            }
        });

        // The player's fragment goes into the framework FragmentManager. commitAllowingStateLoss
        // lets the commit happen even after state was saved, for example when loading finishes
        // while the activity is in the background.
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, player.getFragment());
        ft.commitAllowingStateLoss();

        // These are the starting stream settings. The player reports later changes through the
        // on...Changed callbacks, which update the debug panel.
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

    @Override
    public void onExitRequested() {
        showExitDialog();
    }

    // 获取padCode失败
    @Override
    public void onPadCodeFailed() {
        showErrorWithResId("get padCode failure", R.string.swplay_fail_padcode);
    }

    @Override
    public void onPadCodeReceived(String padCode) {
        LogUtil.i(TAG, "getPadCodeSuccess padCode = " + padCode);
        this.padCode = padCode;
        requestPadOrPlay();

    }

    /**
     * With no padCode, this step only requests one and returns. onPadCodeReceived then calls it
     * again, and the second call shows the code, initialises the SDK and loads the player.
     */
    private void requestPadOrPlay() {
        if (TextUtils.isEmpty(padCode)) {
            padCodeFetcher.requestPadCode(accessToken);
        } else {
            padCodeText.setText(padCode);
            initSdk();
            loadPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        if (playing && touchView != null && !touchView.isMenuShowing()) {
            touchView.showMenu();
        } else {
            exitSession();
        }
    }

    @Override
    public void onBitrateChanged(int bitrate) {
        LogUtil.i(TAG, "onBitrateChanged bitrate = " + bitrate);
        bitrateText.setText("视频码率：" + bitrate);
    }

    private boolean isWifiConnected(Context context) {
        // With no active network, getActiveNetworkInfo returns null and this returns false, so the
        // non-Wi-Fi dialog is shown.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LogUtil.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // 如果菜单条出现了, 重新调整菜单条位置
        int orientation = newConfig.orientation;
        // An open menu is dismissed and shown again so that it is placed for the new orientation.
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE
                || orientation == Configuration.ORIENTATION_PORTRAIT)
                && touchView.isMenuShowing()) {
            touchView.dismissMenu();
            touchView.showMenu();
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the container is sized 16:9 from the screen's short side. A short side
            // of 1080 gives 16 * 1080 / 9 = 1920 wide. Multiplying before dividing keeps integer
            // precision: 1000 gives 1777, where 16 * (1000 / 9) would give 1776.
            int width = 16 * DeviceInfoUtil.getScreenShortSize(this) / 9;
            int height = DeviceInfoUtil.getScreenShortSize(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.CENTER;
            container.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set translucent and the screen is kept on while the session runs.
        // onDestroy clears the keep-on flag.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sw_play_activity);

        // The views must be bound before checkNetworkAndStart, because requestPadOrPlay writes
        // padCodeText.
        readIntentExtras();
        bindViews();
        padCodeFetcher = new DefaultPadCodeFetcher(this);
        checkNetworkAndStart();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Dialogs and the menu are dismissed here so no window outlives the activity. The reporter
        // thread is only flagged to stop and ends after its current sleep.
        handler.removeCallbacksAndMessages(null);
        if (touchView != null && touchView.isMenuShowing()) {
            touchView.dismissMenu();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (player != null) {
            player.stopPlay();
            player = null;
        }
        if (statsThread != null) {
            statsThread.running = false;
        }
        super.onDestroy();
    }

    @Override
    public void onEncodeTypeChanged(int encodeType) {
        LogUtil.i(TAG, "onEncodeTypeChanged encodeType = " + encodeType);
        encodeTypeText.setText("压码方式：" + encodeType);
    }

    @Override
    public void onFpsChanged(int fps) {
        LogUtil.i(TAG, "onFpsChanged fps = " + fps);
        fpsText.setText("视频帧率：" + fps);
    }

    @Override
    public void onMaxIdrChanged(int maxIdr) {
        LogUtil.i(TAG, "onMaxIdrChanged maxIdr = " + maxIdr);
        maxIdrText.setText("I帧间隔：" + maxIdr);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that readIntentExtras, which reads getIntent(), sees the new
        // extras before the session is restarted.
        setIntent(intent);
        readIntentExtras();
        checkNetworkAndStart();
    }

    private void checkNetworkAndStart() {
        if (isWifiConnected(this)) {
            requestPadOrPlay();
            return;
        }
        // The dialog cannot be cancelled, so the user must choose. The left button finishes the
        // activity, and the right button continues on the current network through
        // requestPadOrPlay.
        CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
        builder.setContent(R.string.dialog_swplay_network);
        builder.setLeftButtonText(R.string.dialog_swplay_network_button_left);
        builder.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setRightButtonText(R.string.dialog_swplay_network_button_right);
        builder.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPadOrPlay();
            }
        });
        networkDialog = builder.build();
        networkDialog.setCancelable(false);
        networkDialog.show();
    }

    @Override
    public void onPlayError(int status, int errorFrom, int errorCode, String errorMsg) {
        String msg = "onPlayError, status=" + status + ", errorFrom=" + errorFrom
                + ", errorCode=" + errorCode
                + ", errorMessage=" + errorMsg;
        LogUtil.w(TAG, msg);
        if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
        } else {
            BehaviorReporter.reportPlayError(this, order, gameName, errorCode);
        }
        switch (errorCode) {
            case 499:
                showErrorWithResId(errorMsg, R.string.dialog_swplay_retry_fail);
                break;
            case -2222:
            case -3333:
            case -4444:
                showErrorWithResId(errorMsg, R.string.dialog_swplay_retry_fail);
                break;
            case 196646:
            case 403:
                showExitDialog();
                break;
            default:
                showErrorDialog(msg, getString(R.string.dialog_swplay_fail, errorCode));
                break;
        }
    }

    @Override
    public void onPlayReady(boolean verticalScreen) {
        LogUtil.i(TAG, "onPlayReady, portrait:" + verticalScreen);
    }

    // 正在重连
    @Override
    public void onPlayReconnectStart(int retryCount, int status, int errorFrom, int errorCode, String errorMsg) {
        LogUtil.i(TAG, "网络异常，尝试重连次数：" + retryCount + ", status = " + status
                + ", errorFrom = , errorCode = " + errorCode + ", errorMessage = " + errorMsg);
        if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
        } else {
            BehaviorReporter.reportReconnect(this, order, gameName, errorCode);
        }
        // The retry toast gets the current attempt number and the constant 5.
        toast.showNetworkRetry(retryCount, 5);
    }

    // 断线重连成功
    @Override
    public void onPlayReconnectSuccess() {
        LogUtil.i(TAG, "重连成功");
        toast.hideIfNetworkRetry();
        // The exit dialog or error dialog is closed because the session has resumed. This also
        // dismisses one the user has not answered yet.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    // 播放成功
    @Override
    public void onPlayStarted(int leftPlaySecond) {
        LogUtil.i(TAG, "playStarted " + leftPlaySecond);
        playing = true;
        remainTime = leftPlaySecond;
        if (!firstStarted) {
            firstStarted = true;
            startTime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
            LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
        } else {
            BehaviorReporter.reportPlayStart(this, order, gameName);
        }

        // The touch overlay is revealed and given the player 500 ms after the start. onDestroy
        // removes this callback if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadView.setState(2);
                touchView.setVisibility(View.VISIBLE);
                touchView.setSWPlayer(player);
            }
        }, 500);

        // 重新启动上报线程
        if (statsThread != null) {
            // The old reporter is flagged to stop before a new one starts, so only one keeps
            // looping.
            statsThread.running = false;
        }
        statsThread = new StatsReporter(SWPlayActivity.this);
        statsThread.start();

    }

    @Override
    public void onQualityLevelChanged(int level) {
        LogUtil.i(TAG, "onQualityLevelChanged qualityLevel = " + level);
        qualityText.setText("画质级别：" + level);
        // The touch view's quality selection is kept in step with the level the player reports.
        touchView.selectQuality(level);
    }

    @Override
    public void onResolutionLevelChanged(int width, int height) {
        LogUtil.i(TAG, "onResolutionLevelChanged " + width + "x" + height);
        resolutionText.setText("分辨率：" + width + "x" + height);
    }

    // 用于上报帧率
    @Override
    public void onUpdateAVDetail(int fps, int width, int height, int bitRate) {
        LogUtil.i(TAG, "onUpdateAVDetail frameCount = " + fps);
        // Only the frame rate is kept for reporting. Width, height and bitrate are not used here.
        frameCount = fps;
        // 当前帧率
        realFpsText.setText("实时帧率：" + fps);
    }

    // 用于上报网络延迟
    @Override
    public void onUpdateNetworkDelay(int delay) {
        LogUtil.i(TAG, "onUpdateNetworkDelay mNetworkDelay = " + delay);
        networkDelay = delay;
        touchView.setNetworkDelay(delay);
        // 网络质量
        netDelayText.setText("网络延迟：" + delay);
    }

    // 用于上报解码时长
    @Override
    public void onUpdatePlayDetail(int i, int decodeTime, int fps) {
        LogUtil.i(TAG, "onUpdatePlayDetail type = " + i + " val1 = " + decodeTime + " val2 = " + fps);
        // Only detail type 1 carries the decode time. Other types are just logged.
        if (i == 1) {
            this.decodeTime = decodeTime;
            // 解码时间
            decodeText.setText("解码时间：" + decodeTime);
        }
    }

    @Override
    public void onMenuItemClick(int itemId) {
        switch (itemId) {
            case 1:
                debugPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                debugPanel.setVisibility(View.GONE);
                break;
            case 6:
                if (!TextUtils.isEmpty(extraJson)) {
                    padCodeFetcher.submitExtInfo(accessToken, extraJson);
                }
                if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
                    LogUtil.w(TAG, "order or gameName is empty!  order = " + order + ", gameName = " + gameName);
                } else {
                    long durationSeconds = startTime == -1 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
                    BehaviorReporter.reportFeedbackClick(SWPlayActivity.this, order, gameName, durationSeconds);
                }
                Utility.open(this, "https://support.example/wap/feedback/feedback/index?uid=YOUR_UID&instance=YOUR_INSTANCE&pf=145&self_service=true#/", PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                break;
            case 4:
                if (!TextUtils.isEmpty(extraJson)) {
                    padCodeFetcher.submitExtInfo(accessToken, extraJson);
                }
                exitSession();
                break;
        }
    }

    /**
     * Stays null when there was no "ext" or parsing failed before it was set, and then
     * submitExtInfo is skipped.
     */
    private String extraJson;

    private void showErrorWithResId(String message, int stringResId) {
        String content = getString(stringResId);
        showErrorDialog(message, content);
    }

    /**
     * message is only the log text, and content is what the dialog shows. An empty message opens
     * no dialog and only hides the retry toast. If a dialog is already showing, the new error is
     * logged and the method returns before hiding the toast.
     */
    private void showErrorDialog(String message, String content) {
        if (!TextUtils.isEmpty(message)) {
            Log.w(TAG, "exit by error: " + message);
            if (exitDialog != null && exitDialog.isShowing()) {
                return;
            }
            // exitDialog is shared with showExitDialog. Each method builds its own dialog into it
            // when none shows, so the text and buttons are those of the call.
            if (exitDialog == null || !exitDialog.isShowing()) {
                CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
                builder.setContent(content);
                builder.setLeftButtonText(R.string.dialog_swplay_button_left);
                builder.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                builder.setRightButtonText(R.string.dialog_swplay_retry);
                builder.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 重试
                        requestPadOrPlay();
                    }
                });
                exitDialog = builder.build();
            }
            exitDialog.setCancelable(false);
            exitDialog.show();
        }
        // The network-retry toast is hidden so it does not stay up alongside the error.
        toast.hideIfNetworkRetry();
    }

    private void showExitDialog() {
        // The menu is closed first so it does not sit on top of the dialog.
        if (touchView != null && touchView.isMenuShowing()) {
            touchView.dismissMenu();
        }
        // The dialog is built again unless one shows, as showErrorDialog builds its own into this
        // field; exitUrl and refillUrl are checked when a button is clicked.
        if (exitDialog == null || !exitDialog.isShowing()) {
            CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
            builder.setContent(R.string.dialog_swplay_content);
            builder.setLeftButtonText(R.string.dialog_swplay_button_left);

            builder.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 退出
                    if (!TextUtils.isEmpty(exitUrl)) {
                        Utility.open(SWPlayActivity.this, exitUrl,
                                PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    finish();
                }
            });
            // The dialog is built with a 10-second countdown.
            builder.setCountdownSeconds(10);
            builder.setRightButtonText(R.string.dialog_swplay_button_right);

            builder.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 充值
                    if (!TextUtils.isEmpty(refillUrl)) {
                        Utility.open(SWPlayActivity.this, refillUrl,
                                PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    finish();
                }
            });

            exitDialog = builder.build();
        }
        // A dialog built just above is not showing yet. Only one that was already showing makes
        // this return.
        if (exitDialog.isShowing()) {
            return;
        }
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * An empty padCode only shows a toast and starts nothing. Because a non-empty padCode is
     * passed on, the session skips the pad-code request and goes straight to loading the player.
     */
    public static void launch(Activity activity, String padCode, long totalPlayTime, String extraJson) {
        if (TextUtils.isEmpty(padCode)) {
            Toast.makeText(activity.getApplicationContext(), R.string.toast_swplay_error, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, SWPlayActivity.class);
            intent.putExtra("padCode", padCode);
            intent.putExtra("remainTime", totalPlayTime);
            intent.putExtra("ext", extraJson);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTouchEnabledChanged(boolean rcEnable) {
        // not used
    }

    @Override
    public void onFullscreenChanged(boolean toHorizontal) {
        // not used
    }

    @Override
    public void onAudioToggled(boolean mute) {
        // not used
    }

    @Override
    public void onQualityChanged(OrderEvent event) {
        if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
            BehaviorReporter.reportEvent(this, order, gameName, event.index);
        }
    }
}
