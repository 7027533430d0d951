/*
 * Keeps login and session cookies aligned across three stores: the WebView's CookieManager, the
 * cookie store of the shared DefaultHttpClient, and a local cookie table behind CookieDbUtil.
 * Every name/value written to the http client is also broadcast so that a log client in the same
 * package can copy it. At startup, init clears the ST cookies, rebuilds the http store from the
 * table, pushes the table to the WebView, and may start a local ST login. After requests,
 * saveHttpCookieStor copies http cookies to the WebView, then rewrites the table on a background
 * thread. A few helpers keep plain values in SharedPreferences "cookie" instead.
 */
package com.gallafen.mall.common.utils.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.CookieDbUtil;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.cookie.SessionUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.UTDIDHelper;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.login.LoginManagerImpl;
import com.gallafen.mall.login.LoginPresenter;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.member.UserLoginUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieUtil {

    /**
     * Adds or overwrites one cookie in the shared http client, scoped to the APP host from its
     * first dot, then broadcasts the same triple. The APP host must contain a dot: with none,
     * indexOf gives -1 and substring throws.
     */
    public static void syncCookieToHttpClient(Application application, String name, String value){
        DefaultHttpClient httpClient = JymaoHttpClient.getJymHttpInstance().getHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        String domainStr = DomainsUtil.getDomain(application, DomainType.APP);
        int index = domainStr.indexOf(".");
        // Example: host "api.shop.test" gives index 3 and domain ".shop.test", so the cookie
        // covers every subdomain.
        String domain = domainStr.substring(index, domainStr.length());
        BasicClientCookie basicClientCookie = new BasicClientCookie(name, value);
        basicClientCookie.setDomain(domain);
        cookieStore.addCookie(basicClientCookie);
        httpClient.setCookieStore(cookieStore);
        syncCookieToLogHttpClient(application,name,value,domain);
    }

    /**
     * Writes each stored CookieDto into the WebView under the WEB domain, then adds _did. The
     * Domain attribute in each string comes from the dto, while the URL key is the WEB domain.
     */
    public static void syncCookieLogin(Context context, List<CookieDto> cookies) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domainStr = DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.WEB);
        // Unlike the other methods, a host with no dot is kept whole, because index falls back to
        // 0.
        int index = domainStr.contains(".") ? domainStr.indexOf(".") : 0;
        String domain = domainStr.substring(index, domainStr.length());
        // An empty or null list returns before _did is set and before sync, though cookies have
        // already been switched on.
        if(cookies == null || cookies.size() == 0) {
            return;
        } else {
            if(!cookies.isEmpty()) {
                for (CookieDto cookie:cookies) {
                    StringBuilder cookieValue = new StringBuilder(cookie.getName() + "=" + cookie.getValue()
                            + "; Domain=" + cookie.getDomain() + ";expiry=" + cookie.getExpiryDate());
                    if(cookie.isSecure()){
                        cookieValue.append("; Secure");
                    }
                    cookieManager.setCookie(domain,cookieValue.toString());
                }
            }
            // _did is written after the loop and before sync, so one flush sends it along with the
            // rest.
            String utdid = UTDIDHelper.getUTDID();
            cookieManager.setCookie(domain,"_did="+utdid);
            cookieSyncManager.sync();
        }
    }

    /**
     * Blanks five session cookies in each store: first the WebView, then the http client (each
     * write is broadcast), then the table.
     */
    public static void cleanCookies(Application application){
        // CookieSyncManager.createInstance must run before the getInstance call below, or
        // getInstance throws.
        CookieSyncManager.createInstance(application);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domainStr = DomainsUtil.getDomain(application, DomainType.WEB);
        int index = domainStr.indexOf(".");
        String domain = domainStr.substring(index, domainStr.length());

        // An empty value overwrites the cookie instead of removing it. ssts is rewritten with
        // Secure to match how it was set.
        cookieManager.setCookie(domain, "actk = ; domain=" + domain);
        cookieManager.setCookie(domain, "actks = ; domain=" + domain);
        cookieManager.setCookie(domain, "service_ticket = ; domain=" + domain);
        cookieManager.setCookie(domain, "ssts = ; domain=" + domain + "; Secure");
        cookieManager.setCookie(domain, "jym_session_id = ; domain=" + domain);
        CookieSyncManager.getInstance().sync();
        syncCookieToHttpClient(application, "actk", "");
        syncCookieToHttpClient(application, "actks", "");
        syncCookieToHttpClient(application, "service_ticket", "");
        syncCookieToHttpClient(application, "ssts", "");
        syncCookieToHttpClient(application, "jym_session_id", "");
        CookieDbUtil.delete(application, "actk");
        CookieDbUtil.delete(application, "actks");
        CookieDbUtil.delete(application, "service_ticket");
        CookieDbUtil.delete(application, "ssts");
        CookieDbUtil.delete(application, "jym_session_id");
    }

    /**
     * Returns the value of the first WebView cookie for the WEB http address whose name contains
     * name, or null when none matches.
     */
    public static String getCookieValueFromWebViewByName(Application application, String name){
        String cookie = CookieManager.getInstance().getCookie(DomainsUtil.getHttpAddr(application, DomainType.WEB));
        // A substring check on the whole header gives a cheap early exit. A match here can still
        // fail the per-entry checks below.
        boolean isContainName = (cookie != null && cookie.contains(name));
        if(!isContainName){
            return null;
        }
        // Entries after the first keep a leading space, as in " ssids=x". The contains test below
        // still matches them.
        String[] list =  cookie.split(";");
        for (int i = 0 ; i < list.length ; i++){
            try {
                String[] pairs = list[i].split("=", 2);
                // Names are matched with contains, so "ssids" also matches any longer name that
                // includes it, and the first match in cookie-string order wins. A value keeps any
                // '=' after the first; entries with an empty value are skipped.
                if(pairs != null && pairs.length == 2 && !TextUtils.isEmpty(pairs[0]) && !TextUtils.isEmpty(pairs[1]) && pairs[0].contains(name)){
                    return pairs[1];
                }

            } catch (Exception e) {
                // A failing entry is logged and the scan continues with the next one.
                LogUtil.e(application, e);
            }
        }
        return null;
    }

    /**
     * Refills the client's own store from the table and returns that same object, or null when the
     * table is empty; in that case the store is left as it was. Every cookie is given the APP
     * domain in place of its stored domain.
     */
    public static CookieStore getCookieSotreForDb(Context context , DefaultHttpClient httpClient) {
        String domain = DomainsUtil.getDomain(context, DomainType.APP);
        int index = domain.indexOf(".");
        domain = domain.substring(index, domain.length());
        CookieStore cookiestore = httpClient.getCookieStore();
        ArrayList<CookieDto> cookies = CookieDbUtil.getAllCookies(context);

        if (cookies == null || cookies.size() == 0){
            return null;
        }else{
            // The store is cleared only once rows are known to exist, so an empty table never
            // wipes the live cookies.
            cookiestore.clear();
            for (int i = 0; i < cookies.size(); i++){
                BasicClientCookie cookie = new BasicClientCookie(cookies.get(i).getName(), cookies.get(i).getValue());
                cookie.setVersion(cookies.get(i).getVersion());
                cookie.setDomain(domain);
                cookie.setPath(cookies.get(i).getPath());
                cookie.setExpiryDate(cookies.get(i).getExpiryDate());
                cookie.setSecure(cookies.get(i).isSecure());
                LogUtil.d("getCookieSotreForDb name=" + cookie.getName() + " ，expiry = " + cookies.get(i).getExpiryDate());
                cookiestore.addCookie(cookie);
            }
            return cookiestore;
        }
    }

    // service_ticket 过期时间
    public static Date getExpiryDate(Application application){
        // Returns the expiry of the last row whose name contains "service_ticket". Without such a
        // row it returns the current time, and with an empty table it returns null.
        Date date = new Date();
        ArrayList<CookieDto> cookies = CookieDbUtil.getAllCookies(application);
        if (cookies == null || cookies.size() == 0){
            return null;
        }else{
            for (int i = 0; i < cookies.size() ; i++) {
                if(cookies.get(i).getName().contains("service_ticket")){
                    date = cookies.get(i).getExpiryDate();
                }
            }
        }
        return date;
    }

    /**
     * 把httpclient中的jym cookie 同步到web 中
     * @param application
     */
    public static void syncCookiesToAppCookieManager(final Application application) {
        // Pushes every http client cookie into the WebView, then adds the device and session
        // cookies.
        DefaultHttpClient client = JymaoHttpClient.getJymHttpInstance().getHttpClient();
        CookieStore cookieStore = client.getCookieStore();
        // Iterates over a copy, so changes to the store during the loop do not affect it.
        final List<Cookie> cookies = new ArrayList<Cookie>(cookieStore.getCookies());
        LogUtil.d("CookieUtil", "syncCookiesToAppCookieManager cookies=" + cookies.size());
        String domainStr = DomainsUtil.getDomain(application, DomainType.WEB);
        int index = domainStr.indexOf(".");
        String domain = domainStr.substring(index, domainStr.length());
        // With an empty http store, none of the _did or session cookies below are written either.
        if (cookies.size() < 1){
            return;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return;
        }
        for (Cookie cookie:cookies) {
            if(cookie == null){
                continue;
            }
            String cookieName = cookie.getName();
            // These names are skipped, so the WebView keeps its own access tokens and ssts. Names
            // are trimmed before the comparison.
            if ("historyServerNames".equals(cookieName.trim())
                    || "ssts".equals(cookieName.trim())  //旧ssts也不要同步
                    || "actk".equals(cookieName.trim())
                    || "actks".equals(cookieName.trim())) { // accesstoken不从container同步
                continue;
            }
            StringBuilder cookieValue = new StringBuilder(cookie.getName() + "=" + cookie.getValue()
                    + "; Domain=" + cookie.getDomain() + ";expiry=" + cookie.getExpiryDate());
            if(cookie.isSecure()){
                cookieValue.append("; Secure");
            }
            cookieManager.setCookie(domain, cookieValue.toString());
        }
        // _did, the SessionUtil string, jym_session_id and jym_utdid are written even when every
        // http cookie was skipped.
        String utdid = UTDIDHelper.getUTDID();
        cookieManager.setCookie(domain,"_did="+utdid+"; Domain="+domain);
        //SessionId 同步到WebView中
        cookieManager.setCookie(domain, SessionUtil.getSessionString());
        //登录后 sessionId 同步到WebView中
        cookieManager.setCookie(domain,"jym_session_id=" + UserLoginUtil.getLoginSessionId());

        cookieManager.setCookie(domain,"jym_utdid="+ RunTime.Companion.get().getUtdid());

        // This write targets the full WEB host, not the dotted domain. Its expiry of 1,000,000,000
        // ms after the epoch falls in January 1970, in the past, so it clears a host-only _did and
        // leaves the domain-wide one.
        cookieManager.setCookie(DomainsUtil.getDomain(application, DomainType.WEB),
                "_did="+utdid+"; Expires="+ new Date(1000000000));
        cookieSyncManager.sync();
    }

    /**
     * Writes key=value to the WebView under the dotted APP, WEB and ZUHAO domains. An empty or
     * null value writes nothing, and no sync is requested.
     */
    public static void dealRecommendCookie(Application application,String key ,String value) {
        if(TextUtils.isEmpty(value)){
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String appDomainStr = DomainsUtil.getDomain(application, DomainType.APP);
        String domain = appDomainStr.substring(appDomainStr.indexOf("."));
        cookieManager.setCookie(domain,key+"="+value);

        String domainStrPersion = DomainsUtil.getDomain(application, DomainType.WEB);
        String domainPersion = domainStrPersion.substring(domainStrPersion.indexOf("."));
        cookieManager.setCookie(domainPersion,key+"="+value);

        String zuhaoStr = DomainsUtil.getDomain(application, DomainType.ZUHAO);
        String zuhaoDomain = zuhaoStr.substring(zuhaoStr.indexOf("."));
        cookieManager.setCookie(zuhaoDomain,key+"="+value);

    }

    /**
     * 将cookie同步到web cookie中,并在线程中写入数据库
     * @param application
     * @param url
     * @param httpClient
     */
    public static void saveHttpCookieStor(JymApplication application, String url, DefaultHttpClient httpClient) {
        // The WebView is updated at once on the calling thread. url is only used in the log line.
        syncCookiesToAppCookieManager(application);
        // The store reference is captured now, but its contents are read later on the worker
        // thread, under the same lock that setCookies takes on httpClient.
        final CookieStore cookiestore = httpClient.getCookieStore();
        LogUtil.d("CookieUtil", "saveHttpCookieStor hasCookies=" + !TextUtils.isEmpty(CookieManager.getInstance().getCookie(url)));
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (httpClient) {
                    setCookieStore(application, cookiestore);
                }
            }
        }).start();
    }

    /**
     * Replaces the whole cookie table with a snapshot of the store, plus a jym_session_id row
     * taken from the current login. It then pushes that id into the http client and sends a
     * broadcast with no extras.
     */
    public static void setCookieStore(Context context , CookieStore cookiestore) {
        // Copies the cookies first, so that the inserts below do not iterate over the live store.
        List<Cookie> cookies = new ArrayList<Cookie>(cookiestore.getCookies());

        // The table is emptied before inserting, so afterwards it holds only what the store held,
        // plus the session row.
        CookieDbUtil.clearTable(context);
        for (Cookie cookie:cookies) {
            CookieDto cookieDto = new CookieDto();
            cookieDto.setVersion(cookie.getVersion());
            cookieDto.setName(cookie.getName());
            cookieDto.setDomain(cookie.getDomain());
            cookieDto.setPath(cookie.getPath());
            cookieDto.setExpiryDate(cookie.getExpiryDate());
            cookieDto.setSecure(cookie.isSecure());
            cookieDto.setValue(cookie.getValue());
            CookieDbUtil.insertCookie(context,cookieDto);

        }
        //添加 jym_session_id
        String domainStr = DomainsUtil.getDomain(context, DomainType.APP);
        int index = domainStr.indexOf(".");
        String domain = domainStr.substring(index, domainStr.length());
        // The session row sets only name, domain and value. Its other fields keep whatever
        // CookieDto defaults to.
        CookieDto cookieDto = new CookieDto();
        cookieDto.setName("jym_session_id");
        cookieDto.setDomain(domain);
        cookieDto.setValue(UserLoginUtil.getLoginSessionId());
        CookieDbUtil.insertCookie(context,cookieDto);
        syncCookieToHttpClient(JymApplication.getInstance(), "jym_session_id", UserLoginUtil.getLoginSessionId());
        // A null name sends the sync action with no name, value or domain extras. Because of the
        // empty-name check, the null domain is never read.
        syncCookieToLogHttpClient(context,null,null,null);
    }


    /**
     * Same as cleanCookies, but jym_session_id is left in place in all three stores.
     */
    private static void cleanSTCookies(Application application) {
        CookieSyncManager.createInstance(application);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domainStr = DomainsUtil.getDomain(application, DomainType.WEB);
        int index = domainStr.indexOf(".");
        String domain = domainStr.substring(index, domainStr.length());
        cookieManager.setCookie(domain, "actk = ; domain=" + domain);
        cookieManager.setCookie(domain, "actks = ; domain=" + domain);
        cookieManager.setCookie(domain, "service_ticket = ; domain=" + domain);
        cookieManager.setCookie(domain, "ssts = ; domain=" + domain + "; Secure");
        CookieSyncManager.getInstance().sync();
        syncCookieToHttpClient(application, "actk", "");
        syncCookieToHttpClient(application, "actks", "");
        syncCookieToHttpClient(application, "service_ticket", "");
        syncCookieToHttpClient(application, "ssts", "");
        CookieDbUtil.delete(application, "actk");
        CookieDbUtil.delete(application,"actks");
        CookieDbUtil.delete(application,"service_ticket");
        CookieDbUtil.delete(application,"ssts");
    }

    /**
     * Startup order matters here. The ST cookies are cleared first, the WebView's ssids is read
     * before the table overwrites the WebView, and ssids is re-added at the end because setCookies
     * clears the http store.
     */
    public static void initCookieInfo(Application application,DefaultHttpClient httpClient) {
        LogUtil.d("CookieUtil", "initCookieInfo");
        // 清除ST相关cookie
        cleanSTCookies(application);
        String web_ssids = getCookieValueFromWebViewByName(JymApplication.getInstance(), "ssids");
        ArrayList<CookieDto> infoDto = CookieDbUtil.getAllCookies(application);
        // 存在空的jym_session_id时重新保存cookie
        if(infoDto != null){
            for (CookieDto cookie:infoDto) {
                if("jym_session_id".equals(cookie.getName()) && TextUtils.isEmpty(cookie.getValue())){
                    DefaultHttpClient jymHttpClient = JymaoHttpClient.getJymHttpInstance().getHttpClient();
                    // Rewrites the table in the background with the current session id. infoDto
                    // still holds the rows read above, and the loop stops after the first empty
                    // id.
                    saveHttpCookieStor(JymApplication.getInstance() ,"" ,jymHttpClient);
                    break;
                }
            }
        }
        // With an empty table, no http rebuild, WebView sync or ST login happens; only the ssids
        // step below still runs.
        if (infoDto != null && infoDto.size() != 0){
            LogUtil.d("CookieUtil","setCookieInfo if (infoDto != null) ");
            UserInfoDto userInfo = LoginUtil.hasLoginAccount(application);
            // Mode 1 rebuilds the http store from the table and adds _did.
            setCookies(application,DomainsUtil.getHttpAddr(application,DomainType.WEB),1,httpClient);
            // 同步数据库中的cookie到WebView
            syncCookieLogin(application,infoDto);
            Date date = getExpiryDate(application);
            long time = TimeUtil.compareTime(date ,new Date(System.currentTimeMillis()));
            // A local ST login starts only when an account is remembered and TimeUtil.compareTime
            // of the ticket expiry against now is below 1. The non-short-circuit & evaluates both
            // sides.
            if(time<1& userInfo != null){
                // The presenter is built with a null argument and given a fresh LoginManagerImpl
                // before the login call.
                LoginPresenter loginPresenter = new LoginPresenter(null);
                loginPresenter.setLoginManager(new LoginManagerImpl());
                loginPresenter.localSTLogin(userInfo, Utility.getDeviceId());
            }
        }
        LogUtil.d("CookieUtil","init sync web_ssids present = "+!TextUtils.isEmpty(web_ssids));
        if(!TextUtils.isEmpty(web_ssids)){
            // Runs after setCookies, so the clearing there cannot drop ssids.
            syncCookieToHttpClient(JymApplication.getInstance(), "ssids", web_ssids);
        }

    }
        // mode: 1: 同步DB至http cookie 2:同步web cookie(含service_ticket时) 至http cookie
    public static void setCookies(Context context, String url, int mode, DefaultHttpClient httpClient)
    {
        synchronized (httpClient) {	// 使在线程中也串行化修改DefaultHttpClient
            try {
                // appDomain is the HttpDNS target of the APP https address, cut at its first dot.
                // Every cookie added here uses it.
                CookieStore cookieStore = httpClient.getCookieStore();
                final String APP_HTTPS_URL = DomainsUtil.getHttpsAddr(context, DomainType.APP);
                final String domain = HttpDNSClient.getTargetUrl(APP_HTTPS_URL);
                final String appDomain = domain.substring(domain.indexOf("."), domain.length());
                // The store is emptied before either branch. Any mode other than 1 or 2 therefore
                // leaves only _did.
                cookieStore.clear();
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                if(mode == 2) {
                    String sessionCookie = cookieManager.getCookie(url);
                    // Mode 2 copies web cookies only when the header contains "service_ticket";
                    // otherwise the store stays empty apart from _did.
                    boolean isContainServiceTicket = (!ParamUtil.isNullOrEmpty(sessionCookie) && sessionCookie.contains("service_ticket"));
                    if(isContainServiceTicket){
                        String[] list =  sessionCookie.split(";");
                        for (int i = 0 ; i < list.length ; i++){
                            try {
                                String[] pairs = list[i].split("=", 2);
                                if(pairs != null && pairs.length == 2 && !TextUtils.isEmpty(pairs[0]) && !TextUtils.isEmpty(pairs[1])){
                                    // Every non-empty pair is copied, not just service_ticket.
                                    // Blanks are stripped from the name, with path "/" and
                                    // appDomain.
                                    BasicClientCookie basicClientCookie = new BasicClientCookie(StringRegular.replaceBlank(pairs[0]), pairs[1]);
                                    basicClientCookie.setDomain(appDomain);
                                    basicClientCookie.setPath("/");
                                    cookieStore.addCookie(basicClientCookie);
                                }
                            } catch (Exception e) {
                                LogUtil.e(context, e);
                            }
                        }
                    }
                } else if(mode == 1){
                    CookieStore cookiestore = getCookieSotreForDb(context, httpClient);
                    // getCookieSotreForDb returns either this same store refilled or null. On
                    // null, the cleared store is kept.
                    cookieStore = (cookiestore != null) ? cookiestore : cookieStore;

                }
                // _did is added last in every mode, after the store has been cleared and refilled.
                BasicClientCookie basicClientCookie = new BasicClientCookie("_did", Utility.getDeviceId());
                basicClientCookie.setDomain(appDomain);
                cookieStore.addCookie(basicClientCookie);
                httpClient.setCookieStore(cookieStore);
            } catch (Exception  e) {
                // On an exception the store may stay cleared or only partly filled, because the
                // clear has already run.
                LogUtil.e("CookieUtil", e.getMessage());
            }
        }
    }

    /**
     * Sends the sync action only within this app's package. The domain must be non-null whenever
     * name is non-empty; an empty domain is replaced with the dotted APP domain.
     */
    public static void syncCookieToLogHttpClient(Context context,String name,String value,String domain){
        Intent intent = new Intent("com.gallafen.mall.action.syncCookie");
        intent.setPackage(context.getPackageName());
        if(!TextUtils.isEmpty(name)){
            if(domain.isEmpty()){
                String domainStr = DomainsUtil.getDomain(context, DomainType.APP);
                int index = domainStr.indexOf(".");
                domain = domainStr.substring(index, domainStr.length());
            }
            intent.putExtra("name",name);
            intent.putExtra("value",value);
            intent.putExtra("domain",domain);
        }
        context.sendBroadcast(intent);
    }

    public static String getAllWebCookies(String url){
        // Creates the sync manager first, as cleanCookies does, before reading the WebView cookies
        // for url.
        CookieSyncManager.createInstance(JymApplication.jymApplication);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        return cookieManager.getCookie(url);
    }

    public static void init(Application application, DefaultHttpClient httpClient) {
        // The only work done here is the full startup sequence in initCookieInfo.
        initCookieInfo(application, httpClient);
    }

    /** The cookies the web view holds for the url. */
    public static String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    /** Sets the cookie name=value for the domain in the web view. */
    public static void saveCookie(Context context, String name, String value, String domain) {
        android.webkit.CookieManager.getInstance().setCookie(domain, name + "=" + value);
    }

    /** A value kept on the device under name; null when none is kept. */
    public static String getCookie(Context context, String name) {
        return context.getSharedPreferences("cookie", Context.MODE_PRIVATE).getString(name, null);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a following
     * getCookie(context, name) already sees the value.
     */
    public static void setCookie(Context context, String name, String value) {
        context.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    /** Sets the cookie for the domain in the web pages' cookie store and in the http client. */
    public static void setCookie(Context context, String name, String value, String domain) {
        // Host-only scope is avoided by the explicit domain. The http copy instead uses the APP
        // domain from its first dot, not this domain, and is broadcast as well.
        android.webkit.CookieManager.getInstance().setCookie(domain, name + "=" + value + "; domain=" + domain + "; path=/");
        syncCookieToHttpClient((Application) context.getApplicationContext(), name, value);
    }
}
