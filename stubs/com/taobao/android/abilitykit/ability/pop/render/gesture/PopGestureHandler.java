/* Stand-in for the maker's ability kit (not served): drag-down-to-close of a pop-up's content container. A
 * vertical drag that the content cannot scroll moves the container down; let go past the settings' share of the
 * shown height it closes (state 3), or, when closing is intercepted, reports the pan; otherwise it springs back. */
package com.taobao.android.abilitykit.ability.pop.render.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.android.abilitykit.ability.pop.render.util.GestureHandler;

public class PopGestureHandler implements GestureHandler {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLED = 2;
    public static final int STATE_HIDDEN = 3;

    public interface Callback {
        boolean isSwipeEnabled();

        boolean isAnimating();

        void onStateChanged(View view, int newState);

        void onDismiss(View view);

        boolean canScroll(int distance);
    }

    private final Callback callback;
    private final GestureSettings settings;
    private final boolean dismissIntercepted;
    private int shownHeight;
    private float downY;
    private boolean dragging;

    public PopGestureHandler(Callback callback, GestureSettings settings, boolean dismissIntercepted) {
        this.callback = callback;
        this.settings = settings;
        this.dismissIntercepted = dismissIntercepted;
    }

    public void updateHeight(int shownHeight, int fullHeight) {
        this.shownHeight = shownHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragging = false;
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            int dy = (int) (event.getRawY() - downY);
            dragging = dy > 0 && callback.isSwipeEnabled() && !callback.isAnimating() && !callback.canScroll(-dy);
            if (dragging) {
                callback.onStateChanged(view, STATE_DRAGGING);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (callback.isSwipeEnabled() && !callback.isAnimating()) {
                    view.setTranslationY(Math.max(0, event.getRawY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = view.getTranslationY();
                dragging = false;
                if (shownHeight > 0 && moved > shownHeight * settings.dismissFraction) {
                    if (dismissIntercepted) {
                        view.setTranslationY(0);
                        callback.onDismiss(view);
                    } else {
                        callback.onStateChanged(view, STATE_HIDDEN);
                    }
                } else {
                    view.setTranslationY(0);
                    callback.onStateChanged(view, STATE_SETTLED);
                }
                return true;
            default:
                return true;
        }
    }
}
