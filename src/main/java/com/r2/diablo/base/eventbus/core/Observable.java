package com.r2.diablo.base.eventbus.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * One channel of the bus. Observers get the values posted after they subscribed, on the main
 * thread; a value posted before is not replayed.
 */
public interface Observable<T> {

    /**
     * Sends the value to the channel's observers; from any thread.
     */
    void post(T value);

    /**
     * Observes while the owner is at least started, until it is destroyed.
     */
    void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    void observeForever(@NonNull Observer<T> observer);

    void removeObserver(@NonNull Observer<T> observer);
}
