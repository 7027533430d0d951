package app.common.arch.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event bus on LiveData, one channel per key. A channel keeps its last value, so an
 * observer that comes after the post still hears it (e.g. a page waiting for "InitWindVane").
 */
public enum LiveDataBus {
    INSTANCE;

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> data = channels.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            channels.put(key, data);
        }
        return data;
    }

    /** Tells the key's observers of value, from any thread. */
    public void post(String key, Object value) {
        channel(key).postValue(value);
    }

    /** The observer hears the key's values while owner is started, the last one first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void observe(String key, LifecycleOwner owner, Observer<T> observer) {
        channel(key).observe(owner, (Observer) observer);
    }
}
