/*
 * Runnable bound to its enclosing DispatchTaskExecutor through this$0, so its native run can reach
 * the executor's static accessor methods.
 */
package anet.channel.strategy.dispatch;

import com.ali.fixHelper;

class DispatchTaskExecutor$1 implements Runnable {

    final DispatchTaskExecutor this$0;

    static {
        fixHelper.fixfunc(new int[]{12694, 1});
    }

    DispatchTaskExecutor$1(DispatchTaskExecutor executor) {
        this$0 = executor;
    }

    @Override
    public native void run();
}
