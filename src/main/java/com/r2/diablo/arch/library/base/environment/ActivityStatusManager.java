/*
 * Tracks this process's activities through lifecycle callbacks once it is registered with the
 * Application, naming each instance by class name plus hash code. Created activities go into an
 * ordered list whose first entry becomes the recent root. Started activities go onto a showing
 * stack; when the stack goes from empty to one entry, listeners hear the app entered the
 * foreground, and when it goes back to empty, they hear it entered the background. A stop for a
 * configuration change sets a flag so that the restart that follows raises neither event. The
 * activity resumed last is kept by weak reference.
 */
package com.r2.diablo.arch.library.base.environment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.library.base.ipc.ProcessManager;
import com.r2.diablo.arch.library.base.log.L;
import com.r2.diablo.arch.library.base.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * 进程内的Activity状态
 */

public class ActivityStatusManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStatusManager sInstance;

    public static ActivityStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStatusManager();
                }
            }
        }

        return sInstance;
    }

    private ActivityStatusManager() {
    }


    /**
     * Holds full class names, matched against activity.getClass().getName() rather than the
     * generated per-instance names.
     */
    private final HashSet<String> mForegroundIgnoreActivityClassNames = new HashSet<>();


    // 按照调用顺序存储. root activity 始终第一个元素
    private final List<String> mActivityNameList = new ArrayList<>();
    // 第一个栈顶正在显示的
    // 如果为空栈,说明app在background
    // 如果不为空,说明处于foreground
    private final Stack<String> mShowingActivityNameStack = new Stack<>();

    /**
     * Set only when the created list is empty. If the root is destroyed while others live, it
     * keeps the old name until the list empties and it becomes null.
     */
    private String mRecentRoot;

    // The last showing activity stopped for a configuration change; its new instance will start
    private boolean mConfigChangePending;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchActivityCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchActivityStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchActivityStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchActivityDestroy(activity);
    }


    public String getRecentRoot() {
        return mRecentRoot;
    }

    public void addForegroundIgnoreActivityClassName(String activityClassName) {
        if (!TextUtils.isEmpty(activityClassName)) {
            mForegroundIgnoreActivityClassNames.add(activityClassName);
        }
    }


    /**
     * Weak keys drop any listener that nothing else holds, so a caller must keep its own reference
     * for events to keep arriving. The map's value is unused.
     */
    private final WeakHashMap<AppStatusListener, Void> mAppStatusListeners = new WeakHashMap<>();


    public interface AppStatusListener {
        void onAppIntoForeground();

        void onAppIntoBackground();
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        if (listener == null) {
            return;
        }
        mAppStatusListeners.put(listener, null);
    }

    public void unregisterAppStatusListener(AppStatusListener listener) {
        mAppStatusListeners.remove(listener);
    }

    private void dispatchActivityCreate(Activity activity) {
        // activity 为null 或 已经onActivityCreate过就直接返回
        if (activity == null) {
            return;
        }
        String activityName = generateName(activity);
        // Repeat creates of the same instance are ignored, so the list never holds a name twice.
        if (mActivityNameList.contains(activityName)) {
            return;
        }
        L.d("ActivityStatusManager onActivityCreate " + activityName);
        if (mActivityNameList.isEmpty()) {
            mRecentRoot = activityName;
        }
        mActivityNameList.add(activityName);
    }

    private void dispatchActivityStart(Activity activity) {
        if (activity == null) {
            return;
        }
        // Ignored activities never enter the stack, so they neither keep the app in the foreground
        // nor trigger the foreground event.
        if (mForegroundIgnoreActivityClassNames.contains(activity.getClass().getName())) {
            return;
        }
        String activityName = generateName(activity);
        if (mShowingActivityNameStack.contains(activityName)) {
            return;
        }
        L.d("ActivityStatusManager onActivityStart " + activityName);
        mShowingActivityNameStack.push(activityName);
        // Example: rotating the only shown activity A stops it with isChangingConfigurations true,
        // so the stop sets the pending flag instead of reporting background. The new A instance
        // then starts with a different name, the stack size becomes 1, and the flag is cleared
        // instead of reporting foreground.
        if (mShowingActivityNameStack.size() == 1) {
            if (mConfigChangePending) {
                mConfigChangePending = false;
            } else {
                notifyOnAppIntoForeground();
            }
        }
    }

    private void dispatchActivityStop(Activity activity) {
        if (activity == null) {
            return;
        }
        String activityName = generateName(activity);
        L.d("ActivityStatusManager onActivityStop " + activityName);
        // Ignored or unknown activities are not in the stack, so removed is false for them.
        boolean removed = mShowingActivityNameStack.remove(activityName);
        // 如果已经没有活动的Activity显示，那么认为app已处于后台
        if (mShowingActivityNameStack.isEmpty()) {
            // Fires on every stop that leaves the stack empty, except a tracked activity stopping
            // for a configuration change, including the stop of an ignored activity while the
            // stack is already empty.
            if (removed && activity.isChangingConfigurations()) {
                mConfigChangePending = true;
            } else {
                notifyOnAppIntoBackground();
            }
        }
    }

    private void dispatchActivityDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        String activityName = generateName(activity);
        // Named by instance, so destroying one instance leaves other instances of the same class
        // in the list.
        mActivityNameList.remove(activityName);
        if (mActivityNameList.isEmpty()) {
            mRecentRoot = null;
        }
        L.d("ActivityStatusManager onActivityDestroy " + activityName + " root=" + mRecentRoot);
    }

    public boolean isAppForeground() {
        // Only the main process relies on its own stack. Another process asks ActivityUtil,
        // passing the Application from EnvironmentSettings, which needs init to have run.
        if (ProcessManager.getInstance().isMainProcess()) {
            // 当前就是主进程
            return mShowingActivityNameStack.size() > 0;
        } else {
            // 当前主是子进程，那么依赖Android ActivityManager API获取当前的ActivityStatus
            return ActivityUtil.isAppForeground(EnvironmentSettings.getInstance().getApplication());
        }
    }

    @NonNull
    private static String generateName(@NonNull Object object) {
        // Two instances of one class get different names as long as their hash codes differ.
        return object.getClass().getName() + object.hashCode();
    }

    private void notifyOnAppIntoForeground() {
        L.i("ActivityStatusManager app into foreground!");
        // new HashSet<>避免通知过程中又涉及到增删
        HashSet<AppStatusListener> listeners = new HashSet<>(mAppStatusListeners.keySet());
        for (AppStatusListener listener : listeners) {
            if (listener != null) {
                listener.onAppIntoForeground();
            }
        }
    }

    private void notifyOnAppIntoBackground() {
        L.i("ActivityStatusManager app into background!");
        // new HashSet<>避免通知过程中又涉及到增删
        HashSet<AppStatusListener> listeners = new HashSet<>(mAppStatusListeners.keySet());
        for (AppStatusListener listener : listeners) {
            if (listener != null) {
                listener.onAppIntoBackground();
            }
        }
    }



    private java.lang.ref.WeakReference<Activity> mTopActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause or stop, so getTopActivity can return an activity that is no longer
        // in front until it is collected.
        mTopActivity = new java.lang.ref.WeakReference<>(activity);
    }

    /** The activity resumed last, or null. */
    public Activity getTopActivity() {
        return mTopActivity == null ? null : mTopActivity.get();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
