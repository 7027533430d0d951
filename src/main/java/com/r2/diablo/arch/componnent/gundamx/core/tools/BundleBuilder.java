/*
 * Fluent helper that fills one Bundle through chained put calls and hands it out through create or
 * build. Both return the same live object rather than a copy, so puts made afterwards still change
 * it. put picks the Bundle method from the value's runtime type.
 */
package com.r2.diablo.arch.componnent.gundamx.core.tools;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅助Bundle创建
 */

public class BundleBuilder {

    private Bundle bundle;


    public BundleBuilder() {
        bundle = new Bundle();
    }

    public Bundle create(){
        return bundle;
    }

    public BundleBuilder putBoolean(String key,boolean value){
        bundle.putBoolean(key, value);
        return  this;
    }

    public BundleBuilder putInt(String key, int value){
        bundle.putInt(key, value);
        return  this;
    }

    public BundleBuilder putString(String key, String value){
        bundle.putString(key, value);
        return  this;
    }

    public Bundle build() {
        return bundle;
    }

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putList(String key, List<? extends Parcelable> value) {
        // putParcelableArrayList needs an ArrayList, so any other List is copied into one. A null
        // list is stored as null.
        bundle.putParcelableArrayList(key, value == null ? null : new ArrayList<Parcelable>(value));
        return this;
    }

    /**
     * Stores the value under the Bundle type that fits it; a Bundle under an empty key is merged
     * in. Values of other types are stored as their text.
     */
    public BundleBuilder put(String key, Object value) {
        // A null value is stored as a null string. Check order matters: String comes before
        // CharSequence, Bundle and CharSequence before Parcelable, and Parcelable before
        // Serializable, so a value that is both Parcelable and Serializable is parcelled.
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            // For example, put("", extras) or put(null, extras) copies every entry of extras into
            // this bundle, while put("extras", extras) nests it under that key.
            if (key == null || key.isEmpty()) {
                bundle.putAll((Bundle) value);
            } else {
                bundle.putBundle(key, (Bundle) value);
            }
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            // Reached by Serializable types not checked above, such as Short, Character or a
            // Serializable collection.
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
        return this;
    }
}
