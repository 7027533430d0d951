/*
 * Runs one full-screen cloud-play session. launch checks a code and a remaining time, and onCreate
 * reads them plus optional JSON extras: the exit and refill URLs, the order and the game name.
 * checkNetworkAndPlay then either calls startPlay or shows a retry dialog. startPlay signs the
 * code, connects the CloudPhoneVideoView and starts a countdown; its ticks update
 * HmcpPlayTouchView and its finish shows a time-up dialog. Player callbacks store latency, frame
 * rate and decode time, which a Handler task reports every ten seconds once connected, and every
 * stats report is skipped unless both order and gameName are non-empty.
 */
package com.gallafen.mall.ui.clouddevice.hmcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.utils.StatusCallbackUtil;
import com.privilin.hmcp.widgets.CloudPhoneVideoView;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.base.common.NetworkUtils;
import com.gallafen.mall.ui.swplay.SWPlayTimeFormatter;
import com.gallafen.mall.ui.swplay.model.OrderEvent;
import com.gallafen.mall.ui.swplay.toastview.SWPlayToast;
import com.gallafen.mall.ui.swplay.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HmcpPlayActivity extends AppCompatActivity implements HmcpPlayerListener, View.OnSystemUiVisibilityChangeListener, HmcpPlayTouchView.MenuListener {
    private String code;  // 云游戏code
    private List<ResolutionInfo> resolutions; // 清晰度
    /**
     * Read from the intent with a default of 0; launch never starts this activity when the value
     * is 0 or less.
     */
    private long remainTime; // 剩余可玩时长（秒）
    private boolean hasRemindedLowTime; // 是否已经提醒过时长不足
    private String exitUrl;  // 退出页面地址
    private String refillUrl;  // 充值页面地址
    private String order; // 订单
    private String gameName; //游戏名

    private TextView debugInfoView;

    // countdown
    private CountDownTimer countDownTimer;

    // views

    private CloudPhoneVideoView videoView;  // 游戏界面
    private HmcpPlayTouchView touchView;  // 遥感、菜单等操作界面
    private SWPlayToast toast; // toast 提醒
    private CommonDialog dialog;

    /**
     * -1 means the connection has not succeeded yet; durations computed from it are whole seconds
     * and stay 0 until connect success sets it.
     */
    private long startTime = -1;
    /**
     * -1 means no sample has arrived yet; uploadLog skips any metric still at -1.
     */
    private long latency = -1;
    private long frameRate = -1;
    private long decodeTime = -1;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, here the main
     * thread, so uploadLogTask runs on the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * Re-posts itself every 10 seconds after each run, even when uploadLog returned early. The
     * chain starts from connect success and stops only in onDestroy.
     */
    Runnable uploadLogTask = new Runnable() {
        @Override
        public void run() {
            uploadLog();
            handler.postDelayed(this, 10 * 1000);
        }
    };


    /**
     * Reports elapsed seconds before tearing down the view. For example, a connect at 1,000,000 ms
     * and an exit at 1,125,400 ms report 125.
     */
    private void exitPlay() {
        //playDuration上报
        if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
            long playTime = 0l;
            if (startTime != -1) {
                playTime = ((System.currentTimeMillis() - startTime) / 1000);
            }
            PlayStatsReporter.reportPlayDuration(order, gameName, playTime);
        }

        videoView.onDestroy();
        finish();
    }

    private void initTimer() {
        // The timer length converts seconds to milliseconds, so remainTime 3600 gives 3,600,000
        // ms. A new timer replaces the old field on every startPlay call.
        countDownTimer = new CountDownTimer(remainTime * 1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.i("HmcpPlayActivity", "onPlayTimeTick " + millisUntilFinished);
                String timeString = SWPlayTimeFormatter.format(millisUntilFinished, 2, 1);
                touchView.setRemainTime(timeString);

                // 提醒
                if (millisUntilFinished < 15 * 60 * 1000) { // 小于15分钟时
                    // The reminder fires once per startPlay, on the first tick under 15 minutes,
                    // because startPlay resets the flag.
                    if (!hasRemindedLowTime) {
                        hasRemindedLowTime = true;
                        // Integer division rounds down, and the +1 rounds it back up. At 899,999
                        // ms the division gives 14, so the toast shows 15.
                        int minute = (int) (millisUntilFinished / (1000 * 60));
                        toast.showTimeMessage(minute + 1);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Fires when the remaining play time reaches zero.
                showTimeUpDialog();
            }
        };
    }

    private void hideVirtualKey() {
        Log.e("HmcpPlayActivity", "setHideVirtualKey");
        int flag = 0;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older devices fall back to
        // SYSTEM_UI_FLAG_LOW_PROFILE with the other hide flags.
        if (Build.VERSION.SDK_INT >= 19) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Invoked from onSystemUiVisibilityChange, so the flags are applied again each time the
        // system bars change visibility.
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * The dialog is built once and cached in the field. Later calls reuse it, and they return
     * early while it is already visible.
     */
    private void showTimeUpDialog() {
        if (touchView != null && touchView.isMenuShowing()) {
            //关闭menu dialog
            touchView.dismissMenu();
        }
        if (dialog == null) {
            CommonDialog.ConfirmDialogBuilder builder = new CommonDialog.ConfirmDialogBuilder(this);
            builder.setContent(R.string.dialog_swplay_content);

            builder.setLeftButtonText(R.string.dialog_swplay_button_left);
            builder.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons open their URL only when it is non-empty, and they finish the
                    // activity either way.
                    if (!TextUtils.isEmpty(exitUrl)) {
                        Utility.open(HmcpPlayActivity.this, exitUrl, PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    finish();
                }
            });

            builder.setCountdownSeconds(10);

            builder.setRightButtonText(R.string.dialog_swplay_button_right);
            builder.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(refillUrl)) {
                        Utility.open(HmcpPlayActivity.this, refillUrl, PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                    }
                    finish();
                }
            });

            dialog = builder.build();
        }

        if (dialog.isShowing()) {
            return;
        }

        dialog.setCancelable(false);
        // Skips showing the dialog once the activity is finishing, such as after a button has
        // already called finish.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Each offline check builds a new dialog. Its retry button calls startPlay directly without
     * checking the network again, and because it is not cancelable only its buttons close it.
     */
    private void checkNetworkAndPlay() {
        if (NetworkUtils.isNetworkAvailable()) {
            startPlay(code);
        } else {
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
                    startPlay(code);
                }
            });

            Dialog dialog = builder.build();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * The stored values are never reset, so the latest sample is reported again every 10 seconds
     * until a newer callback replaces it.
     */
    private void uploadLog() {
        Log.e("HmcpPlayActivity", "uploadLog 延时=" + latency + " 帧率=" + frameRate + " 解码=" + decodeTime);
        if (TextUtils.isEmpty(order) || TextUtils.isEmpty(gameName)) {
            LogUtil.w("HmcpPlayActivity", "order or gameName is empty!  order = " + order+", gameName = "+gameName );
            return;
        }
        if (-1 != latency) {
            PlayStatsReporter.reportLatency(order, gameName, latency);
        }
        if (-1 != frameRate) {
            PlayStatsReporter.reportFrameRate(order, gameName, frameRate);
        }
        if (-1 != decodeTime) {
            PlayStatsReporter.reportDecodeTime(order, gameName, decodeTime);
        }
    }

    /**
     * The countdown starts as soon as the connect request is issued, not when it succeeds, so
     * connection time counts against the remaining play time.
     */
    private void startPlay(String code) {
        Log.e("HmcpPlayActivity", "startPlay");
        initTimer();

        UserInfo uinfo = new UserInfo();
        uinfo.userId = "111222";
        uinfo.userToken = "111222";
        videoView.setUserInfo(uinfo);

        //进行签名
        String toMd5 = PlayConfig.accessKeyId + PlayConfig.tokenSeparator + code;
        // The signed input is the access key id, the separator and the phone code joined together,
        // keyed by the configured secret.
        String token = PlaySigner.sign(toMd5, PlayConfig.secretKey);
        //设置一个Bundle参数 （配置需要传递的参数）
        Bundle bundle = new Bundle();
        // These keys and values are passed unchanged to connect. The period and peak entries
        // configure how often the player reports the metrics that onPlayStatus receives.
        bundle.putString("phoneId", code);
        bundle.putString("accessKeyId", PlayConfig.accessKeyId);
        bundle.putSerializable("screenOritention", ScreenOrientation.LANDSCAPE);//横竖屏

        bundle.putString("token", token);//签名后的token
        bundle.putInt("fpsPeriod", 1); // 帧率回调间隔
        bundle.putInt("bandWidthPeriod", 1); // 带宽回调间隔
        bundle.putInt("bandWidthPeak", 3); // 带宽回调累计时间
        bundle.putInt("decodeTimePeriod", 1); // 解码回调间隔
        // Reports arrive through the listener: success shows the control overlay and starts timing
        // and uploads, and fail reports the error, shows a toast and closes the activity.
        videoView.connect(getApplicationContext(), bundle, new OnInitCallBackListener() {
            @Override
            public void success() {
                Log.e("HmcpPlayActivity", "connect success");
                touchView.setVisibility(View.VISIBLE);
                //playTime上报开始
                startTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
                    PlayStatsReporter.reportConnectSuccess(order, gameName);
                }
                // 日志上传定时
                handler.removeCallbacks(uploadLogTask);
                // Removing the task first means a repeated success cannot start a second upload
                // chain. The first upload comes 5 s after connect, then one every 10 s.
                handler.postDelayed(uploadLogTask, 5 * 1000);
            }

            @Override
            public void fail(String s) {
                Log.e("HmcpPlayActivity", "connect fail " + s);
                if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
                    PlayStatsReporter.reportError(order, gameName, s);
                }
                Toast.makeText(HmcpPlayActivity.this, "连接失败：" + s, Toast.LENGTH_LONG).show();
                // Leaves the countdown started by startPlay to be cancelled in onDestroy.
                finish();
            }
        });

        // start countdown
        countDownTimer.start();
        // Cleared here so a fresh session can trigger the low-time reminder again.
        hasRemindedLowTime = false;
    }

    /**
     * Only status 101 is handled, and it toggles the menu. Other statuses are ignored, and
     * malformed JSON is only printed.
     */
    @Override
    public void HmcpPlayerStatusCallback(String s) {
        Log.e("HmcpPlayActivity", "HmcpPlayerStatusCallback " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.getInt(StatusCallbackUtil.STATUS)) {
                case 101: { // 切换菜单显示
                    if (touchView != null) {
                        if (touchView.isMenuShowing()) {
                            touchView.dismissMenu();
                        } else {
                            touchView.showMenu();
                        }
                    }
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("HmcpPlayActivity", "onCreate");

        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//将该Activity全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

        setContentView(R.layout.hmcp_player_activity);

        Intent launcherIntent = getIntent();
        code = launcherIntent.getStringExtra("key_code");
        // A missing extra gives 0, which would make the countdown end at once; launch prevents
        // this by rejecting values of 0 or less.
        remainTime = launcherIntent.getLongExtra("key_remainTime", 0);
        String ext = getIntent().getStringExtra("key_ext");
        // optString returns an empty string for missing keys, so absent fields fail the non-empty
        // checks. Malformed JSON leaves all four fields null, which also disables reporting.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                exitUrl = jsonObject.optString("exitUrl");
                refillUrl = jsonObject.optString("refillUrl");
                order = jsonObject.optString("order");
                gameName = jsonObject.optString("gameName");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        videoView = findViewById(R.id.gameView);

        touchView = findViewById(R.id.play_touch);
        touchView.setOnMenuClickListener(this);

        toast = findViewById(R.id.toast);

        debugInfoView = findViewById(R.id.tv_debug_info);
        // The debug overlay is only made visible in debug builds; onPlayStatus still writes to it
        // otherwise.
        if (AppEnvironment.isDebug()) {
            debugInfoView.setVisibility(View.VISIBLE);
        }

        // Must come after the findViewById calls, because startPlay uses videoView and touchView.
        checkNetworkAndPlay();

    }


    /**
     * Cancelling the upload task and the timer keeps their callbacks from running on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("HmcpPlayActivity", "onDestroy");
        if (videoView != null) {
            videoView.onDestroy();
        }

        handler.removeCallbacks(uploadLogTask);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Errors are only logged and reported; the session keeps running.
     */
    @Override
    public void onError(ErrorType errorType, String s) {
        Log.e("HmcpPlayActivity", "onError errorType=" + errorType + " s=" + s);
        if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
            PlayStatsReporter.reportError(order, gameName, s);
        }
    }

    @Override
    public void onExitQueue() {
        Log.e("HmcpPlayActivity", "onExitQueue");
        exitPlay();
    }

    /**
     * A type 4 message carries a JSON payload parsed with fastjson. Payload code 100 ends the
     * session through exitPlay, and every other message is only logged.
     */
    @Override
    public void onMessage(Message message) {
        if (null != message) {
            Log.e("HmcpPlayActivity", "onMessage " + message.toString());
            String payload = message.payload;
            if (4 == message.type && !TextUtils.isEmpty(payload)) {
                MessagePayload messagePayload = JSON.parseObject(payload, MessagePayload.class);
                if (100 == messagePayload.code) {
                    exitPlay();
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(NetWorkState netWorkState) {
        Log.e("HmcpPlayActivity", "onNetworkChanged " + netWorkState.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("HmcpPlayActivity", "onPause");
        if (videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * i is 1 for a frame-rate sample, which also pulls the current latency from the view, and 2
     * for a decode-time sample. The text is rebuilt on every call, so a decode callback replaces
     * the latency and frame-rate lines with the code and decode line.
     */
    @Override
    public void onPlayStatus(int i, long l, String s) {
        Log.e("HmcpPlayActivity", "onPlayStatus i=" + i + " l=" + l + " s=" + s);
        StringBuilder sb = new StringBuilder();
        sb.append(code + "\n");
        if (1 == i) { // 帧率
            latency = videoView.getVideoLatency(); //用API获取网络延时
            sb.append("延时：" + latency + "\n");
            frameRate = l;
            sb.append("帧率：" + l + "\n");
        } else if (2 == i) { // 解码
            decodeTime = l;
            sb.append("解码：" + l + "\n");
        }
        debugInfoView.setText(sb.toString());
    }

    @Override
    public void onPlayerError(String s, String s1) {
        Log.e("HmcpPlayActivity", "onPlayerError s=" + s + " s1=" + s1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("HmcpPlayActivity", "onResume");
        if (videoView != null) {
            videoView.onResume();
        }
    }

    /**
     * In the play scene the player's resolution list is cached, and each entry's position becomes
     * its OrderEvent index, which onQualityChanged later uses. An empty list keeps the previous
     * cache and menu. The cred scene result is parsed but not acted on, and parse errors are
     * printed.
     */
    @Override
    public void onSceneChanged(String s) {
        Log.e("HmcpPlayActivity", "onSceneChanged " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String sceneId = jsonObject.optString("sceneId");
            String extraInfo = jsonObject.optString("extraInfo");
            if ("play".equals(sceneId)) {
                List<ResolutionInfo> resolutionDatas = HmcpManager.getInstance().getResolutionDatas();
                if (resolutionDatas.isEmpty()) {
                    return;
                }
                resolutions = resolutionDatas;
                Log.e("HmcpPlayActivity", "onSceneChanged listResolutionInfo " + resolutions.toString());
                List<OrderEvent> list = new ArrayList<>();
                for (int i = 0; i < resolutions.size(); i++) {
                    ResolutionInfo resolutionInfo = resolutions.get(i);
                    OrderEvent orderEvent = new OrderEvent(resolutionInfo.name, i);
                    list.add(orderEvent);
                }
                touchView.setListQuality(list);
            } else if ("cred".equals(sceneId)) {
                JSONObject extraJsonObject = new JSONObject(extraInfo);
                int result = extraJsonObject.optInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess() {
        Log.e("HmcpPlayActivity", "onSuccess");
    }

    /**
     * Any change to system UI visibility, such as the navigation bar reappearing after a swipe,
     * hides the bars again.
     */
    @Override
    public void onSystemUiVisibilityChange(int i) {
        Log.e("HmcpPlayActivity", "onSystemUiVisibilityChange " + i);
        hideVirtualKey();
    }

    /**
     * Index 4 ends the session, 5 opens the feedback page and reports play time without ending
     * play, and 6 forwards button code 3 to the video view. Other indices are ignored.
     */
    @Override
    public void onMenuItemClick(int index) {
        switch (index) {
            case 4: { // 退出
                exitPlay();
                break;
            }

            case 5: { // 反馈
                Utility.open(HmcpPlayActivity.this, "https://support.example/wap/feedback/feedback/index?uid=YOUR_FEEDBACK_UID&instance=demo&pf=145&self_service=true#/", PageActionType.ACTION_NO_TITLE_WEB_PAGE.getTypeCode());
                //playTime上报
                if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
                    // Same elapsed-seconds calculation as exitPlay, so feedback before connect
                    // success reports 0.
                    long playTime = 0l;
                    if (startTime != -1) {
                        playTime = ((System.currentTimeMillis() - startTime) / 1000);
                    }
                    PlayStatsReporter.reportFeedback(order, gameName, playTime);
                }

                break;
            }

            case 6: {
                videoView.onButtonClick(3);
                break;
            }
        }
    }

    @Override
    public void onInputMessage(String s) {

    }

    /**
     * Entry point for callers. An empty code or a remaining time of 0 or less only shows an error
     * toast, posted through runOnUiThread so the method can be called from a background thread.
     */
    public static void launch(Activity activity, String code, long remainTime, String ext) {
        if (TextUtils.isEmpty(code) || remainTime <= 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), R.string.toast_swplay_error, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Intent intent = new Intent(activity, HmcpPlayActivity.class);
            intent.putExtra("key_code", code);
            intent.putExtra("key_remainTime", remainTime);
            intent.putExtra("key_ext", ext);
            activity.startActivity(intent);
        }
    }

    /**
     * The index must fall within the cached resolution list, so an index of -1 or one past the end
     * switches nothing. The quality-change report is still sent whenever order and gameName are
     * set.
     */
    @Override
    public void onQualityChanged(OrderEvent orderEvent) {
        if (orderEvent != null) {
            if (resolutions != null && !resolutions.isEmpty()) {
                if (orderEvent.index > -1 && orderEvent.index < resolutions.size()) {
                    ResolutionInfo resolutionInfo = resolutions.get(orderEvent.index);
                    videoView.onSwitchResolution(1, resolutionInfo, 0);
                    Log.e("HmcpPlayActivity", "onQualityChange " + resolutionInfo.name);
                }
            }

        }
        if (!TextUtils.isEmpty(order) && !TextUtils.isEmpty(gameName)) {
            PlayStatsReporter.reportQualityChange(order, gameName, orderEvent.name);
        }

    }

}
