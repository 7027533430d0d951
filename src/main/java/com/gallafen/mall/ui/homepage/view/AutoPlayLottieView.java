/*
 * Plays a Lottie animation when attached to a window and cancels it when detached, unless the view
 * sits inside a HomeNestedPageRefreshLayout. In that case attach and detach leave playback alone,
 * and only the PullListener methods start or stop it.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public class AutoPlayLottieView extends LottieAnimationView implements HomeNestedPageRefreshLayout.PullListener {
    public AutoPlayLottieView(Context context) {
        this(context, null);
    }

    public AutoPlayLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The direct parent is always tested; the walk then stops before any RecyclerView further up,
     * so a refresh layout that holds a list does not count for views inside that list.
     */
    private boolean hasHomeRefreshParent() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof HomeNestedPageRefreshLayout) {
                return true;
            }
            parent = parent.getParent();
            if (parent instanceof RecyclerView) {
                break;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasHomeRefreshParent()) return;
        onPullStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hasHomeRefreshParent()) return;
        onPullRelease();
    }

    @Override
    public void onPullStart() {
        // onPullRelease runs first, so its conditional step always precedes playAnimation().
        onPullRelease();
        playAnimation();
    }

    @Override
    public void onPullRelease() {
        // Called on detach and before each replay; when no animation runs, nothing is cancelled.
        if (isAnimating()) {
            cancelAnimation();
        }
    }
}
