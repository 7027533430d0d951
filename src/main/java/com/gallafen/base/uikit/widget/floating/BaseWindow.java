/*
 * Hosts a floating panel: a TouchEventFrameLayout root that wraps a single content view and is
 * registered with, and positioned through, the shared FloatWindowManager. Callers set the content
 * with setContentLayout or setContentView, then show() registers the window once and raises it,
 * and hide() unregisters it; the attach and hide hooks run only when the attached flag changes.
 * adjustLayoutParams merges the content's size, margins and gravity into the params passed in and
 * turns match-parent into screen pixels. As a FloatView.Host it reports its position and the
 * screen size, and it applies drag moves; touch events on the root go through the overridable
 * handle* methods.
 */
package com.gallafen.base.uikit.widget.floating;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

/**
 * 浮层，自定义移动时，需要实现宿主接口FloatView.Host
 */
public class BaseWindow implements FloatView.Host {

    /**
     * Every non-constructor method checks this first through AndroidInstantRuntime.support with
     * its own key. When that returns true, the body is skipped and the result of ipc$dispatch is
     * used instead.
     */
    public static transient IpChange $ipChange;

    /**
     * Either TYPE_IN_AND_OUT_APP or TYPE_ONLY_IN_APP; the one-argument constructor passes 0, which
     * is TYPE_IN_AND_OUT_APP.
     */
    public final int type;
    public final Context context;
    public final FloatWindowManager floatManager;
    /**
     * Parent of the content view and the view that floatManager places; it is created once and
     * never replaced.
     */
    public final TouchEventFrameLayout rootLayout;
    public View contentView;
    /**
     * Layout params given with the current content. adjustLayoutParams copies them onto the root's
     * params, and setContentView resets them to null whenever the content changes.
     */
    public ViewGroup.LayoutParams contentLayoutParams;
    /**
     * Set only by show() and cleared only by hide(), so each addWindow and onAttach call pairs
     * with at most one onHide.
     */
    public boolean attached;
    /**
     * Read by show() and adjustLayoutParams, so it must be set before those run to take effect.
     */
    public boolean focusable;

    public static final int TYPE_IN_AND_OUT_APP = 0;
    /**
     * 只在当前的应用中显示
     */
    public static final int TYPE_ONLY_IN_APP = 1;

    public BaseWindow(Context context) {
        this(context, 0);
    }

