/*
 * Shows one of three overlay states over the goods list: a playing Lottie loading view, a failure
 * panel that is also reused for "no data" with its own text, icon and reload button, and a
 * separate filter-empty view. Each show method makes the overlay visible, turns its own child on
 * and the others off; all except showLoading then call stopAnimationDelayed, which cancels the
 * animation 500 ms later unless loading is showing again. showError, showEmpty and showFilterEmpty
 * only forward to the older names. The overlay hides at once in showContent, or through a posted
 * runnable in hideIfIdle.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.RDrawable;
import com.gallafen.mall.res.RId;
import com.gallafen.mall.res.RLayout;
import app.perf.lag.GoodsUtils;

/**
 * 商品列表加载自定义view
 *
 */
public class GoodsListLoadingView extends FrameLayout implements View.OnClickListener {

    public static transient IpChange $ipChange;
    public View loadFailView;
    public View emptyView;
    public ImageView failIcon;
    public TextView tipsText;
    public TextView reloadButton;

    // loading视图
    public View loadingView;
    public LottieAnimationView loadingAnimation;
    /**
     * -1 means no margin has been applied yet, so the first setMarginTop call with any other value
     * takes effect.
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

        initViews();
    }

    public final void initViews() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1658836383")) {

            ipChange.ipc$dispatch("1658836383", new Object[]{this});
            return;
        }
        // Inflates with this view as the parent, so the layout's views become its children and the
        // findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(RLayout.layout_goods_list_loading, this);
        loadFailView = findViewById(RId.view_load_fail);
        emptyView = findViewById(RId.view_empty_data);
        failIcon = (ImageView) findViewById(RId.iv_load_fail);
        tipsText = (TextView) findViewById(RId.tv_tips);
        reloadButton = (TextView) findViewById(RId.tv_reload);
        loadingView = findViewById(RId.loading_view);
        loadingAnimation = findViewById(RId.lottie_anim_view);
        // Setting a click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the list underneath; onClick itself does nothing beyond the dispatch check.
        setOnClickListener(this);
    }

    /** The newer goods list's names of the states below. */
    public void showError() {
        showLoadFailure();
    }

    public void showEmpty() {
        showNoData();
    }

    /** No goods for the chosen filters. */
    public void showFilterEmpty() {
        showEmptyContainer();
    }

    /** The list has content: the overlay goes. */
    public void showContent() {
        setVisibility(GONE);
        // Unlike the other states, this one stops the animation at once rather than through
        // stopAnimationDelayed.
        loadingAnimation.cancelAnimation();
    }

    public void showLoadFailure() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1895016862")) {
            ipChange.ipc$dispatch("1895016862", new Object[]{this});
            return;
        }
        setVisibility(VISIBLE);
        loadFailView.setVisibility(VISIBLE);
        // The failure state is the only one that shows the reload button.
        reloadButton.setVisibility(VISIBLE);
        tipsText.setText("加载失败");
        failIcon.setImageResource(RDrawable.common_load_data_fail);
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        stopAnimationDelayed();
    }

    public void showNoData() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1158244641")) {
            ipChange.ipc$dispatch("1158244641", new Object[]{this});
            return;
        }
        setVisibility(VISIBLE);
        loadFailView.setVisibility(VISIBLE);
        reloadButton.setVisibility(GONE);
        tipsText.setText("暂无相关数据哦");
        // Uses the same panel as a failure but with different text and icon and no reload button,
        // so showing either state fully overwrites the other.
        failIcon.setImageResource(RDrawable.img_empty_data);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        stopAnimationDelayed();
    }

    /**
     * Does not remove g() calls already posted by stopAnimationDelayed. One posted less than 500
     * ms earlier still runs after this, but leaves the animation alone while loadingView is shown.
     */
    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-859126601")) {
            ipChange.ipc$dispatch("-859126601", new Object[]{this});
            return;
        }
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadingAnimation.playAnimation();
        loadFailView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public void showEmptyContainer() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "540893353")) {
            ipChange.ipc$dispatch("540893353", new Object[]{this});
            return;
        }
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadFailView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        stopAnimationDelayed();
    }

    public void hideIfIdle() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1468143044")) {
            ipChange.ipc$dispatch("-1468143044", new Object[]{this});
        } else if (getVisibility() != GONE && loadFailView.getVisibility() != VISIBLE && emptyView.getVisibility() != VISIBLE) {
            // Posted, so the hide runs later on the view's message queue and does not check the
            // state again when it runs.
            post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "2021598243")) {
                        ipChange.ipc$dispatch("2021598243", new Object[]{this});
                        return;
                    }
                    GoodsListLoadingView.this.setVisibility(GONE);
                    GoodsListLoadingView.this.loadingAnimation.cancelAnimation();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1540538592")) {
            ipChange.ipc$dispatch("-1540538592", new Object[]{this, v});
        }
    }

    public TextView getTvReload() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-432378466")) {
            return (TextView) ipChange.ipc$dispatch("-432378466", new Object[]{this});
        }
        return this.reloadButton;
    }

    public void setMarginTop(int top) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "955626041")) {
            ipChange.ipc$dispatch("955626041", new Object[]{this, Integer.valueOf(top)});
            return;
        }
        // Skips the layout change when the value is unchanged.
        if (this.marginTop != top) {
            this.marginTop = top;
            GoodsUtils.setMargins2(this, 0, top, 0, 0);
        }
    }

    public final void stopAnimationDelayed() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1921808988")) {
            ipChange.ipc$dispatch("-1921808988", new Object[]{this});
        } else {
            // Each call posts a new runnable and none are removed, so several may be pending at
            // once.
            postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1825084738")) {
                        ipChange.ipc$dispatch("1825084738", new Object[]{this});
                        return;
                    }
                    // Checked when the runnable runs, so a loading state shown within the 500 ms
                    // keeps its animation.
                    if (GoodsListLoadingView.this.loadingView.getVisibility() != VISIBLE) {
                        GoodsListLoadingView.this.loadingAnimation.cancelAnimation();
                    }
                }
            }, 500L);
        }
    }
}
