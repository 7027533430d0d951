/*
 * Process-wide singleton that holds the current user id and a per-user cookie cache backed by
 * shared preferences. A read checks memory first and otherwise loads the preference file named by
 * TAG under the key "cookie" plus the uid. A write updates both the memory cache and the
 * preference file. ILoginPlugin is the contract that login plugins implement.
 */
package cn.gardero.im.api;

import cn.gardero.im.common.PreferenceUtil;
import cn.gardero.im.core.callback.BooleanCallback;

import java.util.concurrent.ConcurrentHashMap;

public class AccountManager {

    public static final String TAG = "AccountManager";
    /**
     * Volatile, so a uid set on one thread is visible to readers on others; it starts as an empty
     * string, not null.
     */
    public volatile String curUid;
    public final ConcurrentHashMap<String, String> cookieCache = new ConcurrentHashMap<>();

    /**
     * The nested holder creates the singleton only when getInstance first touches it, and the
     * JVM's class initialization makes that creation thread-safe.
     */
    public static final class Holder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getCurUid() {
        return curUid;
    }

    public void setCurUid(String curUid) {
        this.curUid = curUid;
    }

    public String getUserCookie(final String uid) {

        if (uid == null) {
            return "";
        }

        if (this.cookieCache.containsKey(uid)) {
            return this.cookieCache.get(uid);
        }

        // A missing entry yields "", and that empty value is cached too, so later calls for the
        // same uid skip the preference read.
        final String cookie = PreferenceUtil.getString(TAG, "cookie" + uid, "");
        this.cookieCache.put(uid, cookie);
        return cookie;
    }


    public void setUserCookie(String uid, String cookie) {
        // ConcurrentHashMap rejects null keys and values, so uid and cookie must be non-null here.
        this.cookieCache.put(uid, cookie);
        PreferenceUtil.setString(TAG, "cookie" + uid, cookie);
    }

    private AccountManager() {
        curUid = "";
    }

    public interface ILoginPlugin {

        void login(String uid);

        void logout(String uid, BooleanCallback callback);

        boolean isLogin(String uid);

        void setOnKickOffListener(final OnLoginPluginKickOffListener onKickOffListener);

    }

}
