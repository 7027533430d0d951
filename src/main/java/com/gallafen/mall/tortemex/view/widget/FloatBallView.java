package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;

/**
 * The float ball over the game. A tap opens the assistant's main window (MyWindowManager.createBigWindow)
 * and hides the ball; a drag moves it and shows the delete zone at the bottom centre, red while the ball
 * is over it; let go there, the ball is removed.
 */
public class FloatBallView extends FrameLayout {

    public interface OnPosChangeListener {
        void onShowCloseWarn(boolean isRedWarn);

        void onRemoveBall();

        void onDrag(float x, float y);

        void onHideWarn();
    }

    /** The ball's size in pixels, set by the first ball made. */
    public static int viewHeight;
    public static int viewWidth;

    private final int windowType;
    private final WindowManager.LayoutParams windowParams;
    private final int touchSlop;
    private OnPosChangeListener listener;
    private int garbageWidth;
    private int garbageHeight;
    private int garbageBottomMargin;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public FloatBallView(Context context, int windowType) {
        super(context);
        this.windowType = windowType;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TextView ball = new TextView(context);
        ball.setText("助手");
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#FF6A00"));
        ball.setBackground(round);
        viewHeight = ScaleUtil.dip2px(context, 48);
        viewWidth = viewHeight;
        addView(ball, new LayoutParams(viewWidth, viewHeight));
        windowParams = new WindowManager.LayoutParams(viewWidth, viewHeight, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = DeviceInfoUtil.getScreenShortSize(context) / 2 - viewHeight / 2;
    }

    public WindowManager.LayoutParams getWindowLayoutParam() {
        return windowParams;
    }

    public void setOnPosChangeListener(OnPosChangeListener listener) {
        this.listener = listener;
    }

    public void setGarbageWidth(int width) {
        garbageWidth = width;
    }

    public void setGarbageHeight(int height) {
        garbageHeight = height;
    }

    public void setGarbageBottomMargin(int bottomMargin) {
        garbageBottomMargin = bottomMargin;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the ball's centre is over the delete zone at the bottom centre of the screen. */
    private boolean overGarbage() {
        int screenWidth = DeviceInfoUtil.getScreenLongSize(getContext());
        int screenHeight = DeviceInfoUtil.getScreenShortSize(getContext());
        int centerX = windowParams.x + viewWidth / 2;
        int centerY = windowParams.y + viewHeight / 2;
        int left = (screenWidth - garbageWidth) / 2;
        int top = screenHeight - garbageBottomMargin - garbageHeight;
        return centerX >= left && centerX <= left + garbageWidth && centerY >= top
                && centerY <= top + garbageHeight + garbageBottomMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowParams.x;
                downY = windowParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                windowParams.x = downX + (int) dx;
                windowParams.y = downY + (int) dy;
                if (isAttachedToWindow()) {
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                            .updateViewLayout(this, windowParams);
                }
                if (listener != null) {
                    listener.onDrag(windowParams.x, windowParams.y);
                    listener.onShowCloseWarn(overGarbage());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else if (listener != null) {
                    listener.onHideWarn();
                    if (overGarbage()) {
                        listener.onRemoveBall();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        MyWindowManager.hideSmallWindow(getContext());
        MyWindowManager.createBigWindow(getContext(), windowType, false);
        return true;
    }
}
