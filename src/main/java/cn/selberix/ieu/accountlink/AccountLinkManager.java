package cn.selberix.ieu.accountlink;

import android.taobao.windvane.jsbridge.WVPluginManager;

import cn.selberix.ieu.accountlink.jsbridge.AccountLinkJsBridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The account-link requests in progress, by callback token. The link page is opened with the
 * token as "callback_token", and AccountLinkDialogFragment looks the request up with it.
 */
public class AccountLinkManager {

    public static final AccountLinkManager INSTANCE = new AccountLinkManager();

    public final ConcurrentHashMap<String, AccountLinkCallbackProxy> proxies = new ConcurrentHashMap<>();

    public static AccountLinkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps proxy until it reports or is released; returns its token. The link page reports
     * through the "AccountLinkJsBridge" plugin, which is registered here for it.
     */
    public String register(AccountLinkCallbackProxy proxy) {
        WVPluginManager.registerPlugin("AccountLinkJsBridge", AccountLinkJsBridge.class);
        proxies.put(proxy.getToken(), proxy);
        return proxy.getToken();
    }

    public AccountLinkCallbackProxy getCallbackProxy(String token) {
        return token == null ? null : proxies.get(token);
    }

    public void remove(String token) {
        if (token != null) {
            proxies.remove(token);
        }
    }
}
