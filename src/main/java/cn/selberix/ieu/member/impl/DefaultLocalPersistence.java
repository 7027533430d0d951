/*
 * Stores member-SDK strings in private SharedPreferences files. The name argument picks the file
 * and the key picks the entry. Each operation goes through prefs, which gets the Application from
 * config.
 */
package cn.selberix.ieu.member.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selberix.ieu.member.core.export.dependencies.ILocalPersistence;

import sdk.member.core.base.config.MemberConfig;

/**
 * The store used when the app gives none: one SharedPreferences file per name.
 */
public class DefaultLocalPersistence implements ILocalPersistence {

    public final MemberConfig config;

    public DefaultLocalPersistence(MemberConfig config) {
        this.config = config;
    }

    private SharedPreferences prefs(String name) {
        return config.application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean putString(String key, String value, String name) {
        // commit writes synchronously and returns whether storage accepted the change. That result
        // is passed back to the caller.
        return prefs(name).edit().putString(key, value).commit();
    }

    @Override
    public String getString(String key, String defValue, String name) {
        return prefs(name).getString(key, defValue);
    }

    @Override
    public boolean delete(String key, String name) {
        return prefs(name).edit().remove(key).commit();
    }
}
