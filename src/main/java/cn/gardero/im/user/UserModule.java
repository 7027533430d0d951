/*
 * Runs one user's login session across a set of login plugins, sharing its listener sets with
 * whoever registers on it. login marks the uid as current in AccountManager, tells status
 * listeners, then logs in each plugin, or starts a token fetch when there are none. logout copies
 * the plugins and logs them out one after another, last to first, then tells status listeners and
 * posts the caller's callback to the main looper. A kick-off reported by any plugin logs out the
 * other plugins and notifies kick-off and status listeners. onDestroy and onLogout empty every set
 * and reset the kick-off flag.
 */
package cn.gardero.im.user;

import android.text.TextUtils;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.api.OnLoginPluginKickOffListener;
import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ModuleLifecycle;
import cn.gardero.im.common.token.IToken;
import cn.gardero.im.common.token.TokenManager;
import cn.gardero.im.common.user.IInternalUserModule;
import cn.gardero.im.common.user.listener.ILoginStatusListener;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.monitor.SdkMonitor;
import cn.gardero.im.sdk.export.api.IUserModule;
import cn.gardero.im.sdk.export.listener.OnKickOffListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each plugin given to addLoginPlugin reports kick-offs back to this instance through onKickOff.
 */
public class UserModule implements IUserModule, IInternalUserModule, ModuleLifecycle, OnLoginPluginKickOffListener {
    public static final String TAG = "UserModule";

    /**
     * Fixed for the instance; a null or empty uid makes isLogin return false whatever the plugins
     * report.
     */
    public final String uid;

    /**
     * Copy-on-write sets let the loops below iterate a snapshot, so adding or removing entries
     * during a callback does not throw; adding an entry twice keeps one copy.
     */
    public final CopyOnWriteArraySet<AccountManager.ILoginPlugin> loginPlugins = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<OnKickOffListener> onKickOffListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<ILoginStatusListener> loginStatusListeners = new CopyOnWriteArraySet<>();

    public UserModule(String uid) {
        this.uid = uid;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        clear();
    }

    @Override
    public void onLogin() {
        // Do nothing
    }

    @Override
    public void onLogout() {
        clear();
    }

    @Override
    public void addLoginPlugin(AccountManager.ILoginPlugin loginPlugin) {
        loginPlugins.add(loginPlugin);
        // Without this call the plugin's kick-offs would never reach onKickOff; re-adding a plugin
        // resets its listener but does not duplicate it in the set.
        loginPlugin.setOnKickOffListener(this);
    }

    @Override
    public void addLoginStatusListener(ILoginStatusListener listener) {
        loginStatusListeners.add(listener);
    }

    @Override
    public void addOnKickOffListener(OnKickOffListener listener) {
        onKickOffListeners.add(listener);
    }

    public void clear() {
        loginPlugins.clear();
        onKickOffListeners.clear();
        loginStatusListeners.clear();
        // Resetting here keeps a kick-off left unfinished by a cleared session from blocking later
        // ones.
        isKickOffing.set(false);
    }

    @Override
    public String getUserCookie() {
        return AccountManager.getInstance().getUserCookie(uid);
    }

    @Override
    public boolean isLogin() {
        boolean result = false;
        // Takes the same lock as the logout pass in onKickOff, so a check does not interleave with
        // that pass.
        synchronized (this) {
            if (!TextUtils.isEmpty(uid)) {
                result = true;
                // All plugins must report the uid logged in; with a non-empty uid and no plugins
                // the result stays true.
                for (AccountManager.ILoginPlugin loginPlugin : loginPlugins) {
                    result = result && loginPlugin.isLogin(uid);
                }
            }
        }
        return result;
    }

    @Override
    public void login() {
        IMLog.d(TAG, "setLoginUserOnly login");
        // The current uid is set before listeners and plugins run, so they already see it.
        AccountManager.getInstance().setCurUid(uid);
        for (ILoginStatusListener listener : loginStatusListeners) {
            listener.onLogin(uid);
        }
        if (!loginPlugins.isEmpty()) {
            for (AccountManager.ILoginPlugin loginPlugin : loginPlugins) {
                loginPlugin.login(uid);
            }
        } else {
            // With no plugins only a token is fetched; the token is not used here and errors are
            // only logged.
            TokenManager.getInstance().asyncFetchToken(uid, new IDataCallback<IToken>() {
                @Override
                public void onError(int code, String errorMsg, Object... extra) {
                    IMLog.e(TAG, "onError() called with: code = [" + code + "], errorMsg = [" + errorMsg + "], extra = [" + extra + "]");
                }

                @Override
                public void onData(IToken data) {

                }
            });
        }
    }

