/*
 * Gives one lazily created shared instance that stores strings and string lists in two separate
 * places. One is the app's default SharedPreferences, reached through MagaManager's context. The
 * other is an in-memory KVCache owned by the instance. Memory methods never touch preferences and
 * preference methods never touch memory, so a value written to one store is not visible in the
 * other.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KVCacheManager
{
    /**
     * It is volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static KVCacheManager kvCacheManager = null;

    public KVCache mKVCache;

    public String getKVString(String key, String defaultValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(MagaManager.INSTANCE.mContext).getString(key, defaultValue);
    }

    public ArrayList<String> getKVStringArrayList(String key, ArrayList<String> defaultValue)
    {
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(MagaManager.INSTANCE.mContext);
        ArrayList<String> result = new ArrayList<>();
        // Preferences keep lists as an unordered Set, so order and duplicates are lost. An empty
        // stored set is treated like a missing key and yields a copy of defaultValue, or an empty
        // list when that is null. The result is never null.
        Set<String> set = sharedPreferences.getStringSet(key,new HashSet<String>());
        if (set.size()>0 ){
            for ( String s : set) {
                result.add(s);
            }
        }
        else {
            if (defaultValue != null) {
                for ( String s : defaultValue) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    public ArrayList<String> getKVStringArrayListMemory(String key, ArrayList<String> defaultValue)
    {
        return mKVCache.getStringArrayList(key, defaultValue);
    }

    public String getKVStringMemory(String key, String defaultValue)
    {
        return mKVCache.getString(key, defaultValue);
    }

    public void putKVString(String key, String value)
    {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MagaManager.INSTANCE.mContext).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void putKVStringArrayList(String key, ArrayList<String> valueList)
    {
        // valueList must not be null, since the loop would throw. For example, [a, b, a] is saved
        // as the set {a, b}, and order is not kept.
        Set<String> strSet = new HashSet();
        for(String value : valueList)
        {
            MasoLogHelper.d("MasoWaLog",",save gateway:"+value);
            strSet.add(value);
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MagaManager.INSTANCE.mContext).edit();
        edit.putStringSet(key,strSet);
        edit.apply();
    }

    public void putKVStringArrayListMemory(String key, ArrayList<String> value)
    {
        mKVCache.putStringArrayList(key, value);
    }

    public void putKVStringMemory(String key, String value)
    {
        mKVCache.putString(key, value);
    }

    public static KVCacheManager getInstance()
    {
        if (kvCacheManager == null)
        {
            synchronized (KVCacheManager.class)
            {
                if (kvCacheManager == null)
                {
                    kvCacheManager = new KVCacheManager();
                }
            }
        }
        return kvCacheManager;
    }

    public KVCacheManager()
    {
        mKVCache = new KVCache();
    }
}
