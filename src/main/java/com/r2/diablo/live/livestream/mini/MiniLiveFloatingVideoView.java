/*
 * Shows the shared mini player's video in a floating window that the user can drag and that snaps
 * to the nearest side edge, and keeps its overlays in step with playback events, live-room status
 * and network changes. The constructor only records screen sides and the edge margin. init then
 * builds the view tree around the player held by MiniPlayerManager and registers the player,
 * live-status and network listeners, which release removes again. Dragging moves the window
 * through the WindowManager and params passed to setWindowManager. Clicks, close, stops, mute
 * changes and mobile-data confirmation go out through FloatViewListener.
 */
package com.r2.diablo.live.livestream.mini;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.r2.diablo.live.base.widget.image.LiveUrlImageView;
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus;
import com.r2.diablo.live.livestream.mini.view.MiniPlayerStateView;
import com.r2.diablo.live.livestream.utils.NetworkMonitor;
import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;
import com.taobao.taolive.sdk.ui.media.IMediaPlayer;
import com.taobao.taolive.sdk.utils.AndroidUtils;

import com.r2.diablo.arch.library.base.log.Logger;
import app.sdk.core.live.room.LiveRoomManager;
import app.sdk.core.live.stat.track.api.LiveStatistics;
import app.sdk.core.live.stream.R;
import app.sdk.core.live.stream.audio.MuteManager;
import app.sdk.core.live.stream.cache.PlayerCache;
import app.sdk.core.live.stream.media.player.mini.BasePlayer;
import app.sdk.core.live.stream.media.player.mini.MiniPlayer;
import app.sdk.core.live.stream.media.player.mini.MiniPlayerManager;
import com.r2.diablo.live.livestream.modules.vod.player.PlayerEventListener;
import app.sdk.core.live.stream.media.status.LiveStatusStore;
import app.sdk.core.live.stream.network.MobileDataState;

public class MiniLiveFloatingVideoView extends FrameLayout {

    public static final int STATUS_LIVE = 0;//直播中
    public static final int STATUS_END = 1;//直播结束
    public static final int STATUS_REPLAY = 2;//回放
    public static final int STATUS_PRELIVE = 3;//预热中
    public static final int STATUS_FANDOM = 4;//私域

    /*当前页面状态*/
    public static final int ANCHOR_ONLINE = 0;//主播在线
    public static final int ANCHOR_LEAVE = 1;//主播暂时离开
    public static final int ANCHOR_END = 2;//直播结束

    public static final String VIDEO_TYPE_VIDEO = "video";
    public static final String VIDEO_TYPE_LIVE = "live";

    // 按照横屏模式给大小
    public static final int LAND_WINDOW_W = 210;
    /**
     * This height and LAND_WINDOW_W are dp values, converted with dip2px in setupFloatView; the
     * height is used only when the player reports no positive video size.
     */
    public static final int LAND_WINDOW_H = 118;

    /** 是否为点击（未发生拖动） */
    public boolean isClick;

    /**
     * Taken from MiniPlayerManager in setupFloatView; if it is null there, setup stops early and
     * the view stays empty.
     */
    public MiniPlayer videoPlayer;
    public MiniPlayerStateView stateView;
    public View playButton;
    public LiveUrlImageView coverView;
    public AppCompatTextView muteButton;

    /**
     * Refreshed on every layout pass; snapToEdge uses it to find the window's horizontal center.
     */
    public int viewWidth;
    /**
     * Cover width in pixels from setupFloatView, used as the window width when snapping to the
     * right edge; stays 0 if setup returned early.
     */
    public int playerWidth;

    /**
     * Raw screen coordinates at ACTION_DOWN; total travel from here decides click versus drag,
     * while lastX/lastY hold the previous event for incremental moves.
     */
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    /** 判定触摸实际移动的最小值 */
    public int touchSlop = 10;

    /**
     * moveWindowBy skips the update when this is null.
     */
    public WindowManager windowManager;
    public FloatViewListener floatViewListener;

