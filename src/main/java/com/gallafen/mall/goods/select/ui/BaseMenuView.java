package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.gallafen.mall.common.ui.DropDownMenu;
import com.gallafen.mall.goods.select.ISelectMenuPresenter;

/**
 * A view that DropDownMenu shows under one of its buttons; it reports its own expand events to the menu's
 * listener. Built in code with the select-menu presenter and the window type, or from a layout.
 */
public abstract class BaseMenuView extends FrameLayout {
    protected ISelectMenuPresenter mPresenter;
    protected int mWinType;
    protected DropDownMenu.OnExtendListener mExtendListener;
    /** Only the menu that is open takes part in the flip (open/close) animation. */
    protected boolean mFlipable;

    public BaseMenuView(Context context, ISelectMenuPresenter presenter, int winType) {
        super(context);
        mPresenter = presenter;
        mWinType = winType;
        onInitView();
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitView();
    }

    public abstract void onInitView();

    public void setOnExtendListener(DropDownMenu.OnExtendListener listener) {
        mExtendListener = listener;
    }

    public void setFlipable(boolean flipable, Animation animation) {
        mFlipable = flipable;
        if (flipable && animation != null) {
            startAnimation(animation);
        }
    }
}
