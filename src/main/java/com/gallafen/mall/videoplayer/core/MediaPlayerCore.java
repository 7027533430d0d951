/*
 * Hosts a video surface and its on-screen controls in one FrameLayout, and registers itself as the
 * listener of both the VideoView and the ControllerManager, so player events and control actions
 * come back into this class. Nothing can play until initPlayer, called directly or through
 * setScreenTypeAndInit, has built the VideoView, ControllerManager and PlayStateTracker. Before
 * that, and again after onDestroy, the null-checked forwarding methods do nothing or return
 * defaults such as 0, false or -1. Commands and player events are reported to the tracker as
 * numeric codes through changeState. The public set...State methods push a state into the view,
 * the controller and the MediaPlayerCallback. A CoreHandler switches the video background between
 * black and transparent on delayed messages, and setScreenType resizes the layout for the three
 * screen types.
 */
package com.gallafen.mall.videoplayer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gallafen.mall.R;
import com.gallafen.mall.videoplayer.player.MediaSource;
import com.gallafen.mall.videoplayer.state.PlayStateTracker;
import com.r2.diablo.arch.library.base.log.DebugLog;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.gallafen.arch.videoplayer.utils.PlayerUtil;
import app.util.ToastUtils;
import com.gallafen.mall.videoplayer.manager.ControllerManager;
import com.gallafen.mall.videoplayer.manager.PlayerControlListener;
import com.gallafen.mall.videoplayer.view.VideoView;
import com.gallafen.mall.videoplayer.view.ViewClickListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 视频播放器核心Layout
 * */
public class MediaPlayerCore extends FrameLayout implements PlayerControlListener,ViewClickListener{
	
	/**
	 * Prefix for every DebugLog call made here.
	 */
	private static final String TAG = "NGVideoPlayer" + MediaPlayerCore.class.getSimpleName();
	
	/**
	 * Stays null until initPlayer runs and is cleared again in onDestroy, so most methods below
	 * check it first and return a fallback value when it is absent.
	 */
	protected VideoView videoView = null;
	/**
	 * Created in initPlayer; onDestroy releases it and drops the reference, while
	 * releaseController releases it but keeps the reference.
	 */
	protected ControllerManager controller;
	
	/**
	 * Built in the constructors through initContext, so delayed messages can be posted even before
	 * initPlayer.
	 */
	protected CoreHandler handler;
	
	/**
	 * Read by setScreenType's switch (0 window, 1 fill parent, 2 screen width), and a value of 1
	 * also makes back clicks post message 8.
	 */
	public int screenType = 0;
	
	public String videoPath;//视频播放地址
	public String title;//视频标题
    /**
     * Delay in milliseconds before message 5 is handled after setPlayState,
     * setDanmakuContinueState or setRePlayState.
     */
    protected int controlHideDelay = 100;
	
	private Context context;
	
	/**
	 * Reused by every setVideoAreaSize call after the first one, so this layout always carries the
	 * same params object.
	 */
	private android.widget.FrameLayout.LayoutParams layoutParams;
	/**
	 * A value of 0 means the PlayerUtil default height is used for screen type 0.
	 */
	private int defaultHeight;//默认高度
	
	/**
	 * Read only inside initPlayer, so the setter must run before initialisation to have any
	 * effect.
	 */
	private boolean onlySystemPlayer = false;
	private int surfaceType = 0;
	/**
	 * Pushed to the view and controller in initPlayer and to the controller in setScreenType; the
	 * mute button in onViewClick flips it.
	 */
	private boolean volumeMute = true;//默认静音
	
	/**
	 * Only stores the flag; the view picks it up at the next initPlayer and the controller at the
	 * next initPlayer or setScreenType.
	 */
	public void setVolumeMute(boolean isVolumeMute){
		this.volumeMute = isVolumeMute;
	}
	
	public void setOnlySystemPlayer(boolean onlySystemPlayer) {
        this.onlySystemPlayer = onlySystemPlayer;
    }

