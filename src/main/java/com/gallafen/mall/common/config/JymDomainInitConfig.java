/*
 * Fetches the runtime domain configuration from the BASE host, caches it, and rewrites known hosts
 * in URLs for test and pre-release builds. getDomainConfig requests /app/sys/config. On a non-null
 * bean it stores the bean, signals the init callback and re-registers the log client's endpoints;
 * on failure or an empty result it signals failure and reports the error. DomainsUtil reads the
 * cached bean on every lookup, and replaceJymDomain maps recognised host families onto the
 * currently configured ZUHAO, WEB or COC domain.
 */
package com.gallafen.mall.common.config;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cominterface.IinitCallBackInterface;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.AppEnvironment;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.log.NativeErrorLogUtil;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.Header;

public class JymDomainInitConfig {


    public static void getDomainConfig(final Context context, final IinitCallBackInterface initCallBackInterface) {
        final HashMap<String, Object> params = new HashMap<>();
        // The request always sends key=1, and the same params map is attached to both error
        // reports.
        params.put("key", 1);
        JsonCallBack<JymDomainBean> callBack = new JsonCallBack<JymDomainBean>(new TypeToken<JymDomainBean>() {
        }.getType()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JymDomainBean bean) {
                LogUtil.i("request", "request onFailure  returnString--" + responseString);
                if (initCallBackInterface != null) {
                    initCallBackInterface.onFailure();
                }

                // The reported URL is rebuilt from the BASE host when the failure is handled,
                // matching the address requested below.
                NativeErrorLogUtil.uploadApiDataError(context, "native_api_config",
                        DomainsUtil.getHttpAddr(context, DomainType.BASE) + "/app/sys/config", statusCode, throwable.getMessage(),
                        "动态域名下发", params, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, JymDomainBean bean) {
                LogUtil.i("request", "request onsuccess  returnString--" + responseString);
                // A response that succeeds at the HTTP level but yields no bean is handled as a
                // failure in the else branch.
                if (bean != null) {
                    // Saving first matters: syncUrl below resolves APP through DomainsUtil, which
                    // reads this cached bean, so the log endpoints pick up the newly delivered
                    // host.
                    JymDomainInitConfig.saveJymDomainBean(bean);
                    if (initCallBackInterface != null) {
                        initCallBackInterface.onSuccess();
                    }
                    LogClient.syncUrl(JymApplication.getInstance(),
                            DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Log/statistics",
                            DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Log/reportError",
                            DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.APP));
                } else {

                    if (initCallBackInterface != null) {
                        initCallBackInterface.onFailure();
                    }

                    NativeErrorLogUtil.uploadApiDataError(context, "native_api_config",
                            DomainsUtil.getHttpAddr(context, DomainType.BASE) + "/app/sys/config", statusCode, responseString,
                            "动态域名下发", params, responseString);
                }
            }
        };
        // The request is asynchronous and the callback may run after this method returns, so
        // callers rely on initCallBackInterface to know when the new domains are in the cache.
        AsyncHttpUtil.getJson(DomainsUtil.getHttpAddr(context, DomainType.BASE) + "/app/sys/config", params, callBack);
    }

    /**
     * beanRemote must be non-null because equals is called on it; the cache is written only when
     * JymDomainBean.equals reports a difference, with a lifetime of 86,400 seconds (one day).
     */
    public static void saveJymDomainBean(JymDomainBean beanRemote) {
        JymDomainBean beanLocal = getJymDomainBean(true);
        // An unchanged bean isn't rewritten, so its stored dateInfo isn't refreshed; reads with
        // isNeverDue true still return it after that day.
        if (!beanRemote.equals(beanLocal)) {
            MyCacheUtil.saveBean(JymApplication.getInstance(), "restorekey_jym_domain", beanRemote, 60 * 60 * 24);
        }
    }


    /**
     * With isNeverDue true the memory tier ignores dateInfo; with false, an expired memory entry
     * yields null.
     */
    public static JymDomainBean getJymDomainBean(boolean isNeverDue) {
        JymDomainBean bean = MyCacheUtil.getBeanFromCache("restorekey_jym_domain", JymDomainBean.class, isNeverDue);
        return bean;
    }

    /**
     * 域名替换通用方法：仅在日常和预发环境下，把已知的租号、web、coc 域名替换为当前配置的对应域名
     */
    public static String replaceJymDomain(Context context, String url) {

        String urlResult;
        try {
            LogUtil.d("JymDomainInitConfig", "源url: " + url);
            // Outside the test and prepare environments the URL is returned unchanged, before any
            // parsing is attempted.
            if(!AppEnvironment.isTestEnvironment() &&
                    !AppEnvironment.isPrepareEnvironment()) {
                return url;
            }
            // A malformed URL throws here and is caught below, and the input is then returned
            // unchanged.
            String previousUrlHost = new URL(url).getHost();
            // endsWith matches any subdomain of a listed host as well as the host itself, and the
            // groups are tested in order, so the first matching group decides the replacement.
            if (previousUrlHost.endsWith("r1.alpha.example") ||
                    previousUrlHost.endsWith("r2.alpha.example") ||
                    previousUrlHost.endsWith("r3.alpha.example") ||
                    previousUrlHost.endsWith("r4.alpha.example") ||
                    previousUrlHost.endsWith("r5.beta.example") ||
                    previousUrlHost.endsWith("r6.beta.example") ||
                    previousUrlHost.endsWith("r7.gamma.example") ||
                    previousUrlHost.endsWith("r8.gamma.example")) {
                // String.replace substitutes every occurrence of the host text in the URL,
                // including any in the path or query, not only the authority.
                urlResult = url.replace(previousUrlHost, DomainsUtil.getDomain(context,DomainType.ZUHAO));

            } else if (previousUrlHost.endsWith("m.delta.example") ||
                    previousUrlHost.endsWith("www.delta.example") ||
                    previousUrlHost.endsWith("wap12.epsilon.example") ||
                    previousUrlHost.endsWith("pc12.epsilon.example") ||
                    previousUrlHost.endsWith("wap14.epsilon.example") ||
                    previousUrlHost.endsWith("pc14.epsilon.example") ||
                    previousUrlHost.endsWith("wap15.epsilon.example") ||
                    previousUrlHost.endsWith("pc15.epsilon.example") ||
                    previousUrlHost.endsWith("wap16.epsilon.example") ||
                    previousUrlHost.endsWith("pc16.epsilon.example") ||
                    previousUrlHost.endsWith("wap17.epsilon.example") ||
                    previousUrlHost.endsWith("pc17.epsilon.example")) {

                urlResult = url.replace(previousUrlHost, DomainsUtil.getDomain(context,DomainType.WEB));

            } else if (previousUrlHost.endsWith("pre-club.delta.example") ||
                    previousUrlHost.endsWith("club.delta.example")) {
                urlResult = url.replace(previousUrlHost, DomainsUtil.getDomain(context,DomainType.COC));
            } else {
                LogUtil.d("JymDomainInitConfig", "不需要替换url: " + url);
                urlResult = url;
            }

            LogUtil.d("JymDomainInitConfig", "替换后的url:" + urlResult);
            return urlResult;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return url;
    }
}
