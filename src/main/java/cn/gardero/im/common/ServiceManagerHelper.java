/*
 * Serializes creation and release of one user's ServiceManager across a list of SDK plugins.
 * createServiceManager and releaseServiceManager each enqueue a task, and the task at the head of
 * the queue is the one running. A caller that finds another task queued returns at once, and its
 * task is started later by the finishing task's processNext. Each task calls every plugin and
 * finishes after all of them call back, then notifies the ILifecycleManager service if one is
 * registered.
 */
package cn.gardero.im.common;

import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ILifecycleManager;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.sdk.export.ServiceManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceManagerHelper {

    public static final String TAG = "ServiceManagerHelper";

    /**
     * Set to true at the start of a create run, before any plugin answers, and reset to false when
     * a release finishes; getServiceManager reads it.
     */
    public final AtomicBoolean isCreate = new AtomicBoolean(false);
    public final String uid;
    /**
     * Plugins are called in list order, but their callbacks may arrive in any order; the list size
     * fixes how many callbacks each task waits for.
     */
    public final List<SdkPlugin> sdkPluginList;
    public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public final ServiceManager serviceManager = new ServiceManager();

    public ServiceManagerHelper(String uid, List<SdkPlugin> sdkPluginList) {
        this.uid = uid;
        this.sdkPluginList = sdkPluginList;
    }

    public void createServiceManager(final IDataCallback<ServiceManager> outerCallback) {
        IMLog.d(TAG, "createServiceManager() called with: outerCallback = [" + outerCallback + "]");
        Runnable sPauseWork = null;
        synchronized (queue) {
            queue.offer(new CreateTask(outerCallback));
            // More than one entry means an earlier task is still running, so this task waits for
            // that task's processNext. Example: a create followed by a release before the plugins
            // reply leaves the queue as [create, release], and the release starts only after the
            // last create callback.
            if (queue.size() > 1) {
                return;
            }
            sPauseWork = queue.peek();
        }
        // Runs outside the synchronized block, so other callers can enqueue while the plugins
        // work.
        sPauseWork.run();
    }

    public ServiceManager getServiceManager() {
        if (isCreate.get()) {
            return serviceManager;
        }
        // Null before any create run has started and again after a release completes.
        return null;
    }

    public void releaseServiceManager(final BooleanCallback outerCallback) {
        IMLog.d(TAG, "releaseServiceManager() called with: outerCallback = [" + outerCallback + "]");
        Runnable sPauseWork = null;
        synchronized (queue) {
            queue.offer(new ReleaseTask(outerCallback));
            if (queue.size() > 1) {
                return;
            }
            sPauseWork = queue.peek();
        }
        sPauseWork.run();
    }

    public class ReleaseTask implements Runnable {

        public final BooleanCallback outerCallback;

        private ReleaseTask(final BooleanCallback outerCallback) {
            this.outerCallback = outerCallback;
        }

        @Override
        public void run() {
            // Releasing something that was never created reports success at once and moves the
            // queue on.
            if (!isCreate.get()) {
                if (outerCallback != null) {
                    outerCallback.onSuccess();
                }
                processNext();
                return;
            }

            if (sdkPluginList.isEmpty()) {
                if (outerCallback != null) {
                    outerCallback.onSuccess();
                }
                processNext();
                return;
            }

            final int size = sdkPluginList.size();
            // Counts down once per plugin callback, and the callback that reaches zero finishes
            // the task. With three plugins, the third callback, from whichever plugin, takes it
            // from 1 to 0 and runs the cleanup exactly once.
            final AtomicInteger count = new AtomicInteger(size);
            for (int i = 0; i < size; i++) {
                sdkPluginList.get(i).onUserRelease(uid, serviceManager, new BooleanCallback() {
                    @Override
                    public void onSuccess() {
                        IMLog.d(TAG, "ReleaseTask onSuccess() called, count = " + count.get());
                        if (count.decrementAndGet() == 0) {
                            final ILifecycleManager lifecycleManager = serviceManager.getService(ILifecycleManager.class);
                            if (lifecycleManager != null) {
                                lifecycleManager.notifyDestroy();
                            }
                            serviceManager.clean();
                            if (outerCallback != null) {
                                outerCallback.onSuccess();
                            }
                            processNext();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg, Object... args) {
                        IMLog.d(TAG, "onError() called with: code = [" + code + "], errorMsg = [" + errorMsg + "]");
                        // A plugin error counts as a completed release, so a failing plugin does
                        // not hold up the queue, and the outer callback still gets onSuccess.
                        onSuccess();
                    }
                });
            }

        }

        private void processNext() {
            // Clears the created flag on every release path, including the no-op path where it was
            // already false.
            isCreate.compareAndSet(true, false);
            synchronized (queue) {
                // Removes this task, which stayed at the head while it ran, then starts the next
                // task while still holding the lock.
                queue.poll();
                if (!queue.isEmpty()) {
                    Runnable peek = queue.peek();
                    peek.run();
                }
            }

        }
    }

    public class CreateTask implements Runnable {

        public final IDataCallback<ServiceManager> outerCallback;

        private CreateTask(final IDataCallback<ServiceManager> outerCallback) {
            this.outerCallback = outerCallback;
        }

        @Override
        public void run() {
            // Because the flag flips before the plugins answer, getServiceManager returns the
            // manager while creation is still under way. A second create finds the flag set and
            // simply hands back the existing manager.
            if (!isCreate.compareAndSet(false, true)) {
                if (outerCallback != null) {
                    outerCallback.onData(serviceManager);
                }
                processNext();
                return;
            }

            // With no plugins, the manager is handed back as is and no lifecycle notification is
            // sent.
            if (sdkPluginList.isEmpty()) {
                if (outerCallback != null) {
                    outerCallback.onData(serviceManager);
                }
                processNext();
                return;
            }

            final int size = sdkPluginList.size();
            final AtomicInteger count = new AtomicInteger(size);
            for (int i = 0; i < size; i++) {
                sdkPluginList.get(i).onUserCreate(uid, serviceManager, new BooleanCallback() {
                    @Override
                    public void onSuccess() {
                        IMLog.d(TAG, "CreateTask onSuccess() called, count = " + count.get());
                        if (count.decrementAndGet() == 0) {
                            ILifecycleManager lifecycleManager = serviceManager.getService(ILifecycleManager.class);
                            if (lifecycleManager != null) {
                                // notifyCreate runs only after every plugin has called back, and
                                // before the outer callback receives the manager.
                                lifecycleManager.notifyCreate();
                            }
                            if (outerCallback != null) {
                                outerCallback.onData(serviceManager);
                            }
                            processNext();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg, Object... args) {
                        IMLog.d(TAG, "onError() called with: code = [" + code + "], errorMsg = [" + errorMsg + "]");
                        // Errors count as completions here too, so the create still finishes and
                        // delivers the manager.
                        onSuccess();
                    }


                });
            }

        }

        /**
         * Unlike the release version, this leaves isCreate untouched, so the manager stays marked
         * as created.
         */
        private void processNext() {
            synchronized (queue) {
                queue.poll();
                if (!queue.isEmpty()) {
                    Runnable peek = queue.peek();
                    peek.run();
                }
            }

        }


    }

}
