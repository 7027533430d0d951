/*
 * Keeps floating views on whichever activity is on top, moving them to a window-manager overlay or
 * removing them when no activity is on top. A lazily created singleton registers for activity
 * lifecycle callbacks: started and resumed activities become topActivity, and stopping the top one
 * clears it. Each change re-runs updateAnchor for every view in attachedViews. updateAnchor asks
 * getAnchor for a host by anchor type, removes the view from its previous host, builds layout
 * params that keep its position, adds the view and records the pairing in viewAnchors. moveView
 * looks up that pairing to reposition the view inside its host.
 */
package app.notice.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import framework.base.util.ActivityTracker;
import framework.base.util.WindowSupport;

public class WindowAnchorManager implements Application.ActivityLifecycleCallbacks {
    public static WindowAnchorManager INSTANCE;
    /**
     * Every view asked to be shown, kept even while it has no host so a later top-activity change
     * can place it; only detachView removes an entry.
     */
    public final ArrayList<AnchorableView> attachedViews = new ArrayList<>();
    /**
     * The host each view is currently added to; a missing entry means the view is not placed
     * anywhere.
     */
    public final HashMap<AnchorableView, Anchor> viewAnchors = new HashMap<>();
    public final Context appContext;
    public final WindowManagerAnchor windowAnchor;
    /**
     * The activity that hosts views; null after the tracked activity stops or is destroyed.
     */
    public Activity topActivity;