    /**
     * length is the index of the next plugin to log out, counting down. With three plugins it
     * visits 2, 1, 0, and at -1 calls onSuccess. Both outcomes move on to the next index, so one
     * failing plugin does not stop the others. Each step waits for the previous plugin's callback,
     * so logouts run one at a time.
     */
    private void logoutRecursion(final String uid,
                                 final List<AccountManager.ILoginPlugin> loginPlugins,
                                 final int length,
                                 final BooleanCallback callback) {
        if (length == -1) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        AccountManager.ILoginPlugin plugin = loginPlugins.get(length);
        plugin.logout(uid, new BooleanCallback() {
            @Override
            public void onError(int code, String errorMsg, Object... extra) {
                logoutRecursion(uid, loginPlugins, length - 1, callback);
            }

            @Override
            public void onSuccess() {
                logoutRecursion(uid, loginPlugins, length - 1, callback);
            }
        });
    }

    @Override
    public void logout(final BooleanCallback callback) {
        if (!loginPlugins.isEmpty()) {
            // A fixed copy keeps the indexes valid even if clear() empties the set while callbacks
            // are pending.
            List<AccountManager.ILoginPlugin> list = new ArrayList<>(loginPlugins);
            // The ticket from the start call is passed to sdkLogoutSuccess to pair the two events.
            final long ticket = SdkMonitor.sdkLogoutStart(uid);
            logoutRecursion(uid, list, list.size() - 1, new BooleanCallback() {
                @Override
                public void onError(int code, String errorMsg, Object... extra) {
                    IMLog.e(TAG, "logout fail:", errorMsg);
                    SdkMonitor.sdkLogoutFail(uid, code, errorMsg);
                    // The caller's callback is posted to the main looper rather than run on the
                    // plugin's callback thread.
                    MainLooperHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(code, errorMsg);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    IMLog.e(TAG, "logout success" + uid);
                    SdkMonitor.sdkLogoutSuccess(uid, ticket);
                    // Status listeners run on the thread of the last plugin callback, before the
                    // caller's callback is posted.
                    for (ILoginStatusListener loginStatusListener : loginStatusListeners) {
                        loginStatusListener.onLogout(uid);
                    }
                    MainLooperHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            });
        } else {
            // With no plugins, success is posted straight away, without monitor events or status
            // listener calls.
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void removeLoginStatusListener(ILoginStatusListener listener) {
        loginStatusListeners.remove(listener);
    }

    @Override
    public void removeOnKickOffListener(OnKickOffListener listener) {
        onKickOffListeners.remove(listener);
    }

    /**
     * True while a kick-off is being handled; a kick-off arriving meanwhile is dropped, not
     * queued.
     */
    public final AtomicBoolean isKickOffing = new AtomicBoolean(false);

    @Override
    public void onKickOff(String uid, AccountManager.ILoginPlugin loginPlugin, String message) {
        IMLog.d(TAG, "onKickOff() called with: uid = [" + uid + "], loginPlugin = [" + loginPlugin + "], message = [" + message + "]");
        // compareAndSet lets only one caller through at a time.
        if (!isKickOffing.compareAndSet(false, true)) {
            return;
        }
        try {
            synchronized (UserModule.this) {
                // Iterates a copy and skips the plugin that reported the kick-off; the others that
                // still report the uid logged in are logged out without a callback.
                for (AccountManager.ILoginPlugin plugin : new ArrayList<>(loginPlugins)) {
                    if (plugin != loginPlugin && plugin.isLogin(uid)) {
                        plugin.logout(uid, null);
                    }
                }
            }
            for (OnKickOffListener listener : onKickOffListeners) {
                if (listener != null) {
                    listener.onKickOff(uid, message);
                }
            }
            for (ILoginStatusListener loginStatusListener : loginStatusListeners) {
                loginStatusListener.onLogout(uid);
            }
        } finally {
            // In finally so a throwing plugin or listener cannot leave kick-offs blocked for good.
            isKickOffing.set(false);
        }
    }

}
