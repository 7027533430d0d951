package cn.selberix.ieu.accountlink;

import android.taobao.windvane.webview.IWVWebView;

import cn.selberix.ieu.accountlink.export.entity.AccountLinkInfo;
import cn.selberix.ieu.member.core.export.callback.IDataCallback;

import java.util.UUID;

/**
 * One account-link request: who links (uid, session) to which business (bizId), and the app's
 * callback. The link page reports through the web view's JS bridge; the first report is handed to
 * the callback (success as an AccountLinkInfo) and the proxy is released. a1 is the page url and a9
 * the callback token, both sent with the link events.
 */
public class AccountLinkCallbackProxy {

    public final String token = UUID.randomUUID().toString();
    public final String uid;
    public final String bizId;
    public final String sessionId;
    public final String url;
    public volatile IDataCallback<AccountLinkInfo> callback;

    public AccountLinkCallbackProxy(String uid, String bizId, String sessionId, String url, IDataCallback<AccountLinkInfo> callback) {
        this.uid = uid;
        this.bizId = bizId;
        this.sessionId = sessionId;
        this.url = url;
        this.callback = callback;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getBizId() {
        return bizId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getA1() {
        return url;
    }

    public String getA9() {
        return token;
    }

    /**
     * True until the result has been reported or the proxy released.
     */
    public boolean isAvailable() {
        return callback != null;
    }

    public void release() {
        callback = null;
        AccountLinkManager.getInstance().remove(token);
    }

    public void onLinkSuccess(IWVWebView webView, String targetUid, String targetSid) {
        IDataCallback<AccountLinkInfo> cb = callback;
        release();
        if (cb != null) {
            cb.onData(new AccountLinkInfo(uid, bizId, targetUid, targetSid));
        }
    }

    public void onLinkFail(IWVWebView webView, String code, String msg) {
        IDataCallback<AccountLinkInfo> cb = callback;
        release();
        if (cb != null) {
            cb.onError(code, msg);
        }
    }
}
