/*
 * Measures how much of the window the soft keyboard covers each time the layout is measured, and
 * reports show or hide to an attached IInputLayout. onMeasure reads the window's visible frame
 * into a reused Rect and compares its height with the root view's height. From these it derives a
 * keyboard height, minus the navigation bar in portrait, and caches it in keyboardHeight so that
 * an unchanged height skips the callback. Every path ends in the normal RelativeLayout measure.
 */
package com.r2.diablo.live.livestream.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.live.livestream.ui.input.IInputLayout;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DensityUtil;

/**
 * 监听键盘高度的容器，键盘显示或隐藏时通知 IInputLayout
 */
public class LiveKeyboardLayout extends RelativeLayout {
    public static transient IpChange $ipChange;
    /**
     * Receives keyboard show and hide events; while it is null, heights are still tracked but no
     * one is notified.
     */
    public IInputLayout inputLayout;
    /**
     * Reused on every measure pass so that onMeasure allocates no Rect.
     */
    public final Rect visibleFrame = new Rect();
    /**
     * Last height reported with a show event, reset to 0 on hide; comparing against it keeps a
     * repeat measure at the same height from notifying again.
     */
    public int keyboardHeight;

    public LiveKeyboardLayout(Context context) {
        super(context);
    }

    public LiveKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据窗口可见区域计算键盘高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        // When support returns true, the call is forwarded through ipc$dispatch and none of the
        // measuring below runs.
        if (AndroidInstantRuntime.support(change, "1468158501")) {
            change.ipc$dispatch("1468158501", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        getWindowVisibleDisplayFrame(visibleFrame);
        // An empty frame gives no usable height, so measure normally and leave the keyboard state
        // untouched.
        if (visibleFrame.top == visibleFrame.bottom) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int totalWidth = getRootView().getWidth();
        int totalHeight = getRootView().getHeight();
        int nowHeight = visibleFrame.bottom - visibleFrame.top;

        Logger.log((Object) ("BottomInputFrame  rect.bottom*rect.top:" + visibleFrame.bottom + "*" + visibleFrame.top), new Object[0]);

        int navigationBarH = 0;
        // The navigation bar height is only subtracted when the root view is taller than it is
        // wide.
        if (totalWidth < totalHeight) {
            navigationBarH = DensityUtil.getNavigationBarHeight(getContext());
        }

        // 键盘显示的标准是当前可见区域的高度小于根视图高度的0.8
        boolean visible = (double) nowHeight / totalHeight < 0.8;
        /**
         * totalWidth：根视图宽度
         * totalHeight：根视图高度
         * nowHeight：当前可见区域高度
         * navigationBarH：底部导航栏高度
         * */
        Logger.log((Object) ("BottomInputFrame visible:" + visible + ", totalWidth:" + totalWidth + ", totalHeight:" + totalHeight + ", nowHeight:" + nowHeight + ", navHeight:" + navigationBarH + ", rect.bottom*rect.top:" + visibleFrame.bottom + "*" + visibleFrame.top), new Object[0]);
        // Example: a root 2000 high with a frame from 0 to 1200 gives nowHeight 1200 and a ratio
        // of 0.6, so visible is true; the difference of 800 exceeds 400, so with a 100 navigation
        // bar key = 2000-1200-0-100 = 700. A root height of 0 makes the ratio infinite, so visible
        // stays false.
        if (totalHeight - nowHeight > totalHeight / 5) {
            Logger.log((Object) ("BottomInputFrame update keyboard height :" + (totalHeight - visibleFrame.bottom - navigationBarH)), new Object[0]);
            int key = totalHeight - nowHeight - visibleFrame.top - navigationBarH;
            // At the same height as last time, measure and return early, so a keyboard that stays
            // open fires no repeat show event.
            if (keyboardHeight == key) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else {
                keyboardHeight = key;
            }

        }
        if (inputLayout != null) {
            if (visible){
                Logger.log((Object) "BottomInputFrame visible", new Object[0]);
                inputLayout.onKeyboardStateChanged(IInputLayout.KeyboardState.STATE_KEYBOARD_SHOW, keyboardHeight);

            } else {
                // Hide is reported on every measure pass while the keyboard is down, because no
                // previous state is checked on this branch.
                keyboardHeight = 0;
                inputLayout.onKeyboardStateChanged(IInputLayout.KeyboardState.STATE_KEYBOARD_HIDE, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