    public WindowManager.LayoutParams layoutParams;
    /**
     * The short side is used as the horizontal extent when snapping; e.g. 1080x2340 gives short
     * 1080, long 2340 in either orientation.
     */
    public int screenShortSide;
    public int screenLongSide;
    /**
     * 12dp in pixels (36 at density 3), the gap kept from the screen edge after snapping.
     */
    public int edgeMargin;

    /** 为 0 时暂停会释放播放器，恢复时重新准备播放 */
    public int playType = 0;


    public MiniLiveFloatingVideoView(Context context, String liveUrl, String watermarkUrl) {
        super(context);

        int screenWidth = AndroidUtils.getScreenWidth(context);
        int screenHeight = AndroidUtils.getScreenHeight(context);
        // Sorting the two sizes keeps the short/long sides the same whatever the orientation at
        // creation.
        if (screenHeight > screenWidth) {
            screenShortSide = screenWidth;
            screenLongSide = screenHeight;
        } else {
            screenShortSide = screenHeight;
            screenLongSide = screenWidth;
        }
        edgeMargin = AndroidUtils.dip2px(context, 12f);
    }

    /**
     * Must be called before the first drag, since moveWindowBy edits these params in place.
     */
    public void setWindowManager(WindowManager mWindowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = mWindowManager;
        this.layoutParams = layoutParams;
    }

    /**
     * Reached from onTouchRelease only when the gesture never passed touchSlop.
     */
    public final void notifyFloatClick() {
        if (floatViewListener != null) {
            floatViewListener.onFloatClick(this);
        }
    }

    public void setFloatViewClickListener(FloatViewListener listener) {
        this.floatViewListener = listener;
    }

    /**
     * Does nothing until setupFloatView has assigned coverView.
     */
    public void setmVideoCover(String url) {
        if (coverView != null) {
            coverView.setImageUrl(url);
        }
    }

    /**
     * release clears its pending callbacks and messages and drops it.
     */
    public Handler handler;


    /**
     * Cleared by the player listener on prepared, info and error callbacks.
     */
    public boolean isLoading;
    /** 网络变化的监听 */
    public NetworkMonitor.OnNetworkChangeListener networkListener = type -> {
        // The change type is ignored. Back on Wi-Fi with the mobile-data tip showing, the tip is
        // hidden and playback resumes; otherwise, on unconfirmed mobile data, the player is
        // released or paused and the tip shown.
        if (NetworkMonitor.getInstance().isWifi() && stateView != null
                && stateView.isMobileDataTipShowing()) {
            showStateAndResume();
        } else if (shouldShowFloatWindow()) {
            pauseForNetwork();
        }
    };
    /** 记录用户操作播放键的过程 */
    public boolean isUserPlaying = false;
    /** 记录上一种直播间的状态 */
    public boolean lastAnchorOnline = false;

    /** 主播直播过程中的各个状态的监听 */
    public final Observer<TbLiveStatus> liveStatusObserver = status -> {

        // Registered with observeForever, so it keeps firing until release removes it; statuses
        // for other rooms are dropped.
        String liveIdInManager = LiveRoomManager.getInstance().getLiveId();
        // 只处理与当前直播间ID一致的状态，ID为空时不处理。
        if (TextUtils.isEmpty(liveIdInManager) || !status.getLiveId().equals(liveIdInManager)) {
            return;
        }

        // Code 3 goes through showAnchorStatus as online with error code 0; code 4 restarts a
        // ready player; other codes are ignored.
        switch (status.getStatus()) {
            case 3:
                showAnchorStatus(true, 0);
                break;
            case 4:
                // 播放器已就绪时重置并重新开始播放
                BasePlayer miniPlayer = MiniPlayerManager.INSTANCE.getPlayer();
                // reset before start makes playback begin again from a fresh state, and only for a
                // player that reports isReady.
                if (miniPlayer != null && miniPlayer.isReady()) {
                    hideStateView();
                    miniPlayer.reset();
                    miniPlayer.start();
                }
                break;
            default:
                break;
        }
    };

