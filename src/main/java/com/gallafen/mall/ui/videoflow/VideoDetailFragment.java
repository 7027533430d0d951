/*
 * Shows one video post as a page of a feed: a cover image with a play button, a detail info view,
 * and a MediaPlayerCore that is created only when this page and its parent fragment are both
 * visible. Lifecycle callbacks, setUserVisibleHint, onParentVisibilityChanged, playEntrance and
 * onSelected all lead to playOrResumeVideoEntrance. On mobile data it first asks through a dialog
 * whose answer is kept in the static ScreenSwitcher.noWifiPlayChoice, then hands off to
 * playOrResumeVideo, which builds the player and starts, pauses or resumes it according to its
 * state. Losing visibility or the view pauses and releases the player, brings the cover back and
 * reports end statistics. Player callbacks drive the loading view, buffer counters, the cover
 * fade, one rebuild after an error, and the first-play guide events.
 */
package com.gallafen.mall.ui.videoflow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.videoplayer.core.MediaPlayerCallback;
import com.gallafen.mall.videoplayer.core.MediaPlayerCore;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.entity.videoflow.CommentEvent;
import com.gallafen.mall.entity.videoflow.GuideEvent;
import com.gallafen.mall.entity.videoflow.RefreshPersonalEvent;
import com.gallafen.mall.entity.videoflow.VideoFlowInfo;
import com.gallafen.mall.entity.videoflow.VideoInfo;
import com.gallafen.mall.store.GuideStore;
import com.gallafen.mall.widget.anim.AnimationCurve;
import com.gallafen.mall.widget.anim.DefaultAnimationCurve;

import ext.common.arch.video.helper.PlayerLifecycleHelper;
import tv.privilin.ijk.media.player.IMediaPlayer;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.arch.videoplayer.utils.PlayerUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:商品视频详情fragment
 */

public class VideoDetailFragment extends Fragment implements View.OnClickListener, MediaPlayerCallback, PlayerLifecycleHelper.Callback {

    /**
     * Matched against CommentEvent.id and used as the key of the shared VideoPlayStats record, so
     * events from other feeds sharing the bus are ignored.
     */
    private int id;
    private int feedType = 0;
    private VideoFlowInfo flowInfo;//主贴详细信息
    /**
     * Only used in log tags; stays -1 when no arguments were given.
     */
    private int position = -1;
    protected View rootView;
    private VideoDetailInfoView detailInfoView;//商品详情

    private MediaPlayerCore player;
    private FrameLayout playerContainer;
    private ImageView rootBgView;//占位的背景图
    private ImageView coverBgView;//封面图的背景图
    private ImageView coverView;//封面图
    private View coverLayout;//包括后面背景图和前面封面图
    private ImageView playIconView;//封面图上面的播放按钮
    private VideoLoadingView loadingView;//loading
    private Activity activity;
    private String from;
    private int action;
    private boolean resumed;
    /**
     * Starts true so that a first frame rendered before onResume is paused again in
     * onRenderingStart.
     */
    private boolean paused = true;
    private boolean playSucceeded = false;//是否播放成功了
    private boolean keepPlaying = false;//保留其播放，生命周期onPause不停止播放
    private boolean showStatSent = false;
    private VideoPlayStats.Record playStats;//当前视频播放原始数据上报，单例的不会因为fragment的重加载 而清空数据
    private AnimationCurve interpolator;
    private ScreenSwitcher screenSwitcher;
    private String videoUrl;
    private long bufferCount;//缓冲的次数
    private long bufferDuration;//缓冲的累计时长
    /**
     * Zero means no measured buffering period is open; onBufferingEnd only counts a period when
     * this is non-zero.
     */
    private long bufferStartTime;//缓冲的开始时间
    private PlayerLifecycleHelper lifecycleHelper;
    /**
     * Set to the current time by resetPlayStats and cleared to 0 by stopPlayback; reportEnd
     * reports a watch time of 0 when it is not positive.
     */
    private long startTime;//开始播放的时间

    private Dialog tipDialog;//设置无wifi播放提示框
    private boolean errorOccurred = false;//是否发生了错误
    private boolean guideShown = false;

