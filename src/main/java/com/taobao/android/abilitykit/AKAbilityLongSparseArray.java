/*
 * Extends LongSparseArray with a containsKey that is true exactly when indexOfKey finds the key,
 * meaning it returns zero or more.
 */
package com.taobao.android.abilitykit;

import androidx.collection.LongSparseArray;

public class AKAbilityLongSparseArray<E> extends LongSparseArray<E> {
    @Override
    public boolean containsKey(long keyL) {
        return indexOfKey(keyL) >= 0;
    }
}