    /**
     * The application context must be an Application for the lifecycle registration; the initial
     * top activity comes from ActivityTracker, so views can be anchored before any callback
     * arrives.
     */
    public WindowAnchorManager() {
        appContext = AppContextHolder.getInstance().getContext();
        windowAnchor = new WindowManagerAnchor(appContext);
        topActivity = ActivityTracker.getTopActivity();
        ((Application) appContext).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Double-checked creation under the class lock; the first call builds the manager and
     * registers it for lifecycle callbacks.
     */
    public static WindowAnchorManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WindowAnchorManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WindowAnchorManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Records the view even when no host was found, so it gets placed on a later top-activity
     * change; repeated calls do not duplicate the entry.
     */
    public void attachView(AnchorableView view) {
        updateAnchor(view);
        if (!attachedViews.contains(view)) {
            attachedViews.add(view);
        }
    }

    /**
     * Ignored for views without a host; host errors are logged rather than thrown.
     */
    public void moveView(AnchorableView view, int x, int y) {
        final Anchor anchor = viewAnchors.get(view);
        if (anchor == null) {
            return;
        }
        try {
            anchor.moveView(view.getView(), x, y);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public final void updateAnchor(AnchorableView view) {
        final Anchor prevAnchor = viewAnchors.get(view);
        final Anchor newAnchor = getAnchor(view.getAnchorType());

        // Hosts are compared by identity; getAnchor returns the shared windowAnchor but a new
        // ActivityDecorAnchor on every call, so only the overlay case returns here and
        // decor-hosted views are removed and re-added even for the same activity.
        if (prevAnchor != null && prevAnchor == newAnchor) {
            return;
        }

        // If the top activity refuses the view, it stays on its current host.
        if (topActivity != null && !view.canShowIn(topActivity)) {
            return;
        }

        // The view leaves its old host before being added to the new one, because a view can have
        // only one parent.
        if (prevAnchor != null) {
            prevAnchor.removeView(view.getView());
            viewAnchors.remove(view);
        }

        // With no host available, the view ends up removed and unmapped but is still listed in
        // attachedViews.
        if (newAnchor != null) {
            // The new params copy the position from the view's current params, so the card keeps
            // its place when it switches hosts.
            final ViewGroup.LayoutParams lp = newAnchor.createLayoutParams(view.getView().getLayoutParams());
            view.prepareLayoutParams(lp);

            newAnchor.addView(view.getView(), lp);
            viewAnchors.put(view, newAnchor);
        }
    }

    public void detachView(AnchorableView view) {
        removeFromAnchor(view);
        attachedViews.remove(view);
    }

    /**
     * Skips views that have no parent or no mapping, such as on a second detach.
     */
    public final void removeFromAnchor(AnchorableView view) {
        final ViewParent attaching = view.getView().getParent();
        final Anchor anchor = viewAnchors.get(view);
        if (attaching == null || anchor == null) {
            return;
        }
        anchor.removeView(view.getView());
        viewAnchors.remove(view);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destruction only clears topActivity without re-anchoring, unlike onActivityStopped.
        if (activity != topActivity) {
            return;
        }
        topActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Started and resumed both make the activity the top one; a repeated call for the same
        // activity does nothing.
        final Activity old = topActivity;
        if (old != activity) {
            topActivity = activity;
            onTopActivityChanged(old);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        final Activity old = topActivity;
        if (old != activity) {
            topActivity = activity;
            onTopActivityChanged(old);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping the top activity clears it and re-anchors, sending views to the overlay when it
        // is supported or leaving them removed.
        if (activity != topActivity) {
            return;
        }
        topActivity = null;
        onTopActivityChanged(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity Activity, Bundle bundle) {
    }

    /**
     * updateAnchor never changes attachedViews, so this loop does not modify the list it walks.
     */
    public final void onTopActivityChanged(Activity old) {
        Logger.debug("WindowAnchor onTopActivityChanged old=" + old + " new=" + topActivity);
        for (AnchorableView view : attachedViews) {
            updateAnchor(view);
        }
    }

    /**
     * Type 1 only uses the top activity's decor view and gets null without one; other types prefer
     * the decor view and fall back to the overlay only when WindowSupport reports support.
     */
    public final Anchor getAnchor(int anchorType) {
        // 1: 只允许挂载到Activity上
        if (anchorType == 1) {
            if (topActivity != null) {
                Logger.debug("WindowAnchor getAnchor force use activity decor");
                return new ActivityDecorAnchor(topActivity);
            }
            return null;
        }

        // 尝试挂载到activity上
        if (topActivity != null) {
            Logger.debug("WindowAnchor getAnchor use activity decor");
            return new ActivityDecorAnchor(topActivity);
        }

        // 如果Activity不存在，判断是否有替代挂载点。
        if (WindowSupport.isSupported(appContext)) {
            Logger.debug("WindowAnchor getAnchor use window manager");
            return windowAnchor;
        }
        return null;
    }

    /**
     * Hosts views as children of an activity's decor view, cast to FrameLayout, with the position
     * held in the left and top margins.
     */
    public static class ActivityDecorAnchor implements Anchor<FrameLayout.LayoutParams> {
        public final FrameLayout decorView;

        public ActivityDecorAnchor(Activity activity) {
            decorView = (FrameLayout) activity.getWindow().getDecorView();
        }

        /**
         * Wrap-content params that take left/top margins from margin params, or x/y from window
         * params, so a view coming from the overlay keeps its coordinates.
         */
        @Override
        public FrameLayout.LayoutParams createLayoutParams(ViewGroup.LayoutParams templateLayoutParams) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            if (templateLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                lp.leftMargin = ((ViewGroup.MarginLayoutParams) templateLayoutParams).leftMargin;
                lp.topMargin = ((ViewGroup.MarginLayoutParams) templateLayoutParams).topMargin;
            } else if (templateLayoutParams instanceof WindowManager.LayoutParams) {
                lp.leftMargin = ((WindowManager.LayoutParams) templateLayoutParams).x;
                lp.topMargin = ((WindowManager.LayoutParams) templateLayoutParams).y;
            }
            return lp;
        }

        @Override
        public void addView(View view, FrameLayout.LayoutParams lp) {
            try {
                decorView.addView(view, lp);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        @Override
        public void removeView(View view) {
            try {
                decorView.removeView(view);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        /**
         * Params that are not FrameLayout params throw ClassCastException, which is caught and
         * logged.
         */
        @Override
        public void moveView(View view, int x, int y) {
            try {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        view.getLayoutParams();
                if (lp != null) {
                    lp.leftMargin = x;
                    lp.topMargin = y;
                    decorView.updateViewLayout(view, lp);
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Hosts views as separate windows through the application's WindowManager.
     */
    public static class WindowManagerAnchor extends AnchorBase {
        public final WindowManager windowManager;

        public WindowManagerAnchor(Context context) {
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Activity.WINDOW_SERVICE);
        }

        @Override
        public void addView(View view, WindowManager.LayoutParams lp) {
            try {
                windowManager.addView(view, lp);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        @Override
        public void removeView(View view) {
            try {
                // The immediate removal leaves the view without a parent straight away, before
                // updateAnchor adds it to a decor view.
                windowManager.removeViewImmediate(view);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        /**
         * Positions are the x/y fields of the window params, measured from the top-left because of
         * the START | TOP gravity set in AnchorBase.
         */
        @Override
        public void moveView(View view, int x, int y) {
            try {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams)
                        view.getLayoutParams();
                if (lp != null) {
                    lp.x = x;
                    lp.y = y;
                    windowManager.updateViewLayout(view, lp);
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
    }

    public interface Anchor<T extends ViewGroup.LayoutParams> {
        T createLayoutParams(ViewGroup.LayoutParams templateLayoutParams);

        void addView(View view, T lp);

        void removeView(View view);

        void moveView(View view, int x, int y);
    }

    public static abstract class AnchorBase implements Anchor<WindowManager.LayoutParams> {
        @Override
        public WindowManager.LayoutParams createLayoutParams(ViewGroup.LayoutParams templateLayoutParams) {
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.format = PixelFormat.RGBA_8888;

            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // NOT_TOUCH_MODAL lets touches outside the card reach the windows behind it;
            // LAYOUT_NO_LIMITS lets the card be placed partly off screen, as when it is flung.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            lp.gravity = Gravity.START | Gravity.TOP;

            // From Android O overlay windows must use TYPE_APPLICATION_OVERLAY; earlier releases
            // use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // Carries the position over as the decor anchor does, mapping margins to x/y.
            if (templateLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                lp.x = ((ViewGroup.MarginLayoutParams) templateLayoutParams).leftMargin;
                lp.y = ((ViewGroup.MarginLayoutParams) templateLayoutParams).topMargin;
            } else if (templateLayoutParams instanceof WindowManager.LayoutParams) {
                lp.x = ((WindowManager.LayoutParams) templateLayoutParams).x;
                lp.y = ((WindowManager.LayoutParams) templateLayoutParams).y;
            }
            return lp;
        }
    }
}
