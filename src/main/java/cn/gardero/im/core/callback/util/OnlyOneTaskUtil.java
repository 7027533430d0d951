/*
 * Lets at most one task run at a time across all callers of this class. A call made while any
 * callback is pending only registers its own callback, and the one running task's result goes out
 * to every registered callback. The shared static map holds the pending callbacks, keyed by each
 * caller's key, and is also the lock for both methods. When the running task reports data or an
 * error, the map is emptied, so the next call starts a fresh task.
 */
package cn.gardero.im.core.callback.util;

import cn.gardero.im.core.callback.IDataCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OnlyOneTaskUtil {

    /**
     * The map is non-empty exactly while a task is running. A second put with an equal key
     * replaces the earlier callback, which then never hears back.
     */
    public static final ConcurrentHashMap executeTask = new ConcurrentHashMap<>();

    public static <K, R> void runOneSameTime2(final K key, IDataCallback<R> callback, ITask<K, R> task) {
        synchronized (executeTask) {
            // Checking for emptiness and inserting under one lock means only the caller that finds
            // the map empty goes on to execute the task.
            if (!executeTask.isEmpty()) {
                executeTask.put(key, callback);
                return;
            }
            executeTask.put(key, callback);
        }
        task.execute(key, new IDataCallback<R>() {

            private List<IDataCallback<R>> copy() {
                List<IDataCallback<R>> callbackList = new ArrayList<>();
                // Takes a snapshot of the callbacks for every key, not only this one, then removes
                // them all, as each gets this result. The callbacks run after the lock is released.
                synchronized (executeTask) {
                    callbackList.addAll((Collection<? extends IDataCallback<R>>) executeTask.values());
                    executeTask.clear();
                    return callbackList;
                }
            }

            @Override
            public void onData(R r) {
                List<IDataCallback<R>> callbackList = copy();
                for (IDataCallback<R> callback : callbackList) {
                    callback.onData(r);
                }
            }

            @Override
            public void onError(int code, String message, Object... args) {
                List<IDataCallback<R>> callbackList = copy();
                for (IDataCallback<R> callback : callbackList) {
                    callback.onError(code, message, args);
                }
            }
        });
    }

    public static <K, R> void runOneSameTime(final K key, IDataCallback<R> callback, ITask<K, R> task) {
        synchronized (executeTask) {
            // Follows the same flow as runOneSameTime2, except that here the snapshot from copy()
            // is iterated directly instead of through a local list.
            if (!executeTask.isEmpty()) {
                executeTask.put(key, callback);
                return;
            }
            executeTask.put(key, callback);
        }
        task.execute(key, new IDataCallback<R>() {

            private List<IDataCallback<R>> copy() {
                List<IDataCallback<R>> callbackList = new ArrayList<>();
                synchronized (executeTask) {
                    callbackList.addAll((Collection<? extends IDataCallback<R>>) executeTask.values());
                    executeTask.clear();
                    return callbackList;
                }
            }

            @Override
            public void onData(R r) {
                for (IDataCallback<R> callback : copy()) {
                    callback.onData(r);
                }
            }

            @Override
            public void onError(int code, String message, Object... args) {
                for (IDataCallback<R> callback : copy()) {
                    callback.onError(code, message, args);
                }
            }
        });
    }

}