    /**
     * Reads back the keys written by putArguments. Without arguments, flowInfo stays null, and
     * every view and play path that checks it is skipped.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (null != args) {
            id = args.getInt("id");
            feedType = args.getInt("video_feed_type");
            flowInfo = (VideoFlowInfo) args.getSerializable("video_flow");
            position = args.getInt("video_position");
            from = args.getString("from");
            action = args.getInt("action");
            playStats = VideoPlayStats.getInstance().get(id);
        }
    }

    /**
     * Views are bound only when flowInfo exists. The lifecycle helper is created here with this
     * fragment as its callback; onPause, initVideoPlayer and stopPlayback disable it, and onResume
     * and onPrepared enable it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(feedType + "VideoDetailFragment" + position, "onActivityCreated");
        activity = getActivity();
        if (flowInfo != null) {
            initViews();
        }
        lifecycleHelper = new PlayerLifecycleHelper(activity);
        lifecycleHelper.setCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView. rootView is cached, so a
        // recreated view reuses the first inflated layout.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.video_detail_fragment, null);
        }
        return rootView;
    }

    /**
     * Pauses without releasing, so a later onResume can resume the same player; the helper is
     * disabled so orientation callbacks are ignored while in the background.
     */
    @Override public void onPause() {
        super.onPause();
        Log.e(feedType + "VideoDetailFragment" + position, "onPause");
        paused = true;
        if (!keepPlaying) {
            pausePlayer();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.disable();
        }
    }

    /**
     * A show is reported only when none has been sent since the last reportEnd and both this page
     * and its parent are visible; playOrResumeVideoEntrance repeats the visibility checks itself.
     */
    @Override public void onResume() {
        super.onResume();
        Log.e(feedType + "VideoDetailFragment" + position, "onResume");
        resumed = true;
        paused = false;
        if (flowInfo != null && !showStatSent && getUserVisibleHint() && isParentVisible()) {
            reportShow(String.valueOf(flowInfo.postId));
        }
        playOrResumeVideoEntrance();
        if (lifecycleHelper != null) {
            lifecycleHelper.enable();
        }
    }

    /**
     * The dialog is dismissed so it does not outlive the view. Only a page with the visible hint
     * releases its player and reports the end; invisible pages have already stopped in
     * setUserVisibleHint.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Log.e(feedType + "VideoDetailFragment" + position, "onDestroyView");
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (getUserVisibleHint()) {
            pausePlayer();
            stopPlayback();
        }
        resumed = false;
        resetPlayStats();
    }

    /**
     * The show report happens even before onResume. Player work is skipped until resumed, because
     * onResume starts playback itself. Hiding releases the player entirely, not just pausing it.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(feedType + "VideoDetailFragment" + position, "setUserVisibleHint " + isVisibleToUser);
        if (flowInfo != null) {
            if (isVisibleToUser) {//显示
                reportShow(String.valueOf(flowInfo.postId));
            }
        }
        if (!resumed) {
            return;
        }
        if (!isVisibleToUser) {
            pausePlayer();
            stopPlayback();
        }
    }

    /**
     * Lets the host start playback; it does nothing until the fragment has been resumed.
     */
    public void playEntrance() {
        if (!resumed) {
            return;
        }
        playOrResumeVideoEntrance();
    }

    /**
     * Same rules as setUserVisibleHint, but for the enclosing fragment: becoming visible also
     * tries to start playback.
     */
    public void onParentVisibilityChanged(boolean isVisible) {
        Log.e(feedType + "VideoDetailFragment" + position, "setParentUserVisibleHint " + isVisible);
        if (flowInfo != null && isVisible) {
            reportShow(String.valueOf(flowInfo.postId));
        }
        if (!resumed) {
            return;
        }
        if (isVisible) {
            playOrResumeVideoEntrance();
        } else {
            pausePlayer();
            stopPlayback();
        }
    }

    /**
     * 全屏时退出全屏，返回是否已处理
     */
    public boolean onBackPressed() {
        if (screenSwitcher != null && screenSwitcher.screenState == 1) {
            screenSwitcher.exitFullScreen();
            reportScreenSwitch("exit", "2");
            return true;
        }
        return false;
    }

