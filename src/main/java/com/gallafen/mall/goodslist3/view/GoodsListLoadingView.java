/*
 * A frame layout that inflates a pane with three states: loading, load failed and empty data. Each
 * show method makes the frame visible, shows one child and hides the other two. The failed and
 * empty states also cancel the loading animation when the loading child is a LottieAnimationView.
 * hideWhenIdle hides the frame only while neither result pane is showing. setMarginTop caches the
 * last top margin to skip repeat layout requests.
 */
package com.gallafen.mall.goodslist3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.tracking.SpmUtils;
import app.main.goods.list.ImageIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.common.stat.BizLogBuilder;

public class GoodsListLoadingView extends FrameLayout implements View.OnClickListener {

    public View loadFailView;
    public View emptyDataView;
    public ImageView errorIcon;
    public TextView tipsText;
    public View loadingView;
    public TextView reloadText;
    /**
     * The value -1 means no margin has been applied yet, so the first setMarginTop call with any
     * other value, including 0, goes through.
     */
    public int marginTop = -1;

    public GoodsListLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsListLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void stopLoadingAnimation() {
        // Only a Lottie loading child has an animation to cancel here. Any other view type is left
        // untouched.
        if (loadingView instanceof LottieAnimationView) {
            LottieAnimationView lottieLoading = (LottieAnimationView) loadingView;
            lottieLoading.cancelAnimation();
        }
    }

    /**
     * 隐藏布局
     */
    public void hideWhenIdle() {
        // Returns early when the frame is already gone or a failure or empty pane is visible, so
        // those results stay on screen.
        if (getVisibility() == GONE || loadFailView.getVisibility() == VISIBLE || emptyDataView.getVisibility() == VISIBLE) {
            return;
        }
        // Hiding is posted, so it runs later on the view's queue. A show call made before the
        // posted task runs is still followed by GONE.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    public final void initView() {
        // Inflating with this frame as the root attaches the views to it, so the findViewById
        // lookups below must come after this call.
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_game_index_loading, this);
        loadFailView = findViewById(MenuViewIds.view_load_fail);
        emptyDataView = findViewById(MenuViewIds.view_empty_data);
        errorIcon = findViewById(MenuViewIds.iv_load_fail);
        tipsText = findViewById(MenuViewIds.tv_tips);
        reloadText = findViewById(MenuViewIds.tv_reload);
        loadingView = findViewById(MenuViewIds.loading_view);
        // A click listener makes the frame clickable, so with the empty onClick it takes taps and
        // keeps them from reaching views behind it.
        setOnClickListener(this);
    }

    /**
     * 显示空错误
     */
    public void showEmptyData() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadFailView.setVisibility(GONE);
        emptyDataView.setVisibility(VISIBLE);
        // Each call replaces the empty pane's listener, so repeat calls do not stack handlers.
        emptyDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty pane reports the same spm twice: once through
                // BizLogBuilder and once through the stat service.
                BizLogBuilder.makeClick("click").location("gamehomedefault", "selectgamebtn", "0").commit();
                BizLogBuilder.makeClick("click").put("spm",
                        SpmUtils.buildSpm("gamehomedefault", "selectgamebtn", "0")).commit();
            }
        });
        // This event is logged on every call to showEmptyData, not only on tap, and uses the same
        // location as the tap event.
        BizLogBuilder.makeClick("click").location("gamehomedefault", "selectgamebtn", "0").commit();
        stopLoadingAnimation();
    }

    /**
     * 显示加载失败
     */
    public void showLoadFailed() {
        setVisibility(VISIBLE);
        // Unlike the empty state, this sets the tip text, the error image and the reload link on
        // every call.
        loadFailView.setVisibility(VISIBLE);
        reloadText.setVisibility(VISIBLE);
        tipsText.setText("加载失败");
        errorIcon.setImageResource(ImageIds.common_error);
        loadingView.setVisibility(GONE);
        emptyDataView.setVisibility(GONE);
        stopLoadingAnimation();
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Makes no animation call, while the failed and empty states cancel it.
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadFailView.setVisibility(GONE);
        emptyDataView.setVisibility(GONE);
    }

    /**
     * Exposes the reload link so callers can attach a retry action. This view sets no listener on
     * it.
     */
    public TextView getTvReload() {
        return reloadText;
    }

    public void setMarginTop(int margin) {
        // Equal values return early. For example, two calls with 24 apply the margin once.
        if (marginTop == margin) {
            return;
        }

        marginTop = margin;
        // Only the top margin comes from the argument. Left, right and bottom are set to 0.
        setViewMargins(this, 0, margin, 0, 0);
    }

    /**
     * 设置 margin
     */
    public final void setViewMargins(View v, int left, int top, int right, int bottom) {
        // Does nothing when the layout params are not MarginLayoutParams. setMarginTop has already
        // stored the value by then, so a later call with the same margin is skipped.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
