/*
 * Builds a pull-to-refresh header on top of PullLayout. Labels, text colour and drawable come from
 * string resources and styled attributes, and a LoadingLayout creates the header view, which is
 * added as a child with a gravity chosen from the mode and the scroll direction. The base
 * constructor reaches initLayout through readAttributes, so all of this setup runs while
 * PullLayout is still constructing. The loading flag drives the lifecycle: onRefreshing sets it
 * and removes the header view, while onRefreshComplete clears it and rebuilds the header through
 * updateMode. While the flag is set, the pull callbacks and label updates are not passed to the
 * loader.
 */
package com.taobao.ptr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import internal.widget.ptr.LoadingDelegate;
import internal.widget.ptr.LoadingLayout;
import internal.widget.ptr.PullListener;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.res.StyleableRes;

public class PtrLayout extends PullLayout implements PullListener {

    /**
     * These fields declare no initializer, so the values initLayout assigns during the superclass
     * constructor survive once this class's constructor body runs; adding an initializer here
     * would overwrite them.
     */
    public CharSequence pullLabel;
    /** 刷新label */
    public CharSequence refreshingLabel;
    /** 释放label */
    public CharSequence releaseLabel;
    /** 文字颜色  */
    public ColorStateList textColor;
    /** 刷新头背景 */
    public Drawable loadingDrawable;
    /** 是否正刷新 */
    public boolean loading;

    /** 加载视图 */
    public View loadingView;
    /** 加载器 */
    public LoadingLayout loader;

    public PtrLayout(Context context, PullBase.Mode mode, int scrollDirection, AttributeSet attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    /**
     * The getters return the values read in initLayout. setLoadingDrawable and setLoadingTextColor
     * below pass their values to the loader and leave these fields unchanged.
     */
    public final Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public final CharSequence getPullLabel() {
        return pullLabel;
    }

    public final CharSequence getRefreshingLabel() {
        return refreshingLabel;
    }

    public final CharSequence getReleaseLabel() {
        return releaseLabel;
    }

    public final ColorStateList getTextColor() {
        return textColor;
    }

    /**
     * 更新mode
     *
     * @param mode 模式
     * @param scrollDirection 滚动方向
     * */
    @Override
    public final void updateMode(PullBase.Mode mode, int scrollDirection) {
        // The base call stores the direction and fires onModeChanged before the header is rebuilt
        // for it. The mode argument is not stored, because mode is final and fixed at
        // construction.
        super.updateMode(mode, scrollDirection);
        updateLoadingView(scrollDirection);
    }

    /**
     * 初始化布局
     *
     * @param context 上下文
     * @param mode 模式
     * @param scrollDirection 滚动方向
     * @param attrs 属性
     * */
    @Override
    public final void initLayout(Context context, PullBase.Mode mode, int scrollDirection, AttributeSet attrs) {
        super.initLayout(context, mode, scrollDirection, attrs);

        // Defaults come from string resources and are overridden by the attributes below.
        // textColor and loadingDrawable stay null unless an attribute supplies them.
        pullLabel = context.getString(StringRes.ptr_pull_label);
        refreshingLabel = context.getString(StringRes.ptr_refreshing_label);
        releaseLabel = context.getString(StringRes.ptr_release_label);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.Refresh);
        if (a.hasValue(StyleableRes.Refresh_ptrPullLabel)) {
            this.pullLabel = a.getString(StyleableRes.Refresh_ptrPullLabel);
        }
        if (a.hasValue(StyleableRes.Refresh_ptrRefreshingLabel)) {
            this.refreshingLabel = a.getString(StyleableRes.Refresh_ptrRefreshingLabel);
        }
        if (a.hasValue(StyleableRes.Refresh_ptrReleaseLabel)) {
            this.releaseLabel = a.getString(StyleableRes.Refresh_ptrReleaseLabel);
        }
        if (a.hasValue(StyleableRes.Refresh_ptrLoadingTextColor)) {
            this.textColor = a.getColorStateList(StyleableRes.Refresh_ptrLoadingTextColor);
        }
        if (a.hasValue(StyleableRes.Refresh_ptrLoadingDrawable)) {
            this.loadingDrawable = a.getDrawable(StyleableRes.Refresh_ptrLoadingDrawable);
        }

        // For PULL_FROM_END the End attributes are applied last and win. For example, if both
        // ptrPullLabel and ptrEndPullLabel are set, the End value is used; other modes ignore the
        // End attributes.
        switch (mode) {
        case PULL_FROM_END:
            if (a.hasValue(StyleableRes.Refresh_ptrEndPullLabel)) {
                this.pullLabel = a.getString(StyleableRes.Refresh_ptrEndPullLabel);
            }
            if (a.hasValue(StyleableRes.Refresh_ptrEndRefreshingLabel)) {
                this.refreshingLabel = a.getString(StyleableRes.Refresh_ptrEndRefreshingLabel);
            }
            if (a.hasValue(StyleableRes.Refresh_ptrEndReleaseLabel)) {
                this.releaseLabel = a.getString(StyleableRes.Refresh_ptrEndReleaseLabel);
            }
            if (a.hasValue(StyleableRes.Refresh_ptrEndLoadingTextColor)) {
                this.textColor = a.getColorStateList(StyleableRes.Refresh_ptrEndLoadingTextColor);
            }
            if (a.hasValue(StyleableRes.Refresh_ptrEndLoadingDrawable)) {
                this.loadingDrawable = a.getDrawable(StyleableRes.Refresh_ptrEndLoadingDrawable);
            }
            break;
        default:
            break;
        }
        a.recycle();

        // The loader is created only after the labels, colour and drawable are set.
        // updateLoadingView returns early while the loader is null, so this updateMode call is
        // what first builds and adds the header view.
        loader = new LoadingLayout(this);
        updateMode(mode, scrollDirection);
    }