    /**
     * The play icon goes straight to playOrResumeVideo and skips the mobile-data question. The
     * scale button enters full screen when the player's screenType is 2 and exits when it is 1;
     * other values do nothing. The second argument of reportScreenSwitch marks the trigger: "0"
     * here and "1" for the back button.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_btn:
                playOrResumeVideo();
                break;
            case R.id.scale_button:
                if (player != null && screenSwitcher != null) {
                    int screenMode = player.screenType;
                    if (screenMode == 2) {
                        screenSwitcher.enterFullScreen();
                        reportScreenSwitch("enter", "0");
                    } else if (screenMode == 1) {
                        screenSwitcher.exitFullScreen();
                        reportScreenSwitch("exit", "0");
                    }
                }
                break;
            case R.id.back_btn:
                if (screenSwitcher != null) {
                    screenSwitcher.exitFullScreen();
                    reportScreenSwitch("exit", "1");
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Both the fragment id and the post id must match before the
     * comment count is adjusted by one and the comment view redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onCommentEvent(CommentEvent event) {
        if (event.id == id && String.valueOf(flowInfo.postId).equals(event.mTargetId)) {
            if (event.isAdd) {
                ++flowInfo.postCommentCount;
            } else {
                --flowInfo.postCommentCount;
            }
            detailInfoView.refreshCommentView();
        }
    }

    /**
     * Reuses the existing arguments bundle after clearing it, so putArguments replaces every
     * previous key instead of merging with them.
     */
    public Bundle obtainArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            bundle.clear();
        }
        return bundle;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // The cover layer is made fully opaque and visible here; onRenderingStart only fades it
        // when alpha is at least 1. The cover image is cleared before loading, because the cached
        // rootView may still hold a previous image.
        interpolator = new DefaultAnimationCurve();
        rootBgView = (ImageView) rootView.findViewById(R.id.iv_root_bg);
        rootBgView.setImageResource(R.drawable.player_flow_bg);
        playerContainer = (FrameLayout) rootView.findViewById(R.id.fl_video_player);

        coverBgView = (ImageView) rootView.findViewById(R.id.iv_video_cover_bg);
        coverBgView.setImageResource(R.drawable.player_flow_bg);
        coverView = (ImageView) rootView.findViewById(R.id.iv_video_cover);

        coverView.setImageDrawable(null);
        VideoInfo videoInfo = flowInfo.videoInfo;
        if (videoInfo != null) {
            ImageLoader.loadImage(videoInfo.img, 0, 0, coverView);
        }

        coverLayout = rootView.findViewById(R.id.flyt_video_cover);
        coverLayout.setVisibility(View.VISIBLE);
        coverLayout.setAlpha(1f);
        playIconView = (ImageView) rootView.findViewById(R.id.iv_play_btn);
        playIconView.setOnClickListener(this);

        loadingView = (VideoLoadingView) rootView.findViewById(R.id.lt_loading);
        setLoadingState(View.GONE);

        detailInfoView = (VideoDetailInfoView) rootView.findViewById(R.id.video_detail_info);
        detailInfoView.bind(id, flowInfo, from, action);
    }

    /**
     * 开始播放时上报视频
     */
    private void reportVideoDetail() {
        // Server-side play report; skipped when the post has no video info.
        VideoInfo videoInfo = flowInfo.videoInfo;
        if (videoInfo == null) {
            return;
        }

        VideoFeedApi.reportVideoPlay(videoInfo.videoId, new VideoLikeListener());
    }

    /**
     * Every callback is empty, so the result of the play report has no effect on this page.
     */
    private class VideoLikeListener implements IRemoteBaseListener {
        @Override public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

        }

        @Override public void onError(int i, MtopResponse mtopResponse, Object o) {

        }

        @Override public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

        }
    }

    /**
     * 创建播放器
     */
    private void initVideoPlayer() {
        // Called only while player is null. The helper is disabled so orientation changes cannot
        // switch screens until onPrepared re-enables it. The container is cleared so only one
        // player view is attached, and -1 by -1 fills it. Without video info the new player is
        // released right away, leaving player null, which callers check afterwards.
        Log.e(feedType + "VideoDetailFragment" + position, "initVideoPlayer");
        if (flowInfo == null) {
            return;
        }
        if (playerContainer == null) {
            return;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.disable();
        }
        player = new MediaPlayerCore(activity);
        player.setVolumeMute(false);
        player.setClickable(false);
        player.setOnClickListener(this);
        player.setOnZoomListener(this);
        player.setOnBackListener(this);

        playerContainer.removeAllViews();
        playerContainer.addView(player, new FrameLayout.LayoutParams(-1, -1));

        player.setScreenTypeAndInit(0);
        player.setVideoAreaSize(PlayerUtil.getScreenWidth(), -1);
        player.setAdapterWidth(true);
        // 低于5.0的系统播放器不开启循环播放
        if (player.getPlayerType() != 0 || Build.VERSION.SDK_INT >= 21) {
            player.setLooping(true);
        }
        player.setMediaPlayerCallback(this);
        VideoInfo videoInfo = flowInfo.videoInfo;
        if (videoInfo != null) {
            videoUrl = videoInfo.videoUrl;
            player.setVPath(videoUrl);
            screenSwitcher = new ScreenSwitcher(activity, player);
        } else {
            videoUrl = null;
            releasePlayer();
        }
        setLoadingState(View.GONE);
    }

    /**
     * 根据播放器状态开始、暂停或恢复播放，播放器不存在时先创建.
     */
    private void playOrResumeVideo() {
        // Handles only the player states 0, 4 and 5, mapped to start, pause and resume; any other
        // state leaves the player as it is, so a second tap toggles between pause and resume. The
        // second null check covers initVideoPlayer releasing the player when there is no video
        // info.
        if (activity == null || flowInfo == null || !getUserVisibleHint() || !isParentVisible()) {
            return;
        }
        Log.e(feedType + "VideoDetailFragment" + position, "playOrResumeVideo");
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showToast(activity, "网络异常！");
            return;
        }
        if (playIconView != null && playIconView.getVisibility() == View.VISIBLE) {
            playIconView.setVisibility(View.GONE);
        }
        if (player == null) {
            initVideoPlayer();
        }
        if (player == null) {
            return;
        }
        switch (player.getCurrState()) {
            case 0:
                startPlayback();
                break;
            case 4:
                pausePlayback();
                break;
            case 5:
                resumePlayback();
                break;
        }
    }

    /**
     * False when there is no parent fragment, so a page that is not nested never starts playback.
     */
    private boolean isParentVisible() {
        Fragment fragment = getParentFragment();
        return fragment != null && fragment.getUserVisibleHint();
    }

    /** The feed settled on this video: it starts (asking first on mobile data). */
    public void onSelected() {
        playOrResumeVideoEntrance();
    }

    /**
     * 播放入口，非wifi环境下先询问是否继续播放
     */
    private void playOrResumeVideoEntrance() {
        // A RefreshPersonalEvent for the post's uid is posted on each call that gets past the
        // checks. An existing player skips the network question. Otherwise: on Wi-Fi, or choice 1,
        // it plays; with choice -1 it asks; with choice 0 it only shows the play icon. For
        // example, on mobile data the first page asks; after Cancel, later pages just show the
        // icon, and tapping it plays through onClick. The choice is static, so it holds for every
        // page in the process.
        if (activity == null || flowInfo == null || !getUserVisibleHint() || !isParentVisible()) {
            return;
        }
        Log.e(feedType + "VideoDetailFragment" + position, "playOrResumeVideoEntrance");
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showToast(activity, "网络异常！");
            return;
        }
        if (flowInfo != null && !TextUtils.isEmpty(flowInfo.uid)) {
            EventBus.getDefault().post(new RefreshPersonalEvent(id, flowInfo.uid));
        }
        if (player != null) {
            playOrResumeVideo();
        } else {
            // noWifiPlayChoice: -1 未选择, 0 取消, 1 继续播放
            if (NetworkUtil.isWifi(activity) || ScreenSwitcher.noWifiPlayChoice == 1) {
                playOrResumeVideo();
            } else if (ScreenSwitcher.noWifiPlayChoice == -1) {
                // Any earlier dialog is closed first, so at most one question is on screen.
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                tipDialog = DialogHelper.createConfirmDialog(activity, "", "你当前在非wifi环境下，播放将产生流量，是否继续播放？", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel stores 0 for every page and shows the play icon, so the user can
                        // still start this video by hand.
                        ScreenSwitcher.noWifiPlayChoice = 0;
                        if (playIconView != null) {
                            playIconView.setVisibility(View.VISIBLE);
                        }
                        reportNoWifiSwitch("cancel");
                    }
                }, "继续播放", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Continue stores 1, so later pages play on mobile data without asking.
                        ScreenSwitcher.noWifiPlayChoice = 1;
                        playOrResumeVideo();
                        reportNoWifiSwitch("confirm");
                    }
                }, true);
                tipDialog.show();
                reportNoWifiShow();
            } else if (!NetworkUtil.isWifi(activity) && ScreenSwitcher.noWifiPlayChoice != 1) {
                if (playIconView != null) {
                    playIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 新建播放
     */
    private void startPlayback() {
        // Resetting the stats first makes startTime the start moment, which reportSuccess and the
        // 1000 ms loading threshold measure from; reportPlayStart then counts the play.
        if (player == null || flowInfo == null || !getUserVisibleHint()) {
            return;
        }
        resetPlayStats();
        player.notifyStart();
        reportPlayStart();
    }

    private void resumePlayback() {
        if (player == null) {
            return;
        }
        // Acts only in player state 5 while visible, so a stray call in another state does
        // nothing.
        if (player.getCurrState() == 5 && getUserVisibleHint()) {
            player.onResume();
        }
    }

    private void pausePlayback() {
        if (player == null) {
            return;
        }
        // Acts only in player state 4; the tap path uses this, unlike pausePlayer, which pauses
        // without checking state.
        if (player.getCurrState() == 4 && flowInfo != null && getUserVisibleHint()) {
            player.pause();
        }
    }

    /**
     * 停止视频播放
     */
    private void stopPlayback() {
        if (player == null) {
            return;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.disable();
        }
        // Duration, position and type are read before releasePlayer nulls the player. Watch time
        // is the time since startTime: started at 10000 ms and stopped at 25000 ms gives "15000";
        // a startTime of 0 gives "0".
        final long playTime = startTime;
        final String duration = String.valueOf(player.getDuration());
        final String currentPosition = String.valueOf(player.getCurrentPosition());
        final String playerType = String.valueOf(getPlayerType());

        releasePlayer();
        startTime = 0;

        //显示封面
        if (coverLayout != null) {
            coverLayout.setAlpha(1f);
            coverLayout.setVisibility(View.VISIBLE);
        }
        reportEnd(playerType, duration, currentPosition, String.valueOf((playTime > 0) ? (System.currentTimeMillis() - playTime) : 0));
        resetPlayStats();
        // Shows the detail container again after a stop.
        detailInfoView.setDetailInfoContainerVisible(true);
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The callback is detached after destroying, and screenSwitcher is dropped because it
        // wraps this player; a null player makes the next play build a fresh one.
        if (player != null) {
            player.onDestroy();
            player.setMediaPlayerCallback(null);
            player = null;
            screenSwitcher = null;
        }
    }

    /**
     * 重置播放数据
     */
    private void resetPlayStats() {
        // Also hides the loading view, so any reset ends a visible spinner.
        startTime = System.currentTimeMillis();
        bufferCount = 0;
        bufferDuration = 0;
        bufferStartTime = 0;
        playSucceeded = false;
        setLoadingState(View.GONE);
    }

    /**
     * 设置loading状态
     */
    private void setLoadingState(int visibility) {
        // Only VISIBLE starts the animation; GONE, INVISIBLE or any other value stops it.
        if (loadingView == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            loadingView.start();
        } else {
            loadingView.stop();
        }
    }

    /**
     * 播放中时进入全屏
     */
    @Override
    public void onReverseLandscape() {
        // Enters full screen only while playing and not already full screen, reporting trigger
        // "1".
        if (player != null && player.isPlaying() && screenSwitcher != null && screenSwitcher.screenState != 1) {
            screenSwitcher.enterFullScreen();
            reportScreenSwitch("enter", "1");
        }
    }

    @Override
    public void onLandscape() {
        if (player != null && player.isPlaying() && screenSwitcher != null && screenSwitcher.screenState != 1) {
            screenSwitcher.enterFullScreen();
            reportScreenSwitch("enter", "1");
        }
    }

    @Override
    public void onPortrait() {
        // Leaves full screen only while playing and already full screen, reporting trigger "3".
        if (player != null && player.isPlaying() && screenSwitcher != null && screenSwitcher.screenState == 1) {
            screenSwitcher.exitFullScreen();
            reportScreenSwitch("exit", "3");
        }
    }

    @Override
    public void onToggleScreen() {
        if (screenSwitcher != null) {
            screenSwitcher.toggle();
        }
    }

    @Override
    public int getStartPosition() {
        return 0;
    }

    @Override
    public void onControllerShown() {

    }

    @Override
    public boolean isScreenLocked() {
        return false;
    }

    @Override
    public String getVideoTitle() {
        return null;
    }

    /**
     * 视频播放开始消失动画
     */
    @Override
    public void onRenderingStart() {
        // Fades the cover from 1 to 0 over 300 ms through the shared curve, only if it is fully
        // opaque, so repeated rendering starts do not restart the fade. If the fragment went to
        // the background before the first frame, onPause is run again to pause the player.
        if (coverLayout != null && coverLayout.getAlpha() >= 1) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float v) {
                    return interpolator.apply(v);
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float percent = (Float) valueAnimator.getAnimatedValue();
                    coverLayout.setAlpha(percent);
                }
            });
            valueAnimator.setDuration(300).start();
        }
        if (paused) {
            onPause();
        }
    }

    @Override
    public void onControllerHidden() {

    }

    @Override
    public int getControllerBottomMargin() {
        return 0;
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }

    /**************************** 播放器生命周期回调接口 ****************************/

    @Override
    public void onBufferingStart() {
        // The spinner appears only after more than 1000 ms since startTime: with startTime 5000,
        // buffering at 5600 gives 600 and stays hidden, while buffering at 6200 shows it. The
        // buffer start is recorded only after onPrepared, so initial loading is not counted.
        setLoadingState(System.currentTimeMillis() - startTime > 1000 ? View.VISIBLE : View.GONE);
        if (playSucceeded) {
            bufferStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBufferingUpdate(int percentage) {
        setLoadingState(System.currentTimeMillis() - startTime > 1000 ? View.VISIBLE : View.GONE);
        // The spinner is hidden once buffering reaches 98 percent.
        if (percentage >= 98) {
            setLoadingState(View.GONE);
        }
    }

    @Override
    public void onBufferingEnd() {
        setLoadingState(View.GONE);
        // Counts only periods that opened after onPrepared; a period from 20000 to 20750 ms adds 1
        // to the count and 750 to the total.
        if (bufferStartTime != 0 && player != null) {
            long duration = System.currentTimeMillis() - bufferStartTime;
            ++bufferCount;
            bufferDuration += duration;

            bufferStartTime = 0;
        }
    }

    @Override
    public synchronized void onBufferEnd(IMediaPlayer mp) {
        resumePlayback();
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
    }

    @Override
    public boolean onError(final IMediaPlayer mp, int what, int extra) {
        if (!errorOccurred) {
            // 第一次出错时重建播放器重试
            errorOccurred = true;
            if (screenSwitcher != null && screenSwitcher.screenState == 1) {
                screenSwitcher.exitFullScreen();
            }
            releasePlayer();
            resetPlayStats();
            if (coverLayout != null) {
                coverLayout.setAlpha(1f);
                coverLayout.setVisibility(View.VISIBLE);
            }
            playOrResumeVideo();
        } else {
            ToastUtil.showToast(activity, R.string.player_play_error);
            reportError(what, extra);

            releasePlayer();
            resetPlayStats();
            if (coverLayout != null) {
                coverLayout.setAlpha(1f);
                coverLayout.setVisibility(View.VISIBLE);
            }
            if (playIconView != null) {
                playIconView.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Re-arms the single error retry and marks success, which makes buffering periods count
        // from now on.
        errorOccurred = false;
        playSucceeded = true;
        long successTime = System.currentTimeMillis();
        reportSuccess(player.getDuration(), successTime);

        if (lifecycleHelper != null) {
            lifecycleHelper.enable();
        }

        // The goods popup is shown 5000 ms after prepare, on the looper of the thread that runs
        // this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailInfoView != null) {
                    detailInfoView.setGoodsPopupVisible(true);
                }
            }
        }, 5000);

        // Each fragment posts at most one guide. The left-slide guide comes first and is stored in
        // GuideStore; the like guide is posted only when that flag is already stored, so it
        // appears on a later page or run.
        if (!GuideStore.getBoolean("key_video_flow_guide_left_slide", false) && !guideShown) {
            guideShown = true;
            GuideStore.putBoolean("key_video_flow_guide_left_slide", true);
            EventBus.getDefault().post(new GuideEvent(id, 1));
            return;
        }

        if (!GuideStore.getBoolean("key_video_flow_guide_like", false) && !guideShown) {
            guideShown = true;
            GuideStore.putBoolean("key_video_flow_guide_like", true);
            EventBus.getDefault().post(new GuideEvent(id, 2));
        }
    }

    @Override
    public void onScreenModeChanged(int mode) {
        if (detailInfoView != null) {
            // The detail container is hidden when the mode is 0 and shown for any other mode.
            detailInfoView.setDetailInfoContainerVisible(mode != 0);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public void onDoubleTap(float x, float y) {
        if (detailInfoView != null) {
            detailInfoView.onDoubleTap(x, y);
        }
    }

    @Override
    public boolean isControllerDisabled() {
        return false;
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public int getControllerTopMargin() {
        return 0;
    }

    @Override
    public void onSeek(int position, boolean fromUser, boolean finished) {

    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    /**************************** 播放器生命周期回调接口 ****************************/

    /**
     * 获取播放类型
     */
    public int getPlayerType() {
        // -1 when no player exists, as after stopPlayback.
        return player != null ? player.getPlayerType() : -1;
    }

    /**
     * 暂停视频播放
     */
    private void pausePlayer() {
        // Pauses whatever the player state is; onPause and the release paths rely on this.
        if (player == null || flowInfo == null) {
            return;
        }
        player.pause();
    }

    private String getFrom() {
        return from;
    }

    /**************************** 播放统计 start ****************************/

    private void reportEnd(String playerType, String duration, String currentPosition, String watchDuration) {
        // Clears the show flag so the next onResume may report a new show. The watch time goes to
        // the upload as its value.
        showStatSent = false;
        Log.e(feedType + "VideoDetailFragment" + position,
                "videoPlayEndStat duration " + duration + " watch_duration " + watchDuration + " buff_num " + bufferCount + " buff_tm " + bufferDuration + " status "
                        + (playSucceeded ? 1 : 0));

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("player", playerType);
        statParams.put("net_type", NetworkUtil.getNetType(activity));
        statParams.put("duration", duration);
        statParams.put("current_position", currentPosition);
        statParams.put("watch_duration", watchDuration);
        statParams.put("buff_num", String.valueOf(bufferCount));
        statParams.put("buff_tm", String.valueOf(bufferDuration));
        statParams.put("status", String.valueOf(playSucceeded ? 1 : 0));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_end", getFrom(), String.valueOf(flowInfo.postId), watchDuration);
    }

    private void reportError(int what, int extra) {
        // Fail time is measured from startTime, which the retry path resets, so a second error
        // reports time since the rebuild.
        long failTime = System.currentTimeMillis() - startTime;
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayErrorStat what " + what + " extra " + extra + " fail_tm " + failTime + " status " + (playSucceeded ? 1 : 0));

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("player", String.valueOf(getPlayerType()));
        statParams.put("net_type", NetworkUtil.getNetType(activity));
        statParams.put("url", videoUrl);
        statParams.put("what", String.valueOf(what));
        statParams.put("extra", String.valueOf(extra));
        statParams.put("buff_num", String.valueOf(bufferCount));
        statParams.put("buff_tm", String.valueOf(bufferDuration));
        statParams.put("fail_tm", String.valueOf(failTime));
        statParams.put("status", String.valueOf(playSucceeded ? 1 : 0));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_error", getFrom(), String.valueOf(flowInfo.postId), "what=" + what + " extra=" + extra);
    }

    /**
     * The from parameter hides the field: it reaches only the log and the map, while the upload's
     * source comes from getFrom(). The uploaded value is the shared play count.
     */
    private void reportScreenSwitch(String type, String from) {
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayScreenSwitchStat type " + type + " from " + from);

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("player", String.valueOf(getPlayerType()));
        statParams.put("net_type", NetworkUtil.getNetType(activity));
        statParams.put("type", type);
        statParams.put("from", from);
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_screen_switch", getFrom(), String.valueOf(flowInfo.postId), String.valueOf(playStats.playCount));
    }

    private void reportShow(String feedId) {
        // Increments the show count on the shared record, so counts keep growing across recreated
        // fragments for the same id.
        showStatSent = true;
        ++playStats.showCount;
        playStats.feedId = feedId;
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayShowStat feedId " + feedId + " show_num " + playStats.showCount);

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("net_type", NetworkUtil.getNetType(getActivity()));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_show", getFrom(), String.valueOf(flowInfo.postId), String.valueOf(playStats.showCount));
    }

    private void reportSuccess(int duration, long successTime) {
        // This local hides the field and holds the delay from start to prepare, not accumulated
        // buffering: started at 1000 ms and prepared at 1800 ms gives 800.
        long bufferDuration = successTime - startTime;
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlaySuccessStat duration " + duration + " buffer_duration " + bufferDuration);

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("player", String.valueOf(getPlayerType()));
        statParams.put("net_type", NetworkUtil.getNetType(activity));
        statParams.put("duration", String.valueOf(duration));
        statParams.put("start_time", String.valueOf(startTime));
        statParams.put("success_time", String.valueOf(successTime));
        statParams.put("buffer_duration", String.valueOf(bufferDuration));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_success", getFrom(), String.valueOf(flowInfo.postId), String.valueOf(bufferDuration));
    }

    private void reportPlayStart() {
        // Sends the server play report, then increments the shared play count that is uploaded as
        // the value.
        reportVideoDetail();

        ++playStats.playCount;
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayStartStat player " + getPlayerType() + " play_num " + playStats.playCount);

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("player", String.valueOf(getPlayerType()));
        statParams.put("net_type", NetworkUtil.getNetType(activity));
        statParams.put("start_time", String.valueOf(startTime));
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_start", getFrom(), String.valueOf(flowInfo.postId), String.valueOf(playStats.playCount));
    }

    private void reportNoWifiShow() {
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayNoWifiShowStat feedType " + getFrom());
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_nowifi_show", getFrom(), String.valueOf(flowInfo.postId), "");
    }

    private void reportNoWifiSwitch(String switchResult) {
        Log.e(feedType + "VideoDetailFragment" + position, "videoPlayNoWifiSwitchStat feedType " + getFrom() + " switch " + switchResult);
        LogClient.uploadAppStatistics(JymApplication.getAppContext(), "video_play_nowifi_switch", getFrom(), String.valueOf(flowInfo.postId), switchResult);
    }
    /**************************** 播放统计 end ****************************/

    /**
     * 静态构造函数
     */

    public static VideoDetailFragment newInstance(int id, VideoFlowInfo flowInfo, int position, final int feedType, String from, int action) {
        // Returns null for a missing post, so callers must handle a null fragment.
        if (flowInfo == null) {
            return null;
        }
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.putArguments(id, flowInfo, position, feedType, from, action);
        return fragment;
    }

    public void putArguments(int id, VideoFlowInfo flowInfo, int position, final int feedType, String from, int action) {
        // Keys must match those read in onAttach; the arguments are only read there, so rebinding
        // takes effect on the next attach.
        Bundle bundle = obtainArguments();
        bundle.putInt("id", id);
        bundle.putInt("video_feed_type", feedType);
        bundle.putSerializable("video_flow", flowInfo);
        bundle.putInt("video_position", position);

        bundle.putString("from", from);
        bundle.putInt("action", action);
        setArguments(bundle);
    }
}