    /**
     * Like setOnlySystemPlayer, the value is used only when initPlayer configures a new VideoView.
     */
    public void setSufaceType(int sufaceType) {
	    this.surfaceType = sufaceType;
	}
	
	public MediaPlayerCore(Context context) {
        super(context);
        initContext(context);
    }
	
	public MediaPlayerCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }
	
	private PlayStateTracker stateTracker;
	
	/**
	 * Both constructors end here, so context and handler are set no matter which constructor is
	 * used.
	 */
	private void initContext(Context context){
		this.context = context;
		handler = new CoreHandler(this);
	}
	
	/**
	 * Stores the type first so initPlayer hands it to the controller; unlike setScreenType it does
	 * not resize the video area.
	 */
	public void setScreenTypeAndInit(int screenType){
		this.screenType = screenType;
		initPlayer();
	}
	
	public void setSubTitle(String subTitle) {
	    if (controller != null) {
	        controller.setSubTitle(subTitle);
        }
    }
	
	/**
	 * Each call builds a new VideoView and ControllerManager and adds the new view alongside any
	 * view added earlier.
	 */
	public void initPlayer(){
	    DebugLog.debug(TAG, "onCreate");
        videoView = new VideoView(context);
        // Configuration is applied before the listener, background and mute flag are set on the
        // new view.
        videoView.configure(onlySystemPlayer,surfaceType);
        videoView.setPlayerListener(this);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setVolumeMute(volumeMute);
        controller = new ControllerManager(context);
        controller.setPlayerControlListener((PlayerControlListener) this);
        addView(videoView.getView());
        controller.setScreenType(screenType, this);
        controller.setVolumeMute(volumeMute);//默认静音
        // Created last, so none of the null-checked changeState call sites reach a tracker until
        // initialisation is complete.
        stateTracker = new PlayStateTracker(this);
        stateTracker.changeState(16777217);
	}
	
	public void setFixXY(boolean isFixXY) {
        if (videoView != null) {
            videoView.setFixXY(isFixXY);
        }
    }

    public void setAdapterWidth(boolean isAdapterWidth) {
        if (videoView != null) {
            videoView.setAdapterWidth(isAdapterWidth);
        }
    }
	
	
	private MediaPlayerCallback mediaPlayerCallback;

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.mediaPlayerCallback = callback;
    }
    
    /**
     * 0 restores the PlayerUtil default used by setVideoScaleType.
     */
    public void setDefaultHeight(int height) {
        this.defaultHeight = height;
    }
    
    
    /**
     * Holds the layout only through a WeakReference, so a queued message does not keep it
     * reachable; handleMessage returns early once it has been collected.
     */
    protected static class CoreHandler extends Handler {
        
        private WeakReference<MediaPlayerCore> core;
        
        public CoreHandler(MediaPlayerCore core){
            this.core = new WeakReference<MediaPlayerCore>(core);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerCore mediaPlayerCore=core.get();
            if (mediaPlayerCore==null) {
                return;
            }
            // Messages 5 and 9 make the video background transparent (color 0) and 8 makes it
            // black; 9 also drops any queued 8 first, so a black background requested earlier
            // cannot arrive after the clear.
            switch (msg.what) {
                case 5:
                    if(mediaPlayerCore.videoView != null){
                        mediaPlayerCore.videoView.setBackgroundColor(0);
                    }
                    break;
                case 8:
                    if(mediaPlayerCore.videoView != null){
                        mediaPlayerCore.videoView.setBackgroundColor(Color.BLACK);
                    }
                    break;
                case 9:  
                    removeMessages(8);
                    if(mediaPlayerCore.videoView != null){
                        mediaPlayerCore.videoView.setBackgroundColor(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
	
	/**
	 * The controller learns the new type before the title is pushed again and the area is resized;
	 * values other than 0, 1 and 2 change the controller but not the size.
	 */
	public void setScreenType(int type){
        DebugLog.debug(TAG, "setScreenType :"+type);
        this.screenType = type;
        if (this.controller != null) {
                controller.setScreenType(type, this);
                controller.setVolumeMute(volumeMute);
        }
        // Re-sends the stored title so the controller shows it after its screen type has changed.
        setTitle(title);
        switch (type) {
        case 0:
                switchDefaultScreenMode();
                break;
        case 1:
                switchFullScreenMode();
                break;
        case 2:
                switchFullPortraitScreenMode();
                break;
        default:
                break;
        }
    }
	
	public void setVPath(String vPath) {
        this.videoPath = vPath;
    }
	
	public String getVPath() {
        return this.videoPath;
    }
	
	/**
	 * Headers reach the player only once initPlayer has created the view.
	 */
	public void setHttpHeaders(Map<String, String> headers) {
	    if (videoView != null) {
            videoView.setHttpHeaders(headers);
        }
    }
	
	/**
	 * 开始播放
	 */
	public void notifyStart() {
	    if (stateTracker != null) {
            stateTracker.changeState(16777220);
        }
    }
	
	/**
	 * The view is told to stop playing before the tracker code is sent, and it is removed from the
	 * player only after both.
	 */
	public void removeVideoView() {
	    DebugLog.info(TAG, "removeVideoView");
	    if (videoView != null) {
	        videoView.onStopPlaying();
        }
        if (stateTracker != null) {
            stateTracker.changeState(16777251);
        }
        if (videoView != null) {
            videoView.removeVideoView();
        }
	}
	
	/**
     * 暂停播放
     */
	public void pause() {
	    DebugLog.info(TAG, "pause");
        if (stateTracker != null) {
            stateTracker.changeState(16777237);
        }
        
    }
	
	public void stop() {
	    if (stateTracker != null) {
            stateTracker.changeState(16777248);
        }
    }
	
	/**
	 * Pauses through the tracker, resets and reloads the view and seeks to startTime, then resets
	 * tracker and controller. The new path is stored after reload, so the view reads it only when
	 * setPrepareState later reaches playVideo. With startTime 5000 the view is sought to 0 and,
	 * after reloading, to 5000.
	 */
	public void resetWithPath(String path, int startTime) {
	    DebugLog.debug(TAG, "reset vPath = " + path);
        if (stateTracker != null) {
            stateTracker.changeState(16777237);
        }
        
        if (videoView != null) {
            videoView.reset();
            videoView.seekTo(0, false);
            videoView.reload();
            videoView.seekTo(startTime, false);
        }
        if (stateTracker != null) {
            stateTracker.changeState(16777217);
        }
        if (controller != null) {
            controller.reset();
        }
        this.videoPath = path;
        notifyStart();
    }
	
	public void setTitle(String title) {
        this.title = title;
        if (controller != null) {
            controller.setTitle(title);
        }
    }

    public String getTitle() {
        return this.title;
    }
	
	/**
	 * 拖动到指定位置
	 * @param msec
	 */
	public void seekTo(int msec, boolean isContinue) {
	    if (videoView != null) {
            videoView.seekTo(msec, isContinue);
        }
    }
	
	/**
	 * 恢复播放功能
	 */
	public void onResume() {
	    DebugLog.debug(TAG, "onResume");
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(9, 200);
        }
        if (stateTracker != null) {
            stateTracker.changeState(16777236);
        }
	    }
	
	/**
     * 销毁播放器
     */
	public void onDestroy() {
	    DebugLog.debug(TAG, "onDestroy");
	    
	    if (controller != null) {
	        controller.release();
	        controller = null;
        }
	    
	    if (stateTracker != null) {
            stateTracker.changeState(16777237);
        }
	    
	    closePlayer();
	    
	    videoView = null;
	    
	    if (stateTracker != null) {
            stateTracker.changeState(16777217);
        }
	    
	    // Runnables from setPlayState are posted on the view rather than this handler, so they
	    // survive this call; they check controller, which is already null here.
	    if (this.handler != null) {
	        this.handler.removeCallbacksAndMessages(null);
        }
	    this.removeAllViews();
	    context = null;
    }
	
	private void closePlayer() {
	    DebugLog.debug(TAG, "closePlayer");
	    if (videoView != null) {
	        videoView.close();
        }
    }
	
	/**
	 * 初始状态
	 */
	public void setInitState() {
		DebugLog.debug(TAG, "setInitState");
		if (controller != null) {
            controller.setInitState();
        }
	}
	
	/**
	 * 准备状态
	 */
	public void setPrepareState(){
		DebugLog.debug(TAG, "setPrepareState");
		if (controller != null) {
           controller.setPrepareState();
       }
		checkNetworkToPlay();
	}
	
	/**
	 * 加载中状态
	 */
	public void setLoadingState() {
		if (controller != null) {
	         controller.setLoadingState();
	    }
		if (stateTracker != null) {
			stateTracker.changeState(16777249);
		}
	}
	
	/**
	 * 正在播放状态
	 */
	public void setPlayState(){
		DebugLog.debug(TAG, "setPlayState");
		if (videoView != null) {
	        videoView.onStartPlaying();
	    }
		if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, controlHideDelay);
		}
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
            	if (controller != null) {
            		controller.setPlayState();
            	}
            }
        }, 500);
		if (mediaPlayerCallback != null) {
			mediaPlayerCallback.onPlayStart();
        }
	}
	
	/**
	 * Same sequence as setPlayState, except that the controller receives setDanmakuContinueState
	 * after the 500 ms delay.
	 */
	public void setDanmakuContinueState() {
		DebugLog.debug(TAG, "setDanmakuContinueStatus");
		if (videoView != null) {
	        videoView.onStartPlaying();
	    }
		if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, controlHideDelay);
		}
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
            	if (controller != null) {
            		controller.setDanmakuContinueState();
            	}
            }
        }, 500);
		if (mediaPlayerCallback != null) {
			mediaPlayerCallback.onPlayStart();
        }
	}
	
	/**
	 * 暂停状态
	 */
	public void setPauseState(){
		DebugLog.debug(TAG, "setPauseState");
		if (videoView != null) {
	        videoView.onStopPlaying();
	    }
		if (controller != null) {
            controller.setPauseState();
        }
		if (mediaPlayerCallback != null) {
			mediaPlayerCallback.onPause();
        }
	}
	
	/**
	 * 播放完成状态
	 */
	public void setCompletedState() {
		if (controller != null) {
            controller.setCompletedState();
        }
	}
	
	public void setStopState() {
		
		if (controller != null) {
            controller.setStopState();
        }
		
	}
	/**
	 * 播放错误状态
	 */
	public void setPlayErrorState() {
		DebugLog.debug(TAG, "setPlayErrState");
		if (controller != null) {
            controller.setPlayErrorState();
        }
	}
	
	/**
	 * 隐藏Controllers
	 */
	public void hideControls() {
		if (controller != null) {
            controller.hideControls();
        }
	}
	
	/**
	 * 显示Controllers
	 */
	public void showControls() {
		if (controller != null) {
            controller.showControls();
        }
	}
	
	/**
	 * Performs no check of its own and goes straight to first2PlayVideo.
	 */
	private void checkNetworkToPlay() {
	    DebugLog.debug(TAG, "checkNetwork2Play");
		first2PlayVideo();
	}
	
	/**
     * 首次播放视频
     */
    private void first2PlayVideo() {
        DebugLog.debug(TAG, "first2PlayVideo");
        playVideo(videoPath);
     }
    
    /**
     * A null or empty path shows the error toast and sends the error code to the tracker;
     * otherwise the path is set and playback started, but only if the view exists.
     */
    protected void playVideo(String vPath) {
    	DebugLog.debug(TAG, "playVideo vPath = " + vPath);
        if (TextUtils.isEmpty(vPath)) {
        	ToastUtils.show(context, R.string.player_play_error);
            if (stateTracker != null) {
            	stateTracker.changeState(16777222);
            }
        } else {
            if (videoView != null) {
                videoView.setVideoPath(vPath);
                videoView.start();
            }
        }
    }
    
    /**
     * Type 0 uses defaultHeight, or the PlayerUtil height when defaultHeight is 0. Type 1 fills
     * the parent. Type 2 uses the screen width by the full parent height. Any other value leaves
     * the size unchanged.
     */
    private void setVideoScaleType(int scaleType) {
        switch (scaleType) {
            case 0:
                // With defaultHeight 0 the height comes from PlayerUtil.getDefaultHeight; after
                // setDefaultHeight(600) the area is MATCH_PARENT by 600.
                this.setVideoAreaSize(LayoutParams.MATCH_PARENT, this.defaultHeight == 0 ? PlayerUtil.getDefaultHeight(context) : this.defaultHeight);
                break;
            case 1:
                this.setVideoAreaSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                break;
            case 2:
                this.setVideoAreaSize(DeviceUtil.getScreenWidth(context), LayoutParams.MATCH_PARENT);
                break;
            default:
                break;
        }
    }
    
    /** 
     * 设置播放视频区域的大小
     * @param width 播放宽度
     * @param height 播放高度
     */
    public void setVideoAreaSize(int width, int height) {
        DebugLog.debug(TAG, "setVideoAreaSize");
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        
        this.setLayoutParams(layoutParams);
        
        // The MATCH_PARENT width passed to the constructor is overwritten two lines below with the
        // requested width.
        LayoutParams layoutParams = new LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        if (videoView != null) {
            videoView.setVideoLayoutParams(layoutParams);
        }
    }
    
    /**
     * 切换至全屏模式
     */
    private void switchFullScreenMode() {
        DebugLog.debug(TAG, "switchFullScreenMode");
        setVideoScaleType(1);
    }
    
    /**
     * 切换至窗口模式
     */
    private void switchDefaultScreenMode() {
        DebugLog.debug(TAG, "switchDefaultScreenMode");
        setVideoScaleType(0);
    }
    
    private void switchFullPortraitScreenMode() {
        DebugLog.debug(TAG, "switchFullPortraitScreenMode");
        setVideoScaleType(2);
    }
	
	/**
	 * Forwards the click to the zoom listener when one is set.
	 */
	@Override
	public void onZoomClick(View view) {
		if (zoomListener != null) {
			zoomListener.onClick(view);
		}
		
		switch (screenType) {
		default:
			break;
		}
	}
	

	/**
	 * These getters return 0 while no view exists.
	 */
	@Override
	public int getDuration() {
	    return videoView != null ? videoView.getDuration() : 0;
	}

	 @Override
	 public int getCurrentPosition() {
	     return videoView != null ? videoView.getCurrentPosition() : 0;
	 }
	 
    @Override
    public int getBufferPercentage() {
        return videoView != null ? videoView.getBufferPercentage() : 0;
    }
	 
    /**
     * The three listeners below are invoked from onBackClick, onZoomClick and onViewClick
     * respectively.
     */
    private View.OnClickListener zoomListener;
    private View.OnClickListener backListener;
    private View.OnClickListener onClickListener;
    
    public void setOnZoomListener(View.OnClickListener onClickListener) {
        this.zoomListener = onClickListener;
    }
    
    private View.OnClickListener centerPlayBtnListener;
    
    public void setOnCenterPlayBtnListener(OnClickListener listener) {
        this.centerPlayBtnListener = listener;
    }
	 
    /**
     * The tracker gets its code before the external listener runs.
     */
    @Override
    public void onCenterPlayClick(View view) {
        if (stateTracker != null) {
            stateTracker.changeState(16777218);
        }
    	if (centerPlayBtnListener != null) {
            centerPlayBtnListener.onClick(view);
        }
    }

    @Override
    public void onSeekStart() {
        if (stateTracker != null) {
            stateTracker.changeState(16777240);
        }
    }

    @Override
    public void onSeekEnd() {
        if (stateTracker != null) {
            stateTracker.changeState(16777241);
        }
        
    }

    /**
     * Seeks without the continue flag and then reports to the tracker.
     */
    @Override
    public void onSeekTo(int progress) {
        DebugLog.debug(TAG, "onSeekTo msec = " + progress);
        if (videoView != null) {
            videoView.seekTo(progress, false);
        }
        if (stateTracker != null) {
            stateTracker.changeState(16777232);
        }
    }
    
    @Override
    public boolean isLive() {
        return videoView != null ? videoView.isLive() : false;
    }
    
    public void setOnTurnBtnListener(OnClickListener onClickListener) {
        this.turnBtnListener = onClickListener;
    }
    private View.OnClickListener turnBtnListener;

    /**
     * In fill-parent mode (type 1) the background turns black on the handler's next pass rather
     * than at once, and only then can a later message 9 cancel it.
     */
    @Override
    public void onBackClick(View view) {
        if (screenType == 1 && handler != null) {
            handler.sendEmptyMessageDelayed(8, 0);
        }
        if (backListener != null) {
            backListener.onClick(view);
        }
    }

    @Override
    public void onBufferingStart() {
        if (controller != null) {
            controller.onBufferingStart();
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (controller != null) {
            controller.onBufferingEnd();
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onBufferingEnd();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (controller != null) {
            controller.onBufferingUpdate(percent);
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onBufferingUpdate(percent);
        }
        
    }

    @Override
    public void onPrepared(MediaSource myMediaPlayer) {
        DebugLog.debug(TAG, "onPrepared");
        if (stateTracker != null) {
            stateTracker.changeState(16777224);
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onPrepared(myMediaPlayer);
        }
    }

    /**
     * Always returns true, after both the tracker and the callback have been notified.
     */
    @Override
    public boolean onError(MediaSource myMediaPlayer, int what, int extra) {
        if (stateTracker != null) {
            stateTracker.changeState(16777233);
        }
        
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onError(myMediaPlayer, what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaSource myMediaPlayer) {
        if (stateTracker != null) {
            stateTracker.changeState(16777234);
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onCompletion(myMediaPlayer);
        }
    }

    public void setOnBackListener(android.view.View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Returns -1 before initPlayer has created the tracker.
     */
    @Override
    public int getCurrState() {
        return stateTracker != null ? stateTracker.getCurrState() : -1;
    }

    @Override
    public void onFirstFrame() {
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onFirstFrame();
        }
    }

    @Override
    public void onStateChanged(int state, boolean playing, boolean prepared) {
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onStateChanged(state, playing, prepared);
        }
    }

    @Override
    public void onSourceChanged(MediaSource source) {
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onSourceChanged(source);
        }
    }

    public void setBufferSize(long bufSize) {
        if (videoView != null) {
            videoView.setBufferSize(bufSize);
        }
    }

    public void setVideoQuality(int quality) {
        if (videoView != null) {
            videoView.setVideoQuality(quality);
        }
    }

    public void setDeinterlace(boolean enable) {
        if (videoView != null) {
            videoView.setDeinterlace(enable);
        }
    }
    
    public int getVideoWidth() {
        return videoView != null ? videoView.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return videoView != null ? videoView.getVideoHeight() : 0;
    }

    public float getVideoAspectRatio() {
        return videoView != null ? videoView.getVideoAspectRatio() : 0;
    }
    
    public boolean isPlaying() {
    	return videoView != null ? videoView.isPlaying() : false;
    }

    /**
     * Overrides the View setter without calling super, so the listener is not attached to clicks
     * on this layout itself; it is invoked only from onViewClick.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Back in type 1 posts message 8; mute flips volumeMute (true becomes false) and pushes it to
     * view, controller and callback. Every id, handled or not, is then passed to onClickListener.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            if (screenType == 1 && handler != null) {
                handler.sendEmptyMessageDelayed(8, 0);
            }
            break;
        case R.id.btn_mute:
            volumeMute = !volumeMute;
            videoView.setVolumeMute(volumeMute);
            controller.setVolumeMute(volumeMute);
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.onMuteChanged(volumeMute);
            }
            break;
        }
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public void setControllerEnabled(boolean hasEnable) {
        if (controller != null) {
            controller.setControllerEnabled(hasEnable);
        }
    }

    @Override
    public int getPlayerType() {
        return videoView != null ? videoView.getPlayerType() : 0;
    }
    
    public int getVideoType() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.getVideoType() : -1;
    }

    public void setVideoLayout(int layout) {
        if (videoView != null) {
            videoView.setVideoLayout(layout);
        }
    }
    
    public int getVideoId() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.getVideoId() : -1;
    }

    public void setVideoType(int type) {
        if (controller != null) {
            controller.setVideoType(type);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onVideoSizeChanged(width, height);
        }
    }
    
    private OnClickListener downloadListener;

    public void setOnDownloadListener(OnClickListener downloadlistener) {
        this.downloadListener = downloadlistener;
    }
    
    @Override
    public void onDownloadClick(View view) {
        if (downloadListener != null) {
            downloadListener.onClick(view);
        }
    }

    private OnClickListener musicListener;
    public void setOnMusicListener(OnClickListener musicListener) {
        this.musicListener = musicListener;
    }

    public Bitmap getCurrentFrame() {
        return videoView != null ? videoView.getCurrentFrame() : null;
    }

    /**
     * With no callback, auto-play defaults to true and the other flags below default to false.
     */
    @Override
    public boolean isAutoPlay() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.isAutoPlay() : true;
    }
    
    @Override
    public boolean isScreenLocked() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.isScreenLocked() : false;
    }

    @Override
    public void onRetryClick() {
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onRetryClick();
        }
    }
    
    public String getFileTitle() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.getFileTitle() : null;
    }

    public int getQuality() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.getQuality() : 0;
    }

    /**
     * Answers from the callback, not from the volumeMute field.
     */
    @Override
    public boolean isMuted() {
        return mediaPlayerCallback != null ? mediaPlayerCallback.isMuted() : false;
    }

    /**
     * Only sends a code to the tracker; the work happens in setRePlayState.
     */
    public void rePlay() {
        DebugLog.debug(TAG, "rePlay");
        if (stateTracker != null) {
            stateTracker.changeState(16777252);
        }
    }

    /**
     * Seeks to 0 with the continue flag and starts the view, then queues message 5; unlike
     * setPlayState the controller is switched at once rather than after 500 ms.
     */
    public void setRePlayState() {
        DebugLog.debug(TAG, "setRePlayState");
        if (videoView != null) {
            videoView.prepareReplay();
            videoView.seekTo(0, true);
        }
        if (videoView != null) {
            videoView.onStartPlaying();
        }
        if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, controlHideDelay);
        }
        if (mediaPlayerCallback != null) {
            mediaPlayerCallback.onPlayStart();
        }
        if (controller != null) {
            controller.setRePlayState();
        }
    }

    /**
     * The reference is kept, so later controller calls still go to the released object.
     */
    public void releaseController() {
        if (controller != null) {
            controller.release();
        }
    }
    
    public void hideLoading() {
        if (controller != null) {
            controller.hideLoading();
        }
    }
    
    public void showLoading() {
        if (controller != null) {
            controller.showLoading();
        }
    }
    
    public void setLooping(boolean isLooping) {
        if (videoView != null) {
            videoView.setLooping(isLooping);
        }
    }
    
	/**
	 * Playback position and scale changes are passed through to the callback unchanged.
	 */
	@Override
	public void onTimeUpdate(int msec) {
		if (mediaPlayerCallback != null) {
			mediaPlayerCallback.onTimeUpdate(msec);
		}
	}
	

	@Override
	public void onScale(float scaleX, float scaleY) {
		if (mediaPlayerCallback != null) {
			mediaPlayerCallback.onScale(scaleX, scaleY);
		}
	}
}
