package app.notice.window;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that floats over the app: show() hands it to WindowAnchorManager, which mounts it on the top activity's
 * decor (or, for anchor types other than 1, on an overlay window when there is none) and moves it along when
 * the top activity changes; detachFromWindow() takes it down. Touches on it reach onTouchEvent.
 */
public abstract class AnchorableView {
    private final Context context;
    private final int anchorType;
    private final FrameLayout rootView;
    private boolean attached;

    /** anchorType 1: only ever mounted on an activity. */
    public AnchorableView(Context context, int anchorType) {
        this.context = context;
        this.anchorType = anchorType;
        this.rootView = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return AnchorableView.this.onTouchEvent(event);
            }
        };
        rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return rootView;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setContentLayout(int layoutId) {
        rootView.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, rootView, true);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    /** Whether the view may be mounted on that activity. */
    public boolean canShowIn(Activity activity) {
        return true;
    }

    /** Adjusts the layout params of a new mounting before the view is added. */
    public void prepareLayoutParams(ViewGroup.LayoutParams lp) {
    }

    public void show() {
        if (attached) {
            return;
        }
        attached = true;
        WindowAnchorManager.getInstance().attachView(this);
        onAttach();
    }

    public void detachFromWindow() {
        if (!attached) {
            return;
        }
        attached = false;
        WindowAnchorManager.getInstance().detachView(this);
        onDetach();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        return location;
    }

    public void moveTo(int x, int y) {
        WindowAnchorManager.getInstance().moveView(this, x, y);
    }

    public void moveBy(int dx, int dy) {
        int[] location = getLocationOnScreen();
        moveTo(location[0] + dx, location[1] + dy);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
