/*
 * Tracks activity lifecycle callbacks to tell when the whole app moves between foreground and
 * background, and notifies registered listeners. Each activity instance is named by generateName,
 * and started instances go onto a showing stack. When that stack grows from empty to one entry it
 * triggers the foreground notification, and when it shrinks back to empty it triggers the
 * background one. A stop caused by a configuration change sets mConfigChangePending, so the
 * replacement instance's start is not reported as a new foreground entry. The list of created
 * activities only serves to clear the recorded pull-up root once every activity is destroyed.
 */
package cn.gardero.im.common.environment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.gardero.im.common.log.IMLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Activity 生命周期管理。
 */
public class ActivityStatusManager implements Application.ActivityLifecycleCallbacks {

    public interface AppStatusListener {

        void onAppIntoBackground();

        void onAppIntoForeground();
    }

    /**
     * Entries are matched against Class.getName(), the fully qualified name. Activities of these
     * classes never enter the showing stack, so they cannot trigger foreground or background.
     */
    public final HashSet<String> mForegroundIgnoreActivityClassNames = new HashSet<>();
    /**
     * Names of created, not yet destroyed instances, kept without duplicates; it empties only when
     * every tracked activity has been destroyed.
     */
    public final List<String> mActivityNameList = new ArrayList<>();
    /**
     * Holds started but not stopped instances. Stop removes entries by value, so they may leave
     * from any position, not only the top.
     */
    public final Stack<String> mShowingActivityNameStack = new Stack<>();
    /**
     * Weak keys let a listener be garbage-collected without unregistering; the Void values are
     * always null.
     */
    public final WeakHashMap<AppStatusListener, Void> mAppStatusListeners = new WeakHashMap<>();
    // The last showing activity stopped for a configuration change; its new instance will start
    public boolean mConfigChangePending;

    public static ActivityStatusManager sInstance;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static ActivityStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStatusManager.class) {
                if (sInstance == null) sInstance = new ActivityStatusManager();
            }
        }
        return sInstance;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    private void dispatchActivityCreate(Activity activity) {
        if (activity == null) return;
        String name = generateName(activity);
        if (mActivityNameList.contains(name)) {
            return;
        }
        IMLog.d("IM_SDK", "ActivityStatusManager onActivityCreate " + name);
        mActivityNameList.add(name);
    }

    private void dispatchActivityDestroy(Activity activity) {
        if (activity == null) return;
        String name = generateName(activity);
        mActivityNameList.remove(name);
        if (mActivityNameList.isEmpty()) {
            mRecentRoot = null;
        }
        IMLog.d("IM_SDK", "ActivityStatusManager onActivityDestroy " + name + " root=" + mRecentRoot);
    }

    /**
     * Example: A starts, giving stack [A] with size 1, and foreground is reported; B starts,
     * giving [A, B], and nothing is reported; A stops, leaving [B]; B stops, leaving it empty, and
     * background is reported.
     */
    private void dispatchActivityStart(Activity activity) {
        if (activity == null) return;
        if (mForegroundIgnoreActivityClassNames.contains(activity.getClass().getName())) {
            return;
        }
        String name = generateName(activity);
        if (mShowingActivityNameStack.contains(name)) {
            return;
        }
        IMLog.d("IM_SDK", "ActivityStatusManager onActivityStart " + name);
        mShowingActivityNameStack.push(name);
        if (mShowingActivityNameStack.size() == 1) {
            // In the rotation case the old instance stopped with the flag set, so the new
            // instance's start consumes the flag and stays silent.
            if (mConfigChangePending) {
                mConfigChangePending = false;
            } else {
                notifyOnAppIntoForeground();
            }
        }
    }

    private void dispatchActivityStop(Activity activity) {
        if (activity == null) return;
        String name = generateName(activity);
        IMLog.d("IM_SDK", "ActivityStatusManager onActivityStop " + name);
        // Returns false for ignored or never-started names, which leaves all state untouched.
        boolean removed = mShowingActivityNameStack.remove(name);
        if (removed && mShowingActivityNameStack.isEmpty()) {
            //有Activity从前台离开，其他Activity未出现（来到前台）或者已经停止，此时App进入了后台状态
            if (activity.isChangingConfigurations()) {
                mConfigChangePending = true;
            } else {
                notifyOnAppIntoBackground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchActivityCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchActivityDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchActivityStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchActivityStop(activity);
    }

    @NonNull
    public static String generateName(@NonNull Object activity) {
        return activity.getClass().getName() + activity.hashCode();
    }

    /**
     * 主动拉起界面。
     *
     * @param root 拉起的SDK界面
     */
    public void onNewPullUpFrom(String root) {
        IMLog.d("IM_SDK", "ActivityStatusManager onNewPullUpFrom root=" + root);
        mRecentRoot = root;
    }

    public String mRecentRoot; // 最近通过 pull 方式拉起的首个页面

    public String getRecentRoot() {
        return mRecentRoot;
    }

    private void notifyOnAppIntoBackground() {
        IMLog.i("IM_SDK", "ActivityStatusManager app into background!");
        // Iterating a copy lets a listener register or unregister during its own callback without
        // disturbing the loop.
        HashSet<AppStatusListener> temp = new HashSet<>(mAppStatusListeners.keySet()); //WeaKHashMap线程不安全
        for (AppStatusListener appStatusListener : temp) {
            if (appStatusListener != null) appStatusListener.onAppIntoBackground();
        }
    }

    private void notifyOnAppIntoForeground() {
        IMLog.i("IM_SDK", "ActivityStatusManager app into foreground!");
        HashSet<AppStatusListener> temp = new HashSet<>(mAppStatusListeners.keySet());
        for (AppStatusListener appStatusListener : temp) {
            if (appStatusListener != null) appStatusListener.onAppIntoForeground();
        }
    }

    /**
     * 注册App状态监听。
     */
    public void registerAppStatusListener(AppStatusListener listener) {
        // Null is ignored. Registering the same listener twice keeps one entry, so it is notified
        // once.
        if (listener == null) return;
        mAppStatusListeners.put(listener, null);
    }

    /**
     * 注销App状态监听。
     */
    public void unregisterAppStatusListener(AppStatusListener listener) {
        if (listener == null) return;
        mAppStatusListeners.remove(listener);
    }

    public void addForegroundIgnoreActivityClassName(String classSimpleName) {
        // Null or empty names are ignored.
        if (TextUtils.isEmpty(classSimpleName)) return;
        mForegroundIgnoreActivityClassNames.add(classSimpleName);
    }
}
