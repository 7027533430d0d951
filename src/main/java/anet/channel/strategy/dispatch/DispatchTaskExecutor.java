/*
 * Runs dispatch work on a one-thread scheduled pool and listens for network status changes. The
 * pending future, the set of cached hosts and the previous IP are shared with the task runnable
 * through the static access methods. The pool uses DiscardPolicy, so tasks it rejects, such as
 * after shutdown, are dropped silently rather than throwing. addTask and onNetworkStatusChanged
 * are native.
 */
package anet.channel.strategy.dispatch;

import anet.channel.util.NetworkStatusHelper;

import com.ali.fixHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

class DispatchTaskExecutor implements NetworkStatusHelper.INetworkStatusChangeListener {

    public static final int CORE_POOL_SIZE = 1;
    public static final int REQUEST_MERGE_PERIOD = 4;

    /**
     * volatile, so a future written by one thread through access$002 is seen by the others without
     * locking.
     */
    private volatile Future<?> future;
    /**
     * HashSet is not synchronized, so reads and writes from the pool thread and from callers need
     * outside coordination.
     */
    private final Set<String> cachingHosts = new HashSet<String>();
    private volatile String preIp;


    private final ScheduledExecutorService pool = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, new ThreadPoolExecutor.DiscardPolicy());

    static {
        fixHelper.fixfunc(new int[]{11654, 11655});
    }

    // Accessors used by the natively bound task runnable DispatchTaskExecutor$1.
    static Future access$002(DispatchTaskExecutor executor, Future newFuture) {
        executor.future = newFuture;
        return newFuture;
    }

    static Set access$100(DispatchTaskExecutor executor) {
        return executor.cachingHosts;
    }

    static String access$200(DispatchTaskExecutor executor) {
        return executor.preIp;
    }

    public native void addTask(List<String> hosts,String ip);

    @Override
    public native void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus);

}
