/*
 * Shows a draggable overlay window whose content is inflated into this FrameLayout, and turns taps
 * on it into cut or hide callbacks. The constructor builds the overlay window params and wires a
 * GestureDetector to the view's touches. Dragging calls updateViewLayout and tap handling casts
 * the view's params to WindowManager.LayoutParams, so both need floatView to have been added to
 * windowManager with getWindowLayoutParam(). DragListener records the touch-down point and window
 * origin, moves and clamps the window on each scroll, and splits a single tap by its height inside
 * the window into onCut or onHide on the registered CaptureListener.
 */
package com.gallafen.mall.ui.selleryanhao;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import com.gallafen.mall.res.Layouts;
import com.gallafen.commonlibrary.log.LogClient;
import com.r2.diablo.arch.library.base.util.DensityUtil;

public class FloatCaptureView extends FrameLayout {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public Context captureContext;
    public GestureDetector gestureDetector;
    public int screenHeight;
    public int screenWidth;
    public int statusBarHeight;
    public FloatCaptureView.CaptureListener listener;

    public FloatCaptureView(@NonNull Context context) {
        super(context);
        captureContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflating with a root attaches the layout to this view and returns that root, so
        // floatView is this FrameLayout itself.
        floatView = LayoutInflater.from(context).inflate(Layouts.float_capture_view, this);
        initWindowParams();
        initTouchListener();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Zero means not yet resolved; if the reflective lookup throws, the field stays 0, tap
        // offsets then ignore the status bar, and the lookup is retried on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
            }
        }
        return statusBarHeight;
    }

    public final void initWindowParams() {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and later take TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes input focus, and touches outside its bounds go on to the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x is measured from the left edge, so the window starts at the
        // full screen width; the first drag clamps it back to at most screenWidth minus 80dp.
        layoutParams.x = dm.widthPixels;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    public WindowManager.LayoutParams getWindowLayoutParam() {
        return layoutParams;
    }

    public void setListener(FloatCaptureView.CaptureListener listener) {
        this.listener = listener;
    }

    public interface CaptureListener {
        void onCut();

        void onHide();
    }

    /**
     * 实现拖动效果
     */
    public final void initTouchListener() {
        gestureDetector = new GestureDetector(captureContext, new FloatCaptureView.DragListener());
        floatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector's result is returned as the touch result, so the view keeps
                // receiving the gesture only while the detector reports it handled.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    public class DragListener implements GestureDetector.OnGestureListener {
        public int downX;
        public int downY;
        public int startX;
        public int startY;

        public DragListener() {
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Raw screen coordinates are used because the window moves under the finger, which
            // would shift view-relative coordinates. Returning true lets the detector go on to
            // report scroll and tap for this gesture.
            downX = (int) motionEvent.getRawX();
            downY = (int) motionEvent.getRawY();
            startX = layoutParams.x;
            startY = layoutParams.y;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            int endX = (int) motionEvent1.getRawX() - downX;
            int endY = (int) motionEvent1.getRawY() - downY;
            // The new origin is the start origin plus the finger's total travel, e.g. start x 300
            // and a 150px drag right gives x 450.
            layoutParams.x = startX + endX;
            layoutParams.y = startY + endY;

            // y is kept in [0, screenHeight - 110dp]; at density 3 on a 2340px-high screen the
            // bottom limit is 2340 - 330 = 2010.
            int temp = screenHeight - DensityUtil.dpToPx(captureContext, 110.0F);
            if (layoutParams.y > temp) {
                layoutParams.y = temp;
            }
            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            }

            // x is kept in [0, screenWidth - 80dp]; at density 3 on a 1080px-wide screen the right
            // limit is 1080 - 240 = 840.
            temp = screenWidth - DensityUtil.dpToPx(captureContext, 80.0F);
            if (layoutParams.x > temp) {
                layoutParams.x = temp;
            }
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            }
            windowManager.updateViewLayout(floatView, layoutParams);

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
            // Tap height inside the window: raw y 400, window y 300, status bar 60 gives 40, which
            // is below 50dp (100px at density 2), so onCut fires.
            int y = (int) motionEvent.getRawY() - layoutParams.y - getStatusBarHeight();
            if (y < DensityUtil.dpToPx(captureContext, 50.0F)) {
                if (listener != null) {
                    listener.onCut();
                    LogClient.uploadStatistics(captureContext, LogClient.MODULE_DEFAULT, "selleryh_btn_cut", "", "", "");
                }
            } else if (y > DensityUtil.dpToPx(captureContext, 60.0F)) {
                if (listener != null) {
                    listener.onHide();
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }
    }

}
