/*
 * Wraps a full-size, looping Lottie loading animation in a FrameLayout. start shows it and plays
 * it, stop cancels it and hides it, and detaching from the window always stops it. The playing
 * flag turns repeated start calls into no-ops until stop clears it.
 */
package com.gallafen.mall.ui.videoflow;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

public class VideoLoadingView extends FrameLayout {

    private LottieAnimationView animationView;

    private boolean playing = false;

    public VideoLoadingView(@NonNull Context context) {
        super(context);
        initAnimation(context);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }


    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    /**
     * Clears playing so that a later start runs again.
     */
    public void stop(){
        if (animationView != null){
            playing = false;
            animationView.removeAnimatorListener(animationListener);
            animationView.cancelAnimation();
            setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any leftover run before playing, and attaches the listener that removes itself when
     * an animation end is reported.
     */
    public void start(){
        if (playing){
            return;
        }
        setVisibility(View.VISIBLE);
        playing = true;
        animationView.cancelAnimation();
        animationView.addAnimatorListener(animationListener);
        animationView.playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop();
    }

    private void initAnimation(Context context){
        animationView = new LottieAnimationView(context);
        animationView.setAnimation("lottie/video_flow_playloading.json");
        animationView.loop(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(animationView,params);
    }

    /**
     * Removes itself from animationView when an animation end is reported, so each start attaches
     * a fresh listener.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (animationView != null){
                animationView.removeAnimatorListener(this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

}