    /**
     * 更新样式
     *
     * @param scrollDirection 方向
     * */
    @Override
    public void updateLoadingView(int scrollDirection) {
        if (loader == null) {
            return;
        }
        loader.setScrollDirection(scrollDirection);
        // 非刷新中，更换刷新头
        if (!isLoading()) {
            // The old view is removed before a fresh one is created. While loading, nothing is
            // rebuilt; the rebuild waits until onRefreshComplete calls updateMode.
            removeView(loadingView);
            loadingView = null;

            // 创建加载视图
            if (loader != null) {
                loadingView = loader.createLoadingView(this);
                if (loadingView != null) {
                    // Gravity is set before addView, so the child is added with FrameLayout params
                    // that dock it to the edge for the current mode and direction.
                    setChildGravity(loadingView);
                    addView(loadingView);
                }
            }
        }
    }

    /**
     * 返回当前是否在刷新
     *
     * @return 是 true 否 false
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 设置是否正刷新
     *
     * @param refreshing 是否正刷新
     */
    public final void setRefreshing(boolean refreshing) {
        // Calls are not deduplicated, so each false call rebuilds the header again.
        if (refreshing) {
            onRefreshing();
        } else {
            onRefreshComplete();
        }
    }

    /**
     * 做成正刷新
     */
    @Override
    public void onRefreshing() {
        // The flag is set first so that updateLoadingView and the pull callbacks ignore changes
        // during the refresh. The header view is detached and nulled, so getLoadingSize then
        // relies on the loader's own size.
        loading = true;

        removeView(loadingView);
        loadingView = null;

    }

    @Override
    public void onRefreshComplete() {
        // The flag is cleared before updateMode so that updateLoadingView passes its isLoading
        // check and recreates the header.
        loading = false;
        updateMode(getMode(), getScrollDirection());
    }

    /**
     * 返回当前是否在刷新
     *
     * @return 是True 否False
     */
    public boolean isRefreshing() {
        return isLoading();
    }

    /**
     * 更新布局方向
     *
     * @param child 子对象
     * */
    public final void setChildGravity(View child) {
        if (null == child) {
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Existing FrameLayout params are reused with only their gravity changed. Any other params
        // type, or none, is replaced by new WRAP_CONTENT params, which drops any earlier width and
        // height.
        if (null != lp && lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = getGravity(getMode(), getScrollDirection());
        } else {
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    getGravity(getMode(), getScrollDirection()));
        }
        child.setLayoutParams(lp);
    }

