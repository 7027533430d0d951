/*
 * Fetches domain settings from the BASE host's /app/sys/config endpoint, stores them as JSON in
 * app storage, and rewrites test-host URLs to the configured domains. fetchDomainConfig posts
 * key=1. When the response parses to a bean, it saves the bean, reports success and points
 * LogClient at the APP domain's statistics and error endpoints. A null bean or a transport failure
 * reports failure and logs an API error instead. The stored bean is the shared state that
 * DomainUtil's getters read back through getSavedDomainBean to override their built-in hosts.
 */
package app.domain;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cominterface.IinitCallBackInterface;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.bean.JymDomainBean;

import app.download2.AsyncHttpUtil;
import app.stats.log.ApiErrorLog;
import com.gallafen.mall.common.AppConfig;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import net.jalvovia.callback.TypedHttpHandler;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 保存get主服域名、im host, im port
 */
public class DomainInitConfig {

    /**
     * Runs asynchronously and returns at once; initCallback may be null, and each path checks it
     * before calling.
     */
    public static void fetchDomainConfig(final Context mContext, final IinitCallBackInterface initCallback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key", 1);
        com.google.gson.reflect.TypeToken<JymDomainBean> typeToken = new com.google.gson.reflect.TypeToken<JymDomainBean>() {};
        TypedHttpHandler<JymDomainBean> jymCallBack = new TypedHttpHandler<JymDomainBean>(typeToken.getType()) {

            @Override
            public void handleSuccess(int statusCode, Header[] headers, String jsonResponse, JymDomainBean bean) {
                LogUtil.i("request", "request onsuccess  returnString--" + jsonResponse);
                // A response that parses to a null bean counts as a failure, and the raw response
                // is logged in place of an error message.
                if (bean != null) {
                    // Saved before onSuccess so that any DomainUtil lookup made from the callback
                    // already sees the received domains.
                    saveDomainBean(bean);
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                    // These URLs are built after the save, so they use the new APP domain whenever
                    // the bean carries a non-empty app URL.
                    LogClient.syncUrl(AppContextHolder.getInstance().getApplication(),
                    DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getApplication(), DomainType.APP) + "/app/Log/statistics",
                    DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getApplication(), DomainType.APP) + "/app/Log/reportError",
                    DomainUtil.getDomain(AppContextHolder.getInstance().getApplication(), DomainType.APP));
                } else {
                    if (initCallback != null) {
                        initCallback.onFailure();
                    }
                    ApiErrorLog.logApiError(mContext, "native_api_config", DomainUtil.getDefaultUrl(mContext, DomainType.BASE) + "/app/sys/config", statusCode, jsonResponse
                            , "动态域名下发", params, jsonResponse);
                }
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String returnString, JymDomainBean bean) {
                LogUtil.i("request", "request onFailure  returnString--" + returnString);
                if (initCallback != null) {
                    initCallback.onFailure();
                }
                // Logs the same endpoint and params as the request, along with the error message
                // and the raw body.
                ApiErrorLog.logApiError(mContext, "native_api_config", DomainUtil.getDefaultUrl(mContext, DomainType.BASE) + "/app/sys/config",
                        statusCode, error.getMessage(), "动态域名下发", params, returnString);
            }

        };

        // The BASE domain comes only from HostType, so a stored bean never redirects this config
        // request itself.
        AsyncHttpUtil.post(DomainUtil.getDefaultUrl(mContext, DomainType.BASE) + "/app/sys/config", params, jymCallBack);
    }

    /**
     * 持久化JymDomainBean
     */
    public static void saveDomainBean(JymDomainBean bean) {
        // Writes only when the bean differs by equals from the stored one; with nothing stored the
        // read yields null, so the first bean is always written.
        if (!bean.equals(DomainInitConfig.getSavedDomainBean(true))) {
            AppContextHolder.getInstance().getStorage().put("restorekey_jym_domain", new com.google.gson.Gson().toJson(bean));
        }
    }

    /**
     * 获取已经存储的JymDomainBean
     */
    public static JymDomainBean getSavedDomainBean(boolean logon) {
        // Parses storage anew on each call, so every DomainUtil getter costs a storage read and a
        // JSON parse; Gson returns null when the key is absent.
        JymDomainBean bean = new com.google.gson.Gson().fromJson(AppContextHolder.getInstance().getStorage().get("restorekey_jym_domain", (String) null), JymDomainBean.class);
        return bean;
    }

    /**
     * 动态域名替换host
     */
    public static String replaceHost(Context context, String url) {
        try {
            LogUtil.d("JymDomainInitConfig", "源url: " + url);
            // Online builds get the url back unchanged; rewriting happens only outside online
            // mode.
            if (AppConfig.isOnline()) {
                return url;
            }
            // A malformed url throws here, and the catch below returns the original url.
            URL argUrl = new URL(url);
            String argHost = argUrl.getHost();
            String retUrl = url;
            // endsWith also matches subdomains, so "x.rent.daily.example" maps to the ZUHAO domain
            // too; String.replace swaps every occurrence of the host text in the url.
            if (argHost.endsWith("rent.daily.example") || argHost.endsWith("rent1.daily.example")
                    || argHost.endsWith("rent-m.daily.example") || argHost.endsWith("rent-m1.daily.example")
                    || argHost.endsWith("pre-rent.shop.example") || argHost.endsWith("pre-rent1.shop.example")
                    || argHost.endsWith("rent.shop-cn.example") || argHost.endsWith("rent-m.shop-cn.example")) {
                retUrl = url.replace(argHost, DomainUtil.getDomain(context, DomainType.ZUHAO));
            } else
                if (argHost.endsWith("m.shop.example") || argHost.endsWith("www.shop.example")
                        || argHost.endsWith("wap12.internal.example") || argHost.endsWith("pc12.internal.example")
                        || argHost.endsWith("wap14.internal.example") || argHost.endsWith("pc14.internal.example")
                        || argHost.endsWith("wap15.internal.example") || argHost.endsWith("pc15.internal.example")
                        || argHost.endsWith("wap16.internal.example") || argHost.endsWith("pc16.internal.example")
                        || argHost.endsWith("wap17.internal.example") || argHost.endsWith("pc17.internal.example")) {
                retUrl = url.replace(argHost, DomainUtil.getDomain(context, DomainType.WEB));
            } else{
                LogUtil.d("JymDomainInitConfig", "不需要替换url: " + url);
            }
            LogUtil.d("JymDomainInitConfig", "替换后的url:" + retUrl);
            return retUrl;

        } catch (Exception e) {
            LogUtil.e(e);
        }
        return url;
    }
}
