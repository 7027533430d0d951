/*
 * Base for slide-up popups whose content a subclass builds in createContentView. The content is
 * built in the constructor, or on the first show() when shouldDeferInit returns true; the
 * initialized flag keeps it to one build. show() and hide() switch this view's visibility at once
 * and slide the built container in from below or out again over 250 ms. hide() hides the container
 * only when its animation ends.
 */
package com.taobao.alilive.interactive.interactpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public ViewGroup container;
    public ViewGroup parent;

    public Context context;
    public boolean fullScreen = false;

    public BasePopupView(@NonNull Context context,@NonNull ViewGroup parent) {
        this(context, parent, false);
    }

    public BasePopupView(@NonNull Context context, @NonNull ViewGroup parent, boolean fullScreen) {
        super(context);
        this.context = context;
        this.fullScreen = fullScreen;
        this.parent = parent;
        // shouldDeferInit runs during construction, so an override must not depend on subclass
        // fields, which are not yet assigned here.
        if (!shouldDeferInit()) {
            initialized = true;
            initContainer();
        }
    }

    public abstract View createContentView(ViewGroup parent);

    public boolean initialized = false;

    // Returning true delays creating the content view until the first show().
    public boolean shouldDeferInit() {
        return false;
    }

    private void initContainer() {
        container = (ViewGroup) createContentView(parent);
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {

    }

    public void hide() {
        setVisibility(INVISIBLE);
        if (container != null) {
            Animation animation = createExitAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding only when the animation ends keeps the slide-out visible; hiding at
                    // once would cut it off.
                    container.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            container.startAnimation(animation);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // Deferred popups build their content here, once; later calls go straight to the
        // animation.
        if (!initialized) {
            initialized = true;
            initContainer();
        }
        if (container != null) {
            container.setVisibility(VISIBLE);
            container.startAnimation(createEnterAnimation());
        }
    }

    public final Animation createEnterAnimation() {
        // Starts one full own height below its final place (Y factor 1f) and slides up to 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }

    public final Animation createExitAnimation() {
        // Mirror of the enter animation: from 0 down by one own height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(250);
        return animation;
    }

    public interface OnDismissListener {
    }
}
