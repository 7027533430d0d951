/*
 * Routes back presses to a stack of callbacks, with the newest registration served first.
 * onBackPressed hands the event to the most recently added enabled callback, and runs the optional
 * fallback only when none is enabled. Each registration returns a Cancellable that the callback
 * also keeps, and cancelling it removes the callback from the deque. The lifecycle wrapper
 * registers a callback on ON_START, cancels that registration on ON_STOP, and detaches everything
 * on ON_DESTROY.
 */
package com.r2.diablo.live.base.lib.backpressed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import app.modules.core.live.common.lib.backpressed.Cancellable;
import app.modules.core.live.common.lib.backpressed.OnLiveBackPressedCallback;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnLiveBackPressedDispatcher {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Kept in insertion order, and duplicates are allowed. If one callback is added twice, it sits
     * in the deque twice and one cancel removes only its first occurrence.
     */
    public final ArrayDeque<OnLiveBackPressedCallback> callbacks = new ArrayDeque<>();

    /**
     * Runs only when no enabled callback exists at the moment of a back press.
     */
    @Nullable
    public final Runnable fallbackOnBackPressed;

    public OnLiveBackPressedDispatcher() {
        this((Runnable) null);
    }

    public OnLiveBackPressedDispatcher(@Nullable Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
    }

    @MainThread
    public void addCallback(@NonNull OnLiveBackPressedCallback callback) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-1336019460")) {
            ipChange$jv.ipc$dispatch("-1336019460", new Object[]{this, callback});
            return;
        }

        // The returned Cancellable is dropped here, but the callback still holds it through
        // addCancellable, so the callback can remove itself later.
        addCancellableCallback(callback);
    }

    @MainThread
    @NonNull
    public Cancellable addCancellableCallback(@NonNull OnLiveBackPressedCallback callback) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-1248245209")) {
            return (Cancellable) ipChange$jv.ipc$dispatch("-1248245209", new Object[]{this, callback});
        } else {
            // The callback is stored first and then given its Cancellable, so by the time the
            // callback sees the Cancellable it is already dispatchable.
            this.callbacks.add(callback);
            DispatcherCancellable dispatcherCancellable = new DispatcherCancellable(callback);
            callback.addCancellable(dispatcherCancellable);
            return dispatcherCancellable;
        }
    }

    @MainThread
    public boolean onBackPressed() {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-1992948932")) {
            return (Boolean) ipChange$jv.ipc$dispatch("-1992948932", new Object[]{this});
        } else {
            // Walks from newest to oldest. With A added before B and both enabled, only B handles
            // the press; if B is disabled, A handles it.
            Iterator<OnLiveBackPressedCallback> descendingIterator = this.callbacks.descendingIterator();
            while (true) {
                if (descendingIterator.hasNext()) {
                    OnLiveBackPressedCallback next = descendingIterator.next();
                    if (next.isEnabled()) {
                        next.handleOnBackPressed();
                        // Stops at the first enabled callback, so older callbacks and the fallback
                        // are not run.
                        return true;
                    }
                } else {
                    // Reached only when no enabled callback exists. The method returns false even
                    // if the fallback ran.
                    Runnable runnable = this.fallbackOnBackPressed;
                    if (runnable != null) {
                        runnable.run();
                    }
                    return false;
                }
            }
        }
    }

    public void cancelEnabledCallbacks() {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "635646513")) {
            ipChange$jv.ipc$dispatch("635646513", new Object[]{this});
            return;
        }

        // Iterates a copy so that handlers which cancel themselves, and so remove entries from
        // callbacks, do not disturb the loop. Unlike onBackPressed, this visits every callback,
        // newest first, and never runs the fallback.
        Iterator<OnLiveBackPressedCallback> descendingIterator = new ArrayDeque<>(this.callbacks).descendingIterator();
        while (descendingIterator.hasNext()) {
            OnLiveBackPressedCallback callback = descendingIterator.next();
            if (callback.isEnabled() && callback.shouldHandleOnCancel()) {
                callback.handleOnBackPressed();
                // Disabling after handling means a later onBackPressed skips this callback, though
                // it stays in the deque until cancelled.
                callback.setEnabled(false);
            }
        }
    }

    /**
     * Links one callback to this dispatcher instance, so cancelling removes it from the deque it
     * was added to.
     */
    public class DispatcherCancellable implements Cancellable {
        public static transient /* synthetic */ IpChange $ipChange;

        public final OnLiveBackPressedCallback callback;

        public DispatcherCancellable(OnLiveBackPressedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            IpChange ipChange$jv = $ipChange;
            if (AndroidInstantRuntime.support(ipChange$jv, "976921238")) {
                ipChange$jv.ipc$dispatch("976921238", new Object[]{this});
                return;
            }

            // ArrayDeque.remove takes out only the first matching entry and does nothing when the
            // callback is already absent.
            OnLiveBackPressedDispatcher.this.callbacks.remove(this.callback);
            this.callback.removeCancellable(this);
        }
    }

    /**
     * Combines the {@link LifecycleEventObserver} from a {@link Lifecycle} and a {@link OnLiveBackPressedCallback}
     * into a single {@link Cancellable}
     */
    public class LifecycleOnBackPressedCancellable implements Cancellable, LifecycleEventObserver {
        public static transient /* synthetic */ IpChange $ipChange;

        /**
         * All three of the following fields must be assigned before the lifecycle delivers events:
         * onStateChanged uses the callback and dispatcher, and cancel uses the lifecycle.
         */
        public OnLiveBackPressedCallback onBackPressedCallback;

        @Nullable
        public Cancellable currentCancellable;

        public Lifecycle lifecycle;

        public OnLiveBackPressedDispatcher dispatcher;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
            IpChange ipChange$jv = $ipChange;
            if (AndroidInstantRuntime.support(ipChange$jv, "367279261")) {
                ipChange$jv.ipc$dispatch("367279261", new Object[]{this, lifecycleOwner, event});
            } else if (event == Lifecycle.Event.ON_START) {
                // Each ON_START creates a new registration and overwrites currentCancellable, so
                // the callback is dispatchable only between start and stop.
                this.currentCancellable = this.dispatcher.addCancellableCallback(this.onBackPressedCallback);
            } else if (event == Lifecycle.Event.ON_STOP) {
                Cancellable cancellable = this.currentCancellable;
                if (cancellable != null) {
                    // The field is not cleared here; the next ON_START replaces it, or cancel
                    // clears it.
                    cancellable.cancel();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // ON_DESTROY detaches the whole wrapper rather than only the current registration.
                cancel();
            }
        }

        @Override
        public void cancel() {
            IpChange ipChange$jv = $ipChange;
            if (AndroidInstantRuntime.support(ipChange$jv, "413569042")) {
                ipChange$jv.ipc$dispatch("413569042", new Object[]{this});
                return;
            }

            // The observer is removed first so no further lifecycle events arrive, and the wrapper
            // then unregisters itself from the callback. The live registration is cancelled last
            // and nulled, so calling cancel again skips that step.
            this.lifecycle.removeObserver(this);
            this.onBackPressedCallback.removeCancellable(this);
            Cancellable cancellable = this.currentCancellable;
            if (cancellable != null) {
                cancellable.cancel();
                this.currentCancellable = null;
            }
        }
    }
}