    /**
     * 根据模式取位置
     *
     * @param mode 模式模式
     * @param scrollDirection 滚动方向
     * */
    public final int getGravity(PullBase.Mode mode, int scrollDirection) {
        int gravity = -1;
        // Direction 0 is treated as vertical and any other value as horizontal. PULL_FROM_END
        // docks to the top or left, and every other mode docks to the bottom or right. For
        // example, PULL_FROM_END with direction 1 gives LEFT|CENTER_VERTICAL.
        switch(mode){
            case PULL_FROM_END:
                gravity = 0 == scrollDirection ? Gravity.TOP|Gravity.CENTER_HORIZONTAL: Gravity.LEFT|Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = 0 == scrollDirection ? Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL: Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
        }
        return gravity;
    }

    /**
     * 返回当前布局大小
     *
     * @param scrollDirection 滚动方向 0 : 竖向，1 : 横向
     *
     * @return 返回大小
     */
    public int getLoadingSize(int scrollDirection) {
        // A nonzero size from the loader wins. Only a zero falls back to the header view's current
        // size, or 0 when no view exists, as during a refresh.
        int size = loader != null ? loader.getLoadingSize(scrollDirection) : 0;
        if (size != 0) {
            return size;
        }
        // Any direction other than 1 counts as vertical. For example, with a loader size of 0,
        // direction 0 and a header 120 px high, the result is 120.
        if (1 != scrollDirection) {
            // 竖向
            size = null != loadingView ? loadingView.getHeight() : 0;
        } else {
            // 横向
            size = null != loadingView ? loadingView.getWidth() : 0;
        }
        return size;
    }

    /**
     * 设置标签
     *
     * @param label 提示
     */
    @Override
    public void setLabel(CharSequence label) {
        // Label and progress updates reach the loader only while idle, so pulling during a refresh
        // leaves the refreshing header untouched; the callbacks below follow the same rule.
        if (loader != null && !isLoading()) {
            loader.setLabel(label);
        }
    }

    /**
     * 设置标签及箭头方向
     *
     * @param flip 是否提示变成向上箭头
     * @param label 提示
     */
    @Override
    public void setArrowLabel(boolean flip, CharSequence label) {
        if (loader != null && !isLoading()) {
            loader.setArrowLabel(flip, label);
        }
    }

    /**
     * 设置进度
     *
     * @param scaleOfLayout 进度
     */
    @Override
    public void onPullScale(float scaleOfLayout) {
        if (loader != null && !isLoading()) {
            loader.onPullScale(scaleOfLayout);
        }
    }

    @Override
    public void onComplete() {
        if (loader != null && !isLoading()) {
            loader.onComplete();
        }
    }

    @Override
    public void onReleaseScale(float scaleOfLayout) {
        if (loader != null && !isLoading()) {
            loader.onReleaseScale(scaleOfLayout);
        }
    }

    @Override
    public void onReset() {
        if (loader != null && !isLoading()) {
            loader.onReset();
        }
    }

    /**
     * 设置刷新头背景
     *
     * @param loadingDrawable 背景
     */
    public void setLoadingDrawable(Drawable loadingDrawable) {
        // Does nothing before initLayout has created the loader.
        if (loader != null) {
            loader.setLoadingDrawable(loadingDrawable);
        }
    }

    /**
     * 设置刷新头颜色
     *
     * @param textColor 颜色
     */
    public void setLoadingTextColor(ColorStateList textColor) {
        if (loader != null) {
            loader.setLoadingTextColor(textColor);
        }
    }

    /**
     * 设置刷新头代理，并重建刷新头
     *
     * @param delegate 代理
     */
    public void setLoadingDelegate(LoadingDelegate delegate) {
        // The delegate is installed before updateMode, so the header rebuilt there is created
        // after the new delegate is in place. During a refresh, the rebuild waits for
        // onRefreshComplete.
        if (loader != null) {
            loader.setLoadingDelegate(delegate);
        }
        updateMode(getMode(), getScrollDirection());
    }
}
