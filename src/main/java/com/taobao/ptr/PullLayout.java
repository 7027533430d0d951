/*
 * Base frame for a pull header or footer. The constructor stores the mode and direction, then
 * readAttributes picks a background and a layout resource for the start or end side, applies them,
 * inflates the layout and finally calls the overridable initLayout hook. Subclasses therefore run
 * initLayout before their own constructor body and field initializers. updateMode stores a new
 * direction and notifies onModeChanged, and setHeight and setWidth resize the view through its
 * current layout params.
 */
package com.taobao.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import internal.widget.ptr.BackgroundHelper;
import com.gallafen.mall.res.StyleableRes;

/**
 * @desc 下拉刷新上拉加载基类
 */
public class PullLayout extends FrameLayout {

    /**
     * Fixed at construction; after that, updateMode changes only scrollDirection.
     */
    public final PullBase.Mode mode;
    public int scrollDirection;
    /**
     * Stays -1 unless the matching Pull layout attribute is present; readAttributes sets it during
     * construction.
     */
    public int layoutId = -1;

    public PullLayout(Context context, PullBase.Mode mode, int scrollDirection, AttributeSet attrs) {
        super(context);
        // Both fields are assigned before readAttributes because subclass initLayout code reads
        // getMode and getScrollDirection while the constructor is still running.
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        readAttributes(context, mode, scrollDirection, attrs);
    }

    /** 返回layout的id */
    public final int getLayoutId() {
        return layoutId;
    }

    public final PullBase.Mode getMode() {
        return mode;
    }

    public final int getScrollDirection() {
        return scrollDirection;
    }


    /**
     * 设置layout高度
     *
     * @param height 高度
     */
    public final void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Does nothing while getLayoutParams returns null, for example before the view has a
        // parent or any params.
        if (null != params) {
            params.height = height;
            setLayoutParams(params);
            requestLayout();
        }
    }

    /**
     * 设置layout宽度
     *
     * @param width 宽度
     */
    public final void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null != params) {
            params.width = width;
            setLayoutParams(params);
            requestLayout();
        }
    }

    /**
     * 变更模式
     *
     * @param mode 模式
     * @param scrollDirection 方向
     * */
    public void updateMode(PullBase.Mode mode, int scrollDirection) {
        this.scrollDirection = scrollDirection;
        onModeChanged(mode, scrollDirection);
    }

    /**
     * 修改模式模式
     *
     * @param mode 模式
     * @param scrollDirection 方向
     * */
    public void onModeChanged(PullBase.Mode mode, int scrollDirection) {
    }

    /**
     * 初始化布局
     *
     * @param context 上下文
     * @param mode 模式
     * @param scrollDirection 滚动方向
     * @param attrs 属性
     * */
    public void initLayout(Context context, PullBase.Mode mode, int scrollDirection, AttributeSet attrs) {
    }

    public final void inflateLayout(int layoutId) {
        // Ids of zero or below, including the -1 default, skip inflation. Inflated views are
        // attached as children of this frame.
        if (layoutId > 0) {
            LayoutInflater.from(getContext()).inflate(this.layoutId, this, true);
        }
    }

    /**
     * 设置控件背景
     *
     * @param background 背景
     */
    public final void setPullBackground(Drawable background) {
        // A null background leaves the current background unchanged.
        if (background != null) {
            BackgroundHelper.setBackground(this, background);
        }
    }

    /**
     * 属性读取
     *
     * @param context 上下文
     * @param mode 模式
     * @param scrollDirection 滚动方向
     * @param attrs 属性
     * */
    public final void readAttributes(Context context, PullBase.Mode mode, int scrollDirection, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.Pull);
        Drawable background = null;
        // PULL_FROM_END reads the end attributes and every other mode reads the start attributes.
        // When an attribute is absent, background stays null and layoutId stays -1.
        switch (mode) {
            case PULL_FROM_END:
                if (a.hasValue(StyleableRes.Pull_pullEndBackground)) {
                    background = a.getDrawable(StyleableRes.Pull_pullEndBackground);
                }
                if (a.hasValue(StyleableRes.Pull_pullEndLayout)) {
                    layoutId = a.getResourceId(StyleableRes.Pull_pullEndLayout, -1);
                }
                break;
            default:
                if (a.hasValue(StyleableRes.Pull_pullStartBackground)) {
                    background = a.getDrawable(StyleableRes.Pull_pullStartBackground);
                }
                if (a.hasValue(StyleableRes.Pull_pullStartLayout)) {
                    layoutId = a.getResourceId(StyleableRes.Pull_pullStartLayout, -1);
                }
                break;

        }
        a.recycle();

        // The order is background, then inflation, then initLayout, so the hook already sees the
        // inflated children.
        setPullBackground(background);
        inflateLayout(layoutId);
        initLayout(context, mode, scrollDirection, attrs);
    }

}
