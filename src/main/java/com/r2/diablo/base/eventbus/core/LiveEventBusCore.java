/*
 * One process-wide instance holds a channel per key, made on the first with(key, type) and reused
 * after; the type argument is not checked, so one key can be reached with different types. Each
 * channel counts the values it has set and wraps every observer with the count at wrap time, and
 * the wrapper passes a value on only once the count has grown past it.
 */
package com.r2.diablo.base.eventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.r2.diablo.base.eventbus.logger.DefaultLogger;
import com.r2.diablo.base.eventbus.logger.LoggerManager;
import com.r2.diablo.base.eventbus.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * The bus behind DiablobaseEventBus: one LiveData channel per key. A value is set on the main
 * thread (posts from other threads are handed to it), and each observer only gets the values set
 * after it subscribed.
 */
public final class LiveEventBusCore {

    private static final LiveEventBusCore INSTANCE = new LiveEventBusCore();

    private final Map<String, Channel<Object>> channels = new HashMap<>();
    private final Config config = new Config();
    private final Map<String, ObservableConfig> observableConfigs = new HashMap<>();
    final LoggerManager logger = new LoggerManager(new DefaultLogger());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiveEventBusCore() {
    }

    public static LiveEventBusCore get() {
        return INSTANCE;
    }

    public Config config() {
        return config;
    }

    /**
     * Each key gets one settings object, made on first request and kept for the life of the
     * process.
     */
    public synchronized ObservableConfig config(String key) {
        ObservableConfig observableConfig = observableConfigs.get(key);
        if (observableConfig == null) {
            observableConfig = new ObservableConfig();
            observableConfigs.put(key, observableConfig);
        }
        return observableConfig;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>(key);
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    private final class Channel<T> implements Observable<T> {
        private final String key;
        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();
        /** How many values were set so far; an observer skips the ones set before it came. */
        private int version;

        Channel(String key) {
            this.key = key;
        }

        @Override
        public void post(final T value) {
            // On the main thread the value is set at once; from any other thread it is queued on
            // the main looper and set later, in the order it was posted.
            if (ThreadUtils.isMainThread()) {
                setValue(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setValue(value);
                    }
                });
            }
        }

        private void setValue(T value) {
            logger.log(Level.INFO, "post: [" + key + "] " + value);
            // The count rises before setValue, which calls active observers at once, so they see
            // version > since. Example: an observer wrapped at version 2 skips LiveData's replay
            // of value 2 but gets value 3.
            version++;
            liveData.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            // LiveData would ignore a destroyed owner too; returning here also keeps the observer
            // out of the wrappers map.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            final Observer<T> wrapper = wrap(observer);
            liveData.observe(owner, wrapper);
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // LiveData drops the wrapper itself on destroy; this only clears the map,
                        // and only if the entry is still this call's wrapper, so one made by a
                        // later subscription of the same observer stays.
                        if (wrappers.get(observer) == wrapper) {
                            wrappers.remove(observer);
                        }
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            liveData.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<T> wrapper = wrappers.remove(observer);
            // Falls back to the observer itself when no wrapper is mapped, as after the owner's
            // destroy cleared the entry.
            liveData.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> wrap(final Observer<T> observer) {
            // An observer already mapped reuses its wrapper and its old start count, so
            // subscribing it again does not change which values it skips.
            Observer<T> wrapper = wrappers.get(observer);
            if (wrapper == null) {
                final int since = version;
                wrapper = new Observer<T>() {
                    @Override
                    public void onChanged(T value) {
                        if (version > since) {
                            observer.onChanged(value);
                        }
                    }
                };
                wrappers.put(observer, wrapper);
            }
            return wrapper;
        }
    }
}