    public PlayerEventListener playerListener;


    /**
     * setupFloatView must run first so stateView and the buttons exist before any callback can
     * arrive; if no player existed, listeners are still registered but their null checks make most
     * of them no-ops.
     */
    public void init(Context context, IMediaPlayer mediaPlayer, boolean isAutoPlay) {
        setupFloatView(context, mediaPlayer, isAutoPlay);
        registerListeners();
    }

    /**
     * The player listener is attached only to the player present now; a player created later would
     * not get it.
     */
    public final void registerListeners() {
        /* 视频播放的监听 */
        playerListener = new PlayerEventListener() {

            @Override
            public void onStart() {
                // 开始播放断定播放器是好的，就不再显示error UI
                dismissStateView();
                hideStateView();
                if (playButton != null && playButton.getVisibility() != GONE) {
                    playButton.setVisibility(GONE);
                }

                // A tracker report is sent on every start, including restarts after pause or
                // reset.
                LiveStatistics.getInstance().getTracker().report();
            }

            @Override
            public void onPause() {
                // The play button lets the user resume through resumePlayer.
                showPlayButton();
            }

            @Override
            public void onInfo(long what, long extra, Object obj) {
                // isLoading is cleared for any info code, even ones the switch ignores.
                isLoading = false;
                // Codes 702, 3 and 301 hide the state view and 300 shows it in loading mode; all
                // others leave it unchanged.
                switch ((int) what) {
                    case 702:
                        dismissStateView();
                        hideStateView();
                        break;
                    case 3:
                        dismissStateView();
                        hideStateView();
                        break;
                    case 300:
                        showStateView();
                        break;
                    case 301:
                        dismissStateView();
                        hideStateView();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPrepared() {
                isLoading = false;
            }

            @Override
            public void onError(int x, int y) {
                // Only x is forwarded as the error code. With online false, the state view shows
                // the anchor-leave state if the last status was online, otherwise the live-end
                // state.
                dismissStateView();
                isLoading = false;
                showAnchorStatus(false, x);
            }

        };
        // 直播间状态
        LiveStatusStore.getInstance().getLiveStatus().observeForever(liveStatusObserver);
        // Adds to whichever player the manager holds at this moment, which release later looks up
        // again to remove.
        if (MiniPlayerManager.INSTANCE.getPlayer() != null) {
            MiniPlayerManager.INSTANCE.getPlayer().addPlayerListener(playerListener);
        }

        NetworkMonitor.getInstance().addListener(networkListener);
    }

    /**
     * 继续播放；playType 为 0 时先重新准备播放
     */
    public void resumePlayer() {
        if (videoPlayer != null) {
            if (playType == 0) {
                MediaLiveInfo mediaLiveInfo = videoPlayer.getLiveInfo();
                String playUrl = videoPlayer.getPlayUrl();
                videoPlayer.prepare(mediaLiveInfo, playUrl, null);
            }
            videoPlayer.start();
        }
    }

    /**
     * Called from the network listener when the connection is on mobile data the user has not
     * confirmed.
     */
    public void pauseForNetwork() {
        // 网络切换时候需要将播放状态切换为暂停，显示流量提醒。
        releasePlayer();
        if (stateView != null) {
            stateView.showMobileDataTip();
        }
        if (floatViewListener != null) {
            floatViewListener.onPlayerStopped();
        }
    }

    /**
     * 显示当前主播的状态
     *
     * @param online
     * @param errorCode
     */
    public void showAnchorStatus(boolean online, int errorCode) {

        // stateView exists only once setupFloatView has got past its early return.
        if (stateView == null) {
            // stateView exists only after setupFloatView passed its early return.
            return;
        }
        // When the adapter does not support "showAnchorLeaveView", the state view is hidden and
        // lastAnchorOnline is left unchanged.
        if (!TLiveAdapter.getInstance().isSupportFunction("showAnchorLeaveView")) {
            hideStateView();
            return;
        }

        // The first status after a user-initiated playVideo only clears the flag and keeps the
        // current content, so an error right after pressing play still makes the view visible
        // without switching it to leave or end.
        if (isUserPlaying) {
            isUserPlaying = false;
        } else if (online || lastAnchorOnline) {
            stateView.showAnchorLeave();
        } else {
            stateView.showLiveEnd();
        }
        lastAnchorOnline = online;

        // The content above is updated even when the view is already visible; only the visibility
        // change is skipped.
        if (stateView.getVisibility() == VISIBLE) {
            return;
        }
        stateView.setVisibility(VISIBLE);
    }

    /**
     * The network listener is nulled after removal, so a second call skips it; the player listener
     * is removed only from the manager's current player.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        /* 监听播放器 */
        if (playerListener != null && MiniPlayerManager.INSTANCE.getPlayer() != null) {
            MiniPlayerManager.INSTANCE.getPlayer().removePlayerListener(playerListener);
        }
        playerListener = null;
        /* 网络监听 */
        if (networkListener != null) {
            NetworkMonitor.getInstance().removeListener(networkListener);
            networkListener = null;
        }
        /* 直播间状态监听 */
        LiveStatusStore.getInstance().getLiveStatus().removeObserver(liveStatusObserver);

        /* 播放器状态UI */
        dismissStateView();
    }

    /**
     * 是否处于尚未确认使用流量的移动网络
     */
    public boolean shouldShowFloatWindow() {
        // True only when connected, not on Wi-Fi, and MobileDataState.confirmed is still false;
        // e.g. on cellular before confirmation it is true, after confirmation false.
        return !MobileDataState.confirmed && NetworkMonitor.getInstance().isConnected() && !NetworkMonitor.getInstance()
                .isWifi();
    }

    /**
     * 归还播放器
     */
    public boolean releasePlayer() {
        // Returns whether a player was present. playType 0 fully releases it, so resumePlayer must
        // prepare again; any other playType only pauses.
        if (videoPlayer != null) {
            if (playType == 0) {
                videoPlayer.release();
                PlayerCache.getInstance().clear();
                showPlayButton();
            } else {
                videoPlayer.pause();
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
    }

    /** 处理点击和滑动事件 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because the window moves under the finger, so view-relative
        // ones would shift as it moves.
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease();
                break;
        }

        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Each new gesture starts as a click until movement passes touchSlop.
     */
    public final void onTouchDown(int x, int y) {
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;
        isClick = true;
    }

    public final void handleTouchMove(int x, int y) {
        int totalDx = x - downX;
        int totalDy = y - downY;

        int moveDx = x - lastX;
        int moveDy = y - lastY;

        // Once passed, isClick stays false for the rest of the gesture even if the finger returns;
        // e.g. down at (100,100), move to (105,112) gives dy 12 > 10, so it is a drag.
        if (Math.abs(totalDx) > touchSlop || Math.abs(totalDy) > touchSlop) {
            isClick = false;
        }

        // lastX/lastY advance even while still a click, so motion within the slop is never
        // applied: down at x 100, move to 108 (click), then 115 moves the window by 7 only.
        lastX = x;
        lastY = y;

        if (!isClick) {
            moveWindowBy(moveDx, moveDy);
        }
    }

    /**
     * ACTION_CANCEL also lands here, so a cancelled gesture still counts as a click if it never
     * passed the slop.
     */
    public final void onTouchRelease() {
        if (isClick) {
            notifyFloatClick();
        } else { // snap to edge
            snapToEdge();
        }
    }

    public final void snapToEdge() {
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        int currentX = params.x;

        // Example: short side 1080, viewWidth 630, x 300 gives center 615 >= 540, so right side,
        // target 1080 - 36 - 630 = 414.
        boolean isRightSide = (currentX + (viewWidth / 2)) >= (screenShortSide / 2);
        final int targetX = isRightSide
                ? screenShortSide - edgeMargin - playerWidth
                : edgeMargin;

        // Over 200ms each frame writes the animated x while keeping the window's y.
        ValueAnimator animator = ValueAnimator.ofInt(currentX, targetX);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedX = (int) animation.getAnimatedValue();
                updateWindowPosition(animatedX, params.y);
            }
        });
        animator.start();
    }

