/*
 * Returns an empty map, using android.util.ArrayMap on KitKat (API 19) and later, where that class
 * exists, and HashMap on older releases.
 */
package com.gallafen.commonlibrary.utils;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public class LiteMapUtil<K, V> {

    public Map<K, V> getLiteMap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ArrayMap();
        } else {
            return new HashMap();
        }
    }
}
