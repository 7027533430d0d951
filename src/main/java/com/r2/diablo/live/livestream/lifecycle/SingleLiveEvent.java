/*
 * A MutableLiveData that hands each setValue to observers at most once. setValue raises the shared
 * pending flag, and the wrapper built in observe passes a change on only if it can atomically
 * clear that flag. Because one flag serves every observer, only the first observer to receive a
 * value sees it. A late observer that LiveData replays the last value to gets nothing if that
 * value was already consumed. Each method first lets the IpChange hook take the call when it
 * supports the method's key.
 */
package com.r2.diablo.live.livestream.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static transient IpChange $ipChange;

    /**
     * True between a setValue and the first observer delivery that consumes it.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2067669800")) {
            ipChange.ipc$dispatch("2067669800", new Object[]{this, owner, observer});
            return;
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1286868907")) {
                    ipChange.ipc$dispatch("1286868907", new Object[]{this, t});
                } else if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1253606778")) {
            ipChange.ipc$dispatch("-1253606778", new Object[]{this, t});
            return;
        }
        // The flag must be raised before super.setValue, which may deliver the value straight away
        // to active observers.
        pending.set(true);
        super.setValue(t);
    }
}
