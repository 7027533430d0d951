package com.gallafen.mall.tortemex.view.standout;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import com.gallafen.mall.tortemex.view.standout.ui.WindowView;

/**
 * One window of the float assistant over the game. FloatWindowManager creates it (constructor
 * (FloatWindowManager, Integer)), hands it the show data (onInitParam), lets it build its views into
 * the body of a WindowView (onCreateAndAttachView) and adds that to the screen with the layout it
 * asks for (onRequestLayoutParams). The on... callbacks return true to cancel the step.
 */
public abstract class FloatWindowBase {

    protected final FloatWindowManager mManager;
    protected final Context mContext;
    protected final int mId;
    private WindowView mWindowView;

    public FloatWindowBase(FloatWindowManager manager, Integer id) {
        mManager = manager;
        mContext = manager.getContext();
        mId = id;
    }

    public Context getContext() {
        return mContext;
    }

    public WindowView getWindowView() {
        return mWindowView;
    }

    public void setWindowView(WindowView windowView) {
        mWindowView = windowView;
    }

    protected void onInitParam(Bundle bundle) {
    }

    /** FloatWindowManager hands each show's data on through this. */
    public final void initParam(Bundle bundle) {
        onInitParam(bundle);
    }

    public abstract void onCreateAndAttachView(FrameLayout frame);

    public abstract StandOutLayoutParams onRequestLayoutParams();

    public int onRequestWindowFlags() {
        return 0;
    }

    public Animation getShowAnimation() {
        return null;
    }

    public Animation getHideAnimation() {
        return null;
    }

    public Animation getCloseAnimation() {
        return null;
    }

    public boolean onShown(WindowView window, Bundle bundle) {
        return false;
    }

    public boolean onHidden(WindowView window) {
        return false;
    }

    public boolean onClosed(WindowView window) {
        return false;
    }

    public boolean onTouchBody(WindowView window, View view, MotionEvent event) {
        return false;
    }

    public boolean onReceiveCommand(int command, Bundle bundle) {
        return false;
    }

    /** A touch outside the window: it is hidden, where its flags let it hide. */
    public boolean handleOutSideAction() {
        if ((onRequestWindowFlags() & com.gallafen.mall.tortemex.view.standout.constants.StandOutFlags.FLAG_WINDOW_HIDE_ENABLE) != 0) {
            mManager.hide(getClass());
            return true;
        }
        return false;
    }

    public void onBackKeyPressed() {
    }
}
