/*
 * Shows a preview of one chosen video in a fragment, with a cover image that fades out once the
 * player renders its first frame. The video arrives as the "video" parcelable written by
 * putVideoArguments and read in onAttach, and onActivityCreated builds the views only when it is
 * present. playOrResumeVideo is the shared entry for onResume and the play button: it creates a
 * MediaPlayerCore and VideoFlowController on demand, then acts on the player's state.
 * releasePlayer and resetPlayback tear both down after an error, when the view is destroyed or
 * when the fragment is hidden, and restore the cover. The paused and resumed flags and
 * lastActivityTime tie the lifecycle to playback and to the loading spinner.
 */
package com.gallafen.mall.ui.publish.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.gallafen.mall.videoplayer.core.MediaPlayerCallback;
import com.gallafen.mall.videoplayer.core.MediaPlayerCore;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.ui.videoflow.VideoFlowController;
import com.gallafen.mall.ui.videoflow.VideoLoadingView;
import com.gallafen.mall.widget.anim.AnimationCurve;
import com.gallafen.mall.widget.anim.DefaultAnimationCurve;

import tv.privilin.ijk.media.player.IMediaPlayer;
import ext.common.arch.video.helper.PlayerLifecycleHelper;
import com.gallafen.base.common.NetworkUtils;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

/**
 * Implements OnClickListener so the play, back and next buttons and the player view all route
 * through onClick.
 */
