package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Stack;

/**
 * Central hub that activity tracking, notifications and fragment launches are routed through.
 * Activities are grouped by task id. pushToActivityStackIfNeed first removes the activity so it is
 * held only once, while pushToActivityStack just pushes. Fragment launches take the target's class
 * name, a bundle that may be null, and a result listener that may also be null. An interceptor,
 * when set, may take a launch over before the fragment center sees it.
 */
public interface Environment extends IEventBus {

    /**
     * 设置通知处理中心
     *
     * @param notificationCenter 注册的通知处理中心
     */
    void setNotificationCenter(NotificationCenter notificationCenter);

    /**
     * 设置Fragment管理中心
     *
     * @param fragmentCenter 注册的Fragment管理中心
     */
    void setFragmentCenter(FragmentCenter fragmentCenter);

    /**
     * 设置拦截器
     *
     * @param interceptor 注册的拦截器
     */
    void setInterceptor(EnvironmentInterceptor interceptor);

    /**
     * 获取Application对应的Context
     *
     * @return Application
     */
    Context getApplicationContext();

    /**
     * 设置Application对应的Context
     *
     * @param context Application对应的Context
     */
    void setApplicationContext(Context context);

    /**
     * 获取当前正在界面上的Activity
     *
     * @return 正在界面上的Activity
     */
    Activity getCurrentActivity();

    /**
     * push {@link Activity} to Activity Stack
     *
     * @param activity {@link Activity}
     */
    void pushToActivityStackIfNeed(Activity activity);

    /**
     * push {@link Activity} to Activity Stack
     *
     * @param activity {@link Activity}
     */
    void pushToActivityStack(Activity activity);

    /**
     * remove {@link Activity}
     *
     * @param activity {@link Activity}
     */
    void removeActivity(Activity activity);

    /**
     * 获取Activity栈
     *
     * @return Activity栈
     */
    SparseArray<Stack<Activity>> getActivityStack();

    /**
     * 发送消息
     *
     * @param notification 消息内容
     */
    void sendNotification(Notification notification);

    /**
     * 注册消息
     *
     * @param notificationType 注册的消息类型
     * @param notify 消息回调
     */
    void registerNotification(String notificationType,
        INotify notify);

    /**
     * 取消注册消息
     *
     * @param notificationType 消息类型
     * @param notify 消息回调
     */
    void unregisterNotification(String notificationType,
        INotify notify);

    /**
     * 加载指定Fragment
     *
     * @param targetFragmentName Fragment的唯一标识
     *
     * @return Fragment
     */
    BaseFragment loadFragment(String targetFragmentName);

    BaseDialogFragment loadDialogFragment(String targetFragmentName);

    /**
     * 重新初始化Fragment
     *
     * @param appFragment Fragment
     */
    void reInitFragment(BaseFragment appFragment);

    /**
     * 启动具有返回值的Fragment
     *
     * @param targetFragmentName 唯一标识
     * @param bundle 启动参数
     * @param listener 监听
     */
    void startFragmentForResult(String targetFragmentName, Bundle bundle,
        IResultListener listener);

    /**
     * 启动具有返回值的Fragment
     *
     * @param targetFragmentName 唯一标识
     * @param listener 监听
     */
    void startFragmentForResult(String targetFragmentName, IResultListener listener);

    /**
     * 启动DialogFragment
     *
     * @param targetFragmentName 唯一标识
     * @param bundle 启动参数
     * @param listener 监听
     */
    void startDialogFragment(String targetFragmentName, Bundle bundle,
        IResultListener listener);

    default void sendNotification(String notificationName) {
        sendNotification(new Notification(notificationName, null));
    }

    default void sendNotification(String notificationName, Bundle bundleData) {
        sendNotification(new Notification(notificationName, bundleData));
    }

    @Override
    default void register(String notificationName, INotify listener) {
        registerNotification(notificationName, listener);
    }

    @Override
    default void unregister(String notificationName, INotify listener) {
        unregisterNotification(notificationName, listener);
    }

    default Activity getActivity() {
        return getCurrentActivity();
    }

    /** The current activity, or the application context when there is none. */
    default Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getApplicationContext();
    }
}