    /**
     * Adds the deltas to the params from setWindowManager and pushes them; any exception thrown
     * here is swallowed without logging.
     */
    public final void moveWindowBy(int dx, int dy) {
        try {
            layoutParams.x += dx;
            layoutParams.y += dy;
            if (windowManager != null) {
                windowManager.updateViewLayout(this, layoutParams);
            }
        } catch (Exception e) {}
    }

    /**
     * Reads the view's current layout params rather than the stored field; exceptions from the
     * window manager are logged.
     */
    public final void updateWindowPosition(int x, int y) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x = x;
        params.y = y;
        try {
            windowManager.updateViewLayout(this, params);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 按全局静音设置刷新播放器和静音按钮
     */
    public final void updateMuteButton() {
        // Requires muteButton and videoPlayer to be set, as in setupFloatView; the global mute
        // setting drives both the player and the button's label and icon.
        Context context = muteButton.getContext();
        if (MuteManager.getInstance().isGlobalMuted()) {
            videoPlayer.setMuted(true);//直接设置静音状态
            muteButton.setText("已静音");
            muteButton.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.live_stream_mini_window_mute),
                    null,
                    null,
                    null);
        } else {
            videoPlayer.setMuted(false);
            muteButton.setText("静音");
            muteButton.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.live_stream_mini_window_un_mute),
                    null,
                    null,
                    null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupFloatView(Context context, IMediaPlayer mediaPlayer, boolean isAutoPlay) {
        // Reuses the manager's single player; the rest of setup depends on it being non-null.
        videoPlayer = MiniPlayerManager.INSTANCE.getPlayer();
        if (videoPlayer == null) {
            return;
        }
        // Inflated with attachToRoot false so the layout params come from the XML root, then added
        // explicitly.
        View rootView = LayoutInflater.from(context).inflate(R.layout.live_stream_mini_floatvideo_land_layout, this, false);

        addView(rootView);

        stateView = findViewById(R.id.taolive_video_error);
        stateView.setOnPlayListener(v -> playVideo());

        stateView.setOnMobileDataConfirmListener(v -> {
            // MobileDataState.confirmed is static, so afterwards shouldShowFloatWindow returns
            // false wherever it is read; the tip is then hidden and playback resumed and prepared
            // again.
            MobileDataState.confirmed = true;
            showStateAndResume();
            playVideo();
            if (floatViewListener != null) {
                floatViewListener.onMobileDataConfirmed();
            }
        });

        playButton = findViewById(R.id.taolive_mini_video_play);
        // Hiding the button before resumePlayer avoids it staying over the video once playback
        // starts.
        playButton.setOnClickListener(v -> {
            if (null != playButton && playButton.getVisibility() != GONE) {
                playButton.setVisibility(GONE);
            }
            resumePlayer();
        });

        coverView = findViewById(R.id.taolive_mini_video_cover);
        // 默认设定大小
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
        , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);

