/*
 * Base for a fluent event record: callers chain add calls that fill mContentData, then commit runs
 * the beforeCommit hooks and passes the item to the manager's cache. Subclasses supply
 * appendPublicParams and buildUploadContent and register their reserved keys in the shared
 * reservedWords set, which add refuses. The type parameter is the subclass itself, so chained
 * calls keep the subclass type.
 */
package ralvitix.stat;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log2.Logger;

public abstract class LogItem<T> {
    public RalviTixManager mRalviTix = null;
    public boolean mPersistWhenUploadFailed;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why addDirectly turns a null value
     * into an empty string.
     */
    public final Map<String, String> mContentData = new ConcurrentHashMap<>();

    public static final Logger L = Logger.getLogger(LogItem.class.getName());
    /**
     * Shared by every subclass and filled in their static initializers, so it holds a subclass's
     * keys once that subclass is loaded.
     */
    public static final HashSet<String> reservedWords = new HashSet<>(10);

    public LogItem(RalviTixManager ralviTix) {
        mRalviTix = ralviTix;
    }

    public boolean isReservedKey(String key) {
        return reservedWords.contains(key);
    }

    public abstract void appendPublicParams();

    /**
     * Order matters: print sees only the caller's data, public params are added next, and
     * checkLength then sees the full content.
     */
    public void beforeCommit() {
        print();
        appendPublicParams();
        checkLength();
    }

    public void commit() {
        beforeCommit();
        addCacheImpl();
    }

    private void addCacheImpl() {
        // Without a manager or cache the item is dropped silently.
        if (mRalviTix == null) {
            return;
        }

        final CacheSink cache = mRalviTix.getRalviTixCache();
        if (cache != null) {
            cache.addCache(this);
        }
    }

    public abstract String buildUploadContent();

    public T addDirectly(String key, String value) {
        if (value == null) {
            value = "";
        }
        mContentData.put(key, value);
        return (T) this;
    }

    public T add(String key, String value) {
        if (isReservedKey(key)) {
            return (T) this;
        }
        return addDirectly(key, value);
    }

    public T add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public T add(String key, boolean value) {
        // Stored as "1" or "0" through add(String, int).
        return add(key, value ? 1 : 0);
    }

    public T add(Map<String, String> keysValues) {
        if (keysValues != null) {
            for (Map.Entry<String, String> explicitParam : keysValues.entrySet()) {
                add(explicitParam.getKey(), explicitParam.getValue());
            }
        }
        return (T) this;
    }

    public void checkLength() {
    }

    public void print() {

    }

    public int getPriority() {
        return 2;
    }

    public boolean persistDirectlyWhenUploadFailed() {
        // Read by the manager when an immediate upload fails: true writes the content straight to
        // storage, false puts the item back in the cache.
        return mPersistWhenUploadFailed;
    }

    public T persistWhenUploadFailed() {
        mPersistWhenUploadFailed = true;
        return (T) this;
    }
}
