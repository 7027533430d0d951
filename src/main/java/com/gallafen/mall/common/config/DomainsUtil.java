/*
 * Resolves server host names by type and builds base URLs from them. Most types start from a host
 * bundled as a string resource and switch to the matching field of the JymDomainBean cached by
 * JymDomainInitConfig when that field is non-empty, so hosts delivered at runtime take precedence.
 * BASE has no runtime override and MOCK is fixed. The getHttp*Addr methods prefix a scheme,
 * getIMServerPort applies the same override rule to the port, and urlIsJymDomain compares a URL's
 * host with the WEB domain.
 */
package com.gallafen.mall.common.config;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.utils.common.ParamUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description: 域名管理
 */
public class DomainsUtil {

    public static String getDomain(Context mContext, DomainType type) {
        String domain = "";
        switch (type) {
            case BASE:
                domain = getBaseDomain();
                break;
            case APP:
                domain = getAppDomain();
                break;
            case WEB:
                domain = getWebDomain();
                break;
            case IMAGE:
                domain = getImageDomain();
                break;
            case IMHOST:
                domain = getIMServerIP();
                break;
            case FILE:
                domain = getFileDomain();
                break;
            case MOCK:
                domain = getMockDomain();
                break;
            case COC:
                domain = getCocDomain();
                break;
            case ZUHAO:
                domain = getZuDomain();
            default:
                break;
        }
        return domain;
    }

    /**
     * 基础服务地址
     */
    private static String getBaseDomain() {
        // BASE always comes from resources. getDomainConfig fetches the runtime config from this
        // host, so that request never depends on an earlier cached config.
        String domain = JymApplication.getInstance().getResources().getString(R.string.base_domain);
        return domain;
    }

    /**
     * web 服务地址
     */
    private static String getWebDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.base_web_domain);
        // Passing true ignores the cache expiry, so a config saved more than a day ago still
        // applies; only a non-empty field replaces the bundled host.
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {
            String webDomain = domainBeanLocal.getWebUrl();

            if (!ParamUtil.isNullOrEmpty(webDomain)) {
                domain = webDomain;
            }

        }
        return domain;
    }

    /**
     * coc 服务地址
     */
    private static String getCocDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.base_coc_domain);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {
            String cocDomain = domainBeanLocal.getCocUrl();
            if (!ParamUtil.isNullOrEmpty(cocDomain)) {
                domain = cocDomain;
            }
        }
        return domain;
    }

    /**
     * zuhao 服务地址
     */
    private static String getZuDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.base_zu_domain);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {
            String Domain = domainBeanLocal.getZuUrl();
            if (!ParamUtil.isNullOrEmpty(Domain)) {
                domain = Domain;
            }

        }
        return domain;
    }


    /**
     * 业务服务地址
     */
    private static String getAppDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.base_app_domain);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {
            String appDomain = domainBeanLocal.getAppUrl();

            if (!ParamUtil.isNullOrEmpty(appDomain)) {
                domain = appDomain;
            }

        }
        return domain;
    }

    /**
     * IM 服务地址
     */
    private static String getIMServerIP() {

        String domain = JymApplication.getInstance().getResources().getString(R.string.im_ip);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {

            String oappDomain = domainBeanLocal.getImHost();

            if (!ParamUtil.isNullOrEmpty(oappDomain)) {

                domain = oappDomain;
            }

        }
        return domain;
    }


    /**
     * 获取im端口
     */
    public static int getIMServerPort() {
        // The bundled default is used first and is replaced by the runtime imPort when that value
        // is non-empty and parses. A value such as "abc" is logged and the default is kept.
        int port = getDefaultImport();
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);

        if (domainBeanLocal != null) {
            String portStr = domainBeanLocal.getImPort();
            if (!ParamUtil.isNullOrEmpty(portStr)) {
                try {
                    port = Integer.parseInt(portStr);
                } catch (NumberFormatException e) {
                    LogUtil.e(e);
                }
            }
        }
        return port;
    }

    /**
     * 获取默认的IM端口
     */
    private static int getDefaultImport() {
        Context context = JymApplication.getInstance();
        String portString = context.getResources().getString(R.string.im_port);
        // An empty resource gives 0, and a non-numeric one keeps the fallback 80; for example,
        // "80a" is logged and 80 is returned.
        if (ParamUtil.isNullOrEmpty(portString)) return 0;
        int port = 80;
        try {
            port = Integer.parseInt(portString);
        } catch (NumberFormatException e) {
            LogUtil.e(context, e);
        }
        return port;
    }

    /**
     * 图片服务地址
     */
    private static String getImageDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.im_image_domain);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {
            String imgDomain = domainBeanLocal.getImgUrl();

            if (!ParamUtil.isNullOrEmpty(imgDomain)) {
                domain = imgDomain;
            }

        }
        return domain;
    }

    /**
     * 文件服务地址
     */
    private static String getFileDomain() {
        String domain = JymApplication.getInstance().getResources().getString(R.string.file_server);
        JymDomainBean domainBeanLocal = JymDomainInitConfig.getJymDomainBean(true);
        if (domainBeanLocal != null) {

            String fileDomain = domainBeanLocal.getFileUrl();

            if (!ParamUtil.isNullOrEmpty(fileDomain)) {

                domain = fileDomain;
            }

        }
        return domain;
    }

    /**
     * 返回 不带https的域名
     */
    public static String getTmpHttpAddr(Context mContext, DomainType type) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://").append(getDomain(mContext, type));
        String ret = sb.toString();
        return ret;
    }

    /**
     * 后续全部使用 https
     */
    public static String getHttpAddr(Context mContext, DomainType type) {
        // Callers using getHttpAddr, including the domain-config request and the log-client URLs,
        // get https addresses.
        return getHttpsAddr(mContext, type);
    }

    /**
     * 返回带有https的域名
     */
    public static String getHttpsAddr(Context mContext, DomainType type) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(getDomain(mContext, type));
        String ret = sb.toString();
        return ret;
    }

    /**
     * 判断url是否属于本应用的 web 域名
     */
    public static Boolean urlIsJymDomain(Context context, String url) {
        // Only absolute http or https URLs can match; any other scheme or a relative path returns
        // false.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        String domain = getDomain(context, DomainType.WEB);
        int startIndex = domain.indexOf(".");
        // Everything before the first dot is dropped, so the leftmost label is ignored: a web
        // domain a.b.c becomes .b.c and matches a host x.b.c.
        domain = domain.substring(startIndex, domain.length());
        try {
            String urlTemp = new URL(url).getHost();
            if (!ParamUtil.isNullOrEmpty(urlTemp)) {
                // A host with no dot gives index -1, so substring throws
                // StringIndexOutOfBoundsException, which is caught below and the method returns
                // false.
                startIndex = urlTemp.indexOf(".");
                urlTemp = urlTemp.substring(startIndex, urlTemp.length());
            }
            LogUtil.d("DomainsUtil", "host=" + urlTemp + ",domain" + domain);
            // The comparison is exact and case-sensitive on the remaining suffix, so host x.y.b.c
            // (suffix .y.b.c) doesn't match .b.c.
            if (urlTemp.equals(domain)) return true;
        } catch (MalformedURLException e) {
            LogUtil.e(url, e.getMessage());
        } catch (StringIndexOutOfBoundsException e) {
            LogUtil.e(url, e.getMessage());
        }
        return false;
    }

    /**
     * MOCK always resolves to this fixed host and port, with no resource or runtime override.
     */
    private static String getMockDomain() {
        String domain = "mock.example:8024";
        return domain;
    }
}
