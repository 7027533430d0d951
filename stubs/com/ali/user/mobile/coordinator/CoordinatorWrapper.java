/* Stand-in for the maker's login SDK (not served): runs a task for the SDK's screens; the tasks here touch views, so they run on the main thread. */
package com.ali.user.mobile.coordinator;

import android.os.Handler;
import android.os.Looper;

public class CoordinatorWrapper {
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
