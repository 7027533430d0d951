/*
 * Turns raw MotionEvents into scroll, fling and pinch-scale callbacks on one OnGestureListener.
 * The create factory picks the class by platform level. Below Eclair it uses a single-pointer
 * tracker; below Froyo, a subclass that follows one active pointer among several; otherwise a
 * further subclass that also feeds events to the platform ScaleGestureDetector. Each subclass does
 * its own bookkeeping first and then calls its parent's onTouchEvent, so an event passes through
 * scale detection, then active-pointer tracking, then the drag and fling logic. The callbacks
 * dereference listener directly, so it must be set before events arrive.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸手势检测器
 *
 */
public abstract class TouchGestureDetector {

    /**
     * onScroll receives the movement since the last reported position, not absolute coordinates;
     * onFling receives the lift-off point and the negated velocity in pixels per second.
     */
    public static interface OnGestureListener {

        /**
         * 手指放开后自动滚动
         */
        void onFling(float x, float y, float velocityX, float velocityY);

        /**
         * 手指拖动时触发,
         */
        void onScroll(float x, float y);

        /**
         * Gets the platform detector's per-event factor (current finger span over previous span,
         * so 1.0 means no change) and the focal point between the fingers.
         */
        void onScale2(float scaleFactor, float focusX, float focusY);

    }

    public OnGestureListener listener;

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Only ScaleGestureHandler can report true; the other two classes always return false.
     */
    public abstract boolean isInProgress();

    public static TouchGestureDetector create(Context context, OnGestureListener listener) {
        TouchGestureDetector detector;
        // Example: API level 7 fails the Eclair (5) test and passes the Froyo (8) test, so it gets
        // MultiTouchDetector.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            detector = new SingleTouchDetector(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            detector = new MultiTouchDetector(context);
        } else {
            detector = new ScaleGestureHandler(context);
        }
        detector.listener = listener;
        return detector;
    }

    public static class SingleTouchDetector extends TouchGestureDetector {

        public final float touchSlop;
        /**
         * Holds the down point until a drag starts, so slop is measured from there, and then the
         * position of the last reported scroll.
         */
        public float lastX; // for touch event
        public float lastY;
        public boolean isDragging;
        /**
         * Obtained on each down and recycled and nulled on up or cancel; the null checks cover
         * moves that arrive with no tracker.
         */
        public VelocityTracker velocityTracker;
        public final float minFlingVelocity;

        public SingleTouchDetector(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            touchSlop = vc.getScaledTouchSlop();
        }

        /**
         * MultiTouchDetector overrides this to read the active pointer instead of the first one.
         */
        public float getEventX(MotionEvent ev) {
            return ev.getX();
        }

        public float getEventY(MotionEvent ev) {
            return ev.getY();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The unmasked action is compared, so pointer down and up actions, which carry index
            // bits, match no case here.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastX = getEventX(ev);
                    lastY = getEventY(ev);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = getEventX(ev);
                    float y = getEventY(ev);
                    float dx = x - lastX, dy = y - lastY;
                    // Example: with touchSlop 16, a move of (9,12) is 15 away and is ignored. A
                    // later move to (12,16) is 20 away, starts the drag and reports the whole
                    // (12,16) at once.
                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }
                    if (isDragging) {
                        listener.onScroll(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDragging && velocityTracker != null) {
                        lastX = getEventX(ev);
                        lastY = getEventY(ev);

                        // Compute the x/y velocity
                        velocityTracker.addMovement(ev);
                        // The 1000 gives pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, call to scrol
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Example: vX -1200, vY 300 and a minimum of 50 give max 1200 ≥ 50, so
                            // onFling gets (1200, -300); the signs are reversed.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                    // Fall through to clean up

                case MotionEvent.ACTION_CANCEL:
                    // Reached both from up by fall-through and from cancel, so the tracker is
                    // released either way.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Always true, so the view keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean isInProgress() {
            return false;
        }

    }

    /**
     * Follows one active pointer so that lifting one of several fingers keeps the drag continuous.
     */
    @TargetApi(5)
    public static class MultiTouchDetector extends SingleTouchDetector {

        /**
         * -1 means no pointer is active; activePointerIndex is recomputed on every event.
         */
        public int activePointerId = -1;
        public int activePointerIndex = 0;

        public MultiTouchDetector(Context context) {
            super(context);
        }

        @Override
        public float getEventX(MotionEvent ev) {
            // If the index is out of range for this event, getX(int) throws and the first
            // pointer's value is used.
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @Override
        public float getEventY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The action is masked so that ACTION_POINTER_UP matches regardless of which pointer
            // index it carries.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int tempPointerId = ev.getPointerId(pointerIndex);

                    if (tempPointerId == activePointerId) { // current main pointer will up
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // Example: with fingers at indexes 0 and 1, the active finger 0 lifts.
                        // Index 1 takes over and lastX/lastY move to it, so the next delta is
                        // measured from that finger, not across the gap between the two.
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }

                    break;
            }

            // Runs before super.onTouchEvent so that the base class's getEventX reads this event's
            // active pointer; when none is active, pointer id 0 is looked up.
            activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

            return super.onTouchEvent(ev);
        }
    }

    /**
     * Each event goes to the ScaleGestureDetector first and then through the drag logic, so one
     * pinch event can produce both onScale2 and onScroll.
     */
    @TargetApi(8)
    public static class ScaleGestureHandler extends MultiTouchDetector {

        public final ScaleGestureDetector scaleDetector;

        public ScaleGestureHandler(Context context) {
            super(context);
            // Field initializers run after super() and before the rest of this body, so
            // scaleListener is already set here.
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on sending scale events for this gesture.
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale2(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Returning true marks the factor as consumed, so the next factor is measured from
                // this event's span.
                return true;
            }
        };

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector's result is ignored; the base class always returns true.
            scaleDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
    }

}
