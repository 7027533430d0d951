/*
 * Resolves a host name for each DomainType and builds URLs from it. Most getters start from a
 * built-in HostType value and switch to the matching field of the stored JymDomainBean when that
 * field is non-empty. BASE and MOCK ignore the stored bean. The URL builders only prefix a scheme:
 * getDefaultUrl and its aliases use https, and getServerUrl uses http. isSameDomain compares a
 * URL's host with the WEB domain after dropping each one's first label.
 */
package app.domain;

import android.app.Application;
import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.bean.JymDomainBean;

import com.gallafen.commonlibrary.utils.StringUtils;
import app.res2.host.HostType;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.net.MalformedURLException;
import java.net.URL;

public class DomainUtil {

    /**
     * No branch reads context, which is why getDomain(DomainType) can pass null; a type without a
     * case returns the empty string.
     */
    public static String getDomain(Context context, DomainType type) {
        String ret = "";
        switch (type) {
            case APP:
                ret = getAppDomain();
                break;
            case WEB:
                ret = getWebDomain();
                break;
            case IMAGE:
                ret = getImageDomain();
                break;
            case IMHOST:
                ret = getImHostDomain();
                break;
            case FILE:
                ret = getFileDomain();
                break;
            case MOCK:
                ret = getMockDomain();
                break;
            case ZUHAO:
                ret = getZuDomain();
                break;
            case BASE:
                ret = getBaseDomain();
                break;
        }
        return ret;
    }

    /**
     * Never consults the stored bean, so the config fetch always targets the built-in base host.
     */
    public static String getBaseDomain() {
        return HostType.BASE_HOST.getConfig();
    }

    public static String getFileDomain() {
        String result = HostType.FILE_SERVER.getConfig();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getFileUrl();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    /**
     * The default comes from the CSIM_HOST config object rather than a plain string.
     */
    public static String getImHostDomain() {
        String result = HostType.CSIM_HOST.getConfig().getImHost();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getImHost();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    public static String getImageDomain() {
        String result = HostType.IMAGE_HOST.getConfig();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getImgUrl();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    public static String getWebDomain() {
        String result = HostType.WEB_HOST.getConfig();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getWebUrl();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    public static String getZuDomain() {
        String result = HostType.ZU_WEB.getConfig();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getZuUrl();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    /**
     * Uses the bean's port when it parses, e.g. "8080" gives 8080; an empty value keeps the
     * default, and "abc" is logged and keeps it too.
     */
    public static int getImPort() {
        int result = getDefaultPort();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getImPort();
            if (!StringUtils.isEmpty(tmp)) {
                try {
                    result = Integer.parseInt(tmp);
                } catch (NumberFormatException e) {
                    LogUtil.e(e);
                }
            }
        }
        return result;
    }

    public static String getAppDomain() {
        String result = HostType.GCMALL_HOST.getConfig();
        JymDomainBean bean = DomainInitConfig.getSavedDomainBean(true);
        if (bean != null) {
            String tmp = bean.getAppUrl();
            if (!StringUtils.isEmpty(tmp)) {
                result = tmp;
            }
        }
        return result;
    }

    /**
     * Only prepends the scheme; a domain carrying a port, such as the mock one, keeps it.
     */
    public static String getHttpsUrl(Context context, DomainType type) {
        return "https://" + getDomain(context, type);
    }

    public static String getHttpUrl(Context context, DomainType type) {
        return "http://" + getDomain(context, type);
    }

    public static String getDefaultUrl(Context context, DomainType type) {
        return getHttpsUrl(context, type);
    }

    public static String getBaseUrl(Context context, DomainType type) {
        return getDefaultUrl(context, type);
    }

    /** The form the native chat fragment calls for its /app/Customer requests: the plain http address, as the chat activity uses. */
    public static String getServerUrl(Context context, DomainType type) {
        return getHttpUrl(context, type);
    }

    public static String getApiUrl(Context context, DomainType type) {
        return getDefaultUrl(context, type);
    }

    public static String getDomainUrl(Context context, DomainType type) {
        return getDefaultUrl(context, type);
    }

    public static String getDomain(DomainType type) {
        return getDomain(null, type);
    }

    /**
     * An empty configured port returns 0, and a non-numeric one returns 80, e.g. "" gives 0 and
     * "x" gives 80.
     */
    public static int getDefaultPort() {
        Application context = AppContextHolder.getInstance().getApplication();
        String port = HostType.CSIM_HOST.getConfig().getPort();
        if (StringUtils.isEmpty(port)) {
            return 0;
        }
        int iPort = 80;
        try {
            iPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            LogUtil.e(context, e);
        }
        return iPort;
    }

    public static Boolean isSameDomain(Context mContext, String url) {
        boolean result = false;
        // Only absolute http or https URLs can match; anything else returns false.
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return result;
        }
        //获取配置的域名
        String jymDomain = getDomain(mContext, DomainType.WEB);

        // Keeps the text from the first dot on, e.g. "m.shop.example" becomes ".shop.example".
        String domain = jymDomain.substring(jymDomain.indexOf("."), jymDomain.length());
        try {
            URL jumpUrl = new URL(url);
            String host = jumpUrl.getHost();
            if (!StringUtils.isEmpty(host)) {
                // Trimmed the same way; a host without a dot throws
                // StringIndexOutOfBoundsException, which the catch turns into false, and an empty
                // host is left empty and never matches.
                host = host.substring(host.indexOf("."), host.length());
            }
            LogUtil.d("DomainsUtil", "host=" + host + ",domain" + domain);
            if (host.equals(domain)) {
                result = true;
            }
        } catch (MalformedURLException e) {
            LogUtil.e(url, e.getMessage());
            result = false;
        } catch (StringIndexOutOfBoundsException e) {
            LogUtil.e(url, e.getMessage());
            result = false;
        }

        return result;
    }

    public static String getMockDomain() {
        // A fixed host with a port and no scheme, independent of HostType and the stored bean.
        return "mock.local-test.example:8024";
    }
}
