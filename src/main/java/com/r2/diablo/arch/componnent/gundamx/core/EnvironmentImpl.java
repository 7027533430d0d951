/*
 * Central hub of the framework: it forwards notifications to a NotificationCenter, routes fragment
 * and dialog starts through an optional interceptor to a FragmentCenter, and tracks live
 * activities to answer which one is current. Activities are kept in one stack per task id. A
 * separate stack of task ids orders tasks by most recent push, so the current activity is the top
 * of the newest task. The centers must be set before the notification and fragment methods are
 * called, since those dereference them without a check. The activity tracking methods are
 * synchronized on this instance.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

/**
 * 环境接口类的实现类 负责框架核心各类的调度转发
 */
final class EnvironmentImpl implements Environment {

    /**
     * Receives every fragment start and load that the interceptor does not take over.
     */
    FragmentCenter mFragmentCenter;
    NotificationCenter mNotificationCenter;
    EnvironmentInterceptor mInterceptor;
    Context mApplicationContext;

    /**
     * 用于处理activity 及其它
     */
    SparseArray<Stack<Activity>> mTaskArray = new SparseArray<>();

    /**
     * taskId 的栈，用于记录哪个task 是最新的 目前用于getCurrentActivity
     */
    Stack<Integer> mTaskIdStack = new Stack<>();

    /**
     * Last activity pushed; it is returned as the current one only when no task stack holds
     * anything.
     */
    Activity mCurrentActivity;

    public EnvironmentImpl() {
    }

    @Override
    public void setNotificationCenter(NotificationCenter notificationCenter) {
        mNotificationCenter = notificationCenter;
    }

    @Override
    public void setFragmentCenter(FragmentCenter fragmentCenter) {
        mFragmentCenter = fragmentCenter;
    }

    @Override
    public void setInterceptor(EnvironmentInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Moves id to the top and keeps ids unique: with [3, 5] and id 3 the stack becomes [5, 3],
     * while pushing 5 again leaves it unchanged.
     */
    private void pushToTaskIdStack(int id) {
        if (mTaskIdStack.size() == 0) {
            mTaskIdStack.push(id);
        } else {
            final int topTaskId = mTaskIdStack.peek();
            if (topTaskId == id) {
                return;
            }
            removeToTaskIdStack(id);
            mTaskIdStack.push(id);
        }
    }

    /**
     * Only the first match is removed, which suffices because pushToTaskIdStack never stores an id
     * twice.
     */
    private void removeToTaskIdStack(int id) {
        Iterator<Integer> it = mTaskIdStack.iterator();
        while (it.hasNext()) {
            int item_id = it.next();
            if (item_id == id) {
                it.remove();
                break;
            }
        }
    }

    @Override
    public synchronized void pushToActivityStackIfNeed(Activity activity) {
        // Removing first keeps an activity from appearing twice in its task stack when it comes
        // back to the front, so it ends up only at the top.
        if (mTaskArray.size() > 0) {
            removeActivity(activity);
        }
        pushToActivityStack(activity);
    }

    @Override
    public synchronized void pushToActivityStack(Activity activity) {
        int taskId = activity.getTaskId();
        if (mTaskArray.get(taskId) == null) {
            mTaskArray.put(taskId, new Stack<Activity>());
        }
        mTaskArray.get(taskId).push(activity);
        pushToTaskIdStack(taskId);
        // Remembered even though the stacks also hold it, so getCurrentActivity still has an
        // answer after every stack has emptied.
        mCurrentActivity = activity;
    }

    @Override
    public synchronized void removeActivity(Activity activity) {
        if (mTaskArray.size() == 0) {
            return;
        }
        int taskId = activity.getTaskId();
        Stack<Activity> taskStack = mTaskArray.get(taskId);
        if (taskStack != null && taskStack.size() > 0) {
            taskStack.remove(activity);
            // An emptied task is dropped from both structures, so the current activity falls back
            // to the top of the previously pushed task; mCurrentActivity is left untouched.
            if (taskStack.size() == 0) {
                mTaskArray.remove(taskId);
                removeToTaskIdStack(taskId);

            }
        }
    }

    public synchronized int getActivityStackSize() {
        int count = 0;
        for (int i = 0; i < mTaskArray.size(); i++) {
            int taskId = mTaskArray.keyAt(i);
            Stack<Activity> taskStack = mTaskArray.get(taskId);
            if (taskStack != null) {
                count += taskStack.size();
            }
        }
        return count;
    }

    @Override
    public synchronized SparseArray<Stack<Activity>> getActivityStack() {
        // Returns the live array, not a copy, so changes made through it alter the tracking
        // directly.
        return mTaskArray;
    }

    @Override
    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    @Override
    public synchronized Activity getCurrentActivity() {
        Activity activity = null;
        int taskId;
        // As long as only these methods change them, every task stack in the array is non-empty
        // and its id is in mTaskIdStack, so when the count is above zero both peeks find an
        // element.
        if (getActivityStackSize() == 0) {
            activity = mCurrentActivity;
        } else {
            taskId = mTaskIdStack.peek();
            Stack<Activity> taskStack = mTaskArray.get(taskId);
            if (taskStack != null) {
                activity = taskStack.peek();
            }
        }
        return activity;
    }

    @Override
    public void sendNotification(Notification notification) {
        mNotificationCenter.sendNotification(notification);
    }

    @Override
    public void registerNotification(String notificationName, INotify notify) {
        mNotificationCenter.register(notificationName, notify);
    }

    @Override
    public void unregisterNotification(String notificationName, INotify notify) {
        mNotificationCenter.unregister(notificationName, notify);
    }

    @Override
    public void startDialogFragment(String targetFragmentName,
        Bundle bundle, IResultListener listener) {
        // A claimed request goes only to the interceptor, and the fragment center never sees it.
        if (mInterceptor != null) {
            if (mInterceptor.needInterceptFragment(targetFragmentName, bundle)) {
                mInterceptor.interceptDialogFragment(targetFragmentName, bundle, listener);
                return;
            }
        }

        mFragmentCenter.startDialogFragment(targetFragmentName, bundle, listener);
    }

    @Override
    public void startFragmentForResult(String targetFragmentName, IResultListener listener) {
        // Takes the same path as the three-argument form, with no arguments bundle.
        startFragmentForResult(targetFragmentName, null, listener);
    }

    @Override
    public void startFragmentForResult(String targetFragmentName,
        Bundle bundle, IResultListener listener) {
        if (mInterceptor != null) {
            if (mInterceptor.needInterceptFragment(targetFragmentName, bundle)) {
                mInterceptor.interceptFragment(targetFragmentName, bundle, listener);
                return;
            }
        }

        mFragmentCenter.startFragmentForResult(targetFragmentName, bundle, listener);
    }

    @Override
    public BaseFragment loadFragment(String targetFragmentName) {
        return mFragmentCenter.loadFragment(targetFragmentName);
    }

    @Override
    public BaseDialogFragment loadDialogFragment(String targetFragmentName) {
        return mFragmentCenter.loadDialogFragment(targetFragmentName);
    }

    @Override
    public void reInitFragment(BaseFragment appFragment) {
        // Rebinds the given fragment to this environment.
        appFragment.setEnvironment(this);
    }
}
