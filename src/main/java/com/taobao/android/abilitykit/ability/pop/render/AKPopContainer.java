/*
 * Hosts a pop-up layer: a full-size FrameLayout whose background mask fades in and out, holding a
 * rounded content container that is sized as a fraction of the host's height. createView stores
 * the params, callbacks and config, builds the content container, wires tap-outside and swipe
 * gestures, and asks the PopRender to render, swapping in the rendered view (or a fallback view)
 * when a RenderCallback fires. onLayout records the measured size and calls updateLayout, which
 * sets height and margins, reports the size and plays the enter animation once. Dismissal fades
 * the mask, plays the exit animation and only then reports through OnDismissListener.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.render.util.GestureRoundCornerFrameLayout;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.AbilityError;
import internal.shared.android.abilitykit.AbilityKitLayout;
import com.taobao.android.abilitykit.ability.pop.animation.AnimationCallback;
import com.taobao.android.abilitykit.ability.pop.animation.PopAnimation;
import com.taobao.android.abilitykit.ability.pop.model.PopConfig;
import com.taobao.android.abilitykit.ability.pop.model.RenderParams;
import com.taobao.android.abilitykit.ability.pop.render.PopRender;
import com.taobao.android.abilitykit.ability.pop.render.PopRenderContainer;
import com.taobao.android.abilitykit.ability.pop.render.RenderCallback;
import com.taobao.android.abilitykit.ability.pop.render.gesture.GestureSettings;
import com.taobao.android.abilitykit.ability.pop.render.gesture.PopGestureHandler;
import com.r2.diablo.arch.library.base.util.DisplayUtil;

public class AKPopContainer<PARAMS extends RenderParams, CONTEXT extends AbilityContext> extends FrameLayout implements PopRenderContainer<PARAMS, CONTEXT> {
    /**
     * Kept so updateHeightRatio can write into params.config and sendEvent can attach
     * params.popId.
     */
    public RenderParams params;
    @Nullable
    public GestureRoundCornerFrameLayout contentContainer;
    /**
     * The outward dismissal channel: notifyDismissed calls it, so every close path ends here.
     */
    public PopRenderContainer.OnDismissListener callback;
    /**
     * Fraction of the host height given to the content; starts at the config's height ratio and is
     * forced to 1 while in wrap-content mode.
     */
    public float scale;
    @Nullable
    public ValueAnimator backgroundAnimator;
    /**
     * Set on the first updateLayout that has content, so later layouts do not replay the enter
     * animation.
     */
    public boolean enterAnimated = false;

    @Nullable
    public PopConfig popConfig;
    @Nullable
    public PopRender listener;

    @Nullable
    public View contentView;
    @Nullable
    public View loadingView;

    @Nullable
    public PopGestureHandler swipeHelper;

    /**
     * Computed in the field initializer, which runs after the FrameLayout constructor has set the
     * context.
     */
    public final int cornerRadius = DisplayUtil.dpToPx(getContext().getApplicationContext(), 27f);
    /**
     * Last measured size taken in onLayout; both stay 0 until the first layout, which makes
     * updateLayout return early until then.
     */
    public int width;
    public int height;

    public AKPopContainer(@NonNull Context context) {
        super(context);
    }


    /* 数据视图相关逻辑 */

    //设置内容视图
    private void setupContentView(View view) {
        //原有的移除
        this.contentView = view;
        // Clears whatever was there before, such as the loading view, because a render callback
        // may deliver a replacement view.
        contentContainer.removeAllViews();

        contentContainer.addView(contentView);
        // A listener makes the content clickable, so taps on it are consumed and do not reach the
        // host's tap-outside listener.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //容器内点击不处理
            }
        });
        //更新布局
        updateLayout();
    }


    //更新布局, if更新的时机，会触发onSizeChange，设置宽高
    public void updateLayout() {
        // Returns early before the first layout or before createView; onLayout calls this again
        // once a size is known.
        if (this.height <= 0 || this.width <= 0 || popConfig == null || contentContainer == null) {
            return;
        }
        int maxHeight = this.height;
        //高度系数
        int realHeight = (int) ((float) (maxHeight) * scale);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        //设置高度
        if (popConfig.isWrapContent() && contentView != null) {
            //wrap_content
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // In fixed mode the container is exactly realHeight tall and spans the full width.
            layoutParams.height = realHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        //margin中为未显示的部分
        int compHeight;
        // With height 1000, scale 0.8 and an initial ratio of 0.5, compHeight is 500 and
        // bottomMargin becomes -300, pushing 300 px off screen; an initial ratio of 0.9 exceeds
        // the scale, so compHeight is 800 and the margin is 0.
        if (popConfig.getInitialHeightRatio() > scale) {
            compHeight = realHeight;
        } else {
            compHeight = (int) ((float) (maxHeight) * popConfig.getInitialHeightRatio());
        }
        layoutParams.bottomMargin = compHeight - realHeight;

        //还原translationY
        contentContainer.setTranslationY(0);

        if (listener != null) {
            listener.onSizeChanged(width, realHeight);
        }

        contentContainer.requestLayout();

        // Gives the gesture handler both the visible height and the full height.
        if (swipeHelper != null) {
            swipeHelper.updateHeight(compHeight, realHeight);
        }

        // 首次出现的动画时机，需要此时高度就绪之后，执行动画
        if (!enterAnimated && contentView != null) {
            // Set before playing so that a layout pass triggered during the animation cannot start
            // it twice.
            enterAnimated = true;
            playAnimation(true, contentContainer, popConfig, null);
        }


    }


    // 手势关闭相关


    public final void ensureGestureHandler() {
        // Created once; it reads popConfig and contentContainer, so it must run after createView
        // has set both.
        if (swipeHelper == null) {
            swipeHelper = new PopGestureHandler(new PopGestureHandler.Callback() {
                @Override
                public boolean isSwipeEnabled() {
                    // Reads the config on each call, so later config changes take effect without
                    // rebuilding the handler.
                    return AKPopContainer.this.popConfig.isSwipeEnabled();
                }

                @Override
                public boolean isAnimating() {
                    PopAnimation animation = AKPopContainer.this.popConfig.getAnimation();
                    return animation != null && animation.isAnimating();
                }

                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    // 状态为 3 时关闭弹层
                    if (newState == 3) {
                        // This path reports dismissal directly and plays no exit animation or mask
                        // fade.
                        finishDismiss(AKPopContainer.this);
                    }
                }

                @Override
                public void onDismiss(@NonNull View view) {
                    // Only emits an event; whether the layer actually closes is left to the
                    // listener.
                    sendEvent("panToDismiss");
                }

                @Override
                public boolean canScroll(int distance) {
                    if (contentView == null) {
                        return false;
                    }
                    PopRender listener = AKPopContainer.this.listener;
                    // With no content or no listener this returns false, leaving the gesture to
                    // the handler.
                    return listener != null && listener.canScroll(contentView, distance);
                }
            }, new GestureSettings(), popConfig.isDismissIntercepted());
            contentContainer.setGestureHandler(swipeHelper);
        }
    }


    /**
     * Static helpers let the anonymous callbacks reach these instance methods through an explicit
     * container.
     */
    public static void setContentViewFor(AKPopContainer container, View view) {
        container.setupContentView(view);
    }

    public static void finishDismiss(AKPopContainer container) {
        container.notifyDismissed();
    }

    public static void sendEventFor(AKPopContainer container, String eventName) {
        container.sendEvent(eventName);
    }

    public final void notifyDismissed() {
        // Before createView no callback is set, so reporting a dismissal then does nothing.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the mask fade so it stops calling setBackgroundColor on a detached view.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
            backgroundAnimator = null;
        }

        listener.onDestroy(contentView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //WRAP或者MATCH下这个地方可以取到真实的宽高
        int realHeight = getMeasuredHeight();
        int realWidth = getMeasuredWidth();

        //监听高度的变化，当变化了通知。。。
        if (this.width != realWidth || this.height != realHeight) {
            //当前高度
            this.height = realHeight;
            this.width = realWidth;
            updateLayout();
        }
    }


    @Override
    public ViewGroup createView(@NonNull CONTEXT context, @NonNull PARAMS params, @Nullable View sourceView, @NonNull PopRenderContainer.OnDismissListener callback, @NonNull PopRender<PARAMS, CONTEXT> listener) {
        //创建内容视图
        this.params = params;
        // params.config is dereferenced right away, so it must be non-null.
        popConfig = params.config;

        this.listener = listener;
        this.callback = callback;

        scale = popConfig.getHeightRatio();

        contentContainer = new GestureRoundCornerFrameLayout(getContext());
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentContainer.setBackgroundColor(popConfig.getBackgroundColor());
        String pos = params.position;
        // Only "center" centers the content; any other value, null included, docks it at the
        // bottom with rounded corners.
        if ("center".equals(pos)) {
            contentLayoutParams.gravity = Gravity.CENTER;
        } else {
            //默认底部
            contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            contentContainer.setCornerRadii(cornerRadius, cornerRadius, 0, 0);
        }
        addView(contentContainer, contentLayoutParams);

        if (popConfig.isTapOutsideEnabled()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When dismissal is intercepted, the tap is only reported as an event and the
                    // layer stays open.
                    if (AKPopContainer.this.popConfig.isDismissIntercepted()) {
                        sendEvent("tapToDismiss");
                    } else {
                        dismiss();
                    }
                }
            });
        }

        // Set up before rendering so swipes work even while the loading view is showing.
        ensureGestureHandler();

        //内容开始从零变化
        animateBackground(parseBackgroundColor(popConfig.getMaskType(), popConfig.getMaskColor()), true);

        // The loading check below relies on contentView still being null, so a synchronous
        // successful render means no loading view is added.
        this.listener.render(context, params, sourceView, new RenderCallback() {
            @Override
            public void onRenderSuccess(@NonNull View view) {
                //设置内容视图的正确内容
                setContentViewFor(AKPopContainer.this, view);
            }

            @Override
            public void onRenderFailed(@NonNull AbilityError source, @Nullable View view) {
                if (view != null) {
                    // A fallback view after a failed render is always laid out at the fixed
                    // height, never wrap-content.
                    popConfig.setWrapContent(false);
                    setContentViewFor(AKPopContainer.this, view);
                } else {
                    // With no view at all the layer is reported dismissed straight away, without
                    // animations.
                    finishDismiss(AKPopContainer.this);
                }

            }

        });

        //显示loading
        if (contentView == null && popConfig.isShowLoading()) {
            loadingView = View.inflate(context.getContext(), AbilityKitLayout.ability_kit_loading, null);
            contentContainer.addView(loadingView);
        }

        return this;
    }

    @Override
    public void updateHeightRatio(float velocity, float scale) {
        // A value of -2 switches to wrap-content and sets the scale to 1.
        if (scale == -2f) {
            params.config.setWrapContent(true);
            this.scale = 1;
        } else {
            // Other values outside (0, 1] are ignored, for example 0 or 1.5, leaving both config
            // and layout unchanged.
            if (scale <= 0 || scale > 1.0f) {
                return;
            }
            this.scale = scale;
            params.config.setWrapContent(false);
        }
        this.params.config.setHeightRatio(this.scale);

        updateLayout();
    }

    public final void sendEvent(String eventName) {
        if (this.listener != null) {
            // The payload always has "type" and gets "popId" only when params are set; with no
            // listener nothing is built.
            JSONObject data = new JSONObject(2);
            data.put("type", eventName);
            RenderParams params = this.params;
            if (params != null) {
                data.put("popId", params.popId);
            }
            this.listener.onEvent(data);
        }
    }

    public final int parseBackgroundColor(String mask, String maskColor) {
        // An unparsable color string is swallowed and falls through to the fixed default.
        if ("color".equals(mask) && maskColor != null) {
            try {
                return Color.parseColor(maskColor);
            } catch (IllegalArgumentException e) {
            }
        }
        return 0x4d000000;
    }

    public final void animateBackground(int color, boolean showing) {
        // Stops a fade still in progress so two animators never write the background at once.
        if (backgroundAnimator != null && backgroundAnimator.isStarted()) {
            backgroundAnimator.cancel();
        }
        backgroundAnimator = null;
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        if (showing) {
            // Only alpha is animated; for a mask with alpha 128 the showing fade runs 0 to 128
            // over 300 ms while red, green and blue stay fixed.
            backgroundAnimator = ValueAnimator.ofInt(0, Color.alpha(color));
        } else {
            backgroundAnimator = ValueAnimator.ofInt(Color.alpha(color), 0);
        }

        backgroundAnimator.setDuration(300L);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (value instanceof Integer) {
                    setBackgroundColor(Color.argb((Integer) value, red, green, blue));
                }
            }
        });
        backgroundAnimator.start();
    }

    @Override
    public void dismiss() {
        // 背景动画
        if (popConfig != null) {
            animateBackground(parseBackgroundColor(popConfig.getMaskType(), popConfig.getMaskColor()), false);
        }

        // 内层动画，动画结束后通知关闭
        if (contentView != null && popConfig != null) {
            // Cancellation also finishes the dismissal, so a blocked exit animation still closes
            // the layer.
            playAnimation(false, contentContainer, popConfig, new AnimationCallback() {
                @Override
                public void onAnimationCancel() {
                    finishDismiss(AKPopContainer.this);
                }

                @Override
                public void onAnimationEnd() {
                    finishDismiss(AKPopContainer.this);
                }
            });
        } else {
            notifyDismissed();
        }
    }


    // 动画相关



    public final void playAnimation(boolean enter, @NonNull View animationTarget, @NonNull PopConfig config, @Nullable AnimationCallback endListener) {

        // With no animation the callback fires at once, so dismiss still completes.
        PopAnimation cAnimation = config.getAnimation();
        if (cAnimation == null) {
            if (endListener != null) {
                endListener.onAnimationEnd();
            }
            return;
        }

        // A running animation is not interrupted; the caller gets onAnimationCancel instead, which
        // dismiss treats as finished.
        if (cAnimation.isAnimating()) {
            if (endListener != null) {
                endListener.onAnimationCancel();
            }
            return;
        }

        if (enter) {
            cAnimation.playEnter(animationTarget, null, endListener);
        } else {
            cAnimation.playExit(animationTarget, endListener);
        }
    }

}
