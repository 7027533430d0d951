/*
 * Routes touch events for a FrameLayout that hosts a shadow component. While a shadow component is
 * set and `intercepted` is false, each event goes to the listeners of the TouchHolder nodes in
 * `touchListeners`. Unless `interceptRequested` is set, the event also goes to the normal view
 * dispatch. ACTION_UP or ACTION_CANCEL ends a gesture by clearing both flags and the listener
 * list. The shadow component also gets touch-down coordinates, a callback before each normal
 * dispatch, and a turn to draw in onDraw.
 */
package com.alibaba.android.enhance.svg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import svgkit.graphics.render.element.node.TouchHolder;
import svgkit.graphics.render.element.node.TouchNode;
import svgkit.graphics.render.element.node.shadow.ShadowComponent;
import svgkit.graphics.render.element.node.listener.TouchListener;

import java.util.LinkedList;
import java.util.List;

public class WXSVGView extends FrameLayout {

    /**
     * Nodes whose listeners receive each event of the current gesture; resetTouchState empties the
     * list at the end of every gesture.
     */
    public LinkedList<TouchNode> touchListeners = new LinkedList<>();
    public ShadowComponent shadowComponent;
    /**
     * When true, dispatchToListeners withholds events from the normal FrameLayout dispatch, so
     * child views receive nothing of the gesture.
     */
    public boolean interceptRequested;
    /**
     * When true, every event skips the listeners and goes straight to the normal dispatch until
     * the gesture ends.
     */
    public boolean intercepted;

    public WXSVGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WXSVGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run so the shadow
        // component can paint.
        setWillNotDraw(false);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shadowComponent == null || intercepted) {
            // On up or cancel this clears the flags and the listener list before forwarding, so
            // the next gesture starts in listener mode again.
            resetTouchState(ev);
            return dispatchTouchEventSuper(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (shadowComponent != null) {
                    shadowComponent.onTouchDown(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The result is taken before the reset because resetTouchState empties the same
                // list this dispatch iterates.
                boolean dispatchTouchEventSuper =
                    dispatchToListeners(touchListeners, ev, interceptRequested);
                resetTouchState(ev);
                return dispatchTouchEventSuper;
            default:
                break;
        }

        return dispatchToListeners(touchListeners, ev, interceptRequested);
    }

    public final boolean dispatchTouchEventSuper(MotionEvent ev) {
        if (shadowComponent != null) {
            shadowComponent.onDispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void resetTouchState(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepted = false;
                interceptRequested = false;
                if (touchListeners != null) {
                    touchListeners.clear();
                }
                break;
            default:
                break;
        }
    }


    public final boolean dispatchToListeners(List<TouchNode> nodeList, MotionEvent ev,
                                        boolean bufferMode) {
        boolean dispatchResult = false;
        if (nodeList != null && nodeList.size() > 0) {
            for (TouchNode node : nodeList) {
                if (node != null && node instanceof TouchHolder) {
                    TouchHolder holder = (TouchHolder) node;
                    TouchListener listener = holder.getTouchListener();
                    if (listener != null) {
                        // Using |= calls every listener even after one returns true; the event
                        // counts as handled if any listener or the normal dispatch handled it.
                        dispatchResult |= listener.onTouch(this, ev);
                    }
                }
            }
        }

        if (!bufferMode) {
            dispatchResult |= dispatchTouchEventSuper(ev);
        }

        return dispatchResult;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowComponent != null) {
            // Painted after the view's own onDraw content but before the children, since a
            // ViewGroup draws its children after onDraw returns.
            shadowComponent.draw(canvas);
        }
    }

    public void setShadowComponent(@Nullable ShadowComponent shadowComponent) {
        this.shadowComponent = shadowComponent;
    }
}
