/*
 * Buffers LogItem objects in memory and writes them to a StatStore in batches. Once the buffer
 * reaches mCacheMaxCount, with a default of 20, the full list is swapped out under the lock and
 * persisted. That happens on the executor if one is set, otherwise on the calling thread.
 * Persisting groups items by priority and issues one StatStore.add per priority with the current
 * time. For example, three items of priorities 1, 1 and 2 produce two add calls. flush() persists
 * immediately on the caller's thread, whether or not an executor is set.
 */
package ralvitix.stat;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class RalviTixCache2 implements CacheSink{
	public static final Logger logger = Logger.getLogger(RalviTixCache2.class.getName());
	/**
	 * Replaced by getCaches on every flush. A detached list belongs to its flush task alone while
	 * new items go into the fresh list.
	 */
	public List<LogItem> mCaches;
	public int mCacheMaxCount = 20;
	public final StatStore mRalviTixPersist;
	public Executor mPersistExecutor;
	
	/**
	 * A null store is rejected here, so the final field is never null afterwards.
	 */
	public RalviTixCache2(StatStore persist) {
        if(persist == null){
            throw new IllegalArgumentException("ralviTixPersist null");
        }
        mCaches = new ArrayList<LogItem>(mCacheMaxCount);
        mRalviTixPersist = persist;
    }

	@Override
	public synchronized void addCache(LogItem cache) {
		mCaches.add(cache);
        flushIfExceed();
	}

	@Override
	public synchronized void flush() {
		List<LogItem> caches = getCaches();
    	if(caches == null || caches.isEmpty()) return;
    	flush(caches);
    	logger.debug(""+caches.size());
	}
    
    private void flushIfExceed(){
    	// The check is >=, so the addCache that brings the size to the limit triggers the flush.
    	// It also fires right away when setCacheMaxCount lowers the limit below the current size.
    	if(mCaches.size() >= mCacheMaxCount){
    		final List<LogItem> caches = getCaches();
        	if(caches == null || caches.isEmpty()) return;
        	
            Runnable task = new Runnable() {
				@Override
				public void run() {
					flush(caches);
				}
			};
			// Without an executor, the task runs synchronously inside the caller's lock.
			if(mPersistExecutor == null){
        		task.run();
        		return ;
        	}
			mPersistExecutor.execute(task);
    	}
    }
    
    /**
     * Returns null rather than an empty list when there is nothing to flush.
     */
    private List<LogItem> getCaches(){
    	synchronized (this){
        	if(mCaches.size() == 0){
        		return null;
        	}
	    	List<LogItem> caches = mCaches;
	    	mCaches = new ArrayList<LogItem>(mCacheMaxCount);
	    	return caches;
    	}
    }
    
    private void flush(List<LogItem> caches){
    	if(mRalviTixPersist == null) return;
    	Map<Integer, List<String>> datas = new HashMap<Integer, List<String>>();
    	for (LogItem cache : caches) {
    		String content = cache.buildUploadContent();
    		// Items whose upload content is null or empty are dropped, not stored.
    		if(content == null || content.isEmpty()) continue;
    		int priority = cache.getPriority();
    		List<String> contents = datas.get(priority);
    		if(contents == null){
    			contents = new ArrayList<String>();
    			datas.put(priority, contents);
    		}
    		contents.add(content);
		}
		for (Map.Entry<Integer, List<String>> elem : datas.entrySet()) {
			int priority = elem.getKey();
			List<String> data = elem.getValue();
			mRalviTixPersist.add(System.currentTimeMillis(), priority, data);
		}
    }
    
    /**
     * Non-positive values are ignored and leave the current limit in place.
     */
    public synchronized void setCacheMaxCount(int maxCount){
    	if(maxCount > 0){
    		mCacheMaxCount = maxCount;
    		flushIfExceed();
    	}
    }
    
    public synchronized void setExecutor(Executor executor){
    	mPersistExecutor = executor;
    }
}