public class VideoPreviewFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    private FrameLayout playerContainer;
    private MediaPlayerCore player;
    private VideoFlowController videoFlowController;

    private Activity activity;

    private VideoPreview video;
    private AnimationCurve coverInterpolator;
    private ImageView coverImage;
    private View coverView;

    private ImageView playButton;
    private VideoLoadingView loadingView;
    /**
     * Wall-clock milliseconds of the last markActivity call; the buffering callbacks show the
     * spinner only once more than 1000 ms have passed since then.
     */
    private long lastActivityTime;
    /**
     * Starts true, is set false in onResume and true in onPause; onRenderingStart reads it to
     * re-pause a video whose first frame arrives while the fragment is paused.
     */
    private boolean paused = true;
    /**
     * True only between onResume and onDestroyView, so setUserVisibleHint does nothing outside
     * that span.
     */
    private boolean resumed;
    private String videoPath;

    private int videoWidth;
    private int videoHeight;
    private PlayerLifecycleHelper controlsHelper;

    /**
     * Most methods here return fixed values or do nothing; behaviour lives in reset, rendering
     * start, buffering, seek, prepared and error.
     */
    private final MediaPlayerCallback playerCallback = new MediaPlayerCallback() {
        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void onStartPlay() {
        }

        @Override
        public void onPlayerReset() {
            // The controller is null after releasePlayer, so a late reset is skipped.
            if (videoFlowController != null) {
                videoFlowController.reset();
            }
        }

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isLive() {
            return false;
        }

        @Override
        public void onRenderingStart() {
            if (coverView != null && coverView.getAlpha() >= 1) { //如果封面图片存在，则需要进行动画渐变
                // Fades the cover from alpha 1 to 0 over 300 ms through coverInterpolator; a cover
                // that is already partly faded fails the check above and is not animated again.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
                valueAnimator.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return coverInterpolator.apply(input);
                    }
                });
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        coverView.setAlpha(currentValue);
                    }
                });

                valueAnimator.setDuration(300);
                valueAnimator.start();
            }
            // Calls this fragment's onPause, which pauses the player and disables controlsHelper
            // again, so a first frame that arrives while paused does not leave the video running.
            if (paused) {
                onPause();
            }
        }

        @Override
        public void onStateChanged(int state) {

        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getVideoIndex() {
            return 0;
        }

        @Override
        public void onVolumeChanged(float left, float right) {

        }

        @Override
        public void onMuteChanged(boolean muted) {
        }

        @Override
        public void onBufferingUpdate(final int percent) {
            // Example: activity stamped at 10,000 ms; a buffering update at 10,800 ms gives 800,
            // which is not over 1000, so GONE; at 11,500 ms it gives VISIBLE.
            int visible = (System.currentTimeMillis() - lastActivityTime > 1000) ? View.VISIBLE : View.GONE;
            setLoadingVisibility(visible);
            // At 98 percent or more the spinner is hidden even when the time rule above just
            // showed it.
            if (percent >= 98) {
                setLoadingVisibility(View.GONE);
            }
        }

        @Override
        public synchronized void onSeekComplete(IMediaPlayer mp) {
            // Resumes only when resumeIfPaused finds state 5 and the fragment is visible to the
            // user.
            resumeIfPaused();
        }

        @Override
        public String getVideoTitle() {
            return null;
        }

        @Override
        public int getStartPosition() {
            return 0;
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser, boolean userAgent) {

        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Re-enables the orientation helper, which initVideoPlayer disabled before building
            // the player.
            if (controlsHelper != null) {
                controlsHelper.enable();
            }
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
        }

        @Override public void onCompletion(IMediaPlayer mp) {
        }

        @Override
        public void onClickFullScreen() {
        }

        @Override
        public void onBufferingStart() {
            // only show the loading view if more than a second has passed since the last user action
            int visible = (System.currentTimeMillis() - lastActivityTime > 1000) ? View.VISIBLE : View.GONE;
            setLoadingVisibility(visible);
        }

        @Override
        public void onBufferingEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Releases the player, hides the spinner through markActivity and brings back the
            // opaque cover and the play button; tapping play then rebuilds a player through
            // playOrResumeVideo. Returns false.
            ToastUtil.showToast(activity, R.string.player_play_error);
            releasePlayer();
            markActivity();
            if (coverView != null) {
                coverView.setAlpha(1);
                coverView.setVisibility(View.VISIBLE);
            }

            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }

            return false;
        }
    };

    /**
     * Orientation callbacks: both landscape turns call play when the controller state is not 1,
     * portrait calls pause when it is 1, and reverse portrait is ignored.
     */
    private PlayerLifecycleHelper.Callback controlsListener = new PlayerLifecycleHelper.Callback() {

        @Override
        public void onLandscape() {
            if (player != null && videoFlowController != null && videoFlowController.state != 1) {
                videoFlowController.play();
            }
        }

        @Override
        public void onPortrait() {
            if (player != null && videoFlowController != null && videoFlowController.state == 1) {
                videoFlowController.pause();
            }
        }

        @Override
        public void onReverseLandscape() {
            if (player != null && videoFlowController != null && videoFlowController.state != 1) {
                videoFlowController.play();
            }
        }

        @Override
        public void onReversePortrait() {
        }
    };

    /**
     * Does nothing without a player. The helper is disabled before release so orientation changes
     * cannot drive a dying controller, and the cover is made fully opaque so the next rendering
     * start fades it again.
     */
    private void resetPlayback() {
        if (player == null) {
            return;
        }

        if (controlsHelper != null) {
            controlsHelper.disable();
        }
        releasePlayer();

        lastActivityTime = 0;
        if (coverView != null) {
            coverView.setAlpha(1);
            coverView.setVisibility(View.VISIBLE);
        }

        // Stamps the current time and hides the spinner, so the zero written above lasts only
        // until this call.
        markActivity();
    }

    /**
     * Needs both video and playerContainer (set in initViews); otherwise player stays null and
     * playOrResumeVideo stops at its second null check.
     */
    private void initVideoPlayer() {
        Log.e("VideoPreviewFragment", "initVideoPlayer");
        if (video == null) {
            return;
        }

        if (playerContainer == null) {
            return;
        }
        if (controlsHelper != null) {
            controlsHelper.disable();
        }
        player = new MediaPlayerCore(activity);
        player.setVolumeMute(false);
        player.setClickable(false);
        player.setOnClickListener(this);
        player.setOnZoomListener(this);
        player.setOnBackListener(this);
        // Empties the container so only the newly built player view is attached.
        playerContainer.removeAllViews();
        playerContainer.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        player.setScreenTypeAndInit(0);

        int screenType = DeviceUtil.getScreenType();
        player.setScreenType(screenType);

        player.setAdapterWidth(true);

        // Looping is turned on unless the player type is 0 on an API level below 21.
        if (player.getPlayerType() != 0 || Build.VERSION.SDK_INT >= 21) {
            player.setLooping(true);
        }
        player.setMediaPlayerCallback(playerCallback);
        // Resolves the content Uri to a path through PathUtils and hands it to the player.
        videoPath = PathUtils.getPath(getContext(), video.contentUri);
        player.setVPath(videoPath);

        // A new controller is built for each player and cleared in releasePlayer together with it.
        videoFlowController = new VideoFlowController(activity, player);

        setLoadingVisibility(View.GONE);

    }

    /**
     * Called only when video is non-null. The cover starts visible at alpha 1, which is the value
     * onRenderingStart requires to run its fade.
     */
    private void initViews() {
        coverInterpolator = new DefaultAnimationCurve();

        playerContainer = rootView.findViewById(R.id.fl_video_player);

        coverImage = (ImageView) rootView.findViewById(R.id.iv_video_cover);
        // rootView is kept across view recreation, so the ImageView may still hold an earlier
        // drawable until the new image loads.
        coverImage.setImageDrawable(null);
        ImageLoader.loadImage(video.contentUri, 0, 0, coverImage);

        coverView = rootView.findViewById(R.id.flyt_video_cover);
        coverView.setVisibility(View.VISIBLE);
        coverView.setAlpha(1);

        playButton = rootView.findViewById(R.id.iv_play_btn);
        playButton.setOnClickListener(this);

        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);

        loadingView = rootView.findViewById(R.id.lt_loading);
        setLoadingVisibility(View.GONE);

    }

    /**
     * Pauses whatever the state is, unlike pauseIfPlaying, which first checks for state 4 and the
     * visibility hint.
     */
    private void pausePlayer() {
        if (player != null && video != null) {
            player.pause();
        }
    }

    private void playOrResumeVideo() {
        // Returns before onActivityCreated has set activity, without a video, or while the
        // fragment is not visible to the user.
        if (activity == null || video == null || !getUserVisibleHint()) {
            return;
        }

        Log.e("VideoPreviewFragment", "playOrResumeVideo");

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "网络异常！");
            return;
        }

        if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
        }

        // Creates the player lazily; the second null check covers initVideoPlayer returning early.
        if (player == null) {
            initVideoPlayer();
        }

        if (player == null) {
            return;
        }

        int state = player.getCurrState();

        // State 0 starts playback, 4 pauses and 5 resumes, so tapping play while the state is 4
        // pauses; other states are ignored.
        switch (state) {
            case 0:
                startPlayback();
                break;
            case 4:
                pauseIfPlaying();
                break;
            case 5:
                resumeIfPaused();
                break;
            default:
        }
    }

    /**
     * Stamps activity first, so buffering within the next second of starting keeps the spinner
     * hidden.
     */
    private void startPlayback() {
        if (player == null || video == null || !getUserVisibleHint()) {
            return;
        }

        markActivity();

        player.notifyStart();
    }

    /**
     * Resumes only from state 5, and only while the fragment is visible to the user.
     */
    private void resumeIfPaused() {
        if (player == null || player.getCurrState() != 5) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        player.onResume();
    }

    private void pauseIfPlaying() {
        if (player == null || player.getCurrState() != 4 || video == null) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }

        player.pause();
    }

    /**
     * Any call hides the spinner and restarts the one-second window used by the buffering
     * callbacks.
     */
    private void markActivity() {
        lastActivityTime = System.currentTimeMillis();
        setLoadingVisibility(View.GONE);
    }

    /**
     * Destroys the player, detaches the callback, then clears both player and controller, so the
     * null checks elsewhere skip them until initVideoPlayer runs again.
     */
    private void releasePlayer() {
        if (player != null) {
            player.onDestroy();
            player.setMediaPlayerCallback(null);
            player = null;
            videoFlowController = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("VideoPreviewFragment", "onActivityCreated");
        activity = getActivity();
        if (video != null) {
            initViews();
        }
        // A new helper is created each time the activity is created; it is enabled in onResume and
        // onPrepared and disabled in onPause and before the player is rebuilt or reset.
        controlsHelper = new PlayerLifecycleHelper(activity);
        controlsHelper.setCallback(controlsListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only "video" is kept; "id" and "from" are read and their values dropped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("id");
            arguments.getString("from");
            video = arguments.getParcelable("video");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_btn:
                playOrResumeVideo();
                break;
            case R.id.back_btn:
                if (videoFlowController != null) {
                    videoFlowController.pause();
                }
                break;
            case R.id.scale_button:
                if (player != null && videoFlowController != null) {
                    // Screen type 1 pauses through the controller and 2 plays; other values do
                    // nothing.
                    switch (player.screenType) {
                        case 1:
                            videoFlowController.pause();
                            break;
                        case 2:
                            videoFlowController.play();
                            break;
                        default:
                    }
                }
                break;
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_next:
                // The host activity must be a VideoPreviewActivity, or the cast below throws
                // ClassCastException.
                if (getActivity() != null) {
                    ((VideoPreviewActivity) getActivity()).finishWithResult();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and the same rootView is returned on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.video_preview_fragment, null);
        }
        return rootView;
    }

    /**
     * Tears down playback only while the fragment is visible to the user; clearing resumed then
     * makes setUserVisibleHint ignore changes until the next onResume.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        Log.e("VideoPreviewFragment", "onDestroyView");
        if (getUserVisibleHint()) {
            pausePlayer();
            resetPlayback();
        }

        resumed = false;
        markActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("VideoPreviewFragment", "onPause");
        // Set before pausing so a rendering start that is still in flight re-pauses through
        // onRenderingStart.
        paused = true;
        pausePlayer();

        if (controlsHelper != null) {
            controlsHelper.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("VideoPreviewFragment", "onResume");
        resumed = true;
        paused = false;

        // Playback starts from here on each resume, subject to the visibility, network and video
        // checks in playOrResumeVideo.
        playOrResumeVideo();
        if (controlsHelper != null) {
            controlsHelper.enable();
        }
    }

    /**
     * Acts only after onResume and only on becoming hidden: the player is released and the play
     * button shown. Becoming visible starts nothing here; playback waits for a tap or the next
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("VideoPreviewFragment", "setUserVisibleHint " + isVisibleToUser);
        if (!resumed) {
            return;
        }
        if (!isVisibleToUser) {
            pausePlayer();
            resetPlayback();
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reuses the current arguments bundle after clearing it, or creates one when none exists, so
     * no earlier keys remain.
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
     * Consumes the back press, returning true, only when the controller state is 1, after pausing
     * it; otherwise the caller handles back.
     */
    public boolean handleBack() {
        if (videoFlowController != null && videoFlowController.state == 1) {
            videoFlowController.pause();
            return true;
        }
        return false;
    }

    /**
     * VISIBLE starts the loading animation and any other value stops it; calls made before
     * initViews sets loadingView are ignored.
     */
    private void setLoadingVisibility(int visibility) {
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
     * Must be called before the fragment attaches, since onAttach reads "video" from these
     * arguments.
     */
    public void putVideoArguments(int position, VideoPreview video, String referrer) {
        Bundle args = obtainArguments();

        args.putInt("id", position);
        args.putParcelable("video", video);
        args.putString("from", referrer);

        setArguments(args);
    }
}