        int videoWidth = videoPlayer.getVideoWidth();
        int videoHeight = videoPlayer.getVideoHeight();
        // Width is 210dp (630px at density 3); a 1920x1080 video gives height 630 * 1080 / 1920 =
        // 354, multiplying first so integer division keeps precision.
        coverParams.width = AndroidUtils.dip2px(getContext(), LAND_WINDOW_W);
        if (videoWidth > 0 && videoHeight > 0) {
            coverParams.height = coverParams.width * videoHeight / videoWidth;
        } else {
            coverParams.height = AndroidUtils.dip2px(getContext(), LAND_WINDOW_H);
        }
        this.playerWidth = coverParams.width;


        FrameLayout videoRoot = findViewById(R.id.taolive_weex_video_layout);

        // 播放器视图需先从原父布局中移除
        View videoParent = videoPlayer.getVideoView().getParent() instanceof ViewGroup ? (View)videoPlayer.getVideoView().getParent() : null;
        // A view can have only one parent, and addView throws if the video view is still attached
        // elsewhere.
        if (videoParent != null) {
            ((ViewGroup)videoParent).removeView(videoPlayer.getVideoView());
        }


        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_HORIZONTAL);
        // Index 0 puts the video beneath the other children of videoRoot.
        videoRoot.addView(videoPlayer.getVideoView(), 0, videoParams);

        findViewById(R.id.taolive_mini_close_layout).setOnClickListener(v -> {
            if (floatViewListener != null) {
                floatViewListener.onCloseClick();
            }
        });

        // mute button
        muteButton = findViewById(R.id.muteButton);
        // Syncs the player with the global mute setting before the user can tap.
        updateMuteButton();
        muteButton.setOnClickListener(v -> {
            if (videoPlayer == null) {
                return;
            }
            // 如果player是静音，则播放声音
            if (videoPlayer.isMuted()) {
                videoPlayer.setMuted(false);
                // 存入全局静音设置中去
                MuteManager.getInstance().setGlobalMuted(false);
            } else {
                // 如果当前没有静音，就调到静音
                videoPlayer.setMuted(true);
                MuteManager.getInstance().setGlobalMuted(true);
            }
            // Re-applies the label and icon from the global setting just written; the listener
            // gets the player's final muted state.
            updateMuteButton();
            if (floatViewListener != null) {
                floatViewListener.onMuteChanged(videoPlayer.isMuted());
            }
        });

        if (muteButton != null) {
            // The mute button is hidden right after being wired up.
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * Uses the manager's current player rather than videoPlayer, and does nothing at all without a
     * network.
     */
    public final void playVideo() {
        MiniPlayer player = MiniPlayerManager.INSTANCE.getPlayer();
        if (player != null && AndroidUtils.isNetworkAvailable(getContext())) {
            player.prepare(player.getLiveInfo(), player.getPlayUrl(), null);
            player.start();
            if (stateView != null) {
                stateView.showLoading();
            }
            hideStateView();
            // Makes the next showAnchorStatus call only clear the flag.
            this.isUserPlaying = true;
        }
    }

    /**
     * The state view shows its loading content whenever this runs.
     */
    public final void showStateView() {
        if (stateView != null) {
            stateView.showLoading();
            if (stateView.getVisibility() == VISIBLE) {
                return;
            }
            stateView.setVisibility(VISIBLE);
        }
    }

    public final void dismissStateView() {
        if (stateView != null) {
            stateView.hide();
        }
    }

    public final void hideStateView() {
        if (stateView != null) {
            stateView.hide();
        }
    }

    /**
     * Hides any tip or state first, then resumes, which re-prepares when playType is 0.
     */
    public void showStateAndResume() {
        if (stateView != null) {
            stateView.hide();
        }
        resumePlayer();
    }

    public final void showPlayButton() {
        if (null != playButton && playButton.getVisibility() != VISIBLE) {
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Implemented by the host that owns the floating window, which reacts to these events.
     */
    public interface FloatViewListener {
        /**
         * 浮窗点击时候的回调
         *
         * @param view
         */
        void onFloatClick(View view);

        /**
         * 关闭点击的回调
         */
        void onCloseClick();

        /**
         * 视频停止播放
         */
        void onPlayerStopped();

        /**
         * 静音状态改变
         * @param mute
         */
        void onMuteChanged(boolean mute);

        /**
         * Called after the confirmation has been stored and playback restarted.
         */
        void onMobileDataConfirmed();
    }
}
