/*
 * Main-thread registry that pushes updated objects to their observers. Objects are grouped in a
 * SparseArray by their class's hashCode and matched within a group by generalCacheKey, while
 * observers are listed per cache key in a HashMap. addObjectObserver creates the group and records
 * the object and the observer. setObservableCache then stores a new or changed object in an
 * existing group and notifies that key's observers through forceNotifyCacheObservers. The add,
 * remove, set and notify methods throw IllegalThreadStateException when called off the main
 * looper.
 */
package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * cache 管理类
 */
public class GlobalCacheController {

    public static GlobalCacheController s_Instance;

    // 用来缓存观察者
    public HashMap<String,List<CachedObjectObserver>> mObserverMap;
    // 以sparseArray存储
    public SparseArray<List<CacheObservable>> mCachedObjs;

    public GlobalCacheController(){
        mCachedObjs = new SparseArray<>();
        mObserverMap = new HashMap<>();
    }

    public static GlobalCacheController getInstance(){
        if(s_Instance == null){
            s_Instance = new GlobalCacheController();
        }
        return s_Instance;
    }

    public interface CachedObjectObserver<T>{
        void onObjectUpdate(T newObject);
    }

    /**
     * generalCacheKey identifies an object across instances, and compareWithCache decides whether
     * a replacement counts as a change.
     */
    public interface CacheObservable{
        String generalCacheKey();
        boolean compareWithCache(CacheObservable cachedObj);
    }

    /**
     * 检测是否是runInUiThread
     */
    private void assertRunOnUiThread(){
        if(Looper.myLooper() != Looper.getMainLooper()){
            throw new IllegalThreadStateException("can not invoke this method on non-ui-thread");
        }
    }

    @Nullable
    private CacheObservable contains(@NonNull CacheObservable cachedEntry , @NonNull List<CacheObservable> cachedObjList){
        if(cachedObjList.isEmpty()){
            return null;
        }

        // Returns the stored element whose key equals the entry's key, taking the first match, so
        // the caller can compare or replace that exact instance.
        String key = cachedEntry.generalCacheKey();
        for (CacheObservable cachedInfo : cachedObjList){
            if(cachedInfo.generalCacheKey().equals(key)){
                return cachedInfo;
            }
        }
        return null;
    }

    public void setObservableCache( @NonNull CacheObservable newEntry){
        assertRunOnUiThread();

        // Objects of the same class share one list, whatever their keys.
        int cacheCacheHashCode = newEntry.getClass().hashCode();
        boolean contentChanged = false;
        List<CacheObservable> list = mCachedObjs.get(cacheCacheHashCode);
        // Without a group for this class, contentChanged stays false and nothing is stored or
        // notified, because only addObjectObserver creates groups.
        if(list != null){

            CacheObservable cachedObj = contains(newEntry,list);
            if(cachedObj == null){
                list.add(newEntry);
                contentChanged = true;
            }else {
                // The old object is replaced only when compareWithCache returns false; equal
                // content keeps the old instance and skips notification.
                contentChanged = !cachedObj.compareWithCache(newEntry);
                if(contentChanged){
                    list.remove(cachedObj);
                    list.add(newEntry);
                }
            }
        }
        if(!contentChanged ){
            return;
        }
        forceNotifyCacheObservers(newEntry);
    }

    public void addObjectObserver(@NonNull CacheObservable cachedEntry , @NonNull CachedObjectObserver observer){
        assertRunOnUiThread();

        int hash = cachedEntry.getClass().hashCode();
        List<CacheObservable> cachedObjList = mCachedObjs.get(hash);
        if(cachedObjList == null){
            cachedObjList = new ArrayList<>();
            mCachedObjs.put(hash,cachedObjList);
        }

        // If an object with the same key is already in the group, that object is kept and the new
        // one is not stored.
        CacheObservable cachedObj = contains(cachedEntry,cachedObjList);
        if(cachedObj == null){
            cachedObjList.add(cachedEntry);
        }

        String key = cachedEntry.generalCacheKey();
        List<CachedObjectObserver> observers = mObserverMap.get(key);
        if(observers == null){
            observers = new ArrayList<>();
            mObserverMap.put(key,observers);
        }
        // The duplicate check uses the observer's equals, so registering the same observer twice
        // still notifies it once.
        if(!observers.contains(observer)){
            observers.add(observer);
        }
    }

    public void removeObjectObserver(@NonNull CacheObservable cachedEntry,@NonNull CachedObjectObserver observer){
        assertRunOnUiThread();
        int hash = cachedEntry.getClass().hashCode();
        List<CacheObservable> cachedList = mCachedObjs.get(hash);
        if(cachedList != null){
            // Removal here matches by equals, not by generalCacheKey as contains does.
            cachedList.remove(cachedEntry);
        }
        String key  = cachedEntry.generalCacheKey();
        if(mObserverMap.containsKey(key)){
            List<CachedObjectObserver> observers = mObserverMap.get(key);
            if(observers != null){
                // The key's list stays in the map even after it becomes empty.
                observers.remove(observer);
            }
        }
    }

    public void forceNotifyCacheObservers(@NonNull CacheObservable cachedEntry){
        assertRunOnUiThread();
        String key = cachedEntry.generalCacheKey();
        if(mObserverMap.containsKey(key)){
            List<CachedObjectObserver> observers = mObserverMap.get(key);
            if(observers != null){
                int length = observers.size();
                // Observers run synchronously in registration order and each receives the entry
                // passed in.
                for (int i = 0; i < length; i++){
                    CachedObjectObserver observer = observers.get(i);
                    observer.onObjectUpdate(cachedEntry);
                }
            }
        }
    }
}