    public BaseWindow(Context context, int type) {
        this.type = type;
        this.context = context;
        floatManager = FloatWindowManager.getInstance();
        // Focusable in touch mode so that requestFocus in show() can succeed while the device is
        // in touch mode. Clickable so the root's default onTouchEvent consumes touches instead of
        // letting them fall through.
        rootLayout = new TouchEventFrameLayout(context);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setClickable(true);
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "539777765")) {
            return (Integer) ipChange.ipc$dispatch("539777765", new Object[]{this});
        }
        return this.type;
    }

    /**
     * Shows in every activity by default.
     *
     * @param activity
     */
    public boolean isShowableIn(Activity activity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1551316632")) {
            return (Boolean) ipChange.ipc$dispatch("-1551316632", new Object[]{this, activity});
        }
        return true;
    }

    /**
     * Final wrapper, so subclasses customize the attach step through onAttachComplete.
     */
    public final void onAttach() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "763877489")) {
            ipChange.ipc$dispatch("763877489", new Object[]{this});
            return;
        }
        onAttachComplete();
    }

    public final void onHide() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1190834958")) {
            ipChange.ipc$dispatch("-1190834958", new Object[]{this});
            return;
        }
        onHideComplete();
    }

    /**
     * Empty hook that runs after show() first attaches the window.
     */
    public void onAttachComplete() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1295608404")) {
            ipChange.ipc$dispatch("-1295608404", new Object[]{this});
        }
    }

    /**
     * Empty hook that runs when hide() detaches a window that was attached.
     */
    public void onHideComplete() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1727249961")) {
            ipChange.ipc$dispatch("-1727249961", new Object[]{this});
        }
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "541633799")) {
            return (Context) ipChange.ipc$dispatch("541633799", new Object[]{this});
        }
        return this.context;
    }

    public boolean isAttached() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2137996213")) {
            return (Boolean) ipChange.ipc$dispatch("-2137996213", new Object[]{this});
        }
        return this.attached;
    }

    /**
     * Fills the caller's params in place and returns the same object. The content's width, height,
     * margins and gravity are copied first, then any remaining -1 (MATCH_PARENT) becomes screen
     * size minus margins. For example, a screen 1080 wide with left and right margins of 40 gives
     * a width of 1000.
     */
    public ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "207447014")) {
            return (ViewGroup.LayoutParams) ipChange.ipc$dispatch("207447014", new Object[]{this, layoutParams});
        }
        if (this.contentLayoutParams != null) {
            layoutParams.width = this.contentLayoutParams.width;
            layoutParams.height = this.contentLayoutParams.height;
            // Margins are copied only when both sides are MarginLayoutParams.
            // WindowManager.LayoutParams is not one, so a system window keeps its own margin-free
            // params.
            if ((this.contentLayoutParams instanceof ViewGroup.MarginLayoutParams)
                    && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ((ViewGroup.MarginLayoutParams) this.contentLayoutParams).leftMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ((ViewGroup.MarginLayoutParams) this.contentLayoutParams).rightMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ((ViewGroup.MarginLayoutParams) this.contentLayoutParams).topMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ((ViewGroup.MarginLayoutParams) this.contentLayoutParams).bottomMargin;
            }
            // Gravity is taken only from FrameLayout.LayoutParams content. It is written to either
            // kind of target, because both expose a gravity field.
            if (this.contentLayoutParams instanceof FrameLayout.LayoutParams) {
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = ((FrameLayout.LayoutParams) this.contentLayoutParams).gravity;
                } else if (layoutParams instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) layoutParams).gravity = ((FrameLayout.LayoutParams) this.contentLayoutParams).gravity;
                }
            }
        }
        // This runs after the copy, so MATCH_PARENT coming from the content is also resolved. For
        // a non-margin type such as WindowManager.LayoutParams, the full screen width is used.
        if (layoutParams.width == -1) {
            int width = DeviceUtil.getScreenWidth();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                width = (width - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin) - ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            }
            layoutParams.width = width;
        }
        if (layoutParams.height == -1) {
            int height = DeviceUtil.getScreenHeight();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                height = (height - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin) - ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
            layoutParams.height = height;
        }
        // Writing -9, the complement of 8, clears only that bit, so all other window flags are
        // kept.
        if (layoutParams instanceof WindowManager.LayoutParams) {
            // 8 is FLAG_NOT_FOCUSABLE
            if (this.focusable) {
                ((WindowManager.LayoutParams) layoutParams).flags &= -9;
            } else {
                ((WindowManager.LayoutParams) layoutParams).flags |= 8;
            }
        }
        return layoutParams;
    }

    /**
     * Returns {x, y} read from the root's current params. MarginLayoutParams use leftMargin and
     * topMargin, and WindowManager.LayoutParams use x and y. Any other type, or a root that has
     * not been placed yet, gives {0, 0}.
     */
    public int[] getPosition() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "272351812")) {
            return (int[]) ipChange.ipc$dispatch("272351812", new Object[]{this});
        }
        int[] iArr = new int[2];
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            iArr[0] = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            iArr[1] = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        } else if (layoutParams instanceof WindowManager.LayoutParams) {
            iArr[0] = ((WindowManager.LayoutParams) layoutParams).x;
            iArr[1] = ((WindowManager.LayoutParams) layoutParams).y;
        }
        return iArr;
    }

    /**
     * Inflates with rootLayout as the parent but without attaching, so the XML's layout_* values
     * become the view's params, which setContentView then reads.
     */
    public void setContentLayout(@LayoutRes int i) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1815918935")) {
            ipChange.ipc$dispatch("1815918935", new Object[]{this, i});
            return;
        }
        setContentView(LayoutInflater.from(this.context).inflate(i, this.rootLayout, false));
    }

    public void setContentView(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1369281062")) {
            ipChange.ipc$dispatch("1369281062", new Object[]{this, view});
            return;
        }
        // When the view has no params yet, null is passed, and the content then fills the root.
        setContentView(view, view == null ? null : view.getLayoutParams());
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-541544393")) {
            ipChange.ipc$dispatch("-541544393", new Object[]{this, view, layoutParams});
            return;
        }
        // Passing the current view again does nothing and keeps the old params, even if different
        // params are given.
        if (view == this.contentView) {
            return;
        }
        this.contentView = view;
        this.contentLayoutParams = null;
        this.rootLayout.removeAllViews();
        if (view != null) {
            // The view is detached from any previous parent first, since addView rejects a view
            // that already has a parent.
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
            this.contentLayoutParams = layoutParams;
            // 17 is Gravity.CENTER
            this.rootLayout.addView(view, new FrameLayout.LayoutParams(layoutParams == null ? -1 : layoutParams.width, layoutParams == null ? -1 : layoutParams.height, 17));
        }
    }

    public <T extends View> T findView(@IdRes int i) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "697956877")) {
            return (T) ipChange.ipc$dispatch("697956877", new Object[]{this, i});
        }
        return this.rootLayout.findViewById(i);
    }

    /**
     * A second call while attached skips registration and onAttach, and only brings the root to
     * the front and, if focusable, requests focus.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1888044363")) {
            ipChange.ipc$dispatch("1888044363", new Object[]{this});
            return;
        }
        if (!this.attached) {
            this.floatManager.addWindow(this);
            this.attached = true;
            onAttach();
        }
        this.rootLayout.bringToFront();
        if (this.focusable) {
            this.rootLayout.requestFocus();
        }
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1004501464")) {
            ipChange.ipc$dispatch("1004501464", new Object[]{this});
            return;
        }
        // removeWindow is called even when the window is not attached. onHide runs only on a real
        // attached-to-detached change.
        this.floatManager.removeWindow(this);
        if (this.attached) {
            this.attached = false;
            onHide();
        }
    }

    /**
     * The drag coordinates are absolute, so they go straight to updatePosition rather than moveBy.
     */
    @Override
    public void onFloatMove(FloatView view, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1257848743")) {
            ipChange.ipc$dispatch("1257848743", new Object[]{this, view, i, i2});
            return;
        }
        updatePosition(i, i2);
    }

    @Override
    public float[] getFloatPosition(FloatView view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1353693478")) {
            return (float[]) ipChange.ipc$dispatch("1353693478", new Object[]{this, view});
        }
        int[] position = getPosition();
        return new float[]{position[0], position[1]};
    }

    /**
     * The default passes the event to FrameLayout's own handling through the superXxx bridge. An
     * override that wants the default must call rootLayout.superOnTouchEvent, not
     * rootLayout.onTouchEvent, because the latter loops back here.
     */
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1901426267")) {
            return (Boolean) ipChange.ipc$dispatch("-1901426267", new Object[]{this, motionEvent});
        }
        return this.rootLayout.superOnTouchEvent(motionEvent);
    }

    public boolean handleDispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-510095894")) {
            return (Boolean) ipChange.ipc$dispatch("-510095894", new Object[]{this, motionEvent});
        }
        return this.rootLayout.superDispatchTouchEvent(motionEvent);
    }

    public boolean handleInterceptTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-933389989")) {
            return (Boolean) ipChange.ipc$dispatch("-933389989", new Object[]{this, motionEvent});
        }
        return this.rootLayout.superOnInterceptTouchEvent(motionEvent);
    }

    /**
     * Relative move built on getPosition. For example, at (100, 200), moveBy(10, -20) calls
     * updatePosition(110, 180).
     */
    public void moveBy(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "612205207")) {
            ipChange.ipc$dispatch("612205207", new Object[]{this, i, i2});
            return;
        }
        int[] position = getPosition();
        updatePosition(position[0] + i, position[1] + i2);
    }

    /**
     * Delegates to floatManager, which owns how the root's params are changed; getPosition reads
     * the result from the root's params afterward.
     */
    public void updatePosition(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-345612746")) {
            ipChange.ipc$dispatch("-345612746", new Object[]{this, i, i2});
        } else {
            this.floatManager.updateWindowPosition(this, i, i2);
        }
    }

    /**
     * Returns the screen width rather than the panel's width, so a dragging FloatView is bounded
     * by the whole screen.
     */
    @Override
    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1156244021")) {
            return (Integer) ipChange.ipc$dispatch("-1156244021", new Object[]{this});
        }
        return DeviceUtil.getScreenWidth();
    }

    @Override
    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1249514520")) {
            return (Integer) ipChange.ipc$dispatch("1249514520", new Object[]{this});
        }
        return DeviceUtil.getScreenHeight();
    }

    public FrameLayout getRootLayout() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1463202604")) {
            return (FrameLayout) ipChange.ipc$dispatch("-1463202604", new Object[]{this});
        }
        return this.rootLayout;
    }

    /**
     * Routes every touch callback to the outer BaseWindow's handle* methods. The superXxx methods
     * let those handlers reach FrameLayout's own implementation without recursing back into these
     * overrides.
     */
    public class TouchEventFrameLayout extends FrameLayout {

        public static transient IpChange $ipChange;

        public TouchEventFrameLayout(@NonNull Context context) {
            super(context);
        }

        public boolean superDispatchTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1571732819")) {
                return (Boolean) ipChange.ipc$dispatch("1571732819", new Object[]{this, motionEvent});
            }
            return super.dispatchTouchEvent(motionEvent);
        }

        public boolean superOnInterceptTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "661210262")) {
                return (Boolean) ipChange.ipc$dispatch("661210262", new Object[]{this, motionEvent});
            }
            return super.onInterceptTouchEvent(motionEvent);
        }

        public boolean superOnTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-45983794")) {
                return (Boolean) ipChange.ipc$dispatch("-45983794", new Object[]{this, motionEvent});
            }
            return super.onTouchEvent(motionEvent);
        }

        /**
         * Dispatch, intercept and touch all route the same way: the override calls
         * BaseWindow.handle*, which by default calls the matching superXxx method.
         */
        @Override // android.view.ViewGroup
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1810312708")) {
                return (Boolean) ipChange.ipc$dispatch("1810312708", new Object[]{this, motionEvent});
            }
            return BaseWindow.this.handleDispatchTouchEvent(motionEvent);
        }

        @Override // android.view.ViewGroup
        public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "23808581")) {
                return (Boolean) ipChange.ipc$dispatch("23808581", new Object[]{this, motionEvent});
            }
            return BaseWindow.this.handleInterceptTouchEvent(motionEvent);
        }

        @Override // android.view.View
        public boolean onTouchEvent(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-133865153")) {
                return (Boolean) ipChange.ipc$dispatch("-133865153", new Object[]{this, motionEvent});
            }
            return BaseWindow.this.handleTouchEvent(motionEvent);
        }
    }
}
