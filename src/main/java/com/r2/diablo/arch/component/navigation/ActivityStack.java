/*
 * Tracks the app's activities through lifecycle callbacks registered by init. Until init has run,
 * the list stays empty and the started count stays zero. Created activities are appended as weak
 * references and removed on destroy, while start and stop events move a counter that decides
 * foreground state. Queries scan the list from newest to oldest under the list's lock.
 */
package com.r2.diablo.arch.component.navigation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in creation order; the last one is the top of the stack.
 */
public class ActivityStack {
    /**
     * Weak references keep the list from holding destroyed activities alive; entries already
     * cleared are dropped on the next destroy.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    private static final ActivityStack sInstance = new ActivityStack();
    private static int sStartedCount;

    public static ActivityStack getInstance() {
        return sInstance;
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (sActivities) {
                    sActivities.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (sActivities) {
                    // Walking backwards keeps indexes valid while removing, and the same pass
                    // drops references the collector has cleared.
                    for (int i = sActivities.size() - 1; i >= 0; i--) {
                        Activity a = sActivities.get(i).get();
                        if (a == null || a == activity) {
                            sActivities.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started minus stopped activities; any value above zero means an activity
                // of the app is visible.
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The top (most recently created, still alive) activity, or null. */
    public static Activity getActivity() {
        synchronized (sActivities) {
            // A finishing activity is skipped, so the next older live one is returned; with none
            // left the result is null.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity a = sActivities.get(i).get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Whether an activity of the app is started, i.e. the app is visible. */
    public boolean isForeground() {
        return sStartedCount > 0;
    }

    public boolean contains(Activity activity) {
        synchronized (sActivities) {
            for (WeakReference<Activity> reference : sActivities) {
                if (reference.get() == activity) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the activity is the newest one that is not finishing. */
    public boolean isTop(Activity activity) {
        // Null never counts as top, even when getActivity also returns null because no activity is
        // alive.
        return activity != null && getActivity() == activity;
    }
}
